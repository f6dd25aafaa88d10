/*
 * Shows the M2M cash-in review as a bottom sheet and drives the confirm, PIN and submit sequence.
 * The Compose ReviewCard renders the navigation arguments, and tapping Next logs an event and
 * opens PIN verification. The PIN screen's fragment result under key_verify_pin then triggers
 * submitTransaction on the view model with the same arguments plus the device serial number.
 * View-model LiveData drives the sheet from there: loading toggles the spinner, a non-null result
 * opens the final page, and error responses or exceptions become popups. The result listener and
 * the observers are registered in onViewCreated, so they are tied to the view's lifecycle.
 */
package com.velrerel.emoneymodule.platform.view.m2m.review

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cashin.review2.ReviewCard
import app.common.composeWithAnalytics
import network.HttpErrorException
import app.printer.state.PrinterState
import app.printer.state.TypedRange
import app.res.DrawableIds
import app.res.StyleIds
import app.settings3.DeviceInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.IOException

class M2MReviewBottomSheet(
    private val viewModelFactory: ViewModelProvider.Factory? = null
) : BaseEMoneyBottomSheetDialog() {

    private val args by navArgs<M2MReviewBottomSheetArgs>()

    private val viewModel: M2MReviewViewModel by viewModels { createViewModelFactory() }

    /**
     * Called lazily on first view-model access. A factory passed to the constructor wins;
     * otherwise a default one is built from the context, which requireContext needs to be attached
     * at that time.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory ?: M2MReviewViewModelFactory(requireContext())
    }

    private fun submitReview() {
        // The amounts come straight from the navigation arguments, and a null reviewed value from
        // the review response is sent as 0.0.
        viewModel.submitTransaction(
            paymentMethod = args.paymentMethod,
            serialNumber = DeviceInfo.getSerialNumber(context),
            referenceNumber = args.referenceNumber,
            amount = args.amount,
            reviewedAmount = args.reviewResponse.value ?: 0.0
        )
    }

    private fun navigateToPinVerify() {
        navigateTo(
            findNavController(),
            M2MReviewBottomSheetDirections
                .actionToVerifyPinCode(PinOperation.M2M_FLOW)
        )
    }

    private fun proceedAfterConfirm() {
        // Branches on the shared printer state; each branch navigates to PIN verification with the
        // M2M_FLOW operation.
        if (PrinterState.instance.isConnected) {
            navigateToPinFlow()
        } else {
            navigateToPinVerify()
        }
    }

    private fun navigateToPinFlow() {
        navigateTo(
            findNavController(),
            M2MReviewBottomSheetDirections.actionToVerifyPinCode(
                PinOperation.M2M_FLOW
            )
        )
    }

    private fun onNextClicked() {
        logEvent("m2m_confirm_clicked")
        proceedAfterConfirm()
    }

    override fun getTheme(): Int {
        return StyleIds.bottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        configureDialog(dialog)
        return dialog
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.setOnShowListener { onDialogShown(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeWithAnalytics {
            ReviewCard(
                reviewResponse = args.reviewResponse,
                currency = args.currency,
                onNextClicked = ::onNextClicked
            )
        }
    }

    /**
     * Opens the sheet fully expanded and locks dragging so it cannot be swiped down, while a tap
     * outside still cancels it. A dialog that is not a BottomSheetDialog is left unchanged.
     */
    private fun onDialogShown(dialog: DialogInterface) {
        val sheet = dialog as? BottomSheetDialog

        sheet?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        sheet?.behavior?.isDraggable = false
        sheet?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("m2m_review_shown")
        observeViewModel()
        registerPinResultListener()
    }

    private fun registerPinResultListener() {
        // Registered on each view creation. The listener fires when the PIN screen sets a result
        // under this key, and only then is the transaction submitted.
        setFragmentResultListener("key_verify_pin") { key, bundle ->
            onPinVerified(key, bundle)
        }
    }

    private fun onPinVerified(key: String, bundle: Bundle) {
        // The result bundle is not inspected before submitting
        submitReview()
    }

    private fun observeViewModel() = viewModel.run {
        loading.observe(viewLifecycleOwner, ::handleLoading)
        result.observe(viewLifecycleOwner, ::handleFinalPage)
        // Only GeneralEMoneyErrorResponse values reach the popup; events of any other type are
        // dropped.
        errorEvent().observe(viewLifecycleOwner) { (it as? GeneralEMoneyErrorResponse)?.let(::handleError) }
        error().observe(viewLifecycleOwner) {
            handleException(this, it)
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun handleFinalPage(data: NormeTecPageData?) {
        // Null results are ignored, so the sheet stays where it is until the view model posts page
        // data.
        if (data == null) return

        navigateTo(
            findNavController(),
            M2MReviewBottomSheetDirections
                .actionToNormeTecPage(
                    source = "flow",
                    normeTecPageData = data
                )
        )
    }

    private fun handleError(errorResponse: GeneralEMoneyErrorResponse) {
        showErrorPopup(errorResponse, primaryImageRangeType = TypedRange(DrawableIds.errorIcon))
    }

    private fun handleException(
        viewModel: M2MReviewViewModel,
        errorObject: Any?
    ) {
        try {
            // The two checks are independent. An HttpErrorException shows its status code and
            // message, an IOException shows the generic network error, and any other object shows
            // nothing.
            if (errorObject is HttpErrorException) {
                showHttpError(errorObject.code(), errorObject.message())
            }

            if (errorObject is IOException) {
                showNetworkError()
            }
        } catch (e: Exception) {
            // Failures while reporting the error are ignored
        }
    }
}
