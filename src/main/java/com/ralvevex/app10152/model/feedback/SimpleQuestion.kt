package com.ralvevex.app10152.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered with free text.
 */
@Parcelize
data class SimpleQuestion(val simpleQuestionId: Int, override val text: String?) : BaseQuestion()
