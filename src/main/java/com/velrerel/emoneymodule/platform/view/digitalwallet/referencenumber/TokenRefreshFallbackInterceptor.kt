/*
 * Sends each request once. Only when shouldRetry is true and the status is 401 or 403 does it
 * buffer the error body, close the response, fetch a new token through ApiClient.refreshToken2,
 * save it in appPrefs.jwtToken and send the request once more with headers rebuilt by
 * ApiClient.buildHeaders. If no token comes back, the caller gets the original error with its
 * buffered body. A refresh answering expiredCode is reported with that status instead.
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
 * Interceptor that handles token refresh.
 * - Only handles retry logic when 401/403 status is received
 * - Refreshes token and retries the request with rebuilt headers if needed
 */
class TokenRefreshFallbackInterceptor(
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
        // Proceed with the original request
        var request = chain.request()
        // Example: with shouldRetry=true, a 500 returns immediately, while a 401 or 403 continues
        // to the refresh path.
        var response = chain.proceed(request)

        // Handle token refresh retry if needed
        if(!shouldRetry || (response.code != 403 && response.code != 401))
        {
            return response
        }

        // peekBody copies the whole body into memory before close() releases it, so every fallback
        // path can still return the error payload. A large body is buffered in full.
        val errorBody = response.peekBody(Long.MAX_VALUE)
        var newToken: String? = null
        try
        {
            // OkHttp requires the earlier response to be closed before an application interceptor
            // calls proceed again.
            response.close()
            val refreshTokenResult = ApiClient.refreshToken2(context)
            if(refreshTokenResult?.code() == AuthErrorCodes.expiredCode)
            {
                // Keeps the original headers and buffered body but reports expiredCode as the
                // status.
                return response.newBuilder().body(errorBody).code(AuthErrorCodes.expiredCode).build()
            }
            // A null result, a null body or a body without a token leaves newToken null. A body of
            // another type throws ClassCastException, which the catch below absorbs.
            newToken = (refreshTokenResult?.body() as RefreshTokenResponse?)?.token
        }
        catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }

        if(newToken != null)
        {
            // The token is saved before the headers are rebuilt, so buildHeaders receives appPrefs
            // already holding it.
            appPrefs.jwtToken  = newToken
            // response.request is the request that produced this response, so its URL, including
            // any query parameter added upstream, is reused and only the headers are rebuilt.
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
            // There is only one retry: a second 401 or 403 is returned as is.
            return chain.proceed(newRequestBuilder.build())
        }

        // Reached after an exception or when no token arrived: the original status and headers,
        // with the buffered body.
        return response.newBuilder().body(errorBody).build()
    }
}
