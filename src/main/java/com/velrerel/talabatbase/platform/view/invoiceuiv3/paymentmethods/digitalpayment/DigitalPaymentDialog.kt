/*
 * Shows a bottom sheet whose Compose content is driven by DigitalPaymentViewModel, taking wallet
 * details and payment method ids from navigation arguments. The view model is created in onCreate.
 * onViewCreated then binds the parsed arguments to it before attaching the observers and the
 * Compose content. When the view model emits a navigation event, the current UI state and ids go
 * back to the caller as a fragment result under DIGITAL_PAYMENT_DIALOG_REQUEST_KEY, and the dialog
 * closes. Analytics events from the view model are passed on to logEvent.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.talabatbase.databinding.LayoutDigitalPaymentDialogBinding
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import theme.Styles
import app.topup.Content

class DigitalPaymentDialog : BaseBottomSheetDialog() {

    /**
     * The navArgs delegate reads the arguments lazily through DigitalPaymentDialogArgs.fromBundle,
     * so a missing or null required argument throws only on first access, which happens in
     * onViewCreated.
     */
    private val navArgs by navArgs<DigitalPaymentDialogArgs>()
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: DigitalPaymentViewModel
    private lateinit var binding: LayoutDigitalPaymentDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Styles.bottomSheetDialogTheme)
        initViewModel()
    }

    private fun initViewModel() {
        val factory = DigitalPaymentViewModelFactory(requireContext())
        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes and the factory runs only when no instance is stored yet.
        mViewModel = ViewModelProvider(this, factory)[DigitalPaymentViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        configureDialog(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutDigitalPaymentDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // walletDetails arrives as a JSON string and is parsed here with Gson. The currency is the
        // session's, from the stored preferences.
        mViewModel.bindPaymentDetails(
            Gson().fromJson(navArgs.walletDetails, DigitalPaymentDetailsData::class.java),
            getPreferences().getCurrency(),
            navArgs.paymentMethodName,
            navArgs.paymentMethodId,
            navArgs.workflowId,
        )
        observeViewModel()
        setupComposeContent()
    }

    private fun observeViewModel() {
        mViewModel.navigationEvent.observe(
            viewLifecycleOwner,
            {
                // The bundle is filled from uiState at the moment the event fires, so it carries
                // the amount and wallet text last entered. The receiver must register with the
                // same request key and read these companion keys.
                setFragmentResult(
                    DIGITAL_PAYMENT_DIALOG_REQUEST_KEY,
                    bundleOf(
                        SELECTED_AMOUNT_KEY to mViewModel.uiState.amount.text,
                        SELECTED_WALLET_KEY to mViewModel.uiState.walletNumber.text,
                        IS_PAY_ALL_KEY to mViewModel.uiState.payAllToggle,
                        FEE_KEY to mViewModel.uiState.price,
                        PAYMENT_METHOD_ID_KEY to mViewModel.paymentMethodId,
                        WORKFLOW_ID_KEY to mViewModel.workflowId,
                        IS_CHANGE_WALLET_NUMBER_KEY to mViewModel.walletSelected,
                    )
                )
                dialog?.dismiss()
            }
        )

        mViewModel.analyticsEvents.observe(
            viewLifecycleOwner,
            {
                // A pair with a null bundle is still logged, with an empty bundle in its place.
                logEvent(it.first, it.second ?: bundleOf())
            }
        )
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        // The listener runs after the dialog is shown, when the bottom sheet behavior can be
        // changed.
        dialog.setOnShowListener { di ->
            expandBottomSheet(di)
        }
    }

    // Adjusts the bottom sheet behavior once the dialog is shown.
    private fun expandBottomSheet(di: DialogInterface) {
        // If the dialog is not a BottomSheetDialog, the cast yields null and neither the state nor
        // draggability is changed.
        val bottomSheetDialog = di as? BottomSheetDialog
        bottomSheetDialog?.behavior?.state = 3
        bottomSheetDialog?.behavior?.isDraggable = false
    }

    private fun setupComposeContent() {
        binding.composeView.apply {
            // Ties disposal to the view tree lifecycle, so the composition is released with the
            // fragment's view and not kept until the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each user action goes straight to a view model method. Back only dismisses, so
                // no fragment result is set and the caller receives nothing.
                Content(
                    uiState = mViewModel.uiState,
                    onWalletNumberChanged = mViewModel::onWalletNumberChanged,
                    onSuggestedNumberClicked = mViewModel::onSuggestionSelected,
                    onAmountChanged = mViewModel::onAmountChanged,
                    onToggleChanged = mViewModel::onPayAllToggled,
                    onConfirmButtonClicked = mViewModel::onContinueClicked,
                    onRetryClicked = mViewModel::requestPriceForCurrentAmount,
                    onBackClicked = { dialog?.dismiss() },
                )
            }
        }
    }

    /**
     * Keys shared between the fragment result sent here and whichever screen listens for it.
     */
    companion object {

        const val SELECTED_AMOUNT_KEY = "selected_amount"
        const val SELECTED_WALLET_KEY = "selected_wallet"
        const val IS_PAY_ALL_KEY = "is_pay_all"
        const val FEE_KEY = "fees"
        const val PAYMENT_METHOD_ID_KEY = "payment_method_id"
        const val WORKFLOW_ID_KEY = "workflow_id"
        const val DIGITAL_PAYMENT_DIALOG_REQUEST_KEY = "digital_payment_dialog"
        const val IS_CHANGE_WALLET_NUMBER_KEY = "is_change_wallet_number"
    }
}
