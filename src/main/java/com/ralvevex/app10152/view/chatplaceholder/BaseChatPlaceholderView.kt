/*
 * Shows a scrolling placeholder before a chat starts. The init block inflates a layout chosen by
 * the subclass into the view itself. The progress bar, content container, icon and start button
 * are then looked up from that layout. Callers color the view with either a single color or a
 * BrandGradient. The progress bar takes that color or the gradient's first color, and styling the
 * button is left to the subclass.
 */
package com.ralvevex.app10152.view.chatplaceholder

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView

import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.R

import timber.log.Timber

/**
 * Initial chat view with a progress bar and a 'Start chat' button.
 * */
abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr) {

    protected val progressBar: CircularProgressView by view(R.id.progressBar)

    protected val contentContainer: View by view(com.ralvevex.app10152.R.id.container_content)

    protected val icon: ImageView by view(com.ralvevex.app10152.R.id.placeholder_icon)

    protected val button: Button by view(com.ralvevex.app10152.R.id.start_chat)

    init {
        Timber.d("init")
        // getLayoutRes is abstract and is called while the base class is still being built, before
        // any subclass fields exist. Implementations must therefore return a constant and must not
        // depend on subclass state.
        View.inflate(context, getLayoutRes(), this)
        // Makes the inflated child at least as tall as the viewport, so a short layout still fills
        // the screen.
        isFillViewport = true
    }

    fun setColor(color: Int) {
        progressBar.setColor(color)

        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // Only index 0 of the gradient is used, so colors() needs at least one entry.
        progressBar.setColor(gradient.colors()[0])

        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        // Swaps the spinner for the content container.
        setVisible(contentContainer, true)
        setVisible(progressBar, false)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Each shown subclass implements only one of these two overloads and leaves the other empty.
     * Callers have to use the setColor overload that matches the concrete view, or the button
     * stays unstyled.
     */
    abstract fun setButtonColor(color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)
}
