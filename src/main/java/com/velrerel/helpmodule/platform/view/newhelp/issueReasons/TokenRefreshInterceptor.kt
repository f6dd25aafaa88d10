/*
 * Sends each request down the chain first. When retryOnAuthFailure is set and the reply is 401 or
 * 403, it refreshes the token through ApiClient.refreshToken2 and stores the new token in prefs.
 * It then rebuilds the request headers with ApiClient.buildHeaders and sends the request a second
 * time. With the flag off, every response is returned untouched.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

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

class TokenRefreshInterceptor(
    private val retryOnAuthFailure: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val authRequired: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val includeTenant: Boolean,
    private val tenant: String, private val domain: ApiDomain, ) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // On 401/403, refresh the token and retry the request once
        if (retryOnAuthFailure && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // Closing the first response releases its connection before the refresh call;
                // every response later built from it therefore gets a new empty body.
                response.close()
                val apiResult = ApiClient.refreshToken2(context)
                if (apiResult != null) {
                    val code = apiResult.code()
                    // When the refresh reports its failure code, that code is returned on a copy
                    // of the original response with an empty body and no retry.
                    if (code == AuthErrorCodes.refreshFailureCode) {
                        val res = response.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()
                        return res
                    }
                }
                newToken = if (apiResult != null) {
                    // A body of another type makes this cast throw, and the catch below then leads
                    // to the empty-body 401/403 path.
                    val data = apiResult.body() as RefreshTokenResponse?
                    data?.token
                } else null
            } catch (e: Exception) {
                // Any exception from the refresh or its parsing is only printed, and newToken
                // stays null.
                e.printStackTrace()
            }
            // If the refresh threw or returned no token, the original 401/403 status is
            // returned with an empty body.
            if (newToken != null) {
                // Example: a 401 followed by a refresh whose body carries a token saves that
                // token, resends with rebuilt headers and returns the second response. The token
                // is saved before buildHeaders, which receives prefs, runs.
                prefs.jwtToken = newToken
                // response.request is the request this interceptor sent, so the retry keeps its
                // URL, method and body and only its headers are replaced.
                val request = response.request
                val authenticatedRequest = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        authRequired,
                        cacheTime,
                        cacheEnabled,
                        prefs,
                        includeTenant, tenant, domain
                    )
                ).build()

                // This second proceed is outside the try, so its exceptions reach the caller.
                response = chain.proceed(authenticatedRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
