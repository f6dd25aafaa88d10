/*
 * Shows a non-cancellable dialog with a transfer code and a countdown while a cash-out transaction
 * is polled, then opens a review screen once the view model reports the transaction details.
 * onCreate copies the navigation arguments into TransferWalletViewModel. onViewCreated then fills
 * the labels, starts the CountDownTimer, subscribes to the view model's loading, success and retry
 * streams, and starts polling by transaction id. A retry event opens a wrong-amount prompt whose
 * buttons either pop back to the amount screen or cancel the transaction. When the timer expires,
 * the progress bar is hidden and the cancel button shown.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.databinding.FragmentTransferWalletCashBinding
import java.util.concurrent.TimeUnit
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import commonres.Colors
import commonres.Layouts
import commonres.Strings
import commonres.Styles
import app.res.ViewIds
import emoneyres.EmoneyIds
import emoneyres.EmoneyLayouts
import app.util.setGone
import app.util.setVisible

class TransferWalletCashOutFragment : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {
    /**
     * Parsed by TransferWalletCashOutFragmentArgs.fromBundle; a missing or null argument throws
     * there, so every property read here is non-null.
     */
    private val args by navArgs<TransferWalletCashOutFragmentArgs>()
    /**
     * Null until startCountdown creates it, stays null when transferSettings is null, and is reset
     * to null by onFinish.
     */
    private var timer: CountDownTimer? = null
    /**
     * Holds the wrong-amount prompt while it is on screen so a success event can close it; its own
     * onDismiss callback clears it.
     */
    private var confirmDialog: MaterialDialog? = null

    override fun getTheme(): Int = Styles.dialog_theme

    override fun getLayoutId(): Int = EmoneyLayouts.fragment_transfer_wallet_cash

    override fun initViewModel() {
        // The view model is scoped to this fragment and built by a factory that receives the
        // fragment's context.
        viewModel = ViewModelProvider(
            this,
            TransferWalletViewModelFactory(requireContext())
        )[TransferWalletViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, neither back press nor an outside touch closes the dialog; the
        // two lines after this copy the arguments into the view model, which needs viewModel to
        // already hold a TransferWalletViewModel or the cast fails.
        isCancelable = false
        (viewModel as TransferWalletViewModel).transactionDetails = args.transactionDetails
        (viewModel as TransferWalletViewModel).transferSettings = args.transferSettings
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onTick and onFinish, which both write to the
        // binding, from running afterwards.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindTransferInfo and startCountdown read transferSettings from the view model, so they
        // depend on onCreate having copied it there.
        bindTransferInfo()
        startCountdown()
        observeViewModel()
        setupCancelButton()
        // Polling starts only when the arguments carry a transaction id; without one the screen
        // just counts down.
        args.transactionDetails.transactionId?.let {
            (viewModel as TransferWalletViewModel).pollCashOut(it)
        }
    }

    private fun showConfirmDialog() {
        val messageDialog = MaterialDialog(requireContext())
        messageDialog.customView(Layouts.two_button_dialog)
        messageDialog.cornerRadius(12f)
        messageDialog.cancelable(false)
        // If the custom layout has no view with this id, the safe call skips setting the text
        // instead of throwing.
        messageDialog.findViewById<TextView>(ViewIds.dialog_message)?.text =
            getString(Strings.wrong_amount_message)
        messageDialog.findViewById<Button>(ViewIds.positive_button)?.let { button ->
            button.text = getString(Strings.reenter_amount)
            button.setVisible()
            button.setOnClickListener { onReenterAmountClicked(messageDialog, it) }
        }
        messageDialog.findViewById<Button>(ViewIds.negative_button)?.let { button ->
            button.text = getString(Strings.cancel_transaction)
            button.setVisible()
            button.setOnClickListener { onCancelTransactionClicked(messageDialog, it) }
        }
        // onDismiss clears the field on any dismissal, so confirmDialog refers only to a prompt
        // that may still be open.
        messageDialog.onDismiss { confirmDialog = null }
            .also { confirmDialog = it }
            .show()
    }

    private fun onReenterAmountClicked(messageDialog: MaterialDialog, view: View) {
        if (dialog?.isShowing == true) {
            messageDialog.dismiss()
        }
        logEventWithScheme("EW_withdrawal_reenter_amount")
        // Pops back to transfer_amount_fragment with inclusive set to false, so that destination
        // stays on the stack and becomes current.
        findNavController().popBackStack(EmoneyIds.transfer_amount_fragment, false)
    }

    private fun onCancelTransactionClicked(messageDialog: MaterialDialog, view: View) {
        if (dialog?.isShowing == true) {
            messageDialog.dismiss()
        }
        logEventWithScheme("EW_withdrawal_cancel_txn_wrong_amount")
        // Cancels through the same path as the cancel button, after logging which prompt choice
        // led to it.
        cancelTransaction()
    }

    /**
     * Sets the static labels and hides the cancelled message; if transferSettings is null, the
     * code view receives null text and shows nothing.
     */
    private fun bindTransferInfo() {
        (binding as FragmentTransferWalletCashBinding).tvCodeLabel.text = getString(Strings.transfer_code_label)
        (binding as FragmentTransferWalletCashBinding).tvCode.text =
            (viewModel as TransferWalletViewModel).transferSettings?.code
        (binding as FragmentTransferWalletCashBinding).tvTimerHint.text = getString(Strings.waiting_for_transfer)
        (binding as FragmentTransferWalletCashBinding).tvOperationCanceled.setGone()
    }

    /**
     * The default Bundle is created afresh on each call; the scheme id and name from args.dalreRo
     * overwrite any keys of the same name in a caller's bundle.
     */
    private fun logEventWithScheme(eventName: String, bundle: Bundle = bundleOf()) {
        bundle.putInt("selling_scheme_id", args.dalreRo.id)
        bundle.putString("selling_scheme_name", args.dalreRo.arabicName)
        logEvent(eventName, bundle)
    }

    /**
     * Reads the id from the view model copy of the details and does nothing when the details or
     * their id are null.
     */
    private fun cancelTransaction() {
        (viewModel as TransferWalletViewModel).transactionDetails?.transactionId?.let {
            (viewModel as TransferWalletViewModel).cancelTransfer(it)
        }
    }

    /**
     * Passes the received details, the same dalreRo and the source tag "SOURCE_REVIEW" to the
     * review destination.
     */
    private fun navigateToReview(transactionDetails: TransactionDetails) {
        navigateSafely(
            findNavController(),
            CashOutFragmentDirections.newAction(
                transactionDetails,
                args.dalreRo,
                "SOURCE_REVIEW"
            )
        )
    }

    /**
     * Restores the starting look: status colours, waiting text, bar at 0 and visible, and the
     * cancel button hidden until the timer expires.
     */
    private fun resetProgress() {
        (binding as FragmentTransferWalletCashBinding).tvTimerHint.setTextColor(
            ContextCompat.getColor(requireContext(), Colors.status_text)
        )
        (binding as FragmentTransferWalletCashBinding).progress.setIndicatorColor(
            ContextCompat.getColor(requireContext(), Colors.progress_indicator)
        )
        (binding as FragmentTransferWalletCashBinding).tvTimerHint.text = getString(Strings.waiting_for_transfer)
        (binding as FragmentTransferWalletCashBinding).progress.progress = 0
        (binding as FragmentTransferWalletCashBinding).progress.setVisible()
        (binding as FragmentTransferWalletCashBinding).btnCancel.setGone()
    }

    private fun setupCancelButton() {
        (binding as FragmentTransferWalletCashBinding).btnCancel.setOnClickListener {
            onCancelButtonClicked(it)
        }
    }

    private fun onCancelButtonClicked(view: View) {
        cancelTransaction()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view; the success payload
     * is cast to TransactionDetails and any other type would throw, while the retry payload is
     * ignored.
     */
    private fun observeViewModel() {
        (viewModel as TransferWalletViewModel).loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        (viewModel as TransferWalletViewModel).successEvent
            .observe(viewLifecycleOwner) { onTransactionDetails(it as TransactionDetails) }
        (viewModel as TransferWalletViewModel).retryEvent
            .observe(viewLifecycleOwner) { onConfirmRequested(Unit) }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onTransactionDetails(transactionDetails: TransactionDetails) {
        // The prompt is closed before navigating, but only while it is showing and the fragment is
        // neither being removed nor detached.
        confirmDialog?.let { dialog ->
            if (dialog.isShowing && !isRemoving && !isDetached) {
                dialog.dismiss()
            }
        }
        navigateToReview(transactionDetails)
    }

    private fun onConfirmRequested(event: Unit) {
        showConfirmDialog()
    }

    private fun startCountdown() {
        // The UI is reset even when transferSettings is null; in that case no timer starts and the
        // bar stays at 0.
        resetProgress()
        (viewModel as TransferWalletViewModel).transferSettings?.let {
            val timeOutInSeconds = it.timeoutInSeconds
            // For example, a timeoutInSeconds of 120 gives 120,000 ms, counted down in 1,000 ms
            // steps.
            val timeOut = TimeUnit.SECONDS.toMillis(timeOutInSeconds)

            timer = object : CountDownTimer(timeOut, 1000) {
                // On expiry, the hint switches to the expired text in the status colour, which
                // also undoes the warning colour, and the cancel button becomes the way out.
                override fun onFinish() {
                    (binding as FragmentTransferWalletCashBinding).tvTimerHint.text = getString(Strings.transfer_time_expired)
                    (binding as FragmentTransferWalletCashBinding).tvTimerHint.setTextColor(
                        ContextCompat.getColor(requireContext(), Colors.status_text)
                    )
                    (binding as FragmentTransferWalletCashBinding).progress.setGone()
                    (binding as FragmentTransferWalletCashBinding).btnCancel.setVisible()

                    // Clearing the field makes the cancel in onDestroyView a no-op once the
                    // countdown has finished.
                    timer = null
                }

                // The bar shows the remaining share of the timeout; for example, 60,000 ms left of
                // 120,000 gives (60,000 / 120,000) × 100 = 50.
                override fun onTick(millisUntilFinished: Long) {
                    // Splits the remaining time: 68,500 ms gives 1 minute, and 68,500 − 60,000 =
                    // 8,500 ms gives 8 seconds after truncation.
                    val timeInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    val timeInSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(
                        millisUntilFinished - TimeUnit.MINUTES.toMillis(timeInMinutes)
                    )
                    (binding as FragmentTransferWalletCashBinding).progress.progress = (
                            (millisUntilFinished.toFloat() / (timeOutInSeconds * 1000)) * 100
                            ).toInt()
                    // Switch to the warning colour when eight seconds are left
                    if (timeInMinutes == 0L && timeInSeconds == 8L) {
                        // Once the fragment is detached, context is null, so this tick skips the
                        // colour change rather than calling requireContext and throwing.
                        if (context == null) return
                        // The test matches only while minutes are 0 and the truncated seconds are
                        // 8 (for example, 8,500 ms), so with 1-second ticks it normally fires on
                        // one tick.
                        val color = ContextCompat.getColor(requireContext(), Colors.warning)
                        (binding as FragmentTransferWalletCashBinding).tvTimerHint.setTextColor(
                            color
                        )
                        (binding as FragmentTransferWalletCashBinding).progress.setIndicatorColor(color)
                    }
                }
            }.apply {
                start()
            }
        }
    }
}
