/*
 * Shared base for login screens: holds the brand and suffix colour settings, with the suffix white
 * by default, and supplies no presenter.
 */
package com.ralvevex.app10152.fragment.account;

import android.graphics.Color;

import com.ralvevex.app10152.base.fragment.BaseFragment;
import com.ralvevex.app10152.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int brandColor;
    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;

    @Override
    protected BasePresenter getPresenter() {
        // Returns null, so subclasses have no presenter unless they override this.
        return null;
    }
}
