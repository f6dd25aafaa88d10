/*
 * Countdown dialog for a digital-wallet loan payment. It shows the wallet, a timer and a
 * pending-transaction note from its navigation arguments, then reacts to the view model it gets
 * through the base class. Timer ticks update the progress bar and the mm:ss text, switching both
 * to warning colors near the end. A message event while polling is still running moves to the
 * timeout dialog, and a finished credit status moves to the credit final page; the close button
 * logs an event and pops back to the credit page.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.models.emoney.response.BasePollingStatus
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.emoneymodule.core.domain.loans.models.DigitalWalletType
import com.velrerel.emoneymodule.databinding.FragmentDwCashinOperationBinding
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.BaseCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.DWCashInOperationViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.util.Locale
import java.util.concurrent.TimeUnit

class DWLoansOperationDialogFragment : BaseCashInOperationDialogFragment() {

    private val navArgs: DWLoansOperationDialogFragmentArgs by navArgs()

    /**
     * The loan payment response id is read once and handed to the base class as amount; it may be
     * null.
     */
    private val requestIdLazy: Long? by lazy {
        navArgs.dwLoanPaymentResponse.id
    }

    override val operationType: WalletOperationType
        get() = WalletOperationType.LOAN_PAYMENTS

    override val amount: Long?
        get() = requestIdLazy

    override fun getLayoutId(): Int = app.emoney.R.layout.fragment_dw_cashin_operation

    private val binding: FragmentDwCashinOperationBinding get() = binding()

    override fun getTheme(): Int {
        return app.res.R.style.DialogTheme
    }

    /**
     * Views are bound before observers are registered, so the observers' writes to the timer text
     * and colors land on views that are already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setupCloseButton()
        restoreTimeout()
        observeViewModel()
    }

    /**
     * Any status type other than CreditTransactionDetailsResponse is ignored, and the dialog stays
     * open.
     */
    override fun onOperationFinished(status: BasePollingStatus) {
        when (status) {
            is CreditTransactionDetailsResponse -> {
                navigateTo(
                    findNavController(),
                    CashInOperationDirections.creditFinalPage(
                        status,
                        args.paymentMethod,
                        "review_page"
                    )
                )
            }
        }
    }


    private fun restoreTimeout() {
        // No countdown starts when remainingTimeout is null. When only timeout is null, the
        // remaining value also serves as the total: remaining 90 with no timeout gives
        // startCountdown(90, 90).
        args.dwLoanPaymentResponse.remainingTimeout?.let { remaining ->
            startCountdown(remaining, args.dwLoanPaymentResponse.timeout ?: remaining)
        }
    }

    private fun observeViewModel() {
        with(viewModel as DWCashInOperationViewModel) {

            timerProgress.observe(viewLifecycleOwner) {
                binding.progressTimer.setProgress(it)
            }

            ussdProgress.observe(viewLifecycleOwner) { (minutes, seconds) ->
                binding.tvTimer.text = String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    minutes,
                    seconds
                )

                updateWarningColors(minutes, seconds)
            }

            messageEvent.observe(viewLifecycleOwner) {
                // A null poll result does not equal false, so no navigation happens before the
                // first result arrives or after the operation has finished.
                if (pollResult.value?.isFinished() == false) {
                    navigateTo(
                        findNavController(),
                        CashInOperationDirections.dwCashInTimeout(
                            amount ?: return@observe,
                            operationType,
                            args.paymentMethod
                        )
                    )
                }
            }
        }
    }

    // Switches the timer to warning colors once the remaining time reaches the threshold
    private fun updateWarningColors(
        minutes: Long,
        seconds: Long
    ) {
        // Example: 1 minute 5 seconds gives 65, which is above the threshold of 10 used when
        // warningTimeout is null, so the colors stay. At 0:09 the total is 9, and both timer
        // colors switch. Nothing here switches them back.
        val totalSeconds =
            TimeUnit.MINUTES.toSeconds(minutes) + seconds
        if (totalSeconds <= (args.dwLoanPaymentResponse.warningTimeout ?: 10L)) {
            binding.progressTimer.progressTintList = ContextCompat.getColorStateList(
                requireContext(),
                app.res.R.color.timer_warning_progress
            )
            binding.tvTimer.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    app.res.R.color.timer_warning_text
                )
            )
        }
    }

    private fun bindViews() = with(binding) {
        ivClose.setVisibility(View.VISIBLE)
        tvConfirmUssdDesc.setVisibility(View.GONE)
        // Comparing with true treats a null existingTransaction as false, which hides the
        // pending-operation note.
        tvPendingOperation.setVisibility(if (args.dwLoanPaymentResponse.existingTransaction == true) View.VISIBLE else View.GONE)
        tvWalletNumber.text =
            getString(
                app.res.R.string.dw_wallet_number,
                args.walletDisplayName
            )
        tvTitle.setText(app.res.R.string.dw_loans_operation_title)
        ivWalletLogo.setImageResource(
            DigitalWalletType.entries.firstOrNull {
                it.value.equals(args.walletType, ignoreCase = true)
            }?.image
                ?: app.emoney.R.drawable.ic_default_wallet
        )
    }

    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener {
            closeWithRequest()
        }
    }

    private fun closeWithRequest() {
        logEvent( "request_closed",
            bundleOf("module" to "credit_page")
        )
        // Passing false keeps creditPageFragment on the stack and removes everything above it. If
        // that destination is not on the back stack, nothing is popped.
        findNavController().popBackStack(app.emoney.R.id.creditPageFragment, false)
    }


    private val args: DWLoansOperationDialogFragmentArgs
        get() = navArgs

}
