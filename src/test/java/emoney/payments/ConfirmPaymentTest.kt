package emoney.payments

import app.coroutines2.ResponseMapper
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit

/** Confirming a payment (jobs 61, 62) takes its amount from the retailer's balance (2,500), once per confirmation. */
@RunWith(RobolectricTestRunner::class)
class ConfirmPaymentTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    private fun confirm(scheme: Int, uuid: String, amount: Double): CoroutinesHelpers {
        val prefs = AppPreferences(backend.context)
        val client = OkHttpClient.Builder().addInterceptor(
            AuthHeaderInterceptor(BearerTokenProvider(backend.context), false, 0, false, prefs, false, "", ApiDomain.VELREREL_DOMAIN)
        ).build()
        val api = Retrofit.Builder().baseUrl("https://api.wallet.example/").client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory()).build()
            .create(ConfirmTransactionApiInterface::class.java)
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(api), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(scheme, uuid, TopUpWithoutCouponTransactionRequest("01012345678", amount, amount), "SN-1", "1") { result = it }
        return backend.await { result }
    }

    @Test
    fun aConfirmedTopUpIsTakenFromTheBalanceOnceEvenWhenTheConfirmationIsSentAgain() {
        val paid = confirm(11, "top-up-1", 800.0) as Success
        assertEquals("success", (paid.value as TransactionDetails).status)
        assertEquals(1700.0, balance, 0.001)
        confirm(11, "top-up-1", 800.0)
        assertEquals(1700.0, balance, 0.001)
    }

    @Test
    fun aPaymentAboveTheBalanceIsRefusedAndTakesNothing() {
        val refused = confirm(12, "bill-1", 3000.0) as ErrorResult
        assertEquals(422, (refused.error as HttpException).code())
        assertEquals(2500.0, balance, 0.001)
    }
}
