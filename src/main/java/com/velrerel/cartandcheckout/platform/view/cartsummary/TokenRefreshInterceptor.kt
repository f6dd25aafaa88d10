/*
 * Sends the request once. If the answer is 401 or 403 and retrying is on, it asks
 * ApiClient.refreshToken2 for a new JWT, stores it in prefs, rebuilds the headers with
 * ApiClient.buildHeaders and resends the request a single time. When the refresh returns the
 * token-expired code, the original error response is returned with that code. When the refresh
 * throws or yields no token, the original error response is returned unchanged apart from its
 * copied body.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor(

    private val retryOnUnauthorized: Boolean,

    private val context: Context,

    private val prefs: AppPreferences,

    private val authToken: HeaderAuthenticationToken,

    private val addDomainQuery: Boolean,

    private val cacheTime: Long,

    private val apisCacheEnabled: Boolean,

    private val useBearer: Boolean,

    private val tenantId: String,

    private val domain: ApiDomain

) : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {

        var request =
            chain.request()

        var response =
            chain.proceed(request)

        /* ===== Retry if 401 / 403 ===== */
        if (
            retryOnUnauthorized &&
            (response.code == 403 ||
                    response.code == 401)
        ) {

            var newJwtToken: String? = null

            try {

                // The full body is copied before closing, so the error response returned later
                // still has a readable body. Long.MAX_VALUE puts no cap on the copy.
                val errorBody =
                    response.peekBody(Long.MAX_VALUE)

                response.close()

                response =
                    response.newBuilder()
                        .body(errorBody)
                        .build()

                val refreshTokenResponse =
                    ApiClient
                        .refreshToken2(context)

                // A null refresh response or any other code falls through to token extraction;
                // only the expired code returns early.
                if (
                    refreshTokenResponse?.code() ==
                    AuthErrorCodes.TOKEN_EXPIRED_CODE
                ) {

                    return response.newBuilder()
                        .code(
                            AuthErrorCodes.TOKEN_EXPIRED_CODE
                        )
                        .build()
                }

                // A token is taken only when the body is a RefreshTokenResponse. Any other body
                // type leaves it null, which skips the retry.
                newJwtToken =
                    (refreshTokenResponse
                        ?.body() as? RefreshTokenResponse)
                        ?.token

            } catch (e: Exception) {

                // Any exception during the refresh is printed and swallowed. newJwtToken then
                // stays null, so the error response is returned without a retry.
                e.printStackTrace()
            }

            /* ===== Retry With New Token ===== */
            if (newJwtToken != null) {

                // Stored before the headers are rebuilt, so prefs, which is passed to
                // buildHeaders, already holds the new token.
                prefs.jwtToken =
                    newJwtToken

                // The rebuilt response keeps the request that produced the 401/403. Its headers
                // are then regenerated rather than reused.
                request = response.request

                request =
                    request.newBuilder()
                        .headers(
                            ApiClient
                                .buildHeaders(
                                    request,
                                    authToken,
                                    addDomainQuery,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    useBearer,
                                    tenantId,
                                    domain
                                )
                        )
                        .build()

                response =
                    chain.proceed(request)
            }
        }

        return response
    }
}
