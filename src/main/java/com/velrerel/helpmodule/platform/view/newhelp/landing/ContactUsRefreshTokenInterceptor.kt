/*
 * Retries a request once with a refreshed token when refresh is enabled and the server answers 401
 * or 403. The first response is obtained and ApiClient.refreshToken2 is called. A returned token
 * is saved through prefs before ApiClient.buildHeaders rebuilds the headers, and the request is
 * sent again through the same chain. A refresh-failure code, a missing token or any exception ends
 * the attempt without a retry.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

class ContactUsRefreshTokenInterceptor(
    private val isRefreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainRequest: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val isRetry: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // && binds tighter than ||: a 404 returns at once, and a 401 or 403 goes on only when
        // isRefreshEnabled is true.
        if (!isRefreshEnabled || originalResponse.code != 403 && originalResponse.code != 401) {
            return originalResponse
        }

        var tokenString: String? = null
        try {
            originalResponse.close()
            val apiResult = ApiClient.refreshToken2(context = context)

            // A refresh-failure code is returned to the caller as the response status, with an
            // empty body in place of the original one.
            if (apiResult?.code() == AuthErrorCodes.refreshFailedCode) {
                return originalResponse
                    .newBuilder()
                    .code(AuthErrorCodes.refreshFailedCode)
                    .body("".toResponseBody(null))
                    .build()
            }
            // A null result or null body leaves tokenString null. A body of another type throws
            // ClassCastException inside the try, which ends in the same null outcome.
            tokenString = (apiResult?.body() as RefreshTokenResponse?)?.token
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (tokenString != null) {
            // The new token is stored before the headers are rebuilt, and buildHeaders receives
            // the same prefs.
            prefs.setJwtToken(tokenString)
            val request = originalResponse.request
            val builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isDomainRequest,
                    cacheTime,
                    isCacheEnabled,
                    prefs,
                    isRetry,
                    extraHeader,
                    apiDomain)
            )
            val newRequest2 = builder.build()

            return chain.proceed(newRequest2)
        }

        // Without a token the original status and headers are kept, and the body becomes an empty
        // one with no media type.
        return originalResponse
            .newBuilder()
            .body("".toResponseBody())
            .build()
    }
}
