/*
 * Builds the whole cart-summary stack by hand each time create runs: preferences, an OkHttp client
 * with auth, token-refresh and debug-only interceptors, a Retrofit API, remote and local data
 * sources, a repository, a use case and finally the view model. The new client is written into the
 * shared ApiClient with setClient before Retrofit reads it back through getClient, so that order
 * is required. The requested class is ignored and a CartSummaryViewModel is always returned, cast
 * to T.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.summary.FetchCartSummaryUseCase
import app.cartsummary.CartSummaryRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.cartandcheckout.core.data.remote.cartsummary.CartSummaryApiInterface
import com.velrerel.cartandcheckout.core.data.remote.cartsummary.CartSummaryRemoteDataSourceImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class CartSummaryViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked, so a request for any other ViewModel type still compiles and
     * only fails where the result is used as that other type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val appPreferences = AppPreferences(context)

        val apiClient =
            ApiClient

        val apiDomain =
            ApiDomain.MARKETPLACE_DOMAIN

        // This is a second AppPreferences over the same context. This instance feeds the
        // interceptors and the timeout, while appPreferences goes to the local data source.
        val appPrefs =
            AppPreferences(context)

        val isApisCacheEnabled =
            appPrefs.apisCacheEnabled

        val cacheTime =
            appPrefs.cacheTime

        /* ===== Logging ===== */
        val loggingInterceptor =
            HttpLoggingInterceptor()

        loggingInterceptor.level =
            HttpLoggingInterceptor.Level.HEADERS

        // This assignment overrides the HEADERS level set just above, so the logger records full
        // bodies whenever it is added.
        loggingInterceptor.level =
            HttpLoggingInterceptor.Level.BODY

        /* ===== Auth Interceptors ===== */
        val authToken =
            AlternateBearerTokenProvider(context)

        // addDomainQuery is false, so this client never appends the X-DOMAIN parameter, whatever
        // the cache flag is. useBearer is also false when the headers are built.
        val authHeaderInterceptor =
            AuthHeaderInterceptor(
                authToken = authToken,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isApisCacheEnabled,
                prefs = appPrefs,
                useBearer = false,
                tenantId = "",
                domain = apiDomain
            )

        // It gets the same header settings as the header interceptor, so a retried request has its
        // headers built the same way as the first attempt.
        val tokenRefreshInterceptor =
            TokenRefreshInterceptor(
                retryOnUnauthorized = true,
                context = context,
                prefs = appPrefs,
                authToken = authToken,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isApisCacheEnabled,
                useBearer = false,
                tenantId = "",
                domain = apiDomain
            )

        /* ===== OkHttp Builder ===== */
        val builder =
            apiClient.getClient()
                ?.newBuilder()
                ?: OkHttpClient.Builder()

        // Clearing both lists drops the interceptors inherited from the shared client. As a result
        // this client carries only the ones added below, and repeated calls to create do not stack
        // duplicates.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        // Application interceptors run in the order they are added. Headers are set first, then
        // the refresh interceptor may resend on 401/403. The logger, added last in non-release
        // builds, sees both the first attempt and any retry.
        builder.addInterceptor(authHeaderInterceptor)

        builder.addInterceptor(
            tokenRefreshInterceptor
        )

        val emoneyRequestTimeout =
            appPrefs.emoneyRequestTimeout

        /* ===== Dev Interceptors ===== */
        if (AppConfig.isNotRelease) {

            builder.addInterceptor(
                loggingInterceptor
            )

            builder.addNetworkInterceptor(
                StethoInterceptor()
            )
        }

        // The same preference value, in seconds, bounds both the read and the connect phase. For
        // example, 30 allows up to 30 s for each.
        builder.readTimeout(
            emoneyRequestTimeout,
            TimeUnit.SECONDS
        )

        builder.connectTimeout(
            emoneyRequestTimeout,
            TimeUnit.SECONDS
        )

        // Must run before the Retrofit builder below, because Retrofit takes its client from
        // getClient.
        apiClient.setClient(
            builder.build()
        )

        /* ===== Retrofit ===== */
        val apiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.getClient())
                .addConverterFactory(
                    apiClient.getJsonConverterFactory()
                )
                .build()
                .create(
                    CartSummaryApiInterface::class.java
                )

        /* ===== Data Layer ===== */
        val remote =
            CartSummaryRemoteDataSourceImpl(
                apiInterface
            )

        val local =
            LocalDataSourceImpl(
                appPreferences
            )

        val repository =
            CartSummaryRepositoryImpl(
                remote,
                local
            )

        /* ===== UseCase ===== */
        val mapper =
            ResponseMapper()

        val useCase =
            FetchCartSummaryUseCase(
                repository,
                mapper
            )

        return CartSummaryViewModel(
            useCase
        ) as T
    }
}
