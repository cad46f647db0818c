/*
 * One answer as a non-null string, keyed by question and client.
 */
package com.ralvevex.app10152.model.feedback

data class QuestionAnswerBody(val answer: String, val questionId: Int, val clientId: Int)
