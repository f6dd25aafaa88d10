/*
 * Builds the whole dependency chain for the change-phone generate-code view model by hand on each
 * create call. It rebuilds the shared ApiClient.client with a header interceptor and, outside
 * release builds, logging and Stetho. On top of that it layers a Retrofit service, a remote data
 * source, a preferences-backed local source, a repository, a coroutine-driven interactor and a
 * message provider under the view model. The two nested OkHttp interceptors share
 * ApiClient.buildHeaders: one rewrites every outgoing request's headers, the other retries once
 * after a token refresh on 401 or 403.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.generatecode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.generatecode2.GenerateCodeInteractor
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import pelmetor.LocalizedMessageProvider
import app.auth.generatecode.data.GenerateCodeRepository2
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class ProfileChangePhoneGenerateCodeViewModelFactory(
    val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var apiDomain: ApiDomain = ApiDomain.VELREREL_DOMAIN

        val appPreferences = AppPreferences(context)
        // Read once here and fixed into both interceptors, so a later change to the preference
        // only takes effect when create runs again.
        val isCacheDecorationEnabled = appPreferences.isApisCacheEnabled()

        val cachedTime = appPreferences.getCacheTime()

        val interceptor = HttpLoggingInterceptor()

        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val tokenProvider = BearerTokenProvider(context)
        // With isAuthRequired false this interceptor only replaces headers and never adds the
        // domain query parameter.
        val headerInterceptor = HeaderInterceptor(
            tokenProvider, false,
            cachedTime, isCacheDecorationEnabled, appPreferences, false, "", apiDomain
        )

        val requestInterceptor = TokenRefreshInterceptor(
            false, context, appPreferences,
            tokenProvider, false, cachedTime, isCacheDecorationEnabled, false, "", apiDomain
        )

        // newBuilder copies the existing client's interceptors, so both lists are cleared first;
        // without that, each create call would stack another header interceptor on the shared
        // client.
        val newBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder.interceptors().clear()
        newBuilder.networkInterceptors().clear()
        newBuilder.addInterceptor(headerInterceptor)

        if (AppConfig.isNotRelease) {
            newBuilder.addInterceptor(interceptor)
            newBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder.readTimeout(30L, TimeUnit.SECONDS)
        newBuilder.connectTimeout(30L, TimeUnit.SECONDS)


        // This replaces the process-wide client, so any code using ApiClient.client afterwards
        // gets this configuration too.
        ApiClient.client = newBuilder.build()


        val apiDataSource: GenerateCodeApiInterface =
            Retrofit.Builder().baseUrl("https://api.service.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory).build().create(
                    GenerateCodeApiInterface::class.java
                )
        val remoteSource =
            GenerateCodeRemoteDataSourceImpl(apiDataSource)


        val preferences = PreferencesImpl.getInstance(context)
        val localSource = UserLocalDataSourceImpl(preferences)


        // The repository pairs the network source with the user data source backed by shared
        // preferences.
        val generateCodeRepository = GenerateCodeRepository2(remoteSource, localSource)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(
            responseMapper
        )

        val generateCodeInteractor =
            GenerateCodeInteractor(generateCodeRepository, coroutinesProvider)
        val messageProvider = LocalizedMessageProvider(context)
        return ProfileChangePhoneGenerateCodeViewModel(
            generateCodeInteractor,
            messageProvider
        ) as T
    }

    /**
     * Replaces every header of each request with the set ApiClient.buildHeaders derives from the
     * constructor values. When both isAuthRequired and isCacheDecorationEnabled are true, the URL
     * also gets an X-DOMAIN query parameter holding apiDomain.value, so a request to a path p goes
     * out as p?X-DOMAIN=<value>. Otherwise only the headers change.
     */
    class HeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cachedTime: Long,
        private val isCacheDecorationEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isMultiTenancy: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()


            var requestBuilder: Request.Builder =
                request.newBuilder()

            requestBuilder.headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isAuthRequired,
                    cachedTime,
                    isCacheDecorationEnabled,
                    appPreferences,
                    isMultiTenancy,
                    tenantId,
                    apiDomain
                )
            )
            var build: Request = requestBuilder.build()
            if (isAuthRequired && isCacheDecorationEnabled) {

                val url = build.url.newBuilder().addQueryParameter(
                    "X-DOMAIN",
                    apiDomain.value
                )
                    .build()
                requestBuilder = build.newBuilder().url(url)
                build = requestBuilder.build()
            }

            return chain.proceed(build)
        }
    }

    /**
     * Lets every response through except a 401 or 403 while isRefreshEnabled is true. In that case
     * it closes the response and asks ApiClient.refreshToken for a new token. If one comes back,
     * it saves it with setJwtToken and sends the failed request once more with rebuilt headers.
     * Example: a 401 followed by a refresh carrying a token yields whatever the retry returns,
     * even another 401, since there is no second retry; a refresh without a token returns the 401
     * with an empty body.
     */
    class TokenRefreshInterceptor(
        private val isRefreshEnabled: Boolean, private val context: Context,
        private val appPreferences: AppPreferences, private val token: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean, private val cachedTime: Long,
        private val isCacheDecorationEnabled: Boolean, private val isMultiTenancy: Boolean,
        private val tenantId: String, private val apiDomain: ApiDomain
    ) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            var response = chain.proceed(request)
            if (isRefreshEnabled && ((response.code == 403) || (response.code == 401))) {
                var accessToken: String? = null
                try {

                    response.close()

                    val responseField: retrofit2.Response<*>? =
                        ApiClient.refreshToken(context)

                    if (responseField != null) {
                        // A refresh that returns the refresh-error code is reported by relabelling
                        // the already closed response with that code and an empty body, so callers
                        // can tell it apart from the original 401 or 403.
                        if (responseField.code() == AuthErrorCodes.tokenRefreshErrorCode) {
                            return response.newBuilder().code(AuthErrorCodes.tokenRefreshErrorCode)
                                .body("".toResponseBody(null)).build()
                        }
                    }

                    // A null refresh response or a null body leaves accessToken null, which leads
                    // to the empty-body path below.
                    if (responseField != null) (responseField.body() as RefreshTokenResponse?)?.let {
                        accessToken = it.token
                    }
                } catch (e: Exception) {
                    // A refresh failure returns the original status without a retry; its body was
                    // closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (accessToken != null) {
                    appPreferences.setJwtToken(accessToken!!)

                    //Add the JWT and Retry flight request
                    val failedRequest: Request = response.request
                    // Headers are rebuilt from the stored state rather than copied from the failed
                    // request, so the retry carries whatever ApiClient.buildHeaders now produces.
                    var requestBuilder: Request.Builder = failedRequest.newBuilder()

                    requestBuilder.headers(
                        ApiClient.buildHeaders(
                            failedRequest,
                            token,
                            isAuthRequired,
                            cachedTime,
                            isCacheDecorationEnabled,
                            appPreferences,
                            isMultiTenancy,
                            tenantId,
                            apiDomain
                        )
                    )
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // The original body was closed before the refresh, so it is swapped for an
                    // empty one before being returned.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
