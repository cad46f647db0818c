package com.ralvevex.app10152.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A question answered with free text.
 */
class SimpleQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText = EditText(context)

    init {
        addView(editText)
    }

    /**
     * A new question starts with an empty answer.
     */
    override fun setQuestion(question: String?) {
        super.setQuestion(question)
        editText.text.clear()
    }

    override fun getAnswer(): String = editText.text.toString().trim()
}
