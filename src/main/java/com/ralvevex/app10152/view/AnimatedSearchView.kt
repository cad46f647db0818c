/*
 * Search bar view that reports trimmed text through onTextChange and its open or closed state
 * through onOpenStateChanged. open focuses the field, shows the keyboard and makes the view
 * visible. It closes only from the close button.
 */
package com.ralvevex.app10152.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.activity
import com.ralvevex.app10152.util.extension.android.inflateAndAttach
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.showKeyboard
import com.ralvevex.app10152.util.listener.SimpleTextWatcher

class AnimatedSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    var onOpenStateChanged : ((Boolean) -> Unit)? = null
    var onTextChange : ((String) -> Unit)? = null

    private lateinit var searchEditText: EditText

    private val textWatcher = object: SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The predicate trims characters up to and including space, so control characters are
            // removed as well.
            val entryText : CharSequence = s.toString().trim { it <= ' ' }
            onTextChange?.invoke(entryText.toString())
        }
    }

    val text : String
        get() = searchEditText.text.toString().trim()

    init {
        inflateAndAttach(this, R.layout.search_layout)

        val closeSearchButton = findViewById<View>(R.id.search_close_btn)
        // A tap on a non-empty field only clears it; a second tap, on the now-empty field, closes
        // the view. setText("") fires the watcher, so onTextChange receives an empty string.
        closeSearchButton.setOnClickListener {
            if (this.searchEditText.text.isEmpty()) {
                close()
            }
            searchEditText.setText("")
        }

        // Assigned after the click listener is set, which works because the lambda reads this
        // field only when clicked.
        searchEditText = findViewById(R.id.search_edit_text)
        searchEditText.addTextChangedListener(textWatcher)
    }

    fun open(activity: Activity) {
        searchEditText.requestFocus()
        showKeyboard(activity, searchEditText)
        visibility = View.VISIBLE
        onOpenStateChanged?.invoke(true)
    }

    private fun close() {
        hideKeyboard(activity)
        searchEditText.clearFocus()
        // Clearing the text notifies onTextChange with "" before the view is hidden and the closed
        // state is reported.
        searchEditText.setText("")
        visibility = View.GONE
        onOpenStateChanged?.invoke(false)
    }
}
