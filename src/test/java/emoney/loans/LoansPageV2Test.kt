/*
 * Opens the compose loans page by deep link and reads its text through the ComposeView, first with
 * paying credit disabled. After the preference is set, a freshly opened page shows Pay, which
 * leads to the amount screen. The second test opens the first loans page and taps the second child
 * of its first list row to raise the know-more sheet. It then closes the sheet from its close
 * icon. Each test signs in, launches MainActivity and ends the process in a finally block.
 */
package emoney.loans

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds
import app.prefs.shared.PreferencesImpl
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.loanpayment.AddLoanAmountFragment
import com.velrerel.emoneymodule.platform.view.loans.LoansFragment
import com.velrerel.emoneymodule.platform.view.loans.LoansFragmentV2
import com.velrerel.emoneymodule.platform.view.loans.LoansKnowMoreBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.texts
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The compose loans page (job 75, `myApp://loansFragmentV2/{source}`): it shows the loans and the
 * upcoming payment the server holds for the retailer (1,000 and 500 owed); its Pay button shows
 * only while paying credit is enabled for the retailer, and opens the amount to pay from the balance.
 */
@RunWith(RobolectricTestRunner::class)
class LoansPageV2Test {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theLoansPageShowsTheServersLoansAndPaysFromTheBalanceOnceEnabled() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            // Navigates and waits twice, first for the fragment's view and then for a known loan
            // title, so callers get a page whose server content has been composed.
            fun openPage(): ComposeView {
                activity.navController().navigate(Uri.parse("myApp://loansFragmentV2/home"))
                waitUntil(activity) { (screen() as? LoansFragmentV2)?.view != null }
                val page = (screen() as LoansFragmentV2).binding().composeView
                waitUntil(activity) { "Loan id501" in texts(page) }
                return page
            }

            val page = openPage()
            // 1,500 is the two amounts owed, 1,000 and 500, added together.
            assertTrue(texts(page).containsAll(listOf("1,500", "Loan id501", "Loan id502")))
            // The preference is not set yet, so Pay must be absent from the texts.
            assertFalse("Pay" in texts(page))

            // The page is popped and reopened after this write, so the check relies on the value
            // being read when the page is built, not while it is open.
            PreferencesImpl.create(activity).putBoolean("emoney_pay_credit_enabled", true)
            activity.navController().popBackStack()
            // Waits for the pop to finish, so openPage's own wait cannot match the old page still
            // on top.
            waitUntil(activity) { screen() !is LoansFragmentV2 }
            val enabled = openPage()
            tap(enabled, "Pay")
            waitUntil(activity) { (screen() as? AddLoanAmountFragment)?.view != null }
            assertTrue(screen() is AddLoanAmountFragment)
        } finally {
            StartApp.endProcess()
        }
    }

    /** The first loans page (`myApp://loansFragment/{source}`): its know-more sheet closes by its close icon. */
    @Test
    fun theKnowMoreSheetClosesByItsCloseIcon() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            activity.navController().navigate(Uri.parse("myApp://loansFragment/home"))
            waitUntil(activity) { (host.childFragmentManager.fragments.lastOrNull() as? LoansFragment)?.view != null }
            val page = host.childFragmentManager.fragments.last() as LoansFragment
            // This page's list id comes from app.res.R, not the e-money module's R.
            val list = page.requireView().findViewById<RecyclerView>(app.res.R.id.loansList)
            waitUntil(activity) { list.childCount > 0 }
            (list.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            // Searches the page's own child fragments, so the sheet counts as closed once it is
            // removed from there.
            fun sheet() = page.childFragmentManager.fragments.filterIsInstance<LoansKnowMoreBottomSheet>().firstOrNull()
            waitUntil(activity) { sheet()?.view != null }
            sheet()!!.requireView().findViewById<View>(ResourceIds.closeIcon).performClick()
            // Closing counts only once the sheet is gone from the page's fragments, not merely
            // hidden.
            waitUntil(activity) { sheet() == null }
            assertNull(sheet())
        } finally {
            StartApp.endProcess()
        }
    }
}
