/*
 * Retries a request once after refreshing the auth token. It sends the request first. If refresh
 * is enabled and the response is 401 or 403, it closes that response and calls
 * ApiClient.refreshToken2. A new token is saved to preferences.jwtToken, the headers are rebuilt
 * through buildHeaders, and the request goes down the chain again. Without a token, the first
 * response comes back with an empty body. For example, a 403 whose refresh fails returns a 403
 * with an empty body.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    private val shouldRefreshToken: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainHeaderEnabled: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val isTenantEnabled: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // The request always goes out once first, and only the response code decides whether a
        // refresh follows.
        var response: Response = chain.proceed(originalRequest)
        if (shouldRefreshToken) {
            val result: retrofit2.Response<*>?
            var newToken: String? = null
            if (response.code == 403 || response.code == 401) {
                try {
                    // The body is closed before the refresh. Later only the response's metadata
                    // and request are used, never its body.
                    response.close()
                    result = ApiClient.refreshToken2(context)
                    if (result != null) {
                        // A refresh rejected as unauthorized returns the first response recoded
                        // to that code with an empty body, so the caller never sees a retry.
                        if (result.code() == AuthErrorCodes.unauthorized()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.unauthorized())
                                .body("".toResponseBody(null))
                                .build()
                        }

                        if (result != null) {
                            // A null body or a null token leaves newToken null, which leads to the
                            // empty-body path below.
                            val res = result.body() as RefreshTokenResponse?
                            if (res != null)
                                newToken = res.token
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown during the refresh is caught here, and the code falls
                    // through to the empty-body path.
                    e.printStackTrace()
                }

                if (newToken != null) {
                    // The new token is saved before the headers are rebuilt; buildHeaders receives
                    // these same preferences.
                    preferences.jwtToken = newToken
                    // The request is taken from the response rather than from originalRequest, so
                    // it is the one that actually produced the 401 or 403.
                    val authenticatedRequest: Request = response.request
                    val newRequest: Request = authenticatedRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                token,
                                isDomainHeaderEnabled,
                                cacheTime,
                                isCacheEnabled,
                                preferences,
                                isTenantEnabled,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    // The retry's response is returned as is. A second 401 or 403 does not trigger
                    // another refresh.
                    response = chain.proceed(newRequest)
                } else {
                    // The body is replaced with an empty one, so the caller gets the original
                    // status code without the original content.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }

}
