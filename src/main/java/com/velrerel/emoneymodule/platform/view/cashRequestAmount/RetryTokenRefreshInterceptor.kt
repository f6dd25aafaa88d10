package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

/**
 * Interceptor that refreshes the token once and re-sends the request if the response code is 401 or 403.
 */class RetryTokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    val token: HeaderAuthenticationToken,
    private val domainHeader: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    /**
     * At most one refresh and one resend happen per request, and only when refreshOnUnauthorized
     * is set.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The body is closed before refreshing so the connection can be released ahead of
                // the resend.
                response.close()
                val result=   ApiClient.refreshToken2(context)
                if (result != null && (result.code()) == AuthErrorCodes.refreshFailedCode) {
                    // A failed refresh is reported as a response carrying the refresh failure
                    // code, built from the closed response.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode).body("".toResponseBody(null)).build()
                }
                // A null result or missing body leaves newToken null, and the original status is
                // returned with an empty body.
                newToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (null != newToken) {
                // Save new token
                prefs.setJwtToken(newToken)
                // Create a new request
                request = response.request
                request = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            this.token,
                            domainHeader,
                            cacheTime,
                            cacheEnabled,
                            prefs,
                            useTenant,
                            tenantId,
                            apiDomain
                        )
                    )
                    .build()
                // Re-send request
                response = chain.proceed(request)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        // Either the first response's status with an empty body or the retry response is returned;
        // a second 401 or 403 is not refreshed again.
        return response
    }
}
