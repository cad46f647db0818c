/*
 * Wraps a list of QuestionAnswerBody entries as one object.
 */
package com.ralvevex.app10152.model.feedback

data class AnswerModel(val answers: List<QuestionAnswerBody>)
