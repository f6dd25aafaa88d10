/*
 * Both tests seed two payments and backdate the top-up by ten days, then sign in and open the
 * transaction history. The date sheet hosts its own NavHostFragment, so its pages are found two
 * fragment managers down from the host. Rows in the period list are clicked through the nearest
 * ancestor that has a click listener. The calendar is Compose, so its Confirm is found as a
 * semantics node and its click action is invoked directly. Each test expects the list to shrink
 * from four items to two, leaving the bill and not the top-up.
 */
package emoney.history

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import auth.AuthScreens.host
import backend.EMoneyPayment
import backend.eMoneyAccount
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentCalendarPickerBinding
import com.velrerel.emoneymodule.databinding.FragmentRangePickerBinding
import com.velrerel.emoneymodule.databinding.LayoutEmoneyDateFilterBinding
import com.velrerel.emoneymodule.platform.view.datefilter.CalendarPickerFragment
import com.velrerel.emoneymodule.platform.view.datefilter.DateFilterBottomSheet
import com.velrerel.emoneymodule.platform.view.datefilter.DateFilterFragment
import com.velrerel.emoneymodule.platform.view.datefilter.rangepicker.DateRangePickerFragment
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.find
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.time.LocalDateTime

/**
 * The history's date filter (job 76): Choose date opens the sheet with the server's periods; a
 * period picked and confirmed closes the sheet and narrows the list to the payments made in it.
 * Its specific day (job 78) opens the range picker, whose date field opens the calendar; Confirm hands the
 * day back and the picker's Confirm narrows the list to that day; confirming with no day picked shows the error.
 */
@RunWith(RobolectricTestRunner::class)
class DateFilterScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aPeriodPickedInTheDateSheetNarrowsTheList() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        // The top-up was made ten days ago.
        val payments = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).payments
        // The stored payment is replaced by a copy that keeps id, scheme, amount and balance but
        // has its time moved ten days back. That puts the two payments on different days.
        payments["top-up-1"] = payments["top-up-1"]!!.let { EMoneyPayment(it.id, it.schemeId, it.amount, it.balanceAfter, LocalDateTime.now().minusDays(10)) }
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.transactionHistoryFragment)
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            fun sheet() = host.childFragmentManager.fragments.filterIsInstance<DateFilterBottomSheet>().firstOrNull { it.view != null }
            fun filter() = sheet()?.childFragmentManager?.fragments?.filterIsInstance<NavHostFragment>()?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<DateFilterFragment>()?.firstOrNull { it.view != null }
            fun options() = filter()?.binding() as? LayoutEmoneyDateFilterBinding
            // Two days: the bill today, the top-up ten days ago.
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 4 }

            screen()!!.binding().chooseDate.performClick()
            waitUntil(activity) { options()?.let { find(it.rvDateFilters, "Last 7 days") } != null }
            // Walks from the matched text up through its parents to the first view with a click
            // listener, because the label itself may not take clicks. first throws if no ancestor
            // has one.
            generateSequence(find(options()!!.rvDateFilters, "Last 7 days")) { it.parent as? View }
                .first { it.hasOnClickListeners() }.performClick()
            // Lets the selection apply before Confirm reads it.
            StartApp.settle(activity)
            options()!!.btnConfirm.performClick()
            StartApp.settle(activity)
            // A null sheet means Confirm dismissed it.
            assertTrue(sheet() == null)

            // The day and the bill remain.
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 2 }
            StartApp.settle(activity)
            val list = screen()!!.binding().rvTransactionHistory
            assertTrue(find(list, "Electricity bill") != null)
            assertTrue(find(list, "Mobile recharge") == null)
            // Checked again after settling, so no late update brought the top-up back.
            assertEquals(2, list.adapter!!.itemCount)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aDayPickedOnTheCalendarNarrowsTheListToThatDay() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        val payments = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).payments
        payments["top-up-1"] = payments["top-up-1"]!!.let { EMoneyPayment(it.id, it.schemeId, it.amount, it.balanceAfter, LocalDateTime.now().minusDays(10)) }
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.transactionHistoryFragment)
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            // Keeps only resumed pages with a view, so a page left on the sheet's back stack is
            // not mistaken for the one showing.
            fun sheetScreens(): List<Fragment> = host.childFragmentManager.fragments.filterIsInstance<DateFilterBottomSheet>().firstOrNull { it.view != null }
                ?.childFragmentManager?.fragments?.filterIsInstance<NavHostFragment>()?.firstOrNull()
                ?.childFragmentManager?.fragments?.filter { it.view != null && it.isResumed }.orEmpty()
            fun options() = sheetScreens().filterIsInstance<DateFilterFragment>().firstOrNull()?.binding() as? LayoutEmoneyDateFilterBinding
            fun picker() = sheetScreens().filterIsInstance<DateRangePickerFragment>().firstOrNull()?.binding() as? FragmentRangePickerBinding
            fun calendar() = sheetScreens().filterIsInstance<CalendarPickerFragment>().firstOrNull()?.binding() as? FragmentCalendarPickerBinding
            waitUntil(activity) { screen()?.binding()?.rvTransactionHistory?.adapter?.itemCount == 4 }

            screen()!!.binding().chooseDate.performClick()
            waitUntil(activity) { options()?.let { find(it.rvDateFilters, "Specific day") } != null }
            generateSequence(find(options()!!.rvDateFilters, "Specific day")) { it.parent as? View }
                .first { it.hasOnClickListeners() }.performClick()
            waitUntil(activity) { picker() != null }
            // Confirm with no day picked: the picker asks for one.
            picker()!!.btnConfirm.performClick()
            // Confirming with an empty day field must keep the picker open and show this error.
            assertEquals("Select a day", picker()!!.tvFromError.text.toString())

            // Tapping the date field pushes the calendar page inside the sheet's navigation.
            picker()!!.tvFromValue.performClick()
            // Matches the first clickable node whose subtree holds the text Confirm, or null while
            // the calendar is absent.
            fun confirm() = nodes(calendar()?.composeView).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { "Confirm" in texts(it) } }
            waitUntil(activity) { confirm() != null }
            // Settling before the click lets the calendar finish its first composition.
            StartApp.settle(activity)
            // Calls the node's click action directly, in place of a touch on the Compose button.
            confirm()!!.config[SemanticsActions.OnClick].action!!.invoke()
            // A non-empty date field shows the calendar handed its day back to the picker.
            waitUntil(activity) { picker()?.tvFromValue?.text?.isNotEmpty() == true }
            picker()!!.btnConfirm.performClick()

            // Today's bill remains; the top-up of ten days ago is gone.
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
