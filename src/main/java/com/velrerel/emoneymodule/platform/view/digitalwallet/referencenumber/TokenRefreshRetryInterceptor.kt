/*
 * Retries a request once after a token refresh when shouldRetry is true and the first response is
 * a 401 or 403. The new token goes into appPrefs.jwtToken before the headers are rebuilt through
 * ApiClient.buildHeaders. Unlike the other refresh interceptors, it never buffers the error body.
 * Every path that does not retry returns the first response's headers with an empty body, and the
 * expired-refresh path also swaps the status to expiredCode.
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
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

/**
 * Interceptor that handles token refresh retry.
 * When a 401 or 403 HTTP status is received, it will refresh the token and retry the request
 * with rebuilt headers.
 */
class TokenRefreshRetryInterceptor(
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
        // Example: with shouldRetry=true, a 200 or 500 returns at once, while a 401 or 403 goes on
        // to refresh.
        var response = chain.proceed(request)

        if(!shouldRetry || (response.code != 403 && response.code != 401))
        {
            return response
        }

        var newToken: String? = null
        try
        {
            // The first response is closed before refreshing because proceed is called again
            // below, and its body is not read first.
            response.close()
            val refreshTokenResult = ApiClient.refreshToken2(context)
            if(refreshTokenResult?.code() == AuthErrorCodes.expiredCode)
            {
                // Nothing was buffered, so the expired result carries an empty body with no media
                // type.
                return response.newBuilder().code(AuthErrorCodes.expiredCode).body("".toResponseBody(null)).build()
            }
            // If the body is not a RefreshTokenResponse, the cast throws and the catch below
            // returns the original status.
            newToken = (refreshTokenResult?.body() as RefreshTokenResponse?)?.token
        }
        catch (ex: java.lang.Exception)
        {
            // Any exception during refresh returns the original status;
            // its body was closed above, so an empty body takes its place.
            ex.printStackTrace()
            return response.newBuilder().body("".toResponseBody(null)).build()
        }

        if(newToken != null)
        {
            // The token is stored first so that buildHeaders, given appPrefs, is called after the
            // update.
            appPrefs.jwtToken  = newToken
            // This reuses the URL and method of the request that produced the response, including
            // any query parameter set upstream.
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
            // There is a single retry; its response, even another 401, goes straight back to the
            // caller.
            return chain.proceed(newRequestBuilder.build())
        }

        // Reached when refresh gave a null result, body or token: original status and headers,
        // empty body.
        return response.newBuilder().body("".toResponseBody(null)).build()
    }
}
