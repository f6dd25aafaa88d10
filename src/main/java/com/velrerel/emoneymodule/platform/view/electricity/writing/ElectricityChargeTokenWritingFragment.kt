/*
 * Writes an electricity charge token onto a card and then sends the user on according to the
 * result. When the view is created, the fragment observes its view model and starts a card writer.
 * The writer is built lazily from the navigation arguments and reports back through a listener.
 * The success and error callbacks move onto the UI thread, log a workflow event, set the
 * view-model status, and ask the view model to confirm or fail the write. The view model's events
 * then drive navigation: success or non-null transaction details open the final page, while
 * failure or null details navigate back.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.reading.ReadingScreen
import app.res.LayoutIds
import app.utility.errorlog.UtilityCardErrorLogger
import card.writer.CardWriterFactory
import card.writer.ElectricityCardWriterFactory
import com.velrerel.basemodule.drataza.CardWritingListener
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.drataza.writer.ElectricityDeviceCardWriter
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.request.ElectricityLogType
import com.velrerel.emoneymodule.platform.view.electricity.reading.ReadingStatus
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Instrumented
class ElectricityChargeTokenWritingFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val navArgs: ElectricityChargeTokenWritingFragmentArgs by navArgs()
    /**
     * Lazy, so the writer is built on first use in startWriting; requireActivity inside
     * createCardWriter would throw if this were first touched while the fragment is detached.
     */
    private val cardWriter by lazy { createCardWriter() }

    /**
     * Whatever value this holds when createCardWriter runs is the listener handed to the writer.
     */
    private var writingListener: CardWritingListener? = object : CardWritingListener {

        // Called on the writer's own thread, whereas the success and error callbacks below post to
        // the UI thread.
        override fun onWritingStarted() {
            (viewModel as ElectricityChargeTokenWritingViewModel).onCardDetected()
        }

        override fun onWritingSuccess() {
            // With activity?., a callback that arrives after the fragment has detached is dropped
            // without any effect.
            activity?.runOnUiThread(this@ElectricityChargeTokenWritingFragment::onWritingSucceeded)
        }

        override fun onWritingError(errorCode: Int, errorLog: String?, canRetry: Boolean) {
            activity?.runOnUiThread {
                onWritingFailed(errorCode, errorLog, canRetry)
            }
        }
    }

    override
    fun getLayoutId() = LayoutIds.fragmentEmptyWithComposeView

    override
    /**
     * Back is a no-op, and the same reference is passed to the compose screen as onBackPressed, so
     * neither path leaves the screen during a write.
     */
    fun handleBackNavigation() = Unit

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this, ElectricityChargeTokenWritingViewModelFactory(requireContext())
        )[ElectricityChargeTokenWritingViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        (binding as FragmentEmptyWithComposeViewBinding).composeView.also {
            // Ties disposal of the composition to the view's lifecycle, so it is rebuilt along
            // with the view.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                // The UI state comes from the view model, so the status changes made by the
                // writing callbacks re-render this screen.
                ReadingScreen(
                    serviceName = navArgs.service.name,
                    readingUiState = (viewModel as ElectricityChargeTokenWritingViewModel).getUiState(),
                    onBackPressed = ::handleBackNavigation
                )
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        // Stops the writer and clears the listener before the base class tears the view down.
        stopWriting()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the write begins, so the view-model events that result
        // from it have a live observer.
        observeViewModel()
        startWriting()
    }

    private fun onWritingSucceeded() = onChargeTokenWritten()

    private fun onWritingFailed(errorCode: Int, errorLog: String?, canRetry: Boolean) =
        onChargeTokenNotWritten(errorCode, errorLog, canRetry)

    private fun onChargeTokenWritten() {
        // The success event carries no extra parameters; only the workflow is attached.
        logCardWorkflowEvent("charge_token_written", bundleOf(), navArgs.workFlow)
        (viewModel as ElectricityChargeTokenWritingViewModel).updateStatus(ReadingStatus.COMPLETED)
        (viewModel as ElectricityChargeTokenWritingViewModel).confirmWrite(
            navArgs.transactionDetails.transactionId ?: 0L
        )
    }

    private fun createCardWriter(): ElectricityDeviceCardWriter {
        val activity = requireActivity()
        // Match the selling scheme's card type by value, falling back to electricity
        val cardType = CardType.entries.find {
            // If dalreRo or its card type is null, toString() gives the text "null", so the
            // ELECTRICITY fallback applies unless an entry's value equals that text.
            it.value.equals(navArgs.dalreRo?.cardType.toString(), ignoreCase = true)
        } ?: CardType.ELECTRICITY

        return ElectricityCardWriterFactory.create(
            activity,
            CardWriterFactory.create(cardType),
            writingListener
        )
    }

    private fun onChargeTokenNotWritten(errorCode: Int, errorLog: String?, canRetry: Boolean) {
        logCardWorkflowEvent(
            "charge_token_not_written",
            bundleOf("sdk_code" to errorCode),
            navArgs.workFlow
        )
        LogInstrumentation.v("failWriteChargeToken", "error code $errorCode")

        // A retryable error is only logged; the writer keeps running, and neither the status nor
        // the view model is touched.
        if (canRetry) return

        // Stops the writer before the failure is reported, so no further callbacks drive this
        // flow.
        stopWriting()
        (viewModel as ElectricityChargeTokenWritingViewModel).updateStatus(ReadingStatus.READING_FAILED)
        (viewModel as ElectricityChargeTokenWritingViewModel).failWrite(
            navArgs.transactionDetails.transactionId ?: 0L, errorCode.toString()
        )
        // An error log is queued only when the writer supplies text; here the transaction id is
        // passed as-is, possibly null, unlike failWrite above.
        errorLog?.let {
            UtilityCardErrorLogger.enqueueErrorLog(
                requireContext().applicationContext,
                errorLog,
                navArgs.transactionDetails.transactionId,
                errorCode,
                ElectricityLogType.WRITING.value
            )
        }
    }

    private fun observeViewModel() {
        (viewModel as ElectricityChargeTokenWritingViewModel).isLoading().observe(viewLifecycleOwner, ::onLoadingChanged)
        (viewModel as ElectricityChargeTokenWritingViewModel).writeSuccessEvent.observe(viewLifecycleOwner, ::onPrimaryAction)
        (viewModel as ElectricityChargeTokenWritingViewModel).transactionDetailsEvent.observe(viewLifecycleOwner, ::onTransactionDetailsChanged)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    /**
     * true opens the final page using the transaction details from the navigation arguments; false
     * navigates back.
     */
    private fun onPrimaryAction(success: Boolean) {
        if (success) {
            navigateToReview(navArgs.transactionDetails)
        } else {
            navigateBackSafely()
        }
    }

    /**
     * These details come from the view model, so they can differ from the navigation arguments;
     * null means there is nothing to show.
     */
    private fun onTransactionDetailsChanged(transactionDetails: TransactionDetails?) {
        if (transactionDetails == null) {
            navigateBackSafely()
        } else {
            navigateToReview(transactionDetails)
        }
    }

    private fun navigateToReview(transactionDetails: TransactionDetails) {
        val direction = AppIcons.toWorkflowFinalPage(
            transactionDetails = transactionDetails,
            dalreRo = navArgs.dalreRo,
            navSource = "SOURCE_REVIEW"
        )
        navigateTo(findNavController(), direction)
    }

    private fun stopWriting() {
        // The listener reference is cleared first, then the writer is told to stop.
        writingListener = null
        cardWriter.stopWriting()
    }

    private fun startWriting() {
        // Starts writing the charge data from the navigation arguments; the result arrives later
        // through writingListener.
        cardWriter.write(navArgs.electricityChargeData)
    }
}
