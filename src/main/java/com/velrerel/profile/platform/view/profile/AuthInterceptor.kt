/*
 * Rewrites each outgoing request before it goes further down the OkHttp chain. Its whole header
 * set is replaced by the output of ApiClient.buildHeaders, which is computed from the constructor
 * settings. When both authenticated and addDomainQuery are true, an X-DOMAIN query parameter
 * carrying domain.domainName() is also appended to the URL. The interceptor keeps no state between
 * calls and forwards exactly one request through chain.proceed.
 */
package com.velrerel.profile.platform.view.profile

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class AuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val authenticated: Boolean,
    private val cacheTime: Long,
    private val addDomainQuery: Boolean,
    private val prefs: AppPreferences,
    private val retry: Boolean,
    private val extra: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // headers(...) replaces every header of the incoming request rather than adding to them,
        // so a header the caller set survives only if buildHeaders returns it.
        val builder =
            request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    authenticated,
                    cacheTime,
                    addDomainQuery,
                    prefs,
                    retry,
                    extra,
                    domain
                )
            )
        request = (if (builder is Request.Builder) OkHttp3Instrumentation.build(builder) else builder.build())
        if (authenticated && addDomainQuery) {
            // This is built from the already rewritten request, so the new headers carry over.
            // addQueryParameter appends, so a URL that already has X-DOMAIN ends up with it twice.
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainName()).build()
            val builder2 = request.newBuilder().url(url)
            request =
                (if (builder2 is Request.Builder) OkHttp3Instrumentation.build(builder2) else builder2.build())
        }
        return chain.proceed(request)
    }
}
