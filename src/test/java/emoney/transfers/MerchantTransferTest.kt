/*
 * Tests merchant-to-merchant transfers from a sender with a balance of 2,500. enter builds the
 * input view model, loads its configuration and waits until a payment method is known. It then
 * sends the phone, amount and Next events that the form would send. The review and confirm steps
 * are driven either through their view models directly or by taps in the running app. Worked
 * example: 1,000 costs 1,010 with the 1 % fee, leaving the sender 1,490 and the recipient 1,000.
 * An unknown number or an amount over the balance moves nothing.
 */
package emoney.transfers

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import app.content.TextSource
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.m2m.input.InputEvent
import com.velrerel.emoneymodule.platform.view.m2m.input.M2MInputFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import com.velrerel.emoneymodule.platform.view.m2m.input.M2MInputViewModel
import com.velrerel.emoneymodule.platform.view.m2m.input.M2MInputViewModelFactory
import com.velrerel.emoneymodule.platform.view.m2m.review.M2MReviewViewModel
import com.velrerel.emoneymodule.platform.view.m2m.review.M2MReviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.m2m.review.M2MReviewBottomSheet
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CashInOutFinalPageViewModel
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageFragment
import com.velrerel.emoneymodule.platform.view.pincode.verify.VerifyPinCodeFragment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await
import emoney.home.EMoneyHomeScreens

/**
 * Job 67: a merchant (balance 2,500) transfers to another merchant's number: the input screen's
 * view model loads the limits and has the amount reviewed, the review sheet's confirms it, which
 * takes amount and 1 % fee from the sender and gives the amount to the recipient. The input
 * screen, opened by its link, loads the limits and flags a number no merchant uses; opened from the
 * e-money home's Transfer to a merchant, a transfer confirmed with the PIN ends on its success page.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantTransferTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Reads the balance straight from the server state. It fails at !! for a mobile that no
     * retailer has.
     */
    private fun balance(mobile: String) = backend.server.state.retailerByMobile(mobile)!!.balance

    /** The input view model with its limits loaded, after the retailer typed [phone] and [amount] and tapped Next. */
    private fun enter(phone: String, amount: String): M2MInputViewModel {
        val viewModel = M2MInputViewModelFactory(backend.context).create(M2MInputViewModel::class.java)
        viewModel.initialize("Mobile number", "Amount")
        viewModel.loadConfiguration()
        // ifEmpty turns an empty payment method into null, so await keeps waiting until the
        // configuration has loaded.
        await { viewModel.state.value.configs.paymentMethod.ifEmpty { null } }
        viewModel.handleEvent(InputEvent.PhoneChanged(TextFieldValue(phone)))
        viewModel.handleEvent(InputEvent.AmountChanged(TextFieldValue(amount)))
        viewModel.handleEvent(InputEvent.OnNextClicked)
        return viewModel
    }

    @Test
    fun aReviewedTransferMovesTheAmountToTheOtherMerchantOnce() {
        val input = enter("01011111111", "1000")
        val review = await { input.reviewResponse.value }
        // 1000 plus its 1 % fee gives a total of 1010.
        assertEquals(1010.0, review.value!!, 0.001)

        val confirm = M2MReviewViewModelFactory(backend.context).create(M2MReviewViewModel::class.java)
        // Sends the method, the recipient, the amount of 1000 and the reviewed total of 1010.
        confirm.submitTransaction("m2m", "SN-1", "01011111111", 1000, review.value!!)
        val page = await { confirm.result.value }
        assertEquals(PaymentStatus.SUCCESS, page.status)
        // 2500 - 1010 = 1490. The page carries this as text, and the server's balance must agree
        // with it.
        assertEquals("1490.0", page.walletBalanceResponse!!.afterTransaction!!.balanceAfter)
        assertEquals(1490.0, balance("01055555555"), 0.001)
        assertEquals(1000.0, balance("01011111111"), 0.001)
    }

    @Test
    fun theTransferScreenFlagsANumberNoMerchantUses() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://m2mInputFragment"))
            // The same condition enter waits on: the fragment's view model must have loaded a
            // payment method.
            waitUntil(activity) { (screen() as? M2MInputFragment)?.viewModel()?.state?.value?.configs?.paymentMethod?.isNotEmpty() == true }
            // What the form's two fields and its Next button send.
            val form = (screen() as M2MInputFragment).viewModel()
            // The screen sets its own label for the phone field, so it differs from the "Mobile
            // number" that enter passes.
            assertEquals("Merchant mobile number", form.state.value.phoneReference.referenceNumber.displayName)
            form.handleEvent(InputEvent.PhoneChanged(TextFieldValue("01099999999")))
            form.handleEvent(InputEvent.AmountChanged(TextFieldValue("100")))
            form.handleEvent(InputEvent.OnNextClicked)

            // Waits for the phone error that the Next event produces for an unknown number.
            waitUntil(activity) { form.state.value.phoneReference.errorMessage != null }
            assertEquals("No other merchant uses this number.", (form.state.value.phoneReference.errorMessage as TextSource.LiteralText).value)
            // The input screen is still the last fragment, so no review sheet opened.
            assertEquals(M2MInputFragment::class, screen()!!::class)
        } finally {
            StartApp.endProcess()
        }
    }

    /** Taps the node of [view]'s composition tagged [tag] (or the clickable inside it). */
    private fun tap(view: ComposeView, tag: String) {
        val tagged = nodes(view)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // Invokes the click action directly rather than sending a touch event.
        all(tagged).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theReviewedTransferConfirmedWithThePinEndsOnTheSuccessPage() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.tapMerchantTransfer(activity)
            waitUntil(activity) { (screen() as? M2MInputFragment)?.viewModel()?.state?.value?.configs?.paymentMethod?.isNotEmpty() == true }
            val form = (screen() as M2MInputFragment).viewModel()
            form.handleEvent(InputEvent.PhoneChanged(TextFieldValue("01011111111")))
            form.handleEvent(InputEvent.AmountChanged(TextFieldValue("1000")))
            form.handleEvent(InputEvent.OnNextClicked)

            // The review sheet shows the amount with its fee; its Next asks for the PIN.
            waitUntil(activity) { (screen() as? M2MReviewBottomSheet)?.view != null }
            // The sheet's Next button is found by its test tag, and tapping it moves the flow to
            // PIN entry.
            tap(screen()!!.requireView() as ComposeView, "m2m_review_next_button")
            waitUntil(activity) { (screen() as? VerifyPinCodeFragment)?.view != null }
            // Searches depth-first and returns the first EditText found.
            fun pinField(view: android.view.View): android.widget.EditText? = view as? android.widget.EditText
                ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { pinField(group.getChildAt(it)) } }
            // Typing the four digits is the only step: no confirm button is pressed before the
            // wait below.
            pinField((screen() as VerifyPinCodeFragment).requireView())!!.setText("2468")

            waitUntil(activity) { (screen() as? NormeTecPageFragment)?.view != null }
            // The final page's view model must already hold a page, or the !! fails.
            val page = ((screen() as NormeTecPageFragment).mViewModel as CashInOutFinalPageViewModel).normeTecPage.value!!
            assertEquals(PaymentStatus.SUCCESS, page.status)
            val pageView = (screen() as NormeTecPageFragment).requireView().findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)
            // The composition may not show the title yet, so the test waits for it. On failure,
            // the assert's message lists the texts that were found.
            waitUntil(activity) { page.title in texts(pageView) }
            assert(page.title in texts(pageView)) { texts(pageView).toString() }
            // The same balances as the view-model test: the sender has 1490 and the recipient
            // 1000.
            assertEquals(1490.0, balance("01055555555"), 0.001)
            assertEquals(1000.0, balance("01011111111"), 0.001)
        } finally {
            // Runs even when an assertion above throws.
            StartApp.endProcess()
        }
    }

    @Test
    fun aNumberNoMerchantUsesIsFlaggedOnThePhoneFieldAndAnAmountOverTheBalanceGetsASuggestion() {
        // The error lands on the phone field, and reviewResponse stays null because no review was
        // made.
        val unknown = enter("01099999999", "100")
        val phoneError = await { unknown.state.value.phoneReference.errorMessage }
        assertEquals("No other merchant uses this number.", (phoneError as TextSource.LiteralText).value)
        assertNull(unknown.reviewResponse.value)

        val tooMuch = enter("01011111111", "3000")
        // 2475 plus its 1 % fee is 2499.75, which fits within 2,500. 2476 would total 2500.76,
        // which does not.
        assertEquals(2475, await { tooMuch.state.value.amountReference.suggestedValue })
        // Neither refused attempt changed the sender's balance.
        assertEquals(2500.0, balance("01055555555"), 0.001)
    }
}
