/*
 * Wraps a SimpleExoPlayer that plays a video by name from its server URL and feeds playback
 * positions to an observer thread. play prepares a new media source and then calls resume, which
 * starts playback and the observer. pause, stop and release all interrupt the observer. A thread
 * starts only if onProgressChangeListener is set when resume runs, so set the listener before
 * play.
 */
package com.ralvevex.app10152.video

import android.content.Context
import android.net.Uri
import android.view.SurfaceHolder

import com.ralvevex.app10152.util.videoUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Plays one server video at a time and reports the position while playing. Use it on the main
 * thread.
 */
class ExoVideoPlayer(context: Context) {

    interface OnProgressChangeListener {
        fun onProgressChanged(position: Int)
    }

    private val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    /**
     * Every media source built in play reads through this factory, which sends a user agent made
     * by Util.getUserAgent.
     */
    private val dataSourceFactory = DefaultDataSourceFactory(context,
            Util.getUserAgent(context, context.applicationInfo.name))
    private var progressObserver: Thread? = null

    var onProgressChangeListener: OnProgressChangeListener? = null

    /**
     * Buffering counts as playing, so this is true while a requested video is still loading.
     */
    val isPlaying: Boolean
        get() = player.playWhenReady
                && player.playbackState != Player.STATE_IDLE
                && player.playbackState != Player.STATE_ENDED

    val playbackState: Int
        get() = player.playbackState

    /**
     * In milliseconds; 0 until the video is prepared.
     */
    val duration: Int
        get() = player.duration.coerceAtLeast(0).toInt()

    fun setDisplay(holder: SurfaceHolder?) = player.setVideoSurfaceHolder(holder)

    fun addListener(listener: Player.EventListener) = player.addListener(listener)

    fun play(videoName: String) {
        // Every call prepares a fresh source, which replaces whatever was loaded before, even the
        // same video.
        player.prepare(ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl(videoName))))
        resume()
    }

    fun resume() {
        // A finished video starts again from the beginning.
        if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(0)
        }
        player.playWhenReady = true
        observeProgress()
    }

    fun pause() {
        player.playWhenReady = false
        stopObservingProgress()
    }

    fun stop() {
        // Stops the observer before the player is reset to idle.
        pause()
        player.stop()
    }

    /**
     * Positions are whole milliseconds here and are widened to the Long the player expects.
     */
    fun seekTo(position: Int) = player.seekTo(position.toLong())

    fun release() {
        stopObservingProgress()
        player.release()
    }

    private fun observeProgress() {
        // Interrupts any earlier observer first, so at most one thread reports progress.
        stopObservingProgress()
        // With no listener, no thread is started and no progress is reported.
        val listener = onProgressChangeListener ?: return
        progressObserver = ExoPlayerProgressObserverThread(player, listener).apply { start() }
    }

    private fun stopObservingProgress() {
        progressObserver?.interrupt()
        progressObserver = null
    }
}
