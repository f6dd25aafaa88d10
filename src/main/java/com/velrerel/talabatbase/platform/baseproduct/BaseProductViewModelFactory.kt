/*
 * Builds a BaseProductViewModel by wiring its dependencies by hand: preferences, an API cache use
 * case, two Retrofit onboarding services and an ObneRixManager backed by the Firebase updates
 * source. Both services are built from the shared static ApiClient.client. Each time, that client
 * is rebuilt, its interceptors are cleared and replaced, and only then is it handed to Retrofit.
 * Because of this order, the first service keeps the client with the plain auth header. The second
 * service, and any later reader of ApiClient.client, gets the secondary auth header plus token
 * refresh.
 */
package com.velrerel.talabatbase.platform.baseproduct

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.apicache.impl.MPOrderHistoryTransformer
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import java.util.concurrent.TimeUnit

/**
 * Factory used to create [BaseProductViewModel] instance.
 */
class BaseProductViewModelFactory /**
 * Constructor.
 *
 * @param appContext application context.
 */(private val appContext: Context) : ViewModelProvider.Factory {
    // modelClass is never checked, and the result is always a BaseProductViewModel cast to T. The
    // cast is erased, so requesting another class fails with ClassCastException at the caller.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val preferences = AppPreferences(appContext)
        val MPOrderHistoryTransformer = MPOrderHistoryTransformer()
        val apiCacheRepository = ApiCacheRepositoryImpl(MPOrderHistoryTransformer)
        val apiCacheUseCase = ApiCacheUseCaseImpl(apiCacheRepository)


        /* OnBoarding  Start*/
        val baseDomain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        // first init
        val onBoardingPrefs = AppPreferences(appContext)
        val onBoardingApisCacheEnabled: Boolean = onBoardingPrefs.isApisCacheEnabled
        val onBoardingCacheTime: Long = onBoardingPrefs.cacheTime
        val onBoardingLogging = HttpLoggingInterceptor()
        val logLevelHeaders = HttpLoggingInterceptor.Level.HEADERS
        onBoardingLogging.level = logLevelHeaders
        val logLevelBody = HttpLoggingInterceptor.Level.BODY
        // This assignment overrides HEADERS, so this interceptor ends up logging full request and
        // response bodies.
        onBoardingLogging.level = logLevelBody
        val bearerTokenProvider =
            BearerTokenProvider(
                appContext
            )
        // Built with isMarketPlace false, so this interceptor never adds the X-DOMAIN query
        // parameter.
        val onBoardingAuthHeaderInterceptor =
            AuthHeaderInterceptor(
                bearerTokenProvider, false, onBoardingCacheTime, onBoardingApisCacheEnabled, onBoardingPrefs,
                false, "", baseDomain
            )
        // created but never added to the client
        TokenRefreshInterceptor(
            false, appContext, onBoardingPrefs, bearerTokenProvider,
            false, onBoardingCacheTime, onBoardingApisCacheEnabled, false, "", baseDomain
        )
        val onBoardingClient = ApiClient.client
        // Starting from the current shared client reuses its connection pool and other settings.
        // The two clear calls below drop the old interceptors, so they do not stack with the new
        // ones.
        val onBoardingClientBuilder = if (onBoardingClient != null)
            onBoardingClient.newBuilder()
        else
            OkHttpClient.Builder()
        onBoardingClientBuilder.interceptors().clear()
        onBoardingClientBuilder.networkInterceptors().clear()
        // Interceptors run in the order they are added, so the logging interceptor sees the
        // request after its auth headers are set.
        onBoardingClientBuilder.addInterceptor(onBoardingAuthHeaderInterceptor)
        // Body logging and Stetho inspection are attached only when AppConfig.isNotRelease is
        // true.
        if (AppConfig.isNotRelease) {
            onBoardingClientBuilder.addInterceptor(onBoardingLogging)
            onBoardingClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // This client uses fixed 30-second timeouts, while the second client reads its timeout
        // from preferences.
        onBoardingClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        onBoardingClientBuilder.connectTimeout(30, TimeUnit.SECONDS)

        // The static client is overwritten here and read at once by the Retrofit builder below, so
        // the onboarding service captures this configuration.
        ApiClient.client = onBoardingClientBuilder.build()
        // first init done
        var apiCacheUseCase_onBoarding = apiCacheUseCase
        // Retrofit keeps the client it was given, so reassigning ApiClient.client later leaves
        // this service unchanged.
        val onBoardingApiInterface =
            Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(OnBoardingApiInterface::class.java)

        // Cache flags and the timeout for the second client are read once from a new preferences
        // instance and then fixed for its interceptors.
        val prefs = AppPreferences(appContext)
        val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
        val cacheTime: Long = prefs.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = logLevelHeaders
        logging.level = logLevelBody
        val alternateBearerTokenProvider = AlternateBearerTokenProvider(
            appContext
        )
        val returnContentTypeJson = false
        val tenantId = ""
        val authHeaderInterceptor =
            SecondaryAuthHeaderInterceptor(
                alternateBearerTokenProvider, false, cacheTime, isApisCacheEnabled, prefs,
                returnContentTypeJson, tenantId, baseDomain
            )
        // retryOnAuthError is true, so a 401 or 403 triggers one token refresh and a single
        // replay. The replay's headers are rebuilt with the same alternate token provider.
        val tokenInterceptor =
            MarketPlaceTokenRefreshInterceptor(
                true, appContext, prefs, alternateBearerTokenProvider,
                false, cacheTime, isApisCacheEnabled, returnContentTypeJson, tenantId, baseDomain
            )
        var client = ApiClient.client
        val clientBuilder = if (client != null)
            client.newBuilder()
        else
            OkHttpClient.Builder()
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        // The header interceptor runs first, so the refresh interceptor receives requests that
        // already carry auth headers. On a retry it rebuilds the headers itself, because its
        // replay does not pass back through this interceptor.
        clientBuilder.addInterceptor(authHeaderInterceptor)
        clientBuilder.addInterceptor(tokenInterceptor)
        // The preference value is taken in seconds and used for both the read and connect
        // timeouts.
        val timeout = prefs.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            clientBuilder.addInterceptor(logging)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS)

        // This second configuration is what remains in ApiClient.client after create returns.
        ApiClient.client = clientBuilder.build()
        val dmz_marketPlaceOnBoardingApi =
            Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(MarketPlaceOnBoardingApiInterface::class.java)


        val onBoardingRemoteDataSource = OnBoardingRemoteDataSourceImpl(
            onBoardingApiInterface,
            dmz_marketPlaceOnBoardingApi
        )


        // localDataSource and the ObneRixManager below each get their own LocalDataSourceImpl over
        // the same preferences object.
        val localDataSource = LocalDataSourceImpl(preferences)
        val onBoardingRepository =
            OnBoardingRepositoryImpl(
                onBoardingRemoteDataSource!!,
                localDataSource
            )
        val mapper = ResponseMapper()
        val coroutinesProvider =
            CoroutinesProviderImpl(mapper)
        val onBoardingUseCase =
            OnBoardingUseCaseImpl(
                onBoardingRepository,
                apiCacheUseCase_onBoarding,
                coroutinesProvider
            )

        /* OnBoarding  End*/

        val obneRixManager =
            ObneRixManager(FirebaseMarketPlaceUpdatesDataSource.getInstance(),
                LocalDataSourceImpl(preferences)
            )

        return BaseProductViewModel(
            onBoardingUseCase,
            obneRixManager
        ) as T
    }
}
