/*
 * Shows a dialog that walks the user through feedback questions one step at a time and submits the
 * collected answers. The FeedbackModel passed to newInstance is read in onCreateDialog, which
 * builds one numbered StepView per question and a flat question list ordered simple, radio, then
 * emoji; mCurrentStepPosition indexes both. Next saves the current view's answer and advances,
 * Done saves and sends all answers through the presenter while a progress child shows, and skip
 * dismisses. The presenter calls back onSendFeedbackSuccess or showErrorMessage, and dismissal
 * posts a DismissDialogEvent.
 */
package com.ralvevex.app10152.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app10152.model.feedback.AnswerModel;
import com.ralvevex.app10152.model.feedback.BaseQuestion;
import com.ralvevex.app10152.model.feedback.EmojiQuestion;
import com.ralvevex.app10152.model.feedback.QuestionAnswerBody;
import com.ralvevex.app10152.model.feedback.RadioButtonModel;
import com.ralvevex.app10152.model.feedback.RadioQuestion;
import com.ralvevex.app10152.model.feedback.SimpleQuestion;
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app10152.util.ColorButtonHelperKt;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.CollectionsKt;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;
import com.ralvevex.app10152.view.AnimatedDialogFragment;
import com.ralvevex.app10152.view.questions.BaseQuestionView;
import com.ralvevex.app10152.view.questions.EmojiQuestionView;
import com.ralvevex.app10152.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app10152.view.questions.SimpleQuestionView;
import com.ralvevex.app10152.view.questions.StepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the FeedbackModel and initQuestions reads it back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";
    /**
     * Child indexes of mQuestionsTypeFlipper; they must match the order of that flipper's children
     * in the layout.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    /**
     * Indexes mActionButtonsViewFlipper, not the question flipper, so sharing the value 1 with
     * RADIO_QUESTION_CHILD does not clash.
     */
    public static final int DONE_BTN_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    /**
     * Shown in place of the question while the answers are being sent.
     */
    private static final int PROGRESS_BAR_CHILD = 3;

    @BindView(R.id.questions_steps_layout)
    LinearLayout mQuestionsLayout;
    @BindView(R.id.questions_type_flipper)
    ViewFlipper mQuestionsTypeFlipper;
    @BindView(R.id.action_buttons_view_flipper)
    ViewFlipper mActionButtonsViewFlipper;
    @BindView(R.id.simple_question_view)
    SimpleQuestionView mSimpleQuestionView;
    @BindView(R.id.radio_button_question_view)
    RadioButtonsQuestionView mRadioButtonsQuestionView;
    @BindView(R.id.emoji_question_view)
    EmojiQuestionView mEmojiQuestionView;
    @BindView(R.id.next_question_btn)
    Button mNextQuestionBtn;
    @BindView(R.id.done_btn)
    Button mDoneBtn;
    @BindView(R.id.skip_tv)
    TextView mSkipTv;

    /**
     * Index into mQuestionsList of the question on screen; step views are tagged with the same
     * indexes.
     */
    private int mCurrentStepPosition;
    /**
     * View whose getAnswer is read on Next and Done; set by the init method for the question type
     * shown.
     */
    private BaseQuestionView mCurrentQuestionView;
    private int mBrandColor;
    /**
     * Answers collected so far, at most one per visited question, sent together as one AnswerModel
     * on Done.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    private FeedbackModel mFeedbackModel;
    private AlertDialog mAlertDialog;
    private List<BaseQuestion> mQuestionsList;
    private FeedbackContract.Presenter mPresenter;
    private View mRoot;
    private MenuController mMenuController;

    public static FeedbackDialogFragment newInstance(FeedbackModel model) {
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, model);
        FeedbackDialogFragment dialog = new FeedbackDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement MenuController; the brand color is read here because
        // onCreateDialog, which runs later, uses it for the step views and buttons.
        mMenuController = ActivityKt.castActivity(context, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog below takes it as its content view.
        mRoot = inflater.inflate(R.layout.dialog_fragment_questions, null);
        ButterKnife.bind(this, mRoot);
        // The presenter and both lists must exist before initQuestions, which fills the lists and
        // shows the first question.
        mPresenter = new FeedbackPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();
        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        // Requested before the dialog is shown, since window features must be requested before its
        // content is installed.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells EventBus subscribers which kind of dialog closed, using the model's type of show;
        // reached on skip and on Done with no answers.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    @OnClick(R.id.next_question_btn)
    public void onNextQuestionClicked() {
        // The answer is saved before advancing because saveAnswer looks the question up by the
        // current position.
        String answer = mCurrentQuestionView.getAnswer();
        saveAnswer(answer);
        showNextQuestionIfExist();
        // The keyboard is hidden using the simple question's text field whichever question type
        // was on screen.
        SoftKeyboardUtilsKt.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    @OnClick(R.id.done_btn)
    public void onDoneBtnClicked() {
        // Disabled first so repeated taps can't send the answers twice; it is not re-enabled in
        // this class.
        mDoneBtn.setEnabled(false);
        String answer = mCurrentQuestionView.getAnswer();
        saveAnswer(answer);
        // When every question was left blank nothing is sent and the dialog just closes.
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel model = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(model);
            // Advancing past the last index makes setStepViewVisible mark the final step, e.g.
            // with 3 questions position 3 selects the step tagged 2.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.skip_tv)
    public void onSkipClicked() {
        dismiss();
    }

    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }

    /**
     * Does nothing on the last question, and reaching it swaps Next for Done. With 3 questions:
     * from 0 to 1 shows question 1; from 1 to 2 shows question 2 and, as 2 equals 3 - 1, shows
     * Done.
     */
    private void showNextQuestionIfExist() {
        if (mCurrentStepPosition < questionsCount() - 1) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == questionsCount() - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * Switches the flipper to the child for the question's type and loads its content; any other
     * subtype changes nothing and leaves the previous view current.
     */
    private void showQuestion() {
        BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
        if (baseQuestion instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) baseQuestion);
        } else if (baseQuestion instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) baseQuestion);
        } else if (baseQuestion instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) baseQuestion);
        }
    }

    private void setStepViewVisible() {
        // Steps are tagged with Integer positions, so this marks the step just left: arriving at
        // position 2 selects the step tagged 1. Both callers increment first, so the tag is at
        // least 0.
        StepView stepView = (StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1);
        stepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion question) {
        String questionText = question.getText();
        mSimpleQuestionView.setQuestion(questionText);
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion question) {
        List<RadioButtonModel> radioButtons = question.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(question.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtons);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion question) {
        mEmojiQuestionView.setQuestion(question.getText());
        mEmojiQuestionView.setAnswers(question.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * Blank answers add nothing, so skipped questions are absent from the request. The id comes
     * from the subtype's own getter and stays 0 for any other type; the account id is restored on
     * each call.
     */
    private void saveAnswer(String answer) {
        if (Utils.isEmptyOrNullString(answer)) return;
        BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
        int questionId = 0;
        if (baseQuestion instanceof SimpleQuestion) {
            questionId = ((SimpleQuestion) baseQuestion).getSimpleQuestionId();
        } else if (baseQuestion instanceof RadioQuestion) {
            questionId = ((RadioQuestion) baseQuestion).getRadioQuestionId();
        } else if (baseQuestion instanceof EmojiQuestion) {
            questionId = ((EmojiQuestion) baseQuestion).getEmojiQuestionId();
        }
        QuestionAnswerBody answerBody = new QuestionAnswerBody(answer, questionId,
                mMenuController.getAccountManager().restoreAccount().getId());
        mQuestionAnswerModels.add(answerBody);
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String errorMessage) {
        ShowToastHelperKt.showErrorToast(getContext(), messageRes, errorMessage);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Public, but it relies on the lists and views set up in onCreateDialog. With no model in the
     * arguments, no steps or questions are created.
     */
    public void initQuestions() {
        mFeedbackModel = getArguments().getParcelable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                // The last step, at index questionsCount - 1, is told it is last so it gets no
                // divider.
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    /**
     * This order, simple then radio then emoji, decides the order the questions appear in; steps
     * match them by position only.
     */
    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        // With a single question there is nothing to advance to, so Done is shown straight away.
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int position, int lastItemPosition) {
        // Reset on each call, which leaves the position at 0 once all steps are built.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(position);
        stepView.setStepNumber(position + 1);
        stepView.setDividerVisibility(position != lastItemPosition);
        mQuestionsLayout.addView(stepView);
    }

    /**
     * Counted from the model rather than mQuestionsList, so it is valid before fillQuestionsList
     * runs; afterwards both agree.
     */
    private int questionsCount() {
        return mFeedbackModel.getSimpleQuestions().size()
                + mFeedbackModel.getRadioQuestions().size()
                + mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        // Closes the dialog directly once the success toast is shown.
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        mAlertDialog.dismiss();
    }
}
