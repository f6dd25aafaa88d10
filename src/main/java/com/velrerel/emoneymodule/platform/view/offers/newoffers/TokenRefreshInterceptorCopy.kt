/*
 * Follows the same refresh-and-replay flow as TokenRefreshInterceptor, differing only in how an
 * exception is handled. With shouldRefresh false, as the factory builds it, every response passes
 * through untouched.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class TokenRefreshInterceptorCopy(
    private val shouldRefresh: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val sendDeviceInfo: Boolean,
    private val extraValue: String,
    private val apiDomain: ApiDomain

) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Continue with the original request
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)

        // Check if the response is a 403 or 401 error

        if (shouldRefresh) {
            // Only these two statuses trigger a refresh, and a replayed request that fails again
            // is returned without another attempt.
            if (originalResponse.code == 403 || originalResponse.code == 401) {

                var newToken: String? = null
                try {
                    // Closing frees the first response's connection before the refresh request;
                    // the response object is still used afterwards as a template for the returned
                    // one.
                    originalResponse.close()
                    val refreshResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    // A refresh that returns the failure code is passed on as that code, with an
                    // empty body.
                    if (refreshResult?.code() == AuthErrorCodes.refreshFailureCode) {

                        return originalResponse.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode).body("".toResponseBody(null)).build()
                    }
                    val token: Any? = refreshResult?.body()
                    // A body that is not a RefreshTokenResponse fails this cast and lands in the
                    // catch.
                    val refreshResponse = (token as RefreshTokenResponse?)
                    newToken = refreshResponse?.token

                } catch (e: Exception) {
                    // The exception is only logged and newToken stays null, so control falls to
                    // the else branch with the same result as a refresh that yields no token.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // The token is stored first so the rebuilt headers can pick up the new JWT
                    // from preferences. The token in the call below is the class's provider, since
                    // the local one is scoped to the try block.
                    appPreferences.jwtToken = newToken
                    // Retry the request with the new token
                    val newRequest = originalResponse.request
                        .newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalResponse.request,
                                token,
                                authEnabled,
                                cacheTime,
                                cacheEnabled,
                                appPreferences,
                                sendDeviceInfo,
                                extraValue,
                                apiDomain
                            )
                        )
                        .build()

                    // Proceed with the new request and return its response
                    return chain.proceed(newRequest)
                } else {
                    // With no token, the original 401 or 403 is returned with an empty body and
                    // the request is not retried.
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }


        return originalResponse
    }
}
