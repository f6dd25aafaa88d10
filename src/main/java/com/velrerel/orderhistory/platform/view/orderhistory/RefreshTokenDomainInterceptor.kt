/*
 * Resends a request once with fresh headers after a 401 or 403, but only when retryOnUnauthorized
 * is set. On such a status it closes the response and asks ApiClient.refreshToken2 for a new
 * token. It then stores that token in prefs.jwtToken, rebuilds the headers with
 * ApiClient.buildHeaders and proceeds again. When no token comes back, the original status is
 * returned with an empty body.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class RefreshTokenDomainInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val appContext: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheTime: Long,
    private val domainEnabled: Boolean,
    private val singleTokenUseage: Boolean,
    private val singleToken: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        // When retryOnUnauthorized is false, every status, 401 and 403 included, passes through
        // untouched.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // Closed before the refresh call and the resend so the first exchange's body is
                // released. Later branches only rebuild this response with a new body and never
                // read the old one.
                response.close()
                val result = ApiClient.refreshToken2(appContext)
                var refreshResponse: RefreshTokenResponse? = null
                if (result != null) {
                    if (result.code() ==
                        AuthErrorCodes
                            .unauthorizedCode
                    ) {
                        // A refresh answer with the unauthorized code returns that code with an
                        // empty body, with no retry.
                        return response
                            .newBuilder()
                            .code(
                                AuthErrorCodes
                                    .unauthorizedCode,
                            ).body("".toResponseBody(null))
                            .build()
                    }
                }
                if (result != null) {
                    // The body is cast, not checked. A body of another type throws
                    // ClassCastException, which is caught below and leaves newToken null.
                    refreshResponse = result.body() as RefreshTokenResponse?
                }
                if (refreshResponse != null) {
                    newToken = refreshResponse.token
                }
            } catch (e: Exception) {
                // A failed refresh is only printed. Control falls through with newToken still null
                // and reaches the empty-body branch.
                e.printStackTrace()
            }
            if (newToken != null) {
                // Stored before buildHeaders runs, and buildHeaders is given prefs, so the stored
                // token is already the new one when the headers are built.
                prefs.jwtToken = newToken
                val request = response.request
                val newRequestBuilder = request.newBuilder()
                // headers() replaces the request's whole header set with what buildHeaders returns
                // for the request the first response answered.
                newRequestBuilder.headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        cacheEnabled,
                        cacheTime,
                        domainEnabled,
                        prefs,
                        singleTokenUseage,
                        singleToken,
                        apiDomain,
                    ),
                )
                // Only one resend: its response is returned as is, even if it is another 401 or
                // 403.
                return chain.proceed(
                    if (newRequestBuilder !is Request.Builder) {
                        newRequestBuilder.build()
                    } else {
                        OkHttp3Instrumentation.build(
                            newRequestBuilder,
                        )
                    },
                )
            } else {
                // The original 401 or 403 code and headers are kept; only the body is swapped for
                // an empty one with no media type.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
