/*
 * Shows a swipeable sequence of onboarding steps, taken from the navigation arguments, with one
 * pager page per step and a tab indicator. On creation it preloads the steps' URL images. Once the
 * view exists, it wires the pager and buttons and posts a "started" fragment result. Page changes
 * update the next button's label and hide the skip button on the last page. Next either advances
 * the pager or, on the last page, logs the end event, pops the back stack and posts a "completed"
 * result, and every result and analytics event carries the onboarding type.
 */
package com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.content.ImageSource
import app.ids.LayoutIds
import app.util.ImageLoader
import com.google.android.material.tabs.TabLayoutMediator
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingStepsBinding
import com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.adapter.OnBoardingStepAdapter
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class OnBoardingStepsFragment : BaseEMoneyFragment<BaseViewModel, FragmentOnBoardingStepsBinding>() {
    override fun getLayoutId(): Int = LayoutIds.fragmentOnBoardingSteps

    private val args: OnBoardingStepsFragmentArgs by navArgs()

    /**
     * Reads the pager's live page index, so it is only valid while the view binding exists.
     */
    private val currentPosition: Int get() = binding.pager.currentItem

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    /**
     * Lazy, so the arguments are read once on first use; the preload, the adapter and the page
     * callback all share this array.
     */
    private val steps: Array<OnBoardingStep> by lazy { args.onboardingList }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only steps whose image is a URL source are preloaded, and filterIsInstance drops any
        // other kind; for example, images [Url(a), other, Url(b)] preload a and b.
        ImageLoader.preloadImages(
            requireContext(),
            steps
                .map { it.image }
                .filterIsInstance<ImageSource.Url>()
                .map { it.url }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupClickListeners()

        // Posted on every view creation, so recreating this fragment's view posts it again.
        notifyStepsStarted()
    }
    private fun setupViewPager() {
        binding.pager.apply {
            adapter = OnBoardingStepAdapter(steps.toList())

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // The position comes from an adapter built from the same steps, so it always
                    // indexes steps within range.
                    binding.nextButton.text = steps[position].nextButtonText

                    // With three steps, lastIndex is 2, so the skip button shows on pages 0 and 1
                    // and hides on page 2.
                    binding.skipButton.isVisible = position != steps.lastIndex
                }
            })
        }

        // Tabs need no per-position setup
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.attach()
    }

    private fun setupClickListeners() {
        with(binding) {
            nextButton.setOnClickListener { onNextClicked() }

            skipButton.setOnClickListener { onPreviousClicked() }

            illustrationView.setOnClickListener { onSkipClicked() }
        }
    }

    private fun onNextClicked() {
        // True only when an adapter is set and the current page is the last one; a null adapter
        // falls through to the else branch. For example, with 4 items at position 3, 3 + 1 == 4,
        // so the flow ends.
        if (binding.pager.adapter?.let { currentPosition + 1 == it.itemCount } == true) {
            trackEvent("End_step_onboarding")
            // The back stack is popped before the completed result is posted.
            findNavController().popBackStack()
            notifyStepsCompleted()
        } else {
            trackEvent("Next_step_onboarding")
            binding.pager.currentItem = currentPosition + 1
        }
    }

    private fun onPreviousClicked() {
        // On the first page this leaves the flow without logging any analytics event.
        if (currentPosition != 0) {
            trackEvent("Back_step_onboarding")
            binding.pager.currentItem = currentPosition - 1
        } else {
            findNavController().popBackStack()
        }
    }

    private fun onSkipClicked() {
        handleBackNavigation()
    }

    /**
     * Every event is tagged with the onboarding type under "source".
     */
    private fun trackEvent(event: String) {
        logAnalyticsEvent(
            event,
            bundleOf(
                "source" to args.type
            )
        )
    }

    private fun notifyStepsStarted() {
        setFragmentResult(
            requestKey = "request_onboarding_steps_started",
            result = bundleOf(
                "key_onboarding_type" to args.type
            )
        )
    }

    /**
     * Uses a different request key from the started result but the same payload key, so a listener
     * tells the two apart by key.
     */
    private fun notifyStepsCompleted() {
        setFragmentResult(
            requestKey = "request_onboarding_steps_completed",
            result = bundleOf(
                "key_onboarding_type" to args.type
            )
        )
    }

    companion object
}
