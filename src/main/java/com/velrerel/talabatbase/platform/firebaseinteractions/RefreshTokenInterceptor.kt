/*
 * Sends the request once; when refreshOnUnauthorized is set and the reply is 401 or 403, it calls
 * ApiClient.refreshToken2, saves any new token to appPreferences.jwtToken and replays the request
 * with rebuilt headers. The replay happens at most once, and its response is returned whatever its
 * status. A session-expired refresh, a missing token or an exception all end the call without a
 * replay.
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

class RefreshTokenInterceptor(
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
                    // Closing releases the first body before refreshing; afterwards the response
                    // is used only through newBuilder and response.request, which do not read the
                    // body.
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)
                    // Returns at once with the status replaced and no token stored, so the request
                    // is not replayed.
                    if (refreshResult?.code() == AuthErrorCodes.sessionExpiredCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any failure during the refresh yields a null token, so no retry happens and
                    // the first status is returned with an empty body.
                    e.printStackTrace()
                    null
                }

                if (newAccessToken != null) {
                    appPreferences.jwtToken = newAccessToken
                    val originalRequest = response.request
                    val builder = originalRequest.newBuilder()
                        .headers(ApiClient.buildHeaders(originalRequest, token, domainHeader, cacheTime, domainQuery, appPreferences, tenantFlag, tenantId, apiDomain))
                    // chain.proceed passes the replay only to interceptors after this one, so
                    // headers set by earlier interceptors are not reapplied; that is why they are
                    // rebuilt here from originalRequest.
                    response = chain.proceed(builder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
