/*
 * Assembles the dependencies of EMoneyBlockedViewModel by hand: an OkHttp client derived from the
 * shared ApiClient one, a Retrofit PinApiInterface on top of it, then the remote data source,
 * repository and SuggestCreatePinUseCase. The client's application interceptors run in the order
 * they are added. AuthHeaderInterceptor sets headers, TokenRefreshInterceptor retries once after a
 * 401 or 403 with a refreshed token, and logging follows in non-release builds. Both interceptors
 * share the same token provider, preferences and header settings, so a retried request gets its
 * headers built the same way as the first.
 */
package com.velrerel.emoneymodule.platform.view.pincode.blocked

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrcImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.pin.data.PinRepoImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import emoney.pincode.SuggestCreatePinUseCase
import app.util.AuthErrorCodes

class EMoneyBlockedViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns EMoneyBlockedViewModel; the cast to T is unchecked
     * because of erasure, so a request for another class shows its mismatch only at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient.instance
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)

        // Caching preferences feed both interceptors: cacheTime directly, and apiCacheEnabled as
        // their addDomainParam flag.
        val apiCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        // Create logging interceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Create token provider
        val tokenProvider = AlternateBearerTokenProvider(context)

        // Create AuthHeaderInterceptor
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token = tokenProvider,
            isAuthRequired = false,
            cacheTime = cacheTime,
            addDomainParam = apiCacheEnabled,
            prefs = prefs,
            useLegacyHeaders = false,
            languageCode = "",
            domain = domain
        )

        // Create TokenRefreshInterceptor
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            refreshOnAuthError = true,
            context = context,
            prefs = prefs,
            token = tokenProvider,
            isAuthRequired = false,
            cacheTime = cacheTime,
            addDomainParam = apiCacheEnabled,
            useLegacyHeaders = false,
            languageCode = "",
            domain = domain
        )

        // Starting from the shared client keeps its other settings, while clearing both
        // interceptor lists drops the inherited interceptors so only the ones added below run.
        val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        // Add authentication interceptors first
        builder.addInterceptor(authHeaderInterceptor)
        // The refresh interceptor sits after the header one, so the request it sends already
        // carries headers, and a retry it makes does not pass back through AuthHeaderInterceptor.
        builder.addInterceptor(tokenRefreshInterceptor)

        val seconds = prefs.getEmoneyRequestTimeout()
        // Logging and Stetho are attached only outside release builds; logging comes after the
        // auth interceptors, so it sees requests with their headers already set.
        if (AppConfig.instance.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The same preference value in seconds sets both the read and connect timeouts; other
        // timeouts keep whatever the shared client or the builder had.
        builder.readTimeout(seconds, TimeUnit.SECONDS)
            .connectTimeout(seconds, TimeUnit.SECONDS)
        // The rebuilt client is used only by this screen's API; the shared client is left as is.
        val client = builder.build()

        val pinApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(PinApiInterface::class.java)

        val pinRemoteDataSrc = PinRemoteDataSrcImpl(pinApi)

        val pinRepo = PinRepoImpl(
            pinRemoteDataSrc
        )

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)

        val pinUseCase = SuggestCreatePinUseCase(pinRepo, coroutinesProvider)

        @Suppress("UNCHECKED_CAST")
        return EMoneyBlockedViewModel(pinUseCase) as T
    }

    /**
     * Replaces each request's headers with those built by ApiClient.buildHeaders from the
     * constructor settings, and can add an X-DOMAIN query parameter.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val prefs: AppPreferences,
        private val useLegacyHeaders: Boolean,
        private val languageCode: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val original: Request = chain.request()
            val headers = ApiClient.instance.buildHeaders(
                original,
                token,
                isAuthRequired,
                cacheTime,
                addDomainParam,
                prefs,
                useLegacyHeaders,
                languageCode,
                domain
            )

            // headers(...) replaces the whole header set, so a header already on the original
            // request survives only if buildHeaders includes it.
            var request = original.newBuilder()
                .headers(headers)
                .build()

            // The factory passes isAuthRequired = false, so for this screen's client the query
            // parameter is never added, whatever apiCacheEnabled is.
            if (isAuthRequired && addDomainParam) {
                // Add domain query param
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                request = request.newBuilder().url(url).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Sends the request, and on a 401 or 403 calls ApiClient.refreshToken2; a new token is saved
     * to preferences and the request is sent once more with rebuilt headers. Only one retry is
     * made, and its response is returned whatever its status.
     */
    private class TokenRefreshInterceptor(
        private val refreshOnAuthError: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val useLegacyHeaders: Boolean,
        private val languageCode: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null

                try {
                    val result = ApiClient.instance.refreshToken2(context)
                    // A null result skips this check and, with no token, falls through to return
                    // the original failed response.
                    if (result != null && result.code() == AuthErrorCodes.instance.refreshFailureCode()) {
                        // When refresh reports the failure code, the failed response is returned
                        // with that code so callers can tell a failed refresh from a plain auth
                        // error.
                        response.close()
                        return response.newBuilder()
                            .code(AuthErrorCodes.instance.refreshFailureCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A missing body or token leaves newToken null, so no retry happens and the
                    // original 401 or 403 response is returned.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh ends the call with the original status code and
                    // a replacement body.
                    e.printStackTrace()
                    response.close()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // The failed response is closed before the retry so its connection is
                    // released.
                    response.close()
                    // newToken is passed on only through prefs, so it must be stored before
                    // headers are rebuilt from the same prefs below.
                    prefs.setJwtToken(newToken)
                    val originalRequest = response.request
                    val headers = ApiClient.instance.buildHeaders(
                        originalRequest, token, isAuthRequired, cacheTime, addDomainParam, prefs,
                        useLegacyHeaders, languageCode, domain
                    )
                    val updatedRequest = originalRequest.newBuilder()
                        .headers(headers)
                        .build()
                    // The retry passes only through the interceptors after this one, such as
                    // logging in non-release builds.
                    response = chain.proceed(updatedRequest)
                }
            }
            return response
        }
    }
}
