/*
 * Retries a request once after a token refresh. The first reply is passed through unless
 * refreshOnUnauthorized is true and the status is 401 or 403. In that case ApiClient.refreshToken2
 * is called: a sessionExpiredCode result or an exception ends the call, while a token is stored in
 * appPreferences.jwtToken and the request is replayed with headers rebuilt by buildHeaders. The
 * replay's response is returned as it comes, even if it is again 401 or 403.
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

class RefreshTokenProductsInterceptor(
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
                    // The first body is released before the refresh call; only the response's
                    // builder and request are used after this point.
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)
                    // A session-expired refresh keeps the first response's request and headers but
                    // replaces the status and body, and it skips storing a token.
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
                    // Stored before the replay's headers are built, and buildHeaders receives
                    // these same preferences.
                    appPreferences.jwtToken = newAccessToken
                    val originalRequest = response.request
                    val builder = originalRequest.newBuilder()
                        .headers(ApiClient.buildHeaders(originalRequest, token, domainHeader, cacheTime, domainQuery, appPreferences, tenantFlag, tenantId, apiDomain))
                    // The replay goes only through the interceptors after this one, so the headers
                    // from earlier interceptors must be rebuilt here.
                    response = chain.proceed(builder.build())
                } else {
                    // Reached when the refresh result or its body is null or carries no token; the
                    // first status is returned with an empty body in place of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
