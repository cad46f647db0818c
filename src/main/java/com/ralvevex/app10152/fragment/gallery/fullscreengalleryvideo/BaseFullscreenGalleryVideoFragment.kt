/*
 * Base full-screen video player for one gallery file. A subclass factory stores the file in the
 * arguments bundle through getBundle. onCreate reads it back and takes the host activity as a
 * BaseContract. onViewCreated then styles the player with the subclass's colours and scrubber
 * drawable and starts playback of the file's video. Subclasses only choose those three styling
 * values.
 */
package com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.view.StyleablePlayerView

import timber.log.Timber

abstract class BaseFullscreenGalleryVideoFragment : Fragment() {

    companion object {
        /**
         * Bundle key shared by getBundle and both reads of the arguments.
         */
        private val ARTYGEEK_FILE_EXTRA: String = "ARTYGEEK_FILE_EXTRA"
    }

    protected lateinit var baseContract: BaseContract
    private lateinit var file: GeekFile

    @ColorInt
    abstract fun getPlayedColor(): Int

    @ColorInt
    abstract fun getTimeDurationColor(): Int

    @DrawableRes
    abstract fun getScrubberDrawableId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // Requires arguments built by getBundle, and the host activity must implement BaseContract
        // or the cast fails.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
        // Set here, before onViewCreated, because subclass colour getters read baseContract while
        // the player is being styled.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")

        val file = arguments!!.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        view.findViewById<StyleablePlayerView>(R.id.videoView).apply {
            setPlayedColor(getPlayedColor())
            setTimeDurationColor(getTimeDurationColor())
            // The drawable id comes from the subclass, and the lookup result is asserted non-null.
            setScrubberDrawable(ContextCompat.getDrawable(context, getScrubberDrawableId())!!)
            play(file.videoName)
        }
    }

    /**
     * Subclass factories assign this bundle as the arguments, so the file is stored in the
     * arguments.
     */
    protected fun getBundle(file: GeekFile): Bundle {
        return Bundle().apply {
            putParcelable(ARTYGEEK_FILE_EXTRA, file)
        }
    }

}
