/*
 * Fills a RadioGroup with one button per RadioButtonModel, labelled with its text, and reads back
 * the checked button's text as the answer.
 */
package com.ralvevex.app10152.view.questions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.ralvevex.app10152.model.feedback.RadioButtonModel

/**
 * A question answered by choosing one of its answers; the answer is the chosen text.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    private val radioGroup = RadioGroup(context)

    init {
        addView(radioGroup)
    }

    fun setAnswers(answers: List<RadioButtonModel>) {
        radioGroup.removeAllViews()
        answers.forEach { answer ->
            radioGroup.addView(RadioButton(context).apply {
                // Each button gets a fresh id, because the group tracks the checked button by id
                // and getAnswer looks it up that way.
                id = View.generateViewId()
                text = answer.text
            })
        }
    }

    /**
     * With nothing checked, the lookup finds no button and the answer is null.
     */
    override fun getAnswer(): String? =
            radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.text?.toString()
}
