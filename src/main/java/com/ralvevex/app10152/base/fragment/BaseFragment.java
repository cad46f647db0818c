/*
 * Same teardown as the dialog base, for plain fragments: view destruction triggers the presenter's
 * onDestroy.
 */
package com.ralvevex.app10152.base.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected abstract BasePresenter getPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }
}
