/*
 * Shows the one-time-password (OTP) confirmation step of a digital wallet transaction. It does
 * this by drawing Compose content inside a view-binding fragment layout. In onCreate the view
 * model's state is seeded from the navigation arguments; once the view exists, the fragment
 * observes the view model's LiveData streams and turns each into a popup, a navigation or an
 * analytics log. Screen events pass through handleEvents, which handles the success and failure
 * outcomes with navigation and forwards every other event to the view model. Confirming writes the
 * typed OTP into the shared workflow request before the view model is asked to confirm the
 * transaction.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.buttons.filledTextButtonContent
import app.analytics2.CashInFlowState
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletOtpBinding
import com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs.InfoDialogFlow
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import design.R as DesignR
import emoney.digitalwallet.otp.DigitalWalletOtpState
import app.printer.state.TypedRange
import app.settings3.DeviceInfo
import app.topbar.TopAppBar
import digitalwallet2.splitTitle

/**
 * The view model and binding are typed generically, so each use casts them to
 * DigitalWalletOtpViewModel and LayoutDigitalWalletOtpBinding.
 */
class DigitalWalletOtpFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * The scheme and workflow come from these arguments. Resolving them lazily means they must
     * only be read once the fragment has its arguments, as onCreate and later callbacks do.
     */
    val navArgs: DigitalWalletOtpFragmentArgs by navArgs()

    override fun getLayoutId() = R.layout.layout_digital_wallet_otp
    override fun initViewModel() {
        // requireContext throws if the fragment is not attached, so this must run after
        // attachment.
        val factory = DigitalWalletOtpViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(DigitalWalletOtpViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeding happens in onCreate rather than onViewCreated. The state is therefore built once
        // per fragment instance and is already there when the composable first reads getUiState.
        initViewModelState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = (binding as LayoutDigitalWalletOtpBinding).composeView
        // Ties disposal of the composition to the view's lifecycle, not the fragment's. A fragment
        // whose view is destroyed on the back stack therefore releases its composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ScreenContent(
                onNextClick = {
                    onNextClicked()
                },
                onBackPress = {
                    onBackPressed()
                }
            )
        }
        // Observers use viewLifecycleOwner, so each view recreation registers a fresh set and the
        // old set stops with the old view.
        observeViewModel()
        registerResultListeners()
    }

    /**
     * A missing reference number or USSD code becomes an empty string, while a missing timer stays
     * null.
     */
    fun initViewModelState() {
        (viewModel as DigitalWalletOtpViewModel).init(
            DigitalWalletOtpState(
                pageTitle = navArgs.scheme.arabicName,
                phone = navArgs.workflow.request.referenceNumber ?: "",
                ussd = navArgs.scheme.configurations?.ussd ?: "",
                timer = navArgs.scheme.configurations?.timer
            ), navArgs.scheme
        )
    }

    @Composable
    fun ScreenContent(
        onNextClick: () -> Unit,
        onBackPress: () -> Unit
    ) {
        val scrollState = rememberScrollState()
        val state = (viewModel as DigitalWalletOtpViewModel).getUiState()
        // The title is split once per composition with no key. A later change to pageTitle leaves
        // the shown title as it was.
        val title = remember {
            splitTitle(state.pageTitle)
        }
        // Two buttons feed the same callbacks: the Next button calls onNextClick and the top bar's
        // navigation icon calls onBackPress.
        Scaffold(
            modifier = Modifier,
            topBar = {
                TopAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = title.normalText,
                    subtitle = title.boldText,
                    titleFontFamily = FontFamily(Font(DesignR.font.title_font)),
                    containerColor = colorResource(id = DesignR.color.background),
                    onNavigationClick = onBackPress
                )
            },
            bottomBar = {
                filledTextButtonContent(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DesignR.dimen.screen_padding),
                        end = dimensionResource(id = DesignR.dimen.screen_padding),
                        bottom = dimensionResource(id = DesignR.dimen.screen_padding)
                    ),
                    text = stringResource(id = DesignR.string.next),
                    onClick = onNextClick,
                    // A tap on the disabled button is tracked as a dimmed next step
                    onDimmedClick = {
                        trackNextStep(false)
                    },
                    enabled = state.isNextEnable
                )
            },
            content = { paddings ->
                OtpScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddings)
                        .verticalScroll(scrollState),
                    uiState = (viewModel as DigitalWalletOtpViewModel).getUiState(),
                    onEventTrigger = ::handleEvents
                )
            },
            containerColor = colorResource(id = DesignR.color.background)
        )
    }

    fun observeViewModel() {
        (viewModel as DigitalWalletOtpViewModel).loading().observe(viewLifecycleOwner) {
            showLoading(it)
        }
        (viewModel as DigitalWalletOtpViewModel).getDismissEvent().observe(viewLifecycleOwner) {
            // A dismiss event sends the user back to the info dialog in its OTP flow.
            navigateToInfoDialog()
        }
        (viewModel as DigitalWalletOtpViewModel).getTransactionDetails().observe(viewLifecycleOwner) {
            // The transaction details from a confirmation open the waiting-confirmation dialog for
            // that transaction.
            navigateToReceipt(it)
        }
        (viewModel as DigitalWalletOtpViewModel).getErrorResponse().observe(viewLifecycleOwner) {
            // Error responses of any other type cast to null, and showErrorDialog then ignores
            // them.
            showErrorDialog(it as? GeneralEMoneyErrorResponse)
        }
        (viewModel as DigitalWalletOtpViewModel).getAnalyticsEvent().observe(viewLifecycleOwner) {
            logAnalyticsEvent(it.eventName, it.bundle)
        }
        (viewModel as DigitalWalletOtpViewModel).getNavigationEvent().observe(viewLifecycleOwner) {
            // A navigation event from the view model runs the same confirm path as tapping Next,
            // including logging the step as active.
            onNextClicked()
        }
    }

    private fun registerResultListeners() {
        // The "RESTART_TIMER" result is sent as a Resend event. Because Resend is not an outcome,
        // handleEvents forwards it to the view model.
        setFragmentResultListener("RESTART_TIMER") { _, _ ->
            handleEvents(OtpEvent.Resend)
        }
        // An operation result carries a possible error under "key_general_error", which
        // handleOperationResult unpacks.
        setFragmentResultListener("key_dw_operation") { _, bundle ->
            handleOperationResult(bundle)
        }
    }

    private fun onNextClicked() {
        // The active-step analytics event is logged before confirmation starts, so it is recorded
        // even if confirmation fails.
        trackNextStep(true)
        (navArgs.workflow.request as DigitalWalletRequest).setOtpValue(
            (viewModel as DigitalWalletOtpViewModel).getUiState().otpValue.text)
        (viewModel as DigitalWalletOtpViewModel).confirmTransaction(
            dalreRoId = navArgs.scheme.id,
            reviewTransactionRequest = navArgs.workflow.request,
            serialNumber = DeviceInfo.getDeviceIdentifier(context),
            attemptId = CashInFlowState.getCurrentFlowId()
        )
    }

    private fun handleOperationResult(bundle: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions read an untyped
        // Parcelable and safe-cast it. Either way, a missing key or a different type gives null,
        // which shows no popup.
        val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "key_general_error",
                GeneralEMoneyErrorResponse::class.java
            )
        } else {
            bundle.getParcelable<Parcelable>("key_general_error") as? GeneralEMoneyErrorResponse
        }
        showErrorDialog(error)
    }

    private fun navigateBack() {
        // Passing false pops every destination above sellingSchemesDetailsFragment but keeps that
        // screen itself as the new top.
        findNavController().popBackStack(R.id.sellingSchemesDetailsFragment, false)
    }

    private fun showErrorDialog(response: GeneralEMoneyErrorResponse?) {
        // A null response returns early, so callers may pass unchecked casts straight in.
        if(response == null) return
        val state = TypedRange(DesignR.drawable.ic_warning)
        showGeneralErrorPopup(response, ::handleErrorAction,
            icon = state
        )
    }


    /**
     * RETURN_TO_CONFIRMATION_METHOD reopens the info dialog; CUSTOM triggers a
     * resend. Any other action only closes the popup.
     */
    private fun handleErrorAction(action: ErrorActionType) {
        // The CUSTOM resend goes to the view model directly. This has the same effect as going
        // through handleEvents, because Resend is not an outcome.
        if (action == ErrorActionType.RETURN_TO_CONFIRMATION_METHOD) {
            navigateToInfoDialog()
        } else if (action == ErrorActionType.CUSTOM) {
            (viewModel as DigitalWalletOtpViewModel).onUiEvent(OtpEvent.Resend)
        }
    }


    private fun handleEvents(uiEvent: OtpEvent) {
        // Only the two outcome events are handled by the fragment. A success returns to the scheme
        // details screen, and a failure opens the USSD instructions.
        if (uiEvent == OtpEvent.OtpOutcome.Succeeded) {
            navigateBack()
        } else if (uiEvent == OtpEvent.OtpOutcome.Failed) {
            navigateToUssdDialog()
        } else {
            (viewModel as DigitalWalletOtpViewModel).onUiEvent(uiEvent)
        }

    }

    // Navigation
    private fun navigateToInfoDialog() {
        // The dialog receives the same scheme and workflow objects, including any OTP already
        // written into the request, along with an empty USSD code when none is configured.
        navigateSafely(
            findNavController(),
            DigitalWalletOtpFragmentDirections.toDigitalWalletInfoDialog(
                scheme = navArgs.scheme,
                workflow = navArgs.workflow,
                ussd = navArgs.scheme.configurations?.ussd
                    ?: "",
                type = InfoDialogFlow.OtpFlow
            )
        )
    }

    private fun navigateToReceipt(transactionDetails: TransactionDetails) {
        navigateSafely(
            findNavController(),
            DigitalWalletOtpFragmentDirections.toWaitingConfirmationDialog(
                transactionId = transactionDetails.transactionId ?: -1L,
                dalreRo = navArgs.scheme
            )
        )
    }

    private fun navigateToUssdDialog() {
      // The instructions screen needs only the scheme's USSD code, which falls back to an empty
      // string.
      navigateSafely(
                findNavController(),
                DigitalWalletOtpFragmentDirections
                .toInstructionsFragment(
                    ussd = navArgs.scheme.configurations?.ussd ?: "",
                )
            )
    }

    private fun trackNextStep(isEnabled: Boolean) {
        // For example, a tap on the dimmed button logs "txn_next_step" with state "dimmed", source
        // "otp_page", module "transactions" and the scheme's id and Arabic name.
        val data = bundleOf().apply {
            putString("module", "transactions")
            putString("selling_scheme_id", navArgs.scheme.id.toString())
            putString("selling_scheme_name", navArgs.scheme.arabicName)
            putString("source", "otp_page")
            putString("state", if (isEnabled) "active" else "dimmed")
        }
        logAnalyticsEvent("txn_next_step", data)
    }

    companion object
}
