// Stand-in for com.yarolegovich.slidingrootnav.SlideGravity (SlidingRootNav): the side the menu is on.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
