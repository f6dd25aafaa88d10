/*
 * Builds an AddLoanAmountViewModel by wiring up its two use cases by hand, each on its own
 * Retrofit service and OkHttp client. It first builds a client with AuthHeaderInterceptor and a
 * refreshing TokenRefreshInterceptor, stores it in the shared ApiClient.client, and creates the
 * loan payment API from it. It then derives a second client from that one, adds only
 * DomainAuthHeaderInterceptor, overwrites ApiClient.client again, and creates the country settings
 * API for the currency use case. Retrofit keeps the client instance it was given, so each API uses
 * the client that was current when it was built. The refresh interceptors retry once with a new
 * token after a 401 or 403.
 */
package com.velrerel.emoneymodule.platform.view.loanpayment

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
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import loanpayment.impl.LoanPaymentRepoImpl
import app.emoney.loan.LoanPaymentUseCaseImpl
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
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

class AddLoanAmountViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: whatever class is requested, an AddLoanAmountViewModel is
     * returned through the unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Create the API Service
        val settingsPrefs = AppPreferences(context)
        val appDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val isCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        // The second assignment replaces the first, so the level in effect is BODY, which logs
        // headers and bodies.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val checkAlternateTokenauth = AlternateBearerTokenProvider(context)

        // Starts from the current shared client's settings when one exists, then clears both
        // interceptor lists so interceptors copied from it are not stacked a second time.
        val alternateOkClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        alternateOkClient.interceptors().clear()
        alternateOkClient.networkInterceptors().clear()
        // Added before TokenRefreshInterceptor, so the headers are already on the request when the
        // refresh interceptor proceeds with it and later reads response.request for the retry.
        alternateOkClient
            .addInterceptor(
                AuthHeaderInterceptor(
                    checkAlternateTokenauth,
                    false,
                    cacheTime,
                    isCacheEnabled,
                    appPreferences,
                    false,
                    "",
                    appDomain
                )
            )

        // This is the only interceptor in this factory constructed with refreshOnUnauthorized
        // true, so only the loan payment client retries after a token refresh.
        alternateOkClient.addInterceptor(
            TokenRefreshInterceptor(
                true,
                context,
                appPreferences,
                checkAlternateTokenauth,
                false,
                cacheTime,
                isCacheEnabled,
                false,
                "",
                appDomain
            )

        )

        // Timeout in seconds read from preferences and applied to both read and connect below; the
        // second client uses a fixed 30 instead.
        val timeout = appPreferences.emoneyRequestTimeout

        // Logging and Stetho inspection are added only in non-release builds, after the auth
        // interceptors, so the logged request already has its headers.
        if (AppConfig.isNotRelease) {
            alternateOkClient.addInterceptor(logging)
            alternateOkClient.addNetworkInterceptor(StethoInterceptor())
        }

        alternateOkClient
            .readTimeout(
                timeout,
                TimeUnit.SECONDS
            )
            .connectTimeout(
                timeout,
                TimeUnit.SECONDS
            )

        // Published to the shared ApiClient.client before the loan API is built, so the Retrofit
        // builder below receives this client.
        ApiClient.client =
            alternateOkClient.build()

        // Uses the same base URL and shared JSON converter as the country settings service further
        // down.
        val loanPaymentApi = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(LoanPaymentApiInterface::class.java)

        val loanPaymentRemoteDatSrc = LoanPaymentRemoteDataSrcImpl(loanPaymentApi)
        val settingsLocalDataSrc = LocalDataSourceImpl(settingsPrefs)

        val loanPaymentRepository = LoanPaymentRepoImpl(loanPaymentRemoteDatSrc, settingsLocalDataSrc)

        val mapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(mapper)
        val loanPaymentUseCase = LoanPaymentUseCaseImpl(loanPaymentRepository, coroutinesProvider)
        val prefs = AppPreferences(context)


        // These are the same preference values read earlier, read again through another
        // AppPreferences instance.
        val cacheTime6 = prefs.cacheTime
        val isCacheEnabled6 = prefs.isApisCacheEnabled
        val logging6 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }


        val bearerTokenProvider = BearerTokenProvider(context)
        // isDomainRequest is false, so the X-DOMAIN query parameter branch never runs for this
        // client; apiKeyRequired is true, unlike on the loan client.
        val domainBearerTokenProvider = DomainAuthHeaderInterceptor(
            token = bearerTokenProvider,
            isDomainRequest = false,
            cacheTime6,
            isCacheEnabled6,
            prefs,
            true,
            "",
            appDomain
        )
        val domainRetryInterceptor = DomainTokenRefreshInterceptor(
            refreshOnUnauthorized = false,
            context,
            prefs,
            bearerTokenProvider,
            isDomainRequest = false,
            cacheTime6,
            isCacheEnabled6,
            true,
            "",
            appDomain
        )


        // Derived from ApiClient.client, which at this point is the loan client built above.
        // Clearing the lists drops its auth, refresh and logging interceptors, while its other
        // settings carry over until the timeouts below override them.
        val Okclient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        Okclient.interceptors().clear()
        Okclient.networkInterceptors().clear()
        Okclient.addInterceptor(domainBearerTokenProvider)
        if (AppConfig.isNotRelease) {
            Okclient.addInterceptor(logging6) // to print out HTTP bodies
            Okclient.addNetworkInterceptor(StethoInterceptor())
        }

        Okclient.readTimeout(
            30,
            TimeUnit.SECONDS
        ).connectTimeout(
            30,
            TimeUnit.SECONDS
        )
        // Overwrites the shared client; loanPaymentApi keeps using the earlier client because
        // Retrofit was handed that instance.
        ApiClient.client = Okclient.build()

        val mainApiService = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)

        val mainRemoteDataSource = CountrySettingsRemoteDataSrcImpl(mainApiService)
        // The currency use case reads through this repository, which pairs the country settings
        // service with local settings.
        val mainSrcRepo = CountriesRepositoryImpl(mainRemoteDataSource, LocalDataSourceImpl(settingsPrefs))
        val getAppCurrencyUseCase =
            GetAppCurrencyUseCase(mainSrcRepo)

        return AddLoanAmountViewModel(loanPaymentUseCase, getAppCurrencyUseCase) as T
    }

    /**
     * Rewrites every outgoing request's headers from the constructor values.
     * Request.Builder.headers replaces all existing headers, so the request carries only what
     * ApiClient.buildHeaders returns for originalRequest.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainRequest: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val apiKeyRequired: Boolean,
        private val apiKey: String,
        private val appDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest, token, isDomainRequest,
                        cacheTime, isCacheEnabled, prefs, apiKeyRequired, apiKey, appDomain
                    )
                )

            var newRequest = builder.build()

            // If this is a domain request and caching is enabled, add X-DOMAIN to the URL
            if (isDomainRequest && isCacheEnabled) {
                // addQueryParameter appends rather than replaces, so a URL that already has
                // X-DOMAIN would get a second one.
                val newUrl = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", appDomain.domainName)
                    .build()

                newRequest = newRequest.newBuilder()
                    .url(newUrl)
                    .build()
            }

            return chain.proceed(newRequest)
        }
    }

    /**
     * Sends the request, and on a 401 or 403 with refreshOnUnauthorized set, refreshes the token,
     * stores it and retries once with rebuilt headers.
     */
    class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainRequest: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val apiKeyRequired: Boolean,
        private val apiKey: String,
        private val appDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            // Both 401 and 403 count as an expired token; with refreshOnUnauthorized false, every
            // response passes through unchanged.
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                val newToken = try {
                    // refreshToken2 hands back its result directly, so the interceptor has that
                    // result before it decides anything.
                    val result = ApiClient.refreshToken2(context)

                    // A failed refresh reaches the caller as the original response's metadata with
                    // its status replaced by the refresh-failure code and an empty body; the
                    // original is closed first.
                    if (result?.code() == AuthErrorCodes.tokenRefreshFailedCode()) {
                        response.close()
                        return response.newBuilder()
                            .code(AuthErrorCodes.tokenRefreshFailedCode()) // Set specific code for failure
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // A null result, body or token yields null, and the original 401/403 is then
                    // returned below without a retry. A body of another type throws
                    // ClassCastException, which the catch handles.
                    val data = (result?.body() as RefreshTokenResponse?)?.token
                    data
                } catch (e: Exception) {
                    // On any exception, the original response is closed and returned with its
                    // original status but an empty body, so callers see the 401/403 without the
                    // server's error text.
                    e.printStackTrace()
                    response.close()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    response.close() // Close the original response before the retry
                    // The new token is stored before the headers are rebuilt, and buildHeaders
                    // receives prefs as an argument.
                    prefs.jwtToken = newToken
                    // response.request is the request as it left this interceptor's chain call,
                    // already carrying the headers that AuthHeaderInterceptor added.
                    val retryRequest = response.request
                    val newRequest = retryRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                retryRequest, token, isDomainRequest,
                                cacheTime, isCacheEnabled, prefs, apiKeyRequired, apiKey, appDomain
                            )
                        )
                        .build()
                    // There is only one retry: the retried response is returned whatever its
                    // status, even another 401.
                    response = chain.proceed(newRequest)
                }
            }
            return response
        }
    }

    /**
     * Applies the same header rewrite and X-DOMAIN handling as AuthHeaderInterceptor; the factory
     * installs it on the country settings client.
     */
    class DomainAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainRequest: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val apiKeyRequired: Boolean,
        private val apiKey: String,
        private val appDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest, token, isDomainRequest,
                        cacheTime, isCacheEnabled, prefs, apiKeyRequired, apiKey, appDomain
                    )
                )

            var newRequest = builder.build()

            // If this is a domain request and caching is enabled, add X-DOMAIN to the URL
            if (isDomainRequest && isCacheEnabled) {
                val newUrl = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", appDomain.domainName)
                    .build()

                newRequest = newRequest.newBuilder()
                    .url(newUrl)
                    .build()
            }

            return chain.proceed(newRequest)
        }
    }

    /**
     * Follows the same flow as TokenRefreshInterceptor except when the refresh throws. There the
     * catch yields null, so the original 401/403 response is returned with its body still open.
     */
    class DomainTokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainRequest: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val apiKeyRequired: Boolean,
        private val apiKey: String,
        private val appDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                val newToken = try {
                    val result = ApiClient.refreshToken2(context)

                    if (result?.code() == AuthErrorCodes.tokenRefreshFailedCode()) {
                        response.close()
                        return response.newBuilder()
                            .code(AuthErrorCodes.tokenRefreshFailedCode()) // Set specific code for failure
                            .body("".toResponseBody(null))
                            .build()
                    }

                    val data = (result?.body() as RefreshTokenResponse?)?.token
                    data
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (newToken != null) {
                    // Closed before the retry, for the same reason as in TokenRefreshInterceptor.
                    response.close()
                    prefs.jwtToken = newToken
                    val retryRequest = response.request
                    val newRequest = retryRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                retryRequest, token, isDomainRequest,
                                cacheTime, isCacheEnabled, prefs, apiKeyRequired, apiKey, appDomain
                            )
                        )
                        .build()
                    // As in TokenRefreshInterceptor, the single retried response is returned
                    // whatever its status.
                    response = chain.proceed(newRequest)
                }
            }
            return response
        }
    }

}
