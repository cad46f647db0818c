package com.ralvevex.app10152.view

import android.content.Context
import android.graphics.PorterDuff
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.video.ExoPlaySeekBarChangeListener
import com.ralvevex.app10152.video.ExoVideoPlayer
import com.google.android.exoplayer2.Player

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Inline video: the preview image and a play button until playback starts, then the video with a
 * seek bar. Tapping a playing video pauses it. The player is created on the first play and
 * released when the view leaves the window.
 */
class ExoVideoView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val surfaceView: SurfaceView
    private val previewView: ImageView
    private val playView: View
    private val progressView: ProgressBar
    private val seekBar: SeekBar

    // Set while the user drags the seek bar, so progress updates do not move the thumb under the
    // finger.
    private val isDragging = AtomicBoolean(false)
    private var player: ExoVideoPlayer? = null
    private var videoName: String? = null

    val isVideoPlaying: Boolean
        get() = player?.isPlaying == true

    init {
        inflate(context, R.layout.view_exo_video, this)
        surfaceView = findViewById(R.id.video_surface)
        previewView = findViewById(R.id.preview)
        playView = findViewById(R.id.play)
        progressView = findViewById(R.id.progress)
        seekBar = findViewById(R.id.seek_bar)

        playView.setOnClickListener { play(videoName) }
        setOnClickListener { if (isVideoPlaying) pause() }
        syncUi()
    }

    fun preview(): ImageView = previewView

    /**
     * A different video stops the current one and shows its preview again.
     */
    fun setVideoName(videoName: String?) {
        if (this.videoName != videoName) {
            stop()
        }
        this.videoName = videoName
    }

    fun setBrandColor(@ColorInt color: Int) {
        seekBar.progressDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        seekBar.thumb?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        progressView.indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Resumes a paused video with the same name; otherwise starts the given one from the start.
     * Without a name nothing happens.
     */
    fun play(videoName: String?) {
        if (videoName.isNullOrEmpty()) return
        val player = player ?: createPlayer().also { player = it }
        if (videoName == this.videoName && player.playbackState != Player.STATE_IDLE) {
            player.resume()
        } else {
            this.videoName = videoName
            player.play(videoName)
        }
        syncUi()
    }

    fun pause() {
        player?.pause()
        syncUi()
    }

    fun stop() {
        player?.stop()
        syncUi()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
        syncUi()
    }

    private fun createPlayer() = ExoVideoPlayer(context).apply {
        setDisplay(surfaceView.holder)
        onProgressChangeListener = object : ExoVideoPlayer.OnProgressChangeListener {
            override fun onProgressChanged(position: Int) {
                if (!isDragging.get()) seekBar.progress = position
            }
        }
        addListener(object : Player.DefaultEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = syncUi()
        })
        seekBar.setOnSeekBarChangeListener(ExoPlaySeekBarChangeListener(this, isDragging))
    }

    private fun syncUi() {
        val state = player?.playbackState ?: Player.STATE_IDLE
        val isReady = state == Player.STATE_READY
        if (isReady) seekBar.max = player!!.duration
        previewView.setVisible(!isReady)
        seekBar.setVisible(isReady)
        progressView.setVisible(state == Player.STATE_BUFFERING && isVideoPlaying)
        playView.setVisible(!isVideoPlaying)
    }
}
