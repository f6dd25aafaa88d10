/*
 * Builds the credit onboarding view model by wiring its whole network stack by hand. create
 * derives an OkHttp client from the shared ApiClient client, or from a new builder, and adds a
 * header interceptor, a token refresh interceptor and, outside release builds, logging. The client
 * is stored back on ApiClient and used for a Retrofit credit status API, which feeds a remote data
 * source, repository and use case. The two nested interceptors share the same header settings, so
 * a retried request gets its headers from ApiClient.buildHeaders with the same arguments as the
 * first attempt.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.credit.CreditStatusMapper
import app.credit2.CreditStatusUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.coroutines2.ResponseMapper
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import emoney.credit.CreditStatusRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class CreditOnboardingViewModelFactory(private val context: Context): ViewModelProvider.Factory {
    /**
     * Every requested modelClass gets a CreditOnboardingViewModel, cast unchecked to T, so asking
     * this factory for any other class fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // Supplies the cache switch, the cache time and the request timeout read below, and both
        // interceptors receive the same object.
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled: Boolean = appPreferences.isApisCacheEnabled()
        val cacheTime: Long = appPreferences.getCacheTime()

        val authenticationToken = AlternateBearerTokenProvider(context)
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment replaces the first, so the level that takes effect is BODY, which
        // logs bodies as well as headers.
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // The arguments are positional: domainEnabled and forceRefresh are false, tenantId is
        // empty, and the cache values come from preferences. Since domainEnabled is false, the
        // X-DOMAIN query branch never runs for this client.
        val headerInterceptor = HeaderInterceptor(
            authenticationToken,
            false,
            cacheTime,
            isApisCacheEnabled,
            appPreferences,
            false, "", apiDomain
        )

        // The leading true turns on the 401 and 403 handling; the remaining arguments match the
        // header interceptor's.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true, context, appPreferences, authenticationToken,
            false, cacheTime, isApisCacheEnabled, false, "", apiDomain
        )

        val okHttpClient = if(apiClient.client!=null){
            apiClient.client!!.newBuilder()
        }else OkHttpClient.Builder()
        // Clears the interceptors copied from the shared client, so repeated create calls don't
        // stack a second set on top of the first.
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()
        okHttpClient.addInterceptor(headerInterceptor)
        // OkHttp runs application interceptors in the order they are added: headers are set first,
        // then the refresh check wraps the call, then logging, when added, sees the outgoing
        // request.
        okHttpClient.addInterceptor(tokenRefreshInterceptor)

        val requestTimeout = appPreferences.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease()){
            okHttpClient.addInterceptor(interceptor)
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
        }

        // The preference value counts as seconds and sets only the read and connect timeouts; the
        // write timeout stays as the builder already had it.
        okHttpClient.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)


        // Replaces the shared client on ApiClient, so whatever else reads ApiClient.client
        // afterwards gets this configuration.
        apiClient.client =  okHttpClient.build()

        val creditStatusApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build().create(CreditStatusApiInterface::class.java)

        // Each layer wraps the one before: API interface, remote data source, repository with its
        // mapper, then the use case with a coroutine provider.
        val creditStatusRemoteDataSource = CreditStatusRemoteDataSourceImpl(creditStatusApiInterface)
        val creditStatusMapper = CreditStatusMapper()
        val creditStatusRepository = CreditStatusRepository(creditStatusRemoteDataSource,creditStatusMapper)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)

        val creditStatusUseCaseImpl = CreditStatusUseCaseImpl(creditStatusRepository,coroutinesProvider)

        return CreditOnboardingViewModel(creditStatusUseCaseImpl) as T
    }


    /**
     * Retries a request once after a 401 or 403, using a token from ApiClient.refreshToken2, and
     * stores the new token in preferences.
     */
    class TokenRefreshInterceptor(
        private val handleUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val maxAge: Long,
        private val cacheApi: Boolean,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            // Only these two codes trigger a refresh, and the retried response is returned
            // whatever its code, so a second 401 does not loop.
            if (handleUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null

                try {
                    // The first response's body is closed before the refresh call; every later
                    // return builds a new response with an empty body instead of reading it.
                    response.close()

                    val result = ApiClient.refreshToken2(context)

                    // The refresh call itself was rejected: pass that code on instead of retrying
                    if (result != null && result.code() == AuthErrorCodes.refreshFailedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // Stays null when the refresh call returns nothing or its body has no token,
                    // which leads to the empty-body branch below.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure during refresh returns the original 401 or 403 code with an
                    // empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // Stored before the headers are rebuilt, so the prefs handed to buildHeaders
                    // already hold the new token.
                    prefs.setJwtToken(newToken)
                    val request = response.request
                    response = chain.proceed(
                        request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    request,
                                    token,
                                    domainEnabled,
                                    maxAge,
                                    cacheApi,
                                    prefs,
                                    forceRefresh,
                                    tenantId,
                                    domain
                                )
                            )
                            .build()
                    )
                } else {
                    // No token was obtained: the caller gets the original error code with an empty
                    // body and no retry.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Replaces every header of each outgoing request with those from ApiClient.buildHeaders and,
     * when both domainEnabled and cacheApi are true, adds the domain value to the URL.
     */
    class HeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val maxAge: Long,
        private val cacheApi: Boolean,
        private val prefs: AppPreferences,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {

            val originalRequest = chain.request()

            var newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        domainEnabled,
                        maxAge,
                        cacheApi,
                        prefs,
                        forceRefresh,
                        tenantId,
                        domain
                    )
                )
                .build()

            // The domain is also sent as a query parameter when both flags are set
            if (domainEnabled && cacheApi) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }

            return chain.proceed(newRequest)
        }
    }

}
