package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cashinrepository.CashInRepository
import errormapping.ErrorMapper
import apiresult.ResultMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import featureflags.FeatureFlags
import retrofit2.Retrofit
import outstandingremote.OutStandingAmountDataSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import outstandingusecase.OutStandingAmountUseCaseImpl
import cashinremote.CashInRemoteDataSource
import appconfig.CurrencyConfig
import cashinusecase.CashInOperationUseCaseImpl
import networkauth.AuthHeaders
import outstandingrepository.OutStandingAmountRepository
import tokenstore.TokenStore
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class DWCashInAmountViewModelFactory(private val context: Context)  : ViewModelProvider.Factory {

  /**
   * Builds two separately configured clients, one per API, and hands the resulting use cases to
   * the view model.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Client 1: cash-in API
    val config1 = CurrencyConfig(context)
    val logging1 = config1.isLoggingEnabled()
    val timeout1 = config1.getSessionTimeout()
    val loggingInterceptor1 = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.HEADERS
      // The second assignment wins, so the level is always BODY; the HEADERS line has no effect.
      level = HttpLoggingInterceptor.Level.BODY
    }
    val tokenStore1 = TokenStore(context)
    val auth1 = CashInAuthInterceptor(tokenStore1, false, timeout1, logging1, config1, false, "")
    val refresh1 = CashInTokenRefreshInterceptor(true, context, config1, tokenStore1, false, timeout1, logging1, false, "")
    // Starts from the shared client when one is stored, so pool and converter settings carry over,
    // but its interceptors are dropped below.
    val base1 = AuthHeaders.httpClient()?.newBuilder() ?: OkHttpClient.Builder()
    base1.interceptors().clear()
    base1.networkInterceptors().clear()
    // Order matters: auth headers are added first, then the refresh interceptor sees the response
    // and can retry with fresh headers.
    base1.addInterceptor(auth1)
    base1.addInterceptor(refresh1)
    val networkTime1 = config1.getNetworkTimeout()
    // The logging and Stetho interceptors are only attached when the Stetho flag is on.
    if (FeatureFlags.isStethoEnabled()) {
      base1.addInterceptor(loggingInterceptor1)
      base1.addNetworkInterceptor(StethoInterceptor())
    }
    base1.readTimeout(networkTime1, TimeUnit.SECONDS).connectTimeout(networkTime1, TimeUnit.SECONDS)
    // The shared client is overwritten here, and the Retrofit builder below reads it back, so this
    // store must happen first.
    AuthHeaders.storeClient(base1.build())
    val cashInApi = Retrofit.Builder()
      .baseUrl("https://api.backend.example/")
      .client(AuthHeaders.httpClient())
      .addConverterFactory(AuthHeaders.converterFactory())
      .build()
      .create(ObveRexWalletApiInterface::class.java)
    val cashInRemoteDataSource = CashInRemoteDataSource(cashInApi)
    val cashInRepository = CashInRepository(cashInRemoteDataSource)
    val cashInOperationUseCase = CashInOperationUseCaseImpl(cashInRepository, ResultMapper(ErrorMapper()))

    // Client 2: outstanding amount API
    val config2 = CurrencyConfig(context)
    val logging2 = config2.isLoggingEnabled()
    val timeout2 = config2.getSessionTimeout()
    val loggingInterceptor2 = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.HEADERS
      level = HttpLoggingInterceptor.Level.BODY
    }
    val tokenStore2 = TokenStore(context)
    val auth2 = OutStandingAuthInterceptor(tokenStore2, false, timeout2, logging2, config2, false, "")
    val refresh2 = OutStandingTokenRefreshInterceptor(true, context, config2, tokenStore2, false, timeout2, logging2, false, "")
    // This builder starts from the client stored for the cash-in API, and clearing interceptors
    // stops its auth chain from stacking onto this one.
    val base2 = AuthHeaders.httpClient()?.newBuilder() ?: OkHttpClient.Builder()
    base2.interceptors().clear()
    base2.networkInterceptors().clear()
    base2.addInterceptor(auth2)
    base2.addInterceptor(refresh2)
    val networkTime2 = config2.getNetworkTimeout()
    if (FeatureFlags.isStethoEnabled()) {
      base2.addInterceptor(loggingInterceptor2)
      base2.addNetworkInterceptor(StethoInterceptor())
    }
    base2.readTimeout(networkTime2, TimeUnit.SECONDS).connectTimeout(networkTime2, TimeUnit.SECONDS)
    // After this store, the shared client holds the outstanding-amount setup, not the cash-in one.
    AuthHeaders.storeClient(base2.build())
    val outStandingApi = Retrofit.Builder()
      .baseUrl("https://api.backend.example/")
      .client(AuthHeaders.httpClient())
      .addConverterFactory(AuthHeaders.converterFactory())
      .build()
      .create(OutStandingAmountInterface::class.java)
    val outStandingDataSource = OutStandingAmountDataSource(outStandingApi)
    val outStandingRepository = OutStandingAmountRepository(outStandingDataSource)

    val outStandingAmountUseCase = OutStandingAmountUseCaseImpl(outStandingRepository, ResultMapper(ErrorMapper()))

    // The cast is unchecked: whatever class is requested, this factory always returns
    // DWCashInAmountViewModel.
    return DWCashInAmountViewModel(cashInOperationUseCase, outStandingAmountUseCase) as T
  }

}
