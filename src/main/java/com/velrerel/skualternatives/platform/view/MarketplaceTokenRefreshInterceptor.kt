/*
 * Sends each request on and, when refreshOnUnauthorized is set and the reply is 401 or 403, tries
 * once to get a new JWT through ApiClient.refreshToken2. A new token is saved to prefs.jwtToken
 * and the request is resent with rebuilt headers. Otherwise the 401/403 comes back with an empty
 * body, or with its status changed to AuthErrorCodes.refreshFailed when the refresh call returned
 * that code.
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

/**
 * Token refresh interceptor for Marketplace endpoints
 */
class MarketplaceTokenRefreshInterceptor(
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
        
        // Check if we get 401/403 for Marketplace requests
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            val newToken = try {
                // The first response is closed before the refresh call and a possible second
                // proceed; every path after this point swaps in a new empty body.
                response.close()
                val result: retrofit2.Response<RefreshTokenResponse>? =
                    ApiClient.instance.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?

                if (result?.code() == AuthErrorCodes.refreshFailed)
                    // A null result never matches here, since null compared with the code is
                    // false.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailed).body("".toResponseBody(null)).build()

                // A null response or missing token leaves newToken null, so the original status is
                // returned with an empty body.
                result?.body()?.token

            } catch (e: Exception) {
                e.printStackTrace()
                // Returns at once, skipping the retry; status and headers stay those of the
                // original 401/403.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newToken != null) {
                prefs.jwtToken = newToken
                
                // Retry the request with new token for Marketplace
                val request = response.request
                // Headers are rebuilt from the request that got the 401/403, after the new token
                // has been saved into the same prefs object passed to buildHeaders.
                val newRequest = request.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            request, token, addDomainParam, cacheTime, useCache, prefs, requireAuth, extra, domain
                        )
                    )
                    .build()
                
                // The retried response is returned whatever its status; a second 401/403 triggers
                // no further refresh.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        
        return response
    }
}
