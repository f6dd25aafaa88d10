/*
 * Builds, on each create call, two separately configured OkHttp clients and Retrofit services and
 * wires them into an ElectricityDrataZaViewModel. The first client serves the configurations API
 * through ConfigAuthInterceptor and ConfigRefreshTokenInterceptor with an optional disk cache, and
 * its service feeds ConfigurationsRepositoryImpl and ConfigurationsUseCaseImpl. The second is
 * copied from the first, has its interceptors replaced by the Card pair, and feeds
 * ElectricityCardRepositoryImpl and ElectricityCardUseCaseImpl. Preferences decide caching, cache
 * size and timeouts.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsApiInterface
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardApiInterface
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardRemoteDataSrcImpl
import app.configurations.ConfigurationsRepositoryImpl
import app.result2.CoroutinesProviderImpl
import electricity.ElectricityCardUseCaseImpl
import config.local.SharedPrefConfigsLocalDataSrc
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.electricity.repo.ElectricityCardRepositoryImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import app.emoney.mapper.TransactionDetailsMapper
import app.configurations2.ConfigurationsUseCaseImpl
import java.io.File
import java.util.concurrent.TimeUnit

class ElectricityDrataZaViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)
        val apiClient = ApiClient
        val baseUrl = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)

        // client for the configurations API
        val isApisCacheEnabled = prefs.isApisCacheEnabled
        // The second assignment wins, so the level is BODY, which logs both headers and bodies.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        lateinit var authenticationInterceptor: Interceptor
        lateinit var refreshTokenInterceptor: Interceptor
        // This value is used both as the configuration interceptors' cacheTime and by
        // MaxAgeCacheInterceptor, while the card client takes its value from prefs.cacheTime
        // instead.
        val cacheTime = 600L
        var forceRefresh = false
        var token: HeaderAuthenticationToken? = null
        val cachedPrefs = prefs
        token = AlternateBearerTokenProvider(context)
        forceRefresh = false

        // Passing true for useDomainQuery means the cache preference alone decides whether
        // ConfigAuthInterceptor adds the X-DOMAIN parameter.
        authenticationInterceptor = ConfigAuthInterceptor(
            token,
            true,
            cacheTime,
            isApisCacheEnabled,
            cachedPrefs,
            forceRefresh,
            "",
            baseUrl
        )

        // Its first argument turns on the refresh-and-retry for 401 and 403 replies.
        refreshTokenInterceptor = ConfigRefreshTokenInterceptor(
            true,
            context,
            cachedPrefs,
            token,
            true,
            cacheTime,
            isApisCacheEnabled,
            forceRefresh,
            "",
            baseUrl
        )

        // newBuilder copies the shared client's settings and interceptor lists, and the clears
        // then empty those copies so only the interceptors added below take part.
        val okHttpClientBuilder =
            apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()

        // Auth runs before refresh, so the refresh interceptor sees an already rebuilt request,
        // and its retry does not pass the auth step again.
        okHttpClientBuilder.addInterceptor(authenticationInterceptor)
        okHttpClientBuilder.addInterceptor(refreshTokenInterceptor)
        val timeoutSec = prefs.emoneyRequestTimeout
        // add cache interceptor
        if (isApisCacheEnabled) {
            var cacheCapacity = prefs.getCacheSize()
            // A stored size of 0 falls back to 50.
            if (cacheCapacity == 0L)
                cacheCapacity = 50L

            // The size is taken in megabytes, so 50 becomes 50 × 1024 × 1024 = 52,428,800 bytes.
            cacheCapacity = cacheCapacity * 1024L * 1024L
            val cacheDirectory = File(context.cacheDir, "Storefront")
            val cache = DiskCaches.obtain(cacheDirectory, cacheCapacity)
            okHttpClientBuilder.cache(cache)
            val maxAgeInterceptor = MaxAgeCacheInterceptor(cacheTime)
            // As a network interceptor it runs only for requests that reach the network, not for
            // answers served from the cache.
            okHttpClientBuilder.addNetworkInterceptor(maxAgeInterceptor)
        }

        if (AppConfig.isNotRelease) {
            // Logging is added after the refresh interceptor, so when AppConfig.isNotRelease is
            // true both the first attempt and any retry are logged.
            okHttpClientBuilder.addInterceptor(logging)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // The same preference value sets both the read and the connect timeout, in seconds.
        okHttpClientBuilder.readTimeout(timeoutSec, TimeUnit.SECONDS)
            .connectTimeout(timeoutSec, TimeUnit.SECONDS)

        // Used only by this factory's Retrofits; the shared ApiClient client stays as it is.
        val configurationsClient = okHttpClientBuilder.build()

        val retrofitBuilder1 = Retrofit.Builder()
            .baseUrl("https://api.storefront.example/")
            .client(configurationsClient)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
        val apiInterface = retrofitBuilder1.create(ConfigurationsApiInterface::class.java)
        val remoteDataSrc =
            ConfigurationsRemoteDataSrcImpl(apiInterface)
        val localDataSrc =
            SharedPrefConfigsLocalDataSrc(appPreferences)
        val configurationsRepository =
            ConfigurationsRepositoryImpl(remoteDataSrc, localDataSrc)
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val prefUseCase = ConfigurationsUseCaseImpl(
            configurationsRepo = configurationsRepository,
            coroutinesProvider = coroutinesProvider,
            sharedPrefHelper = appPreferences
        )

        // client for the electricity card API
        val cachedPrefs2 = AppPreferences(context)
        // The card client reads its caching flag, cache time and timeout from its own
        // AppPreferences instance.
        val isApisCacheEnabled2 = cachedPrefs2.isApisCacheEnabled
        val cacheTime2 =
            cachedPrefs2.cacheTime
        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY
        lateinit var authenticationInterceptor2: Interceptor
        lateinit var refreshTokenInterceptor2: Interceptor
        val token2 = AlternateBearerTokenProvider(context)

        // useDomainQuery is false here, so CardAuthInterceptor never adds the X-DOMAIN parameter
        // and only changes headers.
        authenticationInterceptor2 = CardAuthInterceptor(
            token2,
            false,
            cacheTime2,
            isApisCacheEnabled2,
            cachedPrefs2,
            false,
            "",
            baseUrl
        )

        refreshTokenInterceptor2 = CardRefreshTokenInterceptor(
            true,
            context, cachedPrefs2,
            token2, false, cacheTime2, isApisCacheEnabled2, false, "", baseUrl
        )

        // This builds from the configuration client just built, so the clears below are needed to
        // drop the configuration interceptors.
        val okHttpClientBuilder2 =
            configurationsClient.newBuilder()
        // Only the interceptor lists are emptied. Other copied settings stay, including the disk
        // cache set on the first builder when caching is enabled, while MaxAgeCacheInterceptor is
        // dropped along with the network interceptors.
        okHttpClientBuilder2.interceptors().clear()
        okHttpClientBuilder2.networkInterceptors().clear()

        okHttpClientBuilder2.addInterceptor(authenticationInterceptor2)
        okHttpClientBuilder2.addInterceptor(refreshTokenInterceptor2)
        val timeoutSec2 = cachedPrefs2.emoneyRequestTimeout

        if (AppConfig.isNotRelease) {
            okHttpClientBuilder2.addInterceptor(logging2)
            okHttpClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClientBuilder2.readTimeout(timeoutSec2, TimeUnit.SECONDS)
            .connectTimeout(timeoutSec2, TimeUnit.SECONDS)

        // Nothing cache-related is added to this builder, so isApisCacheEnabled2 and cacheTime2
        // act only through the two card interceptors.
        val cardClient = okHttpClientBuilder2.build()

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://api.storefront.example/")
            .client(cardClient)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
        val apiInterface2 = retrofitBuilder.create(ElectricityCardApiInterface::class.java)
        val remoteDataSrc2 = ElectricityCardRemoteDataSrcImpl(apiInterface2)
        val mapper = TransactionDetailsMapper()
        val repository = ElectricityCardRepositoryImpl(remoteDataSrc2, mapper)
        val responseMapper2 = ResponseMapper()
        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
        // Each use case gets its own ResponseMapper and CoroutinesProviderImpl rather than sharing
        // those of the configurations side.
        val useCase = ElectricityCardUseCaseImpl(
            repository = repository,
            coroutinesProvider = coroutinesProvider2
        )
        // The unchecked cast assumes this factory is only asked for
        // ElectricityDrataZaViewModel.
        return ElectricityDrataZaViewModel(
            electricityCardUseCase = useCase,
            configurationsUseCase = prefUseCase
        ) as T
    }
}
