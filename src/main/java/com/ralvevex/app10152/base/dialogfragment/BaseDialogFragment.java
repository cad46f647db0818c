/*
 * Dialog-fragment base that, once its view is destroyed, calls onDestroy on the subclass's
 * presenter so it releases its subscriptions and closeables.
 */
package com.ralvevex.app10152.base.dialogfragment;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app10152.base.fragment.BasePresenter;

public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract BasePresenter getPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }
}
