/*
 * Shows a Compose payment-details screen for repaying a loan from a digital wallet. Validation
 * data comes from the navigation arguments, or from the view model when the arguments hold none,
 * and is copied into the view model's UI state. The screen's callbacks send edits to the view
 * model. Next checks the wallet number and amount, logs an analytics event and requests a loan
 * preview. When the view model emits a preview response, the fragment navigates to the preview
 * screen. A fragment result from the review screen clears the wallet number.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import analytics.ErrorField
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.feedback.paymentDetailsScreen
import app.res.LayoutIds

@Instrumented
class DigitalWalletLoanInputFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Set from the arguments in onCreate and read in onViewCreated. It is cleared before
     * navigating to the preview, so a recreated view calls loadLoanValidation instead of
     * reapplying the argument data.
     */
    private var loanValidation: DigitalPaymentLoanValidation? = null

    /**
     * Parsed on first access (in onCreate). Missing arguments throw IllegalStateException.
     */
    private val navArgs by NavArgsLazy(DigitalWalletLoanInputFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")

    }

    /**
     * Getter evaluated on every access, not cached.
     */
    private val viewModel get() = getViewModel<DigitalWalletPaymentDetailsViewModel>()

    private fun setupPaymentScreen() {
        (getBinding() as FragmentEmptyWithComposeViewBinding).composeView.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed along with
            // the view and not kept until the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Nothing is drawn until validation data is in the UI state, from either the
                // arguments or loadLoanValidation.
                if (viewModel.getUiState().validation != null) {
                    paymentDetailsScreen(
                        validationData = viewModel.getUiState(),
                        onBackClick = { onBackCLicked() },
                        onNextClick = { onNextClick() },
                        onPhoneChanged = { onPhoneChanged(it) },
                        onAmountChanged = { onAmountChanged(it) },
                        onSuggestionClicked = { onSuggestionClicked() },
                        onUseDueAmountClicked = { onUseDueAmountClicked(it) }
                    )
                }
            }
        }
    }

    private fun navigateToLoanPreview(loanPreviewResponse: LoanPreviewResponse) {
        loanValidation = null
        // Clears any amount error before leaving, so the form does not show a stale error later.
        viewModel.setUiState(viewModel.getUiState().copy(isAmountError = false))

        val paymentType = navArgs.paymentType
        // Trimmed the same way as in onNextClick, so the number that was checked is the one passed
        // on.
        val walletNumber = viewModel.getUiState().walletNumber.text.trim()
        // Missing validation gives empty strings, not nulls, as navigation arguments.
        val paymentMethodName = viewModel.getUiState().validation?.paymentMethod.orEmpty()
        val paymentMethodDisplayName =
            viewModel.getUiState().validation?.paymentMethodDisplayName.orEmpty()

        val action = GeneralDigitalWalletPaymentDetailsDirections.toLoanPaymentPreview(
            loanPreviewResponse,
            paymentType,
            paymentMethodName,
            paymentMethodDisplayName,
            walletNumber
        )
        navigateTo(findNavController(), action)
    }

    private fun observeViewModel() {
        viewModel.apply {
            isLoading().observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            // Navigation to the preview happens only when this LiveData emits a response.
            getLoanPreviewEvent().observe(viewLifecycleOwner) {
                navigateToLoanPreview(it)
            }
        }
    }

    private fun onNextClick() {
        viewModel.apply {
            val walletNumber = getUiState().walletNumber
            val amountInput = getUiState().amount

            // Built before validation, so input_value records the amount as typed. The outstanding
            // and overdue values are null when validation is absent.
            val bundle = bundleOf(
                "outstanding_amount" to getUiState().validation?.outstandingAmount,
                "overdue_amount" to getUiState().validation?.overdueAmount,
                "input_value" to amountInput
            )

            // isAmountError is read only after validateAmount has run, so any flag it sets for
            // this input is seen.
            validateAmount(amountInput)

            val validWalletNumber = validateWalletNumber(walletNumber.text.trim())
            val validAmountInput = !getUiState().isAmountError
            // A preview is requested only when both checks pass.
            if (validWalletNumber && validAmountInput) {
                requestLoanPreview(amountInput)
                bundle.apply {
                    putBoolean("error_displayed", false)
                    putString("error_field", ErrorField.NULL.getFieldName())
                }

            } else {
                bundle.putBoolean("error_displayed", true)
                // Valid wallet with a bad amount gives AMOUNT. Bad wallet with a valid amount
                // gives WALLET_NUMBER. Both bad gives ALL.
                if (validWalletNumber && !validAmountInput) {
                    bundle.putString("error_field", ErrorField.AMOUNT.getFieldName())
                } else if (!validWalletNumber && validAmountInput) {
                    bundle.putString("error_field", ErrorField.WALLET_NUMBER.getFieldName())
                } else {
                    bundle.putString("error_field", ErrorField.ALL.getFieldName())
                }
            }
            // Logged on every Next click, whether or not validation passed.
            logCreditEvent("request_inputs_confirmed", bundle)
        }
    }

    private fun onAmountChanged(amount: String) {
        viewModel.onAmountChanged(amount)
    }

    private fun onBackCLicked() {
        val navController = findNavController()
        // A NavHostController is popped through the instrumented NavigationController wrapper; any
        // other controller is popped directly.
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
    }

    private fun onPhoneChanged(phone: TextFieldValue) {
        viewModel.onWalletNumberChanged(phone)
        // Editing the number clears its error flag straight away.
        viewModel.setUiState(viewModel.getUiState().copy(isPhoneNumberError = false))
    }

    private fun onSuggestionClicked() {
        viewModel.setUiState(viewModel.getUiState().copy(isAmountEmpty = false))
        // validation may be null; in that case suggestion_name is logged as null.
        viewModel.getUiState().validation.apply {
            logCreditEvent(
                "suggestion_clicked",
                bundleOf(
                    "suggestion_name" to this?.frequentWalletNumber
                )
            )
        }
    }

    private fun onUseDueAmountClicked(amount: Double) {
        // The due amount arrives as a Double and goes through a separate view-model method from
        // the typed-string path.
        viewModel.onAmountValueChanged(amount)
    }

    // The review screen reports an invalid wallet number; clear it so it can be re-entered.
    private fun registerInvalidWalletListener() {
        // Registered in onViewCreated. The key must match the one the review screen sets.
        setFragmentResultListener("loan_payment_review_invalid_wallet") { _, _ ->
            viewModel.clearWalletNumber()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentEmptyWithComposeView
    }

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the same view model is returned until the
        // fragment is finally destroyed.
        DigitalPaymentLoanViewModelFactory(requireContext()).also {
            val viewModel = ViewModelProvider(
                this,
                it
            )[DigitalWalletPaymentDetailsViewModel::class.java]
            setViewModel(viewModel)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied once per fragment creation. navigateToLoanPreview may later set it to null.
        loanValidation = navArgs.digitalWalletData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With argument data, isAmountEmpty is true only when frequentWalletNumber is non-blank;
        // null or "   " gives false. Without argument data, the view model loads it.
        loanValidation?.apply {
            viewModel.setUiState(
                viewModel.getUiState().copy(
                    validation = this,
                    isAmountEmpty = !this.frequentWalletNumber.isNullOrBlank(),
                    countryMobileCode = viewModel.getCountryCallingCode()
                )
            )
        } ?: apply {
            viewModel.loadLoanValidation()
        }
        // The listener and observers are registered on every view creation, before and after the
        // screen is set up.
        registerInvalidWalletListener()
        setupPaymentScreen()
        observeViewModel()
    }
}
