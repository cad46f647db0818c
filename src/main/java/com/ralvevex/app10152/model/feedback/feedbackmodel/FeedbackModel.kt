package com.ralvevex.app10152.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app10152.model.feedback.EmojiQuestion
import com.ralvevex.app10152.model.feedback.RadioQuestion
import com.ralvevex.app10152.model.feedback.SimpleQuestion
import kotlinx.android.parcel.Parcelize

/**
 * A questionnaire shown before or after an action (typeOfShow).
 */
@Parcelize
data class FeedbackModel(val isActive: Boolean,
                         val typeOfShow: FeedbackShowPlace,
                         val simpleQuestions: List<SimpleQuestion>,
                         val radioQuestions: List<RadioQuestion>,
                         val emojiQuestions: List<EmojiQuestion>) : Parcelable
