/*
 * Builds a fresh chain ending in MiteDexCollectionDatesViewModel on each create call. Preferences
 * and a token provider feed two interceptors, which go on an OkHttp client copied from the shared
 * ApiClient one, then into a Retrofit MiteDexApiInterface, MiteDexRemoteDataSrcImpl,
 * MiteDexRepoImpl and MiteDexUseCaseImpl. Application interceptors run in the order added, so
 * every call first gets its headers from AuthInterceptor and then passes to
 * TokenRefreshInterceptor, which may refresh the token and retry. In debug builds it then reaches
 * the logging interceptor. Both interceptors share the same AppPreferences and token provider
 * instances.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.collectiondates

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexApiInterface
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexRemoteDataSrcImpl
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.mitedex.MiteDexRepoImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import emoney.mitedex.MiteDexUseCaseImpl
import java.io.IOException
import java.util.concurrent.TimeUnit

class MiteDexCollectionDatesViewModelFactory(private val appContext: Context) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(appContext)
        val addDomainNameQueryParam = prefs.isApisCacheEnabled
        val jwtKeepAliveInMinute = prefs.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // One token provider instance, typed as HeaderAuthenticationToken, goes to both
        // interceptors, so first requests and retries build headers from the same source.
        val apiAuthToken = AlternateBearerTokenProvider(appContext)
        // hasHeaders is false here, so the X-DOMAIN query parameter branch in AuthInterceptor
        // never runs for this client.
        val authInterceptor = AuthInterceptor(
            apiAuthToken,
            false,
            jwtKeepAliveInMinute,
            addDomainNameQueryParam,
            prefs,
            false,
            "",
            apiDomain
        )
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true,
            appContext,
            prefs,
            apiAuthToken,
            false,
            jwtKeepAliveInMinute,
            addDomainNameQueryParam,
            false,
            "",
            apiDomain
        )
        // Reuse the shared client's settings but replace all of its interceptors
        val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists keeps the shared client's interceptors from also running, and adding
        // auth before refresh fixes their run order.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)
        // The preference is in seconds and is applied to read and connect only; for example, 30
        // gives a 30 s read and a 30 s connect timeout, while the write timeout stays as copied.
        val timeout = prefs.emoneyRequestTimeout
        // The logging interceptor sits after the refresh interceptor, so it sees the retried
        // request as well as the first one.
        if (AppConfig.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // Used only by this factory's Retrofit; the process-wide client keeps its own interceptors
        // and timeouts.
        val client = builder.build()
        val miteDexApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(MiteDexApiInterface::class.java)
        val miteDexRepository = MiteDexRepoImpl(
            MiteDexRemoteDataSrcImpl(miteDexApi)
        )
        val miteDexUseCase = MiteDexUseCaseImpl(
            miteDexRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        // modelClass is not checked, and the unchecked cast assumes the caller asked for
        // MiteDexCollectionDatesViewModel; otherwise a ClassCastException appears at the call
        // site.
        return MiteDexCollectionDatesViewModel(miteDexUseCase) as T
    }

    class AuthInterceptor(
        private val apiAuthToken: HeaderAuthenticationToken,
        private val hasHeaders: Boolean,
        private val jwtKeepAliveInMinute: Long,
        private val addDomainNameQueryParam: Boolean,
        private val prefs: AppPreferences,
        private val useAltToken: Boolean,
        private val deviceId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // headers() swaps out the whole header set, so a header already on the request
            // survives only if buildHeaders carries it over.
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        apiAuthToken,
                        hasHeaders,
                        jwtKeepAliveInMinute,
                        addDomainNameQueryParam,
                        prefs,
                        useAltToken,
                        deviceId, apiDomain
                    )
                )
            request = requestBuilder.build()
            if (hasHeaders && addDomainNameQueryParam) {
                val modifiedUrl = request.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                request = request.newBuilder()
                    .url(modifiedUrl)
                    .build()
            }
            return chain.proceed(request)
        }
    }


    /**
     * Runs after AuthInterceptor, so its retry does not pass back through that interceptor and
     * must rebuild the headers itself.
     */
    class TokenRefreshInterceptor(
        private val forceReLogin: Boolean,
        private val appContext: Context,
        private val prefs: AppPreferences,
        private val apiAuthToken: HeaderAuthenticationToken,
        private val hasHeaders: Boolean,
        private val jwtKeepAliveInMinute: Long,
        private val addDomainNameQueryParam: Boolean,
        private val useAltToken: Boolean,
        private val deviceId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // On 401/403, refresh the token and retry the request once
            if (forceReLogin && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before the refresh call, and afterwards only
                    // its request, status and headers are used.
                    response.close()
                    val result = ApiClient.refreshToken2(appContext)
                    // A refresh answered with the logout code ends here: the caller gets that code
                    // instead of 401 or 403, and the request is not retried.
                    if (result != null && result.code() == AuthErrorCodes.logoutCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.logoutCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    if (result != null) {
                        val lResult = result.body() as RefreshTokenResponse?
                        if (lResult != null) newToken = lResult.token
                    }
                } catch (e: Exception) {
                    // Any refresh failure is swallowed, leaving newToken null so the original 401
                    // or 403 status is returned with an empty body.
                    e.printStackTrace()
                }
                // The token is saved to prefs before the headers are rebuilt from the same prefs
                // object. The retried response is returned as it is, so a second 401 is not
                // refreshed again.
                if (newToken != null) {
                    prefs.setJwtToken(newToken)
                    val newRequest = response.request
                    val requestBuilder = newRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                newRequest,
                                apiAuthToken,
                                hasHeaders,
                                jwtKeepAliveInMinute,
                                addDomainNameQueryParam,
                                prefs,
                                useAltToken,
                                deviceId, apiDomain
                            )
                        )
                    val updatedRequest = requestBuilder.build()
                    response = chain.proceed(updatedRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
