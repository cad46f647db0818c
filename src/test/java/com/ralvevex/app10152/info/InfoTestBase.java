package com.ralvevex.app10152.info;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;

import org.robolectric.shadows.ShadowToast;

abstract class InfoTestBase extends AppTest {

    /** Opens a drawer section the way the menu opens its first one (the drawer is closed, so nothing waits for it to close). */
    Fragment openItem(MenuType type, int itemId) {
        ((MenuController) activity).getNavigationController().getDrawerRunnables(type, itemId, false).run();
        idle();
        return shown();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && showsText(toast.getView(), text);
    }
}
