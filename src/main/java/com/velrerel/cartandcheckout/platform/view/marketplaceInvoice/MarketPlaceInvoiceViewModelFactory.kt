/*
 * Builds, on each create call, the whole object graph behind MarketPlaceInvoiceViewModel: four
 * OkHttp and Retrofit stacks (seller, coupons, onboarding and marketplace onboarding), each
 * feeding a remote data source, a repository and a use case. Every stack copies the client held in
 * apiClient.client and clears its interceptors. It then adds its own header interceptor (plus a
 * refresh interceptor for seller and marketplace), sets timeouts, writes the result back to that
 * field and builds Retrofit from it straight away. Because each stack starts from what the one
 * before it wrote, the order of the blocks decides which settings a client inherits.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.soltatro.SupplyChainMapper
import app.checkout.local.CheckoutLocalDataSourceImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.cartandcheckout.core.data.remote.seller.TorleVelApiInterface
import com.velrerel.cartandcheckout.core.data.remote.seller.TorleVelRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.coupons3.CouponsRepositoryImpl
import app.coupons.impl.CouponsUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import app.apicache.impl.MPOrderHistoryTransformer
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import retrofit2.Retrofit
import torlevel.TorleVelUseCaseImpl
import app.torlevel.TorleVelRepositoryImpl
import java.util.concurrent.TimeUnit

class MarketPlaceInvoiceViewModelFactory(
    private val appContext: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not looked at. Every call creates fresh clients and use cases and returns a
     * MarketPlaceInvoiceViewModel through an unchecked cast, so this factory must only be asked
     * for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ========== API CLIENT SETUP ==========
        val apiClient = ApiClient.instance
        val defaultDomain = ApiDomain.MARKETPLACE_DOMAIN
        // The cache flag and cache time are read once here and fixed into the interceptors.
        // Changing them in preferences later does not affect clients already built.
        val appPreferences = AppPreferences(appContext)
        val apiCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheDuration = appPreferences.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the level is BODY, which logs request and response lines,
        // headers and bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val torleVelTokenProvider = AlternateBearerTokenProvider(appContext)
        // Every header interceptor in this factory gets false for isDomainHeaderEnabled, so none
        // of them adds the X-DOMAIN query parameter, whatever apiCacheEnabled is.
        val torleVelHeaderInterceptor = SellerHeaderInterceptor(
            torleVelTokenProvider,
            false,
            cacheDuration,
            apiCacheEnabled,
            appPreferences,
            false,
            "",
            defaultDomain
        )
        // refreshToken is true here and on the marketplace stack, so a 401 or 403 on these two
        // clients triggers one token refresh and one retry.
        val torleVelRefreshTokenInterceptor = SellerRefreshTokenInterceptor(
            true,
            appContext,
            appPreferences,
            torleVelTokenProvider,
            false,
            cacheDuration,
            apiCacheEnabled,
            false,
            "",
            defaultDomain
        )
        // Copying the current client's builder carries over its other settings; when no client
        // exists yet, a default builder is used.
        val torleVelOkHttpClient = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops interceptors already on the copied client, such as an earlier
        // stack's, so this client holds only the ones added next.
        torleVelOkHttpClient.interceptors().clear()
        torleVelOkHttpClient.networkInterceptors().clear()
        // The header interceptor comes first, then the refresh interceptor, then logging. A retry
        // made by the refresh interceptor therefore skips header rewriting by the header
        // interceptor but is logged just like the first attempt.
        torleVelOkHttpClient.addInterceptor(torleVelHeaderInterceptor)
        torleVelOkHttpClient.addInterceptor(torleVelRefreshTokenInterceptor)
        // The value is used in seconds for both the read and the connect timeout; for example, 45
        // gives 45 s each. The coupons and onboarding clients use a fixed 30 s instead.
        val torleVelTimeout = appPreferences.emoneyRequestTimeout
        if (AppConfig.instance.isNotRelease) {
            torleVelOkHttpClient.addInterceptor(logging)
            torleVelOkHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        torleVelOkHttpClient.readTimeout(torleVelTimeout, TimeUnit.SECONDS)
            .connectTimeout(torleVelTimeout, TimeUnit.SECONDS)
        // Retrofit keeps the client it is given, so later stacks that overwrite apiClient.client
        // do not change the interface created from it.
        apiClient.client = torleVelOkHttpClient.build()
        val torleVelApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build().create(TorleVelApiInterface::class.java)
        val torleVelRemoteDataSource = TorleVelRemoteDataSourceImpl(torleVelApiInterface)
        // ========== USE CASES SETUP ==========
        val torleVelPreferences = AppPreferences(appContext)
        val checkoutLocalDataSource = CheckoutLocalDataSourceImpl(torleVelPreferences)
        val torleVelDataMapper = SupplyChainMapper()
        // The repository combines the remote and local checkout sources, SupplyChainMapper, and an
        // invoice converter wrapping InvoiceDeserializer and PaymentMethodMapper.
        val torleVelRepository = TorleVelRepositoryImpl(
            torleVelRemoteDataSource,
            checkoutLocalDataSource,
            torleVelDataMapper,
            InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
        )
        val torleVelResponseMapper = ResponseMapper()
        val torleVelCoroutineProvider = CoroutinesProviderImpl(torleVelResponseMapper)
        val torleVelUseCase = TorleVelUseCaseImpl(
            torleVelRepository,
            torleVelCoroutineProvider
        )
        // ========== API CLIENT SETUP ==========
        val apiClient2 = ApiClient.instance
        val defaultDomain2 = ApiDomain.MARKETPLACE_DOMAIN
        val appPreferences2 = AppPreferences(appContext)
        val apiCacheEnabled2 = appPreferences2.isApisCacheEnabled
        val cacheDuration2 = appPreferences2.cacheTime
        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY
        // The coupons and onboarding stacks use BearerTokenProvider, while the seller and
        // marketplace stacks use AlternateBearerTokenProvider.
        val couponsTokenProvider = BearerTokenProvider(appContext)
        val couponsHeaderInterceptor = CouponHeaderInterceptor(
            couponsTokenProvider,
            false,
            cacheDuration2,
            apiCacheEnabled2,
            appPreferences2,
            false,
            "",
            defaultDomain2
        )
        val couponsRefreshTokenInterceptor = CouponRefreshTokenInterceptor(
            false,
            appContext,
            appPreferences2,
            couponsTokenProvider,
            false,
            cacheDuration2,
            apiCacheEnabled2,
            false,
            "",
            defaultDomain2
        )
        // This starts from the client that the seller block just stored and clears it. Coupons
        // requests therefore get rebuilt headers but no refresh and retry on 401 or 403.
        val couponsOkHttpClient = apiClient2.client?.newBuilder() ?: OkHttpClient.Builder()
        couponsOkHttpClient.interceptors().clear()
        couponsOkHttpClient.networkInterceptors().clear()
        couponsOkHttpClient.addInterceptor(couponsHeaderInterceptor)
        if (AppConfig.instance.isNotRelease) {
            couponsOkHttpClient.addInterceptor(logging2)
            couponsOkHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        couponsOkHttpClient.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        apiClient2.client = couponsOkHttpClient.build()
        val couponsApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(apiClient2.client)
            .addConverterFactory(apiClient2.jsonConverterFactory)
            .build().create(CouponsApiInterface::class.java)
        val couponsRemoteDataSource = CouponsRemoteDataSourceImpl(couponsApiInterface)
        // ========== USE CASES SETUP ==========
        val couponsPreferences = AppPreferences(appContext)
        val couponsLocalDataSource = LocalDataSourceImpl(couponsPreferences)
        val couponsRepository = CouponsRepositoryImpl(
            couponsRemoteDataSource,
            couponsLocalDataSource
        )
        val couponsResponseMapper = ResponseMapper()
        val couponsCoroutineProvider = CoroutinesProviderImpl(couponsResponseMapper)
        val couponsUseCase = CouponsUseCaseImpl(
            couponsRepository,
            couponsCoroutineProvider
        )
        // ========== USE CASES SETUP ==========
        val apiCacheRepository = ApiCacheRepositoryImpl(
            MPOrderHistoryTransformer()
        )
        // A single ApiCacheUseCaseImpl is shared: it goes into the onboarding use case and also to
        // the view model as clearApiCacheUseCase.
        val apiCacheUseCase = ApiCacheUseCaseImpl(apiCacheRepository)
        // ========== API CLIENT SETUP ==========
        val apiClient3 = ApiClient.instance
        // Onboarding uses VELREREL_DOMAIN while the other stacks use MARKETPLACE_DOMAIN.
        val defaultDomain3 = ApiDomain.VELREREL_DOMAIN
        val appPreferences3 = AppPreferences(appContext)
        val apiCacheEnabled3 = appPreferences3.isApisCacheEnabled
        val cacheDuration3 = appPreferences3.cacheTime
        val logging3 = HttpLoggingInterceptor()
        logging3.level = HttpLoggingInterceptor.Level.HEADERS
        logging3.level = HttpLoggingInterceptor.Level.BODY
        val onBoardingTokenProvider = BearerTokenProvider(appContext)
        val onBoardingHeaderInterceptor = OnBoardingHeaderInterceptor(
            onBoardingTokenProvider,
            false,
            cacheDuration3,
            apiCacheEnabled3,
            appPreferences3,
            false,
            "",
            defaultDomain3
        )
        val onBoardingRefreshTokenInterceptor = OnBoardingRefreshTokenInterceptor(
            false,
            appContext,
            appPreferences3,
            onBoardingTokenProvider,
            false,
            cacheDuration3,
            apiCacheEnabled3,
            false,
            "",
            defaultDomain3
        )
        // Like the coupons client, this one gets only its header interceptor and the debug ones,
        // with a fixed 30 s timeout.
        val onBoardingOkHttpClient = apiClient3.client?.newBuilder() ?: OkHttpClient.Builder()
        onBoardingOkHttpClient.interceptors().clear()
        onBoardingOkHttpClient.networkInterceptors().clear()
        onBoardingOkHttpClient.addInterceptor(onBoardingHeaderInterceptor)
        if (AppConfig.instance.isNotRelease) {
            onBoardingOkHttpClient.addInterceptor(logging3)
            onBoardingOkHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        onBoardingOkHttpClient.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        apiClient3.client = onBoardingOkHttpClient.build()
        val onBoardingApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(apiClient3.client)
            .addConverterFactory(apiClient3.jsonConverterFactory)
            .build().create(OnBoardingApiInterface::class.java)
        // ========== API CLIENT SETUP ==========
        val appPreferences4 = AppPreferences(appContext)
        val apiCacheEnabled4 = appPreferences4.isApisCacheEnabled
        val cacheDuration4 = appPreferences4.cacheTime
        val logging4 = HttpLoggingInterceptor()
        logging4.level = HttpLoggingInterceptor.Level.HEADERS
        logging4.level = HttpLoggingInterceptor.Level.BODY
        val marketPlaceTokenProvider = AlternateBearerTokenProvider(appContext)
        // This last stack reuses defaultDomain and apiClient from the seller block rather than
        // declaring its own.
        val marketPlaceHeaderInterceptor = MarketPlaceHeaderInterceptor(
            marketPlaceTokenProvider,
            false,
            cacheDuration4,
            apiCacheEnabled4,
            appPreferences4,
            false,
            "",
            defaultDomain
        )
        val marketPlaceRefreshTokenInterceptor = MarketPlaceRefreshTokenInterceptor(
            true,
            appContext,
            appPreferences4,
            marketPlaceTokenProvider,
            false,
            cacheDuration4,
            apiCacheEnabled4,
            false,
            "",
            defaultDomain
        )
        val marketPlaceOkHttpClient = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        marketPlaceOkHttpClient.interceptors().clear()
        marketPlaceOkHttpClient.networkInterceptors().clear()
        marketPlaceOkHttpClient.addInterceptor(marketPlaceHeaderInterceptor)
        marketPlaceOkHttpClient.addInterceptor(marketPlaceRefreshTokenInterceptor)
        val marketPlaceTimeout = appPreferences4.emoneyRequestTimeout
        if (AppConfig.instance.isNotRelease) {
            marketPlaceOkHttpClient.addInterceptor(logging4)
            marketPlaceOkHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        marketPlaceOkHttpClient.readTimeout(marketPlaceTimeout, TimeUnit.SECONDS)
            .connectTimeout(marketPlaceTimeout, TimeUnit.SECONDS)
        // This is the last write to apiClient.client in create, so that field holds the
        // marketplace client after the view model is returned.
        apiClient.client = marketPlaceOkHttpClient.build()
        val marketPlaceOnBoardingApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build().create(MarketPlaceOnBoardingApiInterface::class.java)
        // The remote source gets two interfaces over different clients. onBoardingApiInterface
        // sits on a client with no refresh interceptor and a 30 s timeout.
        // marketPlaceOnBoardingApiInterface sits on one that refreshes on 401 or 403 and uses
        // emoneyRequestTimeout.
        val onBoardingRemoteDataSource = OnBoardingRemoteDataSourceImpl(
            onBoardingApiInterface,
            marketPlaceOnBoardingApiInterface
        )
        // ========== USE CASES SETUP ==========
        val onBoardingPreferences = AppPreferences(appContext)
        val onBoardingLocalDataSource = LocalDataSourceImpl(onBoardingPreferences)
        val onBoardingRepository = OnBoardingRepositoryImpl(
            onBoardingRemoteDataSource,
            onBoardingLocalDataSource
        )
        val onBoardingResponseMapper = ResponseMapper()
        val onBoardingCoroutineProvider = CoroutinesProviderImpl(onBoardingResponseMapper)
        val onBoardingUseCase = OnBoardingUseCaseImpl(
            onBoardingRepository,
            apiCacheUseCase,
            onBoardingCoroutineProvider
        )
        // The view model's four arguments are the use cases built above; apiCacheUseCase reaches
        // it both directly and inside onBoardingUseCase.
        return MarketPlaceInvoiceViewModel(
            torleVelUseCase = torleVelUseCase,
            onboardingUseCase = onBoardingUseCase,
            clearApiCacheUseCase = apiCacheUseCase,
            couponsUseCase = couponsUseCase
        ) as T
    }
}
