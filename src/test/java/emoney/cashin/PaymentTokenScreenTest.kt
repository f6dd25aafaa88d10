/*
 * Walks the token top-up from the e-money home's cash-in options through the app's screens. The
 * payment method entry is found by its view tag, and the amount screen's confirm creates one
 * server operation. The token page, a compose view, must then show that operation's reference
 * split into groups of four. Paying the operation on the server and advancing fake time lets the
 * page's polling navigate to the final page. Every wait goes through waitUntil on the activity,
 * and endProcess runs in finally.
 */
package emoney.cashin

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import backend.pay
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token.PaymentMethodTokenFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage.UpgWalletFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import emoney.home.EMoneyHomeScreens

/**
 * A top-up by payment token (job 73) through its screens: 1,000 confirmed on the amount screen
 * opens the token page with the token the server handed out; once the token is paid at the cash
 * network the page's polling opens the final page and the balance has risen by 1,000.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTokenScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theTokenPageShowsTheTokenAndItsPaymentRaisesTheBalance() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.openCashInOptions(activity)
            // The option is found by its tag, the payment method type, not by its displayed label.
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CHAABI_CASH) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CHAABI_CASH).performClick()

            waitUntil(activity) { screen() is PaymentMethodCashInAmountFragment }
            val amount = screen() as PaymentMethodCashInAmountFragment
            amount.binding().amountInput.setText("1000")
            // One second of fake time passes after typing, before the test polls for confirm to be
            // enabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitUntil(activity) { amount.binding().confirmText.isEnabled }
            amount.binding().confirmText.performClick()

            // Waits for the view, since the compose view is looked up inside it.
            waitUntil(activity) { (screen() as? PaymentMethodTokenFragment)?.view != null }
            val operation = backend.server.state.cashIns.operations.single()
            val page = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
            // The expected token text comes from the reference: for example, a reference of
            // 12345678 chunked by four and joined with a space reads "1234 5678".
            val token = operation.reference.chunked(4).joinToString(" ")
            // texts reads what the compose view displays; polling gives composition time to show
            // the token.
            waitUntil(activity) { token in texts(page) }
            // In the Western digits a server sends, whatever the app's default language.
            assertTrue(token, token.matches(Regex("[0-9]{4} [0-9]{4}")))
            val before = retailer.balance
            backend.server.state.pay(operation, retailer)
            // Advances eleven seconds of fake time on the main looper so the token page's next
            // poll runs after the pay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            waitUntil(activity) { screen() is UpgWalletFinalPageFragment }
            assertTrue(screen() is UpgWalletFinalPageFragment)
            // before was read after the operation existed, so the rise is exactly this token's
            // 1,000.
            assertEquals(before + 1000, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
