/*
 * Builds, on each call, two HTTP client setups: one for the country-settings API and one for the
 * marketplace SKU discount API. It wires them through repositories and use cases into
 * SellerSkuDiscountsViewModel. Both setups pass through ApiClient's single shared client: each
 * client is built, stored with ApiClient.setClient and read back at once by a Retrofit builder, so
 * each Retrofit must be created before the next setClient call. The nested interceptors rebuild
 * headers on every request. On a 401 or 403, the refresh interceptors refresh the token once and
 * repeat the call. One obneRix manager instance is handed to both the products loader and the view
 * model.
 */
package com.velrerel.marketplace.platform.view.cytavia.sellerskudiscounts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import obnerix.ObneRixProvider
import obnerix.LocalMarketPlaceProductsSyncDataSource
import obnerix.ProductUpdateHandler
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiWrapper
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.packing.pricing.ChildPackingUnitUseCaseImpl
import app.settings3.AppConfig
import app.mapper2.SkuDiscountsMapper
import app.marketplace.discounts.MarketplaceSkuDiscountsRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import marketplace2.QuickOrderProductsLoader
import retrofit2.Retrofit
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Factory that builds the whole dependency graph for SellerSkuDiscountsViewModel on every create
 * call. isEdit is passed only to ObneRixProvider.create.
 */
class SellerSkuDiscountsViewModelFactory(private val context: Context, private val isEdit: Boolean) :
    ViewModelProvider.Factory {

    /**
     * modelClass is never read; the result is always a SellerSkuDiscountsViewModel cast to T. Each
     * call builds new instances of everything except what ApiClient and
     * LocalMarketPlaceProductsSyncDataSource.getInstance hold.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // This preferences object feeds the local data sources, ObneRixProvider and the
        // packing-unit use case; the other AppPreferences objects below wrap the same context.
        val preferences = AppPreferences(context)
        val localDataSourceImpl = LocalDataSourceImpl(preferences)

        val velrerelPreferences = AppPreferences(context)
        // The cache flag and cache time are read once here, so a later change to these preferences
        // reaches only interceptors built by a later create call.
        val velrerelCacheEnabled = velrerelPreferences.isApisCacheEnabled()
        val velrerelCacheTime = velrerelPreferences.getCacheTime()
        val velrerelLoggingInterceptor = HttpLoggingInterceptor()
        velrerelLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        velrerelLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // This provider is the HeaderAuthenticationToken handed to buildHeaders for the first
        // client; the marketplace client uses AlternateBearerTokenProvider instead.
        val velrerelToken = BearerTokenProvider(context)
        // Built with useAuth false, so its X-DOMAIN step never runs; addDomainQuery true and the
        // VELREREL domain only reach ApiClient.buildHeaders.
        val velrerelTokenInterceptor = VelrerelTokenInterceptor(
            velrerelToken,
            false,
            velrerelCacheTime,
            velrerelCacheEnabled,
            velrerelPreferences,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        // Constructed but not attached to this client
        VelrerelRefreshTokenInterceptor(
            false,
            context,
            velrerelPreferences,
            velrerelToken,
            false,
            velrerelCacheTime,
            velrerelCacheEnabled,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        // Starts from the client ApiClient currently holds, or from a fresh builder when it holds
        // none. newBuilder keeps that client's settings and interceptor lists, so the two clears
        // are needed to keep interceptors from earlier create calls from running again.
        val velrerelClientBuilder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        velrerelClientBuilder.interceptors().clear()
        velrerelClientBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so the token interceptor
        // rewrites headers before the logging interceptor records the request.
        velrerelClientBuilder.addInterceptor(velrerelTokenInterceptor)
        if (AppConfig.isNotRelease) {
            velrerelClientBuilder.addInterceptor(velrerelLoggingInterceptor)
            velrerelClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // A fixed 30 seconds for read and connect, overriding whatever timeouts the held client
        // carried.
        velrerelClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This replaces ApiClient's shared client, and the Retrofit built next reads it straight
        // back.
        ApiClient.setClient(velrerelClientBuilder.build())
        // Retrofit keeps the client passed here, so the later setClient for the marketplace client
        // does not change what this interface sends through.
        val countrySettingsApiInterface =
            (Retrofit.Builder().baseUrl("https://api.platform.example/").client(ApiClient.getClient())
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build()).create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSrcImpl =
            CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)


        // The repository gets its own LocalDataSourceImpl over the same preferences rather than
        // reusing localDataSourceImpl.
        val velrerelCountriesRepository =
            CountriesRepositoryImpl(
                countrySettingsRemoteDataSrcImpl,
                LocalDataSourceImpl(preferences)
            )

        // The currency comes from the countries repository, so it depends on the country-settings
        // client set up above.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(velrerelCountriesRepository)
        val obneRixManager = ObneRixProvider.create(isEdit, preferences)

        val marketplacePreferences = AppPreferences(context)
        val marketplaceCacheEnabled = marketplacePreferences.isApisCacheEnabled()
        val marketplaceCacheTime = marketplacePreferences.getCacheTime()
        val marketplaceLoggingInterceptor = HttpLoggingInterceptor()
        marketplaceLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        marketplaceLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // The same token object goes to both marketplace interceptors, so the first call and the
        // retried call build headers from one source.
        val marketplaceToken = AlternateBearerTokenProvider(context)
        // Built with useAuth and addDomainQuery both false, so this instance never appends
        // X-DOMAIN.
        val marketplaceTokenInterceptor = MarketplaceTokenInterceptor(
            marketplaceToken,
            false,
            marketplaceCacheTime,
            marketplaceCacheEnabled,
            marketplacePreferences,
            false,
            "",
            ApiDomain.MARKETPLACE_DOMAIN
        )
        // retryOnUnauthorized is true here, so 401 and 403 answers from the marketplace API start
        // one refresh and one repeat.
        val marketplaceRefreshTokenInterceptor = MarketplaceRefreshTokenInterceptor(
            true,
            context,
            marketplacePreferences,
            marketplaceToken,
            false,
            marketplaceCacheTime,
            marketplaceCacheEnabled,
            false,
            "",
            ApiDomain.MARKETPLACE_DOMAIN
        )
        // ApiClient now holds the Velrerel client built above, so this builder starts from it. The
        // clears drop its token, logging and Stetho interceptors before the marketplace ones are
        // added.
        val marketplaceClientBuilder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        marketplaceClientBuilder.interceptors().clear()
        marketplaceClientBuilder.networkInterceptors().clear()
        marketplaceClientBuilder.addInterceptor(marketplaceTokenInterceptor)
        // Added after the token interceptor, so its first proceed already carries marketplace
        // headers. Its retried call passes through the logging interceptor again.
        marketplaceClientBuilder.addInterceptor(marketplaceRefreshTokenInterceptor)
        // requestTimeout is taken as seconds for both read and connect; a value of 60, for
        // example, gives one minute for each.
        val marketplaceTimeout = marketplacePreferences.requestTimeout
        if (AppConfig.isNotRelease) {
            marketplaceClientBuilder.addInterceptor(marketplaceLoggingInterceptor)
            marketplaceClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        marketplaceClientBuilder.readTimeout(marketplaceTimeout, TimeUnit.SECONDS)
            .connectTimeout(marketplaceTimeout, TimeUnit.SECONDS)
        // From here on, ApiClient's shared client is the marketplace client for any code that
        // reads ApiClient.getClient.
        ApiClient.setClient(marketplaceClientBuilder.build())
        // Built right after setClient so it picks up the marketplace client and not the Velrerel
        // one.
        val api =
            (Retrofit.Builder().baseUrl("https://api.platform.example/").client(ApiClient.getClient())
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build()).create(
                MarketPlaceCytaViaApiInterface::class.java
            )
        // The API wrapper, localDataSourceImpl and a SkuDiscountsMapper form the discounts
        // repository that QuickOrderProductsLoader reads through.
        val dataSource = MarketPlaceCytaViaApiWrapper(api)
        val skuDiscountsRepo = MarketplaceSkuDiscountsRepositoryImpl(
            dataSource,
            localDataSourceImpl,
            SkuDiscountsMapper()
        )
        val productsLoader = QuickOrderProductsLoader(
            ResponseMapper(),
            skuDiscountsRepo,
            obneRixManager
        )


        // ProductUpdateHandler uses the shared LocalMarketPlaceProductsSyncDataSource instance,
        // not one built in this method.
        return SellerSkuDiscountsViewModel(
            productsLoader,
            getAppCurrencyUseCase,
            ChildPackingUnitUseCaseImpl(preferences),
            ProductUpdateHandler(LocalMarketPlaceProductsSyncDataSource.getInstance()),
            obneRixManager
        ) as T
    }


    /**
     * Rebuilds the headers of every outgoing request through ApiClient.buildHeaders. It appends an
     * X-DOMAIN query parameter holding domain.value only when useAuth and isApisCacheEnabled are
     * both true. All settings are fixed per instance by the constructor.
     */
    class VelrerelTokenInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val useAuth: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val addDomainQuery: Boolean,
        private val extraHeaderValue: String,
        private val domain: ApiDomain
    ) :
        Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // headers(...) replaces the request's whole header set, so an original header survives
            // only if buildHeaders returns it; the original request is one of its inputs.
            val requestBuilder = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        useAuth,
                        cacheTime,
                        isApisCacheEnabled,
                        preferences,
                        addDomainQuery,
                        extraHeaderValue,
                        domain
                    )
                )
            var request = requestBuilder.build()
            // Example: with useAuth true and caching enabled, a URL with query a=1 leaves as
            // a=1&X-DOMAIN=<domain.value>; if either flag is false, the URL is unchanged.
            // addQueryParameter appends, so an existing X-DOMAIN would be kept alongside the new
            // one.
            if (useAuth) {
                if (isApisCacheEnabled) {
                    val url = request.url
                    val newUrl =
                        url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    request = request.newBuilder().url(newUrl).build()
                }

            }

            // This interceptor proceeds exactly once and does not look at the response.
            return chain.proceed(request)
        }

    }

    /**
     * Proceeds once; when retryOnUnauthorized is set and the answer is 401 or 403, it refreshes
     * the token synchronously through ApiClient.refreshToken2. It stores any new token and repeats
     * the request once with rebuilt headers.
     */
    class VelrerelRefreshTokenInterceptor constructor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useAuth: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val addDomainQuery: Boolean,
        private val extraHeaderValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // With retryOnUnauthorized false, this first response is returned untouched whatever
            // its code.
            var response = chain.proceed(chain.request())
            // this mean 403 ,401
            if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                // Closing releases the first response's body before the refresh call; that
                // response's builder is still used afterwards, with the body replaced by an empty
                // one.
                try {
                    // close previous response
                    response.close()

                    // call refresh token api
                    val refreshResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)

                    // Here no retry happens and the caller sees refreshErrorCode in place of the
                    // 401 or 403.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.refreshErrorCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshErrorCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A null refresh result, a null body or a missing token leaves newToken null.
                    // The first response's status is then returned with an empty body.
                    val refreshTokenResponse =
                        if (refreshResult != null) refreshResult.body() as RefreshTokenResponse? else null
                    newToken = refreshTokenResponse?.token
                } catch (e: Exception) {
                    // An exception from close or refresh is only printed; newToken stays null, so
                    // control reaches the empty-body branch below.
                    e.printStackTrace()
                }
                // The token is stored before the headers are rebuilt, and the same preferences
                // object is passed to buildHeaders for the retry.
                if (newToken != null) {
                    // store new token
                    preferences.setJwtToken(newToken)
                    // retry same request with new token
                    val originalRequest = response.request
                    // The retry starts from the request carried on the first response and gets a
                    // freshly built header set, the same way the token interceptor builds one.
                    val requestBuilder = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest,
                                token,
                                useAuth,
                                cacheTime,
                                isApisCacheEnabled,
                                preferences,
                                addDomainQuery,
                                extraHeaderValue,
                                domain
                            )
                        )
                    // The retry goes through chain.proceed again, so later interceptors and the
                    // network see it. A second 401 or 403 is returned as is, with no further
                    // refresh.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // Keeps the first response's code and headers but swaps its closed body for an
                    // empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

    }

    /**
     * Same header and X-DOMAIN rules as VelrerelTokenInterceptor, applied to the marketplace domain.
     */
    class MarketplaceTokenInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val useAuth: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val addDomainQuery: Boolean,
        private val extraHeaderValue: String,
        private val domain: ApiDomain
    ) :
        Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        useAuth,
                        cacheTime,
                        isApisCacheEnabled,
                        preferences,
                        addDomainQuery,
                        extraHeaderValue,
                        domain
                    )
                )
            // With useAuth false in this factory, only the rebuilt headers change and the URL goes
            // out as it came in.
            var request = requestBuilder.build()
            if (useAuth) {
                if (isApisCacheEnabled) {
                    val url = request.url
                    val newUrl =
                        url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    request = request.newBuilder().url(newUrl).build()
                }

            }

            return chain.proceed(request)
        }

    }

    /**
     * Same single-retry refresh flow as VelrerelRefreshTokenInterceptor. In this factory it is built
     * with retryOnUnauthorized true and is attached to the marketplace client.
     */
    class MarketplaceRefreshTokenInterceptor constructor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useAuth: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val addDomainQuery: Boolean,
        private val extraHeaderValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Because this interceptor sits after the token interceptor, chain.request() here
            // already carries the marketplace headers.
            var response = chain.proceed(chain.request())
            // this mean 403 ,401
            if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // close previous response
                    response.close()

                    // call refresh token api
                    val refreshResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)

                    // A refreshErrorCode answer ends the flow with that code set on the first
                    // response's status line and an empty body.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.refreshErrorCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshErrorCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    val refreshTokenResponse =
                        if (refreshResult != null) refreshResult.body() as RefreshTokenResponse? else null
                    newToken = refreshTokenResponse?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike the Velrerel version, an exception ends the flow here with the first
                    // response's code and an empty body, without reaching the newToken check.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // A retry only happens when refresh yields a non-null token. Otherwise the first
                // response's status is returned with an empty body.
                if (newToken != null) {
                    // store new token
                    preferences.setJwtToken(newToken)
                    // retry same request with new token
                    val originalRequest = response.request
                    // Headers for the retry are rebuilt after setJwtToken, with the same token
                    // provider and preferences used for the first call.
                    val requestBuilder = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest,
                                token,
                                useAuth,
                                cacheTime,
                                isApisCacheEnabled,
                                preferences,
                                addDomainQuery,
                                extraHeaderValue,
                                domain
                            )
                        )
                    // Only one repeat is made; its response is returned whatever its code,
                    // including another 401 or 403.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // The first response's status and headers stay, but its already-closed body is
                    // replaced with an empty one so callers can still read it.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

    }
}
