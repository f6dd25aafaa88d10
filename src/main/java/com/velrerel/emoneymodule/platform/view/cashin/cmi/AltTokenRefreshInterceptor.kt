/*
 * Retries a request once after renewing an expired token. Each call first goes down the chain
 * unchanged. Only a 401 or 403 answer, with refreshing on, triggers ApiClient.refreshToken2. A
 * token it yields is saved to appPrefs.jwtToken, and the request is then sent again with headers
 * rebuilt by ApiClient.buildHeaders from the constructor's settings. Any other status passes back
 * untouched.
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

class AltTokenRefreshInterceptor(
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
     * When false, 401 and 403 responses come back as they are, with no refresh;
     * CMIOperationViewModelFactory constructs this class with false.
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


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val proceed: Response = chain.proceed(originalRequest)
        // Example: a 401 with refreshOnUnauthorized true enters this branch, while a 404, or a 401
        // with the flag false, skips to the final return.
        if (refreshOnUnauthorized && (proceed.code == 403 || proceed.code == 401)) {
            // This local hides the token field, which is why the header rebuild below writes
            // this.token.
            var token: String? = null
            try {
                // Closing the response first frees the connection; any return after this point
                // without a retry hands back an empty body in place of the closed one.
                proceed.close()
                val apiResult = ApiClient.refreshToken2(context)
                // A refresh answer carrying AuthErrorCodes.code ends the attempt with no retry: a
                // copy of the original response goes back with that code and an empty body.
                if (apiResult != null && apiResult.code() == AuthErrorCodes.code) {
                    return proceed.newBuilder().code(AuthErrorCodes.code).body("".toResponseBody(null)).build()
                }
                token = if (apiResult != null) {
                    (apiResult.body() as RefreshTokenResponse?)?.token
                } else null

            } catch (e: Exception) {
                // A failed refresh leaves token null, so the original status is returned with an
                // empty body.
                e.printStackTrace()
            }
            if (token != null) {
                appPrefs.jwtToken = token
                val sentRequest: Request = proceed.request
                val request: Request.Builder = sentRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(sentRequest, this.token,domainQueryEnabled,
                            cacheTime, cacheEnabled, appPrefs, secondaryHeaders, headerValue, domain))
                // The retry reaches only the interceptors after this one, so a second 401 is
                // returned as is. The builder's declared type makes the check false, so the
                // request is always built through OkHttp3Instrumentation.build.
                return chain.proceed(if (request !is Request.Builder)
                    request.build()
                else
                    OkHttp3Instrumentation.build(request))
            } else {
                return proceed.newBuilder().body("".toResponseBody(null)).build()
            }

        }
        return proceed
    }





}
