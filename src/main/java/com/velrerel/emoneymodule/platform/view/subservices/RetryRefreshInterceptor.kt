/*
 * Lets a request through and, on a 401 or 403 with retryOnUnauthorized set, refreshes the JWT via
 * ApiClient.refreshToken2 and repeats the request once. The header set is recomputed by
 * ApiClient.buildHeaders after the new token is saved to prefs.jwtToken. A refresh answering
 * AuthErrorCodes.unauthorizedCode returns that status with an empty body. A missing token or a
 * thrown exception returns the first response's own status with an empty body.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RetryRefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val enabled: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val secure: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
): Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // Only one retry is attempted; whatever status the repeated request gets is returned
        // unchanged.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newJwtToken: String? = null
            try {
                // The first response must be closed before the chain is asked to proceed again,
                // and once closed its body is gone, which is why the fallbacks rebuild it with an
                // empty body.
                response.close()
                val refreshResult = ApiClient.refreshToken2(context)
                // Example: the first call gets 403 and the refresh answers unauthorizedCode; the
                // caller then sees unauthorizedCode, not 403.
                if (refreshResult?.code() == AuthErrorCodes.unauthorizedCode) {
                    return response.newBuilder().code(AuthErrorCodes.unauthorizedCode).body("".toResponseBody(null)).build()
                }
                if (refreshResult != null) {
                    // The as? cast yields null for any other body type, so such a refresh counts
                    // as having no token.
                    newJwtToken = (refreshResult.body() as? com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse)?.token
                }
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newJwtToken != null) {
                // Saved first, so the token outlives this call and is in prefs before buildHeaders
                // is handed the same prefs for the resend.
                prefs.jwtToken = newJwtToken
                val failedRequest = response.request
                val requestBuilder = failedRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(failedRequest, token, enabled, cacheTime, addDomainParam, prefs, secure, tenantId, domain))

                response = chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
