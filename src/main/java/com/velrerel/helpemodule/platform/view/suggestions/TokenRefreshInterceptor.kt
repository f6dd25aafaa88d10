/*
 * Retries a request once with a new token when the server answers 401 or 403 and refreshEnabled is
 * true. The failed response is closed, ApiClient.instance.refreshToken is asked for a token, and
 * the token is stored in prefs.jwtToken. The request's headers are then rebuilt with buildHeaders,
 * using prefs that now hold the new token, and the request is sent again. If no token comes back,
 * the original status is returned with an empty body.
 */
package com.velrerel.helpemodule.platform.view.suggestions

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

class TokenRefreshInterceptor constructor(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val authRequired: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val tenantHeader: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain,
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // With refreshEnabled false, or with any other status code, the response passes through
        // untouched.
        if (refreshEnabled && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The response is closed before the refresh because its body is never read, and
                // the branches below only reuse its status, headers and request.
                response.close()
                val refreshResponse = ApiClient.instance.refreshToken(context)
                // A refresh that answers CODE_AUTHENTICATION_FAILED is returned as the response
                // with that code and an empty body, with no retry.
                if (refreshResponse?.code() == AuthErrorCodes.CODE_AUTHENTICATION_FAILED) {
                    // The built response keeps the failed response's request and headers, but
                    // takes the refresh status code and a new empty body.
                    val builder = response.newBuilder().code(AuthErrorCodes.CODE_AUTHENTICATION_FAILED)
                    return builder.body("".toResponseBody(null)).build()
                }
                // A null refresh response, or a body without a token, leaves newToken null and
                // leads to the empty-body branch.
                val refreshTokenResponse = refreshResponse?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Any exception during refresh leaves newToken null, so the original status is
                // returned with an empty body.
                e.printStackTrace()
            }
            if (newToken != null) {
                // The token is stored before the headers are rebuilt, so the prefs passed to
                // buildHeaders carry it.
                prefs.jwtToken = newToken
                // This is the request that got the 401 or 403, so the retry keeps its URL, method
                // and body.
                val request = response.request
                val builder = request.newBuilder().headers(
                    ApiClient.instance.buildHeaders(
                        request, token, authRequired,
                        cacheTime, cacheEnabled, prefs, tenantHeader, tenantId, domain,
                    ),
                )
                // The retry is sent only once, so a second 401 or 403 is returned as it is.
                response = chain.proceed(
                    when (builder) {
                        is Request.Builder -> OkHttp3Instrumentation.build(builder)
                        else -> builder.build()
                    },
                )
            } else {
                // The body is replaced because the original one was closed; a 403 whose refresh
                // threw comes back as 403 with an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
