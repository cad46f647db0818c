/*
 * Requests and abandons media audio focus. On Android O and later it uses AudioFocusRequest;
 * earlier versions use the stream-based calls. Each caller callback is wrapped in one
 * OnAudioFocusChangeListener kept in focusListeners, so abandoning passes the same listener object
 * that the request registered. Call abandonAudioFocus with a callback equal to the one given to
 * requestAudioFocus. Abandoning removes its map entry.
 */
package com.ralvevex.app10152.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Maps each caller callback to its wrapper. An entry lives from the first request until
 * abandonAudioFocus removes it.
 */
private val focusListeners = HashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

fun requestAudioFocus(context: Context, onFocusGrantedRunnable: () -> Unit, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Reuses the wrapper from an earlier request with an equal callback, so repeated requests
    // register a single listener object.
    val listener = focusListeners.getOrPut(onAudioFocusChangeListener) { AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) } }
    val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        audioManager.requestAudioFocus(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build())
    } else {
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    // The granted callback runs only on an immediate grant, since delayed gain is disabled. A
    // failed request simply skips it.
    if (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        onFocusGrantedRunnable()
    }
}

fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // When no entry is stored, a new wrapper is made so the abandon call can still be issued.
    val listener = focusListeners.remove(onAudioFocusChangeListener) ?: AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // Built with the same usage, content type and flags as the request in requestAudioFocus.
        audioManager.abandonAudioFocusRequest(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build())
    } else {
        audioManager.abandonAudioFocus(listener)
    }
}
