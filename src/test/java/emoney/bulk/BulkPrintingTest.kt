/*
 * Covers bulk voucher purchases from the confirm-transaction use case up to the printing screen
 * and the workflow's final page. buy wires the use case, repository, remote data source and mapper
 * to the rule's API, then waits on the callback for a Success or an ErrorResult. The printing
 * tests hand the returned bulk id to the bulk printing view model, or navigate the screen to it.
 * One test instead taps from the e-money home through Compose semantics to the review page, where
 * the count is limited and the PIN confirms the purchase. Each screen test ends the process in a
 * finally block, even when an assertion fails.
 */
package emoney.bulk

import app.coroutines2.ResponseMapper
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.BulkPrintingTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.bulkprinting.BulkPrintingViewModel
import com.velrerel.emoneymodule.platform.view.bulkprinting.BulkPrintingViewModelFactory
import confirmtransaction.ConfirmTransactionUseCaseImpl
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import auth.AuthScreens.host
import com.velrerel.emoneymodule.platform.view.subservices.SubServicesFragment
import emoney.home.EMoneyHomeScreens
import shell.nodes
import shell.texts
import com.pax.neptunelite.api.NeptuneLiteUser
import com.pax.neptunelite.api.StandInTerminal
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.workflow.BulkPrintingWorkFlow
import com.velrerel.emoneymodule.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.shadows.ShadowBuild
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Bulk vouchers (job 78): ten vouchers bought in one confirmation are paid one by one under a
 * bulk id; the bulk screen's view model polls the bulk and prints each paid voucher's receipt; the final
 * page shows the bulk's total with its currency.
 */
@RunWith(RobolectricTestRunner::class)
class BulkPrintingTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * confirmTransaction reports through its callback, not a return value. The result is therefore
     * captured in a local, and await polls until it is set.
     */
    private fun buy(scheme: Int, count: Int): CoroutinesHelpers {
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(backend.api(ConfirmTransactionApiInterface::class.java)), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(scheme, "bulk-$scheme", BulkPrintingTransactionRequest(cardsCount = count), "SN-1", "1") { result = it }
        return await { result }
    }

    @Test
    fun tenVouchersInOneBulkAreAllPaidAndEachReceiptIsPrinted() {
        // Scheme 14 bought with a count of ten comes back as one bulk, with requestedCount 10 and
        // a bulk id.
        val bulk = (buy(14, 10) as Success).data as TransactionDetails
        assertEquals(10, bulk.requestedCount)

        val screen = BulkPrintingViewModelFactory(backend.context).create(BulkPrintingViewModel::class.java)
        screen.pollBulkStatus(bulk.bulkTransactionId!!)
        // Waits until printCount has reached 10, one per voucher, before reading the rest of the
        // state.
        assertEquals(10, await { screen.printCount.value?.takeIf { it == 10 } })
        val details = screen.transactionDetails.value!!
        assertTrue(details.isFinished)
        // Once all ten are printed, each individual transaction reports a remaining print count of
        // 2.
        assertEquals(List(10) { 2 }, details.individualTransactions!!.map { it.printingRemainingCount })
        assertTrue(screen.printResponse.value!!.imageData.isNotEmpty())
    }

    /**
     * From the e-money home, by taps: the vouchers' bulk scheme opens its review at one card, with
     * minus off; a count over the scheme's ten is kept out and its limit shown; plus makes two,
     * which the PIN confirms and the balance pays (2 x 10).
     */
    @Test
    fun aBulkOfTwoVouchersIsCountedOnItsReviewAndConfirmedWithThePin() {
        try {
            // Starts on the e-money home as this mobile. It then taps the service, its second
            // sub-service row and the scheme to reach the review page.
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            EMoneyHomeScreens.tapService(activity, "Mobile top-up")
            fun rows() = (host(activity).childFragmentManager.fragments.lastOrNull() as? SubServicesFragment)?.binding()?.subServicesList
            // The sub-service list fills asynchronously, so the test waits for both rows before
            // clicking.
            waitUntil(activity) { rows()?.childCount == 2 }
            rows()!!.getChildAt(1).performClick()
            EMoneyHomeScreens.tapScheme(activity, "Mobile voucher 10")

            // Nodes on the review page are found by test tag. enabled reads the Disabled property,
            // and count reads the quantity field's editable text.
            fun tagged(tag: String) = nodes(EMoneyHomeScreens.reviewPage(activity)).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            fun enabled(tag: String) = SemanticsProperties.Disabled !in tagged(tag)!!.config
            fun count() = tagged("quantity edit text")!!.config[SemanticsProperties.EditableText].text
            waitUntil(activity) { tagged("quantity edit text") != null && "Total" in texts(EMoneyHomeScreens.reviewPage(activity)) }
            assertEquals(listOf("1", "true", "false"), listOf(count(), "${enabled("plus btn")}", "${enabled("minus btn")}"))
            // Typing 11 exceeds the scheme's limit of ten, so the field keeps 1 and the max bulk
            // label appears.
            tagged("quantity edit text")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("11"))
            StartApp.settle(activity)
            assertEquals("1", count())
            assertTrue(tagged("max bulk label") != null)
            // Plus raises the count to 2, which enables minus.
            tagged("plus btn")!!.config[SemanticsActions.OnClick].action!!()
            StartApp.settle(activity)
            assertEquals(listOf("2", "true"), listOf(count(), "${enabled("minus btn")}"))

            // The expected Total is 20, two vouchers at 10 each.
            EMoneyHomeScreens.confirmReview(activity, "Mobile voucher 10", "Total", "20")
            EMoneyHomeScreens.typePin(activity, "2468")
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.workflowFinalPageFragment }
            assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)
            // The final page's total carries its currency.
            fun page() = host(activity).childFragmentManager.fragments.lastOrNull()?.view?.findViewById<ComposeView>(R.id.composeView)
            // The final page is the compose view of the host's last fragment, and its total must
            // include EGP.
            waitUntil(activity) { "20.0 EGP" in texts(page()) }
            // The payment is checked on the server's balance for this mobile, not in the UI.
            assertEquals(2480.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aServiceWithoutAFixedPriceCannotBeBoughtInBulk() {
        // Scheme 11 has no fixed price, so buying 3 ends in an ErrorResult wrapping an HTTP 422.
        assertEquals(422, ((buy(11, 3) as ErrorResult).error as HttpException).code())
    }

    @Test
    fun theBulkScreenPrintsEachPaidVoucherAndThenOpensTheFinalPage() {
        // The printer terminal is obtained through NeptuneLiteUser with the manufacturer reported
        // as PAX. The job count is taken before the purchase so that only this test's prints are
        // counted.
        ShadowBuild.setManufacturer("PAX")
        val terminal = NeptuneLiteUser.getInstance().getDal(backend.context) as StandInTerminal
        val printedBefore = terminal.printedJobs.size
        val bulk = (buy(14, 10) as Success).data as TransactionDetails
        // Sign-in follows the purchase made through the API. The bulk printing destination is then
        // opened directly, with the service, workflow and bulk id as arguments.
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val workflow = BulkPrintingWorkFlow().apply { request = BulkPrintingTransactionRequest(cardsCount = 10) }
            activity.navController().navigate(
                R.id.bulkPrintingFragment,
                bundleOf("service" to EMoneyService(id = 3, name = "Vouchers", groupBy = null), "selling_scheme" to null, "workflow" to workflow, "bulkId" to bulk.bulkTransactionId!!)
            )
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.workflowFinalPageFragment }
            assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)
            // Ten vouchers must give exactly ten new print jobs on the terminal.
            assertEquals(10, terminal.printedJobs.size - printedBefore)
        } finally {
            StartApp.endProcess()
        }
    }
}
