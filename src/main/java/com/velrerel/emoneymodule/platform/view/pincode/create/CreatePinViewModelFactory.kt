/*
 * Assembles the network stack behind the pin-creation screen and returns a CreatePinViewModel
 * built on it. create rebuilds the shared ApiClient's OkHttp client with two interceptors: the
 * first stamps headers on each request, and the second refreshes the token on 401 or 403 and
 * retries once. It stores that client back into ApiClient, then builds a Retrofit PinApiInterface
 * from it. The result is wired as PinApiInterface, then PinRemoteDataSrcImpl, then PinRepoImpl,
 * then SuggestCreatePinUseCase, then CreatePinViewModel. Because the client is written back into
 * ApiClient, later users of ApiClient.getClient() get these interceptors and timeouts.
 */
package com.velrerel.emoneymodule.platform.view.pincode.create

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrcImpl
import app.util.AuthErrorCodes
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.result2.CoroutinesProviderImpl
import app.prefs.AppPreferences
import emoney.pin.data.PinRepoImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import emoney.pincode.SuggestCreatePinUseCase
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class CreatePinViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked: whatever type is asked for, a CreatePinViewModel is returned
     * under an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val apiCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Both interceptors share this one token provider, so the first header and the refresh
        // retry draw on the same source.
        val tokenProvider = AlternateBearerTokenProvider(context)

        // sendDomainHeader is passed as false, so the X-DOMAIN query parameter is never added for
        // this client, whatever cacheQuery holds.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            tokenProvider,
            false,
            cacheTime,
            apiCacheEnabled,
            prefs,
            false,
            "",
            domain
        )
        // refreshOnAuthFailure is true here, so 401 and 403 responses trigger a refresh. The
        // remaining settings mirror the header interceptor's.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true,
            context,
            prefs,
            tokenProvider,
            false,
            cacheTime,
            apiCacheEnabled,
            false,
            "",
            domain
        )

        // Starts from the shared client when one exists, keeping its other settings; otherwise it
        // starts from a fresh builder.
        val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the old client's interceptors. Clearing them first stops each create
        // call from stacking another pair of auth interceptors onto the shared client.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Order matters: the header interceptor runs first, so the refresh interceptor sees the
        // request with headers already set and retries that request.
        builder.addInterceptor(authHeaderInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)

        // The same stored value, in seconds, serves as both the read and the connect timeout.
        val timeout = prefs.getEmoneyRequestTimeout()

        // Logging and Stetho are added only in non-release builds and after the auth interceptors,
        // so they see requests with the auth headers applied.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)
        val client = builder.build()
        apiClient.setClient(client)



        // Retrofit reads the client back from ApiClient, which at this point is the one just set.
        val pinApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(PinApiInterface::class.java)

        val pinRemoteDataSourceImpl = PinRemoteDataSrcImpl(
            apiInterface = pinApiInterface
        )

        return CreatePinViewModel(
            pinUseCase = SuggestCreatePinUseCase(
                pinRepo = PinRepoImpl(pinRemoteDataSourceImpl),
                coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
            )
        ) as T

    }

    // Sets the common headers and, when both flags are on, the X-DOMAIN query parameter
    private class AuthHeaderInterceptor  constructor(private val token: HeaderAuthenticationToken,
                                                     private val sendDomainHeader: Boolean,
                                                     private val cacheTime: Long,
                                                     private val cacheQuery: Boolean,
                                                     private val prefs: AppPreferences,
                                                     private val cacheResponse: Boolean,
                                                     private val tenantId: String,
                                                     private val domain: ApiDomain
    ) : Interceptor {

        /**
         * Replaces all headers of the request with the set ApiClient.buildHeaders builds from the
         * request and this instance's settings. The query parameter is then appended to the
         * rebuilt request.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder =
                originalRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        sendDomainHeader,
                        cacheTime,
                        cacheQuery,
                        prefs,
                        cacheResponse,
                        tenantId,
                        domain
                    )
                )
            var request = builder.build()
            if (sendDomainHeader && cacheQuery) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }


    // On 401/403 refreshes the token once and repeats the request with the new headers
    private class TokenRefreshInterceptor constructor(private val refreshOnAuthFailure: Boolean,
                                              private val context: Context,
                                              private val prefs: AppPreferences,
                                              private val token: HeaderAuthenticationToken,
                                              private val sendDomainHeader: Boolean,
                                              private val cacheTime: Long,
                                              private val cacheQuery: Boolean,
                                              private val cacheResponse: Boolean,
                                              private val tenantId: String,
                                              private val domain: ApiDomain) : Interceptor {

        /**
         * The first proceed always happens; the status is inspected only when refreshOnAuthFailure
         * is on. If a refresh yields a token, the request is sent once more. That second response
         * is returned as it comes, even if it is again 401 or 403, so there is no retry loop.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var originalResponse: Response = chain.proceed(originalRequest)
            if (refreshOnAuthFailure && (originalResponse.code == HttpURLConnection.HTTP_FORBIDDEN || originalResponse.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
                var newToken: String? = null
                try {
                    // Closed before refreshing so the failed response's body is released. Every
                    // later path that returns this response swaps in an empty body, because the
                    // closed one can no longer be read.
                    originalResponse.close()
                    // refreshToken2 returns its response directly, so the thread running this
                    // request waits for the refresh to finish.
                    val refreshResponse: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    // The refresh call answered with the abort code: pass it on instead of retrying
                    if (refreshResponse!=null && refreshResponse.code() == AuthErrorCodes.refreshAbortCode) {
                        return originalResponse.newBuilder()
                            .code(AuthErrorCodes.refreshAbortCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A missing body or a null refresh response leaves newToken null, and the
                    // original status is then returned with an empty body.
                    val response = if (refreshResponse == null) null else ((refreshResponse.body()) as RefreshTokenResponse?)
                    if (response != null) newToken = response.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // The new token is stored before the headers are rebuilt. The request taken
                    // from the response is the one that already passed through the header
                    // interceptor.
                    prefs.setJwtToken(newToken)
                    val request = originalResponse.request
                    val builder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                sendDomainHeader,
                                cacheTime,
                                cacheQuery,
                                prefs,
                                cacheResponse,
                                tenantId,
                                domain
                            )
                        )
                    // The retry goes only through the interceptors after this one, not back
                    // through the header interceptor, which is why the headers are rebuilt just
                    // above.
                    originalResponse = chain.proceed(builder.build())
                } else {
                    originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return originalResponse
        }
    }
}
