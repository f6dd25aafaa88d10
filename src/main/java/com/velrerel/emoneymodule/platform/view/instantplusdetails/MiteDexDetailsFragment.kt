/*
 * Hosts a Compose details screen inside a view-based fragment and plays an instruction voice clip
 * from a URL in the loaded response. On view creation it asks the view model to load, then the
 * Compose content watches responseEvent and, once an instructionVoiceUrl arrives, builds a
 * MediaPlayer and starts collecting playbackState. That playbackState is the shared switch for the
 * player: clicks toggle it, and completion, playback errors and onStop set it to Stopped. The
 * collector turns Playing into a reset and reload of the clip, and Stopped into stop and reset.
 * LiveData observers drive the loading indicator, onward navigation, popping back and error
 * analytics.
 */
package com.velrerel.emoneymodule.platform.view.instantplusdetails

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.res.LayoutIds
import mitedex.details.MiteDexDetailsScreen
import kotlinx.coroutines.launch

/**
 * Every method casts getViewModel() to MiteDexDetailsViewModel, which holds only because
 * initViewModel installs that type.
 */
class MiteDexDetailsFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val navArgs: MiteDexDetailsFragmentArgs by navArgs()

    /**
     * Stays null until a voice URL arrives, and also when MediaPlayer.create fails; every use goes
     * through ?., so those calls then do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_empty_with_compose_view
    }

    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                this,
                MiteDexViewModelFactory(requireContext())
            )[MiteDexDetailsViewModel::class.java]
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getViewModel() as MiteDexDetailsViewModel).loadTorreLio()

        // The load is requested before the observers below are registered; LiveData hands its
        // latest value to a newly active observer, so a result that is already set is still
        // delivered.
        setupComposeContent()
        observeViewModel()
    }

    private fun setupComposeContent() {
        val playbackState = (getViewModel() as MiteDexDetailsViewModel).playbackState
        (getBinding() as FragmentEmptyWithComposeViewBinding).emptyComposeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it ends when
            // the view is destroyed, not merely when the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val instantOptInResponse =
                    (getViewModel() as MiteDexDetailsViewModel).responseEvent.observeAsState()
                val voiceUrl = instantOptInResponse.value?.instructionVoiceUrl
                // Keyed on the URL, so the effect reruns only when it changes: going from null to
                // a URL prepares the player once, and later recompositions with the same URL
                // prepare nothing new.
                LaunchedEffect(voiceUrl) {
                    // Set up the player for the instruction voice once its URL is known
                    instantOptInResponse.value?.instructionVoiceUrl?.let { prepareVoice(it) }
                }
                // model is null until responseEvent has a value, so the screen must cope with an
                // empty model.
                MiteDexDetailsScreen(
                    model = instantOptInResponse.value,
                    playbackStateFlow = playbackState,
                    onSubscribeClicked = ::onSubscribeClicked,
                    onClosePageClicked = ::onClosePageClicked,
                    onVoicePlayClicked = ::onVoicePlayClicked,
                )
            }
        }
    }

    private fun observeViewModel() {
        (getViewModel() as MiteDexDetailsViewModel).loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        (getViewModel() as MiteDexDetailsViewModel).successEvent.observe(viewLifecycleOwner) {
            // Any emission of successEvent navigates on; the value itself is ignored.
            navigateToAmountInput()
        }

        (getViewModel() as MiteDexDetailsViewModel).miteDexActive.observe(viewLifecycleOwner) { isActive ->
            if (isActive) {
                // Only an active result tells the previous screen to hide its opt-in card; the
                // page pops back for either value.
                setFragmentResult(
                    "hide_opt_in_card",
                    bundleOf()
                )
            }
            findNavController().apply {
                this.popBackStack()
            }
        }

        (getViewModel() as MiteDexDetailsViewModel).detailsErrorLiveData.observe(viewLifecycleOwner) { isError ->
            logAnalyticsEvent(
                "ip_opt_in",
                bundleOf(
                    "source" to navArgs.source,
                    "error_displayed" to isError
                )
            )
        }
    }

    private fun navigateToAmountInput() {
        // Falls back to 0 when no response has been loaded.
        val maxAmount =
            (getViewModel() as MiteDexDetailsViewModel).responseEvent.value?.maxAmount ?: 0
        val action =
            MiteDexDetailsDirections.actionToWelcome(maxLimitAmount = maxAmount)
        val navController = findNavController()
        navigateSafely(navController, action)
    }

    /**
     * The player is released in onDestroy rather than onDestroyView. It can outlive the view, and
     * a recreated view releases it before replacing it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    private fun onSubscribeClicked() {
        (getViewModel() as MiteDexDetailsViewModel).startMiteDexSubscription()
    }

    private fun onClosePageClicked() {
        // Logged before popping, while the fragment is still attached.
        logAnalyticsEvent("ip_exit_opt_in", bundleOf())
        findNavController().apply {
            this.popBackStack()
        }
    }

    private fun onVoicePlayClicked() {
        (getViewModel() as MiteDexDetailsViewModel).let {
            // The player is not touched here; any effect reaches it only through the playbackState
            // collector started in prepareVoice.
            it.togglePlayback()
        }
    }

    private fun onVoicePrepared(thisApply: MediaPlayer, player: MediaPlayer) {
        thisApply.start()
    }

    private fun onVoiceCompletion(player: MediaPlayer) {
        // Setting Stopped reaches pauseVoicePlayback, which finds isPlaying false after completion
        // and neither logs nor stops again.
        logAnalyticsEvent("ip_voice_onboarding", bundleOf("action" to "pause"))
        (getViewModel() as MiteDexDetailsViewModel).playbackState.value =
            MiteDexDetailsViewModel.PlaybackState.Stopped
    }

    private fun prepareVoice(voiceUrl: String) {
        // Releases any earlier player when the voice URL changes, before the reference is
        // replaced.
        mediaPlayer?.release()
        // create prepares the clip synchronously and returns null if that fails.
        mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(voiceUrl))?.apply {
            setOnCompletionListener { player ->
                onVoiceCompletion(player)
            }
        }
        // The collector runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            (getViewModel() as MiteDexDetailsViewModel).playbackState.collect { state ->
                when (state) {
                    MiteDexDetailsViewModel.PlaybackState.Playing -> {
                        startVoicePlayback(voiceUrl)
                    }

                    MiteDexDetailsViewModel.PlaybackState.Stopped -> {
                        pauseVoicePlayback()
                    }
                }
            }
        }
    }

    /**
     * Each Playing state resets the player and reloads the URL from the start, so playback after a
     * stop always restarts instead of resuming. Errors from setDataSource or prepareAsync set the
     * state back to Stopped, so the toggle shows as idle.
     */
    private fun startVoicePlayback(voiceUrl: String) {
        logAnalyticsEvent("ip_voice_onboarding", bundleOf("action" to "start"))
        // A playing clip is paused before being reset.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
        mediaPlayer?.apply {
            // reset returns the player to its idle state, which setDataSource requires.
            reset()
            kotlin.runCatching {
                setDataSource(requireContext(), Uri.parse(voiceUrl))
                // prepareAsync returns at once; playback starts later from the prepared listener
                // through onVoicePrepared.
                prepareAsync()
            }.onFailure {
                (getViewModel() as MiteDexDetailsViewModel).playbackState.value =
                    MiteDexDetailsViewModel.PlaybackState.Stopped
            }
            setOnPreparedListener { player ->
                onVoicePrepared(this, player)
            }
        }
    }

    private fun pauseVoicePlayback() {
        // When nothing is playing, nothing is logged or stopped, so repeated Stopped states are
        // harmless.
        if (mediaPlayer?.isPlaying == true) {
            logAnalyticsEvent(
                "ip_voice_onboarding",
                bundleOf("action" to "pause")
            )
            mediaPlayer?.run {
                // stop followed by reset leaves the player idle, so a later Playing state can load
                // the URL again.
                stop()
                reset()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground turns Playing into Stopped, and the collector then silences the
        // clip; any other state is left as it is.
        when ((getViewModel() as MiteDexDetailsViewModel).playbackState.value) {
            MiteDexDetailsViewModel.PlaybackState.Playing -> {
                (getViewModel() as MiteDexDetailsViewModel).playbackState.value =
                    MiteDexDetailsViewModel.PlaybackState.Stopped
            }

            else -> Unit
        }

    }
}
