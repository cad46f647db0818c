/*
 * Feed adapter whose holders come from the menu controller's feed template, which must be non-null
 * at construction or the !! throws.
 */
package com.ralvevex.app10152.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate!!
}
