/*
 * Sends the request, and only when refreshOnUnauthorized is set and the status is 401 or 403 does
 * it call ApiClient.refreshToken2. A new token is saved to appPreferences.jwtToken and the request
 * is replayed once with rebuilt headers. A session-expired result returns sessionExpiredCode with
 * an empty body. Any other failure, including a refresh body of another type that makes the cast
 * throw, returns the first status with an empty body.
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

class RefreshTokenSellersInterceptor(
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
                    // The first response's body is released before the refresh; the code after
                    // this point uses only its builder and request.
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)
                    // Returns before storing or replaying anything, with the status replaced and
                    // the original request and headers kept.
                    if (refreshResult?.code() == AuthErrorCodes.sessionExpiredCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Refresh errors are swallowed into a null token, which leaves the first
                    // status, with an empty body, as the result.
                    e.printStackTrace()
                    null
                }

                if (newAccessToken != null) {
                    // Saved before the headers are rebuilt, and buildHeaders receives these same
                    // preferences.
                    appPreferences.jwtToken = newAccessToken
                    val originalRequest = response.request
                    val builder = originalRequest.newBuilder()
                        .headers(ApiClient.buildHeaders(originalRequest, token, domainHeader, cacheTime, domainQuery, appPreferences, tenantFlag, tenantId, apiDomain))
                    // chain.proceed reaches only the interceptors after this one, so headers from
                    // any earlier interceptor would be missing without the rebuild above; the
                    // replay's response is returned whatever its status.
                    response = chain.proceed(builder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
