/*
 * Tests the daily aggregate report at two levels. pay confirms payments through the
 * confirm-transaction use case, wired by hand to the backend's API, so the server records them.
 * The view-model test reads the service list, then the report for all services and for service 2
 * only, then the print image. The screen test backdates one payment, opens the report from the
 * transaction history by taps and compares the bitmap sent to the terminal's printer. A third test
 * checks which onboarding flag the aggregate repository sets.
 */
package emoney.reports

import app.aggregate.AggregateRepositoryImpl
import app.coroutines2.ResponseMapper
import app.prefs.AppPreferences
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateApiInterface
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.aggregate.report.AggregateViewModel
import com.velrerel.emoneymodule.platform.view.aggregate.report.AggregateViewModelFactory
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.aggregate.report.AggregateFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import confirmtransaction.ConfirmTransactionUseCaseImpl
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import backend.EMoneyPayment
import backend.eMoneyAccount
import backend.receiptImage
import com.pax.neptunelite.api.NeptuneLiteUser
import com.pax.neptunelite.api.StandInTerminal
import emoney.home.EMoneyHomeScreens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await
import java.util.Base64

/**
 * The daily aggregate report (job 79) totals what the payments took per service (the electricity
 * bill with its 1% fee), and its print carries those totals; the report screen's view model is built by its own factory.
 * The history's report button opens the report screen with the day's totals, whose print reaches the printer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AggregateReportTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Builds the chain from use case to repository to remote source to API. The callback stores
     * the result, and await blocks until it is set, so each payment is recorded before any report
     * is read.
     */
    private fun pay(scheme: Int, uuid: String, amount: Double) {
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(backend.api(ConfirmTransactionApiInterface::class.java)), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(scheme, uuid, TopUpWithoutCouponTransactionRequest("01012345678", amount, amount), "SN-1", "1") { result = it }
        await { result }
    }

    @Test
    fun theReportTotalsEachServicesPaymentsAndPrintsThem() {
        pay(11, "top-up-1", 300.0)
        pay(11, "top-up-2", 200.0)
        pay(12, "bill-1", 100.0)
        val screen = AggregateViewModelFactory(backend.context).create(AggregateViewModel::class.java)
        screen.fetchServices()
        // The two services come back in this order, Telecom then Utilities.
        assertEquals(listOf("Telecom", "Utilities"), await { screen.servicesLiveData.value }.map { it.name })

        screen.fetchAggregateReport(AggregateReportRequest(emptyList()))
        val report = await { screen.reportLiveData.value }
        // Worked totals: the scheme 11 top-ups give 300 + 200 = 500.00. The scheme 12 bill of 100
        // with its 1% fee gives 101.00. The first group's single detail line has the amount "2",
        // matching the two top-ups.
        assertEquals(listOf("500.00", "101.00"), report.aggregateReportList!!.map { it.total })
        assertEquals("2", report.aggregateReportList!!.first().details!!.single().amount)

        // The id list narrows the report to one service, which leaves only the bill's 101.00.
        screen.fetchAggregateReport(AggregateReportRequest(listOf(2)))
        // takeIf waits for a new report object. Without it, await would return at once with the
        // all-services report still held in the LiveData.
        val electricity = await { screen.reportLiveData.value?.takeIf { it !== report } }
        assertEquals(listOf("101.00"), electricity.aggregateReportList!!.map { it.total })

        screen.printReport(electricity)
        val printed = await { screen.printingLiveData.value }
        // The expected image is built from the same three lines. Today's date is used, so the
        // check holds on any day.
        assertEquals(receiptImage(listOf("Daily report", "${LocalDate.now()}", "Electricity bills: 101.00")), printed.printingImage)
    }

    /** Marking the report's guide seen keeps the report's flag, not the contact list's. */
    @Test
    fun markingTheReportGuideSeenSetsTheReportFlag() {
        val prefs = AppPreferences(backend.context)
        val repo = AggregateRepositoryImpl(AggregateRemoteDataSrcImpl(backend.api(AggregateApiInterface::class.java)), prefs)
        // runBlocking is needed because the repository call is a suspend function.
        runBlocking { repo.updateAggregatorOnBoardingStatus() }
        assertTrue(prefs.isAggregateOnBoardingViewed())
        // The contact list's flag stays false, so the two preferences are kept apart.
        assertFalse(prefs.isContactListOnboardingViewed())
    }

    /**
     * From the start by taps (the loans page's History, its Daily report): "Today" totals today's
     * bill only (the top-up was ten days ago), and Print sends the day's lines to the terminal's printer.
     */
    @Test
    fun theReportScreenShowsTodaysTotalsAndPrintsThem() {
        // The build is reported as PAX before the app starts. The terminal got from
        // NeptuneLiteUser is the one whose printedJobs the test reads later.
        ShadowBuild.setManufacturer("PAX")
        val terminal = NeptuneLiteUser.getInstance().getDal(backend.context) as StandInTerminal
        pay(11, "top-up-1", 300.0)
        pay(12, "bill-1", 100.0)
        val payments = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).payments
        // Replaces the top-up record with a copy dated ten days back, keeping its id, scheme,
        // amount and balance after. Only the 100 bill is left in today's totals, giving 101.00.
        payments["top-up-1"] = payments["top-up-1"]!!.let { EMoneyPayment(it.id, it.schemeId, it.amount, it.balanceAfter, LocalDateTime.now().minusDays(10)) }
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            EMoneyHomeScreens.openHistory(activity)
            val host = host(activity)
            fun history() = host.childFragmentManager.fragments.filterIsInstance<TransactionHistoryFragment>().firstOrNull { it.view != null }
            // The history's Daily report button (on in the console's template) opens the report.
            waitUntil(activity) { history()?.binding()?.btnAggregate?.isShown == true }
            history()!!.binding().btnAggregate.performClick()
            fun report() = host.childFragmentManager.fragments.filterIsInstance<AggregateFragment>().firstOrNull()?.view
            // Reads the subtitle text of each row the list currently has as a child view.
            fun totals() = report()?.findViewById<RecyclerView>(R.id.reportRecycler)
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.subtitle).text.toString() } }
            // Exactly one row is expected, because only the bill's service has payments today.
            waitUntil(activity) { totals()?.size == 1 }
            // The app's locale writes the amounts in Arabic-Indic digits.
            assertEquals(listOf("101.00"), totals()!!.map { it.map { c -> if (c in '٠'..'٩') '0' + (c - '٠') else if (c == '٫') '.' else c }.joinToString("") })

            // Counting the jobs before the click keeps an earlier print from being taken for this
            // one.
            val printedBefore = terminal.printedJobs.size
            report()!!.findViewById<View>(R.id.btnPrint).performClick()
            waitUntil(activity) { terminal.printedJobs.size > printedBefore }
            val expected = Base64.getDecoder().decode(receiptImage(listOf("Daily report", "${LocalDate.now()}", "Electricity bills: 101.00")))
            // The last job must hold exactly one bitmap. sameAs compares pixels, which relies on
            // the class's native graphics mode.
            val printed = terminal.printedJobs.last().filterIsInstance<Bitmap>().single()
            assertTrue(printed.sameAs(BitmapFactory.decodeByteArray(expected, 0, expected.size)))
        } finally {
            // Runs even when an assertion above throws.
            StartApp.endProcess()
        }
    }
}
