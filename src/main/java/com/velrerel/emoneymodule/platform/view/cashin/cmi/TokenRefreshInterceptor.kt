/*
 * Wraps each call so that an expired token is renewed once. The response passes up unchanged
 * unless refreshing is on and the status is 401 or 403. In that case ApiClient.refreshToken2 is
 * called, the new token is saved to appPrefs.jwtToken, and the request is sent again with headers
 * rebuilt from the constructor's settings. A refresh that fails or yields no token leaves the
 * caller with the original status and an empty body.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    refresh: Boolean,
    context: Context,
    appPrefs: AppPreferences,
    token: HeaderAuthenticationToken,
    domainQueryEnabled: Boolean,
    cacheTime: Long,
    cacheEnabled: Boolean,
    secondaryHeaders: Boolean,
    headerValue: String,
    apiDomain: ApiDomain
) : Interceptor {

    /**
     * CMIOperationViewModelFactory sets this to true for the payment methods client. When false,
     * the interceptor only passes calls through.
     */
    private val refreshOnUnauthorized: Boolean = refresh
    private val context: Context = context
    private val token: HeaderAuthenticationToken = token
    private val appPrefs: AppPreferences = appPrefs
    private val domainQueryEnabled: Boolean = domainQueryEnabled
    private val cacheTime: Long = cacheTime
    private val cacheEnabled: Boolean = cacheEnabled
    private val secondaryHeaders: Boolean = secondaryHeaders
    private val headerValue: String = headerValue
    private val domain: ApiDomain = apiDomain


    // On 401/403 refreshes the token once and retries with rebuilt headers
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val proceed: Response = chain.proceed(originalRequest)
        if (refreshOnUnauthorized && (proceed.code == 403 || proceed.code == 401)) {
            var token: String? = null
            try {
                // The first response is closed before the refresh to release its connection. Its
                // status and request are still read afterwards to build the returned copy or the
                // retry.
                proceed.close()
                val apiResult = ApiClient.refreshToken2(context)
                // When the refresh reports AuthErrorCodes.code, that code is returned on a copy of
                // the original response with an empty body instead of retrying.
                if (apiResult != null && apiResult.code() == AuthErrorCodes.code) {
                    return proceed.newBuilder().code(AuthErrorCodes.code).body("".toResponseBody(null)).build()
                }
                // A null result, a null body, or a body without a token all leave token null.
                token = if (apiResult != null) {
                    (apiResult.body() as RefreshTokenResponse?)?.token
                } else null
            } catch (e: Exception) {
                // Exceptions from the refresh are swallowed, so token stays null and a copy of the
                // original response with an empty body is returned below.
                e.printStackTrace()
            }
            // The new token is saved before the headers are rebuilt. appPrefs is handed to
            // buildHeaders together with this.token, the field that the local token hides.
            if (token != null) {
                appPrefs.jwtToken = token
                val sentRequest: Request = proceed.request
                val newRequest: Request.Builder = sentRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(sentRequest, this.token,domainQueryEnabled,
                            cacheTime, cacheEnabled, appPrefs, secondaryHeaders, headerValue, domain))
                // The retry reaches only the interceptors after this one, so its response, even
                // another 401, is returned without a second refresh.
                return chain.proceed(if (newRequest !is Request.Builder)
                    newRequest.build()
                else
                    OkHttp3Instrumentation.build(newRequest))
            }
            return proceed.newBuilder().body("".toResponseBody(null)).build()
        }
        return proceed
    }

}
