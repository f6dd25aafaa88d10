package com.velrerel.basemodule.base.platform.view

import android.media.MediaPlayer
import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

/**
 * A screen that plays one audio clip (a tutorial's or an FAQ's narration) while it is shown: the
 * player is made on the first [playAudio], paused with the screen and released with its view.
 */
abstract class BaseAudioPlayerFragment<P : BaseViewModel, V : ViewDataBinding> : BaseFragment<P, V>() {

    var audioPlayer: ExoPlayer? = null
        private set

    fun playAudio(url: String) {
        val player = audioPlayer ?: ExoPlayer.Builder(requireContext()).build().also { audioPlayer = it }
        player.setMediaSource(
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(requireContext()))
                .createMediaSource(MediaItem.fromUri(url))
        )
        player.prepare()
        player.play()
    }

    /** The voice guide's player (the loyalty screen): [playVoiceUrl] loads a clip, [playVoice] plays it. */
    var mediaPlayer: MediaPlayer? = null
        private set

    private var voiceReady = false
    private var voicePlayPending = false

    fun playVoiceUrl(url: String?) {
        mediaPlayer?.release()
        mediaPlayer = null
        voiceReady = false
        voicePlayPending = false
        if (url.isNullOrEmpty()) return
        val player = MediaPlayer()
        runCatching {
            player.setDataSource(requireContext(), Uri.parse(url))
            player.setOnPreparedListener {
                voiceReady = true
                if (voicePlayPending) {
                    voicePlayPending = false
                    it.start()
                }
            }
            player.prepareAsync()
        }.onSuccess { mediaPlayer = player }.onFailure { player.release() }
    }

    fun playVoice() {
        if (voiceReady) mediaPlayer?.start() else if (mediaPlayer != null) voicePlayPending = true
    }

    /** Stops the voice guide and rewinds it, so the next play starts from the beginning. */
    fun stopVoice() {
        voicePlayPending = false
        val player = mediaPlayer ?: return
        if (!player.isPlaying) return
        player.pause()
        player.seekTo(0)
    }

    override fun onPause() {
        super.onPause()
        audioPlayer?.pause()
    }

    override fun onDestroyView() {
        audioPlayer?.release()
        audioPlayer = null
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }
}
