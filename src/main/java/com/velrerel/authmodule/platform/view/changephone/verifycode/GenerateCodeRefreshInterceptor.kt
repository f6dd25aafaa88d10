package com.velrerel.authmodule.platform.view.changephone.verifycode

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

/**
 * Refreshes the token on a 401 or 403 response and retries the request with rebuilt headers.
 */
class GenerateCodeRefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isTenantRequest: Boolean,
    private val cacheTime: Long,
    private val apiCacheEnabled: Boolean,
    private val includeCustomHeaders: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    /**
     * This runs only when retryOnUnauthorized is true. In that case it tries at most one refresh
     * and one retry for each request.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            
            try {
                // Closes the failed response before the retry so its connection is released. The
                // closed response is still used below for its request and as the template of the
                // results returned without a retry.
                response.close()
                val result = ApiClient.refreshToken2(context)
                
                // When the refresh reports the token-expired code, that code is returned as the
                // status with an empty body and no retry, so callers can treat the session as
                // ended.
                if (result?.code() == AuthErrorCodes.tokenExpired) {
                    return response.newBuilder().code(AuthErrorCodes.tokenExpired).body("".toResponseBody(null)).build()
                }
                
                val refreshTokenResponse = result?.body() as? RefreshTokenResponse
                if (refreshTokenResponse != null) {
                    newToken = refreshTokenResponse.token
                }

            } catch (e: Exception) {
                // A failed refresh is only logged. newToken stays null, so the original 401 or 403
                // is returned with an empty body in place of its closed one.
                e.printStackTrace()
            }
            
            if (newToken != null) {
                // The token is saved before the headers are rebuilt, because buildHeaders takes
                // appPreferences and the retry must carry the new token.
                appPreferences.jwtToken = newToken
                
                val request = response.request
                val headers = ApiClient.buildHeaders(
                    request,
                    token,
                    isTenantRequest,
                    cacheTime,
                    apiCacheEnabled,
                    appPreferences,
                    includeCustomHeaders,
                    tenantId,
                    apiDomain
                )
                
                val newRequest = request.newBuilder()
                    .headers(headers)
                    .build()
                
                // The retried response is returned as is, even if it is again 401 or 403. No
                // further refresh is tried.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
