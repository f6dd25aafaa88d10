/*
 * Builds by hand the whole chain behind the terms view model: preferences, a bearer token, an
 * OkHttp client derived from the shared ApiClient client, a Retrofit API interface, remote and
 * local data sources, a repository, a use case and finally the view model. The nested interceptors
 * replace each request's headers with ones built by ApiClient. The second interceptor can also
 * retry a request once after refreshing the token on a 401 or 403.
 */
package com.velrerel.offermodule.platform.view.targetoffers.terms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsApiInterface
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSourceImpl
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.zalterex.impl.OffersTermsRepositoryImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import zalterex.OffersTermsUseCaseImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

class TargetTermsConditionsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked, so any request gets a TargetTermsConditionsViewModel cast to T.
     * Every call builds a new client and a new dependency chain.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val apiDomain = ApiDomain.VELREREL_DOMAIN

        val appPreferences = AppPreferences(context)

        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val authenticationToken = BearerTokenProvider(context)

        // Built with header authentication off, so the X-DOMAIN query branch in intercept is never
        // taken for this instance. It also passes forceRefresh as false and an empty tenant id.
        val headerAuthInterceptor = AuthHeaderInterceptor(authenticationToken, false, cacheTime, apisCacheEnabled, appPreferences, false, "", apiDomain)

        val refreshTokenErrorInterceptor = TokenRefreshInterceptor(false, context, appPreferences, authenticationToken, false, cacheTime, apisCacheEnabled, false, "", apiDomain)

        val originalClient = ApiClient.instance.client
        // newBuilder starts from the shared client's settings. When ApiClient has no client yet, a
        // default builder is used.
        val newClientBuilder = originalClient?.newBuilder() ?: OkHttpClient.Builder()

        // The copied builder carries the shared client's interceptors. Clearing them leaves only
        // the ones added below, while the shared client keeps its own lists.
        newClientBuilder.interceptors()?.clear()
        newClientBuilder.networkInterceptors()?.clear()

        newClientBuilder.addInterceptor(headerAuthInterceptor)

        // Logging and Stetho inspection are added only in non-release builds. Logging runs as an
        // application interceptor and Stetho at the network level.
        if (AppConfig.instance.isNotRelease) {
            newClientBuilder.addInterceptor(httpLoggingInterceptor)
            newClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both read and connect timeouts are 30 seconds. Other settings come from the shared
        // client when one exists.
        newClientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        val client = newClientBuilder.build()

        // The Retrofit instance uses the client just built; the shared ApiClient keeps its own.
        val offersTermsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory)
            .build()
            .create(OffersTermsApiInterface::class.java)
        val remoteData =OffersTermsRemoteDataSourceImpl(offersTermsApiInterface)
        val local = LocalDataSourceImpl(AppPreferences(context))
        val repository = OffersTermsRepositoryImpl(remoteData, local )
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val offersTermsUseCase = OffersTermsUseCaseImpl(repository, coroutinesProvider)

        return TargetTermsConditionsViewModel(offersTermsUseCase) as T
    }

    /**
     * Replaces every request's headers with the set returned by ApiClient.buildHeaders, which
     * receives the token, cache settings, tenant id and domain. appPrefs must be non-null, or the
     * !! throws a NullPointerException on each request. When header authentication and API caching
     * are both on, the domain value is also added as an X-DOMAIN query parameter.
     */
    class AuthHeaderInterceptor(private val token: HeaderAuthenticationToken, private val headerAuthenticationEnabled: Boolean, private val cacheTime: Long, private val apisCacheEnabled: Boolean, private val appPrefs: AppPreferences?, private val forceRefresh: Boolean, private val tenantId: String, private val apiDomain: ApiDomain) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder: Request.Builder = chain.request().newBuilder()
            builder.headers(ApiClient.instance.buildHeaders(chain.request(), token, headerAuthenticationEnabled, cacheTime, apisCacheEnabled, appPrefs!!, forceRefresh, tenantId, apiDomain))
            var request: Request = builder.build()
            if (headerAuthenticationEnabled && apisCacheEnabled) {
                val httpUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
                request = request.newBuilder().url(httpUrl).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * On a 401 or 403 with retryOnAuthError set, it closes the response and asks ApiClient for a
     * new token. A refresh reply whose code equals AuthErrorCodes.refreshErrorCode is returned as
     * that code with an empty body. Other replies supply the token from the RefreshTokenResponse
     * body, if there is one. Exceptions during the refresh are printed and count as no token.
     * Responses with any other status are returned untouched.
     */
    class TokenRefreshInterceptor(private val retryOnAuthError: Boolean, private val context: Context, private val appPrefs: AppPreferences?, private val token: HeaderAuthenticationToken, private val headerAuthenticationEnabled: Boolean, private val cacheTime: Long, private val apisCacheEnabled: Boolean, private val forceRefresh: Boolean, private val tenantId: String, private val apiDomain: ApiDomain) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var responseToken: String? = null
                try {
                    response.close()
                    val refreshResult2 = ApiClient.instance.refreshToken2(context)
                    if (refreshResult2 != null && refreshResult2.code() == AuthErrorCodes.refreshErrorCode) {
                        return response.newBuilder().code(AuthErrorCodes.refreshErrorCode).body("".toResponseBody(null)).build()
                    }

                    val res = refreshResult2?.body() as RefreshTokenResponse?
                    if (res != null) responseToken = res.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // When the refresh throws or returns no token, the original 401 or 403 status is
                // returned with an empty body.
                if (responseToken != null) {
                    // The new token is saved to preferences before the headers are rebuilt. The
                    // request is then retried once, and a second 401 or 403 is returned as it is.
                    appPrefs?.setJwtToken(responseToken)

                    // retry original request with newly generated token
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                    requestBuilder.headers(ApiClient.instance.buildHeaders(request, token, headerAuthenticationEnabled, cacheTime, apisCacheEnabled, appPrefs!!, forceRefresh, tenantId, apiDomain))
                    val newRequest = requestBuilder.build()
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
