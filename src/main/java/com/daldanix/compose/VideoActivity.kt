/*
 * Plays a video file, muted and looping, on the layout's surface view, with the surface lifecycle
 * driving the player. onResume registers the activity as the surface callback when a path was
 * given. surfaceCreated configures the player for that surface and prepares it synchronously,
 * onPrepared starts playback, and surfaceDestroyed tears the player down.
 */
package com.daldanix.compose

import android.media.MediaPlayer
import android.os.Bundle
import android.view.SurfaceHolder

import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.databinding.VideoActivityBinding

import java.io.File

class VideoActivity : AbstractActivity(), SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    lateinit var binding: VideoActivityBinding

    var mediaPlayer: MediaPlayer = MediaPlayer()

    var mediaPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra must be present, since a missing one makes the cast to String throw.
        mediaPath = intent.getStringExtra("mediaPath") as String
    }

    override fun onResume() {
        super.onResume()

        // An empty path registers no callback, so nothing plays.
        if (mediaPath.isNotEmpty()) {
            binding.videoView.holder.addCallback(this)
        }
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        try {
            val videoFile = File(mediaPath)
            mediaPlayer.setScreenOnWhilePlaying(true)
            mediaPlayer.setDisplay(surfaceHolder)
            mediaPlayer.setDataSource(videoFile.absolutePath)
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0F, 0F)
            mediaPlayer.setOnPreparedListener(this)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
    }

    /**
     * The player is stopped and released whenever the surface goes away; a new one plays on the next surface.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
        mediaPlayer = MediaPlayer()
    }
}
