/*
 * Shows a dialog that cannot be cancelled for a cash-in wallet transfer. It displays the transfer
 * code, counts down from the settings' timeout, and lets the user confirm or cancel the
 * transaction. Navigation arguments seed the view model's transaction details and transfer
 * settings in onCreate. View creation then fills the UI, starts the timer, observes view-model
 * events and wires the buttons. The view model's pending flag ties these together: a cancel event
 * sets it and stops the timer, and a details event clears it and restarts the countdown.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentTransferWalletCashBinding
import app.analytics2.CashInFlowState
import app.settings3.DeviceInfo
import app.util.setGone
import app.util.setVisible
import java.util.Locale
import java.util.concurrent.TimeUnit

class TransferWalletCashInFragment :
    BaseEMoneyDialogFragment<FragmentTransferWalletCashBinding, TransferWalletViewModel>() {

    private val args: TransferWalletCashInFragmentArgs by navArgs()

    /**
     * Holds the single running timer, which is replaced on every restart and set to null when it
     * finishes.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.fragment_transfer_wallet_cash

    override fun getTheme(): Int = R.style.DialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        viewModel.transactionDetails = args.transactionDetails
        viewModel.transferSettings = args.transferSettings
    }

    override fun initViewModel() {
        val viewModelFactory = TransferWalletViewModelFactory(requireContext())
        this.viewModel = ViewModelProvider(this, viewModelFactory)[TransferWalletViewModel::class.java]
    }

    override fun onDestroyView() {
        // Stops further ticks from writing to binding views once the view is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTransferDetails()

        startCountdown()

        observeViewModel()

        setupClickListeners()
    }

    private fun showTransferDetails() = with(binding) {
        tvCodeLabel.text = getString(R.string.transfer_code)
        tvCode.text = viewModel.transferSettings?.code

        btnCancel.setVisible()
        btnConfirm.setVisible()

    }

    private fun observeViewModel() = with(viewModel) {

        loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading()
            else hideLoading()
        }

        cancelEvent.observe(viewLifecycleOwner) {
            showOperationCanceled()
        }

        successEvent.observe(viewLifecycleOwner) {
            navigateToReview(it as TransactionDetails)
        }

        // New details replace the stored ones and clear pending, so confirm goes back to
        // re-confirming by transaction id. A null payload leaves no id, so confirm and cancel then
        // send nothing.
        detailsEvent.observe(viewLifecycleOwner) { details ->
            viewModel.transactionDetails = details as TransactionDetails?
            viewModel.pending = false
            startCountdown()
        }
    }

    private fun setupClickListeners() {
        binding.btnConfirm.setOnClickListener { onConfirmClick() }
        binding.btnCancel.setOnClickListener { onCancelClick() }
    }

    // After a cancellation the confirm button submits the transaction again
    private fun onConfirmClick() {
        if (viewModel.pending) retryTransaction()
        else reconfirmDebit()
    }

    private fun onCancelClick() {
        cancelDebit()
    }

    private fun reconfirmDebit() {

        logEventWithScheme("EW_debit_reconfirm_operation")

        viewModel.transactionDetails?.transactionId?.let {
            viewModel.confirmCashIn(it)
        }
    }

    /**
     * Stops and hides the countdown and shows the canceled label; resetCountdownUi undoes the
     * label and button text when the next countdown starts.
     */
    private fun showOperationCanceled() {
        countDownTimer?.cancel()
        viewModel.pending = true
        binding.btnConfirm.text = getString(R.string.order_cancelation)

        binding.tvOperationCanceled.setVisible()

        setCountdownVisibility(false)
    }

    private fun retryTransaction() {

        logEventWithScheme("EW_Debit_retry_transaction")

        // Builds a fresh submission from the navigation args, the device serial number and the
        // current cash-in flow id, rather than reusing the canceled transaction id.
        viewModel.submitTransaction(
            dalreRoId = args.dalreRo.id,
            reviewTransactionRequest = args.workFlow.request,
            serialNumber = DeviceInfo.getSerialNumber(context),
            attemptId = CashInFlowState.getCurrentFlowId()
        )
    }

    private fun navigateToReview(transactionDetails: TransactionDetails) {
        navigate(
            findNavController(),
            CashInFragmentDirections.newAction(
                transactionDetails = transactionDetails,
                dalreRo = args.dalreRo,
                navSource = "SOURCE_REVIEW"
            )
        )
    }

    private fun cancelDebit() {
        logEventWithScheme("EW_Debit_Cancel_transaction")
        viewModel.transactionDetails?.transactionId?.let {
            viewModel.cancelTransfer(it)
        }
    }

    /**
     * Adds the scheme id and name to the given bundle, changing it in place; the default argument
     * creates a new empty bundle on each call.
     */
    private fun logEventWithScheme(eventName: String, bundle: Bundle = bundleOf()) {

        bundle.putInt("selling_scheme_id", args.dalreRo.id)
        bundle.putString("selling_scheme_name", args.dalreRo.arabicName)

        logEvent(
            eventName = eventName,
            bundle = bundle
        )
    }

    private fun startCountdown() {

        resetCountdownUi()

        // Cancels any earlier timer, so a restart from detailsEvent does not leave two timers
        // updating the same views.
        countDownTimer?.cancel()

        // Without a timeout, the countdown views stay shown at zero progress and no timer runs.
        viewModel.transferSettings?.timeoutInSeconds?.let { timeoutInSeconds ->
            val timeoutInMillis = TimeUnit.SECONDS.toMillis(timeoutInSeconds)
            countDownTimer = object : CountDownTimer(timeoutInMillis, 1000) {
                override fun onTick(ms: Long) {

                    // Splits the remaining time into whole minutes and leftover seconds: 125400 ms
                    // gives 2 minutes and 5 seconds, shown as "02:05".
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(ms - TimeUnit.MINUTES.toMillis(minutes))

                    binding.tvTime.text = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)

                    // Gives the remaining share of the whole timeout as a percentage: 60000 ms
                    // left of 120 seconds gives 50.
                    val progress = 100 * (ms / (timeoutInSeconds * 1000f))

                    binding.progress.progress = progress.toInt()

                    // Highlight the timer when only a few seconds are left
                    if (minutes == 0L && seconds == 8L) {

                        // Skips the recolouring when the fragment is detached, where
                        // requireContext would throw.
                        context ?: return
                        val color = ContextCompat.getColor(requireContext(), R.color.timer_warning)

                        binding.tvTimerHint.setTextColor(color)
                        binding.tvTime.setTextColor(color)
                        binding.progress.setIndicatorColor(color)
                    }
                }

                // When time runs out, only the countdown views are hidden; the buttons stay as
                // they are.
                override fun onFinish() {
                    setCountdownVisibility(false)
                    countDownTimer = null
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Restores the default colours after a warning highlight, shows the countdown, and undoes the
     * canceled state's button text and label.
     */
    private fun resetCountdownUi() {
        binding.tvTimerHint.setTextColor(ContextCompat.getColor(requireContext(), R.color.timer_default))
        binding.tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.timer_default))
        binding.progress.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.timer_progress))
        binding.progress.progress = 0
        setCountdownVisibility(true)

        binding.btnConfirm.text = getString(R.string.confirm)

        binding.tvOperationCanceled.setGone()
    }

    private fun setCountdownVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            binding.tvTimerHint.setVisible()
            binding.tvTime.setVisible()
            binding.progress.setVisible()
        } else {
            binding.tvTimerHint.setGone()
            binding.tvTime.setGone()
            binding.progress.setGone()
        }
    }
}
