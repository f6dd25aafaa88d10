/*
 * Sends the request once. When refreshOnUnauthorized is true and the reply is 401 or 403, it
 * refreshes the token through ApiClient.refreshToken2, stores the new JWT and sends the request
 * again with headers rebuilt by ApiClient.buildHeaders. The retry's response is returned as is,
 * even if it is another 401, so at most one retry happens. With no new token, the first response
 * comes back with an empty body.
 */
package com.velrerel.homemodule.platform.view.suggestions

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val tenantEnabled: Boolean,
    private val cacheTime: Long,
    private val domainQueryEnabled: Boolean,
    private val bypassAuth: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // This first call always happens; when refreshOnUnauthorized is false, this response is
        // returned untouched.
        var response = chain.proceed(request)
        val responseCode = response.code

        if (refreshOnUnauthorized && (responseCode == 403 || responseCode == 401)) {
            var newToken: String? = null
            try {
                // The first body is closed here and can no longer be read. That is why every later
                // path that returns this response swaps in an empty body.
                response.close()
                val tokenData =
                    ApiClient.refreshToken2(context)
                if (tokenData?.code() == AuthErrorCodes.refreshFailedCode()) {
                    // On a failed refresh the response is returned with an empty body and its code
                    // changed to the refresh-failed code, so callers can tell it apart from a plain 401.
                    response =
                        response
                            .newBuilder()
                            .code(AuthErrorCodes.refreshFailedCode())
                            .body("".toResponseBody(null))
                            .build()
                } else {
                    // A null tokenData, or a body without a token, leaves newToken null.
                    val refreshTokenResponse = tokenData?.body() as RefreshTokenResponse?
                    newToken = refreshTokenResponse?.token
                }
            } catch (e: Exception) {
                // Any refresh error is swallowed; newToken stays null and the original status is
                // returned with an empty body.
                e.printStackTrace()
            }
            if (newToken != null) {
                // Saved before the headers are rebuilt below, so the new JWT is already in
                // preferences when buildHeaders reads them.
                appPreferences.setJwtToken(newToken)
                // Taken from the first response, so the retry starts from the request as it last
                // went down the chain.
                request = response.request

                val builtRequest = request
                    .newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            tenantEnabled,
                            cacheTime,
                            domainQueryEnabled,
                            appPreferences,
                            bypassAuth,
                            tenantId,
                            apiDomain
                        )
                    )
                    .build()

                // Calling proceed a second time works in an application interceptor, which is how
                // the factory would add this class; OkHttp rejects it in a network interceptor.
                response = chain.proceed(builtRequest)
            } else {
                // Also reached after the refresh-failed branch, whose response already has an
                // empty body. Example: a 401 whose refresh returned no token comes back as a 401
                // with an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
