/*
 * Raises the shared dragging flag while the user drags and, on release, clears it and seeks the
 * player to the bar's progress; progress changes during the drag are ignored.
 */
package com.ralvevex.app10152.video

import android.widget.SeekBar

import java.util.concurrent.atomic.AtomicBoolean

class ExoPlaySeekBarChangeListener(private val player: ExoVideoPlayer,
                                   private val draggingFlag: AtomicBoolean): SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        draggingFlag.set(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        draggingFlag.set(false)
        player.seekTo(seekBar.progress)
    }
}
