package emoney.loans

import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.loanpayment.AddLoanAmountViewModel
import com.velrerel.emoneymodule.platform.view.loanpayment.AddLoanAmountViewModelFactory
import com.velrerel.emoneymodule.platform.view.loanpaymentpreview.LoanPaymentPreviewViewModel
import com.velrerel.emoneymodule.platform.view.loanpaymentpreview.LoanPaymentPreviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.loans.LoansViewModel
import com.velrerel.emoneymodule.platform.view.loans.LoansViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Repaying loans from the e-money balance (job 75): the retailer owes two suppliers (1,000 and
 * 500), reviews a payment of 750 and confirms it; the earliest loan is settled by it, and the
 * loans list, each loan's payments and the balance (2,500) show what is left. The screens' view
 * models are built by their own factories.
 */
@RunWith(RobolectricTestRunner::class)
class LoanRepaymentTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun loans(): LoansViewModel = LoansViewModelFactory(backend.context).create(LoansViewModel::class.java)

    private fun amountScreen() = AddLoanAmountViewModelFactory(backend.context).create(AddLoanAmountViewModel::class.java)

    @Test
    fun payingSevenHundredFiftySettlesTheEarliestLoanFirst() {
        val list = loans()
        list.loadActiveLoans()
        val before = await { list.getDetailsLiveData().value }
        assertEquals(1500.0, before.loansSummary.loansRemainingAmount, 0.001)
        assertEquals(listOf("Nile Foods", "Delta Drinks"), before.creditLoans.map { it.title })

        val amount = amountScreen()
        amount.loadValidations()
        assertEquals(1500.0, await { amount.validationsEvent.value }.first.outstandingAmount, 0.001)
        amount.loadLoanPreview(750.0)
        val preview = await { amount.loanPreviewEvent.value }
        assertEquals(listOf("Nile Foods" to 750.0), preview.loans!!.map { it.supplierName to it.amount })

        val review = LoanPaymentPreviewViewModelFactory(backend.context).create(LoanPaymentPreviewViewModel::class.java)
        review.payLoan(LoanPaymentRequest(outstandingAmount = preview.outstandingAmount!!, nonce = review.requestId, amount = preview.amount!!))
        val paid = await { review.creditDetailsEvent.value }
        assertEquals(750.0, paid.outstandingAmount!!, 0.001)
        assertEquals(listOf("750.00"), paid.loansPaidAmounts!!.map { it.paidAmount })

        val after = loans()
        after.loadActiveLoans()
        val left = await { after.getDetailsLiveData().value }
        assertEquals(750.0, left.loansSummary.loansRemainingAmount, 0.001)
        assertEquals(listOf(250.0, 500.0), left.creditLoans.map { it.outstandingAmount })
        assertEquals(listOf(listOf(100.0, 750.0), listOf()), left.creditLoans.map { loan -> loan.loanPayments.map { it.amount } })
        assertEquals(1750.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
    }

    @Test
    fun anAmountBelowTheMinimumIsRefusedAndTheBoundsAreReloaded() {
        val amount = amountScreen()
        amount.loadLoanPreview(20.0)
        assertEquals(50.0, await { amount.validationsEvent.value }.first.minimumAmount, 0.001)
        assertNull(amount.loanPreviewEvent.value)
    }
}
