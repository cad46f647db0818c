/*
 * Defines the contract AudioView implements: play, stop and a countdown update, plus
 * animation-update and player-progress callbacks, so the view can register itself with both
 * sources.
 */
package com.ralvevex.app10152.view.audioplayer;

import android.animation.ValueAnimator;

import com.geekapps.geekmedia.OnProgressChangeListener;

public interface AudioViewController extends ValueAnimator.AnimatorUpdateListener, OnProgressChangeListener {

    void play();

    /**
     * AudioView handles this argument as elapsed milliseconds.
     */
    void setDuration(int duration);

    void stop();
}
