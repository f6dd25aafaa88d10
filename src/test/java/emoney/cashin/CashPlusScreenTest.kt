/*
 * Opens the CashPlus page through the app and reads its Compose texts to see whether the account
 * number or the customer-service card is showing. openCashPlus signs in and navigates, but leaves
 * ending the process to each test's finally. The second test first edits, in place, the KYC
 * application stored on the server for the retailer, so that the page loads with it approved. The
 * first test leaves the server state as the rule set it up.
 */
package emoney.cashin

import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.kycApplications
import com.google.gson.JsonArray
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.cashplus.CashPlusFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import emoney.home.EMoneyHomeScreens

/**
 * Instant Plus (CashPlus, job 73) behind its KYC gate: the method requires KYC, and with no
 * application for it on the server the page keeps the account number hidden under the
 * customer-service status card; once the retailer's application for the method's vertical is
 * approved on the server, the account number shows.
 */
@RunWith(RobolectricTestRunner::class)
class CashPlusScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /** Signs in, opens "Add balance" and picks Instant Plus; the CashPlus page's compose view. */
    private fun openCashPlus(): ComposeView {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // Only one NavHostFragment is expected; its last child fragment is the page on top.
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
        EMoneyHomeScreens.openCashInOptions(activity)
        waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CASH_PLUS) != null }
        activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CASH_PLUS).performClick()
        waitUntil(activity) { (screen() as? CashPlusFragment)?.view != null }
        // The page's content is the ComposeView with id composeView inside the fragment's view.
        val page = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
        // Either text means the KYC status has loaded and the page has settled into one of its two
        // states, so the tests can assert which one.
        waitUntil(activity) { texts(page).any { "Contact customer service" in it || "CP-000123" in it } }
        return page
    }

    @Test
    fun withoutAnApprovedKycTheAccountNumberStaysHidden() {
        try {
            val page = openCashPlus()
            assertTrue(texts(page).toString(), "Contact customer service" in texts(page))
            // The "Account number" label shows in both states; only the number itself is withheld.
            assertTrue(texts(page).any { it.startsWith("Account number") })
            assertFalse(texts(page).toString(), texts(page).any { "CP-000123" in it })
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun anApprovedKycApplicationForTheVerticalShowsTheAccountNumber() {
        val state = backend.server.state
        // getValue(501) throws if the retailer has no application under that key. The object is
        // changed in place before sign-in, so the page reads the edited version when it loads.
        kycApplications(state, state.retailerByMobile(backend.mobile)!!.id).getValue(501).apply {
            // The first unit gets an answer of two file names before the status is set to
            // approved.
            getAsJsonArray("units")[0].asJsonObject.add("answer", JsonArray().apply { add("front.jpg"); add("back.jpg") })
            addProperty("status", "approved")
        }
        try {
            val page = openCashPlus()
            assertTrue(texts(page).toString(), texts(page).any { "CP-000123" in it })
            assertFalse(texts(page).toString(), "Contact customer service" in texts(page))
        } finally {
            StartApp.endProcess()
        }
    }
}
