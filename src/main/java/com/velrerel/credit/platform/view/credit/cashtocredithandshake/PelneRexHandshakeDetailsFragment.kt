/*
 * Shows a credit payment handshake for one shipment in a Compose view, fed by a
 * PaymentHandShakeViewModel built in initViewModel. The shipment id and handshake details come
 * from navigation arguments, and the details go into the view model before its LiveData is
 * observed and the UI is composed. Confirming a tenure or choosing cash is passed to the view
 * model. Its payOnDelivery output opens the success sheet, and its navigationEvent output pops
 * this screen.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.ui.showCreditHandshake
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.credit.R
import com.velrerel.talabatbase.core.models.Payment
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.utility.extensions.registerBackPressCallback
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class PelneRexHandshakeDetailsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = com.velrerel.basemodule.R.layout.fragment_compose_view
    /**
     * The navArgs delegate builds this from the fragment arguments through fromBundle on first
     * access, so a missing or null argument throws at that point.
     */
    private val navArgs: PelneRexHandshakeDetailsFragmentArgs by navArgs()

    override fun initViewModel() {
        val viewModelFactory = PaymentHandShakeViewModelFactory(requireContext())
        // The view model is scoped to this fragment and stored in the base class's untyped
        // viewModel field, which every other method here casts back to PaymentHandShakeViewModel.
        viewModel = ViewModelProvider(this, viewModelFactory)[PaymentHandShakeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback body is empty, so a back press runs no action of its own on this screen.
        registerBackPressCallback { /* no-op */ }
    }

    override fun onDestroyView() {
        // Loading is hidden before the base class tears the view down, so a spinner started from
        // this screen is not left showing.
        hideLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Details are set first so that the observers and the composition below start from the
        // handshake passed in the arguments.
        loadHandshake()
        observeViewModel()
        setupCompose()
        registerResultListener()
    }

    private fun observeViewModel() = with(viewModel as PaymentHandShakeViewModel) {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        loading.observe(viewLifecycleOwner, { handleLoadingState(it) })
        payOnDelivery.observe(viewLifecycleOwner, { navigateToPayment(it) })
        navigationEvent.observe(viewLifecycleOwner, { navigateBack(it) })
    }

    private fun handleLoadingState(isLoading: Boolean) = if (isLoading) showLoading() else hideLoading()

    /**
     * The pop-up-to is inclusive, so this fragment leaves the back stack when the success sheet
     * opens, and its state is not saved.
     */
    private fun navigateToPayment(payment: Payment) = navigate(
        findNavController(),
        PelneRexHandshakeDirections.toPelneRexSuccessBottomSheet(payment), NavOptions.Builder().setPopUpTo(
            R.id.pelneRexHandshakeDetailsFragment, true, false
        ).build()
    )

    /**
     * The Unit argument only matches the observer's type, and each event pops one back stack
     * entry.
     */
    private fun navigateBack(unit: Unit) =
        findNavController().popBackStack()

    private fun onConfirmClicked(selectedTenure: Tenure) {
        trackEvent(
            "hs_accepted",
            bundleOf("module" to "payment_method_handshake", "payment_method" to "credit")
        )
        with(viewModel as PaymentHandShakeViewModel) {
            // creditInitialAmount and creditLineId are null when creditDetails has no value yet or
            // has no payLater part, and they are sent as null in that case.
            confirmPelneRex(
                ConfirmPelneRexRequest(
                    creditInitialAmount = creditDetails.value?.payLater?.creditInitialAmount,
                    creditLineId = creditDetails.value?.payLater?.creditLineId,
                    shipmentId = navArgs.shipmentId,
                    tenureInterest = selectedTenure.tenureInterest,
                    tenureValue = selectedTenure.tenureId
                )
            )
        }
    }

    private fun onPayCashClicked() {
        // Unlike the accept event, this one carries no payment_method, and the view model
        // continues the shipment with cash.
        trackEvent("hs_rejected", bundleOf("module" to "payment_method_handshake"))
        (viewModel as PaymentHandShakeViewModel).continueCash(
            navArgs.shipmentId
        )
    }

    private fun loadHandshake() {
        (viewModel as PaymentHandShakeViewModel).setCreditDetails(navArgs.creditHandShakeResponse)
    }

    private fun registerResultListener() {
        // The listener is registered on the activity's fragment manager, so results set by other
        // fragments there reach this one. With no activity nothing is registered, and the listener
        // goes away when this view's lifecycle is destroyed.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "change_to_credit",
            viewLifecycleOwner
        ) { _, bundle ->
            handleResult(bundle)
        }
    }

    // A result for another shipment closes this screen while the view model is idle.
    private fun handleResult(bundle: Bundle) {
        // getLong yields 0 when the key is missing, so such a bundle counts as another shipment
        // unless this one's id is 0. For example, with args id 42, result id 57 and an idle view
        // model, navigationEvent fires and navigateBack pops this screen.
        val id = bundle.getLong("shipment_id")
        with(viewModel as PaymentHandShakeViewModel) {
            if (navArgs.shipmentId != id && isIdle()) navigationEvent.call()
        }
    }

    private fun setupCompose() = with((binding as FragmentComposeViewBinding).composeView) {
        // The composition is disposed with the view's lifecycle, in step with the observers above.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // details stays null until the view model holds a value, and each later change
            // recomposes the handshake.
            val details by (viewModel as PaymentHandShakeViewModel).creditDetails.observeAsState()
            MaterialTheme {
                showCreditHandshake(
                    onConfirmClicked = ::onConfirmClicked,
                    onPayCashClicked = ::onPayCashClicked,
                    details = details
                )
            }
        }
    }

}
