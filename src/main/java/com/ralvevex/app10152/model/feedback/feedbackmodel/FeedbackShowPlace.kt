/*
 * Gson reads and writes these constants as "0" and "1".
 */
package com.ralvevex.app10152.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackShowPlace {
    @SerializedName("0") BEFORE,
    @SerializedName("1") AFTER
}
