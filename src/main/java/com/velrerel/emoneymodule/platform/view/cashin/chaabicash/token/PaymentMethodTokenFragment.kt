/*
 * Shows a Compose cash-in screen for an active token inside a data-binding layout, polls the view
 * model for the operation status, and navigates when a result arrives. onCreateView fills the
 * screen from the navigation arguments and the view model's currency. onViewCreated registers the
 * paymentResult observer, starts the polling loop and logs an analytics event. A finished result
 * leads to the final page, and an expired one shows an error and returns to the amount page. Every
 * use of the view model casts the base type to PaymentMethodTokenViewModel, which holds because
 * initViewModel installs an instance of that class.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cashin.ui2.CashInScreen
import app.ids.ResourceIds
import app.ids.StringIds
import app.res.LayoutIds
import app.res.ViewIds
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions.ChaabiCashInstructionsAction
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import extensions.orZero
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class PaymentMethodTokenFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Arguments are read from the fragment's Bundle on first access, so a missing or null required
     * argument throws there rather than at navigation time.
     */
    private val args: PaymentMethodTokenFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.emptyWithComposeView

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance and its
        // paymentResult survive view recreation.
        setViewModel(
            ViewModelProvider(
                this,
                PaymentMethodTokenViewModelFactory(requireContext())
            ).get(PaymentMethodTokenViewModel::class.java)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The cast needs the inflated layout to be the empty compose view layout returned by
        // getLayoutId.
        val binding = getBinding() as FragmentEmptyWithComposeViewBinding
        binding.composeView.apply {
            // Disposing with the view tree's lifecycle ties the composition to the fragment's
            // view, so a recreated view builds a fresh composition instead of keeping the old one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CashInScreen(
                    title = args.paymentMethod.displayName,
                    activeTokenDetails = args.activeTokenDetails,
                    currency = (getViewModel() as PaymentMethodTokenViewModel).currency,
                    onBackClick = ::onBackPressed,
                    onChangeAmountClicked = { goToAmountPage() },
                    onViewInstructionsClicked = ::onInstructionActionClicked
                )
            }
        }
        return view
    }

    /**
     * The default builder adds no pop behaviour, so the token page stays below the amount page;
     * the expired path passes a builder that pops it away instead.
     */
    private fun goToAmountPage(navOptions: NavOptions.Builder = NavOptions.Builder()) {
        navigateWithOptions(
            findNavController(),
            PaymentMethodTokenDirections.toPaymentMethodCashInAmount(
                null,
                configurations = args.configurations,
                paymentMethod = args.paymentMethod
            ),
            navOptions.build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer, the polling loop and the analytics event run again each time the view is
        // recreated, for example when returning from the instructions page.
        observeResults()
        startPolling()
        publishSourceResult()
    }

    private fun observeResults() {
        (getViewModel() as PaymentMethodTokenViewModel).paymentResult.observe(viewLifecycleOwner) { response ->
            handleOperationResponse(response)
        }
    }

    // Polls the operation status every 10 seconds while the fragment is started
    private fun startPolling() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop is cancelled when the view drops below STARTED and restarts from the top
            // when started again, so a poll is sent immediately on every return to the foreground;
            // it never ends on its own.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    (getViewModel() as PaymentMethodTokenViewModel).pollTransaction(
                        requestId = args.activeTokenDetails.requestId,
                        paymentMethod = args.paymentMethod.identifier
                    )
                    // Cancellation from repeatOnLifecycle takes effect at this suspension point,
                    // so a stopped fragment stops polling within one wait.
                    delay(TimeUnit.SECONDS.toMillis(10))
                }
            }
        }
    }

    /**
     * A null requestId becomes 0 through orZero, and popping up to successPopUpDestination
     * non-inclusively keeps that destination while clearing the screens above it.
     */
    private fun goToSuccessPage(response: PollDWCashInOperationResponse) {
        navigateWithOptions(
            findNavController(),
            PaymentMethodTokenDirections.toUpgWalletFinalPage(
                cashInId = args.activeTokenDetails.requestId.orZero(),
                source = "flow",
                cashinDetails = response.cashInDetails,
                paidOutStandingAmount = 0.0f,
                currency = (getViewModel() as PaymentMethodTokenViewModel).currency,
            ),
            NavOptions.Builder().setPopUpTo(ViewIds.successPopUpDestination, false).build()
        )
    }

    /**
     * This method handle the operation results.
     * [isExpired] this means the transaction details has expired
     * [isFinished] this means the transaction details has finished successfully
     */
    private fun handleOperationResponse(response: PollDWCashInOperationResponse) {
        // Finished is checked first, so a response that is both finished and expired goes to the
        // success page; a response that is neither changes nothing and polling continues.
        if (response.isFinished())
            goToSuccessPage(response)
        else if (response.isExpired()) {
            showErrorMessage(getString(StringIds.tokenExpiredMessage))
            // Popping up to expiredPopUpDestination inclusively removes that destination as well,
            // so back from the amount page does not return to the expired token.
            goToAmountPage(navOptions = NavOptions.Builder().setPopUpTo(ResourceIds.expiredPopUpDestination, true))
        }
    }

    private fun navigateToInstructions() {
        // Unlike the success and amount routes, this one passes no NavOptions, so the token page
        // stays on the back stack under the instructions.
        navigateSafely(
            findNavController(),
            PaymentMethodTokenDirections.toChaabiCashInstructions(
                action = ChaabiCashInstructionsAction.BACK_TO_TOKEN,
                paymentMethod = args.paymentMethod,
                configurations = args.configurations
            )
        )
    }

    private fun publishSourceResult() {
        logAnalyticsEvent("token_page", bundleOf("source" to args.source))
    }

    /**
     * Passed to the Compose screen as a method reference for the view-instructions click.
     */
    private fun onInstructionActionClicked() {
        navigateToInstructions()
    }
}
