/*
 * Wires up a SuggestionsViewModel by hand. Each create call builds a preferences-backed local
 * source, a Retrofit remote source, a repository over both, and a use case with a coroutine
 * provider. Building the remote source also replaces the client held by ApiClient, which is shared
 * state, before the repository and use case exist. Two nested interceptors decorate requests:
 * AuthInterceptor rewrites the headers of each call, and RefreshInterceptor, when enabled, retries
 * once with a refreshed token after a 401 or 403.
 */
package com.velrerel.helpmodule.platform.view.newhelp.suggestions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.local.settings.LocalDataSourceImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.result2.CoroutinesProviderImpl
import suggestions.SuggestionsUseCaseImpl
import app.suggestions2.SuggestionsRepositoryImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Factory for creating SuggestionsViewModel instances.
 * Handles the complex initialization of all dependencies required by the ViewModel.
 *
 */
class SuggestionsViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked; a SuggestionsViewModel is returned through an unchecked cast
     * whatever class is requested, so a request for another type fails with ClassCastException at
     * the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val suggestionsLocalDataSource = LocalDataSourceImpl(
            preferences = AppPreferences(context),
        )
        val suggestionsRemoteDataSource = SuggestionsRemoteDataSourceImpl(
            getSuggestionsApiInterface(context),
        )

        val refreshedTokenRemoteDataSource = SuggestionsRepositoryImpl(
            suggestionsRemoteDataSource,
            suggestionsLocalDataSource,
        )

        val useCase = SuggestionsUseCaseImpl(
            suggestionsRepository = refreshedTokenRemoteDataSource,
            coroutines = CoroutinesProviderImpl(ResponseMapper()),
        )
        return SuggestionsViewModel(useCase) as T
    }

    /**
     * Creates and configures SuggestionsApiInterface for network requests.
     * Rebuilds the shared OkHttp client with the header interceptor and, outside release builds, logging.
     */
    private fun getSuggestionsApiInterface(context: Context): SuggestionsApiInterface {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        // The cache flag and cache time are read once here, so later preference changes do not
        // reach the interceptors until create runs again.
        val isApiCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider = BearerTokenProvider(context)
        // isAuthRequired is false here, which also keeps the X-DOMAIN query parameter off, because
        // that branch needs both flags true.
        val authInterceptor = AuthInterceptor(
            token = bearerTokenProvider,
            isAuthRequired = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = isApiCacheEnabled,
            prefs = prefs,
            isTestMode = false,
            tenantId = "",
            apiDomain = apiDomain
        )

        // Built but never added to the client.
        val tokenInterceptor = RefreshInterceptor(
            refreshOnAuthError = false,
            token = bearerTokenProvider,
            isAuthRequired = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = isApiCacheEnabled,
            prefs = prefs,
            context = context,
            isTestMode = false,
            tenantId = "",
            apiDomain = apiDomain
        )
        // Starting from the shared client keeps its other settings. Clearing both interceptor
        // lists first stops interceptors from piling up, since each create call would otherwise
        // add another AuthInterceptor on top of the earlier ones.
        val builder: OkHttpClient.Builder =
            ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        // Logging is added as an application interceptor, while Stetho sits at network level and
        // sees the request as actually sent.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are 30 seconds each; the write timeout keeps whatever the
        // starting client had.
        builder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // Retrofit below is built on ApiClient.getClient() rather than on the local builder, so it
        // uses whatever the shared holder returns right after this set.
        ApiClient.setClient(builder.build())
        return Retrofit.Builder().baseUrl("https://api.helpdesk.example/")
            .client(ApiClient.getClient()).addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(SuggestionsApiInterface::class.java)
    }

    /**
     * Runs the request once. Only when refreshOnAuthError is set and the status is 401 or 403 does
     * it try a token refresh and retry once with rebuilt headers. The retried response is returned
     * as is, so there is no refresh loop.
     */
    class RefreshInterceptor constructor(
        private val refreshOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isTestMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val response: Response = chain.proceed(request)
            // Any other status, or either status with the flag off, passes through unchanged to
            // the final return.
            if ((refreshOnAuthError) && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The first response's body is never returned; only its status, headers and
                    // request are reused below.
                    response.close()
                    val apiResult = ApiClient.refreshToken(context)

                    // A refresh that reports the refresh-failed code becomes a response with that
                    // code and an empty body, so callers see the refresh failure rather than the
                    // original 401 or 403.
                    if (apiResult != null && apiResult.code() == AuthErrorCodes.refreshFailedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailedCode())
                            .body("".toResponseBody(response.body?.contentType()))
                            .build()
                    }

                    if (apiResult != null) {
                        val refreshTokenResponse = apiResult.body() as RefreshTokenResponse?
                        if (refreshTokenResponse != null) {
                            newToken = refreshTokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    // Any refresh failure is swallowed, and the original 401 or 403 status is
                    // returned with an empty body.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // The new token is saved before buildHeaders is called with prefs; the retry
                    // keeps the original request's URL and body and replaces only the headers.
                    prefs.jwtToken = newToken
                    val newRequest = response.request.newBuilder().headers(
                        ApiClient.buildHeaders(
                        response.request, token,
                        isAuthRequired,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        isTestMode,
                        tenantId,
                        apiDomain
                    )).build()

                    val newResponse: Response = chain.proceed(newRequest)

                    return newResponse

                } else {
                    // No token came back, so the original status is returned with an empty body.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Replaces the full header set of each request with the one ApiClient.buildHeaders computes,
     * then forwards the request.
     */
    class AuthInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isTestMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original, token,
                    isAuthRequired,
                    cacheTime,
                    isApisCacheEnabled,
                    prefs,
                    isTestMode,
                    tenantId,
                    apiDomain
                )
            )
            var request = requestBuilder.build()
            // Example: with both flags true and a domain value d, a request to /path goes out as
            // /path?X-DOMAIN=d; an existing query string keeps its parameters, and X-DOMAIN is
            // appended after them.
            if (isAuthRequired && isApisCacheEnabled) {
                request = request.newBuilder()
                    .url(request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain)
                        .build()).build()
            }
            return chain.proceed(request)
        }
    }

}
