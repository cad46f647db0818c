package com.ralvevex.app10152.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by choosing one of radioButtons.
 */
@Parcelize
data class RadioQuestion(val radioQuestionId: Int,
                         override val text: String?,
                         val radioButtons: List<RadioButtonModel>) : BaseQuestion()
