package app.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class MaxAgeCacheInterceptor(private val maxAgeSeconds: Long) : Interceptor {
    private val cacheControlHeader = "Cache-Control"
    private val pragmaHeader = "Pragma"
    private val noCacheValue = "no-cache"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // The match is exact, so a request value of "no-cache, private" does not equal "no-cache"
        // and its response is still rewritten.
        if (request.header(cacheControlHeader) == noCacheValue) return response

        val cacheControl = CacheControl.Builder()
            .maxAge(maxAgeSeconds.toInt(), TimeUnit.SECONDS)
            .build()

        return response.newBuilder()
            .header(cacheControlHeader, cacheControl.toString())
            .removeHeader(pragmaHeader)
            .build()
    }
}
