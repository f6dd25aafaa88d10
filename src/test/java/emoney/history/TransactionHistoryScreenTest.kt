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
 * cash-in pending the pending section shows no row; a service chosen in the filter sheet narrows
 * the list to its payments.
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
            // The day, then the bill and the top-up, newest first; no pending cash-in row (none is booked).
            assertEquals(3, list.adapter!!.itemCount)
            assertTrue(rows.toString(), "Electricity bill" in rows[1])
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aServiceChosenInTheFilterSheetNarrowsTheList() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.transactionHistoryFragment)
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            fun sheet() = host.childFragmentManager.fragments.filterIsInstance<ServicesFilterFragment>().firstOrNull { it.view != null }
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 3 }

            screen()!!.binding().chooseService.performClick()
            waitUntil(activity) { sheet()?.let { find(it.mViewDataBinding.categoriesRecyclerView, "Electricity bills") } != null }
            generateSequence(find(sheet()!!.mViewDataBinding.categoriesRecyclerView, "Electricity bills")) { it.parent as? View }
                .first { it.hasOnClickListeners() }.performClick()
            sheet()!!.mViewDataBinding.confirmButton.performClick()

            // The day and the electricity bill remain.
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 2 }
            StartApp.settle(activity)
            val list = screen()!!.binding().rvTransactionHistory
            assertTrue(find(list, "Electricity bill") != null)
            assertTrue(find(list, "Mobile recharge") == null)
        } finally {
            StartApp.endProcess()
        }
    }
}
