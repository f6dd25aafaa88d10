/*
 * Lets a request through once and, when retrying is enabled and the status is 401 or 403, tries a
 * single token refresh before resending. The refreshed token is written to appPrefs.jwtToken, and
 * the resend carries headers rebuilt by ApiClient.buildHeaders. When refresh yields no token, the
 * original error returns with its buffered body.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * With shouldRetry=false, as the factory passes, every response returns from the first proceed
 * untouched.
 */
class TokenRefreshInterceptor(
    private val shouldRetry: Boolean,
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val authToken: HeaderAuthenticationToken,
    private val isDomainRequired: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val isTokenRequired: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)

        // Only 401 and 403 trigger a refresh; every other status, and every status when
        // shouldRetry is false, returns here.
        if(!shouldRetry || (response.code != 403 && response.code != 401))
        {
            return response
        }

        // The body is copied into memory before close() so the error payload survives for the
        // fallback returns below.
        val errorBody = response.peekBody(Long.MAX_VALUE)
        var newToken: String? = null
        try
        {
            // Closing is required before proceed is called a second time from an application
            // interceptor.
            response.close()
            val refreshTokenResult = ApiClient.refreshToken2(context)
            if(refreshTokenResult?.code() == AuthErrorCodes.expiredCode)
            {
                // Expired refresh: the caller sees expiredCode instead of 401 or 403, with the
                // original body.
                return response.newBuilder().body(errorBody).code(AuthErrorCodes.expiredCode).build()
            }
            // A missing result, a missing body or a null token all leave newToken null. A
            // ClassCastException from an unexpected body type is caught below.
            newToken = (refreshTokenResult?.body() as RefreshTokenResponse?)?.token
        }
        catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }

        if(newToken != null)
        {
            appPrefs.jwtToken  = newToken
            // The retry reuses the URL and method of the request that actually produced the
            // response. The rebuilt headers come from buildHeaders called after jwtToken was
            // updated.
            request = response.request
            // Update headers and retry the request
            val newRequestBuilder: Request.Builder  = request.newBuilder().headers(ApiClient.buildHeaders(
                request = request,
                authenticationToken = authToken,
                cacheEnabled = isDomainRequired,
                cacheMaxAge = cacheTime,
                useCacheControl = isCacheEnabled,
                sharedPrefs = appPrefs,
                skipAuthorization = isTokenRequired,
                moduleId = tenantId,
                apiDomain = domain
            ))
            // The retried response is returned whatever its status; no further refresh is tried.
            return chain.proceed(newRequestBuilder.build())
        }

        // Same status and headers as the first response, with the buffered body.
        return response.newBuilder().body(errorBody).build()
    }
}
