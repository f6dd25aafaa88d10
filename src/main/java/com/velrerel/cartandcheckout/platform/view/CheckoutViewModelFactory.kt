/*
 * Builds CheckoutViewModel and its dependencies by hand: a checkout use case over a Retrofit
 * service and local preferences, and an onboarding use case over two Retrofit services plus a
 * cache use case. All three services are built from the shared ApiClient.instance client, which is
 * rebuilt three times, each time with a different token interceptor. Each Retrofit instance keeps
 * the client that was current when it was built, so the order of rebuild-then-create steps decides
 * which headers each service sends. After create returns, ApiClient.instance keeps the third
 * client.
 */
package com.velrerel.cartandcheckout.platform.view

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.soltatro.InvoiceRequestMapper
import app.checkout.local.CheckoutLocalDataSourceImpl
import app.local.settings.LocalDataSourceImpl
import app.messages.MessageProviderImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.settings3.AppConfig
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import checkout.CheckoutModuleRepositoryImpl
import checkout.usecase.CheckoutUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.cartandcheckout.core.data.remote.CheckoutApiInterface
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSourceImpl
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import products.InvoiceProductsMapper
import retrofit2.Retrofit
import app.apicache.impl.MPOrderHistoryTransformer
import java.util.concurrent.TimeUnit

/**
 * Each call to create builds a fresh object graph; nothing is cached between calls, and each call
 * rebuilds the shared client again.
 */
@StabilityInferred(parameters = 0)
class CheckoutViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked, and create returns a CheckoutViewModel whatever modelClass is
     * asked for, so this factory may only be used for CheckoutViewModel or a supertype; any other
     * class fails with ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)
        val isApisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment overrides the first, so the effective level is BODY, which logs
        // headers and bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val headerAuth = BearerTokenProvider(context) //header auth token
        // isTenantEnabled is false here, so this interceptor only sets headers and never adds the
        // X-DOMAIN query parameter.
        val tokenInterceptor = PrimaryTokenInterceptor(
            headerAuth, false, cacheTime, isApisCacheEnabled, prefs, false, "", apiDomain
        )
        // constructed but not added to the client
        RefreshingTokenInterceptor(
            false, context, prefs, headerAuth, false, cacheTime, isApisCacheEnabled, false, "", apiDomain
        )
        // Starting from the current client's builder keeps its other settings; when no client has
        // been set yet, a default builder is used.
        val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // The copied builder carries over whatever interceptors an earlier rebuild added, so both
        // lists are cleared; without this, token and logging interceptors would stack up on every
        // pass and on every create call.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Interceptors run in the order they are added, so the logging interceptor sees the
        // request with the rebuilt headers already set.
        builder.addInterceptor(tokenInterceptor)
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        apiClient.setClient(builder.build())

        // Remote data source
        val apiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(CheckoutApiInterface::class.java)
        val remoteDataSource = CheckoutRemoteDataSourceImpl(apiService)

        // Local data source
        val checkoutLocalDataSource = CheckoutLocalDataSourceImpl(app.prefs.AppPreferences(context))

        // Payment mappers are chained: PaymentMethodMapper feeds InvoiceDeserializer, which feeds
        // the InvoiceConverter handed to the repository.
        val paymentTypeMapper = PaymentMethodMapper()
        val paymentMethodMapper = InvoiceDeserializer(paymentTypeMapper)
        val paymentInvoiceConverter = InvoiceConverter(paymentMethodMapper)

        val cartProductMapper = InvoiceProductsMapper()
        val cartProductRequestMapper = InvoiceRequestMapper(cartProductMapper)

        // Repository
        val repository =
            CheckoutModuleRepositoryImpl(remoteDataSource, checkoutLocalDataSource, paymentInvoiceConverter, cartProductRequestMapper)
        val useCase = CheckoutUseCaseImpl(repository, CoroutinesProviderImpl(ResponseMapper()))

        val responseMapper = MPOrderHistoryTransformer()
        val repository2 = ApiCacheRepositoryImpl(responseMapper)
        // Checkout does not use this cache use case; it is passed to the onboarding use case as
        // clearApiCacheUseCase.
        val cacheUseCase = ApiCacheUseCaseImpl(repository2)


        // Second rebuild, the same in shape as the first but with SecondaryTokenInterceptor; the
        // onboarding service created after it is bound to this client.
        val prefs2 = AppPreferences(context)
        val isApisCacheEnabled2 = prefs2.isApisCacheEnabled()
        val cacheTime2 = prefs2.getCacheTime()
        val loggingInterceptor2 = HttpLoggingInterceptor()
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val headerAuth2 = BearerTokenProvider(context) //header auth token
        val tokenInterceptor2 = SecondaryTokenInterceptor(
            headerAuth2, false, cacheTime2, isApisCacheEnabled2, prefs2, false, "", apiDomain
        )
        // constructed but not added to the client
        SecondaryRefreshingTokenInterceptor(
            false, context, prefs2, headerAuth2, false, cacheTime2, isApisCacheEnabled2, false, "", apiDomain
        )
        val builder2 = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(tokenInterceptor2)
        if (AppConfig.isNotRelease) {
            builder2.addInterceptor(loggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This replaces the client set above, but the checkout service still uses the first
        // client, because its Retrofit instance took that client when it was built.
        apiClient.setClient(builder2.build())

        // Remote data source
        val apiService2 = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(OnBoardingApiInterface::class.java)

        val prefs3 = AppPreferences(context)
        val isApisCacheEnabled3 = prefs3.isApisCacheEnabled()
        val cacheTime3 = prefs3.getCacheTime()
        val loggingInterceptor3 = HttpLoggingInterceptor()
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.BODY
        // Unlike the first two passes, this one takes its token from AlternateBearerTokenProvider.
        val headerAuth3 = AlternateBearerTokenProvider(context) //header auth token
        val tokenInterceptor3 = TertiaryTokenInterceptor(
            headerAuth3, false, cacheTime3, isApisCacheEnabled3, prefs3, false, "", apiDomain
        )
        // Only this pass installs a refreshing interceptor, with refreshOnAuthFailure true. On a
        // 401 or 403 it calls ApiClient.instance.refreshToken2, stores the new token with
        // setJwtToken and retries once with rebuilt headers; otherwise it returns the original
        // status with an empty body.
        val refreshingInterceptor3 = TertiaryRefreshingTokenInterceptor(
            true, context, prefs3, headerAuth3, false, cacheTime3, isApisCacheEnabled3, false, "", apiDomain
        )
        val builder3 = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(tokenInterceptor3)
        // Because it is added after tokenInterceptor3, its retry goes only further down the chain
        // and not back through tokenInterceptor3, which is why it rebuilds the headers itself.
        builder3.addInterceptor(refreshingInterceptor3)
        // Unlike the fixed 30 seconds of the first two passes, this timeout comes from preferences
        // and is applied in seconds to both read and connect.
        val timeout = prefs3.requestTimeout
        if (AppConfig.isNotRelease) {
            builder3.addInterceptor(loggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        builder3.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        apiClient.setClient(builder3.build())

        // Remote data source
        val markePlaceApiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(MarketPlaceOnBoardingApiInterface::class.java)

        // The two services run on different clients: apiService2 on the second and
        // markePlaceApiService on the third, so only marketplace calls get token refresh.
        val remoteDataSource2 = OnBoardingRemoteDataSourceImpl(apiService2, markePlaceApiService)

        // Local data source
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))


        // Onboarding repository
        val repository3 = OnBoardingRepositoryImpl(
            remoteDataSource = remoteDataSource2,
            localDataSource = localDataSource
        )

        val useCase3 = OnBoardingUseCaseImpl(
            repo = repository3,
            clearApiCacheUseCase =  cacheUseCase,
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        val messageProvider = MessageProviderImpl(context)

        // Create view model instance
        return CheckoutViewModel(useCase, messageProvider = messageProvider, updateOnBoardingUseCase = useCase3) as T
    }
}
