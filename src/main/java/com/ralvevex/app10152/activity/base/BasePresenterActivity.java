/*
 * Ties an MVP presenter's lifetime to the activity: after the base teardown runs, the subclass's
 * presenter is destroyed.
 */
package com.ralvevex.app10152.activity.base;

import com.ralvevex.app10152.base.fragment.BasePresenter;

/**
 * Activity with presenter to implement MVP.
 */
public abstract class BasePresenterActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();

}
