/*
 * Shows a dialog for a pending digital-wallet cash-in that displays the USSD code from the
 * initiate response while a countdown runs. onViewCreated sets the USSD view, starts the countdown
 * from the response's timeout and observes the timer, progress and message streams in the view
 * model. A message event before the poll finishes opens the timeout dialog. A finished
 * PollDWCashInOperationResponse status opens the final page with the cash-in details, the paid
 * amount and the currency symbol.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.orZero
import app.ids.LayoutIds
import com.velrerel.emoneymodule.databinding.FragmentDwCashinOperationBinding
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.DWCashInOperationViewModel
import app.res.StyleIds
import com.velrerel.basemodule.models.emoney.response.BasePollingStatus
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.BaseCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.util.Locale

class DWCashInOperationDialogFragment : BaseCashInOperationDialogFragment() {

    private val args: DWCashInOperationDialogFragmentArgs by navArgs()

    private val binding: FragmentDwCashinOperationBinding get() = binding()
    /**
     * Recomputed on each access; the cast throws ClassCastException if the base class returns a
     * different view model type.
     */
    private val viewModel: DWCashInOperationViewModel get() = viewModel() as DWCashInOperationViewModel

    override val operationType: WalletOperationType
        get() = WalletOperationType.UPG_OPERATION

    /**
     * Holds the same value as requestId; if the id is null, the message-event observer returns
     * without navigating.
     */
    override val amount: Long? by lazy { args.dwInitiateResponse.requestId }

    override fun getTheme(): Int = StyleIds.dialogTheme

    override fun getLayoutId(): Int = LayoutIds.fragment_dw_cashin_operation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        startTimeout()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            timerProgress.observe(viewLifecycleOwner) { progress -> binding.progressBar.setProgress(progress) }
            // (0, 45) is shown as 00:45; the English locale keeps the digits ASCII whatever the
            // device language.
            ussdProgress.observe(viewLifecycleOwner) { (hh, mm) ->
                binding.tvTimer.text = String.format(Locale.ENGLISH, "%02d:%02d", hh, mm)
            }
            // Navigates on only while the operation is still pending
            messageEvent.observe(viewLifecycleOwner) {
                // A null or finished pollResult skips navigation, since only an explicit false
                // from isFinished passes the check.
                if(pollResult.value?.isFinished() == false) navigate(
                    findNavController(), ActionDWCashInOperationDialogFragmentDirections.actionToDWCashInTimeoutDialogFragment(
                    amount ?: return@observe,
                    operationType,
                    null,
                )
                )
            }
        }
    }

    private fun setupViews() {
        // A null, empty or whitespace-only code hides the view; the text is still assigned in
        // every case.
        binding.tvUssdCode.visibility = if(args.dwInitiateResponse.ussdCode.isNullOrBlank()) View.GONE
                                else View.VISIBLE
        binding.tvUssdCode.text = args.dwInitiateResponse.ussdCode
    }

    private fun startTimeout() {
        // Without timeoutInSeconds, no countdown is started here.
        args.dwInitiateResponse.timeoutInSeconds?.let { timeout -> startCountdown(timeout) }
    }

    override fun onOperationFinished(status: BasePollingStatus) {
        if(status is PollDWCashInOperationResponse) {
            navigate(
                findNavController(), ActionDWCashInOperationDialogFragmentDirections.actionToUpgWalletFinalPageFragment(
                    args.dwInitiateResponse.requestId.orZero(),
                    "flow",
                    status.cashInDetails ?: CashInDetailsResponse(
                        _isSuccess = status.isSuccess()
                    ),
                    status.paidOutstandingAmount?.toFloat() ?: 0f,
                    status.currencySymbol
                )
            )
        }
    }

}
