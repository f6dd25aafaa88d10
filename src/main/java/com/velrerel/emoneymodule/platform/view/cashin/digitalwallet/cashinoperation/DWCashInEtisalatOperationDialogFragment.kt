/*
 * Shows a dialog that counts down while a digital-wallet cash-in operation is pending, with a
 * fixed title, a wallet logo and three lines of instructions. When the view is created, it fills
 * these views, starts the countdown from the initiate response's timeout and observes the view
 * model's progress and message streams. A message event that arrives while the poll result is
 * unfinished opens the timeout dialog. The base class calls onOperationFinished, which opens the
 * final page only for PollDWCashInOperationResponse statuses.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.orZero
import app.ids.DrawableIds
import app.ids.LayoutIds
import com.velrerel.emoneymodule.databinding.FragmentDwCashinOperationBinding
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.DWCashInOperationViewModel
import app.ids.StringIds
import app.res.StyleIds
import com.velrerel.basemodule.models.emoney.response.BasePollingStatus
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.BaseCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.util.Locale

class DWCashInEtisalatOperationDialogFragment : BaseCashInOperationDialogFragment() {

    private val args: DWCashInOperationDialogFragmentArgs by navArgs()

    private val binding: FragmentDwCashinOperationBinding get() = binding()
    /**
     * Recomputed on each access; the cast throws ClassCastException if the base class supplies
     * another view model type.
     */
    private val viewModel: DWCashInOperationViewModel get() = viewModel() as DWCashInOperationViewModel

    override val operationType: WalletOperationType
        get() = WalletOperationType.UPG_OPERATION

    /**
     * Read lazily from the initiate response's requestId, so it is null when that id is absent,
     * and the timeout navigation is then skipped.
     */
    override val amount: Long? by lazy {
        args.dwInitiateResponse.requestId
    }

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
            // Each value is split into two numbers and shown zero-padded, so (3, 7) becomes 03:07;
            // Locale.ENGLISH keeps the digits ASCII.
            ussdProgress.observe(viewLifecycleOwner) { (hh, mm) ->
                binding.tvTimer.text = String.format(Locale.ENGLISH, "%02d:%02d", hh, mm)
            }
            // Navigates on only while the operation is still pending
            messageEvent.observe(viewLifecycleOwner) {
                // A null pollResult makes the comparison false, so nothing happens before the
                // first poll result arrives.
                if(pollResult.value?.isFinished() == false) navigate(
                    findNavController(), ActionDWCashInEtisalatOperationDialogFragmentDirections.actionToDWCashInTimeoutDialogFragment(
                    amount ?: return@observe,
                    operationType,
                    null,
                )
                )
            }
        }
    }

    private fun setupViews() {
        // The three instruction strings are joined by newlines, and start gravity aligns each line
        // to the leading edge.
        binding.tvDescription.text = "${getString(StringIds.instructionLine1)}\n" +
                "${getString(StringIds.instructionLine2)}\n" +
                getString(StringIds.instructionLine3)
        binding.tvDescription.gravity = Gravity.START
        binding.tvTitle.setText(StringIds.operationTitle)
        binding.ivWalletLogo.setImageResource(DrawableIds.walletLogo)
    }

    private fun startTimeout() {
        // If the response has no timeout, no countdown is started.
        args.dwInitiateResponse.timeoutInSeconds?.let { timeout -> startCountdown(timeout) }
    }

    override fun onOperationFinished(status: BasePollingStatus) {
        if(status is PollDWCashInOperationResponse) {
            // Uses a details object holding only the success flag when cashInDetails is null, and
            // 0f when there is no paid outstanding amount; other status types are ignored.
            navigate(
                findNavController(), ActionDWCashInEtisalatOperationDialogFragmentDirections.actionToUpgWalletFinalPageFragment(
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
