/*
 * Shows one FAQ entry passed in through navigation arguments. When the entry carries an audio URL,
 * it also starts playing that URL through the audio-player base class. The arguments are read
 * lazily on first access, and then bindViews fills the texts and wires the close button.
 */
package com.velrerel.helpmodule.platform.view.faqsdetails

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseAudioPlayerFragment
import com.velrerel.helpmodule.databinding.FragmentFaqsDetailsBinding
import com.velrerel.helpmodule.platform.view.tutorial.TutorialViewModel
import com.velrerel.helpmodule.platform.view.tutorial.TutorialViewModelFactory
import helplayouts.LayoutIds
import helplayouts.StringResources

class FaqsDetailsFragment : BaseAudioPlayerFragment<BaseViewModel, ViewDataBinding>() {

    private val args by navArgs<FaqsDetailsFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_faqs_details

    /**
     * This is scoped to the fragment itself, so each fragment instance gets its own
     * TutorialViewModel.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                this,
                TutorialViewModelFactory(requireContext())
            ).get(TutorialViewModel::class.java)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        val audioUrl = args.faqsDetails.audio
        // An entry without audio is shown as text only, and no playback is started.
        if (audioUrl != null) {
            playAudio(audioUrl)
        }
    }

    private fun bindViews() {
        // The entry's title goes into bodyText, and its text goes into titleText.
        binding.bodyText.text = args.faqsDetails.title
        binding.titleText.text = args.faqsDetails.text

        binding.innerToolbar.titleText.text = getText(StringResources.faqs_details_title)

        binding.innerToolbar.closeButton.setOnClickListener(::handleBackClick)
    }

    private fun handleBackClick(view: View) {
        (activity as? ComponentActivity)?.onBackPressed()
    }

    private val binding
        get() = getViewBinding<FragmentFaqsDetailsBinding>()
}
