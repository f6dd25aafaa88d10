/*
 * Repeats a request once, with a newly fetched token, after a 401 or 403. On such a status, and
 * only when retryOnAuthError is true, intercept closes the response and gets a token from
 * ApiClient.refreshToken2. It saves the token via appPreferences.setJwtToken and sends the request
 * again with headers rebuilt by ApiClient.buildHeaders.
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

class RefreshTokenInterceptor4(private val retryOnAuthError: Boolean,
                              private val context: Context, private val appPreferences: AppPreferences,
                              private val token: HeaderAuthenticationToken, private val isAuthorized: Boolean,
                              private val requestTime: Long, private val addDomainParam: Boolean,
                              private val useDefaultHeaders: Boolean, private val locale: String,
                              private val apiDomain: ApiDomain) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // The test reduces to status 401 or 403. For 403, 403 != 403 is false, so the AND is false
        // and negated to true; for 201 both inequalities are true and no refresh happens.
        if (retryOnAuthError && !(response.code != 403 && response.code != 401)) {
            var retryNewToken: String? = null
            try {
                response.close()
                val result = ApiClient.refreshToken2(context)
                // A failed refresh is passed on with its status code instead of a retry
                if (result?.code() == AuthErrorCodes.refreshFailedCode())
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                // With a null result, data or token, no retry is made and the first status is
                // returned with an empty body.
                retryNewToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // An exception, including a body that fails the RefreshTokenResponse cast, is
                // printed and leaves retryNewToken null.
                e.printStackTrace()
            }

            if (retryNewToken != null) {
                appPreferences.setJwtToken(retryNewToken)

                // All headers are replaced, not merged. There is one retry only, and its response
                // is returned even when it is another 401 or 403.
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
                // The body was closed before the refresh call, so an empty one is put in its
                // place.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
