/*
 * Runs the real app under Robolectric: it signs in against the backend rule's server, launches the
 * main activity, and follows the nav host's top fragment from the cash-in options to the card
 * amount screen. From there it goes to the terms page, back again, and on to the checkout. Each
 * step waits on which fragment is on top rather than on a fixed delay. The one exception is a
 * second of main-looper time, which lets the typed amount be priced. At the end the server state
 * is read to check the operation that Confirm created, and the process is ended in finally whether
 * or not an assertion failed.
 */
package emoney.cashin

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.cmi.CMIOperationFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountFragment
import com.velrerel.emoneymodule.platform.view.termsAndConditions.TermsAndConditionsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import emoney.home.EMoneyHomeScreens

/**
 * A top-up by card (job 72) through its amount screen: the card's terms open from the screen, an
 * amount below the card's range is flagged, 500 is priced with the card's 2 % fee, and confirm
 * (once the terms are accepted) starts a card payment of 500 and opens its checkout page.
 */
@RunWith(RobolectricTestRunner::class)
class CardAmountScreenTest {
    /**
     * The rule provides the server whose state the final assertions read, and the mobile number
     * the sign-in uses.
     */
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theCardAmountIsPricedAndConfirmOpensTheCheckout() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            // single() fails the test unless there is exactly one NavHostFragment. Its child
            // fragment manager holds the screens that are navigated to.
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            // The last child fragment is the destination on top, so every wait below identifies
            // the showing screen by its class.
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            fun amountScreen() = screen() as PaymentMethodCashInAmountFragment
            EMoneyHomeScreens.openCashInOptions(activity)
            // The options load asynchronously. The card row is found by its PaymentMethodType tag,
            // so the wait ends once that row exists in the view tree.
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CMI) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CMI).performClick()
            waitUntil(activity) { screen() is PaymentMethodCashInAmountFragment }

            // optionText opens the card's terms. The title is checked from the parcelable argument
            // the terms page was created with, not from its views.
            amountScreen().binding().optionText.performClick()
            waitUntil(activity) { screen() is TermsAndConditionsFragment }
            assertEquals("Card payment terms", screen()!!.requireArguments().getParcelable<TermsAndConditions>("termsAndConditions")!!.title)
            // Going back returns to the same amount screen, so amountScreen() keeps addressing it.
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(activity) { screen() is PaymentMethodCashInAmountFragment }

            // 50 is below the card's minimum of 100, so the error text fills. The expected message
            // takes its currency from the screen's own view model, so it matches whatever currency
            // is configured.
            amountScreen().binding().amountInput.setText("50")
            waitUntil(activity) { amountScreen().binding().errorText.text.isNotEmpty() }
            assertEquals("The minimum amount is 100 ${amountScreen().viewModel().getCurrencyValue()}", amountScreen().binding().errorText.text.toString())
            amountScreen().binding().amountInput.setText("500")
            // The terms box is ticked before the wait below, so Confirm can become enabled once
            // the amount of 500 is priced.
            amountScreen().binding().optionCheckBox.isChecked = true
            // The user stops typing: the amount is priced once the input has been still for a moment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitUntil(activity) { amountScreen().binding().confirmText.isEnabled }
            // 500 plus the 2 % card fee of 10 gives the 510.0 shown in the summary.
            assertEquals("510.0 ${amountScreen().viewModel().getCurrencyValue()}", amountScreen().binding().summaryValueText.text.toString())
            amountScreen().binding().confirmText.performClick()

            // Confirm must leave exactly one operation on the server: a "cmi" payment of 500 that
            // is not yet SUCCEED, because only the checkout page has opened and nothing has been
            // charged.
            waitUntil(activity) { screen() is CMIOperationFragment }
            val operation = backend.server.state.cashIns.operations.single()
            assertEquals("cmi" to 500, operation.method to operation.amount)
            assertFalse(operation.status == "SUCCEED")
        } finally {
            // Runs whether or not an assertion failed, so every path ends the process.
            StartApp.endProcess()
        }
    }
}
