/*
 * Fills in the headers of every request on the Contact Us client from ApiClient.buildHeaders,
 * using the token, cache settings and domain given to the constructor. When isDomainRequest and
 * isCacheEnabled are both true, it also adds an X-DOMAIN query parameter holding apiDomain.value
 * before handing the request to the chain. The factory builds it with isDomainRequest false, so in
 * that setup only the header rewrite happens.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class ContactUsAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainRequest: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isRetry: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // headers() swaps out the whole header set rather than merging, so caller-set headers
        // survive only if buildHeaders carries them over.
        val builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isDomainRequest,
                    cacheTime,
                    isCacheEnabled,
                    prefs,
                    isRetry,
                    extraHeader,
                    apiDomain)
            )
        var request2 = builder.build()

        if (isDomainRequest && isCacheEnabled) {
            // addQueryParameter keeps any existing query and appends the new pair, encoding the
            // value as needed.
            val domainUrl: HttpUrl = request2.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value).build()
            val builder2: Request.Builder = request2.newBuilder().url(domainUrl)
            request2 = builder2.build()
        }

        return chain.proceed(request2)
    }
}
