/*
 * Retries a request once, after refreshing the auth token, when the server answers 401 or 403 and
 * refreshOnUnauthorized is set. The response is received first. On those codes its body is closed
 * and ApiClient.refreshToken2 is called, and a returned token is saved to prefs and used to
 * rebuild the failed request's headers before the request is sent again. If the refresh yields no
 * token or throws, the original status comes back with an empty body; if the refresh is rejected,
 * expiredTokenCode is returned instead.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import java.net.HttpURLConnection
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class TokenRefreshRetryInterceptor constructor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addAuthHeader: Boolean,
    private val timeout: Long,
    private val addDomainHeader: Boolean,
    private val useCache: Boolean,
    private val language: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var originalResponse = chain.proceed(originalRequest)


        // Any other status, success included, is returned untouched, and so is every response when
        // refreshOnUnauthorized is false.
        if (refreshOnUnauthorized &&
            (originalResponse.code == HttpURLConnection.HTTP_FORBIDDEN ||
                    originalResponse.code == HttpURLConnection.HTTP_UNAUTHORIZED)
        ) {

            //1- get the new token
            var newToken: String? = null

            try {
                // Closed first; on failure, its status is returned with an empty body.
                originalResponse.close()
                //2- refresh the token
                val result = ApiClient.refreshToken2(context)
                // A null result skips this check and reaches the body cast below.
                if (result != null && result.code() == AuthErrorCodes.expiredTokenCode) {
                    // refresh was rejected: hand that code back instead of retrying
                    return originalResponse.newBuilder().code(AuthErrorCodes.expiredTokenCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A missing result gives null through result?.body(); either null path leaves
                // newToken null.
                val refreshTokenResponse: RefreshTokenResponse? = result?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
            //3- set the new token to the bearer token in teh request
            if (newToken != null) {
                // The token is stored before the headers are rebuilt from the same prefs, and the
                // stored value outlasts this call.
                prefs.jwtToken = newToken
                // The request attached to the 401 or 403 response is the one that produced it, so
                // the retry repeats that request with fresh headers.
                val failedRequest = originalResponse.request
                val requestBuilder = failedRequest.newBuilder()

                requestBuilder.headers(
                    ApiClient.buildHeaders(
                        failedRequest, token,
                        addAuthHeader, timeout, addDomainHeader, prefs, useCache, language,
                        domain
                    )
                )
                val request: Request = OkHttp3Instrumentation.build(requestBuilder)


                // 4 retry the request
                originalResponse = chain.proceed(request)
            } else {
                originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // A retried response is returned as received, even if it is again 401 or 403; a single
        // call never refreshes twice.
        return originalResponse
    }


}
