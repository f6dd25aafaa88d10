/*
 * Builds a DelinquentWarningViewModel by wiring the eligibility stack by hand. It reads cache and
 * timeout settings from AppPreferences, then rebuilds ApiClient's OkHttp client with an
 * auth-header interceptor and a token-refresh interceptor, plus logging and Stetho outside release
 * builds. It stores that client back on ApiClient. It then creates a Retrofit service over the
 * client and chains it through the remote data source, mapper, repository and use case. Each
 * create call replaces ApiClient's shared client, and both interceptors hold the same token
 * provider and preferences object.
 */
package com.velrerel.emoneymodule.platform.view.delinquentwarning

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import app.settings3.AppConfig
import eligibility.CashinEligibilityMapper
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.emoney.eligibility2.CheckEligibilityRepository
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import app.util.AuthErrorCodes
import java.util.concurrent.TimeUnit

class DelinquentWarningViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked; the result is always a DelinquentWarningViewModel, cast
     * unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient

        val context = appContext
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val apisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val authenticationToken = AlternateBearerTokenProvider(context)
        // addDomainHeader and cacheEnabled are both needed for the X-DOMAIN query parameter, and
        // addDomainHeader is false here, so that branch never runs for this client.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            authenticationToken,
            false,
            cacheTime,
            apisCacheEnabled,
            appPreferences,
            false, "", apiDomain
        )
        // enabled is true, so 401 and 403 responses trigger a token refresh and a retry.
        val refreshTokenInterceptor = TokenRefreshInterceptor(
            true,
            context,
            appPreferences, authenticationToken,
            cacheTime = cacheTime,
            cacheEnabled = apisCacheEnabled,
            addDomainHeader = false, refresh = false, extra = "", domain = apiDomain
        )

        // Reusing the existing client's builder keeps its other settings; a new builder is used
        // only when ApiClient has no client yet.
        val client = apiClient.getClient()?.let { it.newBuilder() } ?: OkHttpClient.Builder()
        // Inherited interceptors are cleared so that repeated create calls do not stack extra auth
        // and refresh interceptors on the shared client.
        client?.interceptors()?.clear()
        client?.networkInterceptors()?.clear()

        // Order matters: the auth interceptor runs first, so the refresh interceptor sees a
        // request that already has headers. Its retry passes only through the interceptors after
        // it, which is why it rebuilds the headers itself.
        client.addInterceptor(authHeaderInterceptor)
        client.addInterceptor(refreshTokenInterceptor)
        val emoneyRequestTimeout = appPreferences.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            client.addInterceptor(loggingInterceptor)
            client.addNetworkInterceptor(StethoInterceptor())
        }
        // The same preference value, in seconds, is used for both the read timeout and the connect
        // timeout.
        client.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
        client.connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)

        // The client must be stored before the Retrofit builder below reads it back with
        // getClient.
        apiClient.setClient(client.build())


        val checkEligibilityApiInterface = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(CheckEligibilityApiInterface::class.java) as CheckEligibilityApiInterface
        val remoteDataSrc = CheckEligibilityRemoteDataSrcImpl(checkEligibilityApiInterface)
        val mapper = CashinEligibilityMapper()
        val checkEligibilityRepository = CheckEligibilityRepository(remoteDataSrc, mapper)
        val useCase = CheckEligibilityUseCaseImpl(
            checkEligibilityRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        return DelinquentWarningViewModel(useCase) as T
    }

    /**
     * Replaces all headers on the request with the set built by ApiClient.buildHeaders from this
     * interceptor's settings.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainHeader: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val refresh: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
                .newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        chain.request(),
                        token,
                        addDomainHeader,
                        cacheTime,
                        cacheEnabled,
                        prefs,
                        refresh,
                        extra,
                        domain
                    )
                ).build()
            // The domain is also sent as a query parameter when both flags are set
            val adRequest =
                if (addDomainHeader && cacheEnabled) {
                    val url =
                        request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    request.newBuilder().url(url).build()
                } else {
                    request
                }
            return chain.proceed(adRequest)
        }
    }

    /** On 401/403, refreshes the token and retries the request once with fresh headers. */
    private class TokenRefreshInterceptor(
        private val enabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val addDomainHeader: Boolean,
        private val refresh: Boolean,
        private val extra: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // Only 401 and 403 are handled; any other status, or a disabled interceptor, returns
            // the first response unchanged.
            if (enabled && (response.code == 403 || response.code == 401)) {
                var newAuthToken: String? = null
                try {
                    // The first response is closed before the refresh call, so its body must not
                    // be read after this point.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // When the refresh returns the refresh failure code, that code is sent
                    // upstream with an empty body and no retry is made.
                    if (result != null && result.code() == AuthErrorCodes.refreshFailureCode
                    ) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    if (result != null) {
                        // A missing body, or one without a token, leaves newAuthToken null and
                        // leads to the empty-body branch below.
                        val tokenResponse = result.body() as RefreshTokenResponse?
                        if (tokenResponse != null) {
                            newAuthToken = tokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during the refresh keeps the original status but swaps in an
                    // empty body.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newAuthToken != null) {
                    // The new token is saved to the shared preferences before the headers are
                    // rebuilt with those same preferences.
                    prefs.setJwtToken(newAuthToken)
                    val newRequest = ApiClient.buildHeaders(
                        response.request,
                        token,
                        addDomainHeader,
                        cacheTime,
                        cacheEnabled,
                        prefs,
                        refresh,
                        extra,
                        domain
                    )
                    // There is only one retry; its response is returned as is, even if it is
                    // another 401 or 403.
                    response = chain.proceed(response.request.newBuilder()
                        .headers(newRequest).build())
                } else {
                    // Without a new token, the caller gets the original status with an empty body
                    // in place of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
