/*
 * Uses the view models built by their factories for scheme details, review and print results, and
 * launches MainActivity for the final-page tests, where it taps the Compose page by coordinates.
 * pay() is the shared path: load the scheme, selectService, wait for an enabled confirmation,
 * check the total, confirmReview, then await the transaction. tapPrintOnTheFinalPage reaches the
 * final page in one of two ways: by paying a top-up through SubServicesScreenTest's tap helpers,
 * or by signing in and navigating straight there with a given transaction. The PAX tests set
 * Robolectric's manufacturer and read printed jobs from the terminal that NeptuneLiteUser returns.
 */
package emoney.payments

import start.await
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.res.DimenRes
import com.pax.neptunelite.api.NeptuneLiteUser
import com.pax.neptunelite.api.StandInTerminal
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.ReprintWarningDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.shadows.ShadowBuild
import emoney.home.EMoneyHomeScreens
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse
import com.velrerel.basemodule.models.emoney.workflow.TopUpWithoutCouponsWorkFlow
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.dalrero.DalreRoViewModel
import com.velrerel.emoneymodule.platform.view.dalrero.DalreRoViewModelFactory
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModel
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowResultViewModel
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowResultViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * Jobs 61 and 62 (an amount outside the scheme's range refused at review) and job 77 (the receipt
 * printed, then refused once its prints are used up), through the screens' view models as their
 * factories build them; Print on the final page of a top-up paid by taps, once the reprint warning
 * is confirmed, prints the receipt on a PAX terminal.
 */
@RunWith(RobolectricTestRunner::class)
class PayAndPrintTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    /**
     * selectService needs all three of service, brand and dalreRo from the response that this
     * waits for.
     */
    private fun scheme(id: Int): DalreRoDetailsResponse {
        val viewModel = DalreRoViewModelFactory(backend.context).create(DalreRoViewModel::class.java)
        viewModel.loadDetails(id)
        return await { viewModel.detailsEvent.value }
    }

    /** Reviews [amount] on scheme [id] and confirms it as the review screen does; the confirmed transaction. */
    private fun pay(id: Int, amount: Double, expectedTotal: String): TransactionDetails {
        val details = scheme(id)
        val review = ReviewViewModelFactory(backend.context).create(ReviewViewModel::class.java)
        // The workflow's request is replaced by a top-up request that carries the amount in both
        // amount fields.
        val workflow = TopUpWithoutCouponsWorkFlow().apply {
            addReferenceValue("phone", "01012345678")
            request = TopUpWithoutCouponTransactionRequest("01012345678", amount, amount)
        }
        review.selectService(details.service!!, details.brand!!, details.dalreRo!!, workflow)
        // The wait for an enabled confirmation is how the test knows the review was accepted and
        // its total is ready.
        await { review.getUiState().takeIf { it.isConfirmationBtnEnabled } }
        assertEquals(expectedTotal, review.getUiState().totalAmount!!.value)
        review.confirmReview(id, workflow.request, "01012345678", expectedTotal)
        return await { review.transactionDetailsEvent.value }
    }

    @Test
    fun anAmountOutsideTheSchemeRangeIsRefusedAtReviewAndCannotBeConfirmed() {
        // 2,000 is outside scheme 11's range, so the review request fails instead of enabling
        // confirmation.
        val details = scheme(11)
        val review = ReviewViewModelFactory(backend.context).create(ReviewViewModel::class.java)
        val workflow = TopUpWithoutCouponsWorkFlow().apply {
            addReferenceValue("phone", "01012345678")
            request = TopUpWithoutCouponTransactionRequest("01012345678", 2000.0, 2000.0)
        }
        review.selectService(details.service!!, details.brand!!, details.dalreRo!!, workflow)
        assertEquals(422, (await { review.errorEvent.value } as HttpException).code())
        assertEquals(false, review.getUiState().isConfirmationBtnEnabled)
        // confirmReview is still called, to show that a refused review produces no transaction and
        // charges nothing.
        review.confirmReview(11, workflow.request, "01012345678", "2000")
        assertNull(review.transactionDetailsEvent.value)
        assertEquals(2500.0, balance, 0.001)
    }

    @Test
    fun aReceiptPrintsUntilItsPrintsAreUsedUp() {
        // A top-up of 20 on scheme 11 totals 20.0, with no fee added.
        val transaction = pay(11, 20.0, "20.0").transactionId!!
        val result = WorkflowResultViewModelFactory(backend.context).create(WorkflowResultViewModel::class.java)
        // Setting the event to null before each print makes await wait for this print's result and
        // not the last one; three prints succeed.
        repeat(3) {
            result.printResultEvent.value = null
            result.printTransaction(transaction)
            assert(await { result.printResultEvent.value }.imageData.isNotEmpty())
        }
        // The event is reset again so that the assertNull below shows the refused fourth print
        // posted no image.
        result.printResultEvent.value = null
        result.printTransaction(transaction)
        val refused = await { result.printErrorEvent.value } as HttpException
        assertEquals(422, refused.code())
        assertNull(result.printResultEvent.value)
    }

    /**
     * Opens the final page of [paid] as the review does, or without [paid] pays a top-up of 20 by
     * taps from the e-money home; taps its Print button; the activity.
     */
    private fun tapPrintOnTheFinalPage(paid: TransactionDetails?): MainActivity {
        // Null branch: start from the home and pay a top-up of 20 (total 20) by taps, which ends
        // on the final page.
        val activity = if (paid == null) EMoneyHomeScreens.start(backend.server, backend.mobile).also {
            SubServicesScreenTest.payTopUp(it, SubServicesScreenTest.openTopUpAmount(it), "20", "20")
        } else {
            StartApp.signIn(backend.server, backend.mobile, id = 1002)
            (StartApp.launchMainActivity() as MainActivity).also {
                waitForStart(it)
                // Navigates only after the activity has started, passing the transaction and
                // scheme 11's details under the bundle keys given here.
                it.navController().navigate(
                    R.id.workflowFinalPageFragment,
                    bundleOf("transactionDetails" to paid, "selling_scheme" to scheme(11).dalreRo)
                )
            }
        }
        // settle lets pending UI work finish before the destination is checked.
        StartApp.settle(activity)
        assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)

        // Print is the first of the two buttons in the last row of the page's bottom bar.
        val page = activity.findViewById<ComposeView>(R.id.composeView)
        // The tap point follows the page layout. Example with height 800, padding 16 and a button
        // height of 48: y = 800 − 32 − 24 = 744. x at a quarter of the width is the middle of the
        // left half, where the first button sits.
        val padding = activity.resources.getDimension(DimenRes.screenPadding)
        val x = page.width / 4f
        val y = page.height - 2 * padding - activity.resources.getDimension(DimenRes.buttonMinHeight) / 2
        // A down and an up at the same point 50 ms apart make one tap; both events share the down
        // time.
        val time = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        return activity
    }

    @Test
    fun printOnTheFinalPagePrintsTheReceiptOnThePaxTerminal() {
        // Reports the device as PAX, so that printing goes to the terminal from NeptuneLiteUser.
        ShadowBuild.setManufacturer("PAX")
        val terminal = NeptuneLiteUser.getInstance().getDal(backend.context) as StandInTerminal
        // The terminal is a shared instance, so jobs are counted against this baseline rather than
        // from zero.
        val printedBefore = terminal.printedJobs.size
        try {
            val activity = tapPrintOnTheFinalPage(null)

            // The receipt has prints left on the server, so printing asks first.
            val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            val warning = { navHost.childFragmentManager.fragments.filterIsInstance<ReprintWarningDialog>().firstOrNull { it.view != null } }
            waitUntil(activity) { warning() != null }
            // Confirming the reprint warning lets the print go ahead.
            warning()!!.mViewDataBinding.btnConfirm.performClick()

            waitUntil(activity) { terminal.printedJobs.size > printedBefore }
            // The receipt image the server drew for the payment, then the paper feed.
            val (receipt, feed) = terminal.printedJobs.last()
            assert((receipt as Bitmap).width > 0 && receipt.height > 0)
            assertEquals("\n\n\n\n\n", feed)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aReceiptWithNoPrintsLeftIsBlockedOnTheFinalPage() {
        ShadowBuild.setManufacturer("PAX")
        val terminal = NeptuneLiteUser.getInstance().getDal(backend.context) as StandInTerminal
        val printedBefore = terminal.printedJobs.size
        // The remaining count is set to zero only on the local transaction passed to the page, so
        // the page sees no prints left.
        val paid = pay(11, 20.0, "20.0").apply { printing.printingRemainingCount = 0 }
        try {
            val activity = tapPrintOnTheFinalPage(paid)
            // The block dialog opens instead, and the terminal's job count stays at the baseline.
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.reprintBlockDialog }
            assertEquals(R.id.reprintBlockDialog, activity.navController().currentDestination?.id)
            assertEquals(printedBefore, terminal.printedJobs.size)
        } finally {
            StartApp.endProcess()
        }
    }
}
