/*
 * Retries a request once after refreshing the session token, when refreshOnUnauthorized is set and
 * the server answers 401 or 403. The refresh goes through ApiClient.refreshToken2, and any new
 * token is saved to prefs.jwtToken. The retry's headers are then rebuilt by ApiClient.buildHeaders
 * from the same token and prefs objects. The first response's body is closed before the refresh,
 * so every path that returns that response swaps in an empty body.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context, private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken, private val addDomainParam: Boolean,
    private val cacheTime: Long, private val useCache: Boolean, private val retryOnFailure: Boolean,
    private val tenantId: String, private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest: Request = chain.request()

        var originalResponse: Response = chain.proceed(originalRequest)

        // Example: a 401 with the flag set enters this block. A 500, or any code while the flag is
        // false, is returned untouched.
        if (refreshOnUnauthorized) if (originalResponse.code == 403 || originalResponse.code == 401) {

            var authToken: String? = null

            try {
                //close old response
                originalResponse.close()

                // refresh and retrieve a new access token
                val result = ApiClient.refreshToken2(context)
                // A refresh answer carrying the session-expired code is passed to callers as that
                // code instead of the original 401 or 403.
                if (result != null && result.code() == AuthErrorCodes.sessionExpired) {
                    return originalResponse.newBuilder().code(AuthErrorCodes.sessionExpired).body("".toResponseBody(null)).build()
                }
                val refreshTokenResponse = result?.body() as RefreshTokenResponse?
                authToken = refreshTokenResponse?.token

            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }

            //update auth token at prefs
            if (authToken != null) {
                // The new token is persisted before the retry, so it outlives this call.
                prefs.jwtToken = authToken

                // This retries the request attached to the failed response, which can differ from
                // originalRequest if later interceptors rewrote it.
                val retryRequest = originalResponse.request
                var newRequestBuilder = retryRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        retryRequest,
                        token, addDomainParam, cacheTime, useCache, prefs, retryOnFailure,
                        tenantId, apiDomain
                    )
                )
                // Only one retry is made; a second 401 or 403 is returned as it is.
                originalResponse = chain.proceed(newRequestBuilder.build())
            } else {
                // A null result or body gives no token, so the first status is kept with an empty
                // body.
                originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return originalResponse
    }

}
