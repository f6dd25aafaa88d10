/*
 * Retries a request once with new headers when it fails with 401 or 403 and refreshOnUnauthorized
 * is true. It closes the failed response and calls ApiClient.refreshToken2. It then saves the
 * returned token with setJwtToken, rebuilds headers with buildHeaders and proceeds again. Other
 * codes, and a false flag, pass the first response through.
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

class ProductTokenRefreshInterceptor(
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
        // The factory passes false, so with that setting the first response is returned as is.
        if (!refreshOnUnauthorized) return response

        if (response.code == 403 || response.code == 401) {
            var newAccessToken: String? = null
            try {
                // OkHttp lets an application interceptor call proceed again only after the earlier
                // response is closed; the closed response still serves below as a template for
                // code, headers and request.
                response.close()
                val result = ApiClient.refreshToken2(context)

                // A refresh answering refreshFailedCode ends the call with that status and an
                // empty body, so callers can tell it apart from an ordinary 401 or 403.
                if(result?.code() == AuthErrorCodes.refreshFailedCode) {
                    return response.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null result or a missing token leaves the 401 or 403 status, with an empty
                // body, as the result.
                newAccessToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Exceptions from closing, refreshing or the cast are printed and swallowed,
                // leaving newAccessToken null.
                e.printStackTrace()
            }

            if (newAccessToken != null) {
                // Saved before the headers are rebuilt, and buildHeaders is passed this same
                // appPreferences.
                appPreferences.setJwtToken(newAccessToken)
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
                // The retry goes on down the chain and not back through this interceptor, so its
                // response is returned whatever its code: at most one refresh per call.
                response = chain.proceed(okhttpbuild)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
