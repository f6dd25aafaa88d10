/*
 * OkHttp interceptor that sends the request first and only acts on the reply. It does so when
 * refreshOnAuthFailure is true and the status is 401 or 403. It then calls ApiClient.refreshToken2
 * and stores any returned token in prefs. The headers are rebuilt through ApiClient.buildHeaders
 * before the second send. When no token comes back, the caller gets the first response's status
 * with an empty body. If the refresh call itself answers with AuthErrorCodes.unauthorizedCode(),
 * that code is reported instead. MenuViewModelFactory constructs this class with
 * refreshOnAuthFailure = false for the contact-us block, and with that value intercept returns
 * every response unchanged.
 */
package com.velrerel.profile.platform.view.menu.commercemenu

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// On a 401/403, refreshes the token and retries the request once with new headers.
class RefreshingAuthInterceptor(
    private val refreshOnAuthFailure: Boolean, private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val sendDomainHeader: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val cacheBypass: Boolean,
    private val tag: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (refreshOnAuthFailure) {
            if (response.code == 403 || response.code == 401) {
                var newToken: String? = null
                try {
                    // The first body is closed before refreshing. Every return path after this
                    // swaps in an empty body, so the closed stream is never handed to the caller.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // A refresh refused with unauthorizedCode() keeps the original headers but
                    // takes that status; for example, an original 403 is reported with that code
                    // instead.
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder().body("".toResponseBody(null))
                            .code(AuthErrorCodes.unauthorizedCode())
                            .build()
                    }
                    // A null result or a null body leaves newToken null. A body of another type
                    // throws ClassCastException, which the catch below handles.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception, including an IOException from the refresh, returns the
                    // original status with an empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // The token is saved before the headers are rebuilt; prefs and token are both
                    // handed to buildHeaders below.
                    prefs.setJwtToken(newToken)
                    val request = response.request

                    val builder = request
                        .newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                sendDomainHeader,
                                cacheTime,
                                apisCacheEnabled,
                                prefs,
                                cacheBypass,
                                tag,
                                domain
                            )
                        )
                    // The retry's response is returned as is, even a second 401 or 403, so at most
                    // one refresh happens per intercept.
                    return chain.proceed(builder.build())
                } else {
                    // No token came back: the status is kept and only the body is emptied.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }
}
