/*
 * Builds a SellerCartViewModel by hand on each call to create, wiring its three use cases. Two
 * OkHttp clients are built one after the other from ApiClient.okHttpClient, and each is written
 * back to that shared property before its Retrofit service is made. The order therefore matters:
 * the second builder starts from the first client, and each builder clears the interceptors it
 * inherits. Header interceptors replace each outgoing request's headers with those from
 * ApiClient.buildHeaders. Token refresh interceptors retry a request once after a 401 or 403,
 * using a token renewed through ApiClient.refreshToken2 and stored in AppPreferences.jwtToken.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.checkout.local.CheckoutLocalDataSourceImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.cartandcheckout.core.data.remote.seller.TorleVelApiInterface
import com.velrerel.cartandcheckout.core.data.remote.seller.TorleVelRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.repo.firebase.FirebaseRepositoryImpl
import app.cart.firestore.FirestoreCartDataSource
import app.coroutines2.ResponseMapper
import app.soltatro.SupplyChainMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.torlevel.TorleVelRepositoryImpl
import seller.SellerMapper
import app.local.settings.LocalDataSourceImpl
import torlevel.TorleVelUseCaseImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Keeps only the Context. Every collaborator is created fresh inside create; the one thing carried
 * between calls is the client left in ApiClient.okHttpClient.
 */
class SellerCartViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked and modelClass is never read, so callers must ask for
     * SellerCartViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Shared by the checkout local data source and the currency use case's local data source.
        val preferences = AppPreferences(context)

        // Marketplace client: header and token refresh interceptors, timeout taken from preferences
        val marketplaceDomain = ApiDomain.MARKETPLACE_DOMAIN
        // The cache flag and cache time are read once here and copied into the interceptors. A
        // later preference change reaches this client only when create runs again.
        val marketplacePrefs = AppPreferences(context)
        val marketplaceCacheEnabled = marketplacePrefs.apisCacheEnabled
        val marketplaceCacheTime = marketplacePrefs.cacheTime
        // Attached only in debug builds, below.
        val marketplaceLogging = HttpLoggingInterceptor()
        marketplaceLogging.level = HttpLoggingInterceptor.Level.HEADERS
        marketplaceLogging.level = HttpLoggingInterceptor.Level.BODY
        // Both marketplace interceptors get this same provider, so first attempts and retries
        // build their headers from one token source.
        val marketplaceToken = AlternateBearerTokenProvider(context)
        // sendDomainHeader is false here, so this client never gets the X-DOMAIN query parameter.
        val marketplaceHeaderInterceptor = MarketplaceHeaderInterceptor(
            marketplaceToken,
            false,
            marketplaceCacheTime,
            marketplaceCacheEnabled,
            marketplacePrefs,
            false,
            "",
            marketplaceDomain
        )
        // Added after the header interceptor, so it sees requests whose headers are already built.
        // A retry through chain.proceed only reaches later interceptors, so this class must
        // rebuild the headers itself.
        val marketplaceTokenRefreshInterceptor = MarketplaceTokenRefreshInterceptor(
            true,
            context,
            marketplacePrefs,
            marketplaceToken,
            false,
            marketplaceCacheTime,
            marketplaceCacheEnabled,
            false,
            "",
            marketplaceDomain
        )
        // Starting from the existing client keeps its other settings, such as the write timeout
        // and connection pool. Clearing both interceptor lists stops interceptors from an earlier
        // create call, or from another client, from piling up.
        val marketplaceBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        marketplaceBuilder.interceptors().clear()
        marketplaceBuilder.networkInterceptors().clear()
        marketplaceBuilder.addInterceptor(marketplaceHeaderInterceptor)
        marketplaceBuilder.addInterceptor(marketplaceTokenRefreshInterceptor)
        // Read in seconds and used for both read and connect timeouts; the write timeout stays
        // whatever the base client had.
        val marketplaceTimeout = marketplacePrefs.requestTimeout
        // In debug builds the logger runs as the last application interceptor, after token
        // refresh, and Stetho runs as a network interceptor.
        if (AppConfig.isDebugBuild()) {
            marketplaceBuilder.addInterceptor(marketplaceLogging)
            marketplaceBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        marketplaceBuilder.readTimeout(marketplaceTimeout, TimeUnit.SECONDS)
            .connectTimeout(marketplaceTimeout, TimeUnit.SECONDS)
        // The new client is stored before Retrofit reads it back on the next line, and it becomes
        // the base for the next builder.
        ApiClient.okHttpClient = marketplaceBuilder.build()
        // Retrofit keeps this client instance, so when ApiClient.okHttpClient is reassigned later,
        // torleVelApi is not affected.
        val torleVelApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(TorleVelApiInterface::class.java)

        // The seller cart use case reads through the marketplace API, checkout data in
        // preferences, a supply-chain mapper and an invoice converter. Its coroutine provider
        // wraps results with ResponseMapper.
        val useCase = TorleVelUseCaseImpl(
            TorleVelRepositoryImpl(
                TorleVelRemoteDataSourceImpl(torleVelApi),
                CheckoutLocalDataSourceImpl(preferences),
                SupplyChainMapper(),
                InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
            ),
            CoroutinesProviderImpl(ResponseMapper())
        )

        // Country settings client: header interceptor only, fixed 30 second timeout
        val countrySettingsDomain = ApiDomain.VELREREL_DOMAIN
        // This client reads its own cache settings, again captured once into its interceptors.
        val countrySettingsPrefs = AppPreferences(context)
        val countrySettingsCacheEnabled = countrySettingsPrefs.apisCacheEnabled
        val countrySettingsCacheTime = countrySettingsPrefs.cacheTime
        val countrySettingsLogging = HttpLoggingInterceptor()
        countrySettingsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        countrySettingsLogging.level = HttpLoggingInterceptor.Level.BODY
        // Uses BearerTokenProvider, unlike the marketplace client's alternate provider.
        val countrySettingsToken = BearerTokenProvider(context)
        // sendDomainHeader is false, so no X-DOMAIN query parameter is added; forceFlag is true
        // and is passed straight on to buildHeaders.
        val countrySettingsHeaderInterceptor = CountrySettingsHeaderInterceptor(
            countrySettingsToken,
            false,
            countrySettingsCacheTime,
            countrySettingsCacheEnabled,
            countrySettingsPrefs,
            true,
            "",
            countrySettingsDomain
        )
        // Created but not added to the client: token refresh is off for this client.
        CountrySettingsTokenRefreshInterceptor(
            false,
            context,
            countrySettingsPrefs,
            countrySettingsToken,
            false,
            countrySettingsCacheTime,
            countrySettingsCacheEnabled,
            true,
            "",
            countrySettingsDomain
        )
        // Starts from the marketplace client just stored, then clears its interceptors so the
        // marketplace header and refresh interceptors do not carry over.
        val countrySettingsBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        countrySettingsBuilder.interceptors().clear()
        countrySettingsBuilder.networkInterceptors().clear()
        countrySettingsBuilder.addInterceptor(countrySettingsHeaderInterceptor)
        if (AppConfig.isDebugBuild()) {
            countrySettingsBuilder.addInterceptor(countrySettingsLogging)
            countrySettingsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // A fixed 30 seconds, whatever requestTimeout is in preferences.
        countrySettingsBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Overwrites the shared property again. After create returns, ApiClient.okHttpClient holds
        // this country settings client, and the next create call builds from it.
        ApiClient.okHttpClient = countrySettingsBuilder.build()
        val countrySettingsApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)

        // Combines country settings from the remote API with locally stored settings from the
        // shared preferences.
        val getAppCurrencyUseCase: GetAppCurrencyUseCase = GetAppCurrencyUseCase(
            CountriesRepositoryImpl(
                CountrySettingsRemoteDataSrcImpl(countrySettingsApi),
                LocalDataSourceImpl(preferences)
            )
        )
        // Needs no HTTP client. It gets its own AppPreferences and a Firestore cart data source,
        // with both wrapped by the same ResponseMapper-based coroutine provider.
        val changeQuantityUseCase = FirebaseChangeQuantityUseCase(
            firebaseRepository = FirebaseRepositoryImpl(
                remoteDataSource = SellerMapper(),
                localDataSource = LocalDataSourceImpl(AppPreferences(context)),
                sellerDataSource = FirestoreCartDataSource()
            ),
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )
        // Only the three use cases built above are passed; the Context is not.
        return SellerCartViewModel(
            sellerCartUseCase = useCase,
            getAppCurrencyUseCase = getAppCurrencyUseCase,
            changeProductQuantityUseCase = changeQuantityUseCase
        ) as T
    }

    /**
     * Application interceptor that replaces the whole header set of each request. Headers from the
     * original request survive only if buildHeaders, which receives that request, carries them
     * over.
     */
    class MarketplaceHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val sendDomainHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val forceFlag: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var original = chain.request()
            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token,
                        sendDomainHeader,
                        cacheTime,
                        apisCacheEnabled,
                        prefs,
                        forceFlag,
                        headerValue,
                        domain
                    )
                )
            original = requestBuilder.build()
            // Both flags must be true. For example, with sendDomainHeader false, as this file
            // constructs it, the URL is left unchanged even when caching is on.
            if (sendDomainHeader && apisCacheEnabled) {
                val url = original.url.newBuilder().addQueryParameter(
                    "X-DOMAIN",
                    domain.domainName()
                )
                    .build()
                original = original.newBuilder().url(url).build()
            }
            return chain.proceed(original)
        }
    }

    /**
     * Retries a request once with a renewed token when refreshOnUnauthorized is set. In this file
     * that is true only for the marketplace client.
     */
    class MarketplaceTokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val sendDomainHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val forceFlag: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // First attempt. Its response is kept for its status and request even after its body
            // is closed.
            var response = chain.proceed(request)
            // Both 401 and 403 count as unauthorized; any other status is returned untouched.
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // Closed before the refresh call. After this, only copies made with newBuilder
                    // and a fresh empty body are returned.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // When the refresh call itself returns the unauthorized code, that code is
                    // returned with an empty body and no retry is made.
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A null result or a missing token leaves newToken null. The first response's
                    // status is then returned with an empty body.
                    val refreshTokenResponse = result?.body() as RefreshTokenResponse?
                    newToken = refreshTokenResponse?.token
                } catch (e: Exception) {
                    // On any exception the first response's status is kept. For example, a 403
                    // comes back as 403 with an empty body.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // Storing the token before the headers are rebuilt makes the new value available
                // to buildHeaders, which receives prefs.
                if (newToken != null) {
                    // Store the renewed client token.
                    prefs.jwtToken = newToken
                    // Rebuilt from the request recorded on the first response, then given fresh
                    // headers from the same arguments the header interceptor uses.
                    request = response.request
                    request = request.newBuilder()
                        .headers(
                            ApiClient
                                .buildHeaders(
                                    request, token, sendDomainHeader,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    forceFlag,
                                    headerValue,
                                    domain,
                                )
                        )
                        .build()
                    // Only one retry is made. The retried response is returned whatever its
                    // status, so a second 401 is not refreshed again.
                    response = chain.proceed(request)
                } else {
                    // With no token, the closed body is replaced by an empty one, so callers read
                    // an empty body under the original status.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Same behaviour as the marketplace header interceptor. Here it is built with sendDomainHeader
     * false, so URLs are left as they are.
     */
    class CountrySettingsHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val sendDomainHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val forceFlag: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var original = chain.request()
            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token,
                        sendDomainHeader,
                        cacheTime,
                        apisCacheEnabled,
                        prefs,
                        forceFlag,
                        headerValue,
                        domain
                    )
                )
            original = requestBuilder.build()
            if (sendDomainHeader && apisCacheEnabled) {
                val url = original.url.newBuilder().addQueryParameter(
                    "X-DOMAIN",
                    domain.domainName()
                )
                    .build()
                original = original.newBuilder().url(url).build()
            }
            return chain.proceed(original)
        }
    }

    /**
     * Same retry flow as the marketplace refresh interceptor, apart from how it handles a failed
     * refresh.
     */
    class CountrySettingsTokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val sendDomainHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val forceFlag: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            var response = chain.proceed(request)
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    val refreshTokenResponse = result?.body() as RefreshTokenResponse?
                    newToken = refreshTokenResponse?.token
                } catch (e: Exception) {
                    // Execution continues after the exception with newToken still null. The else
                    // branch then returns the first response's status with an empty body, which is
                    // the same result the marketplace version gives by returning from its catch.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // Store the renewed client token.
                    prefs.jwtToken = newToken
                    request = response.request
                    request = request.newBuilder()
                        .headers(
                            ApiClient
                                .buildHeaders(
                                    request, token, sendDomainHeader,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    forceFlag,
                                    headerValue,
                                    domain,
                                )
                        )
                        .build()
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            // Either the untouched first response, its empty-bodied copy, or the single retried
            // response.
            return response
        }
    }
}
