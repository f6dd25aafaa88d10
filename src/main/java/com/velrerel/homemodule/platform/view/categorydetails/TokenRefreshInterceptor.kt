/*
 * Handles 401 and 403 responses by refreshing the token and resending once, but only when
 * refreshOnUnauthorized is true. The failed response is closed before ApiClient.refreshToken2 is
 * called. A returned token is stored with setJwtToken and the request is resent with headers
 * rebuilt by buildHeaders. A refreshFailedCode result or a missing token ends the call without a
 * retry.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addDomainQuery: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val includeDebugInfo: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // With refreshOnUnauthorized false, the setting the factory uses, nothing below runs.
        if (!refreshOnUnauthorized) return response

        // Only these two codes trigger a refresh; every other status, including 5xx, is returned
        // untouched.
        if (response.code == 403 || response.code == 401) {
            var newAccessToken: String? = null
            try {
                // Closing first is needed before chain.proceed may be called a second time;
                // afterwards the response is used only for its metadata, never its body.
                response.close()
                val result = ApiClient.refreshToken2(context)

                if(result?.code() == AuthErrorCodes.refreshFailedCode) {
                    // The status becomes refreshFailedCode instead of 401 or 403, while the
                    // original headers and request are kept.
                    return response.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null result, a missing token, or a cast failure caught below leaves
                // newAccessToken null, and the 401 or 403 status is returned with an empty body.
                newAccessToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Only Exception subtypes are caught; after printing, control falls through to the
                // null-token branch.
                e.printStackTrace()
            }

            if (newAccessToken != null) {
                appPreferences.setJwtToken(newAccessToken)
                // Built from response.request with a fresh header set, after the new token has
                // been stored through the appPreferences that buildHeaders receives.
                val newRequest = response.request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            response.request,
                            token,
                            addDomainQuery,
                            cacheTime,
                            apisCacheEnabled,
                            appPreferences,
                            includeDebugInfo,
                            tenantId,
                            apiDomain
                        )
                    )
                val okhttpbuild =  if(newRequest is Request.Builder){
                    OkHttp3Instrumentation.build(newRequest)
                } else {
                    newRequest.build()
                }
                response = chain.proceed(okhttpbuild)
            } else {
                // The original body was closed above and cannot be read, so an empty one with no
                // media type takes its place.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
