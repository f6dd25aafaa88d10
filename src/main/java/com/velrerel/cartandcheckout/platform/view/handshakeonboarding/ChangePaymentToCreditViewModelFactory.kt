/*
 * Builds ChangePaymentToCreditOnboardingViewModel by wiring its whole dependency chain by hand on
 * each create call: an OkHttp client, a Retrofit credit API, the remote and local data sources,
 * the repository and CreditBalanceUseCaseImpl. The client starts from ApiClient's shared client,
 * has its interceptors replaced, and is written back to ApiClient.client, so later users of that
 * field get the new client. modelClass is not consulted.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.credit.BaseCreditApiInterface
import com.velrerel.talabatbase.core.remote.credit.CreditRemoteDataSourceImpl
import credit.balance.CreditBalanceUseCaseImpl
import app.credit3.BaseCreditRepositoryImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ChangePaymentToCreditViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val baseDomain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        val apisCacheEnabled: Boolean = preferences.isApisCacheEnabled()
        val cacheTimeSeconds = preferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the level is BODY, which also logs headers.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val headerAuthenticationToken = BearerTokenProvider(context)
        // The arguments map in order to token, withAuth=false, cacheTime,
        // withDomain=apisCacheEnabled, preferences, withTenant=false, extraHeader="" and
        // apiDomain; with withAuth false, the interceptor never adds X-DOMAIN for this client.
        val authInterceptor = AuthHeaderInterceptor(
            headerAuthenticationToken, false, cacheTimeSeconds, apisCacheEnabled, preferences, false, "",
            baseDomain
        )
        val refreshOnUnauthorized = false
        // One false value fills refreshOnUnauthorized, withAuth and withTenant; with
        // refreshOnUnauthorized false, this interceptor returns every response unchanged.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized, context, preferences, headerAuthenticationToken,
            refreshOnUnauthorized, cacheTimeSeconds, apisCacheEnabled, refreshOnUnauthorized, "",
            baseDomain
        )
        // Uses a fresh builder when ApiClient has no client yet; newBuilder keeps the existing
        // client's connection pool and dispatcher.
        val okHttpClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Both lists are cleared so none of the shared client's interceptors run; after this, the
        // auth interceptor runs first, so logging sees the rewritten request.
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()
        okHttpClientBuilder
            .addInterceptor(authInterceptor)
        // Logging and Stetho are added only outside release builds.
        if (AppConfig.isNotRelease) {
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        apiClient.client = okHttpClientBuilder.build()

        // Uses the client assigned just above, so the credit API goes through the new interceptor
        // chain.
        val bcai = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(BaseCreditApiInterface::class.java)
        val ibcai = CreditRemoteDataSourceImpl(bcai)
        // A second AppPreferences is created here rather than reusing preferences.
        val localSetting = LocalDataSourceImpl(AppPreferences(context))
        val repo = BaseCreditRepositoryImpl(ibcai, localSetting)
        val response = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(response)
        val creditUseCase = CreditBalanceUseCaseImpl(repo, coroutinesProvider)
        // The cast is unchecked, so the result is valid only when modelClass is
        // ChangePaymentToCreditOnboardingViewModel; any other class fails where the caller uses
        // the returned value.
        return ChangePaymentToCreditOnboardingViewModel(creditUseCase) as T
    }

}
