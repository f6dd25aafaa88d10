/*
 * Builds a DigitalPaymentViewModel by wiring its whole dependency chain by hand each time create
 * is called. The factory copies ApiClient's current OkHttp client, rebuilds it, stores it back
 * through setClient, and hands it to a Retrofit instance that serves OrderDigitalPriceApi.
 * Outgoing requests pass through AuthHeaderInterceptor, which rewrites their headers, then through
 * logging and Stetho in non-release builds. Results travel through
 * OrderDigitalPaymentRemoteDataSourceImpl and DigitalPriceRepository, which also uses a local
 * preferences source, into GetDigitalPriceLimitUseCase, the view model's only constructor
 * argument. TokenRefreshInterceptor holds the logic for retrying a call after a token refresh on
 * 401 or 403.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.orderdigitalpayment.OrderDigitalPaymentRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.orderdigitalpayment.OrderDigitalPriceApi
import app.settings3.AppConfig
import app.util.AuthErrorCodes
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
import kg.DigitalPriceRepository
import retrofit2.Retrofit
import usecase.GetDigitalPriceLimitUseCase
import java.util.concurrent.TimeUnit

/**
 * Holds only the Context used for preferences, the bearer token provider and the refresh
 * interceptor; nothing else is cached, so every create call builds a fresh network and data stack.
 */
class DigitalPaymentViewModelFactory(
    private val appContext: Context
) : ViewModelProvider.Factory {

    /**
     * Reads the cache flag and cache time once per call and passes the same values to both
     * interceptors, so a preference change takes effect only on the next create.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(appContext)
        val cacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        // Logging interceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // One BearerTokenProvider instance serves as the HeaderAuthenticationToken for both
        // interceptors.
        val token = BearerTokenProvider(appContext)

        // Auth interceptor: inject auth headers and query param when needed
        val authInterceptor = AuthHeaderInterceptor(
            token = token,
            authEnabled = false,
            cacheTime = cacheTime,
            cacheEnabled = cacheEnabled,
            appPrefs = prefs,
            forceRefresh = false,
            tenantId = "",
            domain = domain
        )

        // Token refresh interceptor (created but not added to the client)
        TokenRefreshInterceptor(
            refreshEnabled = false,
            context = appContext,
            appPrefs = prefs,
            token = token,
            authEnabled = false,
            cacheTime = cacheTime,
            cacheEnabled = cacheEnabled,
            forceRefresh = false,
            tenantId = "",
            domain = domain
        )

        // Build OkHttp client
        val baseOkHttpBuilder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the existing client's interceptor lists, so they are emptied here and
        // only the interceptors added below run; without this, the interceptors from the previous
        // create call would be kept and added again.
        baseOkHttpBuilder.interceptors().clear()
        baseOkHttpBuilder.networkInterceptors().clear()
        // Added first, because OkHttp runs application interceptors in the order they were added,
        // so the logging interceptor after it sees the rewritten headers.
        baseOkHttpBuilder.addInterceptor(authInterceptor)

        // Body logging and Stetho inspection are attached only when AppConfig reports a
        // non-release build.
        if (AppConfig.isNotRelease()) {
            baseOkHttpBuilder.addInterceptor(loggingInterceptor)
            baseOkHttpBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // Both timeouts are 30 seconds; other settings copied from an existing client are kept.
        baseOkHttpBuilder.readTimeout(30, TimeUnit.SECONDS)
        baseOkHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        // The client must be stored before Retrofit reads it back through getClient, so the
        // Retrofit instance uses the interceptors configured above.
        apiClient.setClient(baseOkHttpBuilder.build())

        // Build Retrofit and Api
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()

        val api = retrofit.create(OrderDigitalPriceApi::class.java)
        val dataSource = OrderDigitalPaymentRemoteDataSourceImpl(api)

        // Local datasource
        val local = LocalDataSourceImpl(AppPreferences(appContext))

        // The repository pairs the remote source with LocalDataSourceImpl, which is built on a
        // second AppPreferences instance over the same Context.
        val repo = DigitalPriceRepository(dataSource, local)
        val coroutines = CoroutinesProviderImpl(ResponseMapper())
        val useCase = GetDigitalPriceLimitUseCase(repo, coroutines)

        @Suppress("UNCHECKED_CAST")
        return DigitalPaymentViewModel(useCase) as T
    }

    /**
     * Replaces every header of each outgoing request with the set ApiClient.buildHeaders computes
     * from the request and the fixed constructor values, so a header set on the Retrofit call
     * survives only if buildHeaders carries it over.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    authEnabled,
                    cacheTime,
                    cacheEnabled,
                    appPrefs,
                    forceRefresh,
                    tenantId,
                    domain
                )
            )
            var request = requestBuilder.build()
            // X-DOMAIN is appended as a query parameter only when authEnabled and cacheEnabled are
            // both true; with authEnabled false, as the factory passes it, the URL is left
            // unchanged.
            if (authEnabled && cacheEnabled) {
                val urlWithParam = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.getDomainName()).build()
                request = request.newBuilder().url(urlWithParam).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Retries a request once after a token refresh when a call fails with 401 or 403 and
     * refreshEnabled is true; other statuses pass through untouched.
     */
    private class TokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authEnabled: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // For example, a 401 whose refresh yields token "abc" stores "abc", rebuilds the
            // headers and returns the retried call's response whatever its status; no second
            // refresh is attempted.
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before refreshing so its connection is
                    // released; its body can no longer be read after this point.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // A session-expired code from the refresh short-circuits the retry: the caller
                    // gets that code instead of 401 or 403, with an empty body.
                    if (result?.code() == AuthErrorCodes.getSessionExpiredCode()) {
                        return response.newBuilder().code(AuthErrorCodes.getSessionExpiredCode()).body("".toResponseBody(null)).build()
                    }
                    val refreshedData = result?.body()
                    // A null result, a null body or a missing token leaves newToken null and the
                    // original status is returned with an empty body.
                    newToken = (refreshedData as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Refresh failures are swallowed and fall through to returning the original
                    // status with an empty body.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // The token is stored before the headers are rebuilt, so anything buildHeaders
                    // reads from appPrefs sees the new value.
                    appPrefs.setJwtToken(newToken)
                    // The retry starts from response.request, the request as it reached this
                    // interceptor, rather than from a new request built by the caller.
                    val req = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                token,
                                authEnabled,
                                cacheTime,
                                cacheEnabled,
                                appPrefs,
                                forceRefresh,
                                tenantId,
                                domain
                            )
                        ).build()
                    response = chain.proceed(req)
                } else {
                    // The body is replaced because the original was closed before the refresh; the
                    // failed response's status and headers are kept.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
