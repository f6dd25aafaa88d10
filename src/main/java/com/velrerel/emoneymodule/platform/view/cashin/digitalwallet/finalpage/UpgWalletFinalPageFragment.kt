/*
 * Shows the outcome screen for a digital-wallet cash-in, reached from the cash-in flow or from
 * history depending on the source argument. Details come from the navigation arguments when
 * present; otherwise the view model fetches them by cashInId, and the screen renders once its
 * cashInDetails LiveData emits. Rendering calls renderDetails, logs a display event and adds a
 * Compose card for any paid outstanding amount. The done button, and back within the flow, leave
 * the screen and reset the shared CashInFlowState.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.res.ResourceIdTable
import app.analytics2.CashInFlowState
import rating.prompt.onTransactionCompleted
import app.util.formatNumberString
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.PaidAmountCard
import com.velrerel.emoneymodule.platform.view.finalpage.BaseFinalPageFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import rating.prompt.CashInMode

@Instrumented
class UpgWalletFinalPageFragment :
    BaseFinalPageFragment<PaymentMethodFinalPageViewModel>() {
    override fun getLayoutId(): Int = LayoutIds.fragment_final_page


    // Inside the cash-in flow, back acts like the done button
    override fun handleBackNavigation() {
        if(getArgs().source == "flow"){
            // performClick runs the listener from setupClickListeners, so back here also resets
            // CashInFlowState instead of only navigating.
            binding.button.performClick()
        }else{
            super.handleBackNavigation()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            PaymentMethodFinalPageViewModelFactory(requireContext())
        )[PaymentMethodFinalPageViewModel::class.java]
    }

    private fun observeData() {
        viewModel.loading.observe(viewLifecycleOwner) { showLoading(it == true) }
        viewModel.cashInDetails.observe(viewLifecycleOwner) { onCashInLoaded(it) }
        // Any error event shows a generic message and pops back with navigateUp.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showMessage(getString(ResourceIdTable.errorMessage))
            findNavController().navigateUp()
        }
    }

    private fun setupClickListeners() {
        // setOnClickListener replaces any earlier listener, so the second call made from setupView
        // still leaves just one listener.
        binding.button.setOnClickListener {
            navigateBackSafely()
            CashInFlowState.reset()
        }
    }

    override fun getHistoryDetails(): CashInDetailsResponse? {
        // Prefers the fetched details and falls back to those passed in the arguments; it is null
        // when neither exists.
        return viewModel.cashInDetails.value ?: getArgs().cashinDetails
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        setupClickListeners()
        // With details in the arguments the page renders at once; otherwise setupView runs only
        // when the fetch emits through the observer set up in observeData.
        if (getArgs().cashinDetails == null) {
            viewModel.fetchCashInDetails(getArgs().cashInId)
        }
        else {
            setupView()
        }
    }

    /**
     * The emitted value is not used here; setupView reads it back through getHistoryDetails.
     */
    private fun onCashInLoaded(data: CashInDetailsResponse?) {
        setupView()
    }

    private val argsLazy by navArgs<UpgWalletFinalPageFragmentArgs>()
    private fun getArgs() = argsLazy

    private fun setupView() {
        setupClickListeners()
        renderDetails()
        hideToolbarIfHistory()
        trackDisplay()
        setupComposeContent()
    }

    private fun hideToolbarIfHistory() {
        if (getArgs().source == "history") {
            binding.toolbar.setVisible()
        }
    }

    private fun setupComposeContent() {
        // The card appears only when a positive amount was paid and the details report
        // isSuccessOperation true; null details skip it.
        if (hasOutstandingAmount() &&
            getHistoryDetails()?.isSuccessOperation == true
        ) {
            with(binding.composeView) {
                // Disposes the composition when the view tree's lifecycle is destroyed, which ties
                // it to the fragment's view rather than to the fragment itself.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    PaidAmountCard(paidOutstandingAmount = buildAmountText())
                }
            }
        }
    }

    private fun buildAmountText(): String {
        if (!hasOutstandingAmount()) {
            return ""
        }
        val value = getArgs().paidOutStandingAmount

        // A null currency still leaves a trailing space; for example, 25f with no currency yields
        // the formatted number followed by " ".
        val currency = getArgs().currency ?: ""

        val formatted = value.toDouble().formatNumberString()

        return "$formatted $currency"
    }

    private fun hasOutstandingAmount(): Boolean {
        return getArgs().paidOutStandingAmount > 0f
    }

    private fun trackDisplay() {
        // Without details, nothing is logged and onTransactionCompleted is not called.
        val details = getHistoryDetails() ?: return

        logEvent(
            "cashin_final_page_displayed",
            bundleOf(
                "amount" to details.walletReceivedAmount?.value,
                "source" to getArgs().source,
                "payment_method" to details.paymentMethod,
                "outstanding_paid" to hasOutstandingAmount(),
                "status" to if (details.isSuccess == true) {
                    "successful"
                } else {
                    "failed"
                }
            ),
            "cash_ins"
        )


        // Reports a completed transaction only for the in-flow source, passing the id as text.
        if (getArgs().source == "flow") onTransactionCompleted(CashInMode.CASH_IN, getArgs().cashInId.toString())
    }


}
