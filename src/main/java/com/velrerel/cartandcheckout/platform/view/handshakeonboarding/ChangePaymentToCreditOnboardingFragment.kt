/*
 * Shows the onboarding screen about paying with credit, drawn with Compose inside a data-binding
 * layout. The view model comes from ChangePaymentToCreditViewModelFactory and is scoped to the
 * activity, so it outlives this fragment. When the view is created, the fragment logs a display
 * event and, when the nav argument source is "checkout", calls togglePelneRex. The system back
 * button and the close bar both go through onBackPressed, which returns to the checkout
 * destination for that source and otherwise pops one entry.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.resources.LayoutIds
import res.NavIds
import app.ui.info.ScreenWithCloseBar
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.databinding.FragmentChangePaymentToCreditOnboardingBinding
import com.velrerel.utility.extensions.registerBackPressCallback
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class ChangePaymentToCreditOnboardingFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * The nav argument source is read here and used in three places: the toggle condition, the
     * logged event and the back behaviour.
     */
    private val navArgs: ChangePaymentToCreditOnboardingFragmentArgs by navArgs()
    override fun getLayoutId(): Int {
        return LayoutIds.changePaymentToCreditOnboarding
    }

    override fun initViewModel() {
        val factory = ChangePaymentToCreditViewModelFactory(requireContext())
        // Because the provider is scoped to the activity, the factory runs only when the activity
        // has no instance yet, so reopening the screen reuses the same view model.
        setViewModel(ViewModelProvider(requireActivity(), factory)[ChangePaymentToCreditOnboardingViewModel::class.java])
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so back presses are handled before the view exists.
        registerBackPressCallback { onBackPressed() }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentChangePaymentToCreditOnboardingBinding).onboardingView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than with the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { ScreenWithCloseBar(::onBackPressed) }
        }
        // Runs on every onViewCreated, so a view recreated from the back stack logs the event
        // again.
        logDisplayed()
        // Only when opened from checkout does showing the screen call togglePelneRex.
        if (navArgs.source == "checkout") {
            (viewModel as ChangePaymentToCreditOnboardingViewModel).togglePelneRex()
        }
    }

    private fun logDisplayed() {
        logEvent(
            "onboarding_displayed",
            bundleOf(
                "module" to "payment_method_handshake",
                "source" to navArgs.source,
            )
        )

    }

    private fun onBackPressed() {
        if (navArgs.source == "checkout") {
            // inclusive is false, so every entry above the checkout destination, this screen
            // included, is removed and checkout becomes the top entry.
            findNavController().popBackStack(NavIds.checkoutDestination, false)
        } else {
            findNavController().popBackStack()
        }
    }
}
