/*
 * Checks the transfer amount screen's balance inquiry through its view model alone, with no screen
 * shown. For each case, check builds a fresh view model from its factory, watches the success
 * event, sends one inquiry and waits for either outcome. Scheme 12 accepts 100 but refuses 3,000
 * against the 2,500 balance. Scheme 11 refuses 2,000 as outside its range.
 */
package emoney.payments

import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.workflowinputamount.WorkflowTransferAmountInputViewModel
import com.velrerel.emoneymodule.platform.view.workflowinputamount.WorkflowTransferAmountInputViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** Job 63: a transfer amount is checked against the scheme's range and the retailer's balance (2,500). */
@RunWith(RobolectricTestRunner::class)
class TransferAmountLimitsTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Returns "passed" once the success event has fired; otherwise it returns the error type of
     * the limit error event. Until one of the two outcomes exists, the lambda gives await null.
     */
    private fun check(scheme: Int, amount: Double): Any {
        val viewModel = WorkflowTransferAmountInputViewModelFactory(backend.context)
            .create(WorkflowTransferAmountInputViewModel::class.java)
        var passed = false
        // observeForever is used because the test has no lifecycle owner. Any emission sets the
        // flag, whatever its value.
        viewModel.balanceInquirySuccessEvent.observeForever { passed = true }
        viewModel.inquireBalance(scheme, BalanceInquiryRequest("01012345678", amount))
        return await { if (passed) "passed" else viewModel.balanceLimitErrorEvent.value?.errorType }
    }

    @Test
    fun anAmountWithinTheBalancePassesAndOneAboveItIsRefusedWithTheBalance() {
        assertEquals("passed", check(12, 100.0))
        assertEquals("INSUFFICIENT_BALANCE", check(12, 3000.0))
    }

    @Test
    fun anAmountOutsideTheSchemeRangeIsRefused() {
        assertEquals("AMOUNT_OUT_OF_RANGE", check(11, 2000.0))
    }
}
