/*
 * Polls the player's position every 50 ms and delivers it to the listener on the main thread. The
 * loop ends when the thread is interrupted or playWhenReady turns false.
 */
package com.ralvevex.app10152.video

import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerProgressObserverThread(private val player: ExoPlayer,
                                      private val listener: ExoVideoPlayer.OnProgressChangeListener) : Thread() {
    companion object {
        private val UI_HANDLER = Handler(Looper.getMainLooper())
        private const val PERIOD = 50
    }

    override fun run() {
        try {
            while (!Thread.interrupted() && player.playWhenReady) {
                // currentPosition is read inside the posted block, so it is read on the main
                // thread when the block runs, and it is truncated to Int.
                UI_HANDLER.post { listener.onProgressChanged(player.currentPosition.toInt()) }
                sleep(PERIOD.toLong())
            }
        } catch (ignored: InterruptedException) {
            // Interruption simply ends the observer
        }
    }
}
