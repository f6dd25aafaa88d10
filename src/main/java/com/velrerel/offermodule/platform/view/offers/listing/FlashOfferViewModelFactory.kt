/*
 * Builds a FlashOffersViewModel together with its network and data stack each time create runs. It
 * reads cache and timeout settings from AppPreferences and rebuilds the shared ApiClient client
 * with only the auth and token-refresh interceptors, adding logging and Stetho outside release
 * builds. It then stores that client back on ApiClient and wires Retrofit, the remote and local
 * data sources, the repository and the list fetcher into the view model. Whatever modelClass is
 * asked for, a FlashOffersViewModel is returned, cast to T.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.offers.OffersApiInterface
import com.velrerel.talabatbase.core.remote.offers.OffersRemoteDataSourceImpl
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import repository.OffersRepositoryImpl
import offers.list.OffersListFetcher
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class FlashOfferViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()

        val logging = HttpLoggingInterceptor()

        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val headerAuthenticationToken = AlternateBearerTokenProvider(context)

        // Both interceptors get the same token provider, cacheTime, isApisCacheEnabled and domain,
        // so a retried request has headers built from the same settings as the first attempt.
        val authInterceptor =
            AuthHeaderInterceptor(
                headerAuthenticationToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                appPreferences,
                false,
                "",
                apiDomain
            )
        val tokenRefresher = TokenRefreshInterceptor(
            true,
            context,
            appPreferences,
            headerAuthenticationToken,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            apiDomain
        )

        val builder: OkHttpClient.Builder =
            apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // The builder copies the shared client's interceptor lists, so clearing them leaves only
        // the interceptors added below.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // The auth interceptor is added first, so it runs outermost. The refresher's retry goes
        // through chain.proceed below it, skips the auth interceptor and builds its own headers.
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(tokenRefresher)

        val requestTimeOut = appPreferences.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        builder.readTimeout(requestTimeOut, TimeUnit.SECONDS)
            .connectTimeout(requestTimeOut, TimeUnit.SECONDS)

        // This replaces the shared ApiClient.client, so later users of it get this configuration.
        apiClient.client = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.offers.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val offersApi = retrofit.create(OffersApiInterface::class.java)
        val offersRemoteDataSourceImpl = OffersRemoteDataSourceImpl(offersApi)
        val localDataSourceImpl = LocalDataSourceImpl(AppPreferences(context))
        val offersRepositoryImpl =
            OffersRepositoryImpl(offersRemoteDataSourceImpl, localDataSourceImpl)

        val responseMapper = ResponseMapper()
        val offersListFetcher = OffersListFetcher(
            dispatcher = responseMapper,
            offersRepo = offersRepositoryImpl
        )

        return FlashOffersViewModel(
            offersListFetcher
        ) as T
    }
}
