/*
 * Sends each request and checks the answer. When retryOnAuthError is on and the server answers 401
 * or 403, it refreshes the token through ApiClient.refreshToken2, stores the new JWT, and replays
 * the request once with headers rebuilt by ApiClient.buildHeaders. A logout code from the refresh,
 * a thrown exception or a missing token ends the call with a response that has an empty body
 * instead.
 */
package com.velrerel.marketplace.platform.view.sections

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class TokenRefreshInterceptor(
    private val retryOnAuthError: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isSendAuth: Boolean,
    private val maxAgeTime: Long,
    private val isCacheEnabled: Boolean,
    private val sendTenant: Boolean,
    private val tenantId: String?,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // There is only one retry: the replayed response is returned even if it is also 401 or
        // 403.
        if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
            var token1: String? = null
            try {
                // The failed response is closed before the refresh. After that, only its status
                // and metadata are reused, through newBuilder.
                response.close()

                val result = ApiClient.refreshToken2(context)
                if (result != null) {
                    if (result.code() == AuthErrorCodes.logoutCode()) {
                        // The status is replaced with the logout code and the body is emptied, so
                        // the caller sees the logout result and not the original 401 or 403.
                        return response.newBuilder().code(AuthErrorCodes.logoutCode()).body("".toResponseBody(null)).build()
                    }
                }
                // A null result leaves token1 null, which leads to the empty-body branch below.
                val tokenResponse = result?.body() as RefreshTokenResponse?
                token1 = tokenResponse?.token

            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure during the refresh keeps the original 401 or 403 status but returns
                // an empty body.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (token1 != null) {
                // The new JWT is saved before buildHeaders runs, so the prefs passed to
                // buildHeaders already hold it.
                prefs.setJwtToken(token1)

                val request = response.request
                val headers = ApiClient.buildHeaders(
                    request,
                    token,
                    isSendAuth,
                    maxAgeTime,
                    isCacheEnabled,
                    prefs,
                    sendTenant,
                    tenantId.orEmpty(),
                    domain
                )

                // The replay goes only through the interceptors after this one, so authInterceptor
                // does not run again and the URL, with any X-DOMAIN parameter, stays as it was.
                response = chain.proceed(request.newBuilder().headers(headers).build())
            } else {
                // When no token came back, the original status is kept with an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
