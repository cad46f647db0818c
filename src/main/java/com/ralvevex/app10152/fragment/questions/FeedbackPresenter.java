/*
 * Sends the collected feedback answers through the host's RequestManager and routes the outcome
 * back to the dialog: a successful response calls onSendFeedbackSuccess, and a failure passes its
 * message resource and text to showErrorMessage.
 */
package com.ralvevex.app10152.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.feedback.AnswerModel;

import okhttp3.ResponseBody;

class FeedbackPresenter extends FeedbackContract.Presenter {

    private final FeedbackContract.View mView;
    private final RequestManager mRequestManager;

    FeedbackPresenter(FeedbackDialogFragment fragment, MenuController menuController) {
        mView = fragment;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void sendFeedback(AnswerModel answerModel) {
        // The request is registered with addSubscription from BasePresenter; the response body
        // itself is never read.
        addSubscription(mRequestManager.sendAnswers(answerModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                FeedbackPresenter.this.mView.onSendFeedbackSuccess();
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer messageRes, String errorMessage) {
                FeedbackPresenter.this.mView.showErrorMessage(messageRes, errorMessage);
            }
        }));
    }
}
