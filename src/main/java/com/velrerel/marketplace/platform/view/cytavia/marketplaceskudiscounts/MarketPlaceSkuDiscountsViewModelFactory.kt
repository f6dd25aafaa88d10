/*
 * Builds, on every create call, the whole dependency graph behind MarketPlaceSkuDiscountsViewModel
 * and returns the new view model. It builds two OkHttp clients in turn, each stored in the shared
 * static ApiClient.client. The first sets headers for calls to the country settings API, which
 * supplies the app currency. The second sets headers and retries once after a token refresh when a
 * marketplace discount call gets 401 or 403. Order matters: each Retrofit instance keeps the
 * client that ApiClient.client holds when that instance is built. The nested interceptor classes
 * do the header building and the refresh-and-retry step.
 */
package com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import obnerix.ObneRixProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount.MarketPlaceCytaViaApiWrapper
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.marketplace.discounts.MarketplaceSkuDiscountsRepositoryImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.mapper2.SkuDiscountsMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.packing.pricing.ChildPackingUnitUseCaseImpl
import app.prefs.AppPreferences
import marketplace2.MarketPlaceProductsLoader
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit

/**
 * Keeps only the Context; every object constructed below is created anew on each create call,
 * apart from the shared ApiClient.client slot that it overwrites.
 */
class MarketPlaceSkuDiscountsViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so this factory always builds the SKU discounts view model
     * whatever class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefs = AppPreferences(context)
        val localDataSource = LocalDataSourceImpl(prefs)


        //CountrySettingsRemoteDataSrcImpl
        val alternateDomain = ApiDomain.VELREREL_DOMAIN

        val prefsToken = AppPreferences(context)
        // The cache flag and cache time are read once here and fixed into the interceptors, so a
        // later change to these preferences reaches only view models created after it.
        val enableApiCaching = prefsToken.isApisCacheEnabled()
        val cacheTime = prefsToken.getCacheTime()

        // The second assignment decides the level, so the logger runs at BODY, which logs headers
        // and bodies together.
        val httpInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val alternateTokenProvider = BearerTokenProvider(context)

        // useDomainHeader is false, so this instance never appends the X-DOMAIN query parameter,
        // whatever the cache flag says.
        var headerInterceptor: HeaderInterceptor =
            HeaderInterceptor(
                alternateTokenProvider,
                false,
                cacheTime,
                enableApiCaching,
                prefsToken,
                isInternal = true,
                "",
                alternateDomain
            )

        var refreshInterceptor =
            TokenRefreshInterceptor(
                false,
                context,
                prefsToken,
                alternateTokenProvider,
                useDomainHeader = false,
                cacheTime,
                enableApiCaching,
                isInternal = true,
                "",
                alternateDomain
            )

        // newBuilder copies the existing client's settings, interceptors included, so a client
        // left by an earlier create call is the starting point when one exists.
        val baseOkhttp = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists stops interceptors from earlier builds from piling up on each create
        // call and duplicating header or logging work.
        baseOkhttp.interceptors().clear()
        baseOkhttp.networkInterceptors().clear()
        baseOkhttp.addInterceptor(headerInterceptor)



        // Request logging and Stetho inspection are added only in non-release builds; Stetho sits
        // at the network layer and sees the request as it is sent.
        if (AppConfig.isNotRelease) {
            baseOkhttp.addInterceptor(httpInterceptor)
            baseOkhttp.addNetworkInterceptor(StethoInterceptor())
        }

        // Both timeouts for the country settings client are fixed at 30 seconds.
        baseOkhttp.readTimeout(30, TimeUnit.SECONDS)
        baseOkhttp.connectTimeout(30, TimeUnit.SECONDS)

        // This client must be stored before the Retrofit builder below reads ApiClient.client.
        ApiClient.client = baseOkhttp.build()

        // Retrofit keeps the client instance it receives here, so reassigning ApiClient.client
        // further down does not affect this interface.
        val countrySettingsApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)

        val countrySettingsRemoteDataSrcImpl =
            CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)

        val countrySettingsLocalDataSrcImpl =
            LocalDataSourceImpl(prefs)

        // The countries repository combines the remote country settings source with prefs-backed
        // local storage, and the currency use case reads through it.
        val countriesRepositoryImpl = CountriesRepositoryImpl(
            countrySettingsRemoteDataSrcImpl,
            countrySettingsLocalDataSrcImpl
        )

        val getAppCurrencyUseCase = GetAppCurrencyUseCase(
            countriesRepositoryImpl
        )

        val obneRixManager =
            ObneRixProvider.create(false, prefs)


        // From here on, the second client is built in the same way as the first, but for the
        // marketplace domain and with token refresh.
        val domain = ApiDomain.MARKETPLACE_DOMAIN

        val prefsToken2 = AppPreferences(context)
        val enableApiCaching2 = prefsToken2.isApisCacheEnabled()
        val cacheTime2 = prefsToken2.getCacheTime()

        val httpInterceptor2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val tokenProvider2 = AlternateBearerTokenProvider(context)

        // As with the first client, useDomainHeader is false here, so no X-DOMAIN query parameter
        // is added; isInternal is false for this client.
        var headerInterceptor2: MarketPlaceHeaderInterceptor =
            MarketPlaceHeaderInterceptor(
                tokenProvider2,
                false,
                cacheTime2,
                enableApiCaching2,
                prefsToken2,
                false,
                "",
                domain
            )

        // isRefresh is true, so this instance does the refresh-and-retry on 401 or 403.
        var refreshInterceptor2: MarketPlaceTokenRefreshInterceptor =
            MarketPlaceTokenRefreshInterceptor(
                true,
                context,
                prefsToken2,
                tokenProvider2,
                false,
                cacheTime2,
                enableApiCaching2,
                false,
                "",
                domain
            )

        // ApiClient.client now holds the client built above, so this builder inherits its
        // 30-second timeouts and its interceptors until they are cleared and overridden below.
        val baseOkhttp2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        baseOkhttp2.interceptors().clear()
        baseOkhttp2.networkInterceptors().clear()
        // The header interceptor runs before the refresh interceptor, so the retry issued from the
        // refresh interceptor does not pass through it again; that is why the refresh interceptor
        // rebuilds the headers itself.
        baseOkhttp2.addInterceptor(headerInterceptor2)
        baseOkhttp2.addInterceptor(refreshInterceptor2)

        // The preference value is used as seconds for both timeouts; for example, 45 gives
        // 45-second read and connect limits, and in OkHttp 0 means no timeout.
        val emoneyRequestTimeout = prefsToken2.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease) {
            // Added after the refresh interceptor, the logger sits downstream of it and logs both
            // the first attempt and any retry.
            baseOkhttp2.addInterceptor(httpInterceptor2)
            baseOkhttp2.addNetworkInterceptor(StethoInterceptor())
        }

        baseOkhttp2.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
        baseOkhttp2.connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)

        // Overwrites the static client a second time; the Retrofit instance built next captures
        // this marketplace client.
        ApiClient.client = baseOkhttp2.build()

        val marketPlaceCytaViaApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(MarketPlaceCytaViaApiInterface::class.java)

        val marketPlaceCytaViaApiClient =
            MarketPlaceCytaViaApiWrapper(marketPlaceCytaViaApiInterface)

        val skuDiscountsMapper = SkuDiscountsMapper()

        // The discounts repository takes the API wrapper, the prefs-backed local source and the
        // mapper.
        val marketplaceSkuDiscountsRepositoryImpl = MarketplaceSkuDiscountsRepositoryImpl(
            marketPlaceCytaViaApiClient,
            localDataSource,
            skuDiscountsMapper
        )

        // The same obneRixManager instance is handed to both the loader and the view model.
        val marketPlaceProductsLoader =
            MarketPlaceProductsLoader(
                ResponseMapper(),
                marketplaceSkuDiscountsRepositoryImpl,
                obneRixManager
            )

        val preferencesUseCase = ChildPackingUnitUseCaseImpl(prefs)

        // The unchecked cast to T succeeds at runtime whatever T is, because of generic erasure.
        return MarketPlaceSkuDiscountsViewModel(
            marketPlaceProductsLoader,
            getAppCurrencyUseCase,
            preferencesUseCase,
            obneRixManager
        ) as T
    }

    /**
     * Application interceptor that sends the request first and, only when isRefresh is true and
     * the status is 401 or 403, fetches a new token, saves it to prefs and sends the request once
     * more.
     */
    class TokenRefreshInterceptor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val useDomainHeader: Boolean,
        private val cacheTime: Long,
        private val enableCacheHeaders: Boolean,
        private val isInternal: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // The first attempt always goes out unchanged; the refresh decision is made only from
            // its status code.
            val response = chain.proceed(original)
            if (isRefresh) {
                if (response.code == 403 || response.code == 401) {
                    var newJwt: String? = null
                    try {
                        // The first response is closed before the refresh call so that its
                        // connection is released; from then on it is used only as a template for
                        // building the reply.
                        response.close()

                        // The result is read through code() and body(); a null result leaves
                        // newJwt null and leads to the empty-body reply.
                        val refreshResponse =
                            ApiClient.refreshToken2(context)

                        if (refreshResponse != null) {
                            // When the refresh endpoint itself answers with the unauthorized code,
                            // the caller gets a copy of the closed original response with that code
                            // and an empty body, and there is no retry.
                            if (refreshResponse.code() == AuthErrorCodes.unauthorizedCode()) {
                                return response.newBuilder()
                                    .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                            }
                        }
                        // If the body is not null and not a RefreshTokenResponse, this cast
                        // throws, the exception is caught below and newJwt stays null.
                        val newToken =
                            if (refreshResponse != null) refreshResponse.body() as RefreshTokenResponse? else null
                        newJwt = newToken?.token

                    } catch (e: Exception) {
                        // After any exception, the flow goes on to the null check and returns the
                        // first status with an empty body.
                        e.printStackTrace()
                    }
                    if (newJwt != null) {
                        // create a new request and modify it accordingly using the new token
                        prefs.jwtToken = newJwt

                        // The headers are rebuilt from the prefs whose jwtToken was just set, so
                        // the retry carries freshly built headers, not the ones that were
                        // rejected.
                        val newRequest = response.request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    headerAuthenticationToken,
                                    useDomainHeader,
                                    cacheTime,
                                    enableCacheHeaders,
                                    prefs,
                                    isInternal,
                                    tenantId,
                                    domain
                                )
                            )
                            .build()

                        // retry the request
                        return chain.proceed(newRequest)
                    } else {
                        // The caller gets the first 401 or 403 status, but the server's error body
                        // is replaced with an empty body that has no media type.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }

            // Any status other than 401 or 403, or a disabled refresh, returns the first response
            // unchanged; a failed refresh returns its status with an empty body.
            return response
        }
    }

    /**
     * Application interceptor that replaces every request's headers with those from
     * ApiClient.buildHeaders. It can also add the domain as a query parameter.
     */
    class HeaderInterceptor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val useDomainHeader: Boolean,
        private val cacheTime: Long,
        private val enableCacheHeaders: Boolean,
        private val prefs: AppPreferences,
        private val isInternal: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {


            val original = chain.request()

            // headers(...) replaces the whole header set, so any header on the incoming request
            // survives only if buildHeaders carries it over.
            var request = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        headerAuthenticationToken,
                        useDomainHeader,
                        cacheTime,
                        enableCacheHeaders,
                        prefs,
                        isInternal,
                        tenantId,
                        domain
                    )
                )
                .build()

            // Both flags must be true; for example, with a domain name of "d", a request to /items
            // goes out as /items?X-DOMAIN=d.
            if (useDomainHeader && enableCacheHeaders) {
                val url: HttpUrl = request.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        domain.getDomainName()
                    )
                    .build()

                request = request.newBuilder()
                    .url(url)
                    .build()
            }

            // This interceptor makes exactly one proceed call per request and never retries.
            return chain.proceed(request)
        }
    }

    /**
     * Works the same way as TokenRefreshInterceptor, except that the catch block itself returns
     * the empty-body reply.
     */
    class MarketPlaceTokenRefreshInterceptor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val useDomainHeader: Boolean,
        private val cacheTime: Long,
        private val enableCacheHeaders: Boolean,
        private val isInternal: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // If this first proceed call throws, the exception reaches the caller, because only
            // the refresh step below is inside the try block.
            val response = chain.proceed(original)
            if (isRefresh) {
                if (response.code == 403 || response.code == 401) {
                    var newJwt: String? = null
                    try {
                        response.close()

                        val refreshResponse =
                            ApiClient.refreshToken2(context)

                        if (refreshResponse != null) {
                            // The status is compared with AuthErrorCodes.unauthorizedCode(), not
                            // with a fixed value, and a match ends the call without a retry.
                            if (refreshResponse.code() == AuthErrorCodes.unauthorizedCode()) {
                                return response.newBuilder()
                                    .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                            }
                        }
                        val newToken =
                            if (refreshResponse != null) refreshResponse.body() as RefreshTokenResponse? else null
                        newJwt = newToken?.token

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from closing, refreshing or casting ends here with the
                        // first status and an empty body.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    // The new token is stored before buildHeaders runs, and the same prefs object
                    // is passed to it.
                    if (newJwt != null) {
                        // create a new request and modify it accordingly using the new token
                        prefs.jwtToken = newJwt

                        val newRequest = response.request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    headerAuthenticationToken,
                                    useDomainHeader,
                                    cacheTime,
                                    enableCacheHeaders,
                                    prefs,
                                    isInternal,
                                    tenantId,
                                    domain
                                )
                            )
                            .build()

                        // retry the request
                        return chain.proceed(newRequest)
                    } else {
                        // Reached when the refresh gives no token, for example when the result is
                        // null or has no token.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }

            return response
        }
    }

    /**
     * Same header-building and X-DOMAIN logic as HeaderInterceptor; in this factory it serves the
     * marketplace client and is placed before its refresh interceptor.
     */
    class MarketPlaceHeaderInterceptor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val useDomainHeader: Boolean,
        private val cacheTime: Long,
        private val enableCacheHeaders: Boolean,
        private val prefs: AppPreferences,
        private val isInternal: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val original = chain.request()

            var request = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        headerAuthenticationToken,
                        useDomainHeader,
                        cacheTime,
                        enableCacheHeaders,
                        prefs,
                        isInternal,
                        tenantId,
                        domain
                    )
                )
                .build()

            // With the useDomainHeader value of false that this factory passes in, this branch
            // never runs here.
            if (useDomainHeader && enableCacheHeaders) {
                val url: HttpUrl =
                    request.url.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        domain.getDomainName()
                    ).build()

                request = request.newBuilder()
                    .url(url)
                    .build()
            }

            // Hands the rebuilt request to the next interceptor, which is the refresh interceptor
            // in the marketplace client.
            return chain.proceed(request)
        }
    }
}
