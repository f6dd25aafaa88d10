package emoney.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.servicesfilter.ServicesFilterFragment
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.NavHostFragment
import backend.EMoneyPayment
import backend.eMoneyAccount
import com.velrerel.emoneymodule.databinding.LayoutEmoneyDateFilterBinding
import com.velrerel.emoneymodule.platform.view.datefilter.DateFilterBottomSheet
import com.velrerel.emoneymodule.platform.view.datefilter.DateFilterFragment
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowFinalPageFragment
import emoney.home.EMoneyHomeScreens
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.find
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The history screen (job 76): the payments the retailer made, listed under their day; with no
 * cash-in pending the pending section shows no row; each row shows its time and amount; a service chosen in the
 * filter sheet narrows the list to its payments, and a period confirmed in the date sheet closes it
 * and narrows the list further.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePaymentsMadeAreListedUnderTheirDay() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.transactionHistoryFragment)
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            waitUntil(activity) { (screen()?.binding()?.rvTransactionHistory?.childCount ?: 0) >= 2 }
            StartApp.settle(activity)
            val list = screen()!!.binding().rvTransactionHistory
            val rows = (0 until list.childCount).map { texts(list.getChildAt(it)) }
            // The day, then the bill and the top-up, newest first, each with its time; no pending cash-in row (none is booked).
            assertEquals(3, list.adapter!!.itemCount)
            assertTrue(rows.toString(), "Electricity bill" in rows[1])
            val paidAt = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).payments["bill-1"]!!.at
            assertTrue(rows.toString(), DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH).format(paidAt) in rows[1])
            // Its amount (100 and the fee) in the Western digits the server sends, whatever the app's default language.
            assertTrue(rows.toString(), "101.00" in rows[1])
        } finally {
            StartApp.endProcess()
        }
    }

    /**
     * From the start by taps (the e-money home's loans entry, the loans page's History): the labelled
     * Choose service narrows the list to the electricity bills, Choose date's "Last 7 days" then to
     * this week's, and the bill left opens its final page with its total and currency.
     */
    @Test
    fun theServiceAndDateFiltersNarrowTheListAndABillOpensWithItsTotal() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        backend.pay(12, "bill-2", 50.0)
        // The second bill was paid ten days ago.
        val payments = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).payments
        payments["bill-2"] = payments["bill-2"]!!.let { EMoneyPayment(it.id, it.schemeId, it.amount, it.balanceAfter, LocalDateTime.now().minusDays(10)) }
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            EMoneyHomeScreens.openHistory(activity)
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            fun sheet() = host.childFragmentManager.fragments.filterIsInstance<ServicesFilterFragment>().firstOrNull { it.view != null }
            fun options() = host.childFragmentManager.fragments.filterIsInstance<DateFilterBottomSheet>().firstOrNull { it.view != null }
                ?.childFragmentManager?.fragments?.filterIsInstance<NavHostFragment>()?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<DateFilterFragment>()?.firstOrNull { it.view != null }
                ?.binding() as? LayoutEmoneyDateFilterBinding
            fun tapRow(list: View, text: String) = generateSequence(find(list, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // Today: the day, the bill and the top-up; ten days ago: the day and the other bill.
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 5 }
            val filters = screen()!!.binding()
            assertEquals(listOf("Choose service", "Choose date"), listOf(filters.chooseService, filters.chooseDate).map { (it as TextView).text.toString() })

            filters.chooseService.performClick()
            waitUntil(activity) { sheet()?.let { find(it.mViewDataBinding.categoriesRecyclerView, "Electricity bills") } != null }
            tapRow(sheet()!!.mViewDataBinding.categoriesRecyclerView, "Electricity bills")
            sheet()!!.mViewDataBinding.confirmButton.performClick()
            // The two bills under their days.
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 4 }

            screen()!!.binding().chooseDate.performClick()
            waitUntil(activity) { options()?.let { find(it.rvDateFilters, "Last 7 days") } != null }
            tapRow(options()!!.rvDateFilters, "Last 7 days")
            StartApp.settle(activity)
            options()!!.btnConfirm.performClick()
            // Confirm closes the sheet; today's bill remains.
            waitUntil(activity) { host.childFragmentManager.fragments.none { it is DateFilterBottomSheet } }
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.let { it.adapter?.itemCount == 2 && it.findViewHolderForAdapterPosition(1) != null } == true }
            val list = screen()!!.binding().rvTransactionHistory
            assertTrue(find(list, "Electricity bill") != null && find(list, "Mobile recharge") == null)

            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            fun page() = (host.childFragmentManager.fragments.lastOrNull() as? WorkflowFinalPageFragment)?.view?.findViewById<ComposeView>(R.id.composeView)
            waitUntil(activity) { "101.00 EGP" in shell.texts(page()) }
            assertTrue(shell.texts(page()).toString(), "Total amount" in shell.texts(page()))
        } finally {
            StartApp.endProcess()
        }
    }
}
