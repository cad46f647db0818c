/*
 * Base for dialog fragments that all use the DialogAnimation style, returned as their theme from
 * getTheme.
 */
package com.ralvevex.app10152.view;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.base.dialogfragment.BaseDialogFragment;

public abstract class AnimatedDialogFragment extends BaseDialogFragment {

    @Override
    public int getTheme() {
        return R.style.DialogAnimation;
    }

}
