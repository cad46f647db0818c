/*
 * Opens a full-screen player for one video and passes the preview image name and the video name as
 * intent extras. start builds the intent and, when a thumbnail view is given, a scene transition
 * keyed by the transition_name_photo string. onCreate loads the preview into the video view and
 * applies the inherited brand color. onStart begins playback and onStop pauses it, so returning to
 * the screen starts the video again.
 */
package com.ralvevex.app10152.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.ExoVideoView

/**
 * Plays one server video full screen. Its preview image is the shared element the tapped
 * thumbnail animates into; playback starts with the activity and stops when it leaves the screen.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        /**
         * Without an activity nothing starts; without a shared image there is no transition.
         */
        @JvmStatic
        fun start(activity: Activity?, sharedImage: ImageView?, imageName: String?, videoName: String?) {
            // Returning early keeps a null context from reaching the Intent constructor.
            if (activity == null) return
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            intent.putExtra(VIDEO_NAME_EXTRA, videoName)
            // With no shared view, options stays null and startActivity uses the default window
            // animation.
            val options = sharedImage?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, it,
                        activity.getString(R.string.transition_name_photo)).toBundle()
            }
            activity.startActivity(intent, options)
        }
    }

    private val videoView: ExoVideoView by view(R.id.video_view)
    private val backButton: View by view(R.id.back_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_exo_video_player)

        // The preview is requested before playback starts in onStart, with a black placeholder
        // shown while it loads.
        imageDownloader.downloadArtyGeekImage(intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black, videoView.preview())
        videoView.setVideoName(intent.getStringExtra(VIDEO_NAME_EXTRA))
        videoView.setBrandColor(brandColor)
        backButton.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        // Playback follows onStart and onStop rather than onResume and onPause, so it keeps
        // running while the screen is only partly covered.
        videoView.play(intent.getStringExtra(VIDEO_NAME_EXTRA))
    }

    override fun onStop() {
        super.onStop()
        videoView.pause()
    }
}
