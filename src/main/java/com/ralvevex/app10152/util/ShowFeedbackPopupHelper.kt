/*
 * Shows the feedback dialog for the given questions unless a fragment with its tag is already
 * present; a null model shows nothing.
 */
package com.ralvevex.app10152.util

import android.support.v4.app.FragmentManager
import com.ralvevex.app10152.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    val fragment = fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG)
    if (fragment == null && feedbackQuestions != null) {
        FeedbackDialogFragment.newInstance(feedbackQuestions)
            .show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
