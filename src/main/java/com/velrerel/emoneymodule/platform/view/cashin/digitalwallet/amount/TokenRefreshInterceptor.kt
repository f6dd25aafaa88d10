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

/**
 * Retries once after a token refresh when the server answers 401 or 403. The new token is saved to
 * prefs before the headers are rebuilt.
 */
class TokenRefreshInterceptor(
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

        // The first attempt always goes out before any refresh check.
        var response = proceed(originalRequest)

        if (isRefreshTokenSupported) {
            var newToken: String? = null
            // On 401/403, refresh the token once and retry the request with new headers.
            while ((response.code == 403 || response.code == 401)) {

                try {
                    // The failed response stays open during the refresh call, so it can still be
                    // returned with its body. It is closed only before the retry.

                    val responseData = ApiClient.refreshToken2(
                        context
                    )

                    // If the refresh call itself is unauthorized, the request is not retried, and
                    // the first response is returned rebuilt with that code.
                    if (responseData?.code() == AuthErrorCodes.unauthorized()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorized()).build()
                    }

                    newToken = if (responseData != null) {
                        (responseData.body() as RefreshTokenResponse?)?.token
                    } else {
                        // A null refresh result returns the original failed response.
                        return response
                    }


                } catch (e: Exception) {
                    // An exception during refresh is swallowed. newToken stays null, so the 401 or
                    // 403 response is returned.
                    e.printStackTrace()
                }
                break

            }

            if (newToken != null) {
                // The token is stored first so that buildHeaders, which reads prefs, can pick up
                // the new value.
                prefs.jwtToken = newToken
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
                // Proceeding a second time on the same chain is allowed for application
                // interceptors, and this retry result replaces the response.
                response.close()
                response = chain.proceed(request)
            }
        }


        return response
    }
}
