/*
 * Pairs the feedback dialog's view callbacks with an abstract presenter: the presenter sends one
 * AnswerModel and reports back through either onSendFeedbackSuccess or showErrorMessage.
 */
package com.ralvevex.app10152.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.model.feedback.AnswerModel;

interface FeedbackContract {

    interface View {

        void onSendFeedbackSuccess();

        void showErrorMessage(@StringRes Integer messageRes, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void sendFeedback(AnswerModel answerModel);
    }
}
