/*
 * Rewrites each outgoing request before passing it on. Its header set is replaced by what
 * ApiClient.buildHeaders returns for the constructor values. When authRequired and domainParam are
 * both true, an X-DOMAIN query parameter carrying domain.value is also appended.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeadersInterceptor(
    val token: HeaderAuthenticationToken,
    val authRequired : Boolean,
    val timeout: Long,
    val domainParam : Boolean,
    val prefs: AppPreferences,
    val useCache : Boolean,
    val headerValue : String,
    val domain : ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // headers() swaps out the whole header set, so a header on the incoming request survives
        // only if buildHeaders returns it again.
        val original = chain.request()
            .newBuilder()
            .headers(ApiClient.instance.buildHeaders(chain.request(), token, authRequired,timeout,domainParam,prefs,useCache,headerValue,domain))

        var request = OkHttp3Instrumentation.build(original)
        // Handle domain
        if (authRequired && domainParam) {

            // addQueryParameter appends even when X-DOMAIN is already present and URL-encodes the
            // value, so /pay?a=1 becomes /pay?a=1&X-DOMAIN=<domain.value>.
            val httpUrl = request.url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()

            request = OkHttp3Instrumentation.build(request.newBuilder()
                .url(httpUrl))
        }

        return chain.proceed(request)
    }
}
