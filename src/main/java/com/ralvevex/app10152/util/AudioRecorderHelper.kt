/*
 * Records microphone audio to an MPEG-4 file with AAC encoding through a MediaRecorder kept
 * between calls. Set the output path, and optionally a maximum duration, with the chaining
 * setters. Then call startRecording, and later stopRecording, which stops and releases the
 * recorder.
 */
package com.ralvevex.app10152.util

import android.media.MediaRecorder

import java.io.File
import java.io.IOException

import timber.log.Timber

class AudioRecorderHelper {

    private var recorder: MediaRecorder? = null
    private var outputFilePath: String? = null
    /**
     * -1 means no maximum duration is passed to the recorder.
     */
    private var maxDurationMs = -1

    fun setOutputFilePath(filePath: String) = apply {
        this.outputFilePath = filePath
    }

    fun setMaxDuration(maxDuration: Int) = apply {
        this.maxDurationMs = maxDuration
    }

    fun startRecording() {
        // Without an output path, startRecording fails before any recorder is created.
        if (outputFilePath == null) {
            throw IllegalStateException("Please call setOutputFilePath(String filePath)")
        }

        recorder = MediaRecorder()
        recorder!!.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFilePath)
            if (maxDurationMs != -1) {
                setMaxDuration(maxDurationMs)
            }

            try {
                prepare()
            } catch (e: IOException) {
                Timber.e("prepare() failed")
                // On a prepare failure the error is logged and start is skipped. The recorder
                // stays assigned until stopRecording releases it.
                return
            }
            start()
        }

    }

    fun stopRecording() {
        if (recorder != null) {
            try {
                recorder!!.stop()

            } catch (e: RuntimeException) {
                // When stop throws, the output file at outputFilePath is deleted.
                File(outputFilePath).delete()

            } finally {
                // Release runs in every case and the field is cleared, so a later stopRecording
                // does nothing.
                recorder!!.release()
                recorder = null
            }
        }
    }
}
