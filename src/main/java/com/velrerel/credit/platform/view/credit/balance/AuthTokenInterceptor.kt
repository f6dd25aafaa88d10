package com.velrerel.credit.platform.view.credit.balance

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

/**This is for Adding HEADERS to our API Request*/
class AuthTokenInterceptor(
    private val token: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheTime: Long,
    private val useCacheControl: Boolean,
    private val preferences: AppPreferences,
    private val extraHeaderFlag: Boolean,
    private val moduleId: String
) : Interceptor {

    /**
     * Replaces every header on the outgoing request with the set built by ApiClient,
     * so headers already set on the request survive only if buildHeaders keeps them.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newHeaders =
            ApiClient.buildHeaders(
                originalRequest,
                token,
                cacheEnabled,
                cacheTime,
                useCacheControl,
                preferences,
                extraHeaderFlag,
                moduleId,
                ApiDomain.VELREREL_DOMAIN
            )
        // Proceeds exactly once with the rebuilt request and adds no retry of its own.
        return chain.proceed(
            originalRequest.newBuilder()
                .headers(newHeaders)
                .build()
        )
    }
}
