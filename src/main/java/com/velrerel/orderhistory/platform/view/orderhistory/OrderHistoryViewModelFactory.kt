/*
 * Assembles OrderHistoryViewModel on every create call: four Retrofit services, each on its own
 * OkHttp client, two repository stacks over them and an API-cache use case. Each client is made
 * inside a run block from the builder of whatever client ApiClient.okHttpClient holds at that
 * moment, and the new client is written back to that shared field. The blocks therefore depend on
 * running in order, and each keeps the remaining settings of the one before. The first two
 * services feed the order history use case; the second two, wired the same way with other
 * interceptor classes, feed the cancellation reasons provider.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.apicache2.ApiCacheUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.orderhistory.core.data.remote.orderhistory.MPOrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.local.settings.LocalDataSourceImpl
import app.orderhistory.mapper.OrderHistoryMapper
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import orderhistory.CancellationReasonsProvider
import app.prefs.AppPreferences
import app.orderhistory.OrderHistoryRepositoryImpl
import retrofit2.Retrofit
import app.apicache.impl.MPOrderHistoryTransformer
import orderhistory.usecase.OrderHistoryUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * Holds only the application Context. Each create call builds a new object graph; client state
 * carried from one call to the next goes only through ApiClient.okHttpClient, whose builder every
 * run block starts from.
 */
class OrderHistoryViewModelFactory(
    private val appContext: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: every call returns an OrderHistoryViewModel, cast to T without a
     * check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One domain value is passed to every interceptor built below.
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        val orderHistoryApi =
            run {
                // A new AppPreferences is made per block. The cache flag and cache time are read
                // once into plain values, so a later change to those preferences reaches only
                // clients built by a later create call.
                val prefs = AppPreferences(appContext)
                val domainEnabled = prefs.isApisCacheEnabled()
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                // The second assignment wins, so the logger, when it is added, records full
                // request and response bodies.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                val token = BearerTokenProvider(appContext)
                // cacheEnabled is passed as false, so the X-DOMAIN query step in this interceptor
                // never runs for this client; cacheTime and domainEnabled still reach
                // ApiClient.buildHeaders.
                val tokenHeaderInterceptor =
                    TokenHeaderInterceptor(token, false, cacheTime, domainEnabled, prefs, false, "", apiDomain)
                // Token refresh is off for this client, so this interceptor is never added
                RefreshTokenInterceptor(false, appContext, prefs, token, false, cacheTime, domainEnabled, false, "", apiDomain)
                // Starts from a copy of the client currently in ApiClient.okHttpClient, or from a
                // blank builder when that field is null. Any setting not reset below, other than
                // the interceptors and the two timeouts, comes from whichever client was built
                // last.
                val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                // The copied builder still carries the previous client's interceptors. Clearing
                // both lists keeps one client's token and refresh interceptors out of the next
                // client.
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                // Only the header interceptor handles auth here, so a 401 or 403 from this service
                // reaches the caller unchanged.
                builder.addInterceptor(tokenHeaderInterceptor)
                // Logging and the network-level inspector are attached only in debug builds. The
                // logger is added after the header interceptor, so it sees the headers that
                // interceptor set.
                if (AppConfig.isDebug()) {
                    builder.addInterceptor(loggingInterceptor)
                    builder.addNetworkInterceptor(StethoInterceptor())
                }
                // Fixed 30-second read and connect timeouts, unlike the preference-driven timeout
                // of the second client.
                builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
                // Writing the new client back is what the next run block starts from; Retrofit
                // then reads the same field, so it gets this block's client.
                ApiClient.okHttpClient = builder.build()
                Retrofit
                    .Builder()
                    .baseUrl("https://api.shop.example/")
                    .client(ApiClient.okHttpClient)
                    .addConverterFactory(ApiClient.converterFactory)
                    .build()
                    .create(OrderHistoryApiInterface::class.java)
            }

        val mpOrderHistoryApi =
            run {
                val prefs = AppPreferences(appContext)
                val domainEnabled = prefs.isApisCacheEnabled()
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // This client authenticates with AlternateBearerTokenProvider, and the same
                // provider instance is handed to both of its interceptors.
                val token = AlternateBearerTokenProvider(appContext)
                val tokenHeaderInterceptor =
                    TokenHeaderDomainInterceptor(token, false, cacheTime, domainEnabled, prefs, false, "", apiDomain)
                // retryOnUnauthorized is true here, so a 401 or 403 triggers one token refresh and
                // one resend.
                val refreshTokenInterceptor =
                    RefreshTokenRetryInterceptor(true, appContext, prefs, token, false, cacheTime, domainEnabled, false, "", apiDomain)
                val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                builder.addInterceptor(tokenHeaderInterceptor)
                // Added after the header interceptor, so it receives requests that already carry
                // headers. Its resend continues down the chain without passing the header
                // interceptor again, which is why it rebuilds the headers itself.
                builder.addInterceptor(refreshTokenInterceptor)
                // The read and connect timeout comes from prefs.emoneyRequestTimeout, in seconds,
                // and is read once when the client is built.
                val requestTimeout = prefs.emoneyRequestTimeout
                if (AppConfig.isDebug()) {
                    builder.addInterceptor(loggingInterceptor)
                    builder.addNetworkInterceptor(StethoInterceptor())
                }
                builder.readTimeout(requestTimeout, TimeUnit.SECONDS).connectTimeout(requestTimeout, TimeUnit.SECONDS)
                ApiClient.okHttpClient = builder.build()
                Retrofit
                    .Builder()
                    .baseUrl("https://api.shop.example/")
                    .client(ApiClient.okHttpClient)
                    .addConverterFactory(ApiClient.converterFactory)
                    .build()
                    .create(MPOrderHistoryApiInterface::class.java)
            }

        // Order history use case over the first pair of services, with its own LocalDataSourceImpl
        // and mapper.
        val orderHistoryUseCase =
            OrderHistoryUseCaseImpl(
                OrderHistoryRepositoryImpl(
                    OrderHistoryRemoteDataSourceImpl(
                        orderHistoryApi,
                        mpOrderHistoryApi,
                    ),
                    LocalDataSourceImpl(
                        AppPreferences(appContext),
                    ),
                    OrderHistoryMapper(),
                ),
                CoroutinesProviderImpl(
                    ResponseMapper(),
                ),
            )

        // The second pair of clients mirrors the first: same token providers, flags and timeouts,
        // but different interceptor classes. They back only the cancellation reasons provider.
        val cancellationOrderHistoryApi =
            run {
                val prefs = AppPreferences(appContext)
                val domainEnabled = prefs.isApisCacheEnabled()
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                val token = BearerTokenProvider(appContext)
                val tokenHeaderInterceptor =
                    TokenHeaderRetryInterceptor(token, false, cacheTime, domainEnabled, prefs, false, "", apiDomain)
                // Token refresh is off for this client, so this interceptor is never added
                RefreshTokenDomainInterceptor(false, appContext, prefs, token, false, cacheTime, domainEnabled, false, "", apiDomain)
                val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                builder.addInterceptor(tokenHeaderInterceptor)
                if (AppConfig.isDebug()) {
                    builder.addInterceptor(loggingInterceptor)
                    builder.addNetworkInterceptor(StethoInterceptor())
                }
                builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
                ApiClient.okHttpClient = builder.build()
                Retrofit
                    .Builder()
                    .baseUrl("https://api.shop.example/")
                    .client(ApiClient.okHttpClient)
                    .addConverterFactory(ApiClient.converterFactory)
                    .build()
                    .create(OrderHistoryApiInterface::class.java)
            }

        val cancellationMpOrderHistoryApi =
            run {
                val prefs = AppPreferences(appContext)
                val domainEnabled = prefs.isApisCacheEnabled()
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                val token = AlternateBearerTokenProvider(appContext)
                val tokenHeaderInterceptor =
                    TokenHeaderSessionInterceptor(token, false, cacheTime, domainEnabled, prefs, false, "", apiDomain)
                // Like the first second-pair client, only this one gets a refresh interceptor with
                // retryOnUnauthorized set to true.
                val refreshTokenInterceptor =
                    RefreshTokenSessionInterceptor(true, appContext, prefs, token, false, cacheTime, domainEnabled, false, "", apiDomain)
                val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                builder.addInterceptor(tokenHeaderInterceptor)
                builder.addInterceptor(refreshTokenInterceptor)
                val requestTimeout = prefs.emoneyRequestTimeout
                if (AppConfig.isDebug()) {
                    builder.addInterceptor(loggingInterceptor)
                    builder.addNetworkInterceptor(StethoInterceptor())
                }
                builder.readTimeout(requestTimeout, TimeUnit.SECONDS).connectTimeout(requestTimeout, TimeUnit.SECONDS)
                // After this block, ApiClient.okHttpClient holds this client, and the first block
                // of the next create call starts from it.
                ApiClient.okHttpClient = builder.build()
                Retrofit
                    .Builder()
                    .baseUrl("https://api.shop.example/")
                    .client(ApiClient.okHttpClient)
                    .addConverterFactory(ApiClient.converterFactory)
                    .build()
                    .create(MPOrderHistoryApiInterface::class.java)
            }

        // Built the same way as orderHistoryUseCase but over the cancellation clients, so the two
        // repositories share no OkHttpClient instance.
        val cancellationReasonsProviderVelrerel =
            CancellationReasonsProvider(
                OrderHistoryRepositoryImpl(
                    OrderHistoryRemoteDataSourceImpl(
                        cancellationOrderHistoryApi,
                        cancellationMpOrderHistoryApi,
                    ),
                    LocalDataSourceImpl(
                        AppPreferences(appContext),
                    ),
                    OrderHistoryMapper(),
                ),
                CoroutinesProviderImpl(
                    ResponseMapper(),
                ),
            )
        // The API-cache use case is given no network client, only an MPOrderHistoryTransformer
        // through its repository.
        val apiCacheUseCase = ApiCacheUseCaseImpl(ApiCacheRepositoryImpl(MPOrderHistoryTransformer()))

        return OrderHistoryViewModel(
            orderHistoryUseCase,
            cancellationReasonsProviderVelrerel,
            apiCacheUseCase,
        ) as T
    }
}
