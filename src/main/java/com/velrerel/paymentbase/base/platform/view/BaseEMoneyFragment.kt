/*
 * Base for e-money screens built on BaseFragment. It routes back presses, server error codes and
 * analytics events through shared paths, and adds helpers for error dialogs, GPS checks and
 * reading an electricity card. The system back (through the callback registered in onCreate), the
 * toolbar arrow and onBackPressed all end in handleBackNavigation, which pops the navigation stack
 * and then either finishes the activity or calls finishFlow. The shared view model's error value
 * is cleared when a view is created and before the login or locked screens open. Each log helper
 * adds its own keys and then passes through logAnalyticsEvent, which adds the flow's attempt id.
 */
package com.velrerel.paymentbase.base.platform.view

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import extensions.isTrue
import app.analytics2.CashInFlowState
import app.printer.state.PrinterState
import app.printer.state.TypedRange
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.nfc.CardErrorCode
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.util.ToastUtil
import drataza.createCardReader
import drataza.createDeviceCardReader
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.DrataZaListener
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.ElectricityCardWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.NfcCardWorkflow
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import features.AppFeatures

abstract class BaseEMoneyFragment<P : BaseViewModel, V : ViewDataBinding> : BaseFragment<P, V>() {

    /** The screen's binding and view model, as e-money screens call them. */
    fun binding(): V = binding

    fun viewModel(): P = viewModel

    /**
     * Replaces the view model the base class holds, so later calls to viewModel() return the one
     * passed here.
     */
    fun bindViewModel(viewModel: P) {
        this.viewModel = viewModel
    }

    /** The stored settings (the retailer's e-money activation date and the like). */
    fun getPreferenceDataUseCase(): app.prefs.AppPreferences? = context?.let { app.prefs.AppPreferences(it) }

    /**
     * Reads through getEmoneyRetailerActivationDate on each access; nothing is cached.
     */
    val app.prefs.AppPreferences.emoneyRetailerActivationDate: String?
        get() = getEmoneyRetailerActivationDate()

    /**
     * Same as navigateSafelyWithOptions, under another name.
     */
    fun androidx.navigation.NavController.safeNavigate(
        action: androidx.navigation.NavDirections,
        navOptions: androidx.navigation.NavOptions?
    ) = navigateSafelyWithOptions(action, navOptions)

    /**
     * Navigates by [directions] only when the current destination has that action, so a screen
     * that has already been left navigates nowhere.
     */
    fun androidx.navigation.NavController.navigateSafelyWithOptions(
        directions: androidx.navigation.NavDirections,
        navOptions: androidx.navigation.NavOptions?
    ) {
        // The action is looked up on the current destination only. When there is no destination,
        // or it lacks the action, the call does nothing and raises no error.
        if (currentDestination?.getAction(directions.actionId) != null) navigate(directions, navOptions)
    }

    /** Keeps [field] in view while it is typed in: ensureInputVisible when it takes focus, scrollToTop when it leaves it. */
    fun bindInputField(field: android.widget.EditText) {
        // Replaces any focus listener already set on the field. The field's own height is passed
        // as the keyboardHeight argument.
        field.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) ensureInputVisible(field.height) else scrollToTop()
        }
    }

    /**
     * Both hooks do nothing here. Screens with scrolling content override them to react to the
     * focus changes from bindInputField.
     */
    open fun ensureInputVisible(keyboardHeight: Int) {}

    open fun scrollToTop() {}

    /** Binds the screen's views again from its binding's state. */
    open fun refresh() {
        binding.invalidateAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate ties the callback to this fragment's lifecycle, so it is active
        // only while the fragment is started and is removed when the fragment is destroyed.
        registerBackCallback()
    }

    private fun registerBackCallback() {
        // The callback is enabled from the start, so it takes the system back away from the
        // activity's default handling.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the shared error before the base class builds the view, so an error left from an
        // earlier screen is not present when this one starts.
        clearErrorData()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

   /**
    * Codes are checked in order, so the AuthErrorCodes cases win over the local constants if their
    * values overlap. Any other code goes to BaseFragment.
    */
   override fun handleErrorResponse(code: Int, responseMessage: String) {
        when (code) {
            AuthErrorCodes.sessionExpired -> handleSessionExpired(responseMessage)
            AuthErrorCodes.accountBlocked -> handleAccountBlocked()
            ERROR_CODE_SESSION_TIMEOUT -> handleSessionTimeout()
            ERROR_CODE_ACCOUNT_LOCKED -> handleAccountLocked()
            else -> super.handleErrorResponse(code, responseMessage)
        }
    }

    private fun navigateToLoginClearingErrors() {
        clearErrorData()

        openLoginScreen()
    }

    private fun clearErrorData() {
        sharedViewModel.errorLiveData.value = null
    }

    /**
     * Shows the server's message, then restarts the e-money flow if a nav controller is available.
     * Without one, only the toast appears.
     */
    private fun handleSessionExpired(responseMessage: String) {
        ToastUtil.showLong(context, responseMessage)

        getNavControllerOrNull()?.let { startEMoneyFlow(it) }
    }

    private fun handleAccountBlocked() {
        // The server's message is not shown here; the user sees a generic text instead.
        ToastUtil.showLong(context, getString(StringIds.somethingWentWrong))
    }

    private fun handleSessionTimeout() {
        navigateToLoginClearingErrors()
    }

    private fun handleAccountLocked() {
        // Clears the shared error first and then opens the locked screen, in the same order that
        // navigateToLoginClearingErrors uses for login.
        clearErrorData()

        navigateToLocked()
    }

    /**
     * Tries to return to the root destination first. If root is not on the stack, lite builds and
     * logged-out users leave through finishFlow. Logged-in users go back to home when home is on
     * the stack, and finishFlow runs only when that pop fails too.
     */
    fun navigateBackSafely() {
        val navController = findNavController()
        val returnedToRoot = navController.popBackStack(ViewIds.rootDestination, false)

        if (!returnedToRoot) {
            if (AppConfig.isLiteFlavor || !getSessionManager().isLoggedIn()) {
                finishFlow()
            } else {
                // isTrue turns a null result (no nav controller) into false, so that case also
                // reaches finishFlow.
                if (getNavControllerOrNull()?.popBackStack(ViewIds.homeDestination, false)
                        .isTrue()
                ) return

                finishFlow()
            }
        }
    }

    override fun getNavOptions(): NavOptions? {
        // With skipNavOptions on, navigation gets no options at all, not the base class's.
        return if (AppFeatures.skipNavOptions) null
        else super.getNavOptions()
    }

    fun logEvent(event: String, params: Bundle = bundleOf(), moduleName: String? = null) {
        // The bundle passed in is changed in place. A null moduleName still puts the "module" key,
        // with a null value.
        params.putString("module", moduleName)
        logAnalyticsEvent(event, params)
    }

    fun logPrinterEvent(event: String, params: Bundle = bundleOf()) {
        // Printer name and MAC address come from PrinterState; with no printer, both keys are put
        // with null values.
        params.putString("Printer_name", PrinterState.printer?.name)
        params.putString("Mac_address", PrinterState.printer?.macAddress)
        logAnalyticsEvent(event, params)
    }

    fun logCardWorkflowEvent(
        eventName: String,
        params: Bundle,
        workFlow: ApplicableWorkFlow
    ) {
        // Only these two workflows add card_type; any other workflow logs the event without it.
        when (workFlow) {
            is ElectricityCardWorkFlow -> params.putString("card_type", "IC")
            is NfcCardWorkflow -> params.putString("card_type", "NFC")
            else -> Unit
        }
        logAnalyticsEvent(eventName, params)
    }

    /** The screens' own back (a top bar's arrow): the same as the system back. */
    open fun onBackPressed() = handleBackNavigation()

    /**
     * In lite builds and on the login and home screens, this pops one entry and finishes the
     * activity if the stack is left empty. Any other screen pops one entry and then always calls
     * finishFlow.
     */
    open fun handleBackNavigation() {
        if (AppConfig.isLiteFlavor || isCurrentDestination(ViewIds.loginDestination) || isCurrentDestination(
                ViewIds.homeDestination
            )
        ) {
            popBackStackOrFinish()
        } else {
            findNavController().popBackStack()
            finishFlow()
        }
    }

    override fun setupToolbar(title: String, toolbar: View) {
        toolbar.findViewById<TextView>(ViewIds.toolbarTitle)?.text = title
        toolbar.findViewById<ImageView>(ViewIds.backButton)
            .setOnClickListener { handleBackNavigation() }
    }

    // Reads an electricity card and reports whether its id equals [c].
    suspend fun readCardMatches(c: String): Boolean =
        suspendCoroutine { continuation ->
            showLoading()
            // The coroutine resumes from the error callback with false, or from the success
            // callback with the comparison result; loading is hidden in both cases.
            requireActivity().let {
                createDeviceCardReader(
                    it,
                    createCardReader(CardType.ELECTRICITY)
                ).read(10, object : DrataZaListener {
                    override fun onDrataZaError(drataZaError: CardErrorCode) {
                      hideLoading()
                        continuation.resume(false)
                    }

                    override fun onCardDetailsReadingSuccess(cardDetails: CardDetails) {
                        hideLoading()
                        // Exact, case-sensitive comparison: a card id of "00A1" does not match
                        // "00a1".
                        val cardNumberMatches = cardDetails.cardId == c
                        continuation.resume(cardNumberMatches)
                    }

                    // Finding a card does not resume the coroutine; the caller keeps waiting for a
                    // success or error callback.
                    override fun onFindCard(atr: String) {
                        //do nothing
                    }
                })
            }

        }

    /**
     * positiveClick runs for the Yes button; negativeClick runs for No or for the single OK
     * button.
     */
    fun showErrorDialog(
        message: String?,
        details: String?,

        showYesOrNoOptions: Boolean,

        positiveClick: (() -> Unit)?,
        negativeClick: (() -> Unit)? = null
    ) {
        // With nothing to show, no dialog opens and positiveClick runs at once, as if the user had
        // confirmed.
        if (message.isNullOrEmpty() && details.isNullOrEmpty()) {
            positiveClick?.invoke()
            return
        }
        // Yes maps to CUSTOM, and No or OK map to DISMISS_ONLY; handleDialogAction turns these
        // types back into the callbacks.
        val actions = if (showYesOrNoOptions) listOf(
            ErrorAction(getString(StringIds.yesButton), ErrorActionType.CUSTOM.value),
            ErrorAction(getString(StringIds.noButton), ErrorActionType.DISMISS_ONLY.value)
        ) else listOf(ErrorAction(getString(StringIds.okButton), ErrorActionType.DISMISS_ONLY.value))

        // A null message or null details become empty strings.
        val errorResponse = GeneralEMoneyErrorResponse(
            message.orEmpty(),
            details.orEmpty(),
            actions,
            true
        )
        showGeneralErrorPopup(
            errorResponse,
            { handleDialogAction(positiveClick, negativeClick, it) },
            layoutRes = LayoutIds.errorPopupLayout,
            icon = TypedRange(DrawableIds.errorIcon)
        )
    }

    /**
     * Returns false when the fragment has no context or the service is not a LocationManager, not
     * only when GPS is off.
     */
    fun isGpsEnabled(): Boolean {
        val locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        ) == true
    }

    private fun handleDialogAction(
        positiveClick: (() -> Unit)?,
        negativeClick: (() -> Unit)?,
        actionType: ErrorActionType
    ) {
        // Any action type other than these two is ignored, so neither callback runs.
        when (actionType) {
            ErrorActionType.CUSTOM -> {
                positiveClick?.invoke()
            }

            ErrorActionType.DISMISS_ONLY -> negativeClick?.invoke()

            else -> Unit
        }
    }

    private fun popBackStackOrFinish() {
        val navController = findNavController()
        navController.popBackStack()
        // After the pop, a null current destination means the stack is empty, so the activity is
        // finished.
        if (findNavController().currentDestination == null) {
            activity?.finish()
        }
    }

    override fun onNavControllerAttached(navController: NavController) {
        // The base class receives the controller from getNavControllerOrNull, not the parameter;
        // nothing happens when that returns null.
        getNavControllerOrNull()?.let { super.onNavControllerAttached(it) }
    }

    override fun logAnalyticsEvent(eventName: String, bundle: Bundle) {
        // Every log helper in this class ends here, so each event carries the current flow's
        // attempt id alongside the keys the helper adds.
        bundle.putString("attempt_id", CashInFlowState.getCurrentFlowId())
        super.logAnalyticsEvent(eventName, bundle)
    }

    fun logCreditEvent(event: String, params: Bundle = bundleOf()) {
        // Always tags the event with the credit page module, overwriting any "module" key already
        // in params.
        params.putString("module", "credit_page")
        logAnalyticsEvent(event, params)
    }

    /**
     * These constants are matched in handleErrorResponse, after the AuthErrorCodes values.
     */
    private companion object {
        const val ERROR_CODE_SESSION_TIMEOUT = 408
        const val ERROR_CODE_ACCOUNT_LOCKED = 423
    }
}
