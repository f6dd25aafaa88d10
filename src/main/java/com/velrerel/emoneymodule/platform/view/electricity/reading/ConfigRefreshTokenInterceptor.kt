/*
 * Sends the request on and, when refreshOnUnauthorized is true and the status is 401 or 403, asks
 * ApiClient.refreshToken2 for a new token before trying the request once more. A refresh answering
 * with AuthErrorCodes.refreshFailedCode() ends the call with that code and an empty body. A token
 * from a RefreshTokenResponse body is saved and the retried response is returned unchanged, so a
 * second 401 or 403 is not refreshed again within this call. Any other status, or a false
 * refreshOnUnauthorized, returns the first response untouched.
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

class ConfigRefreshTokenInterceptor(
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
        // In the factory this interceptor follows ConfigAuthInterceptor, so this request already
        // carries the rebuilt headers and any X-DOMAIN parameter.
        var response: Response = chain.proceed(original)
        if (refreshOnUnauthorized) {
            val responseCode: Int = response.code
            if (responseCode == 403 || responseCode == 401) {
                var jwtToken: String? = null

                try {
                    // The first response is closed before refreshing to free its connection. Any
                    // exception from here on returns the 401/403 status with an empty body.
                    response.close()
                    val apiResult: retrofit2.Response<*>? =
                        ApiClient.refreshToken2(context)
                    if (apiResult != null) {
                        val statusCode = apiResult.code()
                        // The failure code is checked before the body, so it takes precedence over
                        // any token the body might hold.
                        if (statusCode == AuthErrorCodes.refreshFailedCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.refreshFailedCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    if (apiResult != null) {
                        // A body of another type makes this cast throw, while a null result or
                        // null body just leaves jwtToken null.
                        val refreshTokenResponse = apiResult.body() as RefreshTokenResponse?
                        if (refreshTokenResponse != null) {
                            jwtToken = refreshTokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // The token must be stored before headers are rebuilt, since buildHeaders reads
                // from prefs. With no token, the original 401/403 status is returned with an empty
                // body and without a retry.
                if (jwtToken != null) {
                    prefs.jwtToken = jwtToken
                    // response.request is the request that got the 401/403. Only its headers are
                    // replaced, so its URL, including X-DOMAIN, is reused, and the retry continues
                    // down the chain from here without passing ConfigAuthInterceptor again.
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
