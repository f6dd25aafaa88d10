/*
 * Builds the confirm, review and frequent-scheme use cases by hand: a remote data source over the
 * backend's Retrofit API, a repository, the use case and CoroutinesProviderImpl. The use cases
 * report through callbacks. Each helper stores the callback's CoroutinesHelpers in a local var,
 * and await polls until it is set to a Success or an ErrorResult. Confirmations carry a uuid, and
 * confirming the same uuid twice charges only once. Balances are read straight from server state,
 * so each check shows what the server applied.
 */
package emoney.payments

import app.coroutines2.ResponseMapper
import app.dalrero.repo.DalreRoRepoImpl
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoApiInterface
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoRemoteDataSrcImpl
import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse
import com.velrerel.emoneymodule.core.data.remote.reviewtransaction.ReviewTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.reviewtransaction.ReviewTransactionRemoteDataSrcImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import emoney.review.data.ReviewTransactionUseCaseImpl
import emoney.reviewtransaction.ReviewTransactionRepositoryImpl
import emoney.scheme.FrequentSchemeUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Confirming a payment (jobs 61, 62) takes its amount from the retailer's balance (2,500), once per
 * confirmation, and the e-money home's most frequent billers (job 57) follow the payments.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmPaymentTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    /**
     * Builds a fresh use case for each call and passes the amount in both amount fields of the
     * top-up request; returns the callback's result, a Success or an ErrorResult.
     */
    private fun confirm(scheme: Int, uuid: String, amount: Double): CoroutinesHelpers {
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(backend.api(ConfirmTransactionApiInterface::class.java)), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(scheme, uuid, TopUpWithoutCouponTransactionRequest("01012345678", amount, amount), "SN-1", "1") { result = it }
        return await { result }
    }

    /** The e-money home's most frequent billers (FrequentSchemeUseCaseImpl), as scheme ids. */
    private fun mostFrequent(): List<Int> {
        val useCase = FrequentSchemeUseCaseImpl(
            DalreRoRepoImpl(DalreRoRemoteDataSrcImpl(backend.api(DalreRoApiInterface::class.java))), CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.getMostFrequentSellingSchemes { result = it }
        // The cast to a generic List cannot be checked at run time because of type erasure, hence
        // the suppression; the result is then mapped to scheme ids.
        @Suppress("UNCHECKED_CAST")
        return ((await { result } as Success).value as List<FrequentScheme>).map { it.dalreRo.id }
    }

    @Test
    fun aConfirmedPaymentIsTakenFromTheBalanceOnceAndRanksItsBillerAmongTheMostFrequent() {
        // 2,500 − 800 = 1,700, so scheme 11 adds no fee to this amount.
        val paid = confirm(11, "top-up-1", 800.0) as Success
        assertEquals("success", (paid.value as TransactionDetails).status)
        assertEquals(1700.0, balance, 0.001)
        // Same uuid again: the balance stays at 1,700, so a repeated confirmation takes nothing
        // more.
        confirm(11, "top-up-1", 800.0)
        assertEquals(1700.0, balance, 0.001)
        // The home's most frequent billers follow the payments made.
        confirm(12, "bill-1", 100.0)
        confirm(12, "bill-2", 100.0)
        // Scheme 12 now has two payments against one distinct payment on 11, and the list is
        // expected in that order.
        assertEquals(listOf(12, 11), mostFrequent())
    }

    @Test
    fun aReviewShowsTheSchemeFeeThatTheConfirmationTakesWithTheAmount() {
        val useCase = ReviewTransactionUseCaseImpl(
            ReviewTransactionRepositoryImpl(ReviewTransactionRemoteDataSrcImpl(backend.api(ReviewTransactionApiInterface::class.java))),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.reviewTransaction(12, TopUpWithoutCouponTransactionRequest("01012345678", 200.0, 200.0)) { result = it }
        val review = (await { result } as Success).value as ReviewTransactionResponse
        // The calculation items are the total, the amount and the fee: 200 + 2 = 202.
        assertEquals(listOf("202.0", "200.0", "2.0"), review.calculationItems!!.map { it.value })

        confirm(12, "bill-3", 200.0)
        // 2,500 − 202 = 2,298, so confirming charges the fee shown at review as well as the
        // amount.
        assertEquals(2298.0, balance, 0.001)
    }

    @Test
    fun aPaymentAboveTheBalanceIsRefusedAndTakesNothing() {
        // 3,000 is more than the balance of 2,500, so the server answers 422 and the callback
        // receives an ErrorResult.
        val refused = confirm(12, "bill-1", 3000.0) as ErrorResult
        assertEquals(422, (refused.error as HttpException).code())
        // A refused confirmation leaves the balance unchanged.
        assertEquals(2500.0, balance, 0.001)
    }
}
