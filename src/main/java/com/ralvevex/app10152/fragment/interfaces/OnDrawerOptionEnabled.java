/*
 * Lets a screen report, through one boolean query, whether its drawer is enabled.
 */
package com.ralvevex.app10152.fragment.interfaces;

public interface OnDrawerOptionEnabled {

    boolean isDrawerEnabled();
}
