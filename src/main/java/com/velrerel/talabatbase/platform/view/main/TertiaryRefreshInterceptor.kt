/*
 * Lets the request run and, only if refreshOnUnauthorized is true and the status is 401 or 403,
 * refreshes the token once via ApiClient.refreshToken. A logout code is relayed as that status
 * with an empty body. A new token is stored with setJwtToken before the request is resent once
 * with rebuilt headers. If the refresh throws, the interceptor returns at once from the catch
 * block, whereas a tokenless result reaches the else branch; both give the first status with an
 * empty body.
 */
package com.velrerel.talabatbase.platform.view.main

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

class TertiaryRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain?
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())

        // If unauthorized, attempt refresh
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first body is released here and never read again, so each response later
                // built from it gets a new empty body.
                response.close()
                val result = ApiClient.refreshToken(context)
                if (result?.code() == AuthErrorCodes.logoutCode) {
                    return response.newBuilder()  // 👈 this creates a new response with the updated code
                        .code(AuthErrorCodes.logoutCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A missing body or token leaves newToken null, and the first response's status is
                // returned with an empty body.
                newToken = result?.body()?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newToken != null) {
                // Storing first means buildHeaders runs only after the saved token has changed.
                preferences.setJwtToken(newToken)

                val refreshedRequest = response.request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request = response.request,
                            token = token,
                            authEnabled = authEnabled,
                            cacheTime = cacheTime,
                            apisCacheEnabled = apisCacheEnabled,
                            preferences = preferences,
                            forceRefresh = forceRefresh,
                            tenantId = tenantId,
                            domain = domain
                        )
                    )
                    .build()

                // The retried response is returned without inspection, so a repeated 401 or 403
                // does not trigger another refresh.
                response = chain.proceed(refreshedRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
