/*
 * Builds the whole dependency graph of SellerLandingViewModel by hand and hands the view model to
 * the lifecycle ViewModelProvider. The create path builds three Retrofit services in sequence:
 * catalog sections, country settings and marketplace SKU discounts. Each service runs on an
 * OkHttpClient derived from ApiClient.instance.client and then written back to it, so the order of
 * the blocks decides which client each service captures and which one stays shared afterwards. The
 * nested interceptors either stamp headers from ApiClient.instance.buildHeaders onto each request,
 * or watch for 401 and 403 replies, fetch a new token through ApiClient, store it in preferences
 * and replay the request once.
 */
package com.velrerel.marketplace.platform.view.sellerlanding

import retrofit2.Retrofit
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.local.settings.LocalDataSourceImpl
import app.mapper2.SkuDiscountsMapper
import app.marketplace.discounts.MarketplaceSkuDiscountsRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.sections.SectionsLoader
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import obnerix.ObneRixManager
import obnerix.ObneRixProvider
import obnerix.LocalMarketPlaceProductsSyncDataSource
import obnerix.ProductUpdateHandler
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiWrapper
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsApiInterface
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.coroutines2.ResponseMapper
import marketplace2.MarketPlaceProductsLoader
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import kotlin.reflect.KClass
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.packing.pricing.ChildPackingUnitUseCaseImpl
import app.country.settings.GetAppCurrencyUseCase
import repository.CatalogSectionsRepositoryImpl

/**
 * Holds the Context used for every AppPreferences and token provider created below. It also holds
 * isEdit, which is passed both to ObneRixProvider.create and to MarketPlaceProductsLoader.
 */
@StabilityInferred(parameters = 0)
class SellerLandingViewModelFactory(private val context: Context, private val isEdit: Boolean) : ViewModelProvider.Factory {
    /**
     * The CreationExtras are never read. Both extras overloads end in the one-argument create, so
     * every creation path builds the same graph.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    /**
     * Converts the Kotlin class to its Java class and goes through the Class overload above, which
     * in turn drops the extras.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    /**
     * Builds a fresh graph on each call, with new preference wrappers, interceptors, clients and
     * Retrofit services every time. The modelClass argument is not inspected, so the result is
     * always a SellerLandingViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Backs the country-settings local data source, ObneRixProvider.create and
        // ChildPackingUnitUseCaseImpl. The blocks below create their own AppPreferences wrappers
        // for the network settings.
        val prefs = AppPreferences(context)

        // These are declared outside run and each is assigned inside it, so they are in scope for
        // the constructor call after the block.
        val fetchSectionsUseCase: SectionsLoader?
        val appCurrencyUseCase: GetAppCurrencyUseCase?
        val marketPlaceProductsLoader: MarketPlaceProductsLoader?
        val productUpdateHandler: ProductUpdateHandler?
        val appSettingsRepository: ChildPackingUnitUseCaseImpl?
        var obneRixManager: ObneRixManager?
        run {
//        CATALOG SECTIONS NETWORK
            val prefs0 = AppPreferences(context)
            // The cache flag and cache time read here go to both catalog interceptors, which
            // forward them to buildHeaders.
            val cacheEnabled = prefs0.isApisCacheEnabled()
            val cacheTime = prefs0.getCacheTime()

            // Attached to the client only when AppConfig reports a non-release build.
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.level = HttpLoggingInterceptor.Level.BODY

            // One token provider instance is shared by the header and refresh interceptors of this
            // client. A replayed request therefore has its headers rebuilt from the same provider
            // that signed the first attempt.
            val headerAuthenticationToken = AlternateBearerTokenProvider(context)
            // With addDomainParam false, this interceptor only replaces headers and never adds the
            // X-DOMAIN query parameter, whatever cacheEnabled holds.
            val headerInterceptor = MarketplaceHeaderInterceptor(
                headerAuthenticationToken, false, cacheTime, cacheEnabled, prefs0, false, "", ApiDomain.MARKETPLACE_DOMAIN
            )

            // refreshOnUnauthorized is true here, so 401 and 403 replies on the catalog client
            // trigger a token refresh and one replay.
            val refreshTokenInterceptor = MarketplaceRefreshInterceptor(
                true, context, prefs0, headerAuthenticationToken, false, cacheTime, cacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN
            )
            // Starts from the current shared client when one exists, keeping its other settings,
            // or from an empty builder otherwise. The two clears drop any interceptors inherited
            // from that client, so they do not stack up across calls of create.
            val okHttpClient = ApiClient.instance.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpClient.interceptors().clear()
            okHttpClient.networkInterceptors().clear()
            // Application interceptors run in the order added, so the header interceptor sets
            // headers first and the refresh interceptor then sends the request onward. A replay by
            // the refresh interceptor proceeds from its own position, so the header interceptor
            // does not run again; this is why the refresh interceptor rebuilds the headers itself.
            okHttpClient.addInterceptor(headerInterceptor)
            okHttpClient.addInterceptor(refreshTokenInterceptor)
            // Used in seconds for both the read and connect timeouts. The value comes from
            // preferences, while the country-settings client below uses a fixed 30 seconds.
            val connectionTimeout = prefs0.getEmoneyRequestTimeout()
            // Logging is added after the refresh interceptor, so it sees each request that leaves
            // that interceptor, the replay included. Stetho is attached as a network interceptor
            // instead.
            if (AppConfig.instance.isNotRelease) {
                okHttpClient.addInterceptor(logging)
                okHttpClient.addNetworkInterceptor(StethoInterceptor())
            }
            //set read timeout
            okHttpClient.readTimeout(connectionTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
            // Writes the new client back into the shared singleton. The Retrofit builder below
            // reads it at once, so the catalog service keeps this client even though the field is
            // overwritten twice more in this method.
            ApiClient.instance.client = okHttpClient.build()
            // The base URL is fixed. The paths come from CatalogSectionsApiInterface, and bodies
            // are converted with the shared JSON converter factory.
            val catalogSectionsApiInterface: CatalogSectionsApiInterface =
                Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .client(ApiClient.instance.client)
                    .addConverterFactory(ApiClient.instance.jsonConverterFactory)
                    .build().create(CatalogSectionsApiInterface::class.java)
            val catalogSectionsRemoteDataSrc = CatalogSectionsRemoteDataSourceImpl(catalogSectionsApiInterface)

            // This local data source is reused further down by the SKU discounts repository, so
            // the catalog and discount repositories share one instance.
            val localDataSource = LocalDataSourceImpl(AppPreferences(context))
            val catalogSectionsRepository =
                CatalogSectionsRepositoryImpl(catalogSectionsRemoteDataSrc, localDataSource)
            // Pairs a fresh ResponseMapper with the catalog repository, producing the first view
            // model dependency.
            fetchSectionsUseCase = SectionsLoader(ResponseMapper(), catalogSectionsRepository)

//            CURRENT APP CURRENCY
            val prefs1 = AppPreferences(context)
            val cacheEnabled1 = prefs1.isApisCacheEnabled()
            val cacheTime1 = prefs1.getCacheTime()
            val logging1 = HttpLoggingInterceptor()
            logging1.level = HttpLoggingInterceptor.Level.HEADERS
            logging1.level = HttpLoggingInterceptor.Level.BODY
            // Uses BearerTokenProvider rather than the alternate provider of the two marketplace
            // clients. It also passes true for isHappyCardAPI, which reaches buildHeaders through
            // the interceptor.
            val headerAuthenticationToken1 = BearerTokenProvider(context)
            val headerInterceptor1 = CoreDomainHeaderInterceptor(
                headerAuthenticationToken1,
                false,
                cacheTime1,
                cacheEnabled1,
                prefs1,
                true,
                "",
                ApiDomain.VELREREL_DOMAIN
            )
            val refreshTokenInterceptor1 = CoreDomainRefreshInterceptor(
                false,
                context,
                prefs1,
                headerAuthenticationToken1,
                false,
                cacheTime1,
                cacheEnabled1,
                true,
                "",
                ApiDomain.VELREREL_DOMAIN
            )
            // Derived from the catalog client just stored, with its interceptors cleared. Only the
            // header interceptor and the debug tools are attached, so 401 and 403 replies from
            // country settings pass through without a token refresh.
            val okHttpClient1 = ApiClient.instance.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpClient1.interceptors().clear()
            okHttpClient1.networkInterceptors().clear()
            okHttpClient1.addInterceptor(headerInterceptor1)
            if (AppConfig.instance.isNotRelease) {
                okHttpClient1.addInterceptor(logging1)
                okHttpClient1.addNetworkInterceptor(StethoInterceptor())
            }
            //set read timeout
            okHttpClient1.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            // Overwrites the shared client again. The country-settings service built next captures
            // this client, with its fixed 30-second read and connect timeouts.
            ApiClient.instance.client = okHttpClient1.build()
            val countrySettingsApiInterface: CountrySettingsApiInterface =
                Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .client(ApiClient.instance.client)
                    .addConverterFactory(ApiClient.instance.jsonConverterFactory)
                    .build().create(CountrySettingsApiInterface::class.java)
            val countrySettingsRemoteDatasrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)

            // Built on the outer prefs rather than prefs1, which only feeds the interceptors.
            val localDS = LocalDataSourceImpl(prefs)
            val repo = CountriesRepositoryImpl(countrySettingsRemoteDatasrc, localDS)

            // The currency use case reads through this repository, which combines the remote
            // country settings with the local data source.
            appCurrencyUseCase = GetAppCurrencyUseCase(repo)

//    MarketPlace Products
            obneRixManager = ObneRixProvider.create(isEdit,prefs)
            // Built on the same outer prefs and handed to the view model as its settings
            // dependency.
            appSettingsRepository = ChildPackingUnitUseCaseImpl(prefs)

            val prefs2 = AppPreferences(context)
            val isCacheEnabled = prefs2.isApisCacheEnabled()
            val cacheTime2 = prefs2.getCacheTime()

            val logging2 = HttpLoggingInterceptor()
            logging2.level = HttpLoggingInterceptor.Level.HEADERS
            logging2.level = HttpLoggingInterceptor.Level.BODY

            // A new AlternateBearerTokenProvider, separate from the catalog client's, shared by
            // this client's two interceptors.
            val headerAuthenticationToken2 = AlternateBearerTokenProvider(context)
            // Follows the same argument pattern as the catalog header interceptor: marketplace
            // domain and addDomainParam false, so only the headers change.
            val headerInterceptor2 = MarketplaceTokenHeaderInterceptor(
                headerAuthenticationToken2,
                false,
                cacheTime2,
                isCacheEnabled,
                prefs2,
                false,
                "",
                ApiDomain.MARKETPLACE_DOMAIN
            )
            // Refresh is enabled here, as on the catalog client.
            val refreshTokenInterceptor2 = MarketplaceRetryInterceptor(
                true,
                context,
                prefs2,
                headerAuthenticationToken2,
                false,
                cacheTime2,
                isCacheEnabled,
                false,
                "",
                ApiDomain.MARKETPLACE_DOMAIN
            )
            // Starts from the country-settings client stored above and clears its interceptors. It
            // then restores the header-then-retry order used by the catalog client.
            val okHttpClient2 = ApiClient.instance.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpClient2.interceptors().clear()
            okHttpClient2.networkInterceptors().clear()
            okHttpClient2.addInterceptor(headerInterceptor2)
            okHttpClient2.addInterceptor(refreshTokenInterceptor2)
            // The same preference-driven timeout as the catalog client, read again through prefs2.
            val connectionTimeout2 = prefs2.getEmoneyRequestTimeout()
            if (AppConfig.instance.isNotRelease) {
                okHttpClient2.addInterceptor(logging2)
                okHttpClient2.addNetworkInterceptor(StethoInterceptor())
            }
            //set read timeout
            okHttpClient2.readTimeout(connectionTimeout2, TimeUnit.SECONDS)
                .connectTimeout(connectionTimeout2, TimeUnit.SECONDS)
            // Final write of the shared client. After create returns, ApiClient.instance.client
            // holds this marketplace client, so later readers of the field get its interceptors
            // and timeouts.
            ApiClient.instance.client = okHttpClient2.build()
            val marketPlaceCytaViaApiInterface: MarketPlaceCytaViaApiInterface =
                Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .client(ApiClient.instance.client)
                    .addConverterFactory(ApiClient.instance.jsonConverterFactory)
                    .build().create(MarketPlaceCytaViaApiInterface::class.java)

            // The wrapper sits between the Retrofit interface and the repository, and the mapper
            // converts SKU discount data for that repository.
            val marketPlaceCytaViaApiWrapper = MarketPlaceCytaViaApiWrapper(marketPlaceCytaViaApiInterface)
            val cytaViaMapper = SkuDiscountsMapper()
            // Reuses localDataSource from the catalog block instead of creating another.
            val marketplaceSkuDiscountsRepositoryImpl =
                MarketplaceSkuDiscountsRepositoryImpl(
                    marketPlaceCytaViaApiWrapper,
                    localDataSource,
                    cytaViaMapper
                )
            // The loader receives the same obneRixManager instance that is later given to the view
            // model, so both work against one manager.
            marketPlaceProductsLoader = MarketPlaceProductsLoader(
                ResponseMapper(),
                marketplaceSkuDiscountsRepositoryImpl,
                obneRixManager,
                isEdit
            )

            // The sync data source comes from getInstance and backs the product update handler.
            val localMarketPlaceProductsSyncDataSource = LocalMarketPlaceProductsSyncDataSource.getInstance()
            productUpdateHandler = ProductUpdateHandler(localMarketPlaceProductsSyncDataSource)
        }

        // Each variable passed here is assigned inside the run block, so the non-null assertions
        // hold when control reaches this call.
        val viewModel =
            SellerLandingViewModel(
                fetchSectionsUseCase!!,
                appCurrencyUseCase!!,
                marketPlaceProductsLoader!!,
                productUpdateHandler!!,
                appSettingsRepository!!,
                obneRixManager!!
            )
        // Because of type erasure this cast is unchecked, so any requested ViewModel class still
        // receives this SellerLandingViewModel.
        return viewModel as T
    }

    /**
     * Replaces the headers of each outgoing request with the set that
     * ApiClient.instance.buildHeaders builds from the stored provider, flags, preferences, cache
     * tag and domain. When addDomainParam and apiCacheEnabled are both true, it also appends an
     * X-DOMAIN query parameter. Request.Builder.headers replaces the whole header set, so earlier
     * headers survive only if buildHeaders includes them.
     */
    class MarketplaceHeaderInterceptor internal constructor(
        private val mToken: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val apiCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        /**
         * chain.proceed raises IOException on network failure, and it passes to the caller
         * unchanged.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers //
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.instance.buildHeaders(
                        original, mToken, addDomainParam,
                        cacheTime, apiCacheEnabled, appPreferences,
                        isHappyCardAPI, messagesCacheTag, domain
                    )
                )
            // requestBuilder is statically a Request.Builder, so the request is always built
            // through OkHttp3Instrumentation.build.
            var request = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
            // For example, with both flags true, a request to /sections goes out with X-DOMAIN set
            // to domain.domainValue() added to its existing query. If either flag is false, only
            // the headers change, and every instance in this factory passes addDomainParam false.
            if (addDomainParam && apiCacheEnabled) {
                val newUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainValue()).build()
                val newRequest = request.newBuilder().url(newUrl)
                request = if (newRequest !is Request.Builder) newRequest.build() else OkHttp3Instrumentation.build(newRequest)
            }

            // Finally: proceed with request //
            return chain.proceed(request)
        }
    }

    /**
     * Sends the request once. Only when refreshOnUnauthorized is true and the reply is 401 or 403
     * does it close that reply, call ApiClient.instance.refreshToken2 and replay the request at
     * most once with rebuilt headers. Any other status, or a false flag, returns the first
     * response untouched.
     */
    class MarketplaceRefreshInterceptor internal constructor(
        private val refreshOnUnauthorized: Boolean, private val context: Context,
        private val prefs: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The request sent here already carries the headers set by the header interceptor
            // placed ahead of this one in the chain.
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                //refresh token:
                var newToken: String? = null
                try {
                    // The first body is closed before the refresh call so that its connection is
                    // released. After this only its status and request are used, and every
                    // response built from it gets an empty body in place of the closed one.
                    response.close()
                    val resp =
                        ApiClient.instance.refreshToken2(context)
                    // When the refresh endpoint itself reports unauthorized, the caller gets a copy
                    // of the closed original with its code replaced by that value and an empty
                    // body, and no retry happens.
                    if (resp != null && resp.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A null refresh result, a null payload or an exception all leave newToken
                    // null. The original status of 401 or 403 is then returned with an empty body.
                    val tokenResp = if (resp != null) resp.body() as RefreshTokenResponse? else null
                    if (tokenResp != null) {
                        newToken = tokenResp.token
                    }
                } catch (ex: Exception) {
                    // A throwing refresh call returns the original 401 or 403 with an empty body,
                    // and no replay happens.
                    ex.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // For example, if the first reply is 401 and the refresh yields a token, the token
                // is saved and the request is sent again. Whatever the second reply is, even
                // another 401, is returned without a further refresh.
                if (newToken != null) {
                    // Stored before buildHeaders runs, so the headers are rebuilt only after the
                    // saved token has changed.
                    prefs.jwtToken=newToken

                    //calling again:
                    val requestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                response.request,
                                tokenProvider,
                                addDomainParam,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                isHappyCardAPI,
                                messagesCacheTag,
                                domain

                            )
                        )
                    // The replay starts from response.request, the request as it reached this
                    // interceptor, so its URL, method and body are kept and only the headers are
                    // rebuilt.
                    val newReq = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
                    response = chain.proceed(newReq)
                } else {
                    // Without a token, the first reply's status is kept and its closed body is
                    // swapped for an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same behaviour as MarketplaceHeaderInterceptor. Here it is built with BearerTokenProvider
     * and the VELREREL domain, and with isHappyCardAPI = true.
     */
    class CoreDomainHeaderInterceptor internal constructor(
        private val mToken: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val apiCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers //
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.instance.buildHeaders(
                        original, mToken, addDomainParam,
                        cacheTime, apiCacheEnabled, appPreferences,
                        isHappyCardAPI, messagesCacheTag, domain
                    )
                )
            var request = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
            // In this factory addDomainParam is false, so this branch is skipped for the
            // country-settings client.
            if (addDomainParam && apiCacheEnabled) {
                val newUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainValue()).build()
                val newRequest = request.newBuilder().url(newUrl)
                request = if (newRequest !is Request.Builder) newRequest.build() else OkHttp3Instrumentation.build(newRequest)
            }

            // Finally: proceed with request //
            return chain.proceed(request)
        }
    }

    /**
     * Same refresh-and-replay flow as MarketplaceRefreshInterceptor, except on failure. Here an
     * exception from the refresh call is only printed and leaves newToken null, so control falls
     * to the else branch below and yields the same original status with an empty body.
     */
    class CoreDomainRefreshInterceptor internal constructor(
        private val refreshOnUnauthorized: Boolean, private val context: Context,
        private val prefs: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                //refresh token:
                var newToken: String? = null
                try {
                    response.close()
                    val resp =
                        ApiClient.instance.refreshToken2(context)
                    if (resp != null && resp.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    val tokenResp = if (resp != null) resp.body() as RefreshTokenResponse? else null
                    if (tokenResp != null) {
                        newToken = tokenResp.token
                    }
                } catch (ex: Exception) {
                    // After any exception newToken is still null, because it is assigned only in
                    // the last statement of the try block.
                    ex.printStackTrace()
                }
                if (newToken != null) {
                    prefs.jwtToken=(newToken)

                    //calling again:
                    val requestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                response.request,
                                tokenProvider,
                                addDomainParam,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                isHappyCardAPI,
                                messagesCacheTag,
                                domain
                            )
                        )
                    val newReq = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
                    // A single replay, whose result is returned whatever its status.
                    response = chain.proceed(newReq)
                } else {
                    // Reached after a null refresh result, a null payload or an exception, keeping
                    // the original 401 or 403.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same header replacement and optional X-DOMAIN step as MarketplaceHeaderInterceptor. In this
     * factory it serves the SKU discount client with a token provider of its own.
     */
    class MarketplaceTokenHeaderInterceptor internal constructor(
        private val mToken: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val apiCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers //
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.instance

                        .buildHeaders(
                        original, mToken, addDomainParam,
                        cacheTime, apiCacheEnabled, appPreferences,
                        isHappyCardAPI, messagesCacheTag, domain
                    )
                )

            var request = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
            if (addDomainParam && apiCacheEnabled) {
                val newUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainValue()).build()
                val newRequest = request.newBuilder().url(newUrl)

                request = if (newRequest !is Request.Builder) newRequest.build() else OkHttp3Instrumentation.build(newRequest)
            }
            return chain.proceed(request)
        }
    }

    /**
     * Same flow as MarketplaceRefreshInterceptor, including the immediate return with an empty
     * body when the refresh call throws. In this factory it is the retry step of the SKU discount
     * client.
     */
    class MarketplaceRetryInterceptor internal constructor(
        private val refreshOnUnauthorized: Boolean, private val context: Context,
        private val prefs: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val isHappyCardAPI: Boolean,
        private val messagesCacheTag: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // For example, a 500 reply skips this block and is returned as is; only 401 and 403
            // start a refresh.
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                //refresh token:
                var newToken: String? = null
                try {
                    response.close()
                    val resp =
                        ApiClient.instance.refreshToken2(context)
                    // resp.code() here is the status of the refresh call, not of the original
                    // request.
                    if (resp != null && resp.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    val tokenResp = if (resp != null) resp.body() as RefreshTokenResponse? else null
                    if (tokenResp != null) {
                        newToken = tokenResp.token
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // The original status is kept and no replay happens.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    prefs.jwtToken=newToken

                    //calling again:
                    val requestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                response.request,
                                tokenProvider,
                                addDomainParam,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                isHappyCardAPI,
                                messagesCacheTag,
                                domain
                            )
                        )
                    val newReq = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)
                    // The replay's reply replaces the closed first one and is returned without
                    // another status check.
                    response = chain.proceed(newReq)
                } else {
                    // Keeps the first status, 401 or 403, with an empty body so that the caller
                    // never reads the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
}
