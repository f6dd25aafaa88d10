/*
 * Builds an AppTopNavigationViewModel by turning Retrofit services into remote data sources, then
 * repositories, then use cases. create makes one AppPreferences and reaches createApi four times:
 * emoney, top bar, onboarding and marketplace onboarding. Each createApi call derives a new
 * OkHttpClient from ApiClient.client, clears its interceptors and cache, then writes the result
 * back to ApiClient.client. The shared client therefore ends up configured by the last call, while
 * each Retrofit service keeps the client it was built with.
 */
package com.velrerel.basemodule.base.platform.view.shared

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.topbar.TopBarSettingsAPI
import com.velrerel.basemodule.base.core.data.remote.topbar.TopBarSettingsRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import app.result2.CoroutinesProviderImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import java.io.File
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.MaxAgeCacheInterceptor
import app.network.TokenRefreshInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import app.apicache.impl.MPOrderHistoryTransformer
import app.prefs.AppPreferences
import retrofit2.Retrofit
import app.settings3.AppConfig
import app.topbar2.TopBarSettingsRepositoryImpl
import app.usecase.TopBarSettingsUseCase
import app.prefs.cacheEnabled
import app.prefs.networkTimeout

class AppTopNavigationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The result is AppTopNavigationViewModel whatever modelClass is asked for, so the cast to T
     * is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)

        // With token refresh on, this client gets BearerTokenProvider, the TokenRefreshInterceptor
        // and the timeout from preferences instead of 30 seconds.
        val emoneyApi = createApi(IxraVikApiInterface::class.java, ApiDomain.VELREREL_DOMAIN, true)

        val ixraVikRemote = IxraVikRemoteDataSourceImpl(emoneyApi)
        val ixraVikRepository = IxraVikRepositoryImpl(ixraVikRemote)
        val ixraVikUseCase =
            IxraVikUseCaseImpl(ixraVikRepository, CoroutinesProviderImpl(ResponseMapper()))

        val topBarSettingsUseCase = configureTopBarSettings(appPreferences)
        val apiCacheUseCase = configureOrders()
        // The cache use case from configureOrders is handed into onboarding, so it has to be built
        // before this call.
        val onBoardingUseCase = configureOnBoarding(appPreferences, apiCacheUseCase)

        return AppTopNavigationViewModel(
            topBarSettingsUseCase,
            ixraVikUseCase,
            appPreferences,
            onBoardingUseCase
        ) as T
    }

    private fun configureTopBarSettings(appPreferences: AppPreferences): TopBarSettingsUseCase {
        // Without token refresh this service uses AlternateBearerTokenProvider and fixed 30-second
        // timeouts.
        val topBarApi = createApi(TopBarSettingsAPI::class.java, ApiDomain.VELREREL_DOMAIN, false)
        val topBarRemote = TopBarSettingsRemoteDataSourceImpl(topBarApi)
        // The repository and its LocalDataSourceImpl read the same AppPreferences instance made in
        // create.
        val topBarRepository =
            TopBarSettingsRepositoryImpl(topBarRemote, LocalDataSourceImpl(appPreferences), appPreferences)
        return TopBarSettingsUseCase(topBarRepository)
    }

    /**
     * Needs no HTTP client; the repository only wraps MPOrderHistoryTransformer.
     */
    private fun configureOrders(): ApiCacheUseCaseImpl =
        ApiCacheUseCaseImpl(ApiCacheRepositoryImpl(MPOrderHistoryTransformer()))

    private fun configureOnBoarding(
        appPreferences: AppPreferences,
        apiCacheUseCase: ApiCacheUseCaseImpl
    ): OnBoardingUseCaseImpl {
        val onBoardingApi = createApi(OnBoardingApiInterface::class.java, ApiDomain.VELREREL_DOMAIN, false)
        // This is the only service on MARKETPLACE_DOMAIN, so it is the only one that can get the
        // disk cache and max-age interceptor.
        val marketPlaceOnBoardingApi =
            createApi(MarketPlaceOnBoardingApiInterface::class.java, ApiDomain.MARKETPLACE_DOMAIN, true)
        val onBoardingRemote = OnBoardingRemoteDataSourceImpl(onBoardingApi, marketPlaceOnBoardingApi)
        val onBoardingRepository = OnBoardingRepositoryImpl(onBoardingRemote, LocalDataSourceImpl(appPreferences))
        return OnBoardingUseCaseImpl(onBoardingRepository, apiCacheUseCase, CoroutinesProviderImpl(ResponseMapper()))
    }

    /** Rebuilds the shared HTTP client for the given domain and creates a Retrofit service on top of it. */
    private fun <S> createApi(service: Class<S>, domain: ApiDomain, withTokenRefresh: Boolean): S {
        // A fresh AppPreferences is made per call instead of reusing the one from create.
        val preferences = AppPreferences(context)
        val isMarketplace = domain == ApiDomain.MARKETPLACE_DOMAIN
        val cacheEnabled = preferences.cacheEnabled
        val cacheMaxAge = preferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the effective level is BODY; the interceptor is only
        // attached in debug builds.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider =
            if (withTokenRefresh) BearerTokenProvider(context) else AlternateBearerTokenProvider(context)
        // The auth interceptor goes on every client; the token refresh interceptor below is built
        // every time but only added when withTokenRefresh is true.
        val authInterceptor = AuthHeaderInterceptor(
            tokenProvider, isMarketplace, cacheMaxAge, cacheEnabled, preferences, false, "", domain
        )
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            withTokenRefresh, context, preferences, tokenProvider, isMarketplace, cacheMaxAge, cacheEnabled,
            false, "", domain
        )
        // Starting from the previous client keeps its other settings, but interceptors are cleared
        // so earlier calls' interceptors do not pile up.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Clearing the cache stops a client for another domain from inheriting the marketplace
        // disk cache.
        builder.cache(null)
        builder.addInterceptor(authInterceptor)
        if (withTokenRefresh) {
            builder.addInterceptor(tokenRefreshInterceptor)
        }
        // Clients without token refresh use a fixed 30-second timeout
        val timeout = if (withTokenRefresh) preferences.networkTimeout else 30L
        if (isMarketplace && cacheEnabled) {
            // Cache size preference is in megabytes, 50 when unset
            val cacheSize = preferences.getCacheSize()
            // Sizes are megabytes held as Long: 0 gives 50 * 1024 * 1024 = 52,428,800 bytes, and
            // 10 gives 10,485,760.
            val cacheBytes = (if (cacheSize == 0L) 50L else cacheSize) * 1024 * 1024
            // The cache lives in a "Tradewind" folder under the app cache directory.
            builder.cache(DiskCaches.obtain(File(context.cacheDir, "Tradewind"), cacheBytes))
            builder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheMaxAge))
        }
        // Logging and Stetho are added after the auth and refresh interceptors, so they see
        // requests with those changes applied.
        if (AppConfig.isDebug) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts share one value, in seconds.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // Overwriting the shared client means the next createApi call starts from this
        // configuration.
        ApiClient.client = builder.build()
        // Every service gets the same base URL whatever the domain; the domain only reaches the
        // interceptors.
        return Retrofit.Builder()
            .baseUrl("https://api.tradewind.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(service)
    }
}
