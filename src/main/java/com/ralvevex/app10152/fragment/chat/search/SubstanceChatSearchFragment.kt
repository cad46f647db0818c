/*
 * A Substance-styled variant of the chat search screen that supplies its own layout. It sends the
 * title to a SubstanceToolbarLayout that is bound lazily from R.id.substance_toolbar.
 */
package com.ralvevex.app10152.fragment.chat.search

import android.os.Bundle

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    companion object {

        fun newInstance() : SubstanceChatSearchFragment {
            return SubstanceChatSearchFragment()
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the substance toolbar is set up before the base
        // fragment's own view setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_search_substance
    }
}
