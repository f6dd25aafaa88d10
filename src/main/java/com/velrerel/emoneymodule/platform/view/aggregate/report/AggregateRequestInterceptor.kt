/*
 * Rewrites each outgoing request before passing it on down the chain. Its headers are replaced by
 * the set ApiClient.buildHeaders builds from the original request and the constructor values. When
 * isAuthenticated and isApisCacheEnabled are both true, an X-DOMAIN query parameter holding
 * apiDomain.domain is also appended to the URL.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AggregateRequestInterceptor(
    private val token: HeaderAuthenticationToken, private val isAuthenticated: Boolean,
    private val cacheTime: Long, private val isApisCacheEnabled: Boolean,
    private val appPrefs: AppPreferences, private val isTenantEnabled: Boolean,
    private val tenantId: String, private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces the whole header set, so a header on the incoming request is sent
        // only if buildHeaders puts it into the set it builds from that request.
        val requestBuilder =
            request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        isAuthenticated,
                        cacheTime,
                        isApisCacheEnabled,
                        appPrefs,
                        isTenantEnabled,
                        tenantId, apiDomain
                    )
                )

            var mRequest: Request = if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(requestBuilder)

        if (isAuthenticated && isApisCacheEnabled) {
            val url =
                mRequest.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
            val requestBuilder1 =
                mRequest.newBuilder().url(url)
            mRequest = if (requestBuilder1 !is Request.Builder) requestBuilder1.build() else OkHttp3Instrumentation.build(requestBuilder1)
        }

        return chain.proceed(mRequest)
    }
}
