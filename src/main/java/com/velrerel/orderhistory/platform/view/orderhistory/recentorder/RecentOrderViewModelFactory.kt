/*
 * Builds a RecentOrderViewModel from three stacks wired the same way: an order-history Retrofit
 * API and a marketplace order-history Retrofit API, each on its own OkHttp client, feed a remote
 * data source, which joins a local data source and mapper in a repository, which ends in the
 * order-history use case, the invoice use case or the cancellation-reasons provider. Every client
 * is derived from ApiClient.client and then stored back into it, so each block depends on the one
 * before and the blocks must run in this order. An API cache use case built on
 * MPOrderHistoryTransformer completes the constructor arguments.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.apicache2.ApiCacheUseCaseImpl
import orderhistory.CancellationReasonsProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.orderhistory.core.data.remote.orderhistory.MPOrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.orderhistory.mapper.OrderHistoryMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.orderinvoice.GetOrderInvoiceUseCaseImpl
import app.prefs.AppPreferences
import app.orderhistory.OrderHistoryRepositoryImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.apicache.impl.MPOrderHistoryTransformer
import orderhistory.usecase.OrderHistoryUseCaseImpl

/**
 * Every AppPreferences, token provider and local data source below is created from this one
 * Context.
 */
class RecentOrderViewModelFactory(private val appContext: Context) :
    ViewModelProvider.Factory {
  /**
   * modelClass is never read: the result is always a RecentOrderViewModel cast unchecked to T, so
   * this factory must only be asked for that class, or the caller fails with a ClassCastException
   * where it uses the result. Each call builds all clients and objects anew.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // All six header interceptors, and every refresh interceptor built below, receive this same
    // domain.
    val domainType = ApiDomain.VELREREL_DOMAIN

    // Order history API client
    val context = appContext
    // Cache flag and cache time are read once here, so a preference changed later reaches these
    // interceptors only when create runs again.
    val preferences = AppPreferences(context)
    val apisCacheEnabled = preferences.apisCacheEnabled
    val cacheTimeInMinutes = preferences.cacheTime
    val logging = HttpLoggingInterceptor()
    logging.level = HttpLoggingInterceptor.Level.HEADERS
    // The level ends as BODY, which logs request and response lines, headers and bodies; this
    // interceptor is attached only in non-release builds.
    logging.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader = ""
    val bearerTokenProvider = BearerTokenProvider(context)
    // domainEnabled is passed as false, so this interceptor never adds the X-DOMAIN query
    // parameter and only replaces headers.
    val headerInterceptor = DomainHeaderCopyInterceptor(bearerTokenProvider, false, cacheTimeInMinutes, apisCacheEnabled,preferences,false,extraHeader,domainType)
    val unauthorizedInterceptor = RefreshOnUnauthorizedFallbackInterceptor(false,context,preferences, bearerTokenProvider, false, cacheTimeInMinutes, apisCacheEnabled,false,extraHeader,domainType)
    val requestTimeout = 30
    // ApiClient.client holds whatever client was last stored there; newBuilder copies its
    // settings, interceptors included, and shares its connection pool and dispatcher, while a
    // fresh builder is used only when it is null.
    val httpClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    // Clearing both lists keeps interceptors inherited from the previous client, such as another
    // block's header or logging interceptor, from running again here with the wrong token
    // provider.
    httpClient.interceptors().clear()
    httpClient.networkInterceptors().clear()
    // In release builds this header interceptor is the only one on the order-history client; no
    // refresh-on-401 handling is attached to it.
    httpClient.addInterceptor(headerInterceptor)

    if (AppConfig.isNotRelease) {
            httpClient.addInterceptor(logging)
            // Stetho goes in as a network interceptor, so it sees the request as sent on the wire,
            // after the header interceptor's changes.
            httpClient.addNetworkInterceptor(StethoInterceptor())
    }
    // requestTimeout is 30, so read and connect timeouts are both 30 seconds; unlike the
    // marketplace clients, this value does not come from preferences.
    httpClient.readTimeout(requestTimeout.toLong(), TimeUnit.SECONDS)
    httpClient.connectTimeout(requestTimeout.toLong(), TimeUnit.SECONDS)
    // The assignment must come before the Retrofit builder, which reads ApiClient.client; it also
    // becomes the base that the next block derives from.
    ApiClient.client = httpClient.build()
    val orderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(OrderHistoryApiInterface::class.java)

    // Marketplace order history API client
    val context2 = appContext
    val preferences2 = AppPreferences(context2)
    val apisCacheEnabled2 = preferences2.apisCacheEnabled
    val cacheTimeInMinutes2 = preferences2.cacheTime
    val logging2 = HttpLoggingInterceptor()
    logging2.level = HttpLoggingInterceptor.Level.HEADERS
    logging2.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader2 = ""
    val alternateTokenProvider = AlternateBearerTokenProvider(context2)
    // The marketplace client takes its headers from AlternateBearerTokenProvider instead of
    // BearerTokenProvider; domainEnabled is again false.
    val headerInterceptor2 = DomainHeaderAltInterceptor(alternateTokenProvider, false, cacheTimeInMinutes2, apisCacheEnabled2,preferences2,false,extraHeader2,domainType)
    // refreshOnUnauthorized is true here, so this client retries once after a 401 or 403,
    // rebuilding headers with the same alternate token provider.
    val unauthorizedInterceptor2 = RefreshOnUnauthorizedSecondaryInterceptor(true,context2,preferences2, alternateTokenProvider, false, cacheTimeInMinutes2, apisCacheEnabled2,false,extraHeader2,domainType)
    val httpClient2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    httpClient2.interceptors().clear()
    httpClient2.networkInterceptors().clear()
    // The header interceptor runs first, so the refresh interceptor receives a request that
    // already carries the built headers and rebuilds them only for its retry.
    httpClient2.addInterceptor(headerInterceptor2)
    httpClient2.addInterceptor(unauthorizedInterceptor2)
    // Read from preferences and passed straight to both timeout calls as seconds; in OkHttp a
    // value of 0 means no timeout.
    val requestTimeout2 = preferences2.requestTimeout

    if (AppConfig.isNotRelease) {
            // Logging sits after the refresh interceptor in the chain, so the first attempt and
            // any retry are both logged.
            httpClient2.addInterceptor(logging2)
            httpClient2.addNetworkInterceptor(StethoInterceptor())
    }
    httpClient2.readTimeout(requestTimeout2, TimeUnit.SECONDS)
    httpClient2.connectTimeout(requestTimeout2, TimeUnit.SECONDS)
    // From here ApiClient.client is the marketplace client, with its refresh interceptor; the next
    // block starts from it and clears its interceptors.
    ApiClient.client = httpClient2.build()
    val mpOrderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(MPOrderHistoryApiInterface::class.java)
    // The remote data source receives both APIs, the order-history one first.
    val remoteDataSource = OrderHistoryRemoteDataSourceImpl(orderHistoryApi,mpOrderHistoryApi)
    val localContext = appContext
    // A separate AppPreferences instance backs local storage, apart from the ones handed to the
    // interceptors.
    val localDataSource = LocalDataSourceImpl(AppPreferences(localContext))
    val mapper = OrderHistoryMapper()
    val repository = OrderHistoryRepositoryImpl(remoteDataSource, localDataSource, mapper)
    val responseMapper = ResponseMapper()
    val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
    // The first stack ends in the order-history use case; the next two repeat the same wiring for
    // the invoice use case and the cancellation-reasons provider.
    val useCase = OrderHistoryUseCaseImpl(repository, coroutinesProvider)

    // Order history API client
    val context3 = appContext
    val preferences3 = AppPreferences(context3)
    val apisCacheEnabled3 = preferences3.apisCacheEnabled
    val cacheTimeInMinutes3 = preferences3.cacheTime
    val logging3 = HttpLoggingInterceptor()
    logging3.level = HttpLoggingInterceptor.Level.HEADERS
    logging3.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader3 = ""
    val bearerTokenProvider3 = BearerTokenProvider(context3)
    val headerInterceptor3 = DomainHeaderThirdInterceptor(bearerTokenProvider3, false, cacheTimeInMinutes3, apisCacheEnabled3,preferences3,false,extraHeader3,domainType)
    val unauthorizedInterceptor3 = RefreshOnUnauthorizedTertiaryInterceptor(false,context3,preferences3, bearerTokenProvider3, false, cacheTimeInMinutes3, apisCacheEnabled3,false,extraHeader3,domainType)
    val requestTimeout3 = 30
    // This derives from the marketplace client stored by the previous block, so the clears below
    // are what remove its alternate-token header interceptor and refresh interceptor.
    val httpClient3 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    httpClient3.interceptors().clear()
    httpClient3.networkInterceptors().clear()
    httpClient3.addInterceptor(headerInterceptor3)

    if (AppConfig.isNotRelease) {
            httpClient3.addInterceptor(logging3)
            httpClient3.addNetworkInterceptor(StethoInterceptor())
    }
    httpClient3.readTimeout(requestTimeout3.toLong(), TimeUnit.SECONDS)
    httpClient3.connectTimeout(requestTimeout3.toLong(), TimeUnit.SECONDS)
    ApiClient.client = httpClient3.build()
    val orderHistoryApi2 = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(OrderHistoryApiInterface::class.java)

    // Marketplace order history API client
    val context4 = appContext
    val preferences4 = AppPreferences(context4)
    val apisCacheEnabled4 = preferences4.apisCacheEnabled
    val cacheTimeInMinutes4 = preferences4.cacheTime
    val logging4 = HttpLoggingInterceptor()
    logging4.level = HttpLoggingInterceptor.Level.HEADERS
    logging4.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader4 = ""
    val alternateTokenProvider4 = AlternateBearerTokenProvider(context4)
    val headerInterceptor4 = DomainHeaderFourthInterceptor(alternateTokenProvider4, false, cacheTimeInMinutes4, apisCacheEnabled4,preferences4,false,extraHeader4,domainType)
    // Refresh is enabled, as for the first marketplace client, with a separate alternate token
    // provider instance.
    val unauthorizedInterceptor4 = RefreshOnUnauthorizedQuaternaryInterceptor(true,context4,preferences4, alternateTokenProvider4, false, cacheTimeInMinutes4, apisCacheEnabled4,false,extraHeader4,domainType)
    val httpClient4 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    httpClient4.interceptors().clear()
    httpClient4.networkInterceptors().clear()
    httpClient4.addInterceptor(headerInterceptor4)
    httpClient4.addInterceptor(unauthorizedInterceptor4)
    val requestTimeout4 = preferences4.requestTimeout

    if (AppConfig.isNotRelease) {
            httpClient4.addInterceptor(logging4)
            httpClient4.addNetworkInterceptor(StethoInterceptor())
    }
    httpClient4.readTimeout(requestTimeout4, TimeUnit.SECONDS)
    httpClient4.connectTimeout(requestTimeout4, TimeUnit.SECONDS)
    ApiClient.client = httpClient4.build()
    val mpOrderHistoryApi2 = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(MPOrderHistoryApiInterface::class.java)
    // A second, independent data source and repository, built only from the second pair of APIs.
    val remoteDataSource2 = OrderHistoryRemoteDataSourceImpl(orderHistoryApi2,mpOrderHistoryApi2)
    val localContext2 = appContext
    val localDataSource2 = LocalDataSourceImpl(AppPreferences(localContext2))
    val mapper2 = OrderHistoryMapper()
    val repository2 = OrderHistoryRepositoryImpl(remoteDataSource2, localDataSource2,mapper2)
    val responseMapper2 = ResponseMapper()
    val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
    // The invoice use case sits on its own repository and coroutines provider.
    val orderInvoiceUseCase = GetOrderInvoiceUseCaseImpl(repository2, coroutinesProvider2)

    // Order history API client
    val context5 = appContext
    val preferences5 = AppPreferences(context5)
    val apisCacheEnabled5 = preferences5.apisCacheEnabled
    val cacheTimeInMinutes5 = preferences5.cacheTime
    val logging5 = HttpLoggingInterceptor()
    logging5.level = HttpLoggingInterceptor.Level.HEADERS
    logging5.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader5 = ""
    val bearerTokenProvider5 = BearerTokenProvider(context5)
    val headerInterceptor5 = DomainHeaderFifthInterceptor(bearerTokenProvider5, false, cacheTimeInMinutes5, apisCacheEnabled5,preferences5,false,extraHeader5,domainType)
    val unauthorizedInterceptor5 = RefreshOnUnauthorizedInterceptor(false,context5,preferences5, bearerTokenProvider5, false, cacheTimeInMinutes5, apisCacheEnabled5,false,extraHeader5,domainType)
    val requestTimeout5 = 30
    // Starts from the second marketplace client; the clears below drop its interceptors before the
    // header interceptor is added.
    val httpClient5 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    httpClient5.interceptors().clear()
    httpClient5.networkInterceptors().clear()
    httpClient5.addInterceptor(headerInterceptor5)

    if (AppConfig.isNotRelease) {
            httpClient5.addInterceptor(logging5)
            httpClient5.addNetworkInterceptor(StethoInterceptor())
    }
    httpClient5.readTimeout(requestTimeout5.toLong(), TimeUnit.SECONDS)
    httpClient5.connectTimeout(requestTimeout5.toLong(), TimeUnit.SECONDS)
    ApiClient.client = httpClient5.build()
    val orderHistoryApi3 = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(OrderHistoryApiInterface::class.java)

    // Marketplace order history API client
    val context6 = appContext
    val preferences6 = AppPreferences(context6)
    val apisCacheEnabled6 = preferences6.apisCacheEnabled
    val cacheTimeInMinutes6 = preferences6.cacheTime
    val logging6 = HttpLoggingInterceptor()
    logging6.level = HttpLoggingInterceptor.Level.HEADERS
    logging6.level = HttpLoggingInterceptor.Level.BODY
    val extraHeader6 = ""
    val alternateTokenProvider6 = AlternateBearerTokenProvider(context6)
    val headerInterceptor6 = DomainHeaderInterceptor(alternateTokenProvider6, false, cacheTimeInMinutes6, apisCacheEnabled6,preferences6,false,extraHeader6,domainType)
    // refreshOnUnauthorized is true; when the refresh fails, this interceptor returns an empty
    // body instead of the original error body.
    val unauthorizedInterceptor6 = RefreshOnUnauthorizedRetryInterceptor(true,context6,preferences6, alternateTokenProvider6, false, cacheTimeInMinutes6, apisCacheEnabled6,false,extraHeader6,domainType)
    val httpClient6 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
    httpClient6.interceptors().clear()
    httpClient6.networkInterceptors().clear()
    httpClient6.addInterceptor(headerInterceptor6)
    httpClient6.addInterceptor(unauthorizedInterceptor6)
    val requestTimeout6 = preferences6.requestTimeout

    if (AppConfig.isNotRelease) {
            httpClient6.addInterceptor(logging6)
            httpClient6.addNetworkInterceptor(StethoInterceptor())
    }
    httpClient6.readTimeout(requestTimeout6, TimeUnit.SECONDS)
    httpClient6.connectTimeout(requestTimeout6, TimeUnit.SECONDS)
    // This is the last write: once create returns, ApiClient.client is this marketplace client,
    // with its header and refresh interceptors, plus logging and Stetho in non-release builds, for
    // any other code that reads it.
    ApiClient.client = httpClient6.build()
    val mpOrderHistoryApi3 = Retrofit.Builder().baseUrl("https://api.shop-backend.example/")
        .client(ApiClient.client)
        .addConverterFactory(ApiClient.jsonConverterFactory)
        .build()
        .create(MPOrderHistoryApiInterface::class.java)
    val remoteDataSource3 = OrderHistoryRemoteDataSourceImpl(orderHistoryApi3,mpOrderHistoryApi3)
    val localContext3 = appContext
    val localDataSource3 = LocalDataSourceImpl(AppPreferences(localContext3))
    val mapper3 = OrderHistoryMapper()
    val repository3 = OrderHistoryRepositoryImpl(remoteDataSource3, localDataSource3,mapper3)
    val responseMapper3 = ResponseMapper()
    val coroutinesProvider3 = CoroutinesProviderImpl(responseMapper3)
    // The cancellation-reasons provider comes from a third repository wired like the first two.
    val cancellationReasonsProvider = CancellationReasonsProvider(repository3, coroutinesProvider3)

    // The API cache repository is built from MPOrderHistoryTransformer alone, with no OkHttp
    // client.
    val apiCacheRepository =
      ApiCacheRepositoryImpl(
        MPOrderHistoryTransformer(),
      )
    val apiCacheUseCase = ApiCacheUseCaseImpl(apiCacheRepository)
    // Each use case arrives from its own stack, with its own clients and repository.
    return RecentOrderViewModel(
            orderHistoryUseCase = useCase,
        getOrderInvoiceUseCase = orderInvoiceUseCase,
        getCancellationReasonsUseCase = cancellationReasonsProvider,
          apiCacheUseCase = apiCacheUseCase,
        ) 
        as T
}
}
