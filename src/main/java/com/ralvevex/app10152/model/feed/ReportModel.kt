package com.ralvevex.app10152.model.feed

/**
 * reason is the index of the reason the user picked on the report screen.
 */
data class ReportModel(val feedId: Int,
                       val reason: Int)
