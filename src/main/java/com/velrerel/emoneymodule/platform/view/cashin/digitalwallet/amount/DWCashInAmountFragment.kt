/*
 * Drives the amount step of a wallet top-up. onViewCreated sets the fixed texts and the amount
 * watcher, subscribes to the view model, then asks for the outstanding amount. Each edit goes to
 * validateAmount, and the error it posts sets both the error text and whether confirm is enabled.
 * Confirm sends the wallet number, the parsed amount and the view model's requestId to
 * initiateCashIn. The response from initiateData is routed through walletOperationDirections,
 * which PaymentMethodCashInAmountFragment also uses for its DIGITAL_WALLET case.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.StringIds
import app.settings3.DeviceInfo
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.DWCashInInitiateRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.databinding.FragmentPaymentMethodCashinAmountBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.velrerel.utility.setVisibleIf
import validation.AmountValidation

/**
 * The amount of a top-up from the retailer's own wallet, for the wallet number and the
 * wallet's range its Args carry. The amount is checked against that range as it is typed, an
 * Instant Plus amount still owed is shown, and confirm starts the operation and opens the
 * wallet's approval dialog (the Etisalat one for an Etisalat wallet).
 */
class DWCashInAmountFragment :
    BaseEMoneyFragment<DWCashInAmountViewModel, FragmentPaymentMethodCashinAmountBinding>() {

    private val args by navArgs<DWCashInAmountFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_payment_method_cashin_amount

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, DWCashInAmountViewModelFactory(requireContext()))
            .get(DWCashInAmountViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // This is requested on every view creation, so returning to the screen asks for the
        // outstanding amount again.
        viewModel.fetchOutstandingAmount()
    }

    private fun currency(): String = sharedPrefHelper.currencyCode()

    private fun setupViews() = with(binding) {
        methodSubtitleText.text = args.walletNumber
        currencyText.text = currency()
        // The hint shows the allowed range; e.g. a minAmount of 10 and a maxAmount of 5000 gives
        // "10 - 5000" followed by the currency code.
        hintText.text = "${args.configurations.minAmount} - ${args.configurations.maxAmount} ${currency()}"
        // Every optional part starts hidden. The summary appears only once an outstanding amount
        // arrives, and this flow never shows the option row.
        errorText.setGone()
        summaryLayout.setGone()
        optionLayout.setGone()
        optionCheckBox.setGone()
        optionText.setGone()
        // Confirm stays disabled until a validation result arrives with no error and the field
        // parses as an Int.
        confirmText.isEnabled = false
        confirmText.setOnClickListener { onConfirmClicked() }
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit is validated, including one that clears the field; the raw text (null
                // when there is no Editable) goes with the range from the Args.
                viewModel.validateAmount(s?.toString(), args.configurations.minAmount, args.configurations.maxAmount)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.isLoading().observe(viewLifecycleOwner) { binding.progressBar.setVisibleIf(it) }
        // A TooLow or TooHigh result is turned into a localized message carrying the limit and the
        // currency; null means no error.
        viewModel.amountErrorData.observe(viewLifecycleOwner) { error ->
            val text = when (error) {
                is AmountValidation.TooLow -> AmountMessage.BelowMin(error.minAmount, currency()).resolve(requireContext())
                is AmountValidation.TooHigh -> AmountMessage.AboveMax(error.maxAmount, currency()).resolve(requireContext())
                null -> null
            }
            binding.errorText.text = text.orEmpty()
            binding.errorText.setVisibleIf(text != null)
            // Both conditions are needed: e.g. an empty field or "12.5", which toIntOrNull
            // rejects, keeps confirm disabled even when no error is posted.
            binding.confirmText.isEnabled = error == null && amount() != null
        }
        viewModel.outstandingData.observe(viewLifecycleOwner) { outstanding ->
            if (outstanding?.hasOutStandingAmount() != true) return@observe
            binding.summaryLayout.setVisible()
            binding.summaryTitleText.text = getString(StringIds.outstandingTitle)
            binding.summaryValueText.text = outstanding.getOutstandingWithCurrency()
        }
        // A null initiate value is ignored, so only a real response navigates.
        viewModel.initiateData.observe(viewLifecycleOwner) { it?.let(::openOperation) }
        // Only a GeneralEMoneyErrorResponse with a message is shown; any other error value is
        // dropped.
        viewModel.errorData.observe(viewLifecycleOwner) { (it as? GeneralEMoneyErrorResponse)?.message?.let(::showErrorMessage) }
    }

    /**
     * The amount is read again from the field each time. It is null for empty or non-integer text
     * and for numbers outside the Int range.
     */
    private fun amount(): Int? = binding.amountInput.text?.toString()?.toIntOrNull()

    private fun onConfirmClicked() {
        // Nothing is sent when the field no longer parses as an Int.
        val amount = amount() ?: return
        // The last argument is null here, where PaymentMethodCashInAmountFragment passes its
        // attempt id.
        viewModel.initiateCashIn(
            DWCashInInitiateRequest(args.walletNumber, amount, viewModel.requestId),
            DeviceInfo.getSerialNumber(context),
            null
        )
    }

    /** The started operation waits for the wallet app's approval in its dialog. */
    private fun openOperation(response: CashInOperationInitiateResponse) =
        navigateSafely(findNavController(), walletOperationDirections(response))
}

/** A wallet top-up's approval dialog: the Etisalat one for an Etisalat wallet, else the common one. */
internal fun walletOperationDirections(response: CashInOperationInitiateResponse): NavDirections =
    if (response.walletType.equals("etisalat", true)) CashInAmountFragmentDirections.toDwEtisalatOperation(response)
    else CashInAmountFragmentDirections.toDwCashInOperation(response)
