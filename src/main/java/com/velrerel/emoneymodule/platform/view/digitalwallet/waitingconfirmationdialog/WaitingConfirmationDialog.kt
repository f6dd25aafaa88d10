/*
 * Shows a dialog while a transaction awaits confirmation, drawing a Compose view inside a
 * data-binding layout. onViewCreated first sets the Compose content, then subscribes to the view
 * model's details and error streams, and then starts a polling coroutine. The coroutine asks the
 * view model for the details of the transactionId argument. Finished details cancel the loop and
 * navigate to the review screen. A non-null error cancels the loop, posts the error as a fragment
 * result and dismisses the dialog. launchJob is the state shared between the loop and both of
 * these terminal paths.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import composables.WaitingConfirmationComposables
import app.ids.LayoutIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.databinding.DialogWaitingConfirmationBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class WaitingConfirmationDialog : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {

    val navArgs: WaitingConfirmationDialogArgs by navArgs()
    /**
     * This is null until startPolling runs. The `?.` calls in both terminal paths then skip
     * cancelling.
     */
    private var launchJob: Job? = null

    override fun initViewModel() {
        // The factory gets the context so it can build the view model's use case.
        viewModel = ViewModelProvider(this, WaitingConfirmationViewModelFactory(requireContext()))[WaitingConfirmationViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialogWaitingConfirmation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must generate DialogWaitingConfirmationBinding, or this cast throws
        // ClassCastException.
        with((binding as DialogWaitingConfirmationBinding).composeView) {
            // The composition is disposed with the view tree's lifecycle, so it follows the
            // dialog's view and not the fragment object.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(WaitingConfirmationComposables.content)
        }
        observeViewModel()
        // Polling starts only after both observers are registered.
        startPolling()
    }

    private fun navigateToReview(details: TransactionDetails) {
        // The review screen receives the finished details, the scheme from this dialog's arguments
        // and the fixed source "SOURCE_REVIEW".
        navigate(findNavController(), WaitingConfirmationDialogDirections.create(details, navArgs.dalreRo, "SOURCE_REVIEW"))
    }

    private fun observeViewModel() {
        (viewModel as WaitingConfirmationViewModel).detailsLiveData.observe(viewLifecycleOwner) {
            onTransactionChanged(it as TransactionDetails)
        }
        (viewModel as WaitingConfirmationViewModel).errorEvent.observe(viewLifecycleOwner) {
            onErrorChanged(it)
        }
    }

    private fun onTransactionChanged(details: TransactionDetails) {
        // Details that are not finished are ignored, and polling keeps going.
        if (details.isFinished) {
            launchJob?.cancel()
            navigateToReview(details)
        }
    }

    private fun onErrorChanged(response: GeneralEMoneyErrorResponse?) {
        // A null value, for example from an error body that could not be parsed, is ignored and
        // polling continues.
        if (response != null) {
            launchJob?.cancel()
            setErrorResult(response)
            dismiss()
        }
    }

    private fun setErrorResult(generalError: GeneralEMoneyErrorResponse) {
        // The listener must use "key_dw_operation" and read the error from "key_general_error".
        setFragmentResult("key_dw_operation", bundleOf("key_general_error" to generalError))
    }

    private fun startPolling() {
        // Every five seconds, requests the transaction details unless a request is still running
        launchJob = lifecycleScope.launchWhenStarted {
            while (true) {
                // The delay comes before each request, so the first request goes out about 5000 ms
                // after start.
                delay(timeMillis = 1000 * 5)
                if (!(viewModel as WaitingConfirmationViewModel).isPending) {
                    (viewModel as WaitingConfirmationViewModel).requestTransactionDetails(navArgs.transactionId)
                }
            }
        }
    }
}
