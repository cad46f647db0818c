package com.ralvevex.app10152.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one emoji; variants are the emoji image names.
 */
@Parcelize
data class EmojiQuestion(val emojiQuestionId: Int,
                         override val text: String?,
                         val variants: List<String>) : BaseQuestion()
