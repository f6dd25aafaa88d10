/*
 * Builds the app's OkHttp and Retrofit plumbing around one shared, replaceable OkHttpClient held
 * in client, which every alias property and getter reads or writes. getApiServices copies that
 * client, swaps in AuthHeaderInterceptor and TokenRefreshInterceptor, and returns a Retrofit
 * service without changing the shared client. refreshToken2 instead rebuilds and stores the shared
 * client before it calls the token endpoint. Both interceptors compose their headers through
 * buildHeaders, so first requests and retries get the same headers.
 */
package app.network

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenApiInterface
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Every Retrofit instance built here uses this one converter. The JvmName keeps its JVM getter
     * from clashing with getJsonConverterFactory.
     */
    @get:JvmName("jsonConverterFactoryValue")
    val jsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create()
    /**
     * Null until refreshToken2 assigns it or a caller sets it. While it is null, the builders here
     * start from a fresh OkHttpClient.Builder.
     */
    @get:JvmName("clientValue") @set:JvmName("clientValue")
    var client: OkHttpClient? = null

    // Callers read and replace the shared client and converter in both forms: property and getter.
    val instance: ApiClient
        get() = this
    var apiClient: OkHttpClient?
        get() = client
        set(value) { client = value }
    fun getClient(): OkHttpClient? = client
    fun setClient(client: OkHttpClient?) { this.client = client }
    fun getJsonConverterFactory(): GsonConverterFactory = jsonConverterFactory
    @get:JvmName("okHttpClientValue") @set:JvmName("okHttpClientValue")
    var okHttpClient: OkHttpClient?
        get() = client
        set(value) { client = value }
    @get:JvmName("httpClientValue") @set:JvmName("httpClientValue")
    var httpClient: OkHttpClient?
        get() = client
        set(value) { client = value }
    var mClient: OkHttpClient?
        get() = client
        set(value) { client = value }
    fun getOkHttpClient(): OkHttpClient? = client
    fun setOkHttpClient(client: OkHttpClient?) { this.client = client }
    fun getHttpClient(): OkHttpClient? = client
    fun setHttpClient(client: OkHttpClient?) { this.client = client }
    @get:JvmName("converterFactoryValue")
    val converterFactory: GsonConverterFactory
        get() = jsonConverterFactory
    fun getConverterFactory(): GsonConverterFactory = jsonConverterFactory

    /**
     * Returns a fixed tenant for the fixed-tenant flavor and a mapped build name for non-release
     * builds. Otherwise it returns the stored country identifier in lower case.
     */
    private fun resolveTenantId(sharedPrefs: AppPreferences): String {
        return when {
            AppConfig.isFixedTenantFlavor -> "MARBAH"
            // The name fed to this when is the literal "release". It has neither prefix and
            // matches no case, so the else branch yields "release", which has no "qa" suffix and
            // no underscores to remove.
            AppConfig.isNotRelease -> when ("release".removePrefix("sage_").removePrefix("retailer_")) {
                "offers_qa" -> "b2b"
                "top_of_funnel_qa" -> "topoffunnel"
                "experience_qa" -> "launching"
                "debug" -> "staging"
                else -> "release".removeSuffix("qa").replace("_", "")
            }

            else -> sharedPrefs.getCountryIdentifier().lowercase()
        }
    }


    /**
     * Does nothing when there is no client or no cache, and any failure from evictAll is
     * swallowed.
     */
    fun clearCache() {
        try {
            client?.cache?.evictAll()
        } catch (_: Exception) {
        }
    }

    fun buildHeaders(
        request: Request,
        authenticationToken: HeaderAuthenticationToken,
        cacheEnabled: Boolean,
        cacheMaxAge: Long,
        useCacheControl: Boolean,
        sharedPrefs: AppPreferences,
        skipAuthorization: Boolean,
        moduleId: String,
        apiDomain: ApiDomain
    ): Headers {
        // Starts from the request's own headers. Each assignment below replaces every existing
        // value of that name rather than adding a second one, and when skipAuthorization is true,
        // any Authorization the request already had is kept.
        val headers = request.headers.newBuilder()
        if (!skipAuthorization)
            headers["Authorization"] = authenticationToken.getAuthenticationToken()
        headers["version"] = "5.4.3"
        headers["device_model"] = Build.MODEL
        if (!TextUtils.isEmpty(sharedPrefs.getDeviceId())) headers["device_id"] = sharedPrefs.getDeviceId()
        headers["Country"] = sharedPrefs.getCountryIdentifier().uppercase()
        headers["country_identifier"] = sharedPrefs.getCountryIdentifier().uppercase()
        headers["X-Tenant-Id"] = resolveTenantId(sharedPrefs)
        headers["language"] = sharedPrefs.getLanguageCode()
        headers["manufacturer_name"] = Build.MANUFACTURER
        headers["app_type"] = "full"
        headers["app-type"] = "full"
        // Both flags must be true to get a cacheable header. With cacheMaxAge 600 the value is
        // "public, max-age=600"; if either flag is false, the value is "no-cache, private".
        if (cacheEnabled && useCacheControl)
            headers["Cache-Control"] = "public, max-age=$cacheMaxAge"
        else
            headers["Cache-Control"] = "no-cache, private"
        headers["moduleId"] = moduleId
        headers["X-DOMAIN"] = apiDomain.value
        return headers.build()
    }


    // Removes the first cached URL that ends with the given suffix.
    fun evictCachedUrlsMatching(urlSuffix: String) {
        try {
            // Calling remove() on OkHttp's urls() iterator evicts that cache entry. Errors raised
            // while walking the cache are swallowed.
            client?.cache?.urls()?.let { urls ->
                while (urls.hasNext()) {
                    if (urls.next().endsWith(urlSuffix)) {
                        urls.remove()
                        break
                    }
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * A Retrofit service of [service] on a copy of the shared client carrying the app's headers
     * and the token refresh (the services' URLs are absolute). [enableOkHttpStrictMode] asks for
     * the request log and Stetho of non-release builds.
     */
    fun <T> getApiServices(
        preferences: AppPreferences,
        context: Context,
        service: Class<T>,
        enableOkHttpStrictMode: Boolean = true
    ): T {
        val tokenAuthentication = BearerTokenProvider(context)
        val cacheEnabled = preferences.isApisCacheEnabled()
        val cacheMaxAge = preferences.getCacheTime()
        // newBuilder carries over the shared client's cache, pool and timeouts without changing
        // that client. Clearing the inherited interceptors keeps the ones refreshToken2 installed
        // from running twice.
        val builder = client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // cacheEnabled is passed as both cacheEnabled and useCacheControl, so the cache header and
        // the X-DOMAIN query parameter follow the same preference.
        builder.addInterceptor(
            AuthHeaderInterceptor(
                tokenAuthentication, cacheEnabled, cacheMaxAge, cacheEnabled, preferences, false, "", ApiDomain.VELREREL_DOMAIN
            )
        )
        // This runs after the header interceptor, so it sees the fully headed request. Its retry
        // proceeds past the header interceptor, which is why it rebuilds the headers itself.
        builder.addInterceptor(
            TokenRefreshInterceptor(
                true, context, preferences, tokenAuthentication, cacheEnabled, cacheMaxAge, cacheEnabled, false, "",
                ApiDomain.VELREREL_DOMAIN
            )
        )
        // Logging comes after both interceptors, so it records the headed request and any retry.
        if (enableOkHttpStrictMode && AppConfig.isNotRelease) {
            builder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        return Retrofit.Builder()
            .baseUrl("https://${AppConfig.domain}/")
            .client(builder.build())
            .addConverterFactory(jsonConverterFactory)
            .build()
            .create(service)
    }

    @Throws(IOException::class)
    fun refreshToken(context: Context): Response<*>? = refreshToken2(context)

    @Throws(IOException::class)
    fun refreshToken2(context: Context): Response<*>? {
        val userType = AppPreferences(context).getUserType() ?: "retailers"
        val baseUrl =
            if (AppConfig.isSageRelease) "${AppConfig.apiHostAlt}/commerce"
            else AppConfig.marketplaceUrl
        val apiDomain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        val sharedPrefs = AppPreferences(context)
        val cacheEnabled = sharedPrefs.isApisCacheEnabled()
        val cacheMaxAge = sharedPrefs.getCacheTime()
        val interceptor = HttpLoggingInterceptor()
        // Only the last level set applies, which is BODY, and the Authorization value is redacted
        // from the logged headers.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        interceptor.redactHeader("Authorization")
        val tokenAuthentication = BearerTokenProvider(context)
        // Caching is forced off here, so the refresh call always carries "no-cache, private" and
        // gets no X-DOMAIN query parameter.
        val interceptorHeader = AuthHeaderInterceptor(
            tokenAuthentication,
            false,
            cacheMaxAge,
            cacheEnabled,
            sharedPrefs,
            false,
            "", apiDomain
        )
        val interceptor2 = TokenRefreshInterceptor(
            false,
            context,
            sharedPrefs,
            tokenAuthentication,
            false,
            cacheMaxAge,
            cacheEnabled,
            false,
            "",
            apiDomain
        )
        // No TokenRefreshInterceptor is added, so an auth failure from the token endpoint comes
        // back as it is instead of starting another refresh.
        val builder = client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(interceptorHeader)
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(interceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // Replaces the shared client, so later getApiServices calls copy this client's timeouts
        // and cache and then clear its interceptors.
        client = builder.build()


        val refreshTokenInterface = Retrofit.Builder()
            .baseUrl("https://api.retailhub.example/")
            .client(client)
            .addConverterFactory(jsonConverterFactory)
            .build()
            .create(RefreshTokenApiInterface::class.java)

        // With the default user type, the path is /api/retailers/v1/retailers/current/token.
        // execute() blocks the calling thread, and HTTP error statuses come back inside the
        // returned Response.
        return refreshTokenInterface.refreshToken("https://$baseUrl/api/$userType/v1/retailers/current/token").execute()
    }
}
