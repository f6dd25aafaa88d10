/*
 * Builds DWCashInAmountViewModel by wiring two Retrofit stacks by hand: one for the cash-in API
 * and one for the outstanding amount API. Each runs on an OkHttpClient with its own auth and
 * token-refresh interceptors. Both clients are derived from the shared ApiClient client and then
 * stored back into it, so the order of the two blocks matters. Each Retrofit reads the client that
 * was just set, and the second build replaces the first in ApiClient.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.emoney.cashin.CashInUseCase
import app.emoney.outstanding.OutStandingAmountUseCaseImpl
import app.network.ApiClient
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrcImpl
import emoney.outstanding.OutStandingAmountRepoImpl
import obverex.ObveRexWalletRepoImpl
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class DWCashInAmountViewModelFactory(private val context: Context)  : ViewModelProvider.Factory {

  /**
   * modelClass is ignored: every call returns a new DWCashInAmountViewModel cast to T, so asking
   * this factory for another type fails at the caller with ClassCastException.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Client 1: cash-in API
    val config1 = AppPreferences(context)
    val logging1 = config1.isApisCacheEnabled()
    val timeout1 = config1.getCacheTime()
    // The second assignment wins, so the level is BODY.
    val loggingInterceptor1 = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.HEADERS
      level = HttpLoggingInterceptor.Level.BODY
    }
    val tokenStore1 = BearerTokenProvider(context)
    val auth1 = CashInAuthInterceptor(tokenStore1, false, timeout1, logging1, config1, false, "")
    val refresh1 = CashInTokenRefreshInterceptor(true, context, config1, tokenStore1, false, timeout1, logging1, false, "")
    // Starts from the shared client's settings when one exists but drops all of its interceptors,
    // so interceptors from an earlier build are not stacked onto this one.
    val base1 = ApiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
    base1.interceptors().clear()
    base1.networkInterceptors().clear()
    // Application interceptors run in the order they are added. Auth sets the headers first, so
    // the refresh interceptor sees and resends a request that already carries them.
    base1.addInterceptor(auth1)
    base1.addInterceptor(refresh1)
    val networkTime1 = config1.requestTimeout
    if (AppConfig.isDebugMode()) {
      base1.addInterceptor(loggingInterceptor1)
      base1.addNetworkInterceptor(StethoInterceptor())
    }
    // requestTimeout is read as seconds for both the read and the connect timeout.
    base1.readTimeout(networkTime1, TimeUnit.SECONDS).connectTimeout(networkTime1, TimeUnit.SECONDS)
    // Replaces the process-wide client; the Retrofit builder below reads it back through
    // getOkHttpClient.
    ApiClient.setOkHttpClient(base1.build())
    val cashInApi = Retrofit.Builder()
      .baseUrl("https://api.backend.example/")
      .client(ApiClient.getOkHttpClient())
      .addConverterFactory(ApiClient.getConverterFactory())
      .build()
      .create(ObveRexWalletApiInterface::class.java)
    val cashInRemoteDataSource = ObveRexWalletRemoteDataSrcImpl(cashInApi)
    val cashInRepository = ObveRexWalletRepoImpl(cashInRemoteDataSource)
    val cashInOperationUseCase = CashInUseCase(cashInRepository, CoroutinesProviderImpl(ResponseMapper()))

    // Client 2: outstanding amount API
    val config2 = AppPreferences(context)
    val logging2 = config2.isApisCacheEnabled()
    val timeout2 = config2.getCacheTime()
    val loggingInterceptor2 = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.HEADERS
      level = HttpLoggingInterceptor.Level.BODY
    }
    val tokenStore2 = BearerTokenProvider(context)
    val auth2 = OutStandingAuthInterceptor(tokenStore2, false, timeout2, logging2, config2, false, "")
    val refresh2 = OutStandingTokenRefreshInterceptor(true, context, config2, tokenStore2, false, timeout2, logging2, false, "")
    // Built from the cash-in client that was just stored; its auth1 and refresh1 are cleared on
    // the next two lines.
    val base2 = ApiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
    base2.interceptors().clear()
    base2.networkInterceptors().clear()
    base2.addInterceptor(auth2)
    base2.addInterceptor(refresh2)
    val networkTime2 = config2.requestTimeout
    if (AppConfig.isDebugMode()) {
      base2.addInterceptor(loggingInterceptor2)
      base2.addNetworkInterceptor(StethoInterceptor())
    }
    base2.readTimeout(networkTime2, TimeUnit.SECONDS).connectTimeout(networkTime2, TimeUnit.SECONDS)
    // From here on ApiClient holds the outstanding amount client, and it stays the shared client
    // after this factory returns.
    ApiClient.setOkHttpClient(base2.build())
    val outStandingApi = Retrofit.Builder()
      .baseUrl("https://api.backend.example/")
      .client(ApiClient.getOkHttpClient())
      .addConverterFactory(ApiClient.getConverterFactory())
      .build()
      .create(OutStandingAmountInterface::class.java)
    val outStandingDataSource = OutStandingAmountRemoteDataSrcImpl(outStandingApi)
    val outStandingRepository = OutStandingAmountRepoImpl(outStandingDataSource)

    val outStandingAmountUseCase = OutStandingAmountUseCaseImpl(outStandingRepository, CoroutinesProviderImpl(ResponseMapper()))

    return DWCashInAmountViewModel(cashInOperationUseCase, outStandingAmountUseCase) as T
  }

}
