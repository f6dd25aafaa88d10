package com.velrerel.emoneymodule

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
import backend.BackendStandIn
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import start.StartApp
import start.await

/** The backend stand-in for an e-money test, with [mobile] signed in as the app stores a session. */
class EMoneyBackend(val mobile: String = "01012345678") : ExternalResource() {
    lateinit var server: BackendStandIn
    val context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        server = BackendStandIn.start()
        StartApp.newProcess()
        AppPreferences(context).setJwtToken(server.issueToken(mobile))
    }

    override fun after() = server.stop()

    /**
     * The app's e-money API [type] on a client that sends the stored session as the app's header
     * interceptor does (for the data chains whose screen factory is not in the build yet).
     */
    fun <T> api(type: Class<T>): T {
        val client = OkHttpClient.Builder().addInterceptor(
            AuthHeaderInterceptor(BearerTokenProvider(context), false, 0, false, AppPreferences(context), false, "", ApiDomain.VELREREL_DOMAIN)
        ).build()
        return Retrofit.Builder().baseUrl("https://api.wallet.example/").client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(type)
    }

    /** A top-up of [amount] on scheme [scheme], confirmed through the app's confirm chain (a history's rows). */
    fun pay(scheme: Int, uuid: String, amount: Double) {
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(api(ConfirmTransactionApiInterface::class.java)), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(scheme, uuid, TopUpWithoutCouponTransactionRequest("01012345678", amount, amount), "SN-1", "1") { result = it }
        await { result }
    }
}
