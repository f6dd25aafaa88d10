/*
 * Retries once after an authorization failure. The request is sent first; if the answer is 401 or
 * 403 and retryOnUnauthorized is true, the response is closed and ApiClient.refreshToken2 is
 * called. When a token comes back, it is stored in preferences.jwtToken, and the same request is
 * resent with headers from ApiClient.buildHeaders. With retryOnUnauthorized false, every response
 * is returned exactly as received.
 */
package com.velrerel.homemodule.platform.view.productdetails

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshRetryInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addDomainHeader: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain

) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // Only these two statuses trigger a refresh. The replayed request's response is returned
        // without checking it again, which limits each call to one retry.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            val refreshTokenResponse = try {
                // A response must be closed before the chain can proceed again. From here on, only
                // the closed response's code, headers and request are used.
                response.close()
                // Should refreshToken2 return anything other than a retrofit Response, the cast
                // throws and the catch turns it into a failed refresh.
                val apiResult: retrofit2.Response<RefreshTokenResponse>? = ApiClient.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?
                if (apiResult?.code() == AuthErrorCodes.loginRequiredCode) {
                    // Returns the login-required code with an empty body, so callers can tell a
                    // forced logout apart from an ordinary 401 or 403.
                    return response.newBuilder().code(AuthErrorCodes.loginRequiredCode).body("".toResponseBody(null)).build()
                }
                // Retrofit gives a null body() for non-successful responses, so an error from the
                // refresh endpoint also leads to the empty-body branch.
                apiResult?.body()
            } catch (e: Exception) {
                // If the refresh throws, or returns no body or no token, the original 401 or 403
                // status is returned with an empty body.
                e.printStackTrace()
                null
            }

            refreshTokenResponse?.token?.let { newToken ->
                preferences.jwtToken = newToken

                // The replay uses the request attached to the failed response. The new token has
                // already been saved into preferences, which buildHeaders receives.
                val request = response.request
                response = chain.proceed(
                    request
                        .newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                addDomainHeader,
                                cacheTime,
                                apisCacheEnabled,
                                preferences,
                                useTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                )
            } ?: run {
                // The original status and headers are returned with an empty body in place of the
                // one closed earlier.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }

        }
        return response
    }
}
