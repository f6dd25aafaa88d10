/*
 * Retries a request once with a fresh token when refreshing is enabled and the server answers 401
 * or 403. The first response is closed, ApiClient.instance.refreshToken2 fetches a new token, and
 * the token is saved to preferences.jwtToken. The same request is then resent with headers rebuilt
 * by buildHeaders. A refresh that reports the refresh-failure code returns that code instead. If
 * no token comes back, the original auth-failure status is returned with an empty body. Other
 * statuses pass through unchanged.
 */
package com.velrerel.velrerel.platform.view.main

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

@Suppress("IMPLICIT_CAST_TO_ANY")
class TokenRefreshInterceptor22(
    private val shouldRefresh:Boolean,
    private val context: Context,
    private val preferences:AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isMultiTenant: Boolean,
    private val cacheTime: Long,
    private val addDomainHeader:Boolean,
    private val isSecure:Boolean,
    private val extraHeader:String,
    private val apiDomain: ApiDomain
    ): Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // On an auth failure, refresh the token and retry the request once
        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            var token: String? = null
            try {
                // The first body is released before the refresh call; any copy of this response
                // returned later gets a new empty body instead.
                response.close()
                val apiResult = ApiClient.instance.refreshToken2 (context)
                // A refresh result carrying AuthErrorCodes.refreshFailureCode() ends the
                // interceptor early, with that code replacing the 401 or 403.
                if (apiResult != null && apiResult.code() == AuthErrorCodes.refreshFailureCode())
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                if (apiResult != null)
                    token = (apiResult.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any refresh exception leaves token null, so the auth-failure status is returned
                // with an empty body.
                e.printStackTrace()
            }

            if (token != null) {
                // The token is stored before buildHeaders runs, and buildHeaders receives the same
                // preferences object.
                preferences.jwtToken = token
                val builder = response.request.newBuilder()
                val request = ApiClient.instance.buildHeaders(
                    response.request,
                    this.token,
                    isMultiTenant,
                    cacheTime,
                    addDomainHeader,
                    preferences,
                    isSecure,
                    extraHeader,
                    apiDomain
                )
                // Only one retry is made: if it returns 401 or 403 again, that response is
                // returned as it is.
                response =
                    chain.proceed(if (builder !is Request.Builder) builder.headers(request).build() else OkHttp3Instrumentation.build(builder.headers(request)));


            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }

}
