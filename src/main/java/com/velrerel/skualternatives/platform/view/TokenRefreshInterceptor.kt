/*
 * Handles only a 401 or 403, and only when refreshOnUnauthorized is true. It then asks
 * ApiClient.refreshToken2 for a new JWT, saves it in prefs.jwtToken, rebuilds the original
 * request's headers through buildHeaders and resends the request once. Every other response passes
 * through untouched. When no token is obtained, from a thrown exception or a missing result or
 * body, the 401/403 is returned with an empty body.
 */
package com.velrerel.skualternatives.platform.view

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addDomainParam: Boolean,
    private val cacheTime: Long,
    private val useCache: Boolean,
    private val requireAuth: Boolean,
    private val extra: String,
    private val domain: ApiDomain,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            val newToken = try {
                // Closing first releases the rejected response before the refresh request and the
                // possible second proceed on the same chain.
                response.close()
                // The as check covers only the erased Response class; an object of another class
                // throws ClassCastException, which the catch below turns into a null token.
                val result: retrofit2.Response<RefreshTokenResponse>? =
                    ApiClient.instance.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?

                if (result?.code() == AuthErrorCodes.refreshFailed)
                    // Returns the 401/403 response with an empty body and its status code replaced
                    // by the refresh failure code, so callers can tell it apart.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailed).body("".toResponseBody(null)).build()

                // A null result or body yields null, and then the original status is returned
                // with an empty body, without a retry.
                result?.body()?.token

            } catch (e: Exception) {
                e.printStackTrace()
                // Yielding null instead of returning sends the flow to the else branch below, so
                // the outcome matches a missing token.
                null
            }

            if (newToken != null) {
                prefs.jwtToken = newToken
                val request = response.request
                val newRequest = request.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            request, token, addDomainParam, cacheTime, useCache, prefs, requireAuth, extra, domain
                        )
                    )
                    .build()
                // Only one retry is made, and its response is returned whatever its status.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
