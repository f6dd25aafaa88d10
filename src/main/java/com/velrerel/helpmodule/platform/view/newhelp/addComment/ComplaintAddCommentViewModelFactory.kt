/*
 * Creates the add-comment view model with its own network stack. It reads cache settings from
 * AppPreferences, builds a header interceptor, derives an OkHttp client from the shared
 * ApiClient.client, and then wires Retrofit, the remote data source, the repository and the use
 * case in turn. The two nested interceptors take the same token, preference and domain settings.
 * AuthHeaderInterceptor rewrites request headers, and TokenRefreshInterceptor, when allowed to,
 * retries a 401 or 403 after refreshing the token.
 */
package com.velrerel.helpmodule.platform.view.newhelp.addComment

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import app.suggestions2.SuggestionsRepositoryImpl
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import suggestions.SuggestionsUseCaseImpl
import java.util.concurrent.TimeUnit

class ComplaintAddCommentViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Each call builds a new client, API, repository and use case, and leaves the shared
     * ApiClient.client that other callers also read as it is.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // These four values feed both interceptors below, so both see the same domain and cache
        // settings.
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPref = AppPreferences(context)
        val isApisCacheEnabled = appPref.isApisCacheEnabled()
        val cacheTime = appPref.cacheTime

        // Build interceptors and OkHttp client
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // One token provider serves both interceptors.
        val tokenProvider = BearerTokenProvider(context)
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token = tokenProvider,
            authRequired = false,
            cacheTime = cacheTime,
            cacheEnabled = isApisCacheEnabled,
            prefs = appPref,
            sendDeviceId = false,
            deviceId = "",
            domain = apiDomain
        )

        // Because it is built with retryOnUnauthorized false, its intercept returns each response
        // as received and never tries a refresh.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            retryOnUnauthorized = false,
            context = context,
            prefs = appPref,
            token = tokenProvider,
            authRequired = false,
            cacheTime = cacheTime,
            cacheEnabled = isApisCacheEnabled,
            sendDeviceId = false,
            deviceId = "",
            domain = apiDomain
        )

        // The shared client is reused for its settings, but its interceptor lists are emptied
        // first. Without this, this screen's auth and logging interceptors would be added on top
        // of those the shared client already has.
        val clientBuilder = (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(authHeaderInterceptor)
            // Logging and Stetho are added only when AppConfig.isNotRelease is true. Stetho goes
            // in as a network interceptor, so it sees the request as sent on the wire, including
            // the headers OkHttp adds itself.
            if (AppConfig.isNotRelease) {
                addInterceptor(logging)
                addNetworkInterceptor(StethoInterceptor())
            }
            // Both timeouts are set to 30 seconds here, replacing whatever values the shared
            // client had.
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        // This client is used only by this view model; ApiClient.client is left as it is for
        // every other caller.
        val addCommentClient = clientBuilder.build()

        // The JSON converter is shared with ApiClient, so this API parses bodies the same way as
        // other callers.
        val api = Retrofit
            .Builder()
            .baseUrl("https://api.example/")
            .client(addCommentClient)
            .addConverterFactory(
                ApiClient.jsonConverterFactory
            )
            .build()
            .create(SuggestionsApiInterface::class.java)

        val remoteDataSource = SuggestionsRemoteDataSourceImpl(suggestionsApiInterface = api)
        // The local data source gets its own AppPreferences instance rather than appPref.
        val repository = SuggestionsRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = LocalDataSourceImpl(AppPreferences(context))
        )
        val useCase = SuggestionsUseCaseImpl(
            suggestionsRepository = repository,
            coroutines = CoroutinesProviderImpl(
                dispatcher = ResponseMapper()
            )
        )
        // The cast is unchecked: whatever modelClass asks for, a ComplaintAddCommentViewModel
        // comes back, so the result is usable only when modelClass is that class or a supertype.
        @Suppress("UNCHECKED_CAST")
        return ComplaintAddCommentViewModel(suggestionsUseCase = useCase) as T
    }

    /**
     * Rebuilds each request's headers through ApiClient.buildHeaders using the constructor's
     * settings, may add a domain query parameter, and then forwards the request down the chain.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val sendDeviceId: Boolean,
        private val deviceId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val original = chain.request()
            // Request.Builder.headers replaces the whole header set, so a header the caller set
            // survives only if buildHeaders returns it.
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request = original,
                        authenticationToken = token,
                        cacheEnabled = authRequired,
                        cacheMaxAge = cacheTime,
                        useCacheControl = cacheEnabled,
                        sharedPrefs = prefs,
                        skipAuthorization = sendDeviceId,
                        moduleId = deviceId,
                        apiDomain = domain
                    )
                )
            var request: Request = requestBuilder.build()
            // The X-DOMAIN query parameter is added only when both flags are true. The factory
            // passes authRequired false, so its requests keep their URL unchanged.
            if (authRequired && cacheEnabled) {
                val newUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                val newRequest = request.newBuilder().url(newUrl).build()
                request = newRequest
            }
            return chain.proceed(request)
        }
    }

    /**
     * Lets a request through and, when retries are enabled and the reply is 401 or 403, refreshes
     * the token and sends the request once more with rebuilt headers.
     */
    class TokenRefreshInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val sendDeviceId: Boolean,
        private val deviceId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var response = chain.proceed(chain.request())
            if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                val newToken = try {
                    // The first response is closed before the refresh so its connection can be
                    // released; only its metadata is reused after this point.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.refreshFailureCode()) {
                        // A refresh failure is returned as a copy of the first response with the
                        // failure code and an empty body, which tells callers to treat it as an auth
                        // failure rather than retry.
                        return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                    }
                    (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during the refresh ends as a null token, which takes the
                    // empty-body branch below.
                    e.printStackTrace()
                    null
                }
                if (newToken != null) {
                    // The new token is stored before the headers are rebuilt, and the same prefs
                    // go into buildHeaders for the retry.
                    prefs.setJwtToken(newToken)
                    val newRequest = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request = response.request,
                                authenticationToken = token,
                                cacheEnabled = authRequired,
                                cacheMaxAge = cacheTime,
                                useCacheControl = cacheEnabled,
                                sharedPrefs = prefs,
                                skipAuthorization = sendDeviceId,
                                moduleId = deviceId,
                                apiDomain = domain
                            )
                        )
                        .build()
                    // A second proceed is allowed only in an application interceptor; OkHttp
                    // rejects it in a network interceptor.
                    response = chain.proceed(newRequest)
                } else {
                    // Without a token, the 401 or 403 code stays, and the body closed above is
                    // swapped for an empty one so callers can still read it.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
