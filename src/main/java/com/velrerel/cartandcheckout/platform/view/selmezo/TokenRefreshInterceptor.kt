package com.velrerel.cartandcheckout.platform.view.selmezo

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

/**
 * On 401 or 403, when enabled, refreshes the token once and retries the original request with
 * rebuilt headers.
 */
class TokenRefreshInterceptor(private val refreshTokenEnabled: Boolean, private val context: Context,
                              private val appPreferences: AppPreferences, private val token: HeaderAuthenticationToken,
                              private val authenticated: Boolean, private val cacheTime: Long, private val apiCacheEnabled: Boolean,
                              private val forceCacheRefresh: Boolean, private val forceCacheExtra: String,
                              private val apiDomain: ApiDomain
                        ) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // try request
        var response: Response = chain.proceed(chain.request())
        // Only one refresh and retry per request; a second 401 or 403 is returned as is.
        if (refreshTokenEnabled && (response.code == 403 || response.code == 401)) {
            // refresh token
            var accessToken: String? = null
            try {
                // The first response is closed before the refresh call so its connection is
                // released.
                response.close()
                val refreshResponse = ApiClient.refreshToken2(context)

                val responseCode = refreshResponse?.code()
                // A refresh failure is reported by rewriting the 401 or 403 response's code, with
                // an empty body, so callers can tell it apart from a plain auth error.
                if (responseCode == AuthErrorCodes.refreshFailureCode()) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode())
                            .body("".toResponseBody(null)).build()
                } else {
                    // A missing body or token leaves accessToken null, and the original status is
                    // returned with an empty body.
                    accessToken = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                // Any exception during refresh is swallowed; the original status is then returned
                // with an empty body.
                e.printStackTrace()
            }

            // retry request
            if (accessToken != null) {
                // store the new token
                appPreferences.setJwtToken(accessToken)

                // Headers are rebuilt after the new token is saved, so the retry carries it.
                val request = response.request
                val requestBuilder = request.newBuilder().headers(ApiClient.buildHeaders(request,
                                            token, authenticated, cacheTime, apiCacheEnabled, appPreferences,
                                                forceCacheRefresh, forceCacheExtra, apiDomain))
                        .build()

                // Proceeding a second time within the same interceptor is valid because the first
                // response was closed.
                response = chain.proceed(requestBuilder)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
