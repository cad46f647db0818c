/*
 * Connects MenuActivity's three view fields to views under a given root by id and clears them on
 * unbind. Each lookup throws an exception naming the field when its view is absent or of the wrong
 * type.
 */
package com.ralvevex.app10152.activity.menu;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;

public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MenuActivity target;

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target) {
        // Without an explicit root, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        super(target, source.getContext());
        this.target = target;

        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawer = null;
        target.mFragmentContainer = null;
        target.mDrawerContainer = null;

        // Fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
