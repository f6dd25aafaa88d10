/*
 * Sends the request and, if refresh is supported and the reply is 401 or 403, fetches a new token
 * once through ApiClient.refreshToken2. It saves that token to prefs.jwtToken and resends the
 * request with rebuilt headers. The loop breaks after its first pass, so each request is refreshed
 * and retried at most once. Every path that yields no token returns the first response still open,
 * with its body intact.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class SecondTokenRefreshInterceptor(
    private val isRefreshTokenSupported: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainEnabled: Boolean,
    private val cacheTime: Long,
    private val cachedEnabled: Boolean,
    private val isSecure: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {

        val originalRequest = request()

        var response = proceed(originalRequest)

        if (isRefreshTokenSupported) {
            var newToken: String? = null
            // On 401/403, refresh the token once and retry the request with new headers.
            while ((response.code == 403 || response.code == 401)) {

                try {
                    val responseData = ApiClient.refreshToken2(
                        context
                    )

                    // responseData?.code() is null when the refresh returned null, so the
                    // comparison is false and the null case is handled just below.
                    if (responseData?.code() == AuthErrorCodes.unauthorized()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorized()).build()
                    }

                    // A null body, or a body without a token, leaves newToken null, and the first
                    // response is then returned.
                    newToken = if (responseData != null) {
                        (responseData.body() as RefreshTokenResponse?)?.token
                    } else {
                        return response
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break

            }

            if (newToken != null) {
                // The token is saved before buildHeaders runs, because prefs is one of its inputs.
                prefs.jwtToken = newToken
                // response.request is the request that produced the failed response, so the retry
                // repeats it with the new headers.
                val orig = response.request

                val builder = orig.newBuilder().headers(
                    ApiClient.buildHeaders(
                        orig,
                        token,
                        isDomainEnabled,
                        cacheTime,
                        cachedEnabled,
                        prefs,
                        isSecure,
                        tenant,
                        domain
                    )
                )
                val request =
                    OkHttp3Instrumentation.build(builder)
                // The retry result replaces the first response, which is closed first.
                response.close()
                // The retry's result is returned whatever its code, and a second 401 or 403 is not
                // refreshed again.
                response = chain.proceed(request)
            }
        }


        return response
    }
}
