/*
 * Builds a complete PastOrderViewModel on every create call by wiring eight Retrofit APIs into
 * repositories and use cases. Each API gets its own OkHttp client, derived from the client
 * currently held in ApiClient.instance.okHttpClient and stripped of inherited interceptors. The
 * client then gets a header interceptor and, where AlternateBearerTokenProvider supplies the
 * token, an attached refresh interceptor. It is stored back into that same shared property before
 * Retrofit captures it. The blocks therefore depend on running in order, each one starting from
 * the client the previous block left behind.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.orderhistory.core.data.remote.orderhistory.MPOrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.mprating.MPRatingApiInterface
import com.velrerel.talabatbase.core.remote.mprating.MPRatingRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.rating.RatingApiInterface
import com.velrerel.talabatbase.core.remote.rating.RatingRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.orderhistory.mapper.OrderHistoryMapper
import app.rating.MPRatingRepositoryImpl
import rating.MPRatingReasonsUseCase
import rating.SubmitMPRatingUseCase
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import orderhistory.usecase.OrderHistoryUseCaseImpl
import app.orderinvoice.GetOrderInvoiceUseCaseImpl
import pastorder.PastOrderMapperImpl
import app.prefs.AppPreferences
import app.rating2.RatingRepositoryImpl
import data.home.HomeLocalDataSourceImpl
import ratings.RatingUseCaseImpl
import ratingstatus.RatingStatusUseCaseImpl
import app.orderhistory.OrderHistoryRepositoryImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit

/**
 * Only the Context is held; every AppPreferences, token provider and interceptor below is made
 * from it, and nothing is kept between create calls.
 */
internal class PastOrderViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not read, so every call builds and returns a new PastOrderViewModel; the cast
     * to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // order history client
        val orderHistoryPreferences = AppPreferences(context)
        // The cache flag and cache time are copied into the interceptors as constructor values, so
        // these interceptors do not see later changes to these two settings.
        val orderHistoryCacheEnabled = orderHistoryPreferences.apisCacheEnabled
        val orderHistoryCacheTime = orderHistoryPreferences.cacheTime
        val orderHistoryLogging = HttpLoggingInterceptor()
        orderHistoryLogging.level = HttpLoggingInterceptor.Level.HEADERS
        // This second assignment overrides HEADERS, so in debug builds the logger records full
        // request and response bodies.
        orderHistoryLogging.level = HttpLoggingInterceptor.Level.BODY
        // This client uses BearerTokenProvider; the four blocks that attach a refresh interceptor
        // use AlternateBearerTokenProvider instead.
        val orderHistoryToken = BearerTokenProvider(context)
        // addDomainParam is false, so the X-DOMAIN query branch never runs for this client.
        // forceHeaders false and the empty headerValue go straight into buildHeaders.
        val orderHistoryHeaders = HeaderAuthInterceptor1(
            orderHistoryToken, false, orderHistoryCacheTime, orderHistoryCacheEnabled,
            orderHistoryPreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // built but not attached to this client
        RefreshTokenInterceptor1(
            false, context, orderHistoryPreferences, orderHistoryToken, false,
            orderHistoryCacheTime, orderHistoryCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // Starts from whatever client the shared property holds, which for every later block is
        // the client the previous block just built. newBuilder copies its settings and interceptor
        // lists, and the fallback builder is used only while the property is null.
        val orderHistoryBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops the interceptors copied from the previous client. Without it,
        // each block would stack another header interceptor, logger and Stetho interceptor on the
        // last, eight header interceptors deep by the final block.
        orderHistoryBuilder.interceptors().clear()
        orderHistoryBuilder.networkInterceptors().clear()
        // Added before the logger, so the logging interceptor sees and records the headers already
        // rebuilt.
        orderHistoryBuilder.addInterceptor(orderHistoryHeaders)
        if (AppConfig.isDebugEnabled()) {
            orderHistoryBuilder.addInterceptor(orderHistoryLogging)
            // As a network interceptor, Stetho sees the request as actually sent on the
            // connection, after every application interceptor has run.
            orderHistoryBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Bearer-token clients use a fixed 30-second read and connect timeout; other settings,
        // such as the write timeout, carry over unchanged from the previous client.
        orderHistoryBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Published before Retrofit reads it; the next block derives from this client and then
        // replaces it.
        ApiClient.instance.okHttpClient = orderHistoryBuilder.build()
        // Retrofit keeps this exact client instance, so later reassignments of
        // ApiClient.instance.okHttpClient do not change the client this API uses.
        val orderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(OrderHistoryApiInterface::class.java)

        // marketplace order history client
        val mpOrderHistoryPreferences = AppPreferences(context)
        val mpOrderHistoryCacheEnabled = mpOrderHistoryPreferences.apisCacheEnabled
        val mpOrderHistoryCacheTime = mpOrderHistoryPreferences.cacheTime
        val mpOrderHistoryLogging = HttpLoggingInterceptor()
        mpOrderHistoryLogging.level = HttpLoggingInterceptor.Level.HEADERS
        mpOrderHistoryLogging.level = HttpLoggingInterceptor.Level.BODY
        // AlternateBearerTokenProvider supplies the token for this client, unlike the bearer-token
        // order history client above.
        val mpOrderHistoryToken = AlternateBearerTokenProvider(context)
        val mpOrderHistoryHeaders = HeaderAuthInterceptor2(
            mpOrderHistoryToken, false, mpOrderHistoryCacheTime, mpOrderHistoryCacheEnabled,
            mpOrderHistoryPreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // refreshOnAuthError is true here, so a 401 or 403 reply triggers one token refresh and
        // one retry. It receives the same token, cache and domain values as the header
        // interceptor, so the retried request's headers match the first attempt's.
        val mpOrderHistoryRefresh = RefreshTokenInterceptor2(
            true, context, mpOrderHistoryPreferences, mpOrderHistoryToken, false,
            mpOrderHistoryCacheTime, mpOrderHistoryCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        val mpOrderHistoryBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        mpOrderHistoryBuilder.interceptors().clear()
        mpOrderHistoryBuilder.networkInterceptors().clear()
        mpOrderHistoryBuilder.addInterceptor(mpOrderHistoryHeaders)
        // Added after the header interceptor, so it receives requests that already carry the built
        // headers. Its retry goes only downstream, so the logger added below records both the
        // first attempt and the retry.
        mpOrderHistoryBuilder.addInterceptor(mpOrderHistoryRefresh)
        // Read as seconds for both timeouts: a stored value of 45 gives 45-second read and connect
        // timeouts.
        val mpOrderHistoryTimeout = mpOrderHistoryPreferences.requestTimeout
        if (AppConfig.isDebugEnabled()) {
            mpOrderHistoryBuilder.addInterceptor(mpOrderHistoryLogging)
            mpOrderHistoryBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        mpOrderHistoryBuilder.readTimeout(mpOrderHistoryTimeout, TimeUnit.SECONDS)
            .connectTimeout(mpOrderHistoryTimeout, TimeUnit.SECONDS)
        // This client, not the bearer-token one, is now the base that the invoice block will copy.
        ApiClient.instance.okHttpClient = mpOrderHistoryBuilder.build()
        val mpOrderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(MPOrderHistoryApiInterface::class.java)

        // One remote data source takes both order history APIs, the bearer-token one and the
        // AlternateBearerTokenProvider one. The local source gets its own AppPreferences instance.
        val orderHistoryRepository =
            OrderHistoryRepositoryImpl(
                OrderHistoryRemoteDataSourceImpl(orderHistoryApi, mpOrderHistoryApi),
                LocalDataSourceImpl(AppPreferences(context)),
                OrderHistoryMapper()
            )

        // Each use case here gets a fresh CoroutinesProviderImpl around a fresh ResponseMapper; no
        // instance is shared between use cases.
        val orderHistoryUseCase = OrderHistoryUseCaseImpl(
            orderHistoryRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // invoice order history client
        val invoicePreferences = AppPreferences(context)
        val invoiceCacheEnabled = invoicePreferences.apisCacheEnabled
        val invoiceCacheTime = invoicePreferences.cacheTime
        val invoiceLogging = HttpLoggingInterceptor()
        invoiceLogging.level = HttpLoggingInterceptor.Level.HEADERS
        invoiceLogging.level = HttpLoggingInterceptor.Level.BODY
        val invoiceToken = BearerTokenProvider(context)
        // The invoice blocks rebuild the same two-client pair with new interceptors and clients,
        // so the invoice use case talks through its own APIs of the same two interfaces.
        val invoiceHeaders = HeaderAuthInterceptor3(
            invoiceToken, false, invoiceCacheTime, invoiceCacheEnabled,
            invoicePreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // built but not attached to this client
        RefreshTokenInterceptor3(
            false, context, invoicePreferences, invoiceToken, false,
            invoiceCacheTime, invoiceCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        val invoiceBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        invoiceBuilder.interceptors().clear()
        invoiceBuilder.networkInterceptors().clear()
        invoiceBuilder.addInterceptor(invoiceHeaders)
        if (AppConfig.isDebugEnabled()) {
            invoiceBuilder.addInterceptor(invoiceLogging)
            invoiceBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        invoiceBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.instance.okHttpClient = invoiceBuilder.build()
        // Same OrderHistoryApiInterface as orderHistoryApi, but a separate Retrofit instance bound
        // to the invoice client.
        val invoiceOrderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(OrderHistoryApiInterface::class.java)

        // invoice marketplace order history client
        val invoiceMpPreferences = AppPreferences(context)
        val invoiceMpCacheEnabled = invoiceMpPreferences.apisCacheEnabled
        val invoiceMpCacheTime = invoiceMpPreferences.cacheTime
        val invoiceMpLogging = HttpLoggingInterceptor()
        invoiceMpLogging.level = HttpLoggingInterceptor.Level.HEADERS
        invoiceMpLogging.level = HttpLoggingInterceptor.Level.BODY
        val invoiceMpToken = AlternateBearerTokenProvider(context)
        val invoiceMpHeaders = HeaderAuthInterceptor4(
            invoiceMpToken, false, invoiceMpCacheTime, invoiceMpCacheEnabled,
            invoiceMpPreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // As in the marketplace order history block, the refresh interceptor is enabled and
        // attached after the header interceptor.
        val invoiceMpRefresh = RefreshTokenInterceptor4(
            true, context, invoiceMpPreferences, invoiceMpToken, false,
            invoiceMpCacheTime, invoiceMpCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        val invoiceMpBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        invoiceMpBuilder.interceptors().clear()
        invoiceMpBuilder.networkInterceptors().clear()
        invoiceMpBuilder.addInterceptor(invoiceMpHeaders)
        invoiceMpBuilder.addInterceptor(invoiceMpRefresh)
        val invoiceMpTimeout = invoiceMpPreferences.requestTimeout
        if (AppConfig.isDebugEnabled()) {
            invoiceMpBuilder.addInterceptor(invoiceMpLogging)
            invoiceMpBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Timeouts again come from requestTimeout rather than the fixed 30 seconds of the
        // bearer-token clients.
        invoiceMpBuilder.readTimeout(invoiceMpTimeout, TimeUnit.SECONDS)
            .connectTimeout(invoiceMpTimeout, TimeUnit.SECONDS)
        ApiClient.instance.okHttpClient = invoiceMpBuilder.build()
        val invoiceMpOrderHistoryApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(MPOrderHistoryApiInterface::class.java)

        // A second OrderHistoryRepositoryImpl, built on the invoice APIs, backs only
        // GetOrderInvoiceUseCaseImpl.
        val orderHistoryRepositoryImpl = OrderHistoryRepositoryImpl(
            OrderHistoryRemoteDataSourceImpl(invoiceOrderHistoryApi, invoiceMpOrderHistoryApi),
            LocalDataSourceImpl(AppPreferences(context)),
            OrderHistoryMapper()
        )

        val getOrderInvoiceUseCase = GetOrderInvoiceUseCaseImpl(
            orderHistoryRepositoryImpl,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // rating reasons client
        val ratingReasonsPreferences = AppPreferences(context)
        val ratingReasonsCacheEnabled = ratingReasonsPreferences.apisCacheEnabled
        val ratingReasonsCacheTime = ratingReasonsPreferences.cacheTime
        val ratingReasonsLogging = HttpLoggingInterceptor()
        ratingReasonsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        ratingReasonsLogging.level = HttpLoggingInterceptor.Level.BODY
        val ratingReasonsToken = BearerTokenProvider(context)
        // Rating reasons and rating status each get their own bearer-token client, Retrofit
        // instance and repository over RatingApiInterface.
        val ratingReasonsHeaders = HeaderAuthInterceptor5(
            ratingReasonsToken, false, ratingReasonsCacheTime, ratingReasonsCacheEnabled,
            ratingReasonsPreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // built but not attached to this client
        RefreshTokenInterceptor5(
            false, context, ratingReasonsPreferences, ratingReasonsToken, false,
            ratingReasonsCacheTime, ratingReasonsCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        val ratingReasonsBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        ratingReasonsBuilder.interceptors().clear()
        ratingReasonsBuilder.networkInterceptors().clear()
        ratingReasonsBuilder.addInterceptor(ratingReasonsHeaders)
        if (AppConfig.isDebugEnabled()) {
            ratingReasonsBuilder.addInterceptor(ratingReasonsLogging)
            ratingReasonsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        ratingReasonsBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.instance.okHttpClient = ratingReasonsBuilder.build()
        val ratingReasonsApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(RatingApiInterface::class.java)

        // RatingRepositoryImpl pairs the remote source with HomeLocalDataSourceImpl, not the
        // LocalDataSourceImpl used by the order history repositories.
        val ratingRepository =
            RatingRepositoryImpl(
                RatingRemoteDataSourceImpl(ratingReasonsApi),
                HomeLocalDataSourceImpl(AppPreferences(context))
            )

        // RatingUseCaseImpl reads through the rating reasons client only; the status use case
        // below has a repository of its own.
        val ratingReasonsUseCase =
            RatingUseCaseImpl(ratingRepository, CoroutinesProviderImpl(ResponseMapper()))

        // rating client
        val ratingPreferences = AppPreferences(context)
        val ratingCacheEnabled = ratingPreferences.apisCacheEnabled
        val ratingCacheTime = ratingPreferences.cacheTime
        val ratingLogging = HttpLoggingInterceptor()
        ratingLogging.level = HttpLoggingInterceptor.Level.HEADERS
        ratingLogging.level = HttpLoggingInterceptor.Level.BODY
        val ratingToken = BearerTokenProvider(context)
        val ratingHeaders = HeaderAuthInterceptor6(
            ratingToken, false, ratingCacheTime, ratingCacheEnabled,
            ratingPreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // built but not attached to this client
        RefreshTokenInterceptor6(
            false, context, ratingPreferences, ratingToken, false,
            ratingCacheTime, ratingCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
        )
        val ratingBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        ratingBuilder.interceptors().clear()
        ratingBuilder.networkInterceptors().clear()
        ratingBuilder.addInterceptor(ratingHeaders)
        if (AppConfig.isDebugEnabled()) {
            ratingBuilder.addInterceptor(ratingLogging)
            ratingBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        ratingBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.instance.okHttpClient = ratingBuilder.build()
        val ratingApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(RatingApiInterface::class.java)

        // Same repository type as ratingRepository, but over ratingApi and a separate
        // HomeLocalDataSourceImpl.
        val ratingUseCaseRepository =
            RatingRepositoryImpl(
                RatingRemoteDataSourceImpl(ratingApi),
                HomeLocalDataSourceImpl(AppPreferences(context))
            )

        val ratingUseCase =
            RatingStatusUseCaseImpl(ratingUseCaseRepository, CoroutinesProviderImpl(ResponseMapper()))

        // marketplace rating client
        val mpRatingPreferences = AppPreferences(context)
        val mpRatingCacheEnabled = mpRatingPreferences.apisCacheEnabled
        val mpRatingCacheTime = mpRatingPreferences.cacheTime
        val mpRatingLogging = HttpLoggingInterceptor()
        mpRatingLogging.level = HttpLoggingInterceptor.Level.HEADERS
        mpRatingLogging.level = HttpLoggingInterceptor.Level.BODY
        val mpRatingToken = AlternateBearerTokenProvider(context)
        // The marketplace rating blocks use MARKETPLACE_DOMAIN, while all earlier blocks use
        // VELREREL_DOMAIN.
        val mpRatingHeaders = HeaderAuthInterceptor7(
            mpRatingToken, false, mpRatingCacheTime, mpRatingCacheEnabled,
            mpRatingPreferences, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        // MARKETPLACE_DOMAIN goes to the refresh interceptor too, so a retried request gets
        // headers for the same domain as the first attempt.
        val mpRatingRefresh = RefreshTokenInterceptor7(
            true, context, mpRatingPreferences, mpRatingToken, false,
            mpRatingCacheTime, mpRatingCacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        val mpRatingBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        mpRatingBuilder.interceptors().clear()
        mpRatingBuilder.networkInterceptors().clear()
        mpRatingBuilder.addInterceptor(mpRatingHeaders)
        mpRatingBuilder.addInterceptor(mpRatingRefresh)
        val mpRatingTimeout = mpRatingPreferences.requestTimeout
        if (AppConfig.isDebugEnabled()) {
            mpRatingBuilder.addInterceptor(mpRatingLogging)
            mpRatingBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        mpRatingBuilder.readTimeout(mpRatingTimeout, TimeUnit.SECONDS)
            .connectTimeout(mpRatingTimeout, TimeUnit.SECONDS)
        // From here on the shared client builds MARKETPLACE_DOMAIN headers, and the final block
        // derives from it.
        ApiClient.instance.okHttpClient = mpRatingBuilder.build()
        val mpRatingApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(MPRatingApiInterface::class.java)

        // MPRatingRemoteDataSourceImpl wraps the marketplace rating API; this repository serves
        // only the submit use case.
        val ratingsRepository =
            MPRatingRepositoryImpl(
                MPRatingRemoteDataSourceImpl(mpRatingApi),
                HomeLocalDataSourceImpl(AppPreferences(context))
            )

        // SubmitMPRatingUseCase takes a ResponseMapper directly rather than wrapping it in
        // CoroutinesProviderImpl as the other use cases do.
        val mpRatingUseCase = SubmitMPRatingUseCase(ratingsRepository, ResponseMapper())

        // marketplace rating reasons client
        val mpReasonsPreferences = AppPreferences(context)
        val mpReasonsCacheEnabled = mpReasonsPreferences.apisCacheEnabled
        val mpReasonsCacheTime = mpReasonsPreferences.cacheTime
        val mpReasonsLogging = HttpLoggingInterceptor()
        mpReasonsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        mpReasonsLogging.level = HttpLoggingInterceptor.Level.BODY
        val mpReasonsToken = AlternateBearerTokenProvider(context)
        val mpReasonsHeaders = HeaderAuthInterceptor8(
            mpReasonsToken, false, mpReasonsCacheTime, mpReasonsCacheEnabled,
            mpReasonsPreferences, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        // Enabled, like every refresh interceptor built with an AlternateBearerTokenProvider in
        // this method.
        val mpReasonsRefresh = RefreshTokenInterceptor8(
            true, context, mpReasonsPreferences, mpReasonsToken, false,
            mpReasonsCacheTime, mpReasonsCacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        val mpReasonsBuilder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        mpReasonsBuilder.interceptors().clear()
        mpReasonsBuilder.networkInterceptors().clear()
        mpReasonsBuilder.addInterceptor(mpReasonsHeaders)
        mpReasonsBuilder.addInterceptor(mpReasonsRefresh)
        val mpReasonsTimeout = mpReasonsPreferences.requestTimeout
        if (AppConfig.isDebugEnabled()) {
            mpReasonsBuilder.addInterceptor(mpReasonsLogging)
            mpReasonsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        mpReasonsBuilder.readTimeout(mpReasonsTimeout, TimeUnit.SECONDS)
            .connectTimeout(mpReasonsTimeout, TimeUnit.SECONDS)
        // This is the last assignment in create, so the shared property keeps the marketplace
        // rating reasons client, with its MARKETPLACE_DOMAIN headers and refresh interceptor, for
        // any code that reads it afterwards.
        ApiClient.instance.okHttpClient = mpReasonsBuilder.build()
        val mpReasonsApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory).build()
            .create(MPRatingApiInterface::class.java)

        // A second MPRatingRepositoryImpl, over mpReasonsApi, backs only MPRatingReasonsUseCase.
        val like4LikesRatingsRepository =
            MPRatingRepositoryImpl(
                MPRatingRemoteDataSourceImpl(mpReasonsApi),
                HomeLocalDataSourceImpl(AppPreferences(context))
            )

        val mpRatingReasonsUseCase = MPRatingReasonsUseCase(like4LikesRatingsRepository, ResponseMapper())

        // Arguments are positional, so this order must match the PastOrderViewModel constructor.
        // The two order history use cases come first, then the mapper and the two bearer-token
        // rating use cases, then marketplace reasons before marketplace submit.
        return PastOrderViewModel(
            orderHistoryUseCase,
            getOrderInvoiceUseCase,
            PastOrderMapperImpl(),
            ratingReasonsUseCase,
            ratingUseCase,
            mpRatingReasonsUseCase,
            mpRatingUseCase
        ) as T

    }

}
