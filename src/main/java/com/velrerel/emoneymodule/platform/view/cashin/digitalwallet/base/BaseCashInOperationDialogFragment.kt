/*
 * Shows a dialog that the user cannot dismiss while it tracks a digital-wallet operation. Once
 * created, it polls the view model every five seconds for either a cash-in or a loan-payment
 * status, chosen by operationType. It stops when a finished response or a parsed general error
 * comes back. Results reach the fragment through LiveData that is observed from onViewCreated. A
 * finished response is passed to the subclass through onOperationFinished. An error is posted as a
 * "dw_operation" fragment result, and then the dialog navigates up. Every stop path cancels both
 * the shared pollJob and the timer.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.response.BasePollingStatus
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@Instrumented
abstract class BaseCashInOperationDialogFragment : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {
    /**
     * Set by startCountdown and set back to null in onFinish. It is cancelled on view destruction
     * and on every stop path, so progress updates stop with the poll.
     */
    private var timer: CountDownTimer? = null

    abstract fun onOperationFinished(status: BasePollingStatus)
    abstract val operationType: WalletOperationType
    /**
     * When this is null, runOperation starts no polling at all, and the dialog waits with no
     * requests.
     */
    abstract val amount: Long?

    private var pollJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so it ends through
        // onOperationFinished handling or the error navigation.
        isCancelable = false

        // Polling starts before observers are attached in onViewCreated. The first request is only
        // sent after a 5 s delay.
        runOperation()
    }

    private fun runOperation() {
        // The same value is used as the cash-in request id or as the loan-payment transaction id.
        amount?.let { initRequestAmount ->
            when(operationType) {
                WalletOperationType.UPG_OPERATION -> {
                    startCashInPolling(initRequestAmount)
                }
                WalletOperationType.LOAN_PAYMENTS -> {
                    startLoanPaymentPolling(initRequestAmount)
                }
            }
        }
    }

    override fun onDestroyView() {
        timer?.cancel()

        super.onDestroyView()
    }

    private fun observeViewModel() {
        (viewModel as DWCashInOperationViewModel).apply {
            // The observers are bound to viewLifecycleOwner, so they detach when the view is
            // destroyed even if the fragment lives on.
            pollResult.observe(viewLifecycleOwner, FunctionObserver {
                onPollFinished(it)
            })

            creditResult.observe(viewLifecycleOwner, FunctionObserver{
                onCreditTransactionFinished(it)
            })

            generalError.observe(viewLifecycleOwner, FunctionObserver{
                onGeneralErrorReceived(it)
            })
        }
    }

    private fun onPollFinished(response: PollDWCashInOperationResponse) {
        // An unfinished response, such as the empty initial pollResult value, is ignored, and the
        // next 5 s tick polls again.
        if (response.isFinished()) {
            pollJob?.cancel()

            timer?.cancel()

            onOperationFinished(response)
        }
    }

    private fun onCreditTransactionFinished(response: CreditTransactionDetailsResponse) {
        if (response.isFinished()) {
            pollJob?.cancel()

            timer?.cancel()

            onOperationFinished(response)
        }
    }

    private fun onGeneralErrorReceived(response: GeneralEMoneyErrorResponse?) {
        // A null error, produced when the error body cannot be parsed, is ignored, and polling
        // keeps running.
        response?.let {
            pollJob?.cancel()

            timer?.cancel()

            trackEvent("ci_upg_error")

            // The result is set before navigating up, so the previous destination can read it
            // under "dw_operation".
            setErrorResult(response)
            findNavController().navigateUp()
        }
    }

    private fun setErrorResult(generalError: GeneralEMoneyErrorResponse,
                               errorType: String? = null) {
        setFragmentResult(
            "dw_operation",
            bundleOf(
                "general_error" to generalError,
                "error_type" to errorType
            )
        )
    }

    fun startCashInPolling(initRequestAmount: Long) {
        // Requests go out at about 5 s, 10 s, 15 s and so on. The loop only ends when pollJob is
        // cancelled or lifecycleScope is cancelled on destroy.
        pollJob = lifecycleScope.launchWhenCreated {
            delay(5000L)

            while (true) {
                (viewModel as DWCashInOperationViewModel).pollDwCashIn(initRequestAmount)

                delay(5000L)
            }
        }
    }

    /**
     * Receives the amount from runOperation as its id.
     */
    fun startLoanPaymentPolling(transactionId: Long) {
        pollJob = lifecycleScope.launchWhenCreated {
            delay(5000L)

            while (true) {
                (viewModel as DWCashInOperationViewModel).pollLoanPayment(transactionId)

                delay(5000L)
            }
        }
    }

    /**
     * Starts the countdown timer that updates the timer and USSD progress.
     *
     * @param timeoutInSeconds - defines how much time the timer should count in total - in seconds
     * @param updateTimeInSeconds - period the remaining time is divided by to get the progress fraction - in seconds
     */
    fun startCountdown(timeoutInSeconds: Long,
                       updateTimeInSeconds: Long = timeoutInSeconds) {
        val maxTimeMillis = TimeUnit.SECONDS.toMillis(timeoutInSeconds)
        // Ticks every 1000 ms, so the view model values update once per second.
        timer = object : CountDownTimer(maxTimeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: with 125000 ms left, minutes is 2, and seconds is toSeconds(125000 -
                // 120000) = 5, giving Pair(2, 5).
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds = TimeUnit.MILLISECONDS
                    .toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes))

                with(viewModel as DWCashInOperationViewModel) {
                    //calculates a fraction of progress dividing number of tick ms on requested period ms
                    val progressValue =
                        millisUntilFinished / (updateTimeInSeconds * 1000f)

                    setTimerProgress((progressValue * 100).toInt())
                    setUssdProgress(Pair(minutes, seconds))
                }
            }

            override fun onFinish() {
                // Clearing the reference makes later timer?.cancel() calls no-ops once the
                // countdown has ended.
                timer = null

                with(viewModel as DWCashInOperationViewModel) {
                    setUssdProgress(Pair(0L, 0L))

                    setTimerProgress(0)

                    // Signals observers of messageEvent that the countdown ran out. Polling is not
                    // stopped here.
                    messageEvent.call()
                }
            }
        }

        timer?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered here because viewLifecycleOwner is only available once the view
        // exists.
        observeViewModel()
    }

    override fun initViewModel() {
        // Every other method casts viewModel to DWCashInOperationViewModel, so they depend on this
        // method having stored that type.
        val viewModel = ViewModelProvider(
            this,
            DWCashInOperationViewModelFactory(requireContext())
        ).get(DWCashInOperationViewModel::class.java)

        this.viewModel = viewModel
    }

    companion object
}
