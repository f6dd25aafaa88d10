/*
 * Wires up SellerPackingUnitsViewModel by hand: a currency use case backed by a country settings
 * API, three use cases sharing one Firebase repository, an updates manager, and a content loader
 * backed by a seller product API. Each of the two network paths starts from
 * ApiClient.instance.client, clears its interceptors, adds its own auth interceptor (and, for the
 * seller API, a refresh interceptor), and writes the result back into that shared singleton before
 * creating a Retrofit service from it. The nested interceptors set headers through
 * ApiClient.buildHeaders, and on a 401 or 403 they may refresh the token once and retry.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.firebase.cart.FirebaseCartProductsUseCase
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiAdapter
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiInterface
import app.settings3.AppConfig
import content.ContentLoader
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import app.repo.firebase.FirebaseRepositoryImpl
import app.cart.firestore.FirestoreCartDataSource
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.mapper2.SellerProductMapper
import app.cart.firebase.FirebaseChangeQuantityUseCase
import retrofit2.Retrofit
import seller.SellerMapper
import app.seller2.SellerProductRepositoryImpl
import app.synonex.SynoNexDetailsUseCaseImpl
import java.util.concurrent.TimeUnit

class SellerPackingUnitsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Constructor arguments are evaluated left to right. getAppCurrencyUseCase replaces the shared
     * ApiClient client first, and getContentLoader replaces it again, so once create returns,
     * ApiClient.instance.client is the seller product client with both auth and refresh
     * interceptors. The cast to T is unchecked, and the object returned is a
     * SellerPackingUnitsViewModel whatever modelClass asks for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One repository instance is shared by the change-quantity, cart-products and details use
        // cases. Each of those use cases gets its own CoroutinesProviderImpl and ResponseMapper.
        val firebaseRepo = getFirebaseRepository(context)
        return SellerPackingUnitsViewModel(
            getAppCurrencyUseCase(context),
            FirebaseChangeQuantityUseCase(firebaseRepo, CoroutinesProviderImpl(ResponseMapper())),
            FirebaseCartProductsUseCase(firebaseRepo, CoroutinesProviderImpl(ResponseMapper())),
            ObneRixManager(FirebaseMarketPlaceUpdatesDataSource.getInstance(), LocalDataSourceImpl(AppPreferences(context))),
            getContentLoader(context),
            SynoNexDetailsUseCaseImpl(firebaseRepo, CoroutinesProviderImpl(ResponseMapper()))
        ) as T
    }

    /**
     * Each call builds a new repository, which in turn builds a new seller product network client
     * through provideDataSource.
     */
    private fun getContentLoader(applicationContext: Context): ContentLoader {
        return ContentLoader(
            ResponseMapper(),
            provideRepository(applicationContext)
        )
    }

    /**
     * Combines the Retrofit-backed adapter with a local preferences source and a
     * SellerProductMapper. Nothing is cached between calls.
     */
    private fun provideRepository(applicationContext: Context): SellerProductRepositoryImpl {
        return SellerProductRepositoryImpl(
            provideDataSource(applicationContext),
            LocalDataSourceImpl(AppPreferences(applicationContext)),
            sellerPackingUnitsMapper = SellerProductMapper()
        )
    }

    private fun provideDataSource(applicationContext: Context): SellerProductDetailsApiAdapter {
        val apiDomain = ApiDomain.MARKETPLACE_DOMAIN
        val appPreferences = AppPreferences(applicationContext)
        // Cache flag and cache time are read once here and passed to both interceptors, so a later
        // preference change does not reach this client.
        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // This client takes its header token from AlternateBearerTokenProvider, while the currency
        // client uses BearerTokenProvider.
        val token = AlternateBearerTokenProvider(applicationContext)
        val authInterceptor = SecondaryAuthHeaderInterceptor(token, false, cacheTime, apisCacheEnabled,
            appPreferences, false, "", apiDomain)
        // refreshOnUnauthorized is true, so a 401 or 403 from the seller product API triggers one
        // token refresh and one retry.
        val refreshInterceptor = SecondaryTokenRefreshInterceptor(true, applicationContext, appPreferences, token,
            false, cacheTime, apisCacheEnabled, false, "", apiDomain)
        // Starting from the shared client keeps its other builder settings. Both interceptor lists
        // are cleared so that interceptors from an earlier factory call do not pile up. If no
        // shared client exists yet, a plain builder is used.
        val builder = ApiClient.instance.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // The auth interceptor is added first. The refresh interceptor therefore receives the
        // request with headers already set, and builds its retry from that request.
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(refreshInterceptor)
        // The timeout comes from preferences and is applied in seconds to both read and connect.
        // The currency client uses a fixed 30 seconds instead.
        val timeout = appPreferences.requestTimeout
        // Debug builds add the logging interceptor as an application interceptor and Stetho as a
        // network interceptor. Other builds add neither.
        if (AppConfig.instance.isDebugBuild()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // This overwrites the process-wide client, so any code that reads
        // ApiClient.instance.client afterwards gets this configuration.
        ApiClient.instance.client = builder.build()
        // Retrofit is handed the client just stored and the shared JSON converter from ApiClient.
        // The service created below is bound to that client instance.
        val postsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.client)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory)
            .build()
        return SellerProductDetailsApiAdapter(
            postsApi.create(SellerProductDetailsApiInterface::class.java)
        )
    }

    /**
     * Builds the country settings chain: a client for the VELREREL domain with only an auth
     * interceptor, a Retrofit CountrySettingsApiInterface, its remote data source, a repository
     * that pairs it with local preferences, and the use case on top.
     */
    private fun getAppCurrencyUseCase(applicationContext: Context): GetAppCurrencyUseCase {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(applicationContext)
        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(applicationContext)
        // useSecure is true here, whereas the seller product client passes false to its auth
        // interceptor.
        val authInterceptor = AuthHeaderInterceptor(token, false, cacheTime, apisCacheEnabled,
            appPreferences, true, "", apiDomain)
        // Created but never added to the client: this client does not refresh tokens
        TokenRefreshInterceptor(false, applicationContext, appPreferences, token,
            false, cacheTime, apisCacheEnabled, true, "", apiDomain)
        val builder = ApiClient.instance.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        if (AppConfig.instance.isDebugBuild()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // create later replaces this shared value when it builds the content loader. The Retrofit
        // service built below still keeps the client passed to it at this point.
        ApiClient.instance.client = builder.build()
        val postsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.instance.client)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory)
            .build()
        val countrySettingsRemoteDataSource = CountrySettingsRemoteDataSrcImpl(
            postsApi.create(CountrySettingsApiInterface::class.java)
        )
        val countrySettingsRepository = CountriesRepositoryImpl(
            countrySettingsRemoteDataSource,
            LocalDataSourceImpl(AppPreferences(applicationContext))
        )
        return GetAppCurrencyUseCase(countrySettingsRepository)
    }

    /**
     * Each call returns a new repository with its own local data source and Firestore cart source.
     * create calls it once and shares the result among three use cases.
     */
    private fun getFirebaseRepository(applicationContext: Context): FirebaseRepositoryImpl {
        return FirebaseRepositoryImpl(SellerMapper(),
            LocalDataSourceImpl(AppPreferences(applicationContext)),
            FirestoreCartDataSource())
    }

    /**
     * Forwards each request with its full header set replaced by the headers that
     * ApiClient.buildHeaders returns. Request.Builder.headers discards any header the caller set
     * unless buildHeaders includes it again.
     */
    class AuthHeaderInterceptor(private val token: HeaderAuthenticationToken, private val withDomain: Boolean,
                                private val cacheTime: Long, private val apisCacheEnabled: Boolean,
                                private val appPreferences: AppPreferences, private val useSecure: Boolean,
                                private val tenantId: String, private val apiDomain: ApiDomain) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            lateinit var newRequest: Request
            newRequest = chain.request().newBuilder()
                .let { newRequestBuilder ->
                    ApiClient.instance
                        .buildHeaders(
                            chain.request(), token, withDomain,
                            cacheTime, apisCacheEnabled, appPreferences, useSecure, tenantId, apiDomain
                        ).let {
                            return@let newRequestBuilder.headers(it)
                        }
                }.build()
            // The X-DOMAIN query parameter is added only when withDomain and apisCacheEnabled are
            // both true. Both clients built in this factory pass false for withDomain, so for them
            // the URL stays unchanged.
            if (withDomain && apisCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.toDomainValue())
                    .build()
                val requestBuilder: Request.Builder = newRequest.newBuilder()
                requestBuilder.url(urlWithDomain)
                newRequest = requestBuilder.build()
            }
            return chain.proceed(newRequest)
        }

    }

    /**
     * Passes the request on. Only when refreshOnUnauthorized is true and the status is 401 or 403
     * does it close that response, ask ApiClient for a new token and retry once with rebuilt
     * headers. The retried response is returned as it is, so a second 401 is not refreshed again.
     */
    class TokenRefreshInterceptor(private val refreshOnUnauthorized: Boolean, private val context: Context,
                                  private val appPreferences: AppPreferences, private val token: HeaderAuthenticationToken,
                                  private val withDomain: Boolean, private val cacheTime: Long,
                                  private val apisCacheEnabled: Boolean,
                                  private val useSecure: Boolean, private val tenantId: String,
                                  private val apiDomain: ApiDomain) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // The original body is closed before the refresh call. After this, the
                        // response serves only as a template through newBuilder and as the source
                        // of the request to retry.
                        response.close()
                        val result = ApiClient.instance.refreshToken2(context)
                        // When the refresh call itself answers UNAUTHORIZED, a response built from
                        // the closed one is returned with that code and an empty body, and no retry
                        // is made.
                        if (result != null && result.code() == AuthErrorCodes.UNAUTHORIZED.code) {
                            return response.newBuilder().code(AuthErrorCodes.UNAUTHORIZED.code).body("".toResponseBody(null)).build()
                        }
                        // If the body is not a RefreshTokenResponse, the cast throws. That
                        // exception is caught below, newToken stays null, and the original status
                        // is returned with an empty body.
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        // The token is stored before buildHeaders is called, so the retry's
                        // headers are built after the new value is saved.
                        appPreferences.jwtToken = newToken
                        // response.request is the request this interceptor forwarded. When this
                        // interceptor sits behind an auth interceptor, that request already
                        // carries its headers, and those headers are rebuilt here rather than
                        // reused.
                        val request = response.request
                        return chain.proceed(request.newBuilder()
                            .let { newRequestBuilder ->
                                ApiClient.instance.buildHeaders(
                                    request, token, withDomain,
                                    cacheTime, apisCacheEnabled, appPreferences, useSecure, tenantId, apiDomain
                                ).let {
                                    return@let newRequestBuilder.headers(it)
                                }
                            }.build())
                    } else {
                        // Without a new token, the original status and headers are kept, but the
                        // closed body is replaced with an empty one so callers can still read a
                        // body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }

    }

    /**
     * Behaves the same as AuthHeaderInterceptor. provideDataSource uses this class for the seller
     * product client.
     */
    class SecondaryAuthHeaderInterceptor(private val token: HeaderAuthenticationToken, private val withDomain: Boolean,
                                         private val cacheTime: Long, private val apisCacheEnabled: Boolean,
                                         private val appPreferences: AppPreferences, private val useSecure: Boolean,
                                         private val tenantId: String, private val apiDomain: ApiDomain) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            lateinit var newRequest: Request
            newRequest = chain.request().newBuilder()
                .let { newRequestBuilder ->
                    ApiClient.instance
                        .buildHeaders(
                            chain.request(), token, withDomain,
                            cacheTime, apisCacheEnabled, appPreferences, useSecure, tenantId, apiDomain
                        ).let {
                            return@let newRequestBuilder.headers(it)
                        }
                }.build()
            if (withDomain && apisCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.toDomainValue())
                    .build()
                val requestBuilder: Request.Builder = newRequest.newBuilder()
                requestBuilder.url(urlWithDomain)
                newRequest = requestBuilder.build()
            }
            return chain.proceed(newRequest)
        }

    }

    /**
     * Differs from TokenRefreshInterceptor only in its catch block. An exception during the
     * refresh or the cast returns the original status with an empty body at once, instead of
     * falling through to the null-token branch, which ends in the same kind of response.
     */
    class SecondaryTokenRefreshInterceptor(private val refreshOnUnauthorized: Boolean, private val context: Context,
                                           private val appPreferences: AppPreferences,
                                           private val token: HeaderAuthenticationToken,
                                           private val withDomain: Boolean, private val cacheTime: Long,
                                           private val apisCacheEnabled: Boolean,
                                           private val useSecure: Boolean, private val tenantId: String,
                                           private val apiDomain: ApiDomain) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val result = ApiClient.instance.refreshToken2(context)
                        // If the refresh call itself answers UNAUTHORIZED, the request ends with
                        // that code and an empty body, and no retry is made.
                        if (result != null && result.code() == AuthErrorCodes.UNAUTHORIZED.code) {
                            return response.newBuilder().code(AuthErrorCodes.UNAUTHORIZED.code).body("".toResponseBody(null)).build()
                        }
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    // At most one retry is made, and its response is returned without any further
                    // status check.
                    if (newToken != null) {
                        appPreferences.jwtToken = newToken
                        val request = response.request
                        return chain.proceed(request.newBuilder()
                            .let { newRequestBuilder ->
                                ApiClient.instance.buildHeaders(
                                    request, token, withDomain,
                                    cacheTime, apisCacheEnabled, appPreferences, useSecure, tenantId, apiDomain
                                ).let {
                                    return@let newRequestBuilder.headers(it)
                                }
                            }.build())
                    } else {
                        // A null token, for example from a null refresh result or a body without a
                        // token, keeps the original status with an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }

    }

}
