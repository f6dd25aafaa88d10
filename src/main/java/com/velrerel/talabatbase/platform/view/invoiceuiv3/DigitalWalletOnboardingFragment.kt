/*
 * Shows a dialog that loops two onboarding animations and swaps the subtitle and title texts in
 * step with each one, until the action button dismisses it. The animator listener drives the loop.
 * Each start reveals the container and writes the texts for currentIndex, and each end flips the
 * index and plays the other animation, which fires start again.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.animation.Animator
import android.os.Bundle
import android.view.View
import res.R as BaseR
import res.R
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.talabatbase.databinding.FragmentDigitalWalletOnboardingLayoutBinding

class DigitalWalletOnboardingFragment : BaseDialogFragment<BaseViewModel, FragmentDigitalWalletOnboardingLayoutBinding>() {

    /**
     * Indexes line up with stepTexts, so index 0 pairs the first animation with the step one
     * texts.
     */
    val animationResIds = listOf(
        R.raw.z4_1_juloo,
        R.raw.z4_2_juloo
    )

    // Each entry: subtitle string, title string
    private val stepTexts = listOf(
        Pair(BaseR.string.step_one_subtitle, BaseR.string.step_one_title),
        Pair(BaseR.string.step_two_subtitle, BaseR.string.step_two_title),
    )

    /**
     * Only 0 or 1 is ever set here, because onAnimationEnd toggles between these two values; a
     * third list entry would never be shown.
     */
    var currentIndex = 0

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_digital_wallet_onboarding_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAnimationListener()
        setupClickListeners()
    }

    private fun setupAnimationListener() {
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.container.setVisible()
                updateStepTexts()
            }

            override fun onAnimationEnd(animation: Animator) {
                // The index flips before setAnimation so the next onAnimationStart reads the new
                // value; for example, 0 becomes 1, and the second animation plays with the step
                // two texts.
                currentIndex = if (currentIndex == 0) 1 else 0
                binding.animationView.setAnimation(animationResIds[currentIndex])
                binding.animationView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })
    }

    private fun updateStepTexts() {
        val stepData = stepTexts[currentIndex]

        // If the fragment is detached, context is null and the text is set to null.
        binding.subtitleText.text = context?.getString(stepData.first)
        binding.titleText.text = context?.getString(stepData.second)
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return BaseR.style.onboardingTheme
    }
}
