/*
 * Builds the ViewModel for writing an electricity charge token, together with its whole dependency
 * graph, and creates a fresh set of objects on every create call. It assembles two OkHttp clients.
 * The first comes from ApiClient's shared client, or from a new builder, and serves the
 * configurations API. The second is derived from the first and serves the electricity card API.
 * Each client gets its own header interceptor followed by a token-refresh interceptor, and
 * Retrofit, a data source, a repository and a use case are layered on top. Both use cases are then
 * handed to the ViewModel.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import electricity.ElectricityChargeTokenUseCaseImpl as ElectricityCardChargeTokenUseCase
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsApiInterface
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardApiInterface
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardRemoteDataSrcImpl
import app.configurations.ConfigurationsRepositoryImpl
import app.configurations2.ConfigurationsUseCaseImpl
import app.electricity.repo.ElectricityCardRepositoryImpl
import java.io.File
import java.util.concurrent.TimeUnit
import config.local.SharedPrefConfigsLocalDataSrc
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import app.emoney.mapper.TransactionDetailsMapper

class ElectricityChargeTokenWritingViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val networkPrefs = AppPreferences(context)
        val useCache = networkPrefs.isApisCacheEnabled

        // level is assigned twice and the second assignment wins, so debug builds log full bodies.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }


        val tokenProvider = AlternateBearerTokenProvider(context)


        // addAuthHeader is true here and addDomainHeader takes useCache, so X-DOMAIN is appended
        // to the URL exactly when API caching is enabled.
        val bearerTokenInterceptor = TokenHeaderInterceptor(
            token = tokenProvider,
            addAuthHeader = true,
            timeout = 600,
            addDomainHeader = useCache,
            prefs = networkPrefs,
            useCache = false,
            language = "",
            domain = apiDomain
        )

        val refreshTokenInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            prefs = networkPrefs,
            token = tokenProvider,
            addAuthHeader = true,
            timeout = 600,
            addDomainHeader = useCache,
            useCache = false,
            language = "",
            domain = apiDomain
        )


        // Starting from the shared client's builder keeps its other settings; the interceptor
        // lists are emptied next so that they hold only the ones added here.
        var okHttpClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()
        // Application interceptors run in the order they are added. The header interceptor
        // rewrites the request first, and the refresh interceptor then sees that request and any
        // 401 or 403 it gets back.
        okHttpClient.addInterceptor(bearerTokenInterceptor)
        okHttpClient.addInterceptor(refreshTokenInterceptor)
        val timeOut = networkPrefs.emoneyRequestTimeout


        if (useCache) {
            val cacheSize = networkPrefs.getCacheSize()
            // A stored size of 0 means 50. The value is in megabytes, so 50 becomes 50 * 1024 *
            // 1024 = 52,428,800 bytes.
            val cacheSizeMega = if (cacheSize == 0L) 50L else cacheSize
            val cacheSize10MB: Long = cacheSizeMega * 1024 * 1024
            okHttpClient.cache(DiskCaches.obtain(File(context.cacheDir, "AppCache"), cacheSize10MB))
            // As a network interceptor it runs only for requests that go to the network, not for
            // responses served from the cache.
            okHttpClient.addNetworkInterceptor(MaxAgeCacheInterceptor(maxAgeSeconds = 600))
        }
        // The logging and Stetho interceptors go in after the auth interceptors, so they record
        // the request after its headers have been rewritten.
        if (AppConfig.isDebug) { //if debug version
            okHttpClient.addInterceptor(loggingInterceptor)
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
        }

        // Both timeouts use emoneyRequestTimeout in seconds; the write timeout is left as
        // inherited.
        okHttpClient.readTimeout(timeOut, TimeUnit.SECONDS)
            .connectTimeout(timeOut, TimeUnit.SECONDS)
        // Used only by this factory's Retrofits; the shared ApiClient client stays as it is.
        val configurationsClient = okHttpClient.build()

        val configurationsApi =
            Retrofit.Builder().baseUrl("https://api.wholesale.example/")
                .client(configurationsClient)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build().create(ConfigurationsApiInterface::class.java)


        val configurationsRemoteDs = ConfigurationsRemoteDataSrcImpl(configurationsApi)
        val configurationsLocalDs =
            SharedPrefConfigsLocalDataSrc(sharedPrefHelper = appPreferences)
        val configurationRepository =
            ConfigurationsRepositoryImpl(configurationsRemoteDs, configurationsLocalDs)
        val configurationsUseCase = ConfigurationsUseCaseImpl(
            configurationRepository, CoroutinesProviderImpl(ResponseMapper()),
            appPreferences
        )


        // The electricity card client gets its own preferences, token provider and interceptors;
        // here the interceptor timeout comes from cacheTime rather than a fixed 600.
        val networkPrefs2 = AppPreferences(context)
        val useCache2 = networkPrefs2.isApisCacheEnabled
        val apisTimeout = networkPrefs2.cacheTime

        val loggingInterceptor2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }


        val tokenProvider2 = AlternateBearerTokenProvider(context)

        // addAuthHeader is false for this client, so DomainHeaderInterceptor never adds the
        // X-DOMAIN query parameter, whatever useCache2 is.
        val bearerTokenInterceptor2 = DomainHeaderInterceptor(
            token = tokenProvider2,
            addAuthHeader = false,
            timeout = apisTimeout,
            addDomainHeader = useCache2,
            prefs = networkPrefs2,
            useCache = false,
            language = "",
            domain = apiDomain
        )

        val refreshTokenInterceptor2 = TokenRefreshRetryInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            prefs = networkPrefs2,
            token = tokenProvider2,
            addAuthHeader = false,
            timeout = apisTimeout,
            addDomainHeader = useCache2,
            useCache = false,
            language = "",
            domain = apiDomain
        )


        // newBuilder copies the first client's settings, including its cache when one was set.
        // Clearing both interceptor lists also removes MaxAgeCacheInterceptor, which is not added
        // back.
        var okHttpClient2 = configurationsClient.newBuilder()
        okHttpClient2.interceptors().clear()
        okHttpClient2.networkInterceptors().clear()
        okHttpClient2.addInterceptor(bearerTokenInterceptor2)
        okHttpClient2.addInterceptor(refreshTokenInterceptor2)
        val timeOut2 = networkPrefs2.emoneyRequestTimeout

        if (AppConfig.isDebug) { //if debug version
            okHttpClient2.addInterceptor(loggingInterceptor2)
            okHttpClient2.addNetworkInterceptor(StethoInterceptor())
        }

        // The timeouts are set again from emoneyRequestTimeout, the same preference the first
        // client used.
        okHttpClient2.readTimeout(timeOut2, TimeUnit.SECONDS)
            .connectTimeout(timeOut2, TimeUnit.SECONDS)
        val electricityCardClient = okHttpClient2.build()

        val electricityCardApi =
            Retrofit.Builder().baseUrl("https://api.wholesale.example/")
                .client(electricityCardClient)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build().create(ElectricityCardApiInterface::class.java)

        val remoteDataSrc = ElectricityCardRemoteDataSrcImpl(electricityCardApi)

        val electricityCardRepoImpl = ElectricityCardRepositoryImpl(
            remoteDataSrc, TransactionDetailsMapper()
        )

        val chargeTokenUseCase = ElectricityCardChargeTokenUseCase(
            electricityCardRepoImpl, CoroutinesProviderImpl(ResponseMapper())
        )

        // modelClass is not checked: this ViewModel is returned for any requested class, and the
        // suppression at the top covers this unchecked cast to T.
        return ElectricityChargeTokenWritingViewModel(
            electricityCardUseCase = chargeTokenUseCase,
            configurationsUseCase = configurationsUseCase,
        ) as T
    }
}
