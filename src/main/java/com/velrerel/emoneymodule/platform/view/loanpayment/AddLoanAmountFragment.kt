/*
 * Screen where the user types a loan payment amount, checked against limits the view model loads.
 * Loaded validations are kept in loanPaymentValidations; each text change runs validateAmount,
 * which shows or clears an inline error, shows or hides binding.g, and enables or disables
 * binding.c through its activated state. A tap on binding.c runs submitAmount, which uses that
 * activated state as its gate, checks the owned balance, and asks the view model for a preview.
 * The preview result then drives navigation, and view model events can raise error popups. Error
 * analytics are sent at most once per key for each fragment instance.
 */
package com.velrerel.emoneymodule.platform.view.loanpayment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.printer.state.TypedRange
import app.res.ColorRes2
import app.res.ImageIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.settings3.DecimalInputFilter
import app.util.FontSpan
import app.util.FormatUtils
import app.util.dpToPx
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.MessageDetailsResponse
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.databinding.LayoutAddLoanAmountBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class AddLoanAmountFragment : BaseEMoneyFragment<AddLoanAmountViewModel, LayoutAddLoanAmountBinding>() {
    override fun getLayoutId(): Int = LayoutIds.layoutAddLoanAmount

    // Keys of error events already logged, so each error is reported only once.
    private val trackedErrorKeys = HashSet<String>()

    /**
     * Null until the first validations event arrives; until then validateAmount returns early and
     * typing is ignored.
     */
    private var loanPaymentValidations: LoanPaymentValidationsResponse? = null

    override fun handleBackNavigation() {
        findNavController().popBackStack()
    }

    override fun initViewModel() {
        val factory = AddLoanAmountViewModelFactory(requireContext())

        viewModel = ViewModelProvider(this, factory)[AddLoanAmountViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so limits and balance reload whenever the user returns to this
        // screen.
        viewModel.loadValidations(false)
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        bindClickListeners()
        observeViewModel()

    }

    private fun setupViews() {
        val toolbarText = getString(StringIds.addLoanAmountTitle)
        setupToolbar(toolbarText, binding.h)
        binding.m.text = viewModel.appCurrency
        binding.l.text = viewModel.appCurrency
        setContinueActivationState(false)

        // Input is capped at nine characters, and DecimalInputFilter(2) also applies, before the
        // text reaches the watcher.
        binding.d.filters = arrayOf(
            InputFilter.LengthFilter(9),
            DecimalInputFilter(2)
        )

        binding.d.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // Runs on every edit, including programmatic setText from fillSuggestedAmount,
                    // so prefilled amounts are validated too.
                    validateAmount(editable.toString())
                }
            }
        )
    }

    private fun bindClickListeners() {
        binding.m.setOnClickListener {
            focusAmountInput(it)
        }
        binding.c.setOnClickListener {
            submitOnClick(it)
        }
        binding.o.setOnClickListener {
            fillSuggestedAmount(it)
        }
    }

    private fun observeViewModel() {
        viewModel.validationsEvent.observe(viewLifecycleOwner, ::handleValidationsLoaded)
        // Payloads that are not a MessageResponse become an empty string, which handleErrorMessage
        // ignores.
        viewModel.httpErrorEvent.observe(viewLifecycleOwner) { handleErrorMessage((it as? MessageResponse)?.message.orEmpty()) }
        viewModel.validationFailureEvent.observe(viewLifecycleOwner, ::handleInsufficientBalanceEvent)
        viewModel.loanPreviewEvent.observe(viewLifecycleOwner, ::navigateToLoanPreview)
        // A null loading value counts as not loading.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { showLoading(it == true) }
        viewModel.messageDetailsLiveData.observe(viewLifecycleOwner) { showErrorDialog(it as? MessageDetailsResponse) }
    }

    /**
     * The Boolean decides whether text already typed is checked against the new limits; balance
     * and warning are refreshed either way.
     */
    private fun handleValidationsLoaded(validations: Pair<LoanPaymentValidationsResponse?, Boolean>) {
        val response = validations.first
        val shouldValidateCurrentAmount = validations.second

        loanPaymentValidations = response
        refreshBalanceAndWarning()
        if (shouldValidateCurrentAmount) {
            validateAmount(binding.d.text.toString())
        }
    }

    private fun handleErrorMessage(message: String) {
        if (message.isBlank()) {
            return
        }

        showAmountError(message)
    }

    private fun handleInsufficientBalanceEvent(unit: Unit) {
        showInsufficientBalanceError()
        // showInsufficientBalanceError leaves the button state alone, so continue is re-enabled
        // here to let the user retry after the popup.
        setContinueActivationState(true)
    }

    private fun navigateToLoanPreview(response: LoanPreviewResponse) {
        // The payment method is always FINTECH_WALLET from this screen.
        navigate(
            findNavController(),
            AddLoanAmountFragmentDirections.actionAddLoanAmountFragmentToLoanPaymentPreview(
                previewResponse = response,
                paymentMethod = PaymentMethodsType.FINTECH_WALLET.value
            )
        )
    }

    private fun showErrorDialog(response: MessageDetailsResponse?) {
        if (response == null || response.message.isBlank()) {
            return
        }

        val errorTitle = response.message
        val errorMessage = response.detailsMessage

        // A single BACK action is offered; the popup title comes from message and the body from
        // detailsMessage.
        val actions = listOf(
            ErrorAction(
                text = getString(ResourceIdTable.backActionTitle),
                type = ErrorActionType.BACK.value
            )
        )

        showErrorPopup(
            response = GeneralEMoneyErrorResponse(
                _message = errorTitle,
                _details = errorMessage,
                actions = actions,
            ),
            primaryImageRangeType = TypedRange(ImageIds.errorDialogImage)
        )
    }

    /**
     * Missing validations fall back to 0.0, so the balance reads as a formatted zero and binding.g
     * is hidden. Overdue takes priority: with overdue 20 and outstanding 300, only the overdue
     * warning and colours are used.
     */
    private fun refreshBalanceAndWarning() {
        binding.k.text = FormatUtils.formatNumber(loanPaymentValidations?.ownedBalance ?: 0.0)

        val overdueAmount = loanPaymentValidations?.overdueAmount ?: 0.0
        val outstandingAmount = loanPaymentValidations?.outstandingAmount ?: 0.0

        when {
            overdueAmount > 0 -> {
                val warning = getString(StringIds.overdueAmountWarning)
                showWarning(
                    overdueAmount,
                    warning,
                    ColorRes2.overdueWarningBackground,
                    ColorRes2.overdueWarningText
                )
            }

            outstandingAmount > 0 -> {
                val warning = getString(StringIds.outstandingAmountWarning)
                showWarning(
                    outstandingAmount,
                    warning,
                    ColorRes2.outstandingWarningBackground,
                    ColorRes2.outstandingWarningText
                )
            }
            else -> binding.g.setGone()
        }
    }

    private fun showWarning(
        amount: Double,
        warningMessage: String,
        backgroundColorResId: Int,
        textColorResId: Int
    ) {
        showWarningText(amount, warningMessage)
        applyWarningColors(backgroundColorResId, textColorResId)
        // Shows binding.g only while binding.e is not visible, so a warning never appears
        // alongside an inline amount error.
        hideOverdueSectionIfNoError()
    }

    private fun showWarningText(
        amount: Double,
        warningMessage: String
    ) {
        val formattedAmount = createStyledCurrency(FormatUtils.formatNumber(amount))
        // TextUtils.concat keeps the font span of the styled amount, which a plain string join
        // would drop.
        binding.n.text =
            TextUtils.concat(warningMessage, " ", formattedAmount, " ", viewModel.appCurrency)
    }

    private fun applyWarningColors(
        backgroundColorResId: Int,
        textColorResId: Int
    ) {
        binding.g.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            backgroundColorResId
        )
        binding.n.setTextColor(ContextCompat.getColor(requireContext(), textColorResId))
    }

    private fun hideOverdueSectionIfNoError() {
        if (binding.e.visibility != View.VISIBLE) {
            binding.g.setVisible()
        }
    }

    /**
     * The span covers the whole amount string; any currency text is appended separately by the
     * caller.
     */
    private fun createStyledCurrency(dueAmount: String): SpannableString {
        val spannableString = SpannableString(dueAmount)
        val currencyFont = ResourcesCompat.getFont(requireContext(), ItemIds.amountFont)
        spannableString.setSpan(
            currencyFont?.let { FontSpan("", it) },
            0,
            dueAmount.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Every pass starts by disabling continue, clearing any error and hiding binding.g;
     * clearAmountError may show binding.g, and the next line hides it again. Text that does not
     * parse, such as an empty field or ".", leaves continue disabled and shows binding.g.
     */
    private fun validateAmount(etAmount: String) {
        val amount = etAmount.toDoubleOrNull()
        val validations = loanPaymentValidations ?: return
        setContinueActivationState(false)
        clearAmountError()
        binding.g.setGone()

        if (amount == null) {
            binding.g.setVisible()
            return
        }

        when {
            amount < validations.minimumAmount -> {
                val error = getString(
                    StringIds.minimumAmountError,
                    FormatUtils.formatNumber(validations.minimumAmount),
                    viewModel.appCurrency
                )
                showAmountError(error)
                trackErrorOnce(
                    "error_displayed",
                    bundleOf(
                        "error_type" to "input_box_error",
                        "error_name" to "below_min"
                    ),
                    "below_min"
                )
            }
            amount < validations.overdueAmount -> {
                setContinueActivationState(true)
                binding.g.setVisible()
            }
            validations.overdueAmount == 0.0 && amount < validations.outstandingAmount -> {
                setContinueActivationState(true)
                binding.g.setVisible()
            }
            // An amount equal to outstandingAmount is allowed and falls through to else.
            amount > validations.outstandingAmount -> {
                val error = getString(StringIds.maximumAmountError)
                showAmountError(error)
                trackErrorOnce(
                    "error_displayed",
                    bundleOf(
                        "error_type" to "input_box_error",
                        "error_name" to "above_max"
                    ),
                    "above_max"
                )
            }
            else -> setContinueActivationState(true)
        }
    }

    /**
     * Blank messages are ignored, so an empty server message never shows an empty error.
     */
    private fun showAmountError(error: String) {
        if (error.isBlank()) {
            return
        }

        val errorView = binding.e
        errorView.setVisible()
        binding.j.text = error
        setContinueActivationState(false)

        // mutate() keeps the error tint from spreading to other views that share this drawable's
        // state.
        binding.b.background?.mutate()
            ?.setTint(ContextCompat.getColor(requireContext(), ColorRes2.amountErrorTint))

        if (binding.g.isVisible) {
            binding.g.setGone()
        }
    }

    /**
     * Only acts when binding.e is visible, so repeated validation on valid input does not redo the
     * tint reset.
     */
    private fun clearAmountError() {
        if (binding.e.isVisible) {
            binding.e.setGone()
            binding.j.text = ""
            binding.b.background?.mutate()
                ?.setTint(ContextCompat.getColor(requireContext(), ColorRes2.amountDefaultTint))
            binding.g.setVisible()
        }
    }

    private fun setContinueActivationState(isEnabled: Boolean) {
        // The activated flag is the enable state that submitAmount reads; the view is never
        // actually disabled, so taps still reach the click listener.
        binding.c.isActivated = isEnabled
    }

    private fun focusAmountInput(view: View) {
        binding.d.requestFocus()
        showKeyboard(binding.d)
    }

    private fun submitOnClick(view: View) {
        submitAmount()
    }

    // Prefills the overdue amount, or the outstanding amount when nothing is overdue.
    private fun fillSuggestedAmount(view: View) {
        val overdueAmount = loanPaymentValidations?.overdueAmount ?: 0.0
        val outstandingAmount = loanPaymentValidations?.outstandingAmount ?: 0.0
        val formattedAmount = if (overdueAmount > 0) {
            FormatUtils.formatNumber(overdueAmount).replace(",", "")
        } else {
            FormatUtils.formatNumber(outstandingAmount).replace(",", "")
        }
        binding.d.setText(formattedAmount)
    }

    private fun submitAmount() {
        val amount = binding.d.text.toString().toDoubleOrNull()
        // Logged before the activation check, so taps while the button is dimmed are recorded too.
        trackPaymentAmountConfirmed(amount)

        if (!binding.c.isActivated) {
            return
        }

        val validations = loanPaymentValidations
        // Reached only if the button was activated but the text or the validations are unusable;
        // the error shown also deactivates continue.
        if (validations == null || amount == null) {
            setContinueActivationState(false)
            showAmountError(getString(ResourceIdTable.invalidAmountError))
            return
        }

        // The balance check happens locally, so no preview is requested when the amount exceeds
        // ownedBalance; an amount equal to the balance passes.
        if (amount > validations.ownedBalance) {
            showInsufficientBalanceError()
            return
        }

        viewModel.loadLoanPreview(amount)
    }

    private fun showInsufficientBalanceError() {
        // The analytics event is sent only on the first insufficient-balance popup, but the popup
        // itself appears every time.
        trackErrorOnce(
            "error_displayed",
            bundleOf(
                "error_type" to "popup",
                "error_name" to "Insufficient_balance"
            ),
            "Insufficient_balance"
        )
        // The popup offers one CASHIN action, can be dismissed, and its image is bounded to 50dp.
        showErrorPopup(
            response = GeneralEMoneyErrorResponse(
                _message = getString(StringIds.insufficientBalanceTitle),
                _details = getString(StringIds.insufficientBalanceMessage),
                actions = listOf(
                    ErrorAction(
                        text = getString(StringIds.cashInAction),
                        type = ErrorActionType.CASHIN.value
                    )
                ),
            ),
            cancelable = true,
            primaryImageRangeType = TypedRange(DrawableIds.insufficientBalanceImage, max = 50.dpToPx()),
        )
    }

    private fun trackErrorOnce(
        eventName: String,
        params: Bundle,
        trackingKey: String
    ) {
        // Duplicate keys are ignored silently, so repeating the same invalid input does not log
        // the error again.
        if (trackingKey in trackedErrorKeys) {
            return
        }

        trackedErrorKeys += trackingKey
        logCreditEvent(eventName, params)
    }

    private fun trackPaymentAmountConfirmed(amount: Double?) {
        // button_state reflects the activated flag at tap time; the validation fields are null
        // when nothing has loaded yet.
        val params = bundleOf(
            "button_state" to if (binding.c.isActivated) {
                "Default"
            } else {
                "dimmed"
            },
            "input_value" to amount,
            "owned_balance" to loanPaymentValidations?.ownedBalance,
            "outstanding_amount" to loanPaymentValidations?.outstandingAmount,
            "overdue_amount" to loanPaymentValidations?.overdueAmount
        )

        logCreditEvent("payment_amount_confirmed", params)
    }
}
