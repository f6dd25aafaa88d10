/*
 * Wraps each call in a single token-refresh retry. The request goes out once, and if
 * refreshOnUnauthorized is true and the status is 401 or 403, a new bearer token is fetched with
 * ApiClient.refreshToken2 and saved to prefs. The request is then resent with headers regenerated
 * by ApiClient.buildHeaders. In the factory this interceptor follows AuthHeaderDomainInterceptor
 * on the same client, so the first attempt already carries built headers. The resent response is
 * passed back whatever its status, so a second 401 is not refreshed again.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenRefreshRetryInterceptor(refreshOnUnauthorized: Boolean, context: Context, prefs: AppPreferences, token: HeaderAuthenticationToken, forceDomain: Boolean, cacheTime: Long, cacheEnabled: Boolean, useTenantHeader: Boolean, tenant: String, domain: ApiDomain) : Interceptor {
    private val cacheEnabled: Boolean
    private val cacheTime: Long
    private val context: Context
    private val domain: ApiDomain
    private val forceDomain: Boolean
    private val prefs: AppPreferences
    private val refreshOnUnauthorized: Boolean
    private val tenant: String
    private val token: HeaderAuthenticationToken
    private val useTenantHeader: Boolean

    init {
        this.refreshOnUnauthorized = refreshOnUnauthorized
        this.context = context
        this.prefs = prefs
        this.token = token
        this.forceDomain = forceDomain
        this.cacheTime = cacheTime
        this.cacheEnabled = cacheEnabled
        this.useTenantHeader = useTenantHeader
        this.tenant = tenant
        this.domain = domain
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original =  chain.proceed(chain.request())
        // On an auth failure, refresh the token once and retry with rebuilt headers.
        if (refreshOnUnauthorized && (original.code == 403 || original.code == 401)) {
            var newToken: String? = null
            try {
                // Closing first releases the connection; the response's status is still returned
                // later, with an empty body, if no new token is obtained.
                original.close()
                val refreshBearerToken = ApiClient.refreshToken2(context)
                // A refresh-failed code from refreshToken2 becomes the status of the returned
                // response, e.g. 401 becomes AuthErrorCodes.refreshFailed, with the headers and
                // request kept and an empty body.
                if (refreshBearerToken != null && refreshBearerToken.code() == AuthErrorCodes.refreshFailed) {
                    return original.newBuilder().code(AuthErrorCodes.refreshFailed).body("".toResponseBody(null)).build()
                }
                if (refreshBearerToken != null) {
                    // The token is read only from a non-null RefreshTokenResponse body; a null
                    // refresh result or a null body falls through to the else branch below.
                    val response = refreshBearerToken.body() as RefreshTokenResponse?
                    if (response != null) {
                        newToken = response.token
                    }
                }
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return original.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The token is stored first, so the prefs handed to buildHeaders already hold it
                // when the retry headers are made.
                this.prefs.setJwtToken(newToken)
                val request = original.request
                val newRequest = request.newBuilder().headers(
                    ApiClient.buildHeaders(request, token, forceDomain, cacheTime, cacheEnabled, prefs, useTenantHeader, tenant, domain)
                ).let{
                    if(it !is Request.Builder) {
                        it.build()
                    }
                    else {
                        OkHttp3Instrumentation.build(it)
                    }
                }
                // This is a second proceed on the same chain, allowed because the first response
                // was closed; its result replaces original.
                original = chain.proceed(newRequest)
            } else {
                // Reached when no token was obtained, e.g. refreshToken2 returned null; the caller
                // then sees the original 401 or 403.
                original = original.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return original
    }
}
