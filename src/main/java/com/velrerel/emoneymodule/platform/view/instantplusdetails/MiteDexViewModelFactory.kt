/*
 * Builds MiteDexDetailsViewModel by hand. create reconfigures the shared ApiClient.client with two
 * auth interceptors, timeouts and, outside release builds, logging, then wires a Retrofit service
 * into a remote data source, a repository and a use case. HeaderAuthInterceptor runs first and
 * rebuilds each request's headers through ApiClient.buildHeaders. TokenRefreshInterceptor sits
 * after it, sees the response, and on 401 or 403 refreshes the token, stores it in preferences and
 * retries once. Because create replaces ApiClient.client, other users of that client also get this
 * configuration afterwards.
 */
package com.velrerel.emoneymodule.platform.view.instantplusdetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.optindetails.TorreLioApiInterface
import com.velrerel.emoneymodule.core.data.remote.optindetails.MiteDexDetailsRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import torrelio.TorreLioRepoImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import syrivan.TorreLioUseCaseImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

class MiteDexViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        var loggingIC = HttpLoggingInterceptor()
        loggingIC.level = HttpLoggingInterceptor.Level.HEADERS
        loggingIC.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider = AlternateBearerTokenProvider(context)
        val headerAuthInterceptor =
            HeaderAuthInterceptor(
                bearerTokenProvider,
                false,
                cacheTime,
                isApisCacheEnabled,
                appPreferences,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN
            )

        val refreshTokenInterceptor = TokenRefreshInterceptor(
            true,
            context,
            appPreferences,
            bearerTokenProvider,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        // Starting from the existing shared client keeps its other settings. Clearing both
        // interceptor lists first stops repeated create calls from stacking a second copy of each
        // interceptor, since the shared client may already be one built here.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so headers are set before the
        // refresh interceptor proceeds and inspects the response.
        builder.addInterceptor(headerAuthInterceptor)
        builder.addInterceptor(refreshTokenInterceptor)
        val timeout = appPreferences.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(loggingIC)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // The same preference value is used for both the read and connect timeouts, and it is read
        // as seconds.
        builder.readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)
        // Assigning back replaces the shared client for everything that reads ApiClient.client,
        // not only this view model.
        ApiClient.client = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val service = retrofit.create(
            TorreLioApiInterface::class.java
        )
        val remoteDataSource = MiteDexDetailsRemoteDataSourceImpl(service)
        val repo = TorreLioRepoImpl(remoteDataSource)
        // The unchecked cast to T returns this view model whatever modelClass was requested.
        return MiteDexDetailsViewModel(
            TorreLioUseCaseImpl(
                repo,
                CoroutinesProviderImpl(ResponseMapper())
            )
        ) as T
    }

    private class HeaderAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val includeDomain: Boolean,
        private val cacheTime: Long,
        private val includeDomainAsParam: Boolean,
        private val prefs: AppPreferences,
        private val usePublicKey: Boolean,
        private val clearCacheTime: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // Headers are replaced wholesale by the set ApiClient.buildHeaders returns, so a
            // header on the original request survives only if buildHeaders keeps it.
            val requestBuilder: Request.Builder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original, token, includeDomain, cacheTime, includeDomainAsParam,
                    prefs, usePublicKey, clearCacheTime, domain
                )
            )
            // requestBuilder is declared as Request.Builder, so the else branch runs and the
            // request is built through OkHttp3Instrumentation.build.
            val request =
                if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
                    requestBuilder
                )
            // create passes includeDomain as false, so with these arguments this branch is skipped
            // and no X-DOMAIN query parameter is added.
            if (includeDomain && includeDomainAsParam) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value).build()
                val requestWithDomainBuilder = request.newBuilder().url(urlWithDomain)
                val requestWithDomain =
                    if (requestWithDomainBuilder !is Request.Builder) requestWithDomainBuilder.build() else OkHttp3Instrumentation.build(
                        requestWithDomainBuilder
                    )
                return chain.proceed(requestWithDomain)
            }
            return chain.proceed(request)
        }
    }
    private class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val includeDomainInHeader: Boolean,
        private val cacheTime: Long,
        private val includeDomainAsParam: Boolean,
        private val usePublicKey: Boolean,
        private val clearCacheTime: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // create passes true for refreshOnUnauthorized, so both 401 and 403 trigger a refresh;
            // any other code returns the first response unchanged.
            if (refreshOnUnauthorized) if (response.code == 403 || response.code == 401) {
                var refreshedToken: String? = null
                try {
                    //force close connection
                    response.close()
                    // The first response is closed beforehand so that this interceptor can call
                    // chain.proceed a second time, which OkHttp requires.
                    val refreshTokenResponse: retrofit2.Response<RefreshTokenResponse>? =
                        ApiClient.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?
                    if (refreshTokenResponse?.code() == AuthErrorCodes.refreshTokenFailedCode) {
                        // When the refresh answers with refreshTokenFailedCode, the caller gets
                        // that code with an empty body in place of the closed original body, and
                        // no retry happens.
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshTokenFailedCode)
                            .body("".toResponseBody(null))
                            .build()
                    }

                    refreshedToken = refreshTokenResponse?.body()?.token
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // Any exception during the refresh keeps the original 401 or 403 status but
                    // swaps in an empty body, since the original was already closed.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (refreshedToken != null) {
                    // The new token is saved before the headers are rebuilt, and the same prefs
                    // are handed to buildHeaders for the retry.
                    prefs.jwtToken = refreshedToken
                    //Retry request with new token
                    val newRequest = response.request
                    val requestBuilder = newRequest.newBuilder().headers(
                        ApiClient.buildHeaders(
                            newRequest, token, includeDomainInHeader, cacheTime, includeDomainAsParam,
                            prefs, usePublicKey, clearCacheTime, domain
                        )
                    )
                    val request =
                        if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
                            requestBuilder
                        )
                    // Only one retry is made; if it also returns 401 or 403, that response goes
                    // back to the caller as it is.
                    response = chain.proceed(request)
                } else {
                    // A missing token, such as from a null refresh response or a null body, leads
                    // here: the original status is returned with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
