// Stand-in for com.yarolegovich.slidingrootnav.callback.DragStateListener (SlidingRootNav): a menu move
// (drag or openMenu/closeMenu) starting and settling.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
