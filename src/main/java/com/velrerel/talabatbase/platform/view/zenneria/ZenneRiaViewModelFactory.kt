/*
 * Supplies the cart-limitation view model by wiring, in order, an OkHttp client, a Retrofit API,
 * remote and local data sources, a repository and a use case. The client starts from the shared
 * ApiClient settings, but its interceptors are replaced with the auth header and token refresh
 * pair. Outside release builds it also gets logging and Stetho, and its timeouts come from the
 * stored e-money value.
 */
package com.velrerel.talabatbase.platform.view.zenneria

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import zenneria.ZenneRiaRepositoryImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.zenneria.ZenneRiaApiInterface
import com.velrerel.talabatbase.core.remote.zenneria.ZenneRiaRemoteDataSrcImpl
import data.home.HomeLocalDataSourceImpl
import app.coroutines2.ResponseMapper
import network.ApiResultCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import usecase.CartLimitationUseCase
import java.util.concurrent.TimeUnit

/**
 * Builds the whole cart-limitation stack on every create call, starting from a copy of the
 * shared ApiClient.client.
 */
class ZenneRiaViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked; whatever class is requested, a ZenneRiaViewModel is returned.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val responseMapper = ResponseMapper()

        val domain = ApiDomain.MARKETPLACE_DOMAIN
        val appPreferences = AppPreferences(context)
        val apisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        // The second assignment wins, so the logger records bodies as well as headers.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val tokenProvider = AlternateBearerTokenProvider(context)
        val httpClient: OkHttpClient.Builder = ApiClient.client?.newBuilder()?: OkHttpClient.Builder()
        // Clearing both lists drops the interceptors copied from the shared client, so only the
        // ones added below run on this client.
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        // This is added first, so each request has its headers before TokenRefreshInterceptor sees
        // it; isMarketplace false means no X-DOMAIN query parameter is appended.
        httpClient.addInterceptor(
            AuthHeaderInterceptor(
                tokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                appPreferences,
                false,
                "",
                domain
            )
        )
        // isRetry false and an empty header are passed here as well, matching the header
        // interceptor, so a retried request is built from the same settings.
        httpClient.addInterceptor(
            TokenRefreshInterceptor(
                refreshOnUnauthorized = true,
                context,
                appPreferences,
                tokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                false,
                "",
                domain
            )
        )

        val timeout = appPreferences.emoneyRequestTimeout
        // Logging is registered after both auth interceptors, so it records the request with the
        // headers already applied.
        if (AppConfig.isNotRelease) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // The stored timeout is read as seconds for both read and connect; the other timeouts keep
        // whatever the copied builder had.
        httpClient.readTimeout(timeout, TimeUnit.SECONDS)
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS)


        // Only the cart-limitation API below gets this configuration, including the marketplace
        // auth interceptors.
        val zenneRiaClient = httpClient.build()

        val retrofitZenneRiaApiInterface = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(zenneRiaClient)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .build()
            .create(ZenneRiaApiInterface::class.java)

        val remote = ZenneRiaRemoteDataSrcImpl(retrofitZenneRiaApiInterface)
        val local = HomeLocalDataSourceImpl(AppPreferences(context))
        val repository = ZenneRiaRepositoryImpl(remote, local)
        val getZenneRiaUseCase = CartLimitationUseCase(responseMapper, repository)
        return ZenneRiaViewModel(getZenneRiaUseCase) as T
    }
}
