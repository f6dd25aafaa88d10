/*
 * OkHttp interceptor that sends the request and, when retryOn403 is set and the answer is 403,
 * asks ApiClient.refreshToken for a new token. A new token is saved in the session, the headers
 * are rebuilt with the same buildHeaders call AuthHeaderInterceptor uses, and the request is sent
 * once more. If the refresh call reports the refresh-failed code, the 403 response is returned
 * with its code rewritten to that value. If the refresh throws or yields no token, the first
 * response is returned unchanged.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import session.UserSession

class RefreshTokenInterceptor(
    val retryOn403: Boolean,
    val context: Context,
    val session: UserSession,
    val token: HeaderAuthenticationToken,
    val useCache: Boolean,
    val sessionTime: Long,
    val useToken: Boolean,
    val forceRefresh: Boolean,
    val tag: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())
        // With retryOn403 false, or any code other than 403, the first response is returned
        // untouched.
        if (retryOn403 && response.code == 403) {
            var newToken: String? = null
            val newRequest: Request
            try {
                val callRequest = ApiClient.refreshToken(context)
                if (callRequest != null) {
                    // Callers then see the refresh-failed code in place of 403, which lets them
                    // tell a failed refresh from a plain refusal.
                    if (callRequest.code() == AuthErrorCodes.tokenRefreshFailedCode()) {
                        return response.newBuilder().code(AuthErrorCodes.tokenRefreshFailedCode()).build()
                    }

                    if (callRequest != null) {
                        val response = callRequest.body() as RefreshTokenResponse?
                        if (response != null) {
                            if (response != null) {
                                newToken = response.token
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the refresh are printed and swallowed, leaving newToken null so
                // the original 403 is returned.
                e.printStackTrace()
            }
            if (newToken != null) {
                // The new token is stored before the headers are rebuilt, and buildHeaders
                // receives this same session object.
                session.saveToken(newToken)
                val original: Request = response.request
                // reset header
                val requestBuilder = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original, token, useCache, sessionTime,
                            useToken, session, forceRefresh, tag, ApiDomain.VELREREL_DOMAIN
                        )
                    )
                newRequest = requestBuilder.build()
                // Only one retry is made; the first response is closed before proceeding again.
                response.close()
                response = chain.proceed(newRequest)
            }
        }
        return response
    }
}
