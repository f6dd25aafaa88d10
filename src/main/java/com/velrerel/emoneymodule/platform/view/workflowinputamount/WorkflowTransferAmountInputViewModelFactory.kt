/*
 * Builds the transfer-amount view model on two separate network stacks, one for balance inquiry
 * and one for the outstanding amount. Each stack reads its cache and timeout settings from its own
 * AppPreferences and wraps one token provider in a header interceptor and a refresh interceptor.
 * It derives a new OkHttpClient from the shared ApiClient client with the interceptor lists
 * emptied, and gives that client to a Retrofit instance. Each Retrofit service then passes through
 * a remote data source, a repository and a use case, and both use cases go into the view model.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.selnorel.SelnoRelApiInterface
import com.velrerel.emoneymodule.core.data.remote.selnorel.SelnoRelRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrcImpl
import app.selnorel.SelnoRelUseCaseImpl
import app.selnorel.repo.SelnoRelRepoImpl
import app.emoney.outstanding.OutStandingAmountUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import emoney.selnorel.SelnoRelMapper
import emoney.outstanding.OutStandingAmountRepoImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class WorkflowTransferAmountInputViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every call returns a WorkflowTransferAmountInputViewModel, cast
     * unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // ApiClient is a shared object, so its okHttpClient is only read below and left as it is
        // for every later user of ApiClient.
        val apiClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN


        // Bill Inquiry API
        val selnoRelPrefs = AppPreferences(context)
        val selnoRelApisCacheEnabled = selnoRelPrefs.isApisCacheEnabled()
        val selnoRelCacheTime = selnoRelPrefs.getCacheTime()
        val selnoRelLoggingInterceptor = HttpLoggingInterceptor()
        selnoRelLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // BODY is assigned last, so it is the level in force.
        selnoRelLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val selnoRelToken = AlternateBearerTokenProvider(context)
        // The arguments are the token, isDomainEnabled false, the cache time, the cache flag,
        // prefs, isDebugMode false, tenantId and the domain.
        val selnoRelHeaderInterceptor = SelnoRelHeaderInterceptor(
            selnoRelToken,
            false,
            selnoRelCacheTime,
            selnoRelApisCacheEnabled,
            selnoRelPrefs,
            false,
            "",
            domain
        )
        // The first argument true turns refreshing on. This interceptor shares selnoRelToken and
        // selnoRelPrefs with the header interceptor, so a refreshed jwtToken lands in the same
        // prefs object the header interceptor passes to buildHeaders.
        val selnoRelTokenRefreshInterceptor = SelnoRelTokenRefreshInterceptor(
            true,
            context,
            selnoRelPrefs,
            selnoRelToken,
            false,
            selnoRelCacheTime,
            selnoRelApisCacheEnabled,
            false,
            "",
            domain
        )
        val selnoRelClientBuilder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Emptying both lists drops every interceptor inherited from the shared client; its
        // timeouts and other settings are copied over until they are overridden below.
        selnoRelClientBuilder.interceptors().clear()
        selnoRelClientBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so the header interceptor
        // wraps the refresh interceptor. A retry made by the refresh interceptor does not pass
        // through the header interceptor again, which is why it rebuilds headers itself.
        selnoRelClientBuilder.addInterceptor(selnoRelHeaderInterceptor)
        selnoRelClientBuilder.addInterceptor(selnoRelTokenRefreshInterceptor)
        // The value is applied in seconds to the read and connect timeouts only; the write timeout
        // keeps the value copied from the shared client, or OkHttp's default.
        val selnoRelTimeout = selnoRelPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isDebug()) {
            // Added after the refresh interceptor, so in debug builds both the first attempt and
            // any retry are logged.
            selnoRelClientBuilder.addInterceptor(selnoRelLoggingInterceptor)
            selnoRelClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        selnoRelClientBuilder.readTimeout(selnoRelTimeout, TimeUnit.SECONDS)
            .connectTimeout(selnoRelTimeout, TimeUnit.SECONDS)
        // The built client is kept local to this Retrofit instance; the shared ApiClient client
        // is not replaced.
        val selnoRelClient = selnoRelClientBuilder.build()
        // Only the converter factory comes from ApiClient; the base URL and client are set here
        // for this stack alone.
        val selnoRelApi: SelnoRelApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.retail.example/")
                .client(selnoRelClient)
                .addConverterFactory(apiClient.converterFactory)
                .build()
                .create(SelnoRelApiInterface::class.java)


        val selnoRelRemoteDataSource = SelnoRelRemoteDataSrcImpl(selnoRelApi)
        val selnoRelMapper = SelnoRelMapper()
        val selnoRelRepository = SelnoRelRepoImpl(selnoRelRemoteDataSource,selnoRelMapper)
        // Each use case gets its own CoroutinesProviderImpl wrapping a new ResponseMapper.
        val selnoRelUseCase = SelnoRelUseCaseImpl(
            selnoRelRepository,
            CoroutinesProviderImpl(ResponseMapper()),
        )


        // Out Standing API
        val outStandingPrefs = AppPreferences(context)
        val outStandingApisCacheEnabled = outStandingPrefs.isApisCacheEnabled()
        val outStandingCacheTime = outStandingPrefs.getCacheTime()
        val outStandingLoggingInterceptor = HttpLoggingInterceptor()
        outStandingLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        outStandingLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val outStandingToken = AlternateBearerTokenProvider(context)
        // Uses the same argument pattern as the balance-inquiry stack, with the domain and debug
        // flags off.
        val outStandingHeaderInterceptor = OutStandingHeaderInterceptor(
            outStandingToken,
            false,
            outStandingCacheTime,
            outStandingApisCacheEnabled,
            outStandingPrefs,
            false,
            "",
            domain
        )
        // Refresh is on and shares outStandingToken and outStandingPrefs with the header
        // interceptor above.
        val outStandingTokenRefreshInterceptor = OutStandingTokenRefreshInterceptor(
            true,
            context,
            outStandingPrefs,
            outStandingToken,
            false,
            outStandingCacheTime,
            outStandingApisCacheEnabled,
            false,
            "",
            domain
        )
        // Built from the shared client, but its interceptors are cleared, so
        // only the outstanding-amount interceptors below apply.
        val outStandingClientBuilder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        outStandingClientBuilder.interceptors().clear()
        outStandingClientBuilder.networkInterceptors().clear()
        // The same order as the other stack: the header interceptor runs first, then the refresh
        // interceptor, with logging and Stetho added after them in debug builds.
        outStandingClientBuilder.addInterceptor(outStandingHeaderInterceptor)
        outStandingClientBuilder.addInterceptor(outStandingTokenRefreshInterceptor)
        val outStandingTimeout = outStandingPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isDebug()) {
            outStandingClientBuilder.addInterceptor(outStandingLoggingInterceptor)
            outStandingClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        outStandingClientBuilder.readTimeout(outStandingTimeout, TimeUnit.SECONDS)
            .connectTimeout(outStandingTimeout, TimeUnit.SECONDS)
        // Kept local as well; after create returns, ApiClient still holds its original client.
        val outStandingClient = outStandingClientBuilder.build()
        val outStandingApi: OutStandingAmountInterface =
            Retrofit.Builder()
                .baseUrl("https://api.retail.example/")
                .client(outStandingClient)
                .addConverterFactory(apiClient.converterFactory)
                .build()
                .create(OutStandingAmountInterface::class.java)


        val outStandingAmountRemoteDataSource = OutStandingAmountRemoteDataSrcImpl(outStandingApi)
        // Unlike the balance-inquiry repository, this one is built with no mapper.
        val outStandingAmountRepository = OutStandingAmountRepoImpl(outStandingAmountRemoteDataSource)
        val outStandingAmountUseCase = OutStandingAmountUseCaseImpl(
            outStandingAmountRepository,
            CoroutinesProviderImpl(ResponseMapper()),
        )
        // The balance-inquiry use case goes first and the outstanding-amount use case second,
        // following the constructor's parameter order.
        return WorkflowTransferAmountInputViewModel(selnoRelUseCase,outStandingAmountUseCase) as T
    }
}
