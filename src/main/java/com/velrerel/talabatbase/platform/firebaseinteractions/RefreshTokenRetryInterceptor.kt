/*
 * Lets a request through and, if refreshOnUnauthorized is set and the reply is 401 or 403, tries
 * one token refresh through ApiClient.refreshToken2. A returned token is written to
 * appPreferences.jwtToken and the request is sent once more with headers rebuilt through
 * buildHeaders. A session-expired refresh, a null token or an exception returns a response with an
 * empty body instead. The factory adds this interceptor after the header interceptor on the first
 * MARKETPLACE_DOMAIN client.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

class RefreshTokenRetryInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val domainHeader: Boolean,
    private val cacheTime: Long,
    private val domainQuery: Boolean,
    private val tenantFlag: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        if (refreshOnUnauthorized) {
            if (response.code == 403 || response.code == 401) {

                val newAccessToken: String? = try {
                    // Closing here frees the first body; the code after this point reads only the
                    // response's request and builder, never its body.
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)
                    // This branch stops before any token is stored and before the replay, so the
                    // caller sees sessionExpiredCode with an empty body.
                    if (refreshResult?.code() == AuthErrorCodes.sessionExpiredCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newAccessToken != null) {
                    // The new token is saved first, and buildHeaders then receives these same
                    // preferences.
                    appPreferences.jwtToken = newAccessToken
                    val originalRequest = response.request
                    val builder = originalRequest.newBuilder()
                        .headers(ApiClient.buildHeaders(originalRequest, token, domainHeader, cacheTime, domainQuery, appPreferences, tenantFlag, tenantId, apiDomain))
                    // There is only one replay, and its response is returned unchecked, even when
                    // it is another 401 or 403.
                    response = chain.proceed(builder.build())
                } else {
                    // Covers a null refresh result and a body without a token; the first status is
                    // kept and the closed body is replaced by an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
