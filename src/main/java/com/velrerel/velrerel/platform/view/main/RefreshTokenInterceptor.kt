/*
 * Retries a request once with a new token when the server answers 401 or 403. intercept sends the
 * request on; if retryOnAuthError is set and the status is one of those two, it closes that
 * response and fetches a token through ApiClient.refreshToken2. It then saves the token with
 * appPreferences.setJwtToken and resends the request with headers rebuilt by
 * ApiClient.buildHeaders.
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

class RefreshTokenInterceptor(private val retryOnAuthError: Boolean,
    private val context: Context, private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken, private val isAuthorized: Boolean,
    private val requestTime: Long, private val addDomainParam: Boolean,
    private val useDefaultHeaders: Boolean, private val locale: String,
    private val apiDomain: ApiDomain) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // The negated test holds only for 401 or 403. For 401, 401 != 401 is false, so the AND is
        // false and its negation true; for 200 both tests pass and nothing is retried.
        if (retryOnAuthError && !(response.code != 403 && response.code != 401)) {
            var retryNewToken: String? = null
            try {
                response.close()
                val result = ApiClient.refreshToken2(context)
                // A failed refresh is passed on with its status code instead of a retry
                if (result?.code() == AuthErrorCodes.refreshFailedCode())
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                // A null result, null data or null token leaves retryNewToken null, so no retry is
                // made and the first status is returned with an empty body.
                retryNewToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any exception, a body that is not a RefreshTokenResponse among them, is only
                // printed and leaves retryNewToken null.
                e.printStackTrace()
            }

            if (retryNewToken != null) {
                appPreferences.setJwtToken(retryNewToken)

                // Headers are replaced whole, not merged, and the retry is made once. Its response
                // is returned as is, even if it is 401 or 403 again.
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
                // The first body was closed before the refresh, so an empty one takes its place.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
