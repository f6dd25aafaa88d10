/*
 * Builds login view models by wiring their whole dependency graph by hand, and reconfigures the
 * OkHttp client held by the shared ApiClient singleton. Construction first installs a client with
 * DomainHeaderInterceptor and uses it for a country-settings Retrofit service, which ends up
 * inside a CurrentCountryProvider. Each create() call then rebuilds the shared client with
 * AuthHeaderInterceptor and uses it for the login service, the data sources, the repository and
 * the use case. The header interceptors replace request headers with those from
 * ApiClient.buildHeaders and can append the domain as a query parameter. The refresh interceptors
 * retry a 401 or 403 once after a blocking token refresh.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.login.LoginApiInterface
import com.velrerel.authmodule.core.data.remote.login.LoginRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import app.countries.data.CountriesRepositoryImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import login.LoginRepositoryImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.countries2.CurrentCountryProvider
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import app.prefs.shared.PreferencesImpl
import usecase.LoginUseCaseImpl
import app.util.AuthErrorCodes

/**
 * Any requested class receives a LoginViewModel. The cast to T is erased at runtime, so a
 * mismatched modelClass fails only where the caller uses the result.
 */
class LoginViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Built once in init and shared by every LoginViewModel this factory creates.
     */
    private val repository: CurrentCountryProvider

    /**
     * This runs before any create() call, so ApiClient.instance.okHttpClient holds the
     * DomainHeaderInterceptor client until the first create() replaces it.
     */
    init {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        val cacheEnabled = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()

        //setup an interceptor
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val token = BearerTokenProvider(context)
        // strictMode is true here, unlike the AuthHeaderInterceptor built in create().
        // useDomainQuery is false, so this instance never adds the X-DOMAIN query parameter,
        // whatever the cache setting.
        val headerInterceptor = DomainHeaderInterceptor(
            token, false, cacheTime, cacheEnabled,
            preferences, true, "", apiDomain
        )
        RetryTokenRefreshInterceptor(
            false, context, preferences, token, false,
            cacheTime, cacheEnabled, true, "", apiDomain
        )

        // Starting from the shared client, when one exists, carries over its other settings;
        // otherwise a fresh builder is used.
        val builder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both interceptor lists drops whatever the previous client carried, so repeated
        // construction or create() calls replace interceptors instead of stacking them.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(headerInterceptor)
        // BODY logging and Stetho inspection are added only in non-release builds. They come after
        // the header interceptor, so they see the headers it set.
        if (AppConfig.instance.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both timeouts are set to 30 seconds, overriding any values inherited from the previous
        // client.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)

        //finally set the client
        ApiClient.instance.okHttpClient = builder.build()

        // Retrofit keeps the client reference passed here, so this service goes on using the
        // init-time client even after create() assigns a new one to ApiClient.instance.
        val settingsApi = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.converterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val settingsRemote = CountrySettingsRemoteDataSrcImpl(settingsApi)
        val local = LocalDataSourceImpl((AppPreferences(context)))
        // Country settings are read through the remote source and the preferences-backed local
        // source. The resulting provider is later handed to each LoginUseCaseImpl.
        repository = CurrentCountryProvider(CountriesRepositoryImpl(settingsRemote, local))
    }

    /**
     * Repeats the network setup from init, but with AuthHeaderInterceptor and strictMode false,
     * then wires a fresh login stack. Every call builds new instances, so view models from this
     * factory share only the country provider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        val cacheEnabled = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val token = BearerTokenProvider(context)
        val headerInterceptor = AuthHeaderInterceptor(
            token, false, cacheTime, cacheEnabled,
            preferences, false, "", apiDomain
        )
        TokenRefreshInterceptor(
            false, context, preferences, token, false,
            cacheTime, cacheEnabled, false, "", apiDomain
        )

        // This builder starts from the client that init or an earlier create() installed. The
        // clear calls below remove that client's DomainHeaderInterceptor, so only
        // AuthHeaderInterceptor applies to requests made with the new client.
        val builder = ApiClient.instance.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(headerInterceptor)
        if (AppConfig.instance.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // From this point, any later reader of ApiClient.instance.okHttpClient gets the
        // create()-time client.
        ApiClient.instance.okHttpClient = builder.build()

        val retrofitHelper = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(ApiClient.instance.okHttpClient)
            .addConverterFactory(ApiClient.instance.converterFactory)
            .build()
            .create(LoginApiInterface::class.java)
        // Login calls go through LoginRemoteDataSourceImpl, while user data goes through a local
        // source backed by the PreferencesImpl instance.
        val remoteLoginDataSourceImpl = LoginRemoteDataSourceImpl(retrofitHelper)
        //local
        val userLocalDataSource =
            UserLocalDataSourceImpl(
                preferences = PreferencesImpl.getInstance(
                    context = context
                )
            )

        val loginRepository = LoginRepositoryImpl(
            remoteDataSource = remoteLoginDataSourceImpl,
            localDataSource = userLocalDataSource
        )

        // The use case that LoginViewModel.unlockRetailer calls into is completed by
        // CoroutinesProviderImpl with a ResponseMapper and the country provider from init.
        val useCase = LoginUseCaseImpl(
            loginRepository = loginRepository,
            coroutinesProvider = CoroutinesProviderImpl(ResponseMapper()),
            countryProvider = repository
        )

        return LoginViewModel(
            useCase = useCase
        ) as T
    }

    /**
     * Rebuilds every request with the header set returned by ApiClient.buildHeaders for the
     * original request. Request.Builder.headers replaces the whole header list rather than merging
     * it.
     */
    class DomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val strictMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.instance.buildHeaders(
                        original, token, useDomainQuery, cacheTime, cacheEnabled, preferences,
                        strictMode, tenantId, apiDomain
                    )
                )
                .build()

            // The domain is also sent as a query parameter when both flags are set
            val updatedRequest = if (useDomainQuery && cacheEnabled) {
                // Example: with both flags true, a request to /login becomes /login?X-DOMAIN=
                // followed by apiDomain.domain. Any existing query parameters are kept, and this
                // one is appended after them.
                val urlBuilder = requestBuilder.url.newBuilder()
                urlBuilder.addQueryParameter("X-DOMAIN", apiDomain.domain)
                val builder = requestBuilder.newBuilder()
                builder.url(urlBuilder.build()).build()
            } else {
                requestBuilder
            }

            // Only this single, possibly rewritten request is sent. The interceptor neither
            // retries nor inspects the response.
            return chain.proceed(updatedRequest)
        }
    }

    /**
     * Behaves the same as DomainHeaderInterceptor. The nested checks add X-DOMAIN only when
     * useDomainQuery and cacheEnabled are both true; every other combination sends the
     * header-rebuilt request with its URL unchanged.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val strictMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.instance.buildHeaders(
                        request, this.token, this.useDomainQuery, this.cacheTime,
                        this.cacheEnabled, this.preferences, this.strictMode, this.tenantId, this.apiDomain
                    )
                )
                .build()

            // Both instances in this factory pass useDomainQuery false, so this branch always
            // takes the else path for them.
            val updatedRequest = if (useDomainQuery) {
                if (cacheEnabled) {
                    val urlBuilder = requestBuilder.url.newBuilder()
                    urlBuilder.addQueryParameter("X-DOMAIN", this.apiDomain.domain)
                    val builder = requestBuilder.newBuilder()
                    builder.url(urlBuilder.build()).build()
                } else {
                    requestBuilder
                }
            } else {
                requestBuilder
            }

            return chain.proceed(updatedRequest)
        }
    }


    /**
     * Sends the request once. Only when retryOnAuthFailure is true and the status is 401 or 403
     * does it refresh the token with a blocking call and replay the request a single time. A 401
     * or 403 from the replay is returned as it is.
     */
    class RetryTokenRefreshInterceptor(
        private val retryOnAuthFailure: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val strictMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
        ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // Example: a 401 with retryOnAuthFailure true enters the refresh path. A 500, or any
            // status when the flag is false, returns the first response untouched.
            if (retryOnAuthFailure && (response.code == 403 || response.code == 401)) {
                var refreshToken: String? = null
                try {
                    // 1. Close the previous error response to free up the connection
                    response.close()

                    // 2. Call an API in a synchronous/blocking way
                    val result = ApiClient.instance.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode) {
                        // The response was already closed, so this copy keeps its status and
                        // headers with an empty body in place of the closed one.
                        return response.newBuilder().code(AuthErrorCodes.unauthorizedCode)
                            .body("".toResponseBody(null)).build()
                    }
                    // A null result, a non-matching body type, or a missing token leaves
                    // refreshToken null, and the original status is returned with an empty body.
                    refreshToken = (result?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    // Any failure during refresh, including a cast failure, is logged and returns
                    // the original status with an empty body in place of the closed one.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // The new token is stored in preferences before the headers are rebuilt from the
                // original request.
                if (refreshToken != null) {
                    // Update the preferences or storage with the new token
                    preferences.setJwtToken(refreshToken)

                    // 3. Create a new request with the updated token
                    val originalRequest = response.request
                    val newRequestBuilder = originalRequest.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                originalRequest, token, useDomainQuery, cacheTime, cacheEnabled,
                                preferences, strictMode, tenantId, apiDomain
                            )
                        )

                    // 4. Proceed with the modified request
                    response = chain.proceed(newRequestBuilder.build())
                } else {
                    // With no token, the closed response gets an empty body, so callers can read
                    // it without touching the closed stream.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Same refresh and retry flow as RetryTokenRefreshInterceptor; a failed or empty refresh
     * returns the original status with an empty body.
     */
    class TokenRefreshInterceptor(
        private val retryOnAuthFailure: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val strictMode: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always runs. Since both instances in this factory pass
            // retryOnAuthFailure false, they return it directly.
            var response = chain.proceed(chain.request())

            if (retryOnAuthFailure && (response.code == 403 ||
                        response.code == 401)
            ) {

                var refreshToken: String? = null
                try {
                    // Closing the response before the blocking refresh frees its connection. Every
                    // later return therefore replaces its body.
                    response.close()
                    val result = ApiClient.instance.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode) {
                        return response.newBuilder().code(AuthErrorCodes.unauthorizedCode)
                            .body("".toResponseBody(null)).build()
                    }
                    // A body that is not a RefreshTokenResponse throws ClassCastException, which
                    // lands in the catch and returns the original status with an empty body.
                    refreshToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (refreshToken != null) {
                    preferences.setJwtToken(refreshToken)

                    val originalRequest = response.request
                    // Headers are rebuilt from the original request after the new token has been
                    // saved, and they replace the old header set entirely.
                    val newRequestBuilder = originalRequest.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                originalRequest, this.token, this.useDomainQuery, this.cacheTime,
                                this.cacheEnabled, this.preferences, this.strictMode, this.tenantId, this.apiDomain
                            )
                        )

                    // The replay calls chain.proceed again, so the rest of the chain runs a second
                    // time for the same call.
                    response = chain.proceed(newRequestBuilder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
