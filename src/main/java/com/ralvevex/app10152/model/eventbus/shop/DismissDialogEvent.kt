/*
 * Wraps one FeedbackShowPlace; data class equality compares only that value.
 */
package com.ralvevex.app10152.model.eventbus.shop

import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
