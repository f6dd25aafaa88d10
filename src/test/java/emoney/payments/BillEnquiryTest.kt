/*
 * Tests the bill enquiry and the review/confirm steps through their view models, each built by its
 * factory with the backend's context, with no screens involved. inquireBill posts either the found
 * bill to selnoRelEvent or the failure to errorLiveData, and await polls until one of them is
 * non-null. The review view model must finish selectService, shown by an enabled confirmation,
 * before confirmReview is called. The balance is then read from the server's state.
 */
package emoney.payments

import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.basemodule.models.emoney.workflow.FullBillPaymentWorkflow
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.dalrero.DalreRoViewModel
import com.velrerel.emoneymodule.platform.view.dalrero.DalreRoViewModelFactory
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModel
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.workflowreferenceinputs.WorkFlowReferenceInputsViewModel
import com.velrerel.emoneymodule.platform.view.workflowreferenceinputs.WorkFlowReferenceInputsViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Job 61's reference step: the customer number is enquired at the biller (its bill's due amount),
 * and a full bill is reviewed and paid at that amount with the scheme's fee, from the balance of
 * 2,500; a number with no bill is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BillEnquiryTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * A getter, so each read fetches the retailer again from server state and includes every
     * confirmation made so far.
     */
    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    private fun referenceScreen() =
        WorkFlowReferenceInputsViewModelFactory(backend.context).create(WorkFlowReferenceInputsViewModel::class.java)

    @Test
    fun aBillFoundByItsCustomerNumberIsPaidInFull() {
        val references = referenceScreen()
        references.inquireBill(12, SelnoRelRequest("123456789"), false)
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 300.00 would not equal 300.
        assertEquals(0, await { references.selnoRelEvent.value }.amount.compareTo(300.toBigDecimal()))

        val biller = DalreRoViewModelFactory(backend.context).create(DalreRoViewModel::class.java)
        biller.loadDetails(12)
        val details = await { biller.detailsEvent.value }
        // The customer number goes both into the workflow's reference values and into its
        // request's reference number.
        val workflow = FullBillPaymentWorkflow().apply {
            addReferenceValue("customerNumber", "123456789")
            request.referenceNumber = "123456789"
        }
        val review = ReviewViewModelFactory(backend.context).create(ReviewViewModel::class.java)
        review.selectService(details.service!!, details.brand!!, details.dalreRo!!, workflow)
        // The confirmation button turns on only once the review's totals have arrived, so this
        // wait must come before the totals are read.
        await { review.getUiState().takeIf { it.isConfirmationBtnEnabled } }
        // The bill of 300 plus a fee of 3 gives the total 303.0.
        assertEquals("303.0", review.getUiState().totalAmount!!.value)
        review.confirmReview(12, workflow.request, "123456789", "303.0")
        assertEquals("success", await { review.transactionDetailsEvent.value }.status)
        // 2,500 − 303 = 2,197, so the fee is charged along with the bill; the 0.001 delta absorbs
        // floating-point error.
        assertEquals(2197.0, balance, 0.001)
    }

    @Test
    fun aCustomerNumberWithNoBillIsRefused() {
        val references = referenceScreen()
        references.inquireBill(12, SelnoRelRequest("999999999"), false)
        // The server's 404 for an unknown number reaches errorLiveData as a Retrofit
        // HttpException.
        assertEquals(404, (await { references.errorLiveData.value } as HttpException).code())
        assertEquals(null, references.selnoRelEvent.value)
    }
}
