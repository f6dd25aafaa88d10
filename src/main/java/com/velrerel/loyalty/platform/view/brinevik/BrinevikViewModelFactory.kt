/*
 * Assembles two Retrofit services, one for the brinevik API and one for the IxraVik API. Each runs
 * on its own OkHttp client with a header interceptor, a token-refresh interceptor and, outside
 * release builds, logging and Stetho. Each service is then wrapped in a remote data source, a
 * repository and a use case, and both use cases go to one BrinevikViewModel. Both clients are
 * derived from and written back to the shared ApiClient.client field, brinevik first and then
 * IxraVik, so after create the field holds the IxraVik client. Timeouts and cache flags are read
 * from AppPreferences on each call.
 */
package com.velrerel.loyalty.platform.view.brinevik

import retrofit2.Retrofit
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.loyalty.core.data.remote.brinevik.BrinevikApiInterface
import com.velrerel.loyalty.core.data.remote.brinevik.BrinevikRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import brinevik.BrinevikRepositoryImpl
import brinevik.impl.BrinevikUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * Builds the whole brinevik dependency graph by hand on every create call, so each ViewModel
 * gets its own use cases, interceptors and Retrofit services.
 */
@StabilityInferred(parameters = 0)
class BrinevikViewModelFactory(
    private val context: Context,
    private val source: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Manually create dependencies
        val apiClient = ApiClient

        // The header and refresh interceptors of this client share this one token provider
        // instance.
        val alternateBearerTokenProvider = AlternateBearerTokenProvider(context)
        // Fixed to false, so AuthHeaderInterceptor never takes its X-DOMAIN query branch for this
        // client, whatever the cache flag is.
        val isJWTAuthEnabled = false
        val appPrefs = AppPreferences(context)
        val isAPIsCacheEnabled = appPrefs.isApisCacheEnabled()
        val cacheTimeInMinutes = appPrefs.getCacheTime()
        // The second assignment wins, so the level ends at BODY, which logs headers as well as
        // bodies.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val authTokenInterceptor = AuthHeaderInterceptor(
            token = alternateBearerTokenProvider,
            isAuthEnabled = isJWTAuthEnabled,
            cacheTime = cacheTimeInMinutes,
            addDomainParam = isAPIsCacheEnabled,
            appPrefs = appPrefs,
            useDomainHeader = false,
            source = source,
            domain = ApiDomain.VELREREL_DOMAIN
        )

        // It gets the same settings as the header interceptor, so a retried request gets headers
        // rebuilt from identical inputs.
        val tokenRefresherInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            appPrefs = appPrefs,
            token = alternateBearerTokenProvider,

            isAuthEnabled = isJWTAuthEnabled,
            cacheTime = cacheTimeInMinutes,
            addDomainParam = isAPIsCacheEnabled,
            useDomainHeader = false,
            source = source,
            domain = ApiDomain.VELREREL_DOMAIN
        )

        // newBuilder keeps the existing client's settings and shares its connection pool. When no
        // client exists yet, a fresh builder with OkHttp defaults is used.
        val okHttpClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing first stops interceptors inherited from the shared client, such as the IxraVik
        // ones left by a previous create call, from running ahead of the new ones.
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()

        // Application interceptors run in the order they are added. The header interceptor
        // proceeds into the refresh interceptor, so the refresh interceptor sees requests that
        // already carry the built headers. Logging sits innermost, so each retry is logged
        // separately.
        okHttpClientBuilder.addInterceptor(authTokenInterceptor)
        okHttpClientBuilder.addInterceptor(tokenRefresherInterceptor)
        // One value, in seconds, drives both the read and connect timeouts. The write timeout
        // keeps whatever the builder already had.
        val timeout = appPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease) {
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        val timeoutUnit = TimeUnit.SECONDS
        okHttpClientBuilder.readTimeout(timeout, timeoutUnit) // read timeout
            .connectTimeout(timeout, timeoutUnit)
        // Published to the shared field so that the IxraVik client below can be derived from it.
        apiClient.client = okHttpClientBuilder.build()


        // Retrofit keeps the client instance passed here, so the brinevik service keeps using this
        // client after the shared field is overwritten further down.
        val apiInterface = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(BrinevikApiInterface::class.java)

        val remoteDataSource = BrinevikRemoteDataSourceImpl(apiInterface)
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))

        val brinevikRepository = BrinevikRepositoryImpl(
            remoteDataSource,
            localDataSource
        )
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val brinevikUseCase = BrinevikUseCaseImpl(brinevikRepository, coroutinesProvider)

        // 1. build a new IxraVikApiInterface
        // 2. build IxraVikRemoteDataSourceImpl with the api instance
        // 3. build IxraVikRepositoryImpl with the data source
        // 4. build IxraVikUseCaseImpl with the repository and coroutine provider
        // OkHttpClient.Builder for EMoney-related APIs
        val appPrefs2 = AppPreferences(context)
        // Preferences are read a second time here, so the IxraVik client takes whatever values are
        // current at this point.
        val apisCacheEnabled2 = appPrefs2.isApisCacheEnabled()
        val cacheTime2 = appPrefs2.getCacheTime()

        val loggingInterceptor2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // This token provider is a separate instance from the brinevik client's and is shared only
        // by the two IxraVik interceptors.
        val domainTokenProvider2 = AlternateBearerTokenProvider(context)

        // Empty source, unlike the brinevik client which passes the factory's source.
        val domainAuthInterceptor2 = DomainAuthHeaderInterceptor(
            token = domainTokenProvider2,
            isAuthEnabled = false,
            cacheTime = cacheTime2,
            addDomainParam = apisCacheEnabled2,
            appPrefs = appPrefs2,
            useDomainHeader = false,
            source = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )

        val domainTokenRefreshInterceptor2 = DomainTokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            appPrefs = appPrefs2,
            token = domainTokenProvider2,
            isAuthEnabled = false,
            cacheTime = cacheTime2,
            addDomainParam = apisCacheEnabled2,
            useDomainHeader = false,
            source = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )

        // Built from the client just stored at 90, but its interceptors are cleared so none of the
        // brinevik ones carry over.
        val clientBuilder2 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        clientBuilder2.interceptors().clear()
        clientBuilder2.networkInterceptors().clear()

        clientBuilder2.addInterceptor(domainAuthInterceptor2)
        clientBuilder2.addInterceptor(domainTokenRefreshInterceptor2)

        val timeout2 = appPrefs2.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease) {
            clientBuilder2.addInterceptor(loggingInterceptor2)
            clientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        clientBuilder2.readTimeout(timeout2, TimeUnit.SECONDS)
            .connectTimeout(timeout2, TimeUnit.SECONDS)

        // Overwrites the brinevik client in the shared field. The next create call starts its
        // brinevik builder from this IxraVik client and clears its interceptors.
        apiClient.client = clientBuilder2.build()

        // Built on the IxraVik client just stored, against the same base URL as the brinevik
        // service.
        val emoneyApiInterface = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(IxraVikApiInterface::class.java)

        val emoneyRemoteDataSource = IxraVikRemoteDataSourceImpl(emoneyApiInterface)
        val emoneyRepository = IxraVikRepositoryImpl(emoneyRemoteDataSource)
        val coroutineProvider2 = CoroutinesProviderImpl(ResponseMapper())
        val ixraVikUseCase = IxraVikUseCaseImpl(emoneyRepository, coroutineProvider2)

        // modelClass is never read, so a BrinevikViewModel is returned whatever class was
        // requested. The unchecked cast leaves any mismatch to surface where the caller uses the
        // result.
        return BrinevikViewModel(brinevikUseCase, ixraVikUseCase) as T
    }
}
