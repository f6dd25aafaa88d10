/*
 * Drives a wallet collection from a customer to the retailer whose mobile the rule holds. The
 * first two tests call the review, OTP and waiting-confirmation view models directly; the other
 * two walk the main activity's screens. captureTrial yields the code texted to the customer,
 * confirm submits a code for 200, and balance rereads the server state on every access so each
 * assertion sees the current figure. openReview carries a test from the e-money home to the
 * review, hands the activity and a live screen lookup to a block, and ends the app process
 * afterwards.
 */
package emoney.wallet

import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.DigitalWalletOtpViewModel
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.DigitalWalletOtpViewModelFactory
import com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog.WaitingConfirmationViewModel
import com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog.WaitingConfirmationViewModelFactory
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModel
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModelFactory
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import app.content.TextSource
import backend.walletCollections
import com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount.DigitalWalletReferenceAmountFragment
import com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber.DigitalWalletReferenceNumberFragment
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
import com.velrerel.emoneymodule.platform.view.review.ReviewFragmentArgs
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await
import com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs.DigitalWalletInfoDialog
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.DigitalWalletOtpFragment
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.OtpEvent
import com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog.WaitingConfirmationDialog
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowFinalPageFragment
import emoney.home.EMoneyHomeScreens

/**
 * Job 65: the retailer (balance 2,500) collects 200 from a customer's Meeza wallet (scheme 15): the
 * review asks the wallet for a trial capture, which texts the customer a code; the OTP screen's
 * view model confirms with that code and the waiting dialog's polls the status until the amount is
 * in the retailer's balance.
 */
@RunWith(RobolectricTestRunner::class)
class WalletCollectionTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val customer = "01012345678"
    /**
     * A getter, not a stored value: each read looks the retailer up again, so it shows 2500.0
     * before settlement and 2700.0 after. The !! throws if no retailer has the rule's mobile.
     */
    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    /** The code the customer's wallet was texted after the review's trial capture of [amount]. */
    private fun captureTrial(amount: Int): String {
        // A fresh view model from its factory; no screen is involved, so the trial capture runs
        // against the rule's context alone.
        val review = ReviewViewModelFactory(backend.context).create(ReviewViewModel::class.java)
        review.captureTrialTransaction(15, amount, customer)
        // lastOrNull keeps only the newest text to this customer, so an older code cannot be
        // picked up. Because captureTrial returns String, await must hand back the block's first
        // non-null result.
        return await { backend.server.state.sentSms.lastOrNull { it.mobile == customer }?.code }
    }

    /**
     * The request always asks for 200, whatever amount the trial was captured for, so callers
     * capture 200 to match.
     */
    private fun confirm(code: String): DigitalWalletOtpViewModel =
        DigitalWalletOtpViewModelFactory(backend.context).create(DigitalWalletOtpViewModel::class.java).apply {
            // apply returns the view model itself, so callers can read its live data and UI state
            // after the confirmation was sent.
            confirmTransaction(15, DigitalWalletRequest(customer, 200, code), "SN-1", "1")
        }

    @Test
    fun theCustomersCodeConfirmsTheCollectionWhichTheStatusPollSettlesIntoTheBalance() {
        val otp = confirm(captureTrial(200))
        // The details arrive asynchronously through live data; await waits until a value is there.
        val pending = await { otp.getTransactionDetails().value }
        // Confirming only leaves the collection pending: the balance is still the starting 2500
        // until a status request settles it.
        assertEquals("pending", pending.status)
        assertEquals(2500.0, balance, 0.001)

        val waiting = WaitingConfirmationViewModelFactory(backend.context).create(WaitingConfirmationViewModel::class.java)
        // The transaction id from the pending details is what the status request looks up; a
        // missing id fails the test here through !!.
        waiting.requestTransactionDetails(pending.transactionId!!)
        assertEquals("success", (await { waiting.detailsLiveData.value } as TransactionDetails).status)
        // 2500 + 200 = 2700: the settled collection is credited to the retailer.
        assertEquals(2700.0, balance, 0.001)
    }

    @Test
    fun aWrongCodeIsShownOnTheOtpScreenAndCollectsNothing() {
        val code = captureTrial(200)
        // Picks a code that cannot match: if the texted code is "111111" it sends "222222",
        // otherwise "111111".
        val otp = confirm(if (code == "111111") "222222" else "111111")
        // takeIf yields null until isHasError is set, so await waits for the error state rather
        // than the first state.
        await { otp.getUiState().takeIf { it.isHasError } }
        assertEquals("The code is not the one sent to the customer.", otp.getUiState().errorMessage)
        assertNull(otp.getTransactionDetails().value)
        // No collection is recorded and the balance stays at 2500, so a rejected code moves no
        // money.
        assertTrue(backend.server.state.walletCollections.collections.isEmpty())
        assertEquals(2500.0, balance, 0.001)
    }

    /**
     * Depth-first search: returns the view itself when it is a ComposeView, otherwise the first
     * ComposeView found among a group's children in order, or null for a leaf that is not one.
     */
    private fun composeIn(view: android.view.View): ComposeView? = view as? ComposeView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeIn(group.getChildAt(it)) } }

    /** Taps the clickable of [view]'s composition that shows [label]. */
    /** From the e-money home's wallet payments service and its biller, through the number and amount screens, to the review. */
    private fun openReview(block: (MainActivity, () -> Fragment?) -> Unit) {
        // The finally ends the app process whether the walk or the caller's block passes or
        // throws.
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            // A local function rather than a value, so every call reads the fragment now on top;
            // it is passed to the block as ::screen for that reason.
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.tapService(activity, "Wallet payments")
            // Waits until the service details list exactly one brand, then clicks that row to open
            // the biller's number screen.
            waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.binding()?.brandsList?.childCount == 1 }
            (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()

            // The wallet number field, as its text field hands each edit on; a short number is refused.
            waitUntil(activity) { (screen() as? DigitalWalletReferenceNumberFragment)?.viewModel()?.referenceNumbers?.size == 1 }
            val numberScreen = screen() as DigitalWalletReferenceNumberFragment
            val numbers = numberScreen.viewModel()
            // Feeds an edit the way the text field would: a copy of the first reference number
            // with only its text replaced.
            fun type(number: String) = numbers.onReferenceNumberChanged(0, numbers.referenceNumbers[0].copy(value = TextFieldValue(number)))
            // "0101234" has 7 digits, so Next must refuse it; the customer's "01012345678" has 11
            // and starts with 01.
            type("0101234")
            // Settled before each tap, so the tap lands on the composition drawn from the new
            // text.
            StartApp.settle(activity)
            tap(numberScreen.binding().composeView, "Next")
            waitUntil(activity) { numbers.referenceNumbers[0].errorMessage != null }
            assertEquals("The wallet number has 11 digits and starts with 01.", (numbers.referenceNumbers[0].errorMessage as TextSource.LiteralText).value)
            type(customer)
            StartApp.settle(activity)
            tap(numberScreen.binding().composeView, "Next")

            // The amount, checked by the wallet server, opens the review of that number and amount.
            waitUntil(activity) { (screen() as? DigitalWalletReferenceAmountFragment)?.view != null }
            val amountScreen = screen() as DigitalWalletReferenceAmountFragment
            val amount = amountScreen.viewModel()
            // Writes "200" into the amount field's state by copying the state and its amount
            // model, leaving the rest as it was.
            amount.setState(amount.getState().copy(dwReferenceAmountDataModel = amount.getState().dwReferenceAmountDataModel.copy(value = TextFieldValue("200"))))
            waitUntil(activity) { amount.getState().isNextEnabled }
            tap(amountScreen.binding().composeView, "Next")
            waitUntil(activity) { screen() is ReviewFragment }
            // The block runs only once the review is on top, so every caller starts from the
            // review.
            block(activity, ::screen)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theWalletScreensCheckTheNumberThenTheAmountAndOpenTheReview() = openReview { _, screen ->
        val request = ReviewFragmentArgs.fromBundle(screen()!!.requireArguments()).workflow.request as DigitalWalletRequest
        assertEquals(customer, request.referenceNumber)
        assertEquals(200, request.amount)
    }

    /**
     * The review's Confirm texts the customer a code and opens the confirmation dialog, then the
     * code screen; a wrong code is shown there and collects nothing, the texted one waits for the
     * customer's wallet and the final page shows the collection in the balance.
     */
    @Test
    fun theCodeTypedOnTheCodeScreenCollectsFromTheCustomersWallet() = openReview { activity, screen ->
        EMoneyHomeScreens.confirmReview(activity, "Meeza wallet payment", "Total", "200")
        // Confirm on the review opens the info dialog; the code has been texted by the time it
        // shows.
        waitUntil(activity) { (screen() as? DigitalWalletInfoDialog)?.view != null }
        val code = await { backend.server.state.sentSms.lastOrNull { it.mobile == customer }?.code }
        StartApp.settle(activity)
        // The dialog's Confirm lives in a composition inside its view, so composeIn finds the
        // ComposeView to tap in.
        tap(composeIn((screen() as DigitalWalletInfoDialog).requireView())!!, "Confirm")

        waitUntil(activity) { (screen() as? DigitalWalletOtpFragment)?.view != null }
        val otp = screen() as DigitalWalletOtpFragment
        val model = otp.viewModel() as DigitalWalletOtpViewModel
        // Typing and then entering mirrors the screen: OtpEntered submits the text the typing
        // event left in the UI state.
        model.onUiEvent(OtpEvent.OtpTyping(TextFieldValue(if (code == "111111") "222222" else "111111")))
        model.onUiEvent(OtpEvent.OtpEntered(model.getUiState().otpValue.text))
        waitUntil(activity) { model.getUiState().isHasError }
        assertEquals("The code is not the one sent to the customer.", model.getUiState().errorMessage)
        assertTrue(backend.server.state.walletCollections.collections.isEmpty())

        model.onUiEvent(OtpEvent.OtpTyping(TextFieldValue(code)))
        model.onUiEvent(OtpEvent.OtpEntered(code))
        waitUntil(activity) { screen() is WaitingConfirmationDialog }
        // Advances the main looper's clock by six seconds, so work the waiting dialog posts with a
        // delay of up to that long runs before the wait for the final page.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        waitUntil(activity) { screen() is WorkflowFinalPageFragment }
        assertEquals(2700.0, balance, 0.001)
        // The final page receives the settled transaction details as its "transactionDetails"
        // argument, with the total as the string "200.0".
        assertEquals("200.0", screen()!!.requireArguments().getParcelable<TransactionDetails>("transactionDetails")!!.totalAmount)
    }
}
