/*
 * Builds the whole dependency graph behind LoanPaymentPreviewViewModel each time a ViewModel is
 * requested: two use cases, each fed by a Retrofit API whose OkHttp client is rebuilt from the
 * global ApiClient.client. The loan payment client gets a header interceptor followed by a refresh
 * interceptor that retries once with a new token after a 401 or 403. The currency client gets only
 * a header interceptor. Both clients are written into ApiClient.client in turn, and each Retrofit
 * instance keeps the client that was current when it was built, so the order of the two blocks
 * decides which interceptors each API uses.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentApiInterface
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import java.util.concurrent.TimeUnit
import app.emoney.loan.LoanPaymentUseCaseImpl
import loanpayment.impl.LoanPaymentRepoImpl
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
import app.util.AuthErrorCodes

// =============================================================================
// ViewModel Factory
// =============================================================================

class LoanPaymentPreviewViewModelFactory(
    private val appContext: Context,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns a LoanPaymentPreviewViewModel cast to T; the cast is
     * unchecked, so a request for another ViewModel type is not rejected here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Shared by the local data sources of both use cases
        val localPreferences = AppPreferences(appContext)
        // A separate preferences instance supplies the loan payment client's cache flag, cache
        // time and request timeout, and it receives the refreshed JWT.
        val loanPaymentPreferences = AppPreferences(appContext)

        val loanPaymentDomain = ApiDomain.VELREREL_DOMAIN
        val cacheEnabled = loanPaymentPreferences.isApisCacheEnabled
        val cacheTime = loanPaymentPreferences.cacheTime

        val loanPaymentLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                // Level is assigned twice; the later BODY value is the one in effect, which logs
                // both headers and bodies.
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

        // The loan payment path uses AlternateBearerTokenProvider and the currency path uses
        // BearerTokenProvider; each provider goes to both the header interceptor and the refresh
        // interceptor of its own path.
        val loanPaymentTokenProvider = AlternateBearerTokenProvider(appContext)

        // With authEnabled false, the X-DOMAIN query parameter branch in AuthHeaderInterceptor
        // does not run for this client, whatever the cache flag is.
        val loanPaymentAuthInterceptor =
            AuthHeaderInterceptor(
                finalAuthToken = loanPaymentTokenProvider,
                authEnabled = false,
                cacheTime = cacheTime,
                cachingEnabled = cacheEnabled,
                prefs = loanPaymentPreferences,
                individual = false,
                tenantName = "",
                domain = loanPaymentDomain,
            )
        // refreshOnUnauthorized true turns on the single retry after a 401 or 403. The other
        // arguments match the auth interceptor's, so the retried request gets headers built the
        // same way.
        val loanPaymentTokenRefreshInterceptor =
            TokenRefreshInterceptor(
                refreshOnUnauthorized = true,
                context = appContext,
                prefs = loanPaymentPreferences,
                authTokenProvider = loanPaymentTokenProvider,
                authEnabled = false,
                cacheTime = cacheTime,
                cachingEnabled = cacheEnabled,
                individual = false,
                tenantName = "",
                domain = loanPaymentDomain,
            )

        // Starting from newBuilder keeps the current global client's other settings, such as its
        // connection pool, while the interceptor lists are replaced below. The result is stored
        // back into ApiClient.client and used by the Retrofit instance built next.
        ApiClient.client =
            (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                // Clearing first stops interceptors from an earlier client, including those this
                // method added on a previous call, from stacking up.
                interceptors().clear()
                networkInterceptors().clear()
                // Application interceptors run in the order they are added. Headers are therefore
                // set before the refresh interceptor sends the request, and its retry passes only
                // through the interceptors added after it.
                addInterceptor(loanPaymentAuthInterceptor)
                addInterceptor(loanPaymentTokenRefreshInterceptor)

                // Read from preferences and applied below, in seconds, to both the read and
                // connect timeouts.
                val timeout = loanPaymentPreferences.emoneyRequestTimeout

                // Logging and Stetho inspection are attached only in non-release builds. Logging
                // comes after the refresh interceptor, so it sees each attempt that interceptor
                // makes.
                if (AppConfig.isNotRelease) {
                    addInterceptor(loanPaymentLoggingInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }

                readTimeout(timeout, java.util.concurrent.TimeUnit.SECONDS)
                connectTimeout(timeout, java.util.concurrent.TimeUnit.SECONDS)
            }.build()

        // Retrofit keeps the client passed here, so this API goes on using the loan payment
        // interceptors even after ApiClient.client is replaced further down.
        val loanPaymentApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.marketplace.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(LoanPaymentApiInterface::class.java)

        val loanPaymentRemoteDataSource = LoanPaymentRemoteDataSrcImpl(loanPaymentApiInterface)
        val loanPaymentLocalDataSource = LocalDataSourceImpl(localPreferences)

        // The repository combines the remote source over this API with a local source on the
        // shared localPreferences.
        val loanPaymentRepository =
            LoanPaymentRepoImpl(
                remoteDataSource = loanPaymentRemoteDataSource,
                localDataSource = loanPaymentLocalDataSource,
            )

        val loanPaymentCoroutinesProvider = CoroutinesProviderImpl(ResponseMapper())

        val loanPaymentUseCase =
            LoanPaymentUseCaseImpl(
                loanPaymentRepo = loanPaymentRepository,
                coroutinesProvider = loanPaymentCoroutinesProvider,
            )

        // App Currency UseCase
        val appCurrencyPreferences = AppPreferences(appContext)
        // The currency path repeats the setup with its own preferences instance, taking the same
        // domain value as the loan payment path.
        val appCurrencyDomain = ApiDomain.VELREREL_DOMAIN
        val appCurrencyCacheEnabled = appCurrencyPreferences.isApisCacheEnabled
        val appCurrencyCacheTime = appCurrencyPreferences.cacheTime

        val appCurrencyLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

        val appCurrencyTokenProvider = BearerTokenProvider(appContext)

        // individual is true here and false on the loan payment path; in both cases the value only
        // travels into ApiClient.buildHeaders.
        val appCurrencyAuthInterceptor =
            DomainAuthHeaderInterceptor(
                finalAuthToken = appCurrencyTokenProvider,
                authEnabled = false,
                cacheTime = appCurrencyCacheTime,
                cachingEnabled = appCurrencyCacheEnabled,
                prefs = appCurrencyPreferences,
                individual = true,
                tenantName = "",
                domain = appCurrencyDomain,
            )
        // Created but never added to the client
        val appCurrencyTokenRefreshInterceptor =
            TokenRefreshRetryInterceptor(
                refreshOnUnauthorized = false,
                context = appContext,
                prefs = appCurrencyPreferences,
                authTokenProvider = appCurrencyTokenProvider,
                authEnabled = false,
                cacheTime = appCurrencyCacheTime,
                cachingEnabled = appCurrencyCacheEnabled,
                individual = true,
                tenantName = "",
                domain = appCurrencyDomain,
            )

        // This second rebuild starts from the client just built for loan payment, clears its
        // interceptors and replaces the global client. Later users of ApiClient.client therefore
        // get the currency setup, not the loan payment one.
        ApiClient.client =
            (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                // With only the header interceptor in place, a 401 or 403 on this client reaches
                // the caller unchanged.
                addInterceptor(appCurrencyAuthInterceptor)

                if (AppConfig.isNotRelease) {
                    addInterceptor(appCurrencyLoggingInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
                // A fixed 30 seconds rather than the preference timeout; because the builder came
                // from the loan payment client, these calls overwrite the values set there.
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }.build()

        val appCurrencyApi =
            Retrofit.Builder()
                .baseUrl("https://api.marketplace.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)

        // The currency use case gets its own repository, with a local source on the same
        // localPreferences as the loan payment one.
        val appCurrencyRemote = CountrySettingsRemoteDataSrcImpl(appCurrencyApi)
        val appCurrencyLocal = LocalDataSourceImpl(localPreferences)
        val appCurrencyRepo = CountriesRepositoryImpl(appCurrencyRemote, appCurrencyLocal)
        val appCurrencyUseCase = GetAppCurrencyUseCase(appCurrencyRepo)

        return LoanPaymentPreviewViewModel(
            loanPaymentUseCase = loanPaymentUseCase,
            getAppCurrencyUseCase = appCurrencyUseCase,
        ) as T
    }

    /**
     * Replaces every outgoing request's headers with the set from ApiClient.buildHeaders, using
     * this instance's fixed arguments, and may append a query parameter before passing the request
     * on.
     */
    private class AuthHeaderInterceptor(
        private val finalAuthToken: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cachingEnabled: Boolean,
        private val prefs: AppPreferences,
        private val individual: Boolean,
        private val tenantName: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // headers() replaces all of the request's headers with what buildHeaders returns, so a
            // header the caller set survives only if buildHeaders includes it.
            val requestBuilder =
                originalRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        finalAuthToken,
                        authEnabled,
                        cacheTime,
                        cachingEnabled,
                        prefs,
                        individual,
                        tenantName,
                        domain,
                    ),
                )
            var request = requestBuilder.build()

            // Add X-DOMAIN query parameter
            if (authEnabled && cachingEnabled) {
                // Runs only when authEnabled and cachingEnabled are both true; for example, true
                // and false leaves the URL as it was.
                val urlWithParam =
                    request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.getDomain())
                        .build()
                request = request.newBuilder().url(urlWithParam).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Sends the request and, when refreshOnUnauthorized is set and the answer is 401 or 403,
     * refreshes the token through ApiClient.refreshToken2. It then stores the new token in prefs
     * and sends the request once more with rebuilt headers.
     */
    private class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val authTokenProvider: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cachingEnabled: Boolean,
        private val individual: Boolean,
        private val tenantName: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)
            // The retried response is not checked again, so each request triggers at most one
            // refresh.
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                val newToken =
                    try {
                        // Closed before the refresh so the failed response's body is released.
                        // Every path below therefore swaps in a new body before returning this
                        // response.
                        response.close()
                        val result = ApiClient.refreshToken2(context)
                        // A refresh rejected with this code is passed on as the response code
                        if (result?.code() == AuthErrorCodes.refreshRejectedCode()) {
                            // Example: if refreshToken2 answers with the rejected code, the caller
                            // gets that code instead of the 401 or 403, with an empty body and the
                            // original headers.
                            return response.newBuilder().code(AuthErrorCodes.refreshRejectedCode()).body("".toResponseBody(null)).build()
                        }
                        // Extract the refreshed token from the result
                        (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception during the refresh returns the original 401 or 403 with an
                        // empty body and skips the retry.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                if (newToken != null) {
                    // Stored before the headers are rebuilt, so buildHeaders, which receives
                    // prefs, can pick up the new token.
                    prefs.jwtToken = newToken
                    // Built from response.request, the request as it reached this interceptor,
                    // which already carries the header interceptor's headers.
                    val newRequest =
                        response
                            .request
                            .newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    authTokenProvider,
                                    authEnabled,
                                    cacheTime,
                                    cachingEnabled,
                                    prefs,
                                    individual,
                                    tenantName,
                                    domain,
                                ),
                            ).build()
                    // The new request goes through the interceptors after this one, and its
                    // response is returned as it is, whatever its code.
                    response = chain.proceed(newRequest)
                } else {
                    // When there is no token, because the result was null or its body held none,
                    // the original code is kept and an empty body replaces the one closed above.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Uses the same header and query parameter logic as AuthHeaderInterceptor; here it serves the
     * currency client, built with individual true and BearerTokenProvider.
     */
    private class DomainAuthHeaderInterceptor(
        private val finalAuthToken: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cachingEnabled: Boolean,
        private val prefs: AppPreferences,
        private val individual: Boolean,
        private val tenantName: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder =
                originalRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        finalAuthToken,
                        authEnabled,
                        cacheTime,
                        cachingEnabled,
                        prefs,
                        individual,
                        tenantName,
                        domain,
                    ),
                )
            var request = requestBuilder.build()

            // Add X-DOMAIN query parameter
            if (authEnabled && cachingEnabled) {
                val urlWithParam =
                    request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.getDomain())
                        .build()
                request = request.newBuilder().url(urlWithParam).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Follows the same refresh-and-retry flow as TokenRefreshInterceptor, except that an exception
     * during the refresh yields a null token instead of an early return.
     */
    private class TokenRefreshRetryInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val authTokenProvider: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cachingEnabled: Boolean,
        private val individual: Boolean,
        private val tenantName: String,
        private val domain: ApiDomain,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                val newToken =
                    try {
                        response.close()
                        val result = ApiClient.refreshToken2(context)
                        // A refresh rejected with this code is passed on as the response code
                        if (result?.code() == AuthErrorCodes.refreshRejectedCode()) {
                            return response.newBuilder().code(AuthErrorCodes.refreshRejectedCode()).body("".toResponseBody(null)).build()
                        }
                        // Extract the refreshed token from the result
                        (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        // The null token falls through to the else branch below. That gives the
                        // same result as the other class's early return: the original code with an
                        // empty body.
                        e.printStackTrace()
                        null
                    }
                if (newToken != null) {
                    prefs.jwtToken = newToken
                    val newRequest =
                        response
                            .request
                            .newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    authTokenProvider,
                                    authEnabled,
                                    cacheTime,
                                    cachingEnabled,
                                    prefs,
                                    individual,
                                    tenantName,
                                    domain,
                                ),
                            ).build()
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
