package com.ralvevex.app10152.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A feedback question: its text on top, the answer controls of the subclass below.
 */
abstract class BaseQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val questionTv = TextView(context)

    init {
        orientation = VERTICAL
        addView(questionTv)
    }

    open fun setQuestion(question: String?) {
        questionTv.text = question
    }

    /**
     * The answer given, or null/empty when the question was left unanswered.
     */
    abstract fun getAnswer(): String?
}
