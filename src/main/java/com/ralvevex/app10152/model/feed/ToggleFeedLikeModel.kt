/*
 * Carries only feedId; the liked state itself is not sent.
 */
package com.ralvevex.app10152.model.feed

data class ToggleFeedLikeModel(val feedId: Int)
