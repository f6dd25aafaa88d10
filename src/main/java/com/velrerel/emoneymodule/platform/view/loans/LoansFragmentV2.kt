/*
 * Hosts the loans screen, whose content is a Compose route fed by the shared view model, and turns
 * that model's events into navigation, analytics and status bar changes. After the view exists,
 * onViewCreated starts loading active loans and then subscribes to the model's live data. Loaded
 * details log a page-open event and trigger a notification load for the loan's payment method. A
 * pay tap either navigates straight on or asks the model to validate a digital wallet payment, and
 * the result picks the next screen. The status bar color is swapped on creation and restored in
 * onDestroyView.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.ids.LayoutIds
import app.loans.ui.LoansRoute
import app.res.ColorRes2
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.databinding.FragmentLoansV2Binding
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented
class LoansFragmentV2 : BaseLoansFragment<FragmentLoansV2Binding>() {

    override fun getLayoutId() = LayoutIds.fragmentLoansV2

    /**
     * Resolved lazily on first access, so a fragment started without an arguments bundle throws
     * IllegalStateException at that point rather than at construction.
     */
    private val args: LoansFragmentV2Args by
        NavArgsLazy(LoansFragmentV2Args::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * Stays null until applyStatusBarColor runs, so onDestroyView restores nothing if the color
     * was never replaced.
     */
    private var originalStatusBarColor: Int? = null


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Error events only close the screen when it was opened from a deep link; any other source
        // leaves them disabled.
        viewModel.setErrorEventEnabled(args.source == "deeplink")
        viewModel.loadActiveLoans()
        applyStatusBarColor()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Disposing the composition with the view tree's lifecycle keeps the Compose content from
        // outliving the fragment's view.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            LoansRoute(
                viewModel = viewModel,
                onPayClicked = ::onPayLoansClicked,
                onBackPressed = ::onBackPressed,
                hasTransactionDetailsAccess = appPreferences?.isEmoneyPayCreditEnabled() ?: false,
                onInstallmentDetailsClicked = ::onInstallmentDetailsClicked,
            )
        }
        return view
    }


    override fun onDestroyView() {
        originalStatusBarColor?.let {
            requireActivity().window.statusBarColor = it
        }
        super.onDestroyView()
    }

    private fun navigateAfterPaymentInit(
        response: DWLoanPaymentInitResponse,
        walletType: String?,
        walletDisplayName: String?,
    ) {
        // A response without remainingTimeout leads to no navigation at all.
        response.remainingTimeout?.let { remainingTimeout ->
            if (remainingTimeout <= TIMEOUT) {
                navigateSafely(
                    findNavController(),
                    LoansFragmentDirections.toDWCashInTimeoutDialog(
                        requestId = response.id ?: return,
                        operationType = WalletOperationType.LOAN_PAYMENTS,
                        paymentMethod = viewModel.getDetailsLiveData().value?.paymentMethod
                    )
                )
            } else {
                navigateSafely(
                    findNavController(),
                    LoansFragmentDirections.toDWLoansOperationDialog(
                        dwLoanPaymentResponse = response,
                        paymentMethod = viewModel.getDetailsLiveData().value?.paymentMethod,
                        walletType = walletType ?: "",
                        walletDisplayName = walletDisplayName ?: "",
                    )
                )
            }
        }
    }

    private fun onInstallmentDetailsClicked() {
        logEvent(
            eventName = EVENT_INSTALLMENT_DETAILS_CLICKED,
            bundle = bundleOf("screen_name" to SCREEN_NAME)

        )
    }

    private fun onPayLoansClicked() {
        val paymentMethod = viewModel.getDetailsLiveData().value?.paymentMethod

        // The payment method is logged as it is, including when it is null.
        logCreditEvent(
            event = "pay_credit_clicked",
            params = paymentMethod.let { bundleOf("default_method" to it) }
        )

        // With no else branch, a null payment method or any value other than these two is ignored
        // after the analytics event.
        when (paymentMethod) {
            PaymentMethodsType.FINTECH_WALLET.value -> navigateSafely(
                findNavController(),
                LoansFragmentDirections.toActionOnly()
            )

            PaymentMethodsType.DIGITAL_WALLET.value -> viewModel.validatePayment()
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            loadingLiveData().observe(viewLifecycleOwner) { handleLoadingState(it) }
            getDetailsLiveData().observe(viewLifecycleOwner) { handleLoansDetails(it) }
            getNotificationLiveData().observe(viewLifecycleOwner) { handlePaymentNotification(it) }
            getValidationEvent().observe(viewLifecycleOwner) { handleDigitalPaymentValidation(it) }
            // The error payload is ignored; any error event pops the back stack.
            getErrorEvent().observe(viewLifecycleOwner) { handleNavigateBack(Unit) }
        }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        showLoading(isLoading)
    }

    private fun handleLoansDetails(details: LoansDetails) {
        // Runs on every details emission, so each new details value logs another page-open event
        // and requests the notification again.
        trackCreditPageOpened(
            loansSummary = details.loansSummary,
            source = args.source,
        )
        val paymentMethod = details.paymentMethod
        viewModel.loadLoansNotification(paymentMethod)
    }

    private fun handlePaymentNotification(notification: LoansPaymentNotification) {
        showNotificationWithDelay(
            notification,
            binding.paymentNotification,
            binding.rootLayout
        )
    }

    private fun handleDigitalPaymentValidation(validation: DigitalPaymentLoanValidation) {
        // With a pending transaction, the existing payment is resumed; otherwise a new digital
        // payment flow starts with the current payment method, or an empty string if none is
        // loaded.
        validation.pendingTransaction?.let {
            navigateAfterPaymentInit(
                response = it,
                walletType = validation.paymentMethod,
                walletDisplayName = validation.paymentMethodDisplayName
            )
        } ?: navigateSafely(
            findNavController(),
            LoansFragmentDirections.toDigitalPayment(
                validation,
                viewModel.getDetailsLiveData().value?.paymentMethod ?: ""
            )
        )
    }

    private fun handleNavigateBack(it: Unit) {
        val navController = findNavController()
        // Both branches pop the back stack; a NavHostController is routed through the
        // instrumentation wrapper.
        if (navController !is NavHostController) {
            navController.popBackStack()
        } else {
            NavigationController.popBackStack(navController)
        }
    }

    private fun applyStatusBarColor() {
        // The current color has to be saved before it is overwritten, or onDestroyView could not
        // put it back.
        originalStatusBarColor = requireActivity().window.statusBarColor
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), ColorRes2.statusBarColor)
    }

    companion object {
        /**
         * The cutoff for remainingTimeout in navigateAfterPaymentInit.
         */
        private const val TIMEOUT = 5
        private const val SCREEN_NAME = "credit_page"
        private const val EVENT_INSTALLMENT_DETAILS_CLICKED =
            "installment_details_clicked"
    }
}
