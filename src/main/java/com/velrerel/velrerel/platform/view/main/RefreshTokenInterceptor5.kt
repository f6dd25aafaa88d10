/*
 * Retries once with a refreshed token when a call fails with 401 or 403. If retryOnAuthError is
 * true, intercept closes the failed response and requests a token through ApiClient.refreshToken2.
 * When a token comes back, it stores it with appPreferences.setJwtToken and sends the request a
 * second time with headers from ApiClient.buildHeaders.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class RefreshTokenInterceptor5(private val retryOnAuthError: Boolean,
                              private val context: Context, private val appPreferences: AppPreferences,
                              private val token: HeaderAuthenticationToken, private val isAuthorized: Boolean,
                              private val requestTime: Long, private val addDomainParam: Boolean,
                              private val useDefaultHeaders: Boolean, private val locale: String,
                              private val apiDomain: ApiDomain) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // True only for a 401 or 403. A 401 makes the second inequality false, so the AND is false
        // and the NOT true; a 204 passes both inequalities and skips the block.
        if (retryOnAuthError && !(response.code != 403 && response.code != 401)) {
            var retryNewToken: String? = null
            try {
                response.close()
                val result = ApiClient.refreshToken2(context)
                // A failed refresh is passed on with its status code instead of a retry
                if (result?.code() == AuthErrorCodes.refreshFailedCode())
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                // A null result, data or token means no retry, and the first status is returned
                // with an empty body.
                retryNewToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Printing is all that happens, so an exception, a wrong body type among them,
                // leaves retryNewToken null.
                e.printStackTrace()
            }

            if (retryNewToken != null) {
                appPreferences.setJwtToken(retryNewToken)

                // The new headers replace the old set entirely. The single retry's response is
                // returned unchanged, even on a repeated 401 or 403.
                response.request.let { oldRequest ->
                    oldRequest.newBuilder().headers(ApiClient.buildHeaders(
                        oldRequest, token, isAuthorized,
                        requestTime, addDomainParam,
                        appPreferences, useDefaultHeaders, locale, apiDomain
                    ))
                }.build().let { newRequest ->
                    response = chain.proceed(newRequest)
                }
            } else {
                // The first body is already closed, so it is swapped for an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
