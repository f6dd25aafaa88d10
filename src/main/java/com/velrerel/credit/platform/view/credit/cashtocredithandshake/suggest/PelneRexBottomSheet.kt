/*
 * Shows a bottom sheet for one shipment that the user cannot dismiss, with two choices: view the
 * credit details or continue with cash. Each click logs an event and calls
 * PaymentHandShakeViewModel with args.shipmentId. The fragment then reacts to the view model's
 * LiveData: it shows or hides loading, navigates when details arrive, pops back on a navigation
 * event, or shows a toast for HTTP errors. The observers and the fragment result listener are
 * bound to the view lifecycle, so they are attached in onViewCreated and dropped with the view.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.suggest

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModel
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModelFactory
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.newrelic.agent.android.instrumentation.Instrumented
import network.HttpErrorException
import navigation.NavIds
import theme.Styles
import credit.ui.CreditOptionsContent

@Instrumented
class PelneRexBottomSheet : BaseBottomSheetDialog() {

    private val args: PelneRexBottomSheetArgs by navArgs()
    /**
     * The factory lambda runs lazily on first access, which is in observeViewModel, so
     * requireContext is only called once the fragment is attached.
     */
    private val viewModel by viewModels<PaymentHandShakeViewModel> { createViewModelFactory() }

    /**
     * The loading indicator is hidden first so it cannot outlive the sheet's view, because the
     * loading observer stops with the view lifecycle.
     */
    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        registerResultListener()
        trackDisplayed()
    }

    override fun getTheme(): Int = Styles.bottomSheetDialogTheme

    /**
     * The bottom-sheet behavior settings are applied from the show listener, once the dialog is
     * displayed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setShowListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CreditOptionsContent(::onViewCreditDetailsClicked, ::continueCashClicked)
            }
        }
    }

    private fun createViewModelFactory(): PaymentHandShakeViewModelFactory {
        return PaymentHandShakeViewModelFactory(requireContext())
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoadingChanged)
        viewModel.creditDetails.observe(viewLifecycleOwner, ::handleDetailsReceived)
        // Any emission pops the back stack, and the emitted value is ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handlePopBack(Unit) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { it?.let(::showErrorMessage) }
    }

    private fun setShowListener(dialog: Dialog) {
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialogInterface)
        }
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as? BottomSheetDialog
        bottomSheetDialog?.behavior?.state = 3
        // Together these settings stop the user from hiding, dragging away or cancelling the
        // sheet. It can only leave through one of the two buttons or a navigation.
        bottomSheetDialog?.behavior?.isHideable = false
        bottomSheetDialog?.behavior?.isDraggable = false
        bottomSheetDialog?.setCancelable(false)
    }

    private fun continueCashClicked() {
        logEvent(
            "hs_rejected", bundleOf(
                "module" to "payment_method_handshake"
            )
        )
        viewModel.continueCash(args.shipmentId)
    }

    private fun handleLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else dismissLoading()
    }

    private fun handleDetailsReceived(creditHandshakeDetails: PelneRexHandshakeDetails) {
        navigateToDirections(creditHandshakeDetails)
    }

    private fun handlePopBack(unit: Unit) {
        findNavController().popBackStack()
    }

    private fun navigateToDirections(creditHandshakeDetails: PelneRexHandshakeDetails) {
        // Only an explicit true opens the full details fragment. False or null opens the details
        // bottom sheet; for example, isFirstCreditShipment = null goes to toDetailsBottomSheet.
        val directions = if (creditHandshakeDetails.isFirstCreditShipment == true) {
            PelneRexBottomSheetDirections.toDetailsFragment(
                shipmentId = args.shipmentId,
                creditHandShakeResponse = creditHandshakeDetails
            )
        } else {
            PelneRexBottomSheetDirections.toDetailsBottomSheet(
                shipmentId = args.shipmentId,
                creditHandShakeResponse = creditHandshakeDetails
            )
        }
        // Popping up to pelneRexBottomSheet inclusively removes this sheet from the back stack, so
        // going back from either details screen does not reopen it.
        findNavController().navigate(
            directions,
            NavOptions.Builder()
                .setPopUpTo(NavIds.pelneRexBottomSheet, true)
                .build()
        )
    }

    private fun onViewCreditDetailsClicked() {
        logEvent(
            "credit_details_clicked", bundleOf(
                "module" to "payment_method_handshake"
            )
        )
        viewModel.fetchCreditDetails(args.shipmentId)
    }

    private fun showErrorMessage(exception: Any) {
        // runCatching swallows failures such as requireContext throwing when the fragment is
        // detached. Errors that are not an HttpErrorException show nothing.
        runCatching {
            if (exception is HttpErrorException) {
                Toast
                    .makeText(requireContext(), viewModel.toErrorMessage(exception), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    private fun registerResultListener() {
        // The listener is registered on the activity's fragment manager, so results set there
        // under "change_to_credit" reach this sheet. If the activity is null, nothing is
        // registered.
        activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "change_to_credit", viewLifecycleOwner, ::onResultReceived
            )
    }

    // A result for a different shipment means this sheet is no longer relevant.
    private fun onResultReceived(key: String, bundle: Bundle) {
        // getLong returns 0 when "shipment_id" is missing, so such a result dismisses the sheet
        // unless args.shipmentId is 0.
        val shipmentId = bundle.getLong("shipment_id")
        if (args.shipmentId != shipmentId) {
            dismiss()
        }
    }

    private fun trackDisplayed() {
        logEvent(
            "hs_displayed", bundleOf(
                "module" to "payment_method_handshake",
                "shipment_id" to args.shipmentId
            )
        )
    }
}
