/*
 * Amount step shared by the payment-method cash-ins. onViewCreated tells the view model which
 * method and sub-method it serves, makes sure an attempt id exists, then wires the views, the
 * observers and the terms result. Edits go to validateAmount, and the view model's amountError,
 * cashInReview and combinedState then drive the error text, the priced summary and the confirm
 * button. In MANUAL review mode, confirm only requests a review, and the review that comes back
 * opens the review sheet. In any other mode, confirm needs an existing review and starts the
 * operation with it. The attempt id is kept in the view model and sent both as the fallback nonce
 * and as initiateCashIn's last argument.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.settings3.DeviceInfo
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.databinding.FragmentPaymentMethodCashinAmountBinding
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.velrerel.utility.setVisibleIf
import kotlinx.coroutines.launch
import review.ReviewMode

/**
 * The amount of a cash-in by a payment method (card, payment token, digital wallet, bank
 * transfer), reached from the cash-in options, the wallet numbers and the token instructions. The
 * amount is checked against the method's range and priced by the server as it is typed (a bank
 * transfer is priced on confirm and reviewed in its sheet); a card asks for its terms first.
 * Confirm starts the operation and opens the method's own page: the card checkout, the wallet's
 * approval dialog or the payment token.
 */
class PaymentMethodCashInAmountFragment :
    BaseEMoneyFragment<PaymentMethodCashInAmountViewModel, FragmentPaymentMethodCashinAmountBinding>() {

    private val args by navArgs<PaymentMethodCashInAmountFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_payment_method_cashin_amount

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, PaymentMethodCashInAmountViewModelFactory(requireContext()))
            .get(PaymentMethodCashInAmountViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The method is set first, before the watcher and observers are attached.
        viewModel.setPaymentMethod(args.paymentMethod, args.subPaymentMethod)
        // The attempt id lives in the view model, so it survives view recreation. It is generated
        // only while still empty, so the same id goes with the operation.
        if (viewModel.attemptId.isEmpty()) viewModel.generateAttemptId()
        setupViews()
        observeViewModel()
        // The terms screen answers under this key. Setting isChecked fires the checked listener
        // when the value changes, so setLoading sees the new state too.
        setFragmentResultListener("termsAndConditionsBundle") { _, result ->
            binding.optionCheckBox.isChecked = result.getBoolean("termsAndConditionsAgreed")
        }
    }

    private fun setupViews() = with(binding) {
        methodTitleText.text = args.paymentMethod.displayName
        // The wallet number wins when present; otherwise the sub-method's name is used, or empty
        // text when neither exists.
        methodSubtitleText.text = args.walletNumber ?: args.subPaymentMethod?.name.orEmpty()
        currencyText.text = viewModel.getCurrencyValue()
        hintText.text = "${args.configurations.minAmount} - ${args.configurations.maxAmount} ${viewModel.getCurrencyValue()}"
        errorText.setGone()
        summaryLayout.setGone()
        // Only methods flagged requireTermsAndConditions show the checkbox; for the others,
        // termsConditionsChecked is sent as null.
        if (args.paymentMethod.requireTermsAndConditions) {
            optionLayout.setVisible()
            optionCheckBox.isChecked = args.configurations.isTermsConditionsChecked
            // The checkbox state goes to setLoading once for its initial value and again on each
            // toggle.
            viewModel.setLoading(optionCheckBox.isChecked)
            optionCheckBox.setOnCheckedChangeListener { _, checked -> viewModel.setLoading(checked) }
            // Tapping the terms text fetches them. The result arrives in termsAndConditions and
            // opens the terms screen.
            optionText.setOnClickListener { viewModel.fetchTermsAndConditions() }
        } else {
            optionLayout.setGone()
            optionCheckBox.setGone()
            optionText.setGone()
        }
        // Confirm is disabled only until combinedState first emits; from then on that flow alone
        // sets it.
        confirmText.isEnabled = false
        confirmText.setOnClickListener { onConfirmClicked() }
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.validateAmount(s?.toString(), args.configurations.minAmount, args.configurations.maxAmount)
            }
        })
    }

    private fun observeViewModel() {
        // Both loading sources drive the same progress bar, so whichever emitted last decides;
        // e.g. review loading false after base loading true hides it.
        viewModel.isLoading().observe(viewLifecycleOwner) { binding.progressBar.setVisibleIf(it) }
        viewModel.reviewLoading.observe(viewLifecycleOwner) { binding.progressBar.setVisibleIf(it) }
        viewModel.amountError.observe(viewLifecycleOwner) { message ->
            val text = message?.resolve(requireContext())
            binding.errorText.text = text.orEmpty()
            binding.errorText.setVisibleIf(text != null)
        }
        viewModel.cashInReview.observe(viewLifecycleOwner) { review ->
            if (review == null) {
                binding.summaryLayout.setGone()
                return@observe
            }
            binding.summaryLayout.setVisible()
            // e.g. a review value of 105 shows "105" followed by the currency code.
            binding.summaryValueText.text = "${review.value} ${viewModel.getCurrencyValue()}"
            binding.summaryNoteText.text = review.hint.orEmpty()
            // In MANUAL mode each new review opens the review sheet at once, provided the field
            // still parses as an amount.
            if (viewModel.reviewMode == ReviewMode.MANUAL) openReview(review)
        }
        viewModel.termsAndConditions.observe(viewLifecycleOwner) {
            navigateSafely(findNavController(), CashInAmountFragmentDirections.toTermsAndConditions(it))
        }
        viewModel.cashInInitiate.observe(viewLifecycleOwner, ::openOperation)
        viewModel.errorMessage.observe(viewLifecycleOwner) { (it as? GeneralEMoneyErrorResponse)?.message?.let(::showErrorMessage) }
        viewModel.generalError.observe(viewLifecycleOwner) { it?.message?.let(::showErrorMessage) }
        // combinedState is collected only while the view is at least STARTED, and collection
        // restarts on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.combinedState.collect { binding.confirmText.isEnabled = it }
            }
        }
    }

    private fun amount(): Int? = binding.amountInput.text?.toString()?.toIntOrNull()

    private fun onConfirmClicked() {
        val amount = amount() ?: return
        // In MANUAL mode confirm only sends the review request with the amount and sub-method id;
        // the reply opens the sheet through the cashInReview observer.
        if (viewModel.reviewMode == ReviewMode.MANUAL) {
            viewModel.requestReview(PaymentMethodCashInReviewRequest(amount = amount, subPaymentMethodId = args.subPaymentMethod?.id))
            return
        }
        // Without a priced review (e.g. pricing not yet back), the click does nothing.
        val review = viewModel.cashInReview.value ?: return
        // The nonce is the review's key when the server gave one, else the attempt id. The attempt
        // id also goes as the last argument, and the reviewed value is taken from the view model.
        viewModel.initiateCashIn(
            CashInOperationInitiateRequest(
                referenceNumber = args.walletNumber,
                amount = amount,
                nonce = review.key ?: viewModel.attemptId,
                reviewedAmount = viewModel.reviewValue,
                requestId = args.requestId,
                termsConditionsChecked = binding.optionCheckBox.isChecked.takeIf { args.paymentMethod.requireTermsAndConditions },
                subPaymentMethodId = args.subPaymentMethod?.id
            ),
            DeviceInfo.getSerialNumber(context),
            viewModel.attemptId
        )
    }

    private fun openReview(review: CashInReviewResponse) {
        // No sheet opens when the field no longer parses as an Int.
        val amount = amount() ?: return
        navigateSafely(
            findNavController(),
            CashInAmountFragmentDirections.toPaymentMethodReview(
                review, args.paymentMethod, viewModel.getCurrencyValue(), amount, args.subPaymentMethod
            )
        )
    }

    /** The started operation goes on to the method's own page. */
    private fun openOperation(response: CashInOperationInitiateResponse) {
        // CMI goes to its checkout with the method, and DIGITAL_WALLET uses the same dialog choice
        // as the wallet top-up. Every other type opens the payment token screen with the
        // response's amount, token, expiry and request id.
        val directions = when (args.paymentMethod.type) {
            PaymentMethodType.CMI -> CashInAmountFragmentDirections.toCmiOperation(response, args.paymentMethod)
            PaymentMethodType.DIGITAL_WALLET -> walletOperationDirections(response)
            else -> CashInAmountFragmentDirections.toPaymentMethodToken(
                args.configurations,
                args.paymentMethod,
                ActiveCashInTransactionDetails(response.amount, response.token, response.expireDate, response.requestId),
                TOKEN_SOURCE
            )
        }
        navigateSafely(findNavController(), directions)
    }

    private companion object {
        /**
         * Marks the token screen as opened from this amount screen; the options screen passes its
         * own cashInSource instead.
         */
        const val TOKEN_SOURCE = "cash_in_amount"
    }
}
