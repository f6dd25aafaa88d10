/*
 * Application interceptor that stamps every request with the headers from ApiClient.buildHeaders,
 * using the token source and flags fixed at construction.
 */
package app.network

import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val authenticationToken: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheMaxAge: Long,
    private val useCacheControl: Boolean,
    private val sharedPrefs: AppPreferences,
    private val skipAuthorization: Boolean,
    private val moduleId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Headers are computed from the incoming request, so anything set upstream is kept unless
        // buildHeaders overwrites that name.
        val request = chain.request().newBuilder().headers(
            ApiClient.buildHeaders(
                chain.request(),
                authenticationToken,
                cacheEnabled,
                cacheMaxAge,
                useCacheControl,
                sharedPrefs,
                skipAuthorization,
                moduleId,
                apiDomain
            )
        ).build()
        // X-DOMAIN is added as a query parameter only when caching is on. OkHttp's cache keys
        // entries by URL, so this keeps responses for different domains on the same path apart.
        if (cacheEnabled && useCacheControl) {
            val originalUrl = request.url
            val newUrl = originalUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value)
                .build()
            return chain.proceed(request.newBuilder().url(newUrl).build())
        } else
            return chain.proceed(request)

    }
}
