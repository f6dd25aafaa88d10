/*
 * Builds the payment-method token view model by wiring two Retrofit stacks by hand on the shared
 * ApiClient. The first OkHttp client carries only header injection and backs the country-settings
 * API that yields the app currency. The second client replaces it with a domain header interceptor
 * plus a token-refresh interceptor and backs the payment-methods API used for polling. Both
 * clients are written to ApiClient.client in turn, so order matters: each Retrofit instance
 * captures whichever client is present when it is built.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.cashin2.PaymentMethodsRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsRemoteDataSrcImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.network.ApiClient
import app.settings3.AppConfig
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.local.settings.LocalDataSourceImpl
import payment.usecase.PaymentMethodsUseCaseImpl
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 0)
class PaymentMethodTokenViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Replaces every outgoing request's headers with those from ApiClient.buildHeaders. When
     * authorize and cacheEnabled are both true, it also appends an X-DOMAIN query parameter
     * holding domain.value. It never looks at the response.
     */
    class HeaderAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authorize: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val secure: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            request = request.newBuilder().headers(ApiClient.buildHeaders(
                request, token, authorize, cacheTime, cacheEnabled, prefs, secure, extra, domain
            )).build()
            // create passes authorize false, so there this branch is skipped and the URL is left
            // untouched.
            if (authorize && cacheEnabled) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Sends the request once and, on a 401 or 403 with retryOnUnauthorized set, refreshes the JWT
     * and replays the request with rebuilt headers. If the refresh reports the token-expired code,
     * that code is returned with an empty body. If a new token arrives, the retried response is
     * returned. A 401 on the retry is returned as is, so there is at most one retry and no loop.
     */
    class TokenRefreshInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authorize: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val secure: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var newToken: String? = null
            var response: Response = chain.proceed(chain.request())
            // Check if token refresh logic should be performed
            if (this.retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                try {
                    // The first response is closed before the refresh call so its connection is
                    // released. Any response returned after this point without a retry has an empty
                    // body.
                    response.close()
                    // A null result skips both checks below and leaves newToken null.
                    val result = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.tokenExpiredCode) {
                        // Built from the already closed response, so the caller sees the
                        // token-expired code instead of 401 or 403, with the original request
                        // still attached.
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    if (result != null) {
                        newToken = (result.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    // A failed refresh is swallowed. newToken stays null and the original status is
                    // returned with an empty body.
                    e.printStackTrace()
                }
                // Check if authentication was successful
                if (newToken != null) {
                    // The token is saved to prefs before buildHeaders runs, and buildHeaders
                    // receives that same prefs instance.
                    prefs.jwtToken = newToken
                    // response.request is the request as it reached this interceptor, so the retry
                    // goes to the same URL with the same method and body.
                    val newRequest = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                token,
                                authorize,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                secure,
                                extra,
                                domain
                            )
                        )
                        .build()
                    response = chain.proceed(newRequest)
                } else {
                    // Reached when the refresh returned null, or a body without a token. The
                    // status stays 401 or 403, and the unreadable closed body is swapped for an
                    // empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Applies the same header and X-DOMAIN logic as HeaderAuthInterceptor. In create it serves the
     * payment-methods client, with the alternate token provider and secure set to false.
     */
    class DomainAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authorize: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val secure: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            request = request.newBuilder().headers(ApiClient.buildHeaders(
                request, token, authorize, cacheTime, cacheEnabled, prefs, secure, extra, domain
            )).build()
            if (authorize && cacheEnabled) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }


    /**
     * Follows the same refresh-and-retry flow as TokenRefreshInterceptor, except that an exception
     * during the refresh returns at once instead of falling through to the token check.
     */
    class DomainTokenRefreshInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authorize: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val secure: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var newToken: String? = null
            var response: Response = chain.proceed(chain.request())
            // Check if token refresh logic should be performed
            if (this.retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.tokenExpiredCode) {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                    if (result != null) {
                        newToken = (result.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The result matches the no-token path below: the original status with an
                    // empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // Check if authentication was successful
                if (newToken != null) {
                    prefs.jwtToken = newToken
                    val newRequest = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                token,
                                authorize,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                secure,
                                extra,
                                domain
                            )
                        )
                        .build()
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
    /**
     * Every call builds the whole dependency graph afresh. modelClass is not checked; the result
     * is always a PaymentMethodTokenViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClientRx = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context!!)
        val appCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.HEADERS
        logger.level = HttpLoggingInterceptor.Level.BODY
        // This default provider backs the first client; the second client uses
        // AlternateBearerTokenProvider instead.
        val bearerTokenProvider = BearerTokenProvider(context!!)
        val headerAuthInterceptor = HeaderAuthInterceptor(
            bearerTokenProvider, false, cacheTime, appCacheEnabled,
            appPreferences, true, "",
            domain
        )
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            false, context!!, appPreferences,
            bearerTokenProvider,
            false, cacheTime, appCacheEnabled,
            true, "",
            domain
        )
        (apiClientRx.client?.newBuilder() ?: OkHttpClient.Builder())
            .apply {
                // Starting from the shared client keeps its other settings. Clearing both
                // interceptor lists drops anything added by an earlier create call, so the lists
                // hold only what is added here.
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor)
                // The body-level logger and Stetho are attached only when AppConfig reports debug
                // mode.
                if (AppConfig.isDebugMode()) {
                    addInterceptor(logger)
                    addNetworkInterceptor(StethoInterceptor())
                }
                // A fixed 30 seconds for both read and connect, whereas the second client takes
                // its timeout from preferences.
                val timeout: Long = 30
                readTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
            }.build()
            .also { apiClientRx.client = it }

        // Captures the first client, the one now in ApiClient.client, before the second block
        // overwrites it.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClientRx.client)
            .addConverterFactory(apiClientRx.jsonConverterFactory)
            .build()

        val countrySettingsApiInterface = retrofit.create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)
        val appPrefs = AppPreferences(context)
        val countriesLocalDataSrc = LocalDataSourceImpl(appPrefs)
        // The currency comes from a repository that combines the remote country-settings source
        // with a preference-backed local source.
        val countriesRepositoryImpl = CountriesRepositoryImpl(countrySettingsRemoteDataSrc, countriesLocalDataSrc)
        val getCurrencyUseCase = GetAppCurrencyUseCase(countriesRepositoryImpl)

        val domain_2 = ApiDomain.VELREREL_DOMAIN
        // The second client gets its own preferences and logger instances, read from the same
        // context as the first.
        val appPreferences_2 = AppPreferences(context!!)
        val appCacheEnabled_2 = appPreferences_2.isApisCacheEnabled
        val cacheTime_2 = appPreferences_2.cacheTime
        val logger_2 = HttpLoggingInterceptor()
        logger_2.level = HttpLoggingInterceptor.Level.HEADERS
        logger_2.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider_2 = AlternateBearerTokenProvider(context!!)

        val domainAuthInterceptor = DomainAuthInterceptor(
            bearerTokenProvider_2, false, cacheTime_2, appCacheEnabled_2,
            appPreferences_2, false, "",
            domain_2
        )
        // Both of this client's interceptors pass secure false to buildHeaders, and this one
        // retries on 401 or 403.
        val domainTokenRefreshInterceptor = DomainTokenRefreshInterceptor(
            true, context!!, appPreferences_2,
            bearerTokenProvider_2,
            false, cacheTime_2, appCacheEnabled_2,
            false, "",
            domain_2
        )
        (apiClientRx.client?.newBuilder() ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                // Order matters: the auth interceptor runs first, so the refresh interceptor
                // proceeds with headers already set and rebuilds them from that request on retry.
                // The logger added after both sees the final headers, and each retried request
                // too.
                addInterceptor(domainAuthInterceptor)
                addInterceptor(domainTokenRefreshInterceptor)
                // Interpreted as seconds; for example, a stored 60 gives 60-second read and
                // connect timeouts.
                val timeout: Long = appPreferences_2.emoneyRequestTimeout
                if (AppConfig.isDebugMode()) {
                    addInterceptor(logger_2)
                    addNetworkInterceptor(StethoInterceptor())
                }
                readTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
            }.build()
            .also { apiClientRx.client = it }

        // Captures the second client, which also stays in ApiClient.client after create returns.
        val retrofitSettings = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(apiClientRx.client)
            .addConverterFactory(apiClientRx.jsonConverterFactory)
            .build()

        // Payment-methods chain: the API interface feeds a remote source, then a repository, then
        // a use case that also takes a coroutine provider built on ResponseMapper.
        val paymentMethodsApiInterface = retrofitSettings.create(PaymentMethodsApiInterface::class.java)
        val paymentMethodsRemoteDataSource = PaymentMethodsRemoteDataSrcImpl(paymentMethodsApiInterface)
        val paymentMethodsRepository = PaymentMethodsRepoImpl(paymentMethodsRemoteDataSource)
        val responseMapper = ResponseMapper()
        val coroutineProvider = CoroutinesProviderImpl(responseMapper)
        val cashInPaymentMethodsUseCase = PaymentMethodsUseCaseImpl(paymentMethodsRepository, coroutineProvider)

        return PaymentMethodTokenViewModel(getCurrencyUseCase, cashInPaymentMethodsUseCase) as T
    }
}
