/*
 * Tests a bank transfer top-up two ways against the rule's server. The first skips the screens:
 * the amount view model gets a review for 2,000 to CIB, and the capture view model submits it with
 * an image id that was never uploaded. That submission must fail with an HTTP error and record no
 * operation. The second signs in and taps through the cash-in options, the banks sheet, the amount
 * screen, the review sheet and the camera. It then checks the final page's pending status and that
 * the server holds one operation of 2,000 with a receipt stored.
 */
package emoney.cashin

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture.CaptureImageViewModel
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture.CaptureImageViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture.CaptureImageFragment
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.selectbank.SelectSubPaymentMethodBottomSheet
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.review.PaymentMethodReviewBottomSheet
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageFragment
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageFragmentArgs
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await
import emoney.home.EMoneyHomeScreens

/**
 * A top-up by bank transfer (job 71) through the screens: the banks sheet, 2,000 to CIB on the
 * amount, the review sheet and the receipt camera, whose photo is uploaded and the transfer
 * submitted; the final page says the request is under review. Without the photo the transfer is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BankTransferCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val bankTransfer = PaymentMethod("bank-transfer", PaymentMethodType.BANK_TRANSFER, "Bank transfer", "")
    /**
     * CIB's limits of 500 to 100000 allow the 2,000 that both tests send.
     */
    private val cib = SubPaymentMethod(1, "CIB", "", "100020003000", minLimit = 500, maxLimit = 100000)

    @Test
    fun aTransferWithoutItsReceiptPhotoIsRefused() {
        val amount = PaymentMethodCashInAmountViewModelFactory(backend.context).create(PaymentMethodCashInAmountViewModel::class.java)
        amount.setPaymentMethod(bankTransfer, cib)
        // The review request carries the amount and the bank id. Its answer's value is passed on
        // into the initiate request.
        amount.requestReview(PaymentMethodCashInReviewRequest(amount = 2000, subPaymentMethodId = cib.id))
        val review = await { amount.cashInReview.value }

        val withoutPhoto = CaptureImageViewModelFactory(backend.context).create(CaptureImageViewModel::class.java)
        // The session id comes from the capture view model and the review value from the step
        // before. imageIdentifier names a photo that was never uploaded.
        val request = CashInOperationInitiateRequest(
            null, 2000, withoutPhoto.getSessionId(), review.value, null, subPaymentMethodId = cib.id, imageIdentifier = "not-uploaded"
        )
        withoutPhoto.submitCashIn(request, "SN-1", "2", bankTransfer)
        assertTrue(await { withoutPhoto.errorLiveData.value } is retrofit2.HttpException)
        // A refused transfer leaves the server's cash-in operations empty.
        assertEquals(0, backend.server.state.cashIns.operations.size)
    }

    @Test
    fun theReceiptPhotoTakenOnTheCameraReachesTheReviewPage() {
        // Signs in with id 1002, and grants the camera permission beforehand so the capture screen
        // is not stopped by a permission request.
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        shadowOf(backend.context).grantPermissions(Manifest.permission.CAMERA)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            // single throws unless the activity holds exactly one NavHostFragment.
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.openCashInOptions(activity)
            // The bank transfer option is found by its view tag, which is the payment method type.
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.BANK_TRANSFER) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.BANK_TRANSFER).performClick()

            // Each step waits until the next fragment's view exists before reading it.
            waitUntil(activity) { (screen() as? SelectSubPaymentMethodBottomSheet)?.view != null }
            val banks = screen()!!.requireView() as ComposeView
            waitUntil(activity) { "CIB" in texts(banks) }
            tap(banks, "CIB")
            waitUntil(activity) { (screen() as? PaymentMethodCashInAmountFragment)?.view != null }
            val amount = screen() as PaymentMethodCashInAmountFragment
            amount.binding().amountInput.setText("2000")
            // Advances the main looper by a second so that work scheduled after typing the amount
            // can run before the confirm button is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitUntil(activity) { amount.binding().confirmText.isEnabled }
            amount.binding().confirmText.performClick()

            waitUntil(activity) { (screen() as? PaymentMethodReviewBottomSheet)?.view != null }
            // The review reads the rows as sent: the bank and account as text, the amount with its currency.
            val review = screen()!!.requireView() as ComposeView
            waitUntil(activity) { "Next" in texts(review) }
            // The bank name and account number appear as they are sent, and the amount appears
            // with a thousands separator.
            assertTrue(texts(review).toString(), texts(review).containsAll(listOf("CIB", "100020003000", "2,000 ج.م")))
            // No row starts with the bank name or account number followed by more text.
            assertTrue(texts(review).toString(), texts(review).none { it.startsWith("CIB ") || it.startsWith("100020003000 ") })
            tap(review, "Next")
            waitUntil(activity) { (screen() as? CaptureImageFragment)?.view != null }
            val camera = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
            waitUntil(activity) { "Capture" in texts(camera) }
            tap(camera, "Capture")
            // Confirm only appears after Capture, so the test waits for it before tapping.
            waitUntil(activity) { "Confirm" in texts(camera) }
            tap(camera, "Confirm")

            waitUntil(activity) { screen() is NormeTecPageFragment }
            val page = NormeTecPageFragmentArgs.fromBundle(screen()!!.requireArguments()).normeTecPageData!!
            // The final page's data comes from its navigation arguments: PENDING, with the
            // under-review title.
            assertEquals(PaymentStatus.PENDING to "Your request is under review", page.status to page.title)
            // single fails unless exactly one operation was recorded.
            val operation = backend.server.state.cashIns.operations.single()
            assertEquals(2000, operation.amount)
            // The receipt entry stored under the operation's reference must hold a value above
            // zero.
            assertTrue(backend.server.state.cashIns.receipts.getValue(operation.reference) > 0)
        } finally {
            StartApp.endProcess()
        }
    }
}
