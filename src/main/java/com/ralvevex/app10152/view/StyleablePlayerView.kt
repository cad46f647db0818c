/*
 * Shows video in a PlayerView that owns its own SimpleExoPlayer and sends every play, pause and
 * stop through AudioFocusControlDispatcher, so audio focus is requested, abandoned or lost
 * together with playback. Player state changes call syncPlayButtonState, which shows the custom
 * play button whenever the player is not actually playing. Pressing that button restarts ended
 * playback from the start. Detaching from the window stops the player through the same dispatcher.
 * The setters only restyle the time bar and the duration text.
 */
package com.ralvevex.app10152.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.abandonAudioFocus
import com.ralvevex.app10152.util.requestAudioFocus
import com.ralvevex.app10152.util.videoUrl
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import timber.log.Timber

class StyleablePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        PlayerView(context, attrs, defStyleAttr) {

    /**
     * Each view builds its own player. Because playWhenReady is set in init, play starts playback
     * as soon as the prepared media is ready.
     */
    private val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    private val dataSourceFactory = DefaultDataSourceFactory(context,
            Util.getUserAgent(context, context.applicationInfo.name))

    private val slashTextView by view<TextView>(R.id.slash_text_view)
    private val durationTextView by view<TextView>(R.id.exo_duration)
    private val timeBar by view<NoPaddingDefaultTimeBar>(R.id.exo_progress)
    private val customPlayButton by view<View>(R.id.custom_play_button)

    private val controlDispatcher = AudioFocusControlDispatcher()

    init {
        setControlDispatcher(controlDispatcher)
        player.playWhenReady = true
        setPlayer(player)
        // A non-positive timeout keeps the controller from hiding on its own, so the custom play
        // button and the time bar stay on screen.
        controllerShowTimeoutMs = -1

        player.addListener(object : Player.DefaultEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                syncPlayButtonState()
            }
        })

        customPlayButton.setOnClickListener {
            // Restart from the beginning when playback has finished
            if (player.playbackState == Player.STATE_ENDED) {
                // Seeks to window 0, position 0. Without this, resuming an ended player would stay
                // at its end.
                controlDispatcher.dispatchSeekTo(player, 0, 0)
            }

            controlDispatcher.dispatchSetPlayWhenReady(player, true)
        }

        syncPlayButtonState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Going through the dispatcher also abandons audio focus. With reset false the player is
        // stopped but keeps its current media.
        controlDispatcher.dispatchStop(player, false)
    }

    fun play(videoName: String?) {
        // A null name throws here. Each call prepares a new source, which replaces whatever was
        // playing before.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl(videoName!!)))

        player.prepare(mediaSource)
    }

    /**
     * Pairs audio focus with playback intent: a start request asks for focus and a pause gives it
     * up, before the default dispatcher passes the call to the player.
     */
    inner class AudioFocusControlDispatcher : DefaultControlDispatcher() {

        override fun dispatchSetPlayWhenReady(player: Player?, playWhenReady: Boolean): Boolean {
            if (playWhenReady) {
                requestAudioFocus(context, { Timber.d("Audio focus gained") }, onAudioFocusChangeListener)
            } else {
                abandonAudioFocus(context, onAudioFocusChangeListener)
            }
            return super.dispatchSetPlayWhenReady(player, playWhenReady)
        }

        override fun dispatchStop(player: Player?, reset: Boolean): Boolean {
            abandonAudioFocus(context, onAudioFocusChangeListener)
            return super.dispatchStop(player, reset)
        }
    }

    /**
     * Only a permanent loss pauses playback, and pausing through the dispatcher also abandons
     * focus. Other focus changes leave playback as it is.
     */
    private val onAudioFocusChangeListener = { focusChange: Int ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            controlDispatcher.dispatchSetPlayWhenReady(player, false)
        }
    }

    fun setPlayedColor(@ColorInt color: Int) {
        timeBar.setPlayedColor(color)
        timeBar.setScrubberColor(color)
    }

    fun setTimeDurationColor(@ColorInt color: Int) {
        slashTextView.setTextColor(color)
        durationTextView.setTextColor(color)
    }

    fun setScrubberDrawable(drawable: Drawable) {
        timeBar.setScrubberDrawable(drawable)
    }

    private fun syncPlayButtonState() {
        customPlayButton.setVisible(!isPlaying())
    }

    /**
     * True only in the READY or BUFFERING state with playWhenReady set. For example, paused in
     * READY gives false, so the play button is shown.
     */
    private fun isPlaying(): Boolean {
        return player.playbackState != Player.STATE_ENDED
                && player.playbackState != Player.STATE_IDLE
                && player.playWhenReady
    }
}
