package com.ralvevex.app10152.model.feedback.feedbackmodel

/**
 * What a questionnaire is about; value goes into the request path.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(0)
}
