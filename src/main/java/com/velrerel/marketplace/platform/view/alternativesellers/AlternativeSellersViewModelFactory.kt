/*
 * Builds an AlternativeSellersViewModel by hand and wires its nine constructor arguments: a
 * currency use case over a country settings API, cart, quantity and SynoNexDetailsUseCaseImpl use
 * cases over one shared cart repository, an ObneRixManager, two use cases over separate
 * alternative-product repositories, a SellerProductMapper and a packing-unit use case. Network
 * access goes through OkHttp clients assembled one after another. Each client starts as a copy of
 * the shared ApiClient.client and then replaces it before its Retrofit instance is built, so the
 * order of blocks in create decides what each builder inherits. The nested classes come in two
 * shapes. Header interceptors rewrite every request's headers through ApiClient.buildHeaders.
 * Refresh interceptors call ApiClient.refreshToken2 on a 401 or 403, store the new JWT and resend
 * the request once.
 */
package com.velrerel.marketplace.platform.view.alternativesellers

import retrofit2.Retrofit
import app.synonex.SynoNexDetailsUseCaseImpl
import seller.SellerMapper
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.alternatives.AlternativeProductsRepositoryImpl
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.cart.firestore.FirestoreCartDataSource
import app.countries.data.CountriesRepositoryImpl
import app.firebase.cart.FirebaseCartProductsUseCase
import app.local.settings.LocalDataSourceImpl
import app.mapper2.SellerProductMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsApiInterface
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeSellersApiInterface
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import app.marketplace.alternatives.AlternativeProductsUseCaseImpl
import app.marketplace.alternatives.AlternativeSellersUseCaseImpl
import app.packing.pricing.ChildPackingUnitUseCaseImpl
import app.country.settings.GetAppCurrencyUseCase

/**
 * Holds only the Context and rebuilds the whole object graph on every create call; the only state
 * that outlives a call is the client left in ApiClient.client.
 */
@StabilityInferred(parameters = 0)
class AlternativeSellersViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted, so every call returns a new AlternativeSellersViewModel. The
     * blocks must run top to bottom: each network block copies whatever client the previous block
     * stored in ApiClient.client, clears its interceptors, sets its own timeouts and stores the
     * result for the next block.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This instance is shared by the cart, country, products and packing-unit data through
        // separate LocalDataSourceImpl wrappers; the AppPreferences created per client further
        // down are separate instances used for cache settings and handed to the interceptors.
        val appPreferences = AppPreferences(context)

        val sellerMapper = SellerMapper()
        val sharedPrefs = LocalDataSourceImpl(appPreferences)
        val firebaseCartDataSource = FirestoreCartDataSource()
        // The same cartRepository goes to the quantity, SynoNexDetailsUseCaseImpl and
        // cart-products use cases, so all three work against one repository object.
        val cartRepository =
            FirebaseRepositoryImpl(sellerMapper, sharedPrefs, firebaseCartDataSource)
        //get app currency use case
        val countryPrefs = AppPreferences(context)
        // Cache flag and cache time are read once here and passed by value into the interceptors,
        // so a later change in preferences only reaches this client when create runs again.
        val countryApisCacheEnabled = countryPrefs.isApisCacheEnabled()
        val countryCacheTime = countryPrefs.getCacheTime()
        val countryLoggingInterceptor = HttpLoggingInterceptor()
        countryLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the last assignment counts, so the logger runs at BODY, which in OkHttp's logging
        // interceptor prints headers and bodies; it is attached only when AppConfig.isDebug() is
        // true.
        countryLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val countryToken = BearerTokenProvider(context)
        // domainHeaderEnabled is false, so the X-DOMAIN query branch in intercept never runs for
        // this client; sessionEnabled is true only here, and the flag only travels on into
        // ApiClient.buildHeaders.
        val countryHeaderInterceptor = DomainHeaderInterceptor(countryToken, false, countryCacheTime,
            countryApisCacheEnabled, countryPrefs, true, "", ApiDomain.VELREREL_DOMAIN)
        // refresh interceptor is built but not added to this client
        RefreshTokenRetryInterceptor(false, context, countryPrefs, countryToken, false, countryCacheTime,
            countryApisCacheEnabled, true, "", ApiDomain.VELREREL_DOMAIN)
        // On first use ApiClient.client can be null and a fresh builder is used; otherwise
        // newBuilder copies the previous client's settings, including its interceptor lists.
        val countryClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Both lists are cleared because newBuilder copies them; without this each block would
        // stack its interceptors on the earlier ones, and one request would pass through several
        // header rewrites, refresh checks and loggers.
        countryClientBuilder.interceptors().clear()
        countryClientBuilder.networkInterceptors().clear()
        countryClientBuilder.addInterceptor(countryHeaderInterceptor)
        // Application interceptors run in the order added, so the logger, placed after the header
        // interceptor, logs the rewritten headers, while the Stetho network interceptor sees the
        // request as it goes to the network.
        if (AppConfig.isDebug()) {
            countryClientBuilder.addInterceptor(countryLoggingInterceptor)
            countryClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are fixed at 30 seconds; the write and call timeouts keep
        // whatever the copied builder had.
        countryClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Storing into the global makes this client the base for the next block and visible to
        // other readers of ApiClient.client until the next block replaces it.
        ApiClient.client = countryClientBuilder.build()
        // Retrofit keeps the client instance passed here, so the later reassignments of
        // ApiClient.client do not change which client this interface uses.
        val countryRemoteApiInterface= Retrofit.Builder().baseUrl("https://api.shop.example/").client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory).build().create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSource= CountrySettingsRemoteDataSrcImpl(countryRemoteApiInterface)
        val sharedPrefs3 = LocalDataSourceImpl(appPreferences)
        val countriesRepository= CountriesRepositoryImpl(countrySettingsRemoteDataSource,sharedPrefs3)
        // Chain for the currency: API interface, then remote data source, then repository with its
        // own local data source, then GetAppCurrencyUseCase.
        val getAppCurrencyUseCase= GetAppCurrencyUseCase(countriesRepository)
        val responseMapper = ResponseMapper()
        // Each use case gets its own ResponseMapper and CoroutinesProviderImpl pair; this pair
        // goes only to the quantity use case.
        val coroutinesProvider= CoroutinesProviderImpl(responseMapper)

        val changeQuantityUseCase = FirebaseChangeQuantityUseCase(cartRepository, coroutinesProvider)
        // Obtained through getInstance rather than constructed, unlike the other data sources
        // here.
        val firebaseMarketPlaceUpdatesDataSource: FirebaseMarketPlaceUpdatesDataSource =
            FirebaseMarketPlaceUpdatesDataSource.getInstance()
        val sharedPrefs2 = LocalDataSourceImpl(appPreferences)
        // ObneRixManager receives that updates source plus its own LocalDataSourceImpl over the
        // shared appPreferences.
        val obneRixManager= ObneRixManager(firebaseMarketPlaceUpdatesDataSource,sharedPrefs2)
        val responseMapper2 = ResponseMapper()
        val coroutinesProvider2= CoroutinesProviderImpl(responseMapper2)
        val analyticsUseCase= SynoNexDetailsUseCaseImpl(cartRepository,coroutinesProvider2)
        //alternative seller use case
        val productsPrefs = AppPreferences(context)
        // First client of the pair behind alternativeSellersUseCase; same recipe as the country
        // client, but sessionEnabled is false and the header class is
        // DomainHeaderRetryInterceptor.
        val productsApisCacheEnabled = productsPrefs.isApisCacheEnabled()
        val productsCacheTime = productsPrefs.getCacheTime()
        val productsLoggingInterceptor = HttpLoggingInterceptor()
        productsLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        productsLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val productsToken = BearerTokenProvider(context)
        val productsHeaderInterceptor = DomainHeaderRetryInterceptor(productsToken, false, productsCacheTime,
            productsApisCacheEnabled, productsPrefs, false, "", ApiDomain.VELREREL_DOMAIN)
        // refresh interceptor is built but not added to this client
        RefreshTokenFallbackInterceptor(false, context, productsPrefs, productsToken, false, productsCacheTime,
            productsApisCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN)
        // The base copied here is the country client just stored; the clear calls below drop its
        // interceptors, and the timeouts are set again.
        val productsClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        productsClientBuilder.interceptors().clear()
        productsClientBuilder.networkInterceptors().clear()
        productsClientBuilder.addInterceptor(productsHeaderInterceptor)
        if (AppConfig.isDebug()) {
            productsClientBuilder.addInterceptor(productsLoggingInterceptor)
            productsClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        productsClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = productsClientBuilder.build()
        // This client has no refresh interceptor, so a 401 or 403 from this interface reaches the
        // caller unchanged.
        val alternativeSellersRemoteApiInterface= Retrofit.Builder().baseUrl("https://api.shop.example/").client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory).build().create(AlternativeProductsApiInterface::class.java)
        val sellersPrefs = AppPreferences(context)
        val sellersApisCacheEnabled = sellersPrefs.isApisCacheEnabled()
        // The sellers client takes its own AppPreferences instance and reads cache flag and cache
        // time from it.
        val sellersCacheTime = sellersPrefs.getCacheTime()
        val sellersLoggingInterceptor = HttpLoggingInterceptor()
        sellersLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        sellersLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // The sellers client uses AlternateBearerTokenProvider and MARKETPLACE_DOMAIN, while the
        // products client beside it uses BearerTokenProvider and VELREREL_DOMAIN. The remote data
        // source below gets one API interface from each.
        val sellersToken = AlternateBearerTokenProvider(context)
        // The domain value MARKETPLACE_DOMAIN goes to ApiClient.buildHeaders; with
        // domainHeaderEnabled false, the URL itself is left alone.
        val sellersHeaderInterceptor = DomainHeaderFallbackInterceptor(sellersToken, false, sellersCacheTime,
            sellersApisCacheEnabled, sellersPrefs, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        // retryOnAuthError is true, which only the two sellers clients set, so only these can
        // actually refresh a token and resend.
        val sellersRefreshInterceptor = RefreshTokenSecondaryInterceptor(true, context, sellersPrefs, sellersToken,
            false, sellersCacheTime, sellersApisCacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        val sellersClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        sellersClientBuilder.interceptors().clear()
        sellersClientBuilder.networkInterceptors().clear()
        // The header interceptor goes first and the refresh interceptor second. A resend from the
        // refresh interceptor continues from its own position and skips the header interceptor,
        // which is why the refresh classes rebuild the headers themselves.
        sellersClientBuilder.addInterceptor(sellersHeaderInterceptor)
        sellersClientBuilder.addInterceptor(sellersRefreshInterceptor)
        // requestTimeout is used as seconds at the read and connect timeout setters below; in
        // OkHttp a value of zero means no timeout.
        val sellersTimeout = sellersPrefs.requestTimeout
        if (AppConfig.isDebug()) {
            // The logger sits after the refresh interceptor, so in debug both the first attempt
            // and any resend are logged.
            sellersClientBuilder.addInterceptor(sellersLoggingInterceptor)
            sellersClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        sellersClientBuilder.readTimeout(sellersTimeout, TimeUnit.SECONDS).connectTimeout(sellersTimeout, TimeUnit.SECONDS)
        // From here on the stored client carries this block's refresh interceptor and
        // requestTimeout values into the next copy.
        ApiClient.client = sellersClientBuilder.build()
        val alternativeProductsApiInterface= Retrofit.Builder().baseUrl("https://api.shop.example/").client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory).build().create(AlternativeSellersApiInterface::class.java)
        // Pairs the products interface from the VELREREL_DOMAIN client with the sellers interface
        // from the MARKETPLACE_DOMAIN client. The argument order follows the constructor.
        val alternativeProductsRemoteDataSource= AlternativeProductsRemoteDataSourceImpl(alternativeSellersRemoteApiInterface,alternativeProductsApiInterface)
        val sharedPrefs5 = LocalDataSourceImpl(appPreferences)
        // The repository wraps the paired data source with its own local data source;
        // alternativeSellersUseCase below is its only user.
        val alternativeProductsRepository= AlternativeProductsRepositoryImpl(alternativeProductsRemoteDataSource,sharedPrefs5)
        val responseMapper5 = ResponseMapper()
        val coroutinesProvider5= CoroutinesProviderImpl(responseMapper5)

        // The third ResponseMapper and CoroutinesProviderImpl pair is used only by this use case.
        val alternativeSellersUseCase= AlternativeSellersUseCaseImpl(alternativeProductsRepository,coroutinesProvider5)
        //alternative product use case

        val productsPrefs2 = AppPreferences(context)
        val productsApisCacheEnabled2 = productsPrefs2.isApisCacheEnabled()
        val productsCacheTime2 = productsPrefs2.getCacheTime()
        val productsLoggingInterceptor2 = HttpLoggingInterceptor()
        productsLoggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        productsLoggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val productsToken2 = BearerTokenProvider(context)
        // Same header recipe as the first products client: VELREREL_DOMAIN, sessionEnabled false,
        // no X-DOMAIN query.
        val productsHeaderInterceptor2 = DomainHeaderSecondaryInterceptor(productsToken2, false, productsCacheTime2,
            productsApisCacheEnabled2, productsPrefs2, false, "", ApiDomain.VELREREL_DOMAIN)
        // refresh interceptor is built but not added to this client
        RefreshTokenTertiaryInterceptor(false, context, productsPrefs2, productsToken2, false, productsCacheTime2,
            productsApisCacheEnabled2, false, "", ApiDomain.VELREREL_DOMAIN)
        // The base is the first sellers client; clearing strips its refresh interceptor, and the
        // 30 second timeouts below replace the requestTimeout values copied from it.
        val productsClientBuilder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        productsClientBuilder2.interceptors().clear()
        productsClientBuilder2.networkInterceptors().clear()
        productsClientBuilder2.addInterceptor(productsHeaderInterceptor2)
        if (AppConfig.isDebug()) {
            productsClientBuilder2.addInterceptor(productsLoggingInterceptor2)
            productsClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        productsClientBuilder2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = productsClientBuilder2.build()
        // As with the first products client, nothing here refreshes tokens, so auth failures from
        // this interface pass straight through.
        val alternativeSellersRemoteApiInterface2= Retrofit.Builder().baseUrl("https://api.shop.example/").client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory).build().create(AlternativeProductsApiInterface::class.java)
        val sellersPrefs2 = AppPreferences(context)
        val sellersApisCacheEnabled2 = sellersPrefs2.isApisCacheEnabled()
        val sellersCacheTime2 = sellersPrefs2.getCacheTime()
        val sellersLoggingInterceptor2 = HttpLoggingInterceptor()
        sellersLoggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        sellersLoggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val sellersToken2 = AlternateBearerTokenProvider(context)
        // Mirrors the first sellers client with DomainHeaderTertiaryInterceptor in place of
        // DomainHeaderFallbackInterceptor.
        val sellersHeaderInterceptor2 = DomainHeaderTertiaryInterceptor(sellersToken2, false, sellersCacheTime2,
            sellersApisCacheEnabled2, sellersPrefs2, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        // RefreshTokenInterceptor, like RefreshTokenSecondaryInterceptor, returns straight away
        // when the refresh call throws.
        val sellersRefreshInterceptor2 = RefreshTokenInterceptor(true, context, sellersPrefs2, sellersToken2,
            false, sellersCacheTime2, sellersApisCacheEnabled2, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        val sellersClientBuilder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        sellersClientBuilder2.interceptors().clear()
        sellersClientBuilder2.networkInterceptors().clear()
        sellersClientBuilder2.addInterceptor(sellersHeaderInterceptor2)
        // Same order as the first sellers client, header before refresh, for the same reason.
        sellersClientBuilder2.addInterceptor(sellersRefreshInterceptor2)
        val sellersTimeout2 = sellersPrefs2.requestTimeout
        if (AppConfig.isDebug()) {
            sellersClientBuilder2.addInterceptor(sellersLoggingInterceptor2)
            sellersClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        // Timeouts again come from requestTimeout, read as seconds.
        sellersClientBuilder2.readTimeout(sellersTimeout2, TimeUnit.SECONDS).connectTimeout(sellersTimeout2, TimeUnit.SECONDS)
        // This is the last client built, so after create returns ApiClient.client holds it, with
        // its refresh interceptor and requestTimeout values.
        ApiClient.client = sellersClientBuilder2.build()
        val alternativeProductsApiInterface2= Retrofit.Builder().baseUrl("https://api.shop.example/").client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory).build().create(AlternativeSellersApiInterface::class.java)
        // Pairs the interfaces the same way as the first data source, products interface first and
        // sellers interface second.
        val alternativeProductsRemoteDataSource2= AlternativeProductsRemoteDataSourceImpl(alternativeSellersRemoteApiInterface2,alternativeProductsApiInterface2)
        val sharedPrefs7 = LocalDataSourceImpl(appPreferences)
        val alternativeProductsRepository2= AlternativeProductsRepositoryImpl(alternativeProductsRemoteDataSource2,sharedPrefs7)
        val responseMapper7 = ResponseMapper()
        val coroutinesProvider7= CoroutinesProviderImpl(responseMapper7)
        // This use case gets the fourth mapper and provider pair and the second repository.
        val alternativeProductsUseCase= AlternativeProductsUseCaseImpl(alternativeProductsRepository2,coroutinesProvider7)

        // ChildPackingUnitUseCaseImpl reads the shared appPreferences directly, with no local data
        // source wrapper, and fills the last constructor argument.
        val appPreferencesDataSource= ChildPackingUnitUseCaseImpl(appPreferences)
        val responseMapper3 = ResponseMapper()
        val coroutinesProvider3= CoroutinesProviderImpl(responseMapper3)

        // Shares cartRepository with the quantity use case, so both work against one repository
        // object.
        val getCartProductsUseCase= FirebaseCartProductsUseCase(cartRepository, coroutinesProvider3)
        val sellerProductMapper= SellerProductMapper()


        // The erased cast to T is unchecked at runtime, which the suppression covers; a caller
        // asking for another ViewModel type still receives this one.
        @Suppress("UNCHECKED_CAST")
        return AlternativeSellersViewModel(getAppCurrencyUseCase,changeQuantityUseCase,obneRixManager,analyticsUseCase,alternativeSellersUseCase,alternativeProductsUseCase,sellerProductMapper,getCartProductsUseCase, appPreferencesDataSource) as T
    }
    /**
     * Replaces each request's headers with the set ApiClient.buildHeaders computes, then forwards
     * it. All inputs are fixed at construction, so per-request differences come only from what
     * buildHeaders reads from the request, token and prefs when it is called.
     */
    class DomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // Request.Builder.headers replaces the whole header set, so a header on the original
            // request survives only if buildHeaders copies it over.
            var request = OkHttp3Instrumentation.build(original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(original, token, domainHeaderEnabled, cacheTime, apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain)
                ))

            // Both flags must be true. Example: with domain value d, a URL ending items?page=1
            // becomes items?page=1&X-DOMAIN=d; a URL that already has X-DOMAIN gets a second copy,
            // because addQueryParameter appends.
            if (domainHeaderEnabled && apisCacheEnabled) {
                val currentUrl = request.url
                val urlWithQuery = currentUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domain)
                    .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(urlWithQuery))
            }

            // Only the rewritten request moves on; the original request object is not used again.
            return chain.proceed(request)
        }
    }
    /**
     * Passes responses through untouched unless retryOnAuthError is true and the status is 401 or
     * 403; in that case it attempts one token refresh and at most one resend.
     */
    class RefreshTokenRetryInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // First attempt, sent with whatever headers earlier interceptors set.
            var response = chain.proceed(chain.request())

            // There is one resend per call: the resent response is returned as is, even when it is
            // again 401 or 403, so no loop can form.
            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The body is closed before the refresh so its connection is released; the
                    // response object is still used afterwards for its status, headers and
                    // request.
                    response.close()
                    // The refresh returns its result directly, so this OkHttp thread waits for it;
                    // a null result leaves newToken null.
                    val result = ApiClient.refreshToken2(context)
                    // When the refresh answers with AuthErrorCodes.tokenExpiredCode, the caller
                    // gets that code instead of the original 401 or 403, with an empty body, and
                    // nothing is resent.
                    if(result?.code()==AuthErrorCodes.tokenExpiredCode) {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // A body that is not a RefreshTokenResponse raises ClassCastException, which
                    // the catch handles like any other failure.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Here a failure is only logged; newToken stays null and the else branch below
                    // produces the result.
                    e.printStackTrace()
                }

                if (newToken != null) {
                    // The JWT is saved before the headers are rebuilt. buildHeaders receives prefs
                    // and token but never newToken, so the stored value is the only route by which
                    // the new token can reach the resent request.
                    prefs.setJwtToken(newToken)

                    // rebuild request with new token
                    val request = response.request
                    // The headers are rebuilt from the failed request, so path, method and body
                    // stay as they were and only the headers change.
                    val newRequest = OkHttp3Instrumentation.build(request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, domainHeaderEnabled, cacheTime,
                                apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain
                            )
                        ))

                    // The resend continues from this interceptor's position, so interceptors added
                    // before it do not run again, while those after it, such as the debug logger,
                    // do.
                    response = chain.proceed(newRequest)
                } else {
                    // Without a token the 401 or 403 status and headers are kept, and the closed
                    // body is swapped for an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Same header logic as DomainHeaderInterceptor; in create it serves the first products client,
     * which has no refresh interceptor.
     */
    class DomainHeaderRetryInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var request = OkHttp3Instrumentation.build(original.newBuilder()
                .headers(ApiClient.buildHeaders(original, token, domainHeaderEnabled, cacheTime, apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain))
            )
            // As above, both flags must be true before X-DOMAIN is appended.
            if (domainHeaderEnabled && apisCacheEnabled) {
                val currentUrl = request.url
                val urlWithQuery = currentUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domain)
                    .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(urlWithQuery))
            }

            return chain.proceed(request)
        }
    }
    /**
     * Same flow as RefreshTokenRetryInterceptor: a failed refresh call is logged and then leads to
     * the empty-body result with the original status.
     */
    class RefreshTokenFallbackInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if(result?.code()==AuthErrorCodes.tokenExpiredCode) {
                        // The expired-token code takes the place of the original status, so
                        // callers see that code rather than 401 or 403.
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (newToken != null) {
                    prefs.setJwtToken(newToken)

                    // rebuild request with new token
                    val request = response.request
                    val newRequest = OkHttp3Instrumentation.build(request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, domainHeaderEnabled, cacheTime,
                                apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain
                            )
                        ))

                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Header interceptor of the first sellers client; it runs before
     * RefreshTokenSecondaryInterceptor, which rebuilds the same headers on a resend.
     */
    class DomainHeaderFallbackInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var request = OkHttp3Instrumentation.build(original.newBuilder()
                .headers(ApiClient.buildHeaders(original, token, domainHeaderEnabled, cacheTime, apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain))
            )
            // With the false passed from create this branch stays off, and sellers URLs go out
            // unchanged.
            if (domainHeaderEnabled && apisCacheEnabled) {
                val currentUrl = request.url
                val urlWithQuery = currentUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domain)
                    .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(urlWithQuery))
            }

            return chain.proceed(request)
        }
    }
    /**
     * Refresh interceptor actually used in the first sellers client. It differs from
     * RefreshTokenRetryInterceptor only in returning straight from the catch.
     */
    class RefreshTokenSecondaryInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if(result?.code()==AuthErrorCodes.tokenExpiredCode) {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The early return gives the same result as the else branch below: the
                    // original status with an empty body, and no resend.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // Without a new token, the status from before the refresh is returned with an empty
                // body.
                if (newToken != null) {
                    prefs.setJwtToken(newToken)

                    // rebuild request with new token
                    val request = response.request
                    val newRequest = OkHttp3Instrumentation.build(request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, domainHeaderEnabled, cacheTime,
                                apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain
                            )
                        ))

                    // A 401 or 403 on this resend reaches the caller as is.
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Header interceptor of the second products client; same logic as the other header classes.
     */
    class DomainHeaderSecondaryInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var request = OkHttp3Instrumentation.build(original.newBuilder()
                .headers(ApiClient.buildHeaders(original, token, domainHeaderEnabled, cacheTime, apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain))
            )
            // Off for every instance built in create, because domainHeaderEnabled is false there.
            if (domainHeaderEnabled && apisCacheEnabled) {
                val currentUrl = request.url
                val urlWithQuery = currentUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domain)
                    .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(urlWithQuery))
            }

            return chain.proceed(request)
        }
    }
    /**
     * Same flow as RefreshTokenRetryInterceptor, including the catch that falls through to the
     * empty-body branch.
     */
    class RefreshTokenTertiaryInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if(result?.code()==AuthErrorCodes.tokenExpiredCode) {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // After logging, newToken is still null, so the request is not resent.
                    e.printStackTrace()
                }

                if (newToken != null) {
                    prefs.setJwtToken(newToken)

                    // rebuild request with new token
                    val request = response.request
                    val newRequest = OkHttp3Instrumentation.build(request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, domainHeaderEnabled, cacheTime,
                                apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain
                            )
                        ))

                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Header interceptor of the second sellers client, placed ahead of RefreshTokenInterceptor,
     * which rebuilds these headers if it resends.
     */
    class DomainHeaderTertiaryInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var request = OkHttp3Instrumentation.build(original.newBuilder()
                .headers(ApiClient.buildHeaders(original, token, domainHeaderEnabled, cacheTime, apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain))
            )
            // Needs both flags true; in this factory the URL stays untouched.
            if (domainHeaderEnabled && apisCacheEnabled) {
                val currentUrl = request.url
                val urlWithQuery = currentUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domain)
                    .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(urlWithQuery))
            }

            return chain.proceed(request)
        }
    }
    /**
     * Refresh interceptor actually used in the second sellers client; it returns early on a failed
     * refresh call, like RefreshTokenSecondaryInterceptor.
     */
    class RefreshTokenInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val sessionEnabled: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if(result?.code()==AuthErrorCodes.tokenExpiredCode) {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Same result as the no-token branch: the original status with an empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // Saved before the rebuild because buildHeaders can only see the new token
                    // through prefs.
                    prefs.setJwtToken(newToken)

                    // rebuild request with new token
                    val request = response.request
                    val newRequest = OkHttp3Instrumentation.build(request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, domainHeaderEnabled, cacheTime,
                                apisCacheEnabled, prefs, sessionEnabled, extraHeader, domain
                            )
                        ))

                    // This single resend is the last attempt; its status goes back to the caller
                    // unchanged.
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
}
