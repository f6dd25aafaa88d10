/*
 * Wires the code-generation view model by hand: an OkHttp client, then a Retrofit
 * GenerateCodeApiInterface, then the remote data source, repository, interactor and finally
 * ChangePhoneGenerateCodeViewModel. The client starts from ApiClient.client when one exists, has
 * its interceptors replaced, and is stored back into ApiClient.client, so each create call swaps
 * the global client that other users of ApiClient see. HeaderInterceptor rewrites every request's
 * headers through ApiClient.buildHeaders. RefreshTokenInterceptor can retry a 401/403 once with a
 * refreshed JWT, but the client built here does not include it.
 */
package com.velrerel.authmodule.platform.view.changephone.generatecode

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.network.auth.BearerTokenProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.auth.generatecode2.GenerateCodeInteractor
import pelmetor.LocalizedMessageProvider
import app.auth.generatecode.data.GenerateCodeRepository2
import app.coroutines2.ResponseMapper
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class ChangePhoneGenerateCodeViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast to T is unchecked, so asking for any other ViewModel
     * class only fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // Both cache settings are read once per create and captured in the interceptor, so later
        // preference changes are not seen by this client.
        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The later assignment wins, so the level in effect is BODY, which logs full request and
        // response bodies in debug builds.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(context)
        // With isAuthenticated false, the condition at the end of HeaderInterceptor.intercept
        // never holds, so no X-DOMAIN query parameter is added for these calls whatever
        // apisCacheEnabled is.
        val headerInterceptor = HeaderInterceptor(
            tokenProvider = tokenProvider,
            isAuthenticated = false,
            cacheTime = cacheTime,
            apisCacheEnabled = apisCacheEnabled,
            appPreferences = appPreferences,
            isTenantID = false,
            tenantID = "",
            domain = domain
        )
        // Built but not attached to the client.
        RefreshTokenInterceptor(
            retryOnUnauthorized = false,
            context = context,
            appPreferences = appPreferences,
            tokenProvider = tokenProvider,
            isAuthenticated = false,
            cacheTime = cacheTime,
            apisCacheEnabled = apisCacheEnabled,
            isTenantID = false,
            tenantID = "",
            domain = domain
        )

        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // The builder copies the previous client's interceptors. Clearing them first stops
        // repeated create calls from stacking a second header, logging or Stetho interceptor on
        // the shared client.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(headerInterceptor)
        // Application interceptors run in the order they are added, so the logger sees the request
        // after the header interceptor has rewritten it.
        if (AppConfig.isDebug) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both read and connect time out after 30 seconds.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = builder.build()

        // Retrofit uses the client just stored, so the interceptors set above apply to every
        // GenerateCodeApiInterface call.
        val generateCodeApiInterface = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(GenerateCodeApiInterface::class.java)
        val generateCodeRemoteDataSource = GenerateCodeRemoteDataSourceImpl(
            generateCodeApiInterface
        )
        val preferences = PreferencesImpl.create(context)
        val generateCodeRepository = GenerateCodeRepository2(
            generateCodeRemoteDataSourceImpl = generateCodeRemoteDataSource,
            userLocalDataSourceImpl = UserLocalDataSourceImpl(preferences),
        )
        val generateCodeInteractor = GenerateCodeInteractor(
            generateCodeRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        val changePhoneGenerateCodeViewModel = ChangePhoneGenerateCodeViewModel(
            generateCodeInteractor,
            LocalizedMessageProvider(context)
        )
        return changePhoneGenerateCodeViewModel as T
    }


    /**
     * Replaces the headers of each outgoing request with the set built from its constructor
     * values. The constructor values are fixed for the interceptor's lifetime.
     */
    class HeaderInterceptor(
        private val tokenProvider: HeaderAuthenticationToken,
        private val isAuthenticated: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isTenantID: Boolean,
        private val tenantID: String,
        private val domain: ApiDomain
    ) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // Request customization: add request headers
            val requestBuilder = originalRequest.newBuilder().headers(
                ApiClient.buildHeaders(
                    originalRequest,
                    tokenProvider,
                    isAuthenticated,
                    cacheTime,
                    apisCacheEnabled,
                    appPreferences,
                    isTenantID,
                    tenantID,
                    domain
                )
            )
            // headers() returns a Request.Builder, so the OkHttp3Instrumentation.build branch is
            // the one taken.
            var request = if (requestBuilder !is Request.Builder) {
                requestBuilder.build()
            } else {
                OkHttp3Instrumentation.build(requestBuilder)
            }
            // Only when both flags are set is the domain appended to the URL, for example a path
            // gaining "?X-DOMAIN=" followed by domain.value.
            if (isAuthenticated && apisCacheEnabled) {
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value).build()
                val newRequestBuilder =
                    request.newBuilder().url(url)
                request = if (newRequestBuilder !is Request.Builder) {
                    newRequestBuilder.build()
                } else {
                    OkHttp3Instrumentation.build(newRequestBuilder)
                }
            }
            return chain.proceed(request)
        }
    }

    /**
     * Refreshes the token when the api returns a 403 or 401 response code, saves the new JWT token
     * to the preferences and retries the request with fresh headers.
     */
    class RefreshTokenInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val isAuthenticated: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val isTenantID: Boolean,
        private val tenantID: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // Any other status, or retryOnUnauthorized false, returns the first response
            // untouched.
            if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var token: String? = null
                try {
                    // The body of the failed response is never read, so it is closed before the
                    // refresh call. Later code only rebuilds its metadata.
                    response.close()

                    val refreshTokenResult = ApiClient.refreshToken2(context)

                    // A refresh rejected as unauthorized ends the chain, and the original status is
                    // returned with the code replaced and an empty body.
                    if (refreshTokenResult != null && refreshTokenResult.code() == AuthErrorCodes.unauthorizedCode()) {
                        val invalidTokenCode = AuthErrorCodes.unauthorizedCode()
                        return response.newBuilder().code(invalidTokenCode).body("".toResponseBody(null)).build()
                    }
                    // A null result or body leaves token null, so no retry happens and the original
                    // status is returned with an empty body.
                    val refreshedTokenResponse =
                        refreshTokenResult?.body() as RefreshTokenResponse?
                    refreshedTokenResponse?.let {
                        token = it.token
                    }
                } catch (e: Exception) {
                    // A failed refresh is only logged. token stays null, so the flow falls through
                    // to the empty-body branch below.
                    e.printStackTrace()
                }
                token?.let {
                    // The new JWT is saved before the headers are rebuilt from the same
                    // appPreferences and tokenProvider for the retry.
                    appPreferences.setJwtToken(it)
                    val request = response.request
                    // Request customization: add request headers
                    val requestBuilder = request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request,
                            tokenProvider,
                            isAuthenticated,
                            cacheTime,
                            apisCacheEnabled,
                            appPreferences,
                            isTenantID,
                            tenantID,
                            domain
                        )
                    )
                    val newRequest = if (requestBuilder !is Request.Builder) {
                        requestBuilder.build()
                    } else {
                        OkHttp3Instrumentation.build(requestBuilder)
                    }
                    // The request is retried only once, and the retry's response is returned
                    // whatever its status.
                    response = chain.proceed(newRequest)
                } ?: run {
                    // The original body was closed above, so it is swapped for an empty one while
                    // the original status and headers are kept.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
