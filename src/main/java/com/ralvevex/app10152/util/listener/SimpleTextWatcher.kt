/*
 * All three callbacks are empty, so a subclass overriding only afterTextChanged ignores the other
 * two events.
 */
package com.ralvevex.app10152.util.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * Override only the callbacks needed.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
