/*
 * Screen that offers to create a PIN or skip it, with the skip button hidden unless the arguments
 * allow skipping. Create navigates to PIN creation with a PinOperation resolved from the optional
 * operation argument. Skip goes through SuggestCreatePinViewModel: its loading LiveData drives the
 * progress indicator, and its skipRequested LiveData, once true, sends the user home. Back presses
 * are routed by the previous back stack entry and the app flavor.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentPinSuggestCreateBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import app.settings3.AppConfig
import app.util.setGone

@StabilityInferred(parameters = 0)
@Instrumented
class SuggestCreatePinFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

	val args by navArgs<SuggestCreatePinFragmentArgs>()

	override fun getLayoutId(): Int {
		return R.layout.fragment_pin_suggest_create
	}

	override fun initViewModel() {
		viewModel = ViewModelProvider(
			owner = this,
			factory = SuggestCreatePinViewModelFactory(requireContext()),
		)[SuggestCreatePinViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar("", (binding as FragmentPinSuggestCreateBinding).toolbar)

		hideSkipButtonIfNotAllowed()
		observeViewModel()
		setupButtonListeners()
	}

	private fun hideSkipButtonIfNotAllowed() {
		if (!args.allowSkip) (binding as FragmentPinSuggestCreateBinding).btnSkip.setGone()
	}

	private fun observeViewModel() = with(viewModel as SuggestCreatePinViewModel) {
		// isLoading drives the progress indicator through handleSkipResult, and skipRequested
		// drives navigation home through handleCreatePinResult.
		isLoading().observe(viewLifecycleOwner, ::handleSkipResult)
		skipRequested.observe(viewLifecycleOwner, ::handleCreatePinResult)
	}

	private fun setupButtonListeners() = with(binding as FragmentPinSuggestCreateBinding) {
		btnCreatePin.setOnClickListener(::onCreatePinClick)
		btnSkip.setOnClickListener(::onSkipClick)
	}

	private fun onCreatePinClick(view: View) {
		// Matches the operation argument against each PinOperation value, ignoring case. If
		// nothing matches, allowSkip picks the fallback: true gives FIRST_TIME and false gives
		// AFTER_RESET.
		val operation = PinOperation.values().firstOrNull {
			it.value.equals(args.operation.toString(), ignoreCase = true)
		} ?: if (args.allowSkip) PinOperation.FIRST_TIME else PinOperation.AFTER_RESET

		navigateToGenerateQr(operation)
	}

	private fun onSkipClick(view: View) {
		(viewModel as SuggestCreatePinViewModel).skip()
		logEvent("skip_creating_password", bundleOf())
	}

	private fun navigateToGenerateQr(operation: PinOperation) {
		navigate(
			navController = findNavController(),
			action = SuggestCreatePinFragmentDirections.actionToCreatePin(operation),
		)
	}

	private fun handleSkipResult(isIndicatorVisible: Boolean) {
		if (isIndicatorVisible) showLoading() else hideLoading()
	}

	private fun handleCreatePinResult(isSkipped: Boolean) {
		if (isSkipped) {
			returnToHome()
			(viewModel as SuggestCreatePinViewModel).skipRequested.value = false
		}
	}

	// Drops the home destination from the current back stack before opening home again
	private fun returnToHome() {
		// With no nav controller the pop is skipped, but navigateToHome still runs.
		getNavControllerOrNull()?.popBackStack(R.id.homeFragment, true)
		navigateToHome()
	}

	override fun handleBackNavigation() {
		val previousNavEntry = findNavController().previousBackStackEntry

		// The landing check comes before the flavor check, so lite builds also step back to the
		// landing screen instead of closing the activity.
		if (previousNavEntry?.destination?.id == R.id.landingFragment) {
			// If the previous destination was the LandingFragment, navigate back to it
			findNavController().navigateUp()
		} else {
			when {
				AppConfig.instance.isLiteFlavor -> activity?.finish() // Exit the app

				// No previous entry means this screen is at the bottom of the back stack, so the
				// flow is finished instead of navigating up.
				getNavControllerOrNull()?.previousBackStackEntry == null -> finishFlow()

				else -> getNavControllerOrNull()?.navigateUp()
			}
		}
	}
}
