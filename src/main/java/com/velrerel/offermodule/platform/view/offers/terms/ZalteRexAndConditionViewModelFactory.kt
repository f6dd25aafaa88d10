/*
 * Builds the whole dependency chain for ZalteRexAndConditionViewModel on each create call. It
 * makes an OkHttp client with the auth-header and token-refresh interceptors, a Retrofit
 * OffersTermsApiInterface, remote and local data sources, a repository and the use case. The
 * client is derived from the shared ApiClient.client, has its interceptor lists cleared, and is
 * written back to ApiClient.client, so later users of that shared field get this configuration.
 */
package com.velrerel.offermodule.platform.view.offers.terms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsApiInterface
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSourceImpl
import app.coroutines2.ResponseMapper
import zalterex.OffersTermsUseCaseImpl
import app.zalterex.impl.OffersTermsRepositoryImpl
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class ZalteRexAndConditionViewModelFactory(private val context: Context)
    :ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //Network client
        val apiClient = ApiClient
        val originDomain = ApiDomain.VELREREL_DOMAIN
        val appPrefs = AppPreferences(context)
        val isCacheEnabled = appPrefs.isApisCacheEnabled()
        val cacheTime = appPrefs.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so bodies as well as headers are logged.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        //Authentication ( To get the token to intercept the request)
        val  tokenProvider = AlternateBearerTokenProvider(context)
       //Interceptors
        val authInterceptor = AuthHeaderInterceptor(
            tokenProvider,
            false,
            cacheTime,
            isCacheEnabled,
            appPrefs,
            false,
            "",
            originDomain
        )
        // refreshEnabled is true, so a 401/403 reply triggers one token refresh and one retry.
        val refreshTokenInterceptor = TokenRefreshInterceptor(
            true,
            context,
            appPrefs, tokenProvider,
            false,
            cacheTime,
            isCacheEnabled,
            false,
            "",
            originDomain
        )
        // Starting from the shared client's builder keeps its other settings, such as the
        // connection pool, while the next two lines drop its existing interceptors.
        val client = apiClient.client?.newBuilder()
            ?: OkHttpClient.Builder()
        client.interceptors().clear();
        client.networkInterceptors().clear();
        // Application interceptors run in the order added, so headers are built before the refresh
        // interceptor sends the request. Logging is added later and sees both the first attempt
        // and any retry.
        client.addInterceptor(authInterceptor);
        client.addInterceptor(refreshTokenInterceptor)
        val emoneyTimeout = appPrefs.getEmoneyRequestTimeout()
        // Logging and Stetho inspection are attached only when AppConfig.isNotRelease is true.
        if(AppConfig.isNotRelease){
            client.addInterceptor(loggingInterceptor)
            client.addNetworkInterceptor(StethoInterceptor())
        }
        // The single preference value is applied in seconds to both the read and connect timeouts.
        client.readTimeout(emoneyTimeout, TimeUnit.SECONDS)
            .connectTimeout(emoneyTimeout, TimeUnit.SECONDS)
        apiClient.client = client.build()
        //Remote Data Source
        val offersTermsApiInterface = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(OffersTermsApiInterface::class.java)
        val remoteDataSource = OffersTermsRemoteDataSourceImpl(offersTermsApiInterface)
        //Local Data Source
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        //Repository
        val zalteRexRepository = OffersTermsRepositoryImpl(remoteDataSource, localDataSource)
        //UseCase
        val offersTermsUseCase = OffersTermsUseCaseImpl(
            zalteRexRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        // This factory only ever produces this view model type, cast to T.
        return ZalteRexAndConditionViewModel(offersTermsUseCase = offersTermsUseCase) as T
    }
}
