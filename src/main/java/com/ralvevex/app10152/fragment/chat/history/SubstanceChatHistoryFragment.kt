/*
 * Sets up the chat history screen in the substance style with its own layout and a substance
 * toolbar built from the menu controller. It colors the placeholder button with the brand
 * gradient. The shared base class does the rest.
 */
package com.ralvevex.app10152.fragment.chat.history

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Uses the brand gradient on the placeholder button only. The Blueberry variant instead
        // tints the whole placeholder with a single brand color.
        placeholder.setButtonColor(menuController.brandGradient)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes() = R.layout.fragment_substance_chat_history

    companion object {
        fun newInstance(): SubstanceChatHistoryFragment {
            return SubstanceChatHistoryFragment()
        }
    }
}
