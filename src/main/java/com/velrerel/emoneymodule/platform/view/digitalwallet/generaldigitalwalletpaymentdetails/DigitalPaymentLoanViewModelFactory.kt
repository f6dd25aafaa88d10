/*
 * Builds the view model for the digital wallet payment details screen by wiring two network stacks
 * by hand: one for loan payments and one for country settings. Each stack runs from an OkHttp
 * client through Retrofit, a remote data source and a repository to a use case. Both stacks write
 * their client into the shared ApiClient.client, and the second client is derived from the first
 * through newBuilder, so the order of the two blocks matters. Requests pass through a header
 * interceptor that replaces headers with those from ApiClient.buildHeaders. For the loan stack, a
 * refresh interceptor then reacts to 401 or 403 by calling ApiClient.refreshToken2, storing the
 * new token in preferences and retrying once.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.countries.data.CountriesRepositoryImpl
import app.emoney.loan.LoanPaymentUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentApiInterface
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentRemoteDataSrcImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import loanpayment.impl.LoanPaymentRepoImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import app.country.settings.CountryMobileCodeProvider

/**
 * Keeps only the context; each call to create builds fresh preferences, interceptors, clients,
 * repositories and use cases.
 */
class DigitalPaymentLoanViewModelFactory(
    private val appContext: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not read: the payment details view model is always returned, cast to T, so
     * callers must ask for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        //Loan Payment module
        //=======================================================================================
        val apiClient = ApiClient
        val context = appContext
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        // Cache flag and cache time are read once here, so a later change in preferences reaches
        // the interceptors only when create runs again.
        val cacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime

        // Interceptors
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            // The second assignment wins, so outside release builds the logger records full bodies
            // as well as headers.
            level = HttpLoggingInterceptor.Level.BODY
        }
        // One provider instance is shared by the header and refresh interceptors, so the first
        // request and its retry take their token from the same object.
        val alternateTokenProvider = AlternateBearerTokenProvider(context)

        //First login
        val headerInterceptor = HeaderInterceptor(
            token = alternateTokenProvider,
            isSecure = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = cacheEnabled,
            prefs = prefs,
            withTenant = false,
            tenantId = "",
            apiDomain = domain
        )

        // Token Refresh
        val tokenRefresh = TokenRefreshInterceptor(
            shouldRefresh = true,
            appContext = context,
            prefs = prefs,
            token = alternateTokenProvider,
            isSecure = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = cacheEnabled,
            withTenant = false,
            tenantId = "",
            apiDomain = domain
        )

        // 1) Client
        val client =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                // newBuilder copies the existing client's interceptors, so clearing them stops
                // header, refresh and logging interceptors from stacking up each time create runs;
                // pools, write timeout and other settings still carry over from the old client.
                interceptors().clear()
                networkInterceptors().clear()
                // ORDER: header/refresh first, then logging/stetho
                addInterceptor(headerInterceptor)
                // Added after the header interceptor, so it receives requests that already carry
                // rebuilt headers; its retry continues down the chain without passing the header
                // interceptor again, which is why it rebuilds headers itself.
                addInterceptor(tokenRefresh)
                // Value in seconds, applied to both read and connect below; for example a stored
                // 20 gives each a 20-second limit, while write and call timeouts keep what the
                // copied builder had.
                val timeout = prefs.emoneyRequestTimeout
                if (AppConfig.isNotRelease) {
                    addInterceptor(logging)
                    // As a network interceptor Stetho sees each request as it goes on the wire,
                    // after the header and refresh interceptors have run.
                    addNetworkInterceptor(StethoInterceptor())
                }
                readTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
            }.build()
        // 2) Persist client on manager
        apiClient.client = client
        // 3) Build Retrofit using apiClient.client
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
        // 4) Create services
        val loanPaymentService = retrofit.create(LoanPaymentApiInterface::class.java)

        // Retrofit keeps the client instance it was given, so the later reassignment of
        // ApiClient.client in the country block does not change which client this service uses.
        val loanPaymentRemoteDataSrc = LoanPaymentRemoteDataSrcImpl(
            loanPaymentApiInterface = loanPaymentService
        )

        // The local source gets its own AppPreferences instance rather than prefs; both are built
        // from the same context.
        val loanPaymentRepo = LoanPaymentRepoImpl(
            remoteDataSource = loanPaymentRemoteDataSrc,
            localDataSource = LocalDataSourceImpl(AppPreferences(appContext))
        )


        val loanPaymentUseCase = LoanPaymentUseCaseImpl(
            loanPaymentRepo = loanPaymentRepo,
            coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        )
        //=======================================================================================





        //Phone code module
        //=======================================================================================
        val context1 = appContext
        val domain1 = ApiDomain.VELREREL_DOMAIN
        val prefs1 = AppPreferences(context1)
        val cacheEnabled1 = prefs1.isApisCacheEnabled
        // Read again through a new preferences instance, so these match the loan block's values
        // unless preferences change between the two reads.
        val cacheTime1 = prefs1.cacheTime
        val logging1 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        // Unlike the loan block, this stack uses BearerTokenProvider and asks buildHeaders for
        // tenant headers, since withTenant is true below.
        val bearerToken  = BearerTokenProvider(context1)

        //First login
        val headerInterceptor1 = SecondaryHeaderInterceptor(
            token = bearerToken,
            isSecure = false,
            cacheTime = cacheTime1,
            isApisCacheEnabled = cacheEnabled1,
            prefs = prefs1,
            withTenant = true,
            tenantId = "",
            apiDomain = domain1
        )

        // Token Refresh
        SecondaryTokenRefreshInterceptor(
            shouldRefresh = false,
            appContext = context1,
            prefs = prefs1,
            token = bearerToken,
            isSecure = false,
            cacheTime = cacheTime1,
            isApisCacheEnabled = cacheEnabled1,
            withTenant = true,
            tenantId = "",
            apiDomain = domain1
        )

        // 1) Client
        val client1 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                // This builder starts from the loan client just stored in ApiClient.client, so the
                // copied loan interceptors must be cleared here; otherwise country requests would
                // also run the loan header and refresh interceptors.
                interceptors().clear()
                networkInterceptors().clear()
                // ORDER: header first, then logging/stetho
                addInterceptor(headerInterceptor1)
                if (AppConfig.isNotRelease) {
                    addInterceptor(logging1)
                    addNetworkInterceptor(StethoInterceptor())
                }
                // Fixed at 30 seconds, unlike the loan client, whose timeouts come from
                // preferences.
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }.build()
        // 2) Persist client on manager
        apiClient.client = client1
        // 3) Build Retrofit using apiClient.client
        val retrofit1 = Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
        // 4) Create services
        val service1 = retrofit1.create(CountrySettingsApiInterface::class.java)
        //Create RemoteDataSrc
        val countriesRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(api = service1)

        val iCountrySettingsRepo = CountriesRepositoryImpl(
            remoteDataSource = countriesRemoteDataSrc,
            localeDataSource = LocalDataSourceImpl(AppPreferences(appContext))
        )

        // The provider wraps the country repository and becomes the view model's second
        // constructor argument, after the loan use case.
        val countryMobileCodeUseCase = CountryMobileCodeProvider(iCountrySettingsRepo)
        //=======================================================================================


        return DigitalWalletPaymentDetailsViewModel(
            loanPaymentUseCase,
            countryMobileCodeUseCase
        ) as T
    }

    /**
     * Application interceptor that replaces the whole header set of each request with the one from
     * ApiClient.buildHeaders, so a header on the incoming request survives only if buildHeaders
     * carries it over from the request it receives. A null tenantId is passed on through orEmpty.
     */
    class HeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val withTenant: Boolean,
        private val tenantId: String?,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // 1) single source of truth
            val baseBuilder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original, token, isSecure, cacheTime, isApisCacheEnabled, prefs,
                    withTenant, tenantId.orEmpty(), apiDomain
                )
            )
            // 2) rebuild request (finish OkHttp3Instrumentation if applied)
            var request = if (baseBuilder is Request.Builder) {
                OkHttp3Instrumentation.build(baseBuilder)
            } else baseBuilder.build()

            // 3) add X-DOMAIN query parameter when secure + cache enabled
            if (isSecure && isApisCacheEnabled) {
                // addQueryParameter appends without removing an existing X-DOMAIN, so a request
                // already holding one would carry it twice; the factory passes isSecure false, so
                // its instances skip this block.
                val newUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build()
                val urlBuilder = request.newBuilder().url(newUrl)
                request = if (urlBuilder is Request.Builder) {
                    OkHttp3Instrumentation.build(urlBuilder)
                } else urlBuilder.build()
            }

            return chain.proceed(request)
        }
    }
    /**
     * Retries a request once with a fresh token when the first response is 401 or 403 and
     * shouldRefresh is true; the refresh call returns its result inline, on the thread running
     * this request.
     */
    class TokenRefreshInterceptor(
        private val shouldRefresh: Boolean,
        private val appContext: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val withTenant: Boolean,
        private val tenantId: String?,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val first = chain.proceed(chain.request())
            // For example a 401 or 403 goes on to the refresh, while a 200 or 404, or any code
            // when shouldRefresh is false, is returned untouched.
            if (!shouldRefresh || (first.code != 403 && first.code != 401)) return first

            var newToken: String? = null
            var errorBody: ResponseBody? = null
            try {
                // The body is copied into memory before first is closed, so it can still be
                // returned after the connection is released; closing first also frees that
                // connection before the refresh makes its own request.
                errorBody = first.peekBody(Long.MAX_VALUE)
                first.close()
                val refreshTokenResult = ApiClient.refreshToken2(appContext)
                if (refreshTokenResult?.code() == AuthErrorCodes.sessionExpired) {
                    // A refresh that reports session expiry ends the call here: the first
                    // response comes back with a copy of its body and its status code replaced by
                    // the session-expired code, and no retry is made.
                    return first.newBuilder().code(AuthErrorCodes.sessionExpired).body(errorBody).build()
                }
                newToken = (refreshTokenResult?.body() as? RefreshTokenResponse)?.token
            } catch (ex: Exception) { ex.printStackTrace() }

            // A null token covers three cases: the refresh threw, returned null, or returned a
            // payload that is not a RefreshTokenResponse. In each the 401/403 response is
            // returned with a copy of its body.
            if (newToken != null) {
                // The token is written to prefs before buildHeaders runs, and prefs is one of its
                // arguments, so the rebuilt headers can draw on the new value.
                prefs.jwtToken = newToken
                val req = first.request
                val baseBuilder = req.newBuilder().headers(
                    ApiClient.buildHeaders(
                        req, token, isSecure, cacheTime, isApisCacheEnabled, prefs,
                        withTenant, tenantId.orEmpty(), apiDomain
                    )
                )
                val finalReq = if (baseBuilder is Request.Builder) {
                    OkHttp3Instrumentation.build(baseBuilder)
                } else baseBuilder.build()

                // The retry runs the rest of the chain once and its response is returned whatever
                // its code, so a second 401 or 403 is passed back without another refresh.
                return chain.proceed(finalReq)
            }
            // errorBody stays null only when peekBody threw before copying, and in that case first
            // is returned as it was received.
            return errorBody?.let { first.newBuilder().body(it).build() } ?: first
        }
    }


    /**
     * Follows the same steps as HeaderInterceptor; the factory adds it to the country settings
     * client with withTenant true.
     */
    class SecondaryHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val withTenant: Boolean,
        private val tenantId: String?,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // 1) single source of truth
            val baseBuilder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original, token, isSecure, cacheTime, isApisCacheEnabled, prefs,
                    withTenant, tenantId.orEmpty(), apiDomain
                )
            )
            // 2) rebuild request (finish OkHttp3Instrumentation if applied)
            var request = if (baseBuilder is Request.Builder) {
                OkHttp3Instrumentation.build(baseBuilder)
            } else baseBuilder.build()

            // 3) add X-DOMAIN query parameter when secure + cache enabled
            if (isSecure && isApisCacheEnabled) {
                val newUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build()
                val urlBuilder = request.newBuilder().url(newUrl)
                request = if (urlBuilder is Request.Builder) {
                    OkHttp3Instrumentation.build(urlBuilder)
                } else urlBuilder.build()
            }

            return chain.proceed(request)
        }
    }
    /**
     * Differs from TokenRefreshInterceptor in keeping no copy of the error body: each outcome that
     * ends without a retry returns first with an empty body, and the session-expired case also
     * replaces the status code.
     */
    class SecondaryTokenRefreshInterceptor(
        private val shouldRefresh: Boolean,
        private val appContext: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val withTenant: Boolean,
        private val tenantId: String?,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val first = chain.proceed(chain.request())
            // With shouldRefresh false every response is returned here, before its body is
            // touched.
            if (!shouldRefresh || (first.code != 403 && first.code != 401)) return first

            var newToken: String? = null
            try {
                // first is closed without its body being read, so the original error payload is
                // lost before the empty body is set on the returned response.
                first.close()
                val refreshTokenResult = ApiClient.refreshToken2(appContext)
                if (refreshTokenResult?.code() == AuthErrorCodes.sessionExpired) {
                    return first.newBuilder().code(AuthErrorCodes.sessionExpired).body("".toResponseBody(null)).build()
                }
                newToken = (refreshTokenResult?.body() as? RefreshTokenResponse)?.token
            } catch (ex: Exception) { ex.printStackTrace() }

            if (newToken != null) {
                prefs.jwtToken = newToken
                val req = first.request
                val baseBuilder = req.newBuilder().headers(
                    ApiClient.buildHeaders(
                        req, token, isSecure, cacheTime, isApisCacheEnabled, prefs,
                        withTenant, tenantId.orEmpty(), apiDomain
                    )
                )
                val finalReq = if (baseBuilder is Request.Builder) {
                    OkHttp3Instrumentation.build(baseBuilder)
                } else baseBuilder.build()

                return chain.proceed(finalReq)
            }
            return first.newBuilder().body("".toResponseBody(null)).build()
        }
    }
}
