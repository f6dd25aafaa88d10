/*
 * Retries a request once after refreshing the auth token, when retryOnAuth is true and the server
 * answers 401 or 403. It closes the failed response and asks ApiClient.refreshToken for a new
 * token, which it saves with preferences.setJwtToken. It then rebuilds the request's headers
 * through ApiClient.buildHeaders with the constructor settings and sends the request down the
 * chain again. When the refresh fails, it returns the failed response with an empty body in place
 * of the closed one, and with refreshFailedCode as status when the refresh call reports that code.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

class TokenRefreshInterceptor(
    private val retryOnAuth: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken?,
    private val addAuthHeader: Boolean,
    private val cacheTime: Long,
    private val addDomainHeader: Boolean,
    private val tenantScoped: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain,
) : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        var response: Response = chain.proceed(chain.request())
        // For any other status, or with retryOnAuth false, the first response is returned
        // unchanged.
        if (retryOnAuth && (response.code == 403 || response.code == 401)) {
            // refresh the token, then retry the request with fresh headers
            var newToken: String? = null
            try {
                // Closed before refreshing, so every later return of this response swaps in a new
                // empty body and callers never read the closed one.
                response.close()
                val refreshResult: retrofit2.Response<*>? =
                    ApiClient.refreshToken(context)
                if (refreshResult != null) {
                    // The returned response keeps the original request but carries
                    // refreshFailedCode as its status, so callers see that code rather than 401 or
                    // 403.
                    if (refreshResult.code() == AuthErrorCodes.refreshFailedCode) {
                        return response.newBuilder().code(AuthErrorCodes.refreshFailedCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                }
                // A null refreshResult or body leaves newToken null, which leads to the empty-body
                // branch below. A body that is not a RefreshTokenResponse throws
                // ClassCastException, which the catch handles.
                val authResponse =
                    refreshResult?.body() as RefreshTokenResponse?

                newToken = authResponse?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newToken != null) {
                preferences.setJwtToken(newToken)
                // Headers are rebuilt starting from the first response's request, which is the
                // request as it left the earlier interceptors.
                val lastHeadersBuilder = response.request.newBuilder()
                lastHeadersBuilder.headers(
                    ApiClient.buildHeaders(
                        response.request,
                        token!!,
                        addAuthHeader,
                        cacheTime,
                        addDomainHeader,
                        preferences,
                        tenantScoped,
                        tenantId,
                        domain
                    )
                )
                val last = OkHttp3Instrumentation.build(
                    lastHeadersBuilder
                )

                // The retried response is returned as it is, even if it is again 401 or 403, so at
                // most one refresh happens per call.
                response = chain.proceed(last)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
