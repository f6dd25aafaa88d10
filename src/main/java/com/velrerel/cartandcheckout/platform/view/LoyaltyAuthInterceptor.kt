/*
 * Rewrites the headers of every request on the loyalty client built by CartViewModelFactory. It
 * runs ahead of LoyaltyRefreshInterceptor, so that interceptor's first attempt already carries
 * these headers. Its retry, however, builds its own headers without passing back through here.
 */
package com.velrerel.cartandcheckout.platform.view

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

/**
 * Replaces every header on each loyalty request with the set built by ApiClient from the
 * session values captured at construction.
 */
class LoyaltyAuthInterceptor(
    private val authToken: HeaderAuthenticationToken,
    private val forceRefresh: Boolean,
    private val sessionTimestamp: Long,
    private val isLoggedIn: Boolean,
    private val userSession: UserSession,
    private val useGuestSession: Boolean,
    private val guestSessionId: String
) : Interceptor {
    /**
     * The constructor values go to buildHeaders under that method's parameter names, such as
     * sessionTimestamp as cacheMaxAge. They were read once by the factory and do not change
     * afterwards.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Because the incoming request is passed to buildHeaders, a header it already had survives
        // only if buildHeaders returns it.
        val builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request = request,
                    authenticationToken = authToken,
                    cacheEnabled = forceRefresh,
                    cacheMaxAge = sessionTimestamp,
                    useCacheControl = isLoggedIn,
                    sharedPrefs = userSession,
                    skipAuthorization = useGuestSession,
                    moduleId = guestSessionId,
                    apiDomain = ApiDomain.VELREREL_DOMAIN
                )
            )
        // Forwards the rebuilt request; no status is inspected here.
        return chain.proceed(builder.build())
    }
}
