/*
 * Wires up the seller search view model by hand. Two OkHttp clients, each wrapped in Retrofit,
 * feed a sellers repository and a country settings repository, and these back the search, search
 * history and app currency use cases. Each client is built from the shared ApiClient.client and
 * then stored back into it. The sellers Retrofit service therefore keeps the first client, while
 * the global ends up holding the second, so the sellers service must be created before the second
 * client replaces it. The nested interceptors rewrite request headers through
 * ApiClient.buildHeaders, and the refresh variants retry once with a new token after a 401 or 403.
 */
package com.velrerel.marketplace.platform.view.searchsellers

import app.search4.GetSearchedSellersUseCase
import app.search4.SellersSearchHistoryUseCase
import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.local.settings.LocalDataSourceImpl
import app.countries.data.CountriesRepositoryImpl
import app.mapper.SellersListingMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.searchseller.SellersSearchApiService
import com.velrerel.marketplace.platform.view.core.data.remote.searchseller.SellersSearchApiWrapper
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import errormapping.HttpErrorHandler
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import draneto.DraneToRepositoryImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.country.settings.GetAppCurrencyUseCase

class SellersSearchViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every call builds a fresh dependency graph and returns a
     * SellersSearchViewModel cast to T. Each call also rebuilds and reassigns ApiClient.client
     * twice.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val mapper: ResponseMapper = ResponseMapper()
        val sellersListingMapper: SellersListingMapper = SellersListingMapper()
        val appPreferences = AppPreferences(context)
        val errorHandler = HttpErrorHandler()

        // Marketplace client: header and token refresh interceptors
        val marketplacePreferences = AppPreferences(context)
        val isApisCacheEnabled = marketplacePreferences.isApisCacheEnabled()
        val cacheTime = marketplacePreferences.getCacheTime()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the last assignment takes effect, so debug logging records full bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // One token provider is shared by the header interceptor and the refresh interceptor
        // below.
        val marketplaceToken = AlternateBearerTokenProvider(context)
        val marketplaceHeaderInterceptor = MarketplaceHeaderInterceptor(
            marketplaceToken, false, cacheTime, isApisCacheEnabled,
            marketplacePreferences, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        // refreshOnUnauthorized is true here, so a 401 or 403 from the marketplace API triggers
        // one token refresh and one retry.
        val marketplaceTokenRefreshInterceptor = MarketplaceTokenRefreshInterceptor(
            true, context, marketplacePreferences, marketplaceToken, false, cacheTime,
            isApisCacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN
        )
        // newBuilder copies the current global client's interceptors, so both lists are emptied
        // before this client's own are added. Without this, every create call would stack another
        // copy of the earlier interceptors.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added, so the refresh interceptor sees the
        // request after its headers have been replaced.
        builder.addInterceptor(marketplaceHeaderInterceptor)
        builder.addInterceptor(marketplaceTokenRefreshInterceptor)
        val timeout = marketplacePreferences.requestTimeout
        // Logging and Stetho are added only in debug builds. Logging sits after the refresh
        // interceptor, so it records each attempt that interceptor passes down the chain,
        // including a retry.
        if (AppConfig.isDebugBuild()) {
            builder.addInterceptor(interceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The timeout is read from preferences in seconds and applies to both reads and connects.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // Retrofit keeps the client instance passed to it here, so the later reassignment of
        // ApiClient.client leaves sellersApiService on this marketplace client.
        ApiClient.client = builder.build()
        val sellersApiService: SellersSearchApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(SellersSearchApiService::class.java)
        val sellersRemoteDataSource = SellersSearchApiWrapper(sellersApiService)
        val sellersLocalDataSource = LocalDataSourceImpl(appPreferences)
        // One repository combines the remote wrapper, the preferences-backed local source, the
        // listing mapper and the HTTP error handler, and both seller use cases share it.
        val sellersRepository = DraneToRepositoryImpl(
            sellersRemoteDataSource, sellersLocalDataSource,
            sellersListingMapper, errorHandler
        )

        // Country settings client: header interceptor only
        val velrerelPreferences = AppPreferences(context)
        val velrerelApisCacheEnabled = velrerelPreferences.isApisCacheEnabled()
        val velrerelCacheTime = velrerelPreferences.getCacheTime()
        val velrerelInterceptor = HttpLoggingInterceptor()
        velrerelInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        velrerelInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val velrerelToken = BearerTokenProvider(context)
        // useLegacyHeaders is true for the Velrerel domain, unlike the marketplace client. Only
        // this header interceptor is added to the client, so a 401 or 403 from country settings is
        // passed back without a refresh.
        val velrerelHeaderInterceptor = VelrerelHeaderInterceptor(
            velrerelToken, false, velrerelCacheTime, velrerelApisCacheEnabled,
            velrerelPreferences, true, "", ApiDomain.VELREREL_DOMAIN
        )
        VelrerelTokenRefreshInterceptor(
            false, context, velrerelPreferences, velrerelToken, false, velrerelCacheTime,
            velrerelApisCacheEnabled, true, "", ApiDomain.VELREREL_DOMAIN
        )
        // Built from the client just stored at line 77, so connection pool and converter setup are
        // shared, but both interceptor lists are emptied again before the Velrerel header interceptor
        // is added.
        val velrerelBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        velrerelBuilder.interceptors().clear()
        velrerelBuilder.networkInterceptors().clear()
        velrerelBuilder.addInterceptor(velrerelHeaderInterceptor)
        if (AppConfig.isDebugBuild()) {
            velrerelBuilder.addInterceptor(velrerelInterceptor)
            velrerelBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Fixed 30-second timeouts are used here instead of the stored request timeout.
        velrerelBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This second client is the value ApiClient.client holds once create returns.
        ApiClient.client = velrerelBuilder.build()
        val countrySettingsApiService: CountrySettingsApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val countrySettingsDataSource = CountrySettingsRemoteDataSrcImpl(countrySettingsApiService)
        // A separate LocalDataSourceImpl over the same preferences object backs the countries
        // repository.
        val countriesRepository = CountriesRepositoryImpl(
            countrySettingsDataSource,
            LocalDataSourceImpl(appPreferences)
        )
        val appCurrencyUseCase: GetAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)

        // The history and search use cases share sellersRepository and one ResponseMapper
        // instance.
        return SellersSearchViewModel(
            SellersSearchHistoryUseCase(sellersRepository, mapper),
            appCurrencyUseCase,
            GetSearchedSellersUseCase(
                mapper,
                sellersRepository
            ),
        ) as T
    }

    /**
     * Replaces every header of the outgoing request with the set returned by
     * ApiClient.buildHeaders, which receives the original request and all constructor values.
     */
    class MarketplaceHeaderInterceptor(
        val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        val useLegacyHeaders: Boolean,
        private val extraHeaderValue: String,
        val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(
            chain: Interceptor.Chain
        ): Response {
            val req: Request = chain.request()
            var request = OkHttp3Instrumentation.build(req.newBuilder().headers(
                ApiClient.buildHeaders(
                    req, token, addDomainQuery, cacheTime, isApisCacheEnabled,
                    appPreferences, useLegacyHeaders, extraHeaderValue, domain,
                )
            ))
            // X-DOMAIN is added only when both flags are true. The factory passes addDomainQuery
            // as false, so its clients never add it.
            if (addDomainQuery && isApisCacheEnabled) {
                val newUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value).build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(newUrl))
            }
            return chain.proceed(request)
        }
    }


    /**
     * Passes the request on and, when enabled, answers a 401 or 403 with one token refresh. For
     * example, the first attempt returns 401, the refresh yields a token, the token is stored and
     * the rebuilt request is sent. That second response is returned as is, even if it is again
     * 401, so there is no loop.
     */
    class MarketplaceTokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        val useLegacyHeaders: Boolean,
        private val extraHeaderValue: String,
        val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(
            chain: Interceptor.Chain
        ): Response {
            var response = chain.proceed(chain.request())

            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) { // 401 | 403: Unauthorized
                var newAuthToken: String? = null
                try {
                    // The failed response is closed before the refresh call so its body and
                    // connection are released. From here on, only its status, headers and request
                    // are reused.
                    response.close()
                    val refreshResponse =
                        ApiClient.refreshToken2(context)
                    // When the refresh itself reports an expired token, a copy of the closed
                    // response carrying that code and an empty body is returned and no retry is
                    // made.
                    if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.tokenExpiredCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.tokenExpiredCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    if (refreshResponse != null) {
                        // A null body or a missing token leaves newAuthToken null, which leads to
                        // the empty-body branch below.
                        newAuthToken = (refreshResponse.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newAuthToken != null) {
                    // The new token is stored before the retry's headers are built.
                    prefs.setJwtToken(newAuthToken)

                    // Retry the request with the new token
                    val req: Request = response.request
                    // The first response's request gets freshly built headers and is sent down the
                    // chain once more.
                    response = chain.proceed(
                        OkHttp3Instrumentation.build(req.newBuilder().headers(
                            ApiClient.buildHeaders(
                                req, token, addDomainQuery, cacheTime, isApisCacheEnabled,
                                prefs, useLegacyHeaders, extraHeaderValue, domain,
                            )
                        ))
                    )
                } else {
                    // Without a new token, the original 401 or 403 is returned with an empty body
                    // replacing the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Same header logic as MarketplaceHeaderInterceptor; here the factory passes useLegacyHeaders
     * as true with the Velrerel domain.
     */
    class VelrerelHeaderInterceptor(
        val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        val useLegacyHeaders: Boolean,
        private val extraHeaderValue: String,
        val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(
            chain: Interceptor.Chain
        ): Response {
            val req: Request = chain.request()
            var request = OkHttp3Instrumentation.build(req.newBuilder().headers(
                ApiClient.buildHeaders(
                    req, token, addDomainQuery, cacheTime, isApisCacheEnabled,
                    appPreferences, useLegacyHeaders, extraHeaderValue, domain,
                )
            ))
            if (addDomainQuery && isApisCacheEnabled) {
                val newUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value).build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(newUrl))
            }
            return chain.proceed(request)
        }
    }

    /**
     * Follows the same flow as MarketplaceTokenRefreshInterceptor, except when the refresh throws.
     * Here the exception is printed and execution falls through with newAuthToken null, ending in
     * the empty-body branch with the original status.
     */
    class VelrerelTokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        val useLegacyHeaders: Boolean,
        private val extraHeaderValue: String,
        val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(
            chain: Interceptor.Chain
        ): Response {
            var response = chain.proceed(chain.request())

            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) { // 401 | 403: Unauthorized
                var newAuthToken: String? = null
                try {
                    response.close()
                    val refreshResponse =
                        ApiClient.refreshToken2(context)
                    // When the refresh reports an expired token, that code is returned at once
                    // with an empty body and the retry is skipped.
                    if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.tokenExpiredCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.tokenExpiredCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    if (refreshResponse != null) {
                        newAuthToken = (refreshResponse.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (newAuthToken != null) {
                    prefs.setJwtToken(newAuthToken)

                    // Retry the request with the new token
                    val req: Request = response.request
                    // Only one retry is made, and its response is returned without checking its
                    // status.
                    response = chain.proceed(
                        OkHttp3Instrumentation.build(req.newBuilder().headers(
                            ApiClient.buildHeaders(
                                req, token, addDomainQuery, cacheTime, isApisCacheEnabled,
                                prefs, useLegacyHeaders, extraHeaderValue, domain,
                            )
                        ))
                    )
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
