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
 * Token refresh interceptor for Domain endpoints
 */
class DomainTokenRefreshInterceptor(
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

    /**
     * Sends the request and, on a 401 or 403, tries one token refresh and one retry.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        
        // Check if we get 401/403 for Domain requests
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            val newToken = try {
                // Closed first so the connection is freed while the refresh runs; the response is
                // later used only for its request and metadata.
                response.close()
                val result: retrofit2.Response<RefreshTokenResponse>? =
                    ApiClient.instance.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?

                if (result?.code() == AuthErrorCodes.refreshFailed)
                    // Gives back the response with an empty body and its status replaced by the
                    // refresh failure code, and no retry happens.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailed).body("".toResponseBody(null)).build()

                result?.body()?.token

            } catch (e: Exception) {
                // Any exception from the refresh is logged and treated as no token, so the
                // original status is returned with an empty body.
                e.printStackTrace()
                null
            }

            if (newToken != null) {
                // Stored before the headers are rebuilt, since buildHeaders picks up the new token
                // from prefs.
                prefs.jwtToken = newToken
                
                // Retry the request with new token for Domain
                val request = response.request
                val newRequest = request.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            request, token, addDomainParam, cacheTime, useCache, prefs, requireAuth, extra, domain
                        )
                    )
                    .build()
                
                // A single retry: its result is returned even if it fails again.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        
        return response
    }
}
