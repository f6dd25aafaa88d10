/*
 * Builds the whole dependency chain for `CytaViaViewModel` on each `create` call: preferences, two
 * interceptors, a rebuilt shared OkHttp client, Retrofit, the remote and local data sources, the
 * repository, and both use cases. `AuthHeaderInterceptor` rewrites each request's headers through
 * `ApiClient.buildHeaders` and may append a domain query parameter. `TokenRefreshInterceptor` can
 * refresh the token after a 401 or 403 and retry once. The interceptors take their flags through
 * constructor parameters, and the factory passes auth and refresh disabled.
 */
package com.velrerel.cytavia.platform.view

import android.content.Context
import retrofit2.Retrofit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.cytavia.CytaViaRepositoryImpl
import app.vallezo.CytaViaUseCaseImpl
import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.cytavia.core.data.local.CytaViaLocalDataSourceImpl
import com.velrerel.cytavia.core.data.remote.CytaViaApiInterface
import com.velrerel.cytavia.core.data.remote.CytaViaRemoteDataSourceImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import seller.SellerMapper

class CytaViaViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * `create` returns a `CytaViaViewModel` whatever `modelClass` asks for, so the cast to `T` is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val apiDomain = ApiDomain.VELREREL_DOMAIN


        val prefs = AppPreferences(context)

        // The cache flag and cache time are read once per `create` and handed to both
        // interceptors.
        val isApisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val tokenProvider = BearerTokenProvider(context)

        // With `isAuthEnabled` false, the `X-DOMAIN` query branch in this interceptor is never
        // taken, so only the headers are rewritten.
        val authenticationInterceptor = AuthHeaderInterceptor(
            token = tokenProvider,
            isAuthEnabled = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = isApisCacheEnabled,
            preferences = prefs,
            isTenantHeader = false,
            tenantId = "",
            domain = apiDomain
        )


        // Because `refreshEnabled` is false, this interceptor's `intercept` returns every response
        // unchanged.
        val networkInterceptors = TokenRefreshInterceptor(
            context = context,
            preferences = prefs,
            token = tokenProvider,
            isAuthEnabled = false,
            refreshEnabled = false,
            cacheTime = cacheTime,
            isApisCacheEnabled = isApisCacheEnabled,
            isTenantHeader = false,
            tenantId = "",
            domain = apiDomain,
        )

        val old = ApiClient.client
        // Starting from the existing shared client keeps its other settings. Clearing both
        // interceptor lists stops interceptors added by earlier `create` calls from stacking up.
        val newBuilder = if (old != null) old.newBuilder() else OkHttpClient.Builder()
        newBuilder.interceptors().clear()
        newBuilder.networkInterceptors().clear()
        newBuilder.addInterceptor(authenticationInterceptor)

        // Body logging and Stetho inspection are added only in non-release builds.
        if (AppConfig.isNotRelease) {
            newBuilder.addInterceptor(loggingInterceptor)
            newBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder.readTimeout(30, TimeUnit.SECONDS)
        newBuilder.connectTimeout(30, TimeUnit.SECONDS)

        // Replacing `ApiClient.client` affects every later user of that shared client, not just
        // this view model.
        ApiClient.client = newBuilder.build()


        val retrofit = Retrofit.Builder()
            .baseUrl("https://service.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val api = retrofit.create(CytaViaApiInterface::class.java)
        val remoteDataSource = CytaViaRemoteDataSourceImpl(api)

        val localDataSource = CytaViaLocalDataSourceImpl(AppPreferences(context))

        val repository = CytaViaRepositoryImpl(remoteDataSource, localDataSource)

        // Each use case gets its own `CoroutinesProviderImpl` and `ResponseMapper`, and each data
        // source gets its own `AppPreferences` instance.
        val useCase = CytaViaUseCaseImpl(repository, CoroutinesProviderImpl(ResponseMapper()))

        val useCaseFirebaseRepo = FirebaseRepositoryImpl(
            SellerMapper(),
            LocalDataSourceImpl(AppPreferences(context))
        )
        val updateCartUseCase =
            UpdateProductWithCartUseCaseImpl(useCaseFirebaseRepo, CoroutinesProviderImpl(ResponseMapper()))

        return CytaViaViewModel(useCase, updateCartUseCase) as T
    }

    /**
     * Rebuilds each outgoing request so its header set is exactly what `ApiClient.buildHeaders`
     * returns for that request and these settings.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val isTenantHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestHeaders = ApiClient.buildHeaders(
                originalRequest, token, isAuthEnabled, cacheTime, isApisCacheEnabled, preferences, isTenantHeader, tenantId, domain
            )
            // `headers(...)` replaces the request's entire header set rather than adding to it.
            var request = originalRequest.newBuilder()
                .headers(requestHeaders)
                .build()

            // The query parameter is added after the headers are rebuilt and carries
            // `domain.value`, so the URL changes only when auth and cache are both on.
            if (isAuthEnabled && isApisCacheEnabled) {
                //add the domain as a query param if auth and cache are enabled
                val updatedUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()

                // Build the updated request with the modified URL
                request = request.newBuilder()
                    .url(updatedUrl)
                    .build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Lets a request go through and, when refresh is enabled and the server answers 401 or 403,
     * tries one token refresh. If a new token comes back, the request is sent once more with
     * rebuilt headers; otherwise the failed status is returned with an empty body.
     */
    class TokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isTenantHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            // Only 401 and 403 trigger a refresh; every other status is returned as received.
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before the refresh call, so later code reuses
                    // only its status line and request, never its body.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // A refresh that itself reports unauthorized ends the chain with that code and
                    // an empty body instead of retrying.
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    if (result != null) {
                        // `newToken` is set only when the refresh returned a non-null body; a null
                        // result or body leaves it null and falls through to the empty-body path.
                        val refreshTokenResponse = result.body() as RefreshTokenResponse?
                        if (refreshTokenResponse != null)
                            newToken = refreshTokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any refresh failure is swallowed; newToken stays null and the original
                    // 401/403 status is returned with an empty body.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // The token is stored before the headers are rebuilt, so `buildHeaders` is
                    // called with preferences that already hold it.
                    preferences.setJwtToken(newToken)
                    // The retry is built from the original request, so its URL and body stay the
                    // same and only the headers change.
                    val newRequest = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request, token, isAuthEnabled, cacheTime, isApisCacheEnabled, preferences, isTenantHeader, tenantId, domain
                            )
                        )
                        .build()

                    // The retry's response is returned as-is, even if it is another 401 or 403, so
                    // there is at most one refresh per call.
                    response = chain.proceed(newRequest)
                } else {
                    // The closed response keeps its 401 or 403 code but gets an empty body, so
                    // callers never read a closed stream.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }

            }

            return response
        }
    }
}
