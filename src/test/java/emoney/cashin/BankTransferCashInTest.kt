package emoney.cashin

import android.graphics.Bitmap
import backend.cashIns
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture.CaptureImageViewModel
import com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture.CaptureImageViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModelFactory
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * A top-up by bank transfer (job 71): 2,000 to CIB is reviewed with the URL the receipt photo goes
 * to; the photo is uploaded and the transfer submitted, and the final page says the request is
 * under review. Without the photo the transfer is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BankTransferCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val bankTransfer = PaymentMethod("bank-transfer", PaymentMethodType.BANK_TRANSFER, "Bank transfer", "")
    private val cib = SubPaymentMethod(1, "CIB", "", "100020003000", minLimit = 500, maxLimit = 100000)

    @Test
    fun aTransferWithItsReceiptPhotoIsUnderReview() {
        val amount = PaymentMethodCashInAmountViewModelFactory(backend.context).create(PaymentMethodCashInAmountViewModel::class.java)
        amount.setPaymentMethod(bankTransfer, cib)
        amount.requestReview(PaymentMethodCashInReviewRequest(amount = 2000, subPaymentMethodId = cib.id))
        val review = await { amount.cashInReview.value }

        // The camera hands back a photo of the transfer slip.
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
        }.toByteArray()
        val capture = CaptureImageViewModelFactory(backend.context).create(CaptureImageViewModel::class.java)
        val request = CashInOperationInitiateRequest(
            null, 2000, capture.getSessionId(), review.value, null, subPaymentMethodId = cib.id, imageIdentifier = review.urlIdentifier
        )
        capture.uploadAndSubmit(review.receiptURL!!, photo.toRequestBody("image/jpeg".toMediaTypeOrNull()), request, "SN-1", "1", bankTransfer)
        val page = await { capture.resultEvent.value }
        assertEquals(PaymentStatus.PENDING, page.status)
        assertEquals("Your request is under review", page.title)
        assertEquals(photo.size, backend.server.state.cashIns.receipts[review.urlIdentifier])

        val withoutPhoto = CaptureImageViewModelFactory(backend.context).create(CaptureImageViewModel::class.java)
        withoutPhoto.submitCashIn(request.copy(imageIdentifier = "not-uploaded"), "SN-1", "2", bankTransfer)
        assertTrue(await { withoutPhoto.errorLiveData.value } is retrofit2.HttpException)
        assertEquals(1, backend.server.state.cashIns.operations.size)
    }
}
