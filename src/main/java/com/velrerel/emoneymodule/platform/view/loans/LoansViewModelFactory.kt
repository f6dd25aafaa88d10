/*
 * Builds a LoansViewModel from three use cases, each backed by a Retrofit API over an OkHttp
 * client assembled in its own run block inside create. Each block starts from whatever
 * ApiClient.client holds at that moment and strips its interceptors. It then adds an auth-header
 * interceptor (plus a token-refresh interceptor in the first two blocks), sets timeouts and writes
 * the new client back to ApiClient.client, so the blocks run in the order shown and leave the
 * global holding the currency client. The nested header interceptors attach headers from
 * ApiClient.buildHeaders. On a 401 or 403, the refresh interceptors call ApiClient.refreshToken2,
 * store the new token in prefs.jwtToken and replay the request once.
 */
package com.velrerel.emoneymodule.platform.view.loans

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.loan.LoanPaymentUseCaseImpl
import app.emoney.loans.LoansUseCaseImpl
import app.loans.data.LoansRepositoryImpl
import app.loans.mapper.LoansDetailsMapper
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.coroutines2.ResponseMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentApiInterface
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.loans.listing.LoansApiInterface
import com.velrerel.emoneymodule.core.data.remote.loans.listing.LoansRemoteDataSrcImpl
import loanpayment.impl.LoanPaymentRepoImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * The factory keeps only the Context; create uses it for preferences, token providers and the
 * token refresh call, and builds fresh clients and use cases each time it runs.
 */
class LoansViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: every call returns a LoansViewModel, and because the cast to T is
     * unchecked, a caller asking for another ViewModel type gets a ClassCastException only where
     * it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {

        // ---------- LoansUseCase ----------
        val loansUseCase = run {

            // The domain reaches the interceptors only, where it feeds ApiClient.buildHeaders and
            // the X-DOMAIN query parameter.
            val domain = ApiDomain.VELREREL_DOMAIN
            val appPrefs = AppPreferences(context)
            // Both cache values are copied into the interceptors as plain values, so later
            // preference changes are not seen until create runs again.
            val isCache = appPrefs.isApisCacheEnabled
            val cacheTime = appPrefs.cacheTime
            // The second assignment replaces the first, so BODY is the level in effect, logging
            // headers and bodies.
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            // One provider instance is shared by the header and refresh interceptors, so both
            // build headers from the same token source.
            val tokenProvider = AlternateBearerTokenProvider(context)

            // isDomainAuth is false here, so the X-DOMAIN query branch inside the interceptor is
            // not taken for this client.
            val authInterceptor = AuthHeaderInterceptor(
                tokenProvider,
                false,
                cacheTime,
                isCache,
                appPrefs,
                false,
                "",
                domain
            )

            // refreshEnabled is true, so 401 and 403 responses on the loans API go through the
            // refresh-and-retry path.
            val tokenRefreshInterceptor = TokenRefreshInterceptor(
                true,
                context,
                appPrefs,
                tokenProvider,
                false,
                cacheTime,
                isCache,
                false,
                "",
                domain
            )

            // On first use ApiClient.client is null and a default builder is used; otherwise
            // newBuilder copies the existing client's settings and shares its connection pool and
            // dispatcher.
            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()

            // The inherited builder still carries the previous client's interceptors; without
            // clearing, each block would stack another auth and refresh interceptor on top of the
            // last one's.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()

            // Application interceptors run in the order added, so the header interceptor runs
            // first and the refresh interceptor sees the already-headered request, which it reuses
            // for the retry.
            builder.addInterceptor(authInterceptor)
            builder.addInterceptor(tokenRefreshInterceptor)

            // The preference value is read as seconds for both read and connect timeouts, e.g. 45
            // gives 45 s each; the write timeout keeps whatever the inherited builder had.
            val timeout = appPrefs.emoneyRequestTimeout
            val unit = TimeUnit.SECONDS

            // Added after the refresh interceptor, the logger sits closest to the network among
            // application interceptors and so logs both the first attempt and any retry.
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(timeout, unit)
            builder.connectTimeout(timeout, unit)

            // Retrofit below captures this client instance, so later reassignments of
            // ApiClient.client by the following blocks do not change the loans API's client.
            ApiClient.client = builder.build()

            val loansApi = Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(LoansApiInterface::class.java)

            // Data flows API → remote data source → repository (with the details mapper) → use
            // case.
            val loansRemote = LoansRemoteDataSrcImpl(loansApi)
            val loansMapper = LoansDetailsMapper()
            val loansRepository =
                LoansRepositoryImpl(loansRemote, loansMapper)

            // CoroutinesProviderImpl wraps a ResponseMapper.
            LoansUseCaseImpl(
                loansRepository,
                CoroutinesProviderImpl(ResponseMapper())
            )
        }

        // ---------- LoanPaymentUseCase ----------
        val loanPaymentUseCase = run {

            // Same construction as the loans block but with the Domain* interceptor classes; its
            // builder starts from the client the loans block just stored, and only non-interceptor
            // settings carry over after clearing.
            val domain = ApiDomain.VELREREL_DOMAIN
            val appPrefs = AppPreferences(context)
            val isCache = appPrefs.isApisCacheEnabled
            val cacheTime = appPrefs.cacheTime

            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            // A new provider instance, not shared with the loans block.
            val tokenProvider = AlternateBearerTokenProvider(context)

            // isDomainAuth is again false, so no X-DOMAIN query parameter is added for the payment
            // API.
            val authInterceptor = DomainAuthHeaderInterceptor(
                tokenProvider,
                false,
                cacheTime,
                isCache,
                appPrefs,
                false,
                "",
                domain
            )

            // refreshEnabled is true, so payment calls returning 401 or 403 are refreshed and
            // retried once.
            val tokenRefreshInterceptor = DomainTokenRefreshInterceptor(
                true,
                context,
                appPrefs,
                tokenProvider,
                false,
                cacheTime,
                isCache,
                false,
                "",
                domain
            )

            // Here ApiClient.client is non-null, since the loans block has just assigned it.
            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()

            // Removes the loans block's interceptors that came along with newBuilder.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()

            builder.addInterceptor(authInterceptor)
            builder.addInterceptor(tokenRefreshInterceptor)

            // Same seconds-based timeout preference as the loans client.
            val timeout = appPrefs.emoneyRequestTimeout
            val unit = TimeUnit.SECONDS

            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(timeout, unit)
            builder.connectTimeout(timeout, unit)

            // The payment API captures this client; the global is overwritten again by the
            // currency block.
            ApiClient.client = builder.build()

            val loanApi = Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(LoanPaymentApiInterface::class.java)

            val loanRemote =
                LoanPaymentRemoteDataSrcImpl(loanApi)

            // The repository receives a separate LocalDataSourceImpl over its own AppPreferences
            // instance.
            val local =
                LocalDataSourceImpl(AppPreferences(context))

            LoanPaymentUseCaseImpl(
                LoanPaymentRepoImpl(loanRemote, local),
                CoroutinesProviderImpl(ResponseMapper())
            )
        }
// ---------- CountrySettings / Currency ----------
        val currencyUseCase = run {

            // This block builds no domain value of its own and passes ApiDomain.VELREREL_DOMAIN
            // directly; it uses BearerTokenProvider rather than the alternate provider.
            val appPrefs = AppPreferences(context)
            val isCache = appPrefs.isApisCacheEnabled
            val cacheTime = appPrefs.cacheTime

            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            val bearerTokenProvider =
                BearerTokenProvider(context)

            // isLoanFlow is true here, unlike the other two header interceptors; isDomainAuth is
            // false, so no X-DOMAIN parameter is added.
            val loanInterceptor =
                LoanAuthHeaderInterceptor(
                    bearerTokenProvider,
                    false,
                    cacheTime,
                    isCache,
                    appPrefs,
                    true,
                    "",
                    ApiDomain.VELREREL_DOMAIN
                )

            // Built but never attached to the client below.
            val refreshInterceptor =
                LoanTokenRefreshInterceptor(
                    false,
                    context,
                    appPrefs,
                    bearerTokenProvider,
                    false,
                    cacheTime,
                    isCache,
                    true,
                    "",
                    ApiDomain.VELREREL_DOMAIN
                )

            // Starts from the payment client stored just above.
            val builder =
                ApiClient.client?.newBuilder()
                    ?: OkHttpClient.Builder()

            // Drops the payment block's auth and refresh interceptors.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()

            // Only the header interceptor is attached, so a 401 or 403 from the country settings
            // API reaches the remote data source unchanged, with no refresh or retry.
            builder.addInterceptor(loanInterceptor)

            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            // Fixed 30-second read and connect timeouts are used here instead of the
            // request-timeout preference.
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.connectTimeout(30, TimeUnit.SECONDS)

            // After create returns, ApiClient.client is this client, with only the loan header
            // interceptor and 30 s timeouts; any other code reading ApiClient.client gets it.
            ApiClient.client = builder.build()

            val api =
                Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .client(ApiClient.client)
                    .addConverterFactory(ApiClient.jsonConverterFactory)
                    .build()
                    .create(CountrySettingsApiInterface::class.java)

            // The remote and local sources feed CountriesRepositoryImpl, which
            // GetAppCurrencyUseCase wraps.
            val remote =
                CountrySettingsRemoteDataSrcImpl(api)

            val local =
                LocalDataSourceImpl(AppPreferences(context))

            GetAppCurrencyUseCase(
                CountriesRepositoryImpl(remote, local)
            )
        }
        // The three use cases are handed to the ViewModel in a fixed positional order: loans, loan
        // payment, currency.
        return LoansViewModel(
            loansUseCase,
            loanPaymentUseCase,
            currencyUseCase
        ) as T
    }
    /**
     * Adds headers from ApiClient.buildHeaders to every request on the loans client and optionally
     * appends an X-DOMAIN query parameter; all inputs are fixed at construction.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            // The original request from the chain is the base; everything is derived from it.
            val original = chain.request()

            // buildHeaders receives the original request plus every constructor value, including
            // prefs, so header contents depend on its logic and current preference values.
            val headers = ApiClient.buildHeaders(
                original,
                token,
                isDomainAuth,
                cacheTime,
                apisCacheEnabled,
                prefs,
                isLoanFlow,
                sessionId,
                domain
            )

            // Request.Builder.headers replaces the whole header set, so any header on the original
            // survives only if buildHeaders includes it.
            val request =
                original.newBuilder()
                    .headers(headers)
                    .build()

            // The domain goes into the URL, not a header, and only when both isDomainAuth and
            // apisCacheEnabled are true; with either false the headered request passes unchanged.
            val finalRequest =
                if (isDomainAuth && apisCacheEnabled) {
                    request.newBuilder()
                        .url(
                            request.url.newBuilder()
                                .addQueryParameter(
                                    "X-DOMAIN",
                                    domain.value
                                )
                                .build()
                        ).build()
                } else request

            // Passes the request on to the next interceptor, which on this client is
            // TokenRefreshInterceptor.
            return chain.proceed(finalRequest)
        }
    }

    /**
     * Lets a request through, and on a 401 or 403 refreshes the token through
     * ApiClient.refreshToken2, saves it in prefs and replays the request once with rebuilt
     * headers.
     */
    class TokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            // The call is made first; refresh logic runs only on the response.
            var response = chain.proceed(chain.request())

            // With refresh disabled every response, including 401 and 403, is returned as is.
            if (!refreshEnabled) return response

            if (
                response.code == 403 ||
                response.code == 401
            ) {

                var newToken: String? = null

                try {
                    // Closing the failed response before the refresh call releases its body and
                    // connection.
                    response.close()

                    // A null result leaves newToken null, so the empty-body return below is taken.
                    val refreshed =
                        ApiClient.refreshToken2(context)

                    // If the refresh reports the refresh error code, the caller gets that code in
                    // place of the 401 or 403, with an empty body.
                    if (
                        refreshed?.code() ==
                        AuthErrorCodes.refreshErrorCode()
                    ) {
                        return response.newBuilder()
                            .code(
                                AuthErrorCodes.refreshErrorCode()
                            ).body("".toResponseBody(null)).build()
                    }

                    // A body that is not a RefreshTokenResponse throws here and lands in the catch
                    // below; a null body or token leaves newToken null.
                    newToken =
                        (refreshed?.body() as RefreshTokenResponse?)
                            ?.token

                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // Only a non-null token leads to a retry; there is no second refresh attempt.
                if (newToken != null) {
                    // The token is stored before the retry headers are built, and the same prefs
                    // object is passed to buildHeaders.
                    prefs.jwtToken = newToken

                    // The retry starts from response.request, the request this interceptor
                    // forwarded, which already carries the header interceptor's changes, and gets
                    // a freshly built header set.
                    val retry =
                        response.request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    token,
                                    isDomainAuth,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    isLoanFlow,
                                    sessionId,
                                    domain
                                )
                            ).build()

                    // The retry goes onward down the chain, not back through this interceptor, so
                    // a second 401 or 403 is returned to the caller as is.
                    response = chain.proceed(retry)
                } else {
                    // No token was obtained: the original 401 or 403 status is returned with an
                    // empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Attaches headers from ApiClient.buildHeaders to each request on the loan payment client,
     * with the same optional X-DOMAIN query parameter as AuthHeaderInterceptor.
     */
    class DomainAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            val original = chain.request()

            // Headers come from buildHeaders with this interceptor's fixed inputs.
            val headers = ApiClient.buildHeaders(
                original,
                token,
                isDomainAuth,
                cacheTime,
                apisCacheEnabled,
                prefs,
                isLoanFlow,
                sessionId,
                domain
            )

            val request =
                original.newBuilder()
                    .headers(headers)
                    .build()

            // Taken only when isDomainAuth and apisCacheEnabled are both true; the payment client
            // passes false, so the request goes on unchanged.
            val finalRequest =
                if (isDomainAuth && apisCacheEnabled) {
                    request.newBuilder()
                        .url(
                            request.url.newBuilder()
                                .addQueryParameter(
                                    "X-DOMAIN",
                                    domain.value
                                )
                                .build()
                        ).build()
                } else request

            return chain.proceed(finalRequest)
        }
    }

    /**
     * Refresh-and-retry for the loan payment client, with one retry per 401 or 403.
     */
    class DomainTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            var response = chain.proceed(chain.request())

            // Folding refreshEnabled into the status check has the same effect as an early return:
            // with refresh off, any response passes through.
            if (
                refreshEnabled &&
                (response.code == 403 ||
                        response.code == 401)
            ) {

                var newToken: String? = null

                try {
                    // Releases the failed response before the refresh call.
                    response.close()

                    val refreshed =
                        ApiClient.refreshToken2(context)

                    // A refresh error code replaces the original status in the returned response.
                    if (
                        refreshed?.code() ==
                        AuthErrorCodes.refreshErrorCode()
                    ) {
                        return response.newBuilder()
                            .code(
                                AuthErrorCodes.refreshErrorCode()
                            ).body("".toResponseBody(null)).build()
                    }

                    newToken =
                        (refreshed?.body() as RefreshTokenResponse?)
                            ?.token

                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // A token triggers one retry; null falls to the empty-body return.
                if (newToken != null) {
                    prefs.jwtToken = newToken

                    // Headers are rebuilt from the request this interceptor forwarded, after the
                    // new token is saved.
                    val retry =
                        response.request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    token,
                                    isDomainAuth,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    isLoanFlow,
                                    sessionId,
                                    domain
                                )
                            ).build()

                    // The retried response is returned whatever its status.
                    response = chain.proceed(retry)
                } else {
                    // The original status comes back with an empty body, because the real body is
                    // already closed.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
    /**
     * Header interceptor for the currency client, built here with BearerTokenProvider and
     * isLoanFlow true; same header replacement and optional X-DOMAIN parameter as the other two
     * header interceptors.
     */
    class LoanAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            val original = chain.request()

            // As with the other header interceptors, the resulting set fully replaces the original
            // request's headers.
            val headers = ApiClient.buildHeaders(
                original,
                token,
                isDomainAuth,
                cacheTime,
                apisCacheEnabled,
                prefs,
                isLoanFlow,
                sessionId,
                domain
            )

            val requestBuilder =
                original.newBuilder()
                    .headers(headers)

            val request = requestBuilder.build()

            // With isDomainAuth false, as constructed in create, the headered request is forwarded
            // unchanged.
            val finalRequest =
                if (isDomainAuth && apisCacheEnabled) {
                    request.newBuilder()
                        .url(
                            request.url.newBuilder()
                                .addQueryParameter(
                                    "X-DOMAIN",
                                    domain.value
                                )
                                .build()
                        )
                        .build()
                } else {
                    request
                }

            // On the currency client this is the only application interceptor besides the
            // debug-only logger, so the request goes straight on from here.
            return chain.proceed(finalRequest)
        }
    }

    /**
     * Refresh-and-retry interceptor with the same parameters as the other two; create builds one
     * with refreshEnabled false.
     */
    class LoanTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainAuth: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val isLoanFlow: Boolean,
        private val sessionId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(
            chain: Interceptor.Chain
        ): Response {

            var response = chain.proceed(chain.request())

            // With refreshEnabled false, as constructed in create, every response returns here.
            if (!refreshEnabled) return response

            if (
                response.code == 403 ||
                response.code == 401
            ) {

                var newToken: String? = null

                try {

                    // Releases the failed response before the refresh call.
                    response.close()

                    val result =
                        ApiClient.refreshToken2(context)

                    // A refresh error code replaces the original status, with an empty body.
                    if (
                        result?.code() ==
                        AuthErrorCodes.refreshErrorCode()
                    ) {
                        return response.newBuilder()
                            .code(
                                AuthErrorCodes.refreshErrorCode()
                            )
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // The cast throws for a body of another type; a null result, body or token
                    // leaves newToken null.
                    newToken =
                        (result?.body() as RefreshTokenResponse?)
                            ?.token

                } catch (e: Exception) {
                    // The catch does not return; newToken is still null, so control reaches the
                    // empty-body return below with the same outcome as the other refresh
                    // interceptors.
                    e.printStackTrace()
                }

                if (newToken != null) {

                    // Stored before the retry headers are built, with the same prefs passed to
                    // buildHeaders.
                    prefs.jwtToken = newToken

                    val retryRequest =
                        response.request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    response.request,
                                    token,
                                    isDomainAuth,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    isLoanFlow,
                                    sessionId,
                                    domain
                                )
                            )
                            .build()

                    // One retry only; its response is returned whatever its status.
                    response = chain.proceed(retryRequest)
                } else {
                    // The original 401 or 403 status is returned with an empty body in place of
                    // the closed one.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
}
