/*
 * Signs in against the test backend, walks from the e-money home into the loans page and drives
 * three flows from there. One opens a loan's details sheet, one pays 750 through the amount,
 * preview and final pages, and one enters an amount the server refuses. openLoansPage owns
 * sign-in, launch and teardown and hands each test the activity and a lookup of the top fragment.
 * openAmountScreen builds on it by pressing Pay and waiting for the amount screen. Balances are
 * read back from the backend's state to confirm what the server moved.
 */
package emoney.loans

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragment
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostFragment
import com.velrerel.emoneymodule.platform.view.loanpayment.AddLoanAmountFragment
import com.velrerel.emoneymodule.platform.view.loanpaymentpreview.LoanPaymentPreviewFragment
import com.velrerel.emoneymodule.platform.view.loans.LoanPaymentDetailsBottomSheet
import com.velrerel.emoneymodule.platform.view.loans.adapters.LoanPaymentsAdapter
import com.velrerel.emoneymodule.platform.view.loans.finalpage.LoanPaymentFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.time.LocalDate

/**
 * Repaying loans from the screens (job 75): the e-money home shows the loans entry to a retailer
 * who owes (1,000 and 500); the credit page's Pay opens the amount screen, 750 is reviewed and
 * confirmed, and the final page shows the payment the server took from the balance (2,500).
 * An amount under the server's minimum is refused on the amount screen and nothing is paid.
 * Tapping a loan on the loans page opens its details sheet with the payments the server holds.
 */
@RunWith(RobolectricTestRunner::class)
class LoanPaymentScreensTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /** From the e-money home's loans entry to the loans page, its Pay button shown. */
    private fun openLoansPage(block: (MainActivity, () -> Fragment?) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // Reads the host's last child fragment on every call, so after each navigation it
            // returns whatever screen is now on top; callers re-call it instead of keeping the
            // fragment.
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            // The e-money home sits one level deeper, among the EMoneyHostFragment's own child
            // fragments, so it is found there by type; each step is null-safe while the host is
            // not yet created.
            fun home() = (screen() as? EMoneyHostFragment)?.childFragmentManager?.fragments?.filterIsInstance<EMoneyMainFragment>()?.firstOrNull()
            // The wait ensures the home exists and its binding shows the loans entry before the
            // click.
            waitUntil(activity) { home()?.binding()?.loansButton?.visibility == View.VISIBLE }
            home()!!.binding().loansButton.performClick()

            // The page counts as open once its Pay button is visible; openAmountScreen relies on
            // that button being there to click.
            waitUntil(activity) { screen()?.view?.findViewById<View>(R.id.btnPayCredit)?.visibility == View.VISIBLE }
            // screen is passed as a function reference so the block keeps re-reading the top
            // fragment as it navigates.
            block(activity, ::screen)
        } finally {
            StartApp.endProcess()
        }
    }

    /**
     * Checks both button labels before pressing Pay, then waits until the amount screen's k text
     * is non-empty, so the block starts only once that field has content.
     */
    private fun openAmountScreen(block: (MainActivity, () -> Fragment?, AddLoanAmountFragment) -> Unit) = openLoansPage { activity, screen ->
        assertEquals("Pay", screen()!!.requireView().findViewById<TextView>(R.id.btnPayCredit).text.toString())
        assertEquals("History", screen()!!.requireView().findViewById<TextView>(R.id.historyButton).text.toString())
        screen()!!.requireView().findViewById<View>(R.id.btnPayCredit).performClick()
        waitUntil(activity) { (screen() as? AddLoanAmountFragment)?.binding()?.k?.text?.isNotEmpty() == true }
        // The cast holds because the wait above ends only with an AddLoanAmountFragment on top.
        block(activity, screen, screen() as AddLoanAmountFragment)
    }

    @Test
    fun tappingALoanShowsItsPaymentsFromTheServer() = openLoansPage { activity, screen ->
        val loans = screen()!!.requireView().findViewById<RecyclerView>(R.id.loansList)
        // Collects item views only for positions the RecyclerView has bound, skipping those
        // without a view holder, and picks the card whose title matches the supplier.
        fun card() = (0 until loans.adapter!!.itemCount).mapNotNull { loans.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.loanTitleText)?.text?.toString() == "Nile Foods" }
        waitUntil(activity) { card() != null }
        card()!!.findViewById<View>(R.id.loanCardView).performClick()

        // Once the tap lands, the details sheet is the host's last child, so screen() returns it.
        waitUntil(activity) { (screen() as? LoanPaymentDetailsBottomSheet)?.view != null }
        val payments = screen()!!.requireView().findViewById<RecyclerView>(R.id.itemsList)
        // Settles before reading the adapter, because the sheet's view existing does not mean its
        // payments are listed yet.
        StartApp.settle(activity)
        val rows = (payments.adapter as LoanPaymentsAdapter).currentList
        // The one expected payment is 100, dated seven days before today, so the expected date is
        // computed from LocalDate.now() rather than fixed.
        assertEquals(listOf(100.0 to LocalDate.now().minusDays(7).toString()), rows.map { it.amount to it.date })
    }

    @Test
    fun payingSevenHundredFiftyFromTheCreditPageShowsThePaymentOnTheFinalPage() = openAmountScreen { activity, screen, amountScreen ->
        amountScreen.requireView().findViewById<EditText>(R.id.loanAmountInput).setText("750")
        amountScreen.requireView().findViewById<View>(R.id.loanContinueButton).performClick()

        waitUntil(activity) { (screen() as? LoanPaymentPreviewFragment)?.view != null }
        val preview = screen() as LoanPaymentPreviewFragment
        StartApp.settle(activity)
        // One preview row, matching the single supplier in loansPaidAmounts checked below.
        assertEquals(1, preview.binding().c.adapter!!.itemCount)
        preview.requireView().findViewById<View>(R.id.previewConfirmButton).performClick()

        waitUntil(activity) { (screen() as? LoanPaymentFinalPageFragment)?.view != null }
        // getHistoryDetails returns the payment the final page was opened with; it is compared
        // further down with the server's result.
        val paid = (screen() as LoanPaymentFinalPageFragment).getHistoryDetails()
        StartApp.settle(activity)
        val details = screen()!!.requireView().findViewById<RecyclerView>(R.id.rvDetails)
        val row = details.findViewHolderForAdapterPosition(0)!!.itemView
        // texts flattens every TextView under the row, so the amount matches wherever it sits in
        // the row's layout.
        assertTrue(texts(row).contains("750.00 EGP"))
        assertEquals(750.0, paid.outstandingAmount!!, 0.001)
        assertEquals(listOf("Nile Foods" to "750.00"), paid.loansPaidAmounts!!.map { it.supplierName to it.paidAmount })
        // Worked numbers: the balance starts at 2,500, as the minimum-amount test confirms
        // untouched, and the server takes the 750, leaving 1,750.
        assertEquals(1750.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
    }

    @Test
    fun anAmountUnderTheMinimumShowsTheErrorAndPaysNothing() = openAmountScreen { activity, screen, amountScreen ->
        amountScreen.requireView().findViewById<EditText>(R.id.loanAmountInput).setText("20")
        // 20 is under the server's minimum, so Continue has to leave the flow on this screen.
        amountScreen.requireView().findViewById<View>(R.id.loanContinueButton).performClick()
        StartApp.settle(activity)
        // Refusal shows three ways together: the binding's e view is visible, the amount screen is
        // still on top, and the server balance stays at its starting 2,500.
        assertEquals(View.VISIBLE, amountScreen.binding().e.visibility)
        assertTrue(screen() is AddLoanAmountFragment)
        assertEquals(2500.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
    }

    /**
     * Depth-first: a TextView yields its text, a ViewGroup the texts of all its descendants in
     * child order, any other view nothing; an empty group gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
