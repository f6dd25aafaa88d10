/*
 * When shouldRefresh is set, reacts to a 401 or 403 by refreshing the token once through
 * ApiClient.refreshToken2, saving it to appPreferences.jwtToken and replaying the request with
 * rebuilt headers. Each failure path returns the original status with an empty body. The exception
 * is a refresh answered with AuthErrorCodes.refreshFailureCode, whose code replaces the status.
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

class TokenRefreshInterceptor(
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
            if (originalResponse.code == 403 || originalResponse.code == 401) {

                var newToken: String? = null
                try {
                    // The first response is closed before the refresh call so its connection is
                    // released; afterwards only its request, status and headers are reused.
                    originalResponse.close()
                    val refreshResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    if (refreshResult?.code() == AuthErrorCodes.refreshFailureCode) {

                        return originalResponse.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode).body("".toResponseBody(null)).build()
                    }
                    // The refresh body is cast to RefreshTokenResponse; a body of another type
                    // throws ClassCastException, which the catch below handles.
                    val token: Any? = refreshResult?.body()
                    val refreshResponse = (token as RefreshTokenResponse?)
                    newToken = refreshResponse?.token

                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception during refresh ends here with the original 401 or 403 and an
                    // empty body, without a retry.
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
                // For example, a 401 followed by a refresh that yields a token leads to one
                // replay, whose response is returned as is even if it is 401 again.
                if (newToken != null) {
                    // The token is saved before the headers are rebuilt, so buildHeaders sees it
                    // if it reads from preferences. The token passed below is the constructor's
                    // provider, not the local in the try block.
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
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }


        return originalResponse
    }
}
