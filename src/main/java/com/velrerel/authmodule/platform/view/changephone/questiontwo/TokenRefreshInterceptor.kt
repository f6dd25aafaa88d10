/*
 * Retries a request once after refreshing the token, when refreshing is enabled and the server
 * answers 401 or 403. The first response is closed and ApiClient.refreshToken2 is called. The new
 * token is saved to appPrefs, and then the request is resent with headers rebuilt by
 * ApiClient.buildHeaders. A refresh-failed code, an exception or a missing token ends the attempt
 * with an empty-bodied response instead.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class TokenRefreshInterceptor(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val tenantEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        // A 200 passes through untouched, and so does a 401 when refreshEnabled is false.
        if (refreshEnabled && (response.code==403 || response.code==401)) {
            var newToken: String? = null
            try {
                // Closed before the refresh call because its body is never read again; later code
                // only copies its status and request.
                response.close()
                val results = ApiClient.refreshToken2(context)
                if(results?.code()==AuthErrorCodes.refreshFailedCode()){
                    // Keeps the original request and headers but swaps in the refresh-failed code
                    // and an empty body.
                    val newResponse = response.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode())
                        .body("".toResponseBody(null))
                        .build()
                    return newResponse
                }
                // A null result or a null body leaves newToken null, which leads to the else
                // branch below.
                newToken = (results?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status; its body was closed
                // above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder()
                    .body("".toResponseBody(null))
                    .build()
            }
            if (newToken != null) {
                appPrefs.jwtToken = newToken
                request = response.request
                val requestBuilder = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            tenantEnabled,
                            cacheTime,
                            apisCacheEnabled,
                            appPrefs,
                            forceRefresh,
                            tenantId,
                            apiDomain
                        )
                    )
                // There is only one retry: a second 401 or 403 is returned as it is.
                response = chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
            } else {
                // The original body was closed above, so an empty body replaces it.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
