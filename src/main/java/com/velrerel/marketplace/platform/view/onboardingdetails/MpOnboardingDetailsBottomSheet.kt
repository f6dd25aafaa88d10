/*
 * Shows a bottom sheet of onboarding details drawn with Compose and plays a voice clip through
 * MediaPlayer. onViewCreated sets up the dialog, the Compose content and the LiveData observers,
 * then asks the view model to load. The view model's loading, dismiss and audio-URL events toggle
 * the loader, close the sheet and start playback. The fragment keeps its own player fields
 * (mediaPlayer, isPrepared, pausedOnStop) in step with the view model's audioState, which taps,
 * player callbacks and onStop/onStart all update.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.onboarding.details.AudioState
import app.onboarding.details.DetailsContent
import app.res.DimenIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding

class MpOnboardingDetailsBottomSheet : BaseBottomSheetDialog() {
    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var viewModel: MpOnboardingDetailsViewModel

    private lateinit var binding: FragmentEmptyWithComposeViewBinding
    private var mediaPlayer: MediaPlayer? = null
    private var playbackPosition: Int = 0
    /**
     * True only between the prepared callback and an error or the next URL; it gates starting from
     * STOP.
     */
    private var isPrepared = false
    /**
     * Set only when onStop interrupted playing audio, and cleared on every onStart.
     */
    private var pausedOnStop = false
    private val navArgs: MpOnboardingDetailsBottomSheetArgs by navArgs()

    private fun observeViewModel() {
        viewModel.loading().observe(viewLifecycleOwner, ::handlePlayingChanged)
        viewModel.getDismissEvent().observe(viewLifecycleOwner, ::handleDismissRequest)
        viewModel.getAudioUrlEvent().observe(viewLifecycleOwner, ::handleVoiceUrl)
    }

    private fun handleVoiceUrl(url: String?) = playVoice(url)

    private fun handlePlayingChanged(playing: Boolean) {
        if (playing) showLoading() else hideLoading()
    }

    private fun handleDismissRequest(unit: Unit) = dismiss()

    /**
     * A position of 30000 ms in a 120000 ms clip gives 25f. A null player or a non-positive
     * duration gives 0f.
     */
    private fun playbackPercent(): Float {
        val player = mediaPlayer ?: return 0f
        val position = player.currentPosition
        val duration = player.duration
        return if (duration > 0) (position.toFloat() / duration) * 100f else 0f
    }

    /**
     * Releases any earlier player before building a new one, so only one is held. If setDataSource
     * or prepareAsync throws, the state goes to STOP and the unprepared player stays assigned.
     */
    private fun playVoice(voiceUrl: String?) {
        if (voiceUrl.isNullOrEmpty()) {
            viewModel.updateAudioState(AudioState.STOP)
            return
        }
        mediaPlayer?.release()
        isPrepared = false
        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener { onPlaybackCompleted(it) }
            setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }
            runCatching {
                setDataSource(requireContext(), Uri.parse(voiceUrl))
                prepareAsync()
            }.onFailure {
                viewModel.updateAudioState(AudioState.STOP)
            }
            setOnPreparedListener { onPlaybackPrepared(it, this@apply) }
        }
    }

    private fun onPlaybackCompleted(player: MediaPlayer) {
        playbackPosition = 0
        viewModel.updateAudioState(AudioState.STOP)
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so the completion listener is not
     * called as well.
     */
    private fun onPlaybackError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        isPrepared = false
        viewModel.updateAudioState(AudioState.STOP)
        return true
    }

    /**
     * Starts as soon as preparation ends, so the clip plays without a tap and the state becomes
     * PLAY.
     */
    private fun onPlaybackPrepared(player: MediaPlayer, prepared: MediaPlayer?) {
        isPrepared = true
        prepared?.start()
        viewModel.updateAudioState(AudioState.PLAY)
    }

    /**
     * Logs only when some progress exists. Callers run it after updating the state, so the event
     * carries the new state, e.g. "PAUSE" after a pause tap.
     */
    private fun trackAudioProgress() = playbackPercent().takeIf { it > 0f }?.let {
        trackEvent(
            "onboarding_sound",
            bundleOf(
                "audio_percentage" to it.toString(),
                "state" to viewModel.getDetailsState().audioState.name
            )
        )
    } ?: Unit

    private fun onAudioClicked() {
        when (viewModel.getDetailsState().audioState) {
            AudioState.STOP -> {
                // In STOP the player may be null, still preparing or failed; then the tap does
                // nothing and the state stays STOP.
                mediaPlayer?.takeIf { isPrepared }?.apply {
                    start()
                    viewModel.updateAudioState(AudioState.PLAY)
                }
            }

            AudioState.PLAY -> {
                mediaPlayer?.pause()
                viewModel.updateAudioState(AudioState.PAUSE)
                trackAudioProgress()
            }

            AudioState.PAUSE -> {
                mediaPlayer?.start()
                viewModel.updateAudioState(AudioState.PLAY)
                trackAudioProgress()
            }
        }
    }

    /**
     * Sources other than the two listed dismiss without logging.
     */
    private fun onCloseClicked() = when (navArgs.source) {
        "more" -> trackEvent("more_onboarding_close")
        "marketplace_homepage" -> trackEvent("onboarding_close")
        else -> Unit
    }.also { dismiss() }

    /**
     * Lets an outside tap cancel the sheet. On show, it expands the sheet fully and turns off
     * dragging, so a swipe cannot collapse or close it.
     */
    private fun configureDialog(dialog: Dialog?) = dialog?.apply {
        setCanceledOnTouchOutside(true)
        setOnShowListener {
            it.expandSheet()
        }
    }

    /**
     * Does nothing if the dialog is not a BottomSheetDialog.
     */
    private fun DialogInterface.expandSheet() = (this as? BottomSheetDialog)?.run {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = false
    }

    private fun initViewModel() {
        val factory = MpOnboardingDetailsViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[MpOnboardingDetailsViewModel::class.java]
    }

    private fun setupComposeContent() {
        binding.composeView.apply {
            // Disposes the composition with the view tree's lifecycle, matching the player release
            // in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DetailsContent(
                    uiState = viewModel.getDetailsState(),
                    onCloseClicked = ::onCloseClicked,
                    onConfirmClicked = ::onConfirmClicked,
                    onAudioClicked = ::onAudioClicked,
                )
            }
        }
    }

    private fun onConfirmClicked() = when (navArgs.source) {
        "more" -> trackEvent("more_onboarding_ok")
        "marketplace_homepage" -> trackEvent("onboarding_ok")
        else -> Unit
    }.also { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // Runs in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEmptyWithComposeViewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the reference keeps later taps and onStart from touching a released player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onStart() {
        super.onStart()
        // If audio was playing, onStop sets PAUSE and the flag, so this resumes it. If the user
        // paused it, the flag is false and it stays paused.
        if (pausedOnStop && viewModel.getDetailsState().audioState == AudioState.PAUSE) {
            mediaPlayer?.start()
            viewModel.updateAudioState(AudioState.PLAY)
        }
        pausedOnStop = false
    }

    /**
     * Pauses only when playing and marks PAUSE, so onStart resumes exactly what was interrupted
     * and nothing the user paused themselves.
     */
    override fun onStop() {
        super.onStop()
        if (viewModel.getDetailsState().audioState == AudioState.PLAY) {
            mediaPlayer?.pause()
            pausedOnStop = true
            viewModel.updateAudioState(AudioState.PAUSE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog(dialog)
        setupComposeContent()
        observeViewModel()
        // Runs after the observers are registered, so the load's events reach their handlers.
        viewModel.loadDetails()
    }
}
