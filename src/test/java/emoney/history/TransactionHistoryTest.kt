/*
 * Drives the history view model directly, with no screen: payments are seeded through the backend
 * rule, the factory builds the view model, and each fetch call is followed by an await on the
 * event it fills. The date filters are fetched first, because the transaction request carries the
 * id of the filter picked from them.
 */
package emoney.history

import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.request.CustomDate
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItemDay
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryViewModel
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await
import java.time.LocalDate

/**
 * The e-money transaction history (job 76): the payments the retailer made, filtered by period
 * ("Last 7 days") and service (electricity), grouped under their day; one opened shows its
 * details. The history screen's view model is built by its own factory.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Each call builds a new view model, so each test calls it once and keeps that instance for
     * every fetch and check.
     */
    private fun screen() = TransactionHistoryViewModelFactory(backend.context).create(TransactionHistoryViewModel::class.java)

    @Test
    fun theLastSevenDaysElectricityPaymentsAreListedUnderTheirDayAndOneOpens() {
        backend.pay(11, "top-up-1", 300.0)
        backend.pay(12, "bill-1", 100.0)
        val history = screen()
        history.fetchDateFilters()
        // Takes the id of "Last 7 days" from the fetched filters; single fails if that name is
        // missing or appears twice.
        val lastWeek = await { history.dateFiltersEvent.value }.single { it.displayName == "Last 7 days" }

        // The request carries both the service and the date filter, so the top-up paid with
        // pay(11, …) should not come back.
        history.fetchTransactions(TransactionHistoryFilterRequest(serviceIds = listOf(2), dateFilter = CustomDate(lastWeek.id!!)))
        val items = await { history.transactionItemsEvent.value }
        // The first item is the day header, holding today's date in LocalDate's ISO text form.
        assertEquals(TransactionItemDay(LocalDate.now().toString()), items.first())
        // After the header, exactly one transaction must remain; single throws if the top-up also
        // came through.
        val bill = items.drop(1).single() as Transaction
        assertEquals("Electricity bill" to "101.00", bill.title to bill.amount)
        assertEquals(true, bill.isEMoneyTransaction())

        history.fetchTransactionDetails(bill.id)
        val details = await { history.transactionDetailsEvent.value }
        assertEquals("success", details.status)
        assertEquals("101.0", details.items.first().value)
    }

    @Test
    fun aSearchThatMatchesNothingEndsThePaging() {
        backend.pay(11, "top-up-1", 300.0)
        val history = screen()
        history.fetchTransactions(TransactionHistoryFilterRequest(searchKey = "no-such-payment"))
        // takeIf turns a true value into null, so await keeps waiting until the search event
        // reports false.
        await { history.searchFilterEvent.value?.takeIf { !it } }
        assertEquals(emptyList<Any>(), history.transactionItems)
        assertFalse(history.isHasMore)
    }
}
