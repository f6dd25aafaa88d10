/*
 * Shows one tutorial item taken from the navigation arguments. Its title and text are set on two
 * text views, and its image is loaded with Glide over a placeholder. Its audio, if any, is passed
 * to the base class player once the view exists. The view model comes from a factory that receives
 * the context. bindViews runs after super.onViewCreated and reads binding, casting it to
 * FragmentTutorialDetailsBinding each time.
 */
package com.velrerel.helpmodule.platform.view.tutorial.details

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.velrerel.basemodule.base.platform.view.BaseAudioPlayerFragment
import com.velrerel.helpmodule.databinding.FragmentTutorialDetailsBinding
import com.velrerel.helpmodule.platform.view.tutorial.TutorialViewModel
import com.velrerel.helpmodule.platform.view.tutorial.TutorialViewModelFactory
import helplayouts.LayoutIds
import helplayouts.DrawableResources
import helplayouts.StringResources

class TutorialDetailsFragment : BaseAudioPlayerFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * The navArgs delegate builds this through TutorialDetailsFragmentArgs.fromBundle on first
     * access, so a missing or null tutorial_details argument throws at that moment.
     */
    val navArgs: TutorialDetailsFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.fragment_tutorial_details

    override fun initViewModel() {
        // The view model is scoped to this fragment, and the factory is given the context to build
        // it.
        viewModel = ViewModelProviders.of(
            this,
            TutorialViewModelFactory(requireContext())
        ).get(TutorialViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Audio is optional, so a tutorial without audio shows its content without calling
        // playAudio.
        navArgs.tutorialDetails.audio?.let {
            playAudio(it)
        }
    }

    private fun bindViews() {
        (binding as FragmentTutorialDetailsBinding).subtitleText.text = navArgs.tutorialDetails.title
        (binding as FragmentTutorialDetailsBinding).titleText.text = navArgs.tutorialDetails.text
        // Load the tutorial image into the ImageView
        Glide.with(this)
            .asDrawable()
            .load(navArgs.tutorialDetails.image)
            .placeholder(DrawableResources.image_placeholder)
            .into((binding as FragmentTutorialDetailsBinding).iconImage)

        (binding as FragmentTutorialDetailsBinding).toolbar.titleText.text = getText(StringResources.help_text)
        (binding as FragmentTutorialDetailsBinding).toolbar.backButton.setOnClickListener {
            // The clicked view is passed on but never used.
            navigateBack(it)
        }
    }

    private fun navigateBack(view: View) {
        // This falls back to the activity's back handling, and does nothing if the fragment is no
        // longer attached.
        activity?.onBackPressed()
    }
}
