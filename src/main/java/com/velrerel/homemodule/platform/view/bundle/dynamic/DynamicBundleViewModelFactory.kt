/*
 * Builds everything a DynamicBundleViewModel needs: it reconfigures the shared OkHttp client held
 * by ApiClient.instance, creates a Retrofit service on that client, and wires remote and local
 * data sources into a repository, a use case and finally the view model. Each call to create
 * rebuilds the client from the shared one and writes it back, so every later user of
 * ApiClient.instance.client gets this configuration. On the request path, HeaderInterceptor runs
 * first and rewrites the headers. After it come the optional disk cache with its max-age network
 * interceptor and, outside release builds, logging and Stetho.
 */
package com.velrerel.homemodule.platform.view.bundle.dynamic

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.elreto.DynamicBundleDetailsUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.homemodule.core.data.remote.dynamicbundledetails.DynamicBundleDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.dynamicbundledetails.DynamicBundleDetailsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import home.bundle.DynamicBundleDetailsRepoImpl
import app.coroutines2.ResponseMapper
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import seller.SellerMapper

class DynamicBundleViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Rewrites every outgoing request from its constructor settings. When both auth and cache are
     * enabled, it also adds the domain as an X-DOMAIN query parameter. OkHttp's cache keys entries
     * by URL, so this puts the domain into the cache key.
     */
    private class HeaderInterceptor(val token: HeaderAuthenticationToken,
                                    private val authEnabled: Boolean,
                                    private val cacheTime: Long,
                                    private val cacheEnabled: Boolean,
                                    private val prefs: AppPreferences,
                                    private val tenantEnabled: Boolean,
                                    private val tenantId: String,
                                    private val domain: ApiDomain) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            var newRequest =  request.newBuilder().apply {
                // headers() replaces the whole header set with whatever buildHeaders returns for
                // this request, so any header that buildHeaders does not return is dropped.
                headers(ApiClient.instance.buildHeaders(request,
                        token,
                        authEnabled,
                        cacheTime,
                        cacheEnabled,
                        prefs,
                        tenantEnabled,
                        tenantId,
                        domain))
            }.build()

            if(authEnabled && cacheEnabled) {
                val url: HttpUrl = newRequest.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.value)
                        .build()
                newRequest = newRequest.newBuilder().apply {
                    url(url)
                }.build()
            }

            return chain.proceed(newRequest)
        }

    }

    /**
     * On a 401 or 403, and only when refreshEnabled is true, it refreshes the token, stores it in
     * prefs and retries the original request once with rebuilt headers. If no new token is
     * obtained, because the call threw or the body had no token, the 401 or 403 is returned with
     * an empty body.
     */
    private class TokenRefreshInterceptor(
            private val refreshEnabled: Boolean,
            private val context: Context,
            private val prefs: AppPreferences,
            private val token: HeaderAuthenticationToken, private val authEnabled: Boolean, private val cacheTime: Long, private val cacheEnabled: Boolean, private val tenantEnabled: Boolean, private val tenantId: String,
            private val domain: ApiDomain) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response: Response = chain.proceed(chain.request())
            if(refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // OkHttp needs the previous response closed before the chain proceeds again
                    // from the same interceptor.
                    response.close()
                    val result = ApiClient.instance.refreshToken2(context)
                    // A refresh failure returns a response carrying the failure code and an empty
                    // body instead of the original 401 or 403, so callers can tell a failed refresh
                    // from a plain denial.
                    if(result?.code() == AuthErrorCodes.instance.refreshFailureCode()) {
                        return response.newBuilder().code(AuthErrorCodes.instance.refreshFailureCode()).body("".toResponseBody(null)).build()
                    }

                    // A null result or a null body leaves newToken null, which leads to the
                    // empty-body branch below.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                }catch (e: Exception) {
                    e.printStackTrace()
                }

                if(newToken != null) {
                    // The new token is saved before the headers are rebuilt, and buildHeaders is
                    // handed these same prefs.
                    prefs.setJwtToken(newToken)
                    response = chain.proceed(response.request.newBuilder().apply {
                        headers(ApiClient.instance.buildHeaders(response.request,
                                token,
                                authEnabled,
                                cacheTime,
                                cacheEnabled,
                                prefs,
                                tenantEnabled,
                                tenantId,
                                domain))
                    }.build())
                } else {
                    // The original status code is kept and only the body is replaced with an empty
                    // one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

    }

    /**
     * modelClass is never checked, so any requested class gets a DynamicBundleViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient.instance

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        //header interceptor
        val domain = ApiDomain.VELREREL_DOMAIN
        val jwtToken = BearerTokenProvider(context)

        val prefs = AppPreferences(context)
        val isCacheEnabled = prefs.isApisCacheEnabled

        val tenantId = ""
        val isTenantIdEnabled = false
        val cacheTime = prefs.cacheTime

        val isUsingJwtToken = true

        val headerInterceptor = HeaderInterceptor(jwtToken, isUsingJwtToken, cacheTime,
                isCacheEnabled, prefs, isTenantIdEnabled, tenantId, domain)

        val refreshTokenInterceptor = TokenRefreshInterceptor(false, context,
                prefs, jwtToken, isUsingJwtToken, cacheTime, isCacheEnabled,
                isTenantIdEnabled, tenantId, domain)


        // Starting from the shared client's builder keeps its other settings. Clearing both
        // interceptor lists stops repeated create calls from stacking duplicate interceptors.
        val client: OkHttpClient.Builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        //clear any interceptors added
        client.interceptors().clear()
        client.networkInterceptors().clear()

        client.addInterceptor(headerInterceptor)
        if (isCacheEnabled) {
            val cacheSize = prefs.getCacheSize()
            // A stored size of 0 falls back to 50 MB, which is 52,428,800 bytes; a stored 10 gives
            // 10,485,760 bytes.
            val cacheSizeInBytes: Long = (if (cacheSize == 0L) 50L else cacheSize) * 1024 * 1024
            val cache = File(context.cacheDir, "Acme")
            val cacheInstance = DiskCaches.obtain(cache, cacheSizeInBytes)
            client.cache(cacheInstance)
            client.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
        }

        // The logging interceptor is added after the header interceptor, so it logs requests with
        // the rebuilt headers.
        if (AppConfig.instance.isNotRelease) {
            client.addInterceptor(loggingInterceptor)
            client.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are both 30 seconds; the write timeout keeps whatever the
        // shared client had.
        client.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)

        // Written back to the singleton, so the Retrofit service below and any other caller share
        // this client.
        apiClient.client = client.build()

        val dbdai = Retrofit.Builder()
                .baseUrl("https://api.acme.example/")
                .client(apiClient.client!!)
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()
                .create(DynamicBundleDetailsApiInterface::class.java)
        val dynamicBundleDetailsRemoteDataSource = DynamicBundleDetailsRemoteDataSourceImpl(dbdai)
        // Each data source gets its own AppPreferences instance built from the same context.
        val localDataSource = HomeLocalDataSourceImpl(AppPreferences(context))
        val dynamicBundleDetailsRepo = DynamicBundleDetailsRepoImpl(dynamicBundleDetailsRemoteDataSource, localDataSource)
        val mapper = SellerMapper();
        val firebaseLocalDataSource = LocalDataSourceImpl(AppPreferences(context))
        val firebaseRepository = FirebaseRepositoryImpl(mapper, firebaseLocalDataSource)
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val dynamicBundleDetailsUseCase = DynamicBundleDetailsUseCaseImpl(dynamicBundleDetailsRepo, firebaseRepository, coroutinesProvider)
        return DynamicBundleViewModel(dynamicBundleDetailsUseCase) as T
    }
}
