/*
 * Same feed adapter as the main one, but holders come from the menu controller's profile feed
 * template, read once during construction.
 */
package com.ralvevex.app10152.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate
}
