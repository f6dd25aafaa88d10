/*
 * Builds a CollectionDatesViewModel by wiring its dependencies by hand. It makes an OkHttp client
 * with a header-rewriting interceptor, a Retrofit service for country settings, remote and local
 * data sources, a repository and the currency use case. create ignores modelClass and always
 * returns a CollectionDatesViewModel cast to T. AuthInterceptor replaces each request's headers
 * with those from ApiClient.buildHeaders and can append an X-DOMAIN query parameter.
 * RefreshTokenInterceptor retries a request once with a refreshed token after a 401 or 403.
 */
package com.velrerel.emoneymodule.platform.view.cashin.collectiondates

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import retrofit2.Retrofit
import app.country.settings.GetAppCurrencyUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit

class CollectionDatesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val isCacheEnabled = prefs.isApisCacheEnabled
        val cacheTime: Long = prefs.cacheTime
        val bodyInterceptor = HttpLoggingInterceptor()
        bodyInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        bodyInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(context)
        // The arguments are positional: false is authRequired, isCacheEnabled fills addDomain, and
        // true is isTenantVersion. Because authRequired is false, AuthInterceptor never appends
        // X-DOMAIN on this client.
        val authInterceptor = AuthInterceptor(tokenProvider, false, cacheTime, isCacheEnabled, prefs, true, "", domain)
        RefreshTokenInterceptor(false, context, prefs, tokenProvider, false, cacheTime, isCacheEnabled, true, "", domain)
        // newBuilder copies the shared client's configuration, such as its connection pool and
        // settings. When getClient returns null, a fresh default builder is used instead.
        val httpClientBuilder =
            ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops the interceptors inherited from the shared client. Only the
        // ones added below run, with the auth interceptor placed before the logging one.
        httpClientBuilder.interceptors().clear()
        httpClientBuilder.networkInterceptors().clear()
        httpClientBuilder.addInterceptor(authInterceptor)
        // The body logger and the Stetho network interceptor are added only in non-release builds.
        if (AppConfig.isNotRelease) {
            httpClientBuilder.addInterceptor(bodyInterceptor)
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // Used only by this factory's Retrofit; the process-wide client keeps its own interceptors
        // and timeouts.
        val client = httpClientBuilder.build()
        val retrofit: Retrofit? =
            Retrofit.Builder()
                .baseUrl("https://api.market.example/")
                .client(client)
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build()

        val api = retrofit?.create(CountrySettingsApiInterface::class.java)
        val remote = CountrySettingsRemoteDataSrcImpl(api!!)
        // The local source gets its own AppPreferences instance built from the same context.
        val local = LocalDataSourceImpl(AppPreferences(context))
        val repo = CountriesRepositoryImpl(remote, local)
        return CollectionDatesViewModel(GetAppCurrencyUseCase(repo)) as T
    }
    /**
     * OkHttp's Request.Builder.headers replaces every header of the original request with the set
     * that buildHeaders returns. Nothing from the original headers survives unless buildHeaders
     * copies it from the request it is given.
     */
    private class AuthInterceptor internal constructor(
        private val tokenProvider: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val addDomain: Boolean,
        private val prefs: AppPreferences,
        private val isTenantVersion: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var request =
                original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            tokenProvider,
                            authRequired,
                            cacheTime,
                            addDomain,
                            prefs,
                            isTenantVersion,
                            tenantId,
                            domain
                        )
                    )
                    .build()
            // Both flags must be true. For example, a URL with ?a=1 becomes
            // ?a=1&X-DOMAIN=<domain.value>, and any existing parameters are kept.
            if (authRequired && addDomain) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * This interceptor passes the request on first and only acts on the response. With
     * refreshOnUnAuthorized false, it returns every response unchanged.
     */
    private class RefreshTokenInterceptor internal constructor(
        private val refreshOnUnAuthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val addDomain: Boolean,
        private val isTenantVersion: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (refreshOnUnAuthorized && (response.code == 403 || response.code == 401)) {
                var token: String? = null
                try {
                    // The first response is closed before the refresh call so its body is
                    // released. After that, the object is used only for its status, its headers
                    // and its request.
                    response.close()
                    val apiCallResponse = ApiClient.refreshToken2(context)
                    // If the refresh call itself returns the token-expired code, the caller gets
                    // that code with an empty body and the request is not retried.
                    if (apiCallResponse?.code() == AuthErrorCodes.tokenExpiredCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.tokenExpiredCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // If the body is of another type, the cast throws ClassCastException, which
                    // the catch below absorbs.
                    val refreshTokenResponse = apiCallResponse?.body() as RefreshTokenResponse?
                    token = refreshTokenResponse?.token
                } catch (e: Exception) {
                    // Any refresh failure leaves token null, so the original status is returned
                    // with an empty body.
                    e.printStackTrace()
                }
                // The new token is stored in prefs before the headers are rebuilt, and prefs is
                // one of the inputs that buildHeaders receives.
                if (token != null) {
                    prefs.setJwtToken(token)
                    // response.request is the request that produced the 401 or 403. It is sent
                    // once more, and the retry's response is returned as it is, even if it fails
                    // again.
                    val request = response.request
                    val builder =
                        request.newBuilder().headers(
                            ApiClient.buildHeaders(
                                request,
                                tokenProvider,
                                authRequired,
                                cacheTime,
                                addDomain,
                                prefs,
                                isTenantVersion,
                                tenantId,
                                domain
                            )
                        )
                    response = chain.proceed(builder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
