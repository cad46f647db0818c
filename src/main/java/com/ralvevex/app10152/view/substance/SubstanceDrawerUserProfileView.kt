/*
 * Shows who is signed in at the top of a drawer as one row: a round picture, then the name. The
 * view starts in the signed-out state. A caller hands it the menu controller, then switches
 * between setUserAccount and setNoUserAccount. Because the picture is fetched through the
 * controller, an account set before the controller arrives changes only the name.
 */
package com.ralvevex.app10152.view.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.account.acountmodel.userName
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The user's picture and name at the top of the Substance drawer, or an invitation to sign in
 * when nobody is logged in. The picture loads once setMenuController has supplied the image loader.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val imageView = CircleImageView(context)
    private val nameView = TextView(context)
    /**
     * Stays null until setMenuController is called; while it is null, setUserAccount loads no
     * picture.
     */
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val imageSize = resources.getDimensionPixelSize(R.dimen.substance_drawer_image_size)
        addView(imageView, LayoutParams(imageSize, imageSize))
        nameView.setTextColor(Color.WHITE)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NAME_SIZE_SP)
        nameView.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.recycler_item_space), 0, 0, 0)
        // Zero width with weight 1 gives the name whatever width the fixed-size picture leaves.
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Sets the sign-in text and placeholder, so the row is never blank before an account is
        // set.
        setNoUserAccount()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        nameView.text = account.userName()
        // Passes the account's imageName, the placeholder drawable and the target view to the
        // downloader. The safe calls skip the load if the controller or its downloader is null.
        menuController?.imageDownloader?.downloadArtyGeekImage(account.imageName, R.drawable.placeholder_user_image, imageView)
    }

    fun setNoUserAccount() {
        // Resets the picture as well as the name, so signing out drops the previous user's photo.
        nameView.setText(R.string.SIGN_IN)
        imageView.setImageResource(R.drawable.placeholder_user_image)
    }

    companion object {
        private const val NAME_SIZE_SP = 18f
    }
}
