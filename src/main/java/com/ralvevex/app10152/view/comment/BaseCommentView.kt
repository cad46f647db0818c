/*
 * Binds one CommentModel to a vertical LinearLayout built from a layout resource chosen by each
 * subclass. The init block inflates that layout into this view, and the child views are then
 * looked up by id through the view delegate. A host calls setImageDownloader and setMenuView
 * first, then setData, which fills in the avatar, name, date and text. It also enables profile
 * navigation only for owners that isClient accepts. Subclasses override setData, call super, and
 * then add their own menu or date format.
 */
package com.ralvevex.app10152.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ImageDownloader
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.comment.commentmodel.isClient
import com.ralvevex.app10152.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.getFullSpaceDateTime
import de.hdodenhof.circleimageview.CircleImageView

@SuppressLint("ViewConstructor")
open class BaseCommentView(@LayoutRes val layoutId: Int, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    protected val userLogoView by view<CircleImageView>(R.id.user_logo)
    protected val userNameView by view<TextView>(R.id.user_name)
    protected val dateView by view<TextView>(R.id.date)
    protected val commentView by view<TextView>(R.id.user_comment)

    private var menuController: MenuController? = null
    private var imageDownloader: ImageDownloader? = null

    /**
     * The inflate must run during construction, so the delegated child views exist by the time
     * setData reads them.
     */
    init {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * Overrides must call super, or the avatar, name, date and text stay unbound.
     */
    @CallSuper
    open fun setData(model: CommentModel) {
        val imageName = model.commentOwner?.imageName
        if (imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            // If setImageDownloader was never called, the logo is left as it was.
            imageDownloader?.downloadArtyGeekImage(model.commentOwner?.imageName, R.drawable.image_placeholder, userLogoView)
        }
        if (model.isClient()) {
            // setMenuView must be called before a client's name or logo is clicked, because this
            // listener dereferences menuController and the owner id with !!.
            val goProfileClickListener = OnClickListener { menuController!!.navigationController.goProfile(model.commentOwner?.id!!) }
            userNameView.setOnClickListener(goProfileClickListener)
            userLogoView.setOnClickListener(goProfileClickListener)
        } else {
            // Listeners are cleared so a view rebound to a non-client model keeps no previous
            // profile link.
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }
        // A null owner or null name shows the UNKNOWN string instead.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        // This runs after the text is assigned, so links are applied to the new comment.
        commentView.makeTextViewWithHyperlink()
    }

}
