/*
 * Builds ActivationViewModel together with its whole network and domain chain. Cache settings are
 * read from AppPreferences, and an OkHttp client is built around AuthHeaderInterceptor. That
 * client is written back to the shared ApiClient and handed to Retrofit to create
 * ActivationApiInterface. The interface is then wrapped in a remote data source, a repository with
 * local preferences, and the UploadImageActivation use case. AuthHeaderInterceptor rewrites the
 * headers of every outgoing request. TokenRefreshInterceptor retries a request once with new
 * headers after a 401 or 403 when refresh is enabled.
 */
package com.velrerel.authmodule.platform.view.uploadImage

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.uploadimage.ActivationApiInterface
import com.velrerel.authmodule.core.data.remote.uploadimage.ActivationRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.upload.UploadImageRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.upload2.UploadImageActivation
import app.settings3.AppConfig
import java.io.IOException
import java.util.concurrent.TimeUnit

class ActivationViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {

    /**
     * Every modelClass gets an ActivationViewModel, and the unchecked cast below hands it back as
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient: ApiClient = ApiClient
        val domain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs: AppPreferences = AppPreferences(appContext)
        val apisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()
        val tenantID = ""

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val token: HeaderAuthenticationToken = BearerTokenProvider(appContext)

        // tenantFeature and refreshOnUnauthorized are passed as false. So the X-DOMAIN query
        // branch in AuthHeaderInterceptor never runs for this client.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token,
            false,
            cacheTime,
            apisCacheEnabled,
            prefs,
            false, tenantID,
            domain
        )
        // built but not added to the client
        TokenRefreshInterceptor(
            false,
            appContext,
            prefs,
            token,
            false,
            cacheTime,
            apisCacheEnabled,
            false, tenantID,
            domain
        )

        // reuse the shared client's settings when there is one
        val okHttpClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the interceptors of the shared client, which is this factory's own
        // earlier result. Clearing them keeps each create from stacking another auth, logging or
        // Stetho interceptor on top.
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()
        okHttpClientBuilder.addInterceptor(authHeaderInterceptor)

        // Body logging and Stetho network inspection are added only outside release builds.
        if (AppConfig.isNotRelease()) {
            okHttpClientBuilder.addInterceptor(logging)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // Read and connect each time out after 30 seconds. A stalled upload fails after that long.
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // This replaces the process-wide ApiClient.client, so any later user of that field gets
        // this configuration.
        apiClient.client = okHttpClientBuilder.build()

        // Retrofit takes the new shared client and ApiClient's JSON converter, so responses are
        // parsed the same way as elsewhere.
        val apiInterface: ActivationApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(ActivationApiInterface::class.java)

        @Suppress("UNCHECKED_CAST")
        return ActivationViewModel(
            UploadImageActivation(
                UploadImageRepositoryImpl(
                    ActivationRemoteDataSourceImpl(apiInterface), LocalDataSourceImpl(
                        AppPreferences(appContext)
                    )
                ), CoroutinesProviderImpl(ResponseMapper())
            )
        ) as T
    }

    /**
     * Sets the header set of each request from ApiClient.buildHeaders, using the flags and cache
     * settings given at construction.
     */
    class AuthHeaderInterceptor(
        val token: HeaderAuthenticationToken,
        val tenantFeature: Boolean,
        val cacheTime: Long,
        val apisCacheEnabled: Boolean,
        val prefs: AppPreferences,
        val refreshOnUnauthorized: Boolean,
        val tenantID: String,
        val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Request.Builder.headers replaces all existing headers, so a header the caller set is
            // kept only if buildHeaders returns it.
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        tenantFeature,
                        cacheTime,
                        apisCacheEnabled,
                        prefs,
                        refreshOnUnauthorized,
                        tenantID,
                        domain
                    )
                )

            // The request is built through the New Relic OkHttp3 instrumentation wrapper, not by
            // calling build directly.
            var newRequest = OkHttp3Instrumentation.build(requestBuilder)

            // Both flags must be true. Then a request to /path becomes /path?X-DOMAIN=<domain
            // value>, and it is rebuilt through the same wrapper.
            if (tenantFeature && apisCacheEnabled) {
                // add domain param
                val url = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()

                var requestBuilderWithUrl = newRequest.newBuilder().url(url);
                newRequest = OkHttp3Instrumentation.build(requestBuilderWithUrl)
            }

            return chain.proceed(newRequest);
        }
    }

    /**
     * Retries on 401 or 403 after a token refresh. refreshOnUnauthorized gates the retry, while
     * the fff-suffixed fields go only into the rebuilt headers of the retry.
     */
    class TokenRefreshInterceptor(
        val refreshOnUnauthorized: Boolean,
        val context: Context,
        val prefs: AppPreferences,
        val token: HeaderAuthenticationToken,
        val tenantFeature: Boolean,
        val cacheTime: Long,
        val isApisCacheEnabledfff: Boolean,
        val refreshOnUnauthorizedfff: Boolean,
        val tenantID: String,
        val domain: ApiDomain
    ) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always runs. Its response is returned unchanged unless the gate
            // below matches.
            var response = chain.proceed(chain.request())

            if (
                refreshOnUnauthorized &&
                (response.code == 403 || response.code == 401)
            ) {
                var newToken: String? = null
                try {
                    // The failed response body is closed before the refresh call. The response is
                    // still reused below only for its status, headers and request.
                    response.close()

                    val result = ApiClient.refreshToken2(context)
                    // A refresh answered with the rejection code returns that code with an empty
                    // body, in place of the original 401 or 403.
                    if (result != null && result.code() == AuthErrorCodes.refreshRejectedCode()) {
                        return response.newBuilder().code(AuthErrorCodes.refreshRejectedCode())
                            .body("".toResponseBody(null)).build()
                    }

                    if (result != null) {
                        // A null result or null body leaves newToken null, which falls through to
                        // the empty-body branch below.
                        val refreshTokenResponse = result.body() as RefreshTokenResponse?
                        if (refreshTokenResponse != null) {
                            newToken = refreshTokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    // Any refresh failure returns the original status; its body was closed above,
                    // so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // The token is stored in preferences before the headers are rebuilt. The retry
                    // happens once, and its response is returned whatever its status.
                    prefs.setJwtToken(newToken)
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                tenantFeature,
                                cacheTime,
                                isApisCacheEnabledfff,
                                prefs,
                                refreshOnUnauthorizedfff,
                                tenantID,
                                domain
                            )
                        )
                    response = chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
                } else {
                    // With no new token, the original status comes back with an empty body,
                    // because the real body was already closed.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
