/*
 * Forwards each request and, when refreshOnUnauthorized is true and the reply is 401 or 403, makes
 * one refresh attempt through ApiClient.refreshToken2. If the refresh's status equals
 * AuthErrorCodes.refreshFailedCode(), that status is returned with an empty body. If its
 * RefreshTokenResponse body holds a token, the token goes into prefs.jwtToken, the headers are
 * rebuilt with ApiClient.buildHeaders and the request is retried once, with the retry's result
 * returned as is. A null result, body or token keeps the original status with an empty body and no
 * retry.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import java.io.IOException

class CardRefreshTokenInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val useDomainQuery: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var response: Response = chain.proceed(original)
        if (refreshOnUnauthorized) {
            val responseCode: Int = response.code
            if (responseCode == 403 || responseCode == 401) {
                var jwtToken: String? = null
                try {
                    // The first response is closed before refreshing. If the refresh throws, the
                    // exception is only printed and the 401/403 status is returned with an empty
                    // body.
                    response.close()
                    val apiResult: retrofit2.Response<*>? =
                            ApiClient.refreshToken2(context)
                    if (apiResult != null) {
                        val statusCode = apiResult.code()
                        // This is tested before the body is read, so a refresh failure is reported
                        // with its own code rather than the original 401/403.
                        if (statusCode == AuthErrorCodes.refreshFailedCode()) {
                            return response.newBuilder()
                                    .code(AuthErrorCodes.refreshFailedCode())
                                    .body("".toResponseBody(null))
                                    .build()
                        }
                    }

                    if (apiResult != null) {
                        // The cast throws for a body of another type, and the catch then handles
                        // that like any other exception.
                        val refreshTokenResponse = apiResult.body() as RefreshTokenResponse?
                        if (refreshTokenResponse != null) {
                            jwtToken = refreshTokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (jwtToken != null) {
                    // The token is stored first because prefs is one of the inputs to buildHeaders
                    // below.
                    prefs.jwtToken = jwtToken
                    // The retry is built from response.request, the request that got the 401/403.
                    // In the factory this interceptor follows CardAuthInterceptor, so the retry
                    // goes on down the chain from here, and its headers must be rebuilt here
                    // rather than by the auth step.
                    val originalRequest = response.request


                    val headerBuilder = originalRequest
                            .newBuilder()
                            .headers(
                                    ApiClient.buildHeaders(
                                            originalRequest, token, useDomainQuery, cacheTime, cacheEnabled,
                                            prefs, forceRefresh, tenantId, domain
                                    )
                            )

                    val request = headerBuilder.build()

                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }


}
