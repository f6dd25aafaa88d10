/*
 * Runs an electricity card reading screen: it shows a Compose reading UI, starts the card reader
 * once the view exists, and turns reader callbacks into view model status updates, an enquiry
 * request or error details. The view model's loading, response and error events are observed on
 * the view lifecycle and decide the next step. An enquiry response leads to the charge input
 * screen, a failing error to an error screen, and other errors to a dialog whose retry button
 * restarts reading. The reader is stopped when a card is read, when an error ends reading, and
 * when the view is destroyed.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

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
import app.ids.DrawableIds
import app.nfc.CardErrorCode
import app.printer.state.TypedRange
import app.reading.ReadingScreen
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.utility.errorlog.UtilityCardErrorLogger
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.DrataZaListener
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.drataza.reader.ElectricityDeviceCardReader
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.ElectricityLogType
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.ErrorActionType2
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.ReadingErrorDetails
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * Reader callbacks are turned into view model events, and navigation happens only from the
 * observers of those events.
 */
class ElectricityDrataZaFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val args by navArgs<ElectricityDrataZaFragmentArgs>()
    /**
     * This cast relies on initViewModel having set viewModel to an
     * ElectricityDrataZaViewModel.
     */
    private val readingViewModel get() = viewModel as ElectricityDrataZaViewModel

    /**
     * Lazy, so the reader is built on first use in startReading, when args and the hosting
     * activity are available.
     */
    private val cardReader by lazy { createCardReader() }
    /**
     * Kept between retries so each startReading call passes the same listener, and cleared on view
     * destruction so a recreated view builds a fresh one.
     */
    private var drataZaListener: DrataZaListener? = null

    override fun getLayoutId(): Int = LayoutIds.fragmentEmptyWithComposeView

    /**
     * Must run before readingViewModel is first read, because that getter casts whatever this
     * assigns.
     */
    override fun initViewModel() {
        val factory = ElectricityDrataZaViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[ElectricityDrataZaViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The cast holds only while getLayoutId returns the layout that produces this binding
        // type.
        with((binding as FragmentEmptyWithComposeViewBinding).composeView) {
            // Ties disposal of the composition to the view's lifecycle, not the fragment's, so it
            // ends with onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ReadingScreen(
                    serviceName = args.service.name,
                    readingUiState = readingViewModel.getUiState(),
                    onBackPressed = ::handleBackNavigation
                )
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        // The listener is dropped and the reader stopped before the base class tears the view
        // down.
        drataZaListener = null
        cardReader.stopReading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        // Observers are registered first, so events set by reading callbacks reach a live
        // observer.
        startReading()
    }

    private fun observeEvents() {
        readingViewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
        readingViewModel.responseEvent.observe(viewLifecycleOwner) { onEnquirySuccess(it) }
        readingViewModel.readingErrorEvent.observe(viewLifecycleOwner) { onReadingError(it) }
    }

    private fun onEnquirySuccess(response: ElectricityCardEnquiryResponse) {
        // Without stored card details the response is dropped and no navigation happens.
        val cardDetails = readingViewModel.cardDetailsEvent.value ?: return
        // The non-blank check is what makes the !! below hold.
        if (cardDetails.cardId.isNullOrBlank().not()) {
            args.workflow.addReferenceValue(getString(ResourceIdTable.cardIdReferenceLabel), cardDetails.cardId!!)
        }
        navigateToResult(response, cardDetails)
    }

    private fun onReadingError(it: ReadingErrorDetails) {
        // Only errors marked as not client side are logged here. The message is cut to at most 95
        // characters: a 120-character message logs its first 95, a 40-character one logs whole,
        // and a null one stays null.
        if (it.isClientSide.not()) {
            logCardWorkflowEvent(
                "elec_enquiry_server_error",
                bundleOf(
                    "error" to it.message?.substring(0, minOf(it.message!!.length, 95)),
                    "direction" to it.actionType,
                    "error_code" to it.errorCode
                ),
                args.workflow
            )
        }
        // isFail false or null shows a dialog instead. Every detail built in showReadingError sets
        // it true, so those always go to the error screen.
        if (it.isFail == true) {
            navigateToError(it)
        } else {
            showErrorDialog(it)
        }
    }

    private fun showReadingError(drataZaError: CardErrorCode) {
        // Setting this value triggers onReadingError through the observer. Only READ_TIMEOUT is
        // client side, so it skips the server error log. Unsupported cards and an existing
        // previous charge lead to the home page, and the rest offer a retry.
        readingViewModel.readingErrorEvent.value = when (drataZaError) {
            CardErrorCode.CARD_UNSUPPORTED -> {
                ReadingErrorDetails(
                    context?.getString(readingViewModel.getTitleResId()),
                    "",
                    isClientSide = false,
                    action = ErrorActionType2.OPEN_HOME_PAGE.value,
                    isFail = true
                )
            }
            CardErrorCode.PREVIOUS_CHARGE_EXISTED -> {
                ReadingErrorDetails(
                    context?.getString(ResourceIdTable.previousChargeExistedTitle),
                    context?.getString(ResourceIdTable.previousChargeExistedMessage),
                    isClientSide = false,
                    action = ErrorActionType2.OPEN_HOME_PAGE.value,
                    isFail = true
                )
            }
            CardErrorCode.READ_TIMEOUT -> {
                ReadingErrorDetails(
                    context?.getString(ResourceIdTable.drataZaErrorTitle),
                    context?.getString(readingViewModel.getSubtitleResId()),
                    isClientSide = true,
                    action = ErrorActionType2.RETRY_READ.value,
                    isFail = true
                )
            }
            else -> {
                ReadingErrorDetails(
                    context?.getString(ResourceIdTable.drataZaErrorTitle),
                    context?.getString(ResourceIdTable.drataZaErrorMessage),
                    isClientSide = false,
                    action = ErrorActionType2.RETRY_READ.value,
                    isFail = true
                )
            }
        }
    }

    private fun startReading() {
        if (drataZaListener == null) {
            drataZaListener = createDrataZaListener()
        }
        // Status becomes STARTED only after the read request is handed to the reader.
        cardReader.read(readingViewModel.drataZaTimeout, drataZaListener)
        readingViewModel.updateStatus(ReadingStatus.STARTED)
    }

    private fun createDrataZaListener(): DrataZaListener {
        return object : DrataZaListener {
            override fun onCardDetailsReadingSuccess(cardDetails: CardDetails) {
                // Marks completion and stops the reader before the enquiry starts, so no further
                // card callbacks arrive during it.
                updateStatus(ReadingStatus.COMPLETED)
                handleCardDetails(cardDetails)
            }

            override fun onDrataZaError(drataZaError: CardErrorCode) {
                // A timeout after the card was already detected does not stop the reading
                if (drataZaError == CardErrorCode.READ_TIMEOUT && readingViewModel.getUiState().readingStatus == ReadingStatus.DETECTED) return
                hideLoading()
                // Also stops the reader, through updateStatus.
                updateStatus(ReadingStatus.ERROR_OCCURRED)
                logCardError(drataZaError)
                // The error log is queued only when the error carries a message, with its code and
                // the inquiry log type.
                drataZaError.message?.let {
                    val context = requireContext().applicationContext
                    UtilityCardErrorLogger.enqueueErrorLog(
                        context,
                        it,
                        null,
                        drataZaError.code,
                        ElectricityLogType.INQUIRY.value
                    )
                }
                // Runs last, after loading is hidden and both logs are written.
                showReadingError(drataZaError)
            }

            override fun onFindCard(atr: String) {
                // The atr value is not passed on; only the view model's detection step runs.
                readingViewModel.startDetection()
            }
        }
    }

    private fun handleCardDetails(cardDetails: CardDetails) {
        readingViewModel.startEnquiry(args.scheme.id, cardDetails)
    }

    private fun updateStatus(readingStatus: ReadingStatus) {
        // Each status change made through this helper also stops the reader, so it suits only
        // terminal states.
        readingViewModel.updateStatus(readingStatus)
        cardReader.stopReading()
    }

    private fun navigateToResult(response: ElectricityCardEnquiryResponse, cardDetails: CardDetails) {
        navigateSafely(
            findNavController(),
            ElectricityDrataZaDirections.toElectricityChargeInput(
                args.service,
                args.group,
                args.scheme,
                args.workflow,
                response,
                cardDetails
            )
        )
    }

    private fun navigateToError(it: ReadingErrorDetails) {
        navigateSafely(findNavController(), ElectricityDrataZaDirections.toDrataZaError(it, args.service, args.workflow))
    }

    private fun handleErrorAction(errorActionType: ErrorActionType) {
        // Only the DISMISS_ONLY type, which buildErrorAction gives the retry button, restarts
        // reading; any other action does nothing here.
        if (errorActionType == ErrorActionType.DISMISS_ONLY) {
            startReading()
        }
    }

    private fun showErrorDialog(errorDetails: ReadingErrorDetails) {
        // The dialog gets a single action, built from the details' action type.
        val errorResponse = GeneralEMoneyErrorResponse(
            errorDetails.message.orEmpty(),
            errorDetails.detailsMessage,
            listOf(buildErrorAction(errorDetails.actionType)),
            false,
        )
        // The chosen action goes to onErrorAction, while dismissing the dialog navigates back.
        showGeneralErrorPopup(
            errorResponse,
            { onErrorAction(it, errorDetails) },
            cancelable = true,
            icon = TypedRange(DrawableIds.errorDialogImage),
            showCloseButton = true,
            onDismiss = ::navigateBackSafely
        )
    }

    private fun onErrorAction(errorActionType: ErrorActionType, errorDetails: ReadingErrorDetails) {
        // Reading restarts before the retry is logged.
        handleErrorAction(errorActionType)
        logRetryReading(errorDetails)
    }

    private fun logRetryReading(errorDetails: ReadingErrorDetails) {
        // Uses the same 95-character cut as the server error log.
        logCardWorkflowEvent(
            "elec_enquiry_error_retry_reading",
            bundleOf(
                "error" to errorDetails.message?.substring(0, minOf(errorDetails.message!!.length, 95)),
                "direction" to errorDetails.actionType,
                "error_code" to errorDetails.errorCode
            ),
            args.workflow
        )
    }

    private fun logCardError(drataZaError: CardErrorCode) {
        // Error codes other than these four return early, so no event is logged for them.
        val name = when (drataZaError) {
            CardErrorCode.CARD_UNSUPPORTED -> "elec_card_error_read"
            CardErrorCode.PREVIOUS_CHARGE_EXISTED -> "elec_card_unmetered_token"
            CardErrorCode.READ_TIMEOUT -> "elec_card_time_out"
            CardErrorCode.UNKNOWN_ERROR -> "elec_card_other_error"
            else -> return
        }
        val bundle = Bundle()
        // The code is added only when present; otherwise the event is logged with an empty bundle.
        drataZaError.code?.let {
            bundle.putInt("sdk_code", it)
        }
        logCardWorkflowEvent(name, bundle, args.workflow)
    }

    private fun buildErrorAction(actionType: ErrorActionType2): ErrorAction {
        // Retry maps to DISMISS_ONLY, which handleErrorAction treats as a restart of reading.
        return when (actionType) {
            ErrorActionType2.OPEN_BRANDS -> ErrorAction(
                text = getString(ResourceIdTable.backToBrands),
                type = ErrorActionType.BACK_TO_BRANDS.value,
            )
            ErrorActionType2.RETRY_READ -> ErrorAction(
                text = getString(ResourceIdTable.retryReading),
                type = ErrorActionType.DISMISS_ONLY.value,
            )
            ErrorActionType2.OPEN_HOME_PAGE -> ErrorAction(
                text = getString(ResourceIdTable.openHomePage),
                type = ErrorActionType.OPEN_HOME_PAGE.value,
            )
        }
    }

    private fun createCardReader(): ElectricityDeviceCardReader {
        // The scheme's card type is turned into a string and compared, ignoring case, with each
        // CardType value. If none matches, ELECTRICITY is used.
        val cardType =
            CardType.values().firstOrNull { it.value.equals(args.scheme.cardType.toString(), ignoreCase = true) }
                ?: CardType.ELECTRICITY
        val simpleCardReader = drataza.createCardReader(cardType)
        // The simple reader is wrapped in a device reader tied to the hosting activity, which
        // requireActivity requires to be attached.
        return drataza.createDeviceCardReader(requireActivity(), simpleCardReader)
    }
}
