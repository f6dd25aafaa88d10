/*
 * Builds, once per factory, a chain from an OkHttp client through Retrofit, the remote and local
 * data sources and the repository to the handshake use case. Every view model the factory creates
 * receives that use case. The client starts from the shared ApiClient client's builder when one
 * exists and drops its interceptors. It then adds AuthHeaderInterceptor and, outside release
 * builds, body logging and Stetho. AuthHeaderInterceptor rewrites each request's headers.
 * RefreshTokenInterceptor retries a 401 or 403 once with rebuilt headers after fetching a new JWT.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.changetocredithandshake.PelneRexHandshakeApiInterface
import com.velrerel.talabatbase.core.remote.changetocredithandshake.PelneRexHandshakeRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.settings3.AppConfig
import app.prefs.AppPreferences
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import pelnerex.PelneRexHandshakeRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import credit.handshake.PelneRexHandshakeUseCaseImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class PaymentHandShakeViewModelFactory(private val context: Context): ViewModelProvider.Factory {
    /**
     * Holds the use case built in init; every view model returned by create shares this one
     * instance.
     */
    private val repository: PelneRexHandshakeUseCaseImpl

    init {
        // Passed to both interceptors, where it feeds ApiClient.buildHeaders and the X-DOMAIN
        // query parameter.
        val domain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        val isApisCacheEnabled: Boolean
        val appPreferences = AppPreferences(context)
        isApisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheInDay = appPreferences.cacheTime
        var tenantId = ""
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Typed as nullable, but AuthHeaderInterceptor dereferences it with !!, so it must be
        // non-null whenever a request runs.
        val headerAuthenticationToken: HeaderAuthenticationToken? = BearerTokenProvider(
            context
        )
        val isAuthenticated = false
        val interceptors = AuthHeaderInterceptor(
            headerAuthenticationToken,
            isAuthenticated,
            cacheInDay,
            isApisCacheEnabled,
            appPreferences,
            false,
            tenantId,
            domain
        )

        // Created but not added to the client
        val refreshTokenInterceptor = RefreshTokenInterceptor(
            false,
            context,
            appPreferences,
            headerAuthenticationToken,
            false,
            cacheInDay,
            isApisCacheEnabled,
            false,
            tenantId,
            domain
        )

        // Reuses the shared ApiClient client as a base when one exists; the rebuilt client is used
        // only by this screen, so other users of ApiClient.client keep their configuration.
        var client = ApiClient.client
        val builder = if (client != null) client.newBuilder() else OkHttpClient.Builder()

        // The builder copies the shared client's interceptor lists, so clearing them leaves only
        // the interceptors added below; the shared client itself is unaffected.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(interceptors)
        // Logging at BODY level and Stetho are added only outside release builds.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // 30 seconds each for read and connect; these settings apply only to this screen's client.
        builder
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        client = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
        // Data Sources
        val remoteDataSourceImpl = PelneRexHandshakeRemoteDataSourceImpl(
            retrofit.create(
                PelneRexHandshakeApiInterface::class.java
            )
        )
        // Wraps its own AppPreferences instance, separate from the one used by the interceptors.
        val localDataSourceImpl =
            LocalDataSourceImpl(AppPreferences(context))

        // Repository
        val repositoryImpl =
            PelneRexHandshakeRepositoryImpl(remoteDataSourceImpl, localDataSourceImpl)

        // Use Cases
        val coroutinesHelpers = CoroutinesProviderImpl(ResponseMapper())

        // The use case pairs the repository with a coroutine provider that maps responses through
        // ResponseMapper.
        repository =
            PelneRexHandshakeUseCaseImpl(repositoryImpl, coroutinesHelpers)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds PaymentHandShakeViewModel; the cast is unchecked,
        // so asking for another class fails only where the caller uses the result.
        return PaymentHandShakeViewModel(repository) as T
    }

    /**
     * Replaces each outgoing request's headers with the set built by ApiClient.buildHeaders from
     * the constructor values; token and appPreferences must be non-null.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken?,
        private val isAuthenticated: Boolean,
        private val cacheTime: Long,
        private val isUseCache: Boolean,
        private val appPreferences: AppPreferences?,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            // headers() replaces the whole header set, so any header on the incoming request that
            // buildHeaders does not reproduce is dropped.
            val requestBuilder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request, token!!, isAuthenticated, cacheTime, isUseCache, appPreferences!!,
                    forceRefresh, tenantId, domain
                )
            )
            // Builds the request through the instrumentation helper instead of calling build() on
            // the builder directly.
            var request1 = OkHttp3Instrumentation.build(requestBuilder)

            // For example, with both flags true a request to /credit goes out as
            // /credit?X-DOMAIN=<domain value>; if either flag is false the URL is unchanged.
            if (isAuthenticated && isUseCache) {
                // setup         domain
                val httpUrl: HttpUrl = request1.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value())
                    .build()

                val newRequestBuilder: Request.Builder = request1.newBuilder().url(httpUrl)
                request1 = OkHttp3Instrumentation.build(newRequestBuilder)
            }

            return chain.proceed(request1)
        }
    }

    /**
     * isAuthenticated decides whether a refresh is attempted, while isAuthenticated2 is only
     * passed to buildHeaders for the retried request.
     */
    class RefreshTokenInterceptor(
        private val isAuthenticated: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken?,
        private val isAuthenticated2: Boolean,
        private val cacheTime: Long,
        private val isUseCache: Boolean,
        private val forceRefresh: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // The request is always sent once first; a refresh is considered only after seeing its
            // status.
            var response = chain.proceed(originalRequest)
            var jwt: String? = null

            // For example, a 401 with isAuthenticated true triggers a refresh, while a 500, or any
            // status with isAuthenticated false, is returned unchanged.
            if (isAuthenticated && (response.code == 403 || response.code == 401)) {
                try {
                    val responseJwtResponse = ApiClient
                        .refreshToken2(context)
                    // When the refresh reports the refresh-failed code, a copy of the
                    // failed response is returned with that code, so callers can tell a failed refresh
                    // from an ordinary 401 or 403.
                    if (responseJwtResponse != null && responseJwtResponse.code() == AuthErrorCodes.refreshFailedCode())
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailedCode()).build()
                    // jwt stays null when the refresh returns null or has no body; in that case
                    // the original failed response is returned.
                    jwt = (responseJwtResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception from the refresh is printed and swallowed, and the original
                    // 401 or 403 response flows on.
                    e.printStackTrace()
                }
                if (jwt != null) {
                    // The token is saved before the headers are rebuilt, and appPreferences is one
                    // of the inputs to buildHeaders.
                    appPreferences.setJwtToken(jwt)
                    // Since our app is retrieved our new fresh token, we need to add the new token to our
                    // original failed request
                    val newRequestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request, token!!,
                                isAuthenticated2, cacheTime,isUseCache,appPreferences,forceRefresh,
                                tenantId,domain
                            )
                        )
                    // The failed response is closed before the retry so its connection is
                    // released.
                    response.close()
                    // The retry happens at most once, and its response is returned whatever its
                    // status.
                    response = chain.proceed(OkHttp3Instrumentation.build(newRequestBuilder))
                }
            }

            return response
        }
    }
}
