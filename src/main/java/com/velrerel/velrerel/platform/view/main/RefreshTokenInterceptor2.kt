/*
 * Turns a 401 or 403 into one retry with a refreshed token. After the first call comes back with
 * such a status and retryOnAuthError is true, intercept closes it and asks ApiClient.refreshToken2
 * for a token. A token that arrives is stored through appPreferences.setJwtToken, and the request
 * is sent again with headers built by ApiClient.buildHeaders.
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

class RefreshTokenInterceptor2(private val retryOnAuthError: Boolean,
                              private val context: Context, private val appPreferences: AppPreferences,
                              private val token: HeaderAuthenticationToken, private val isAuthorized: Boolean,
                              private val requestTime: Long, private val addDomainParam: Boolean,
                              private val useDefaultHeaders: Boolean, private val locale: String,
                              private val apiDomain: ApiDomain) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // This is a double negation of the status: 403 gives 403 != 403 false, making the AND
        // false and the whole test true. A 500 makes both sides true, so the block is skipped.
        if (retryOnAuthError && !(response.code != 403 && response.code != 401)) {
            var retryNewToken: String? = null
            try {
                // The first response is closed here, so only its status and request are used
                // afterwards.
                response.close()
                val result = ApiClient.refreshToken2(context)
                // A failed refresh is passed on with its status code instead of a retry
                if (result?.code() == AuthErrorCodes.refreshFailedCode())
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                // If the result, its data or the token is null, no retry happens and the first
                // status is returned with an empty body.
                retryNewToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // The exception is printed and swallowed, which includes a failed cast of the
                // body, so retryNewToken stays null.
                e.printStackTrace()
            }

            if (retryNewToken != null) {
                appPreferences.setJwtToken(retryNewToken)

                // The rebuilt headers overwrite all of the old ones. Only a single retry is made,
                // and whatever it returns is passed back unchanged.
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
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
