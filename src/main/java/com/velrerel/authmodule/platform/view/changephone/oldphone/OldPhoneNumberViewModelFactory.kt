/*
 * Wires up the old-phone-number ViewModel by hand. create builds an OkHttp client and a Retrofit
 * service for security questions, then passes the service through a remote data source, a
 * repository and a use case into OldPhoneNumberViewModel. Each call replaces the shared
 * ApiClient.client, so later users of ApiClient get the client built here. AuthHeaderInterceptor
 * rewrites the headers of every outgoing request through ApiClient.buildHeaders. When enabled,
 * RefreshTokenInterceptor refreshes the token after a 401 or 403 and resends the request once.
 */
package com.velrerel.authmodule.platform.view.changephone.oldphone

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.securityquestion.SecurityQuestionRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import pelmetor.LocalizedMessageProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.securityquestion.SecurityQuestionApiInterface
import com.velrerel.authmodule.core.data.remote.securityquestion.SecurityQuestionRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import securityquestion.SecurityQuestionUseCaseImpl

class OldPhoneNumberViewModelFactory(
    private val context: Context
) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds an OldPhoneNumberViewModel, cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val client = ApiClient

        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        // The cache flag and cache time come from preferences and go only to the header
        // interceptor.
        val cacheOn = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS;
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY;
        val token = BearerTokenProvider(context)
        // useUrlHeader is passed as false, so the X-DOMAIN query parameter branch in intercept
        // never runs for this client.
        val authInterceptor = AuthHeaderInterceptor(
            token, false, cacheTime, cacheOn, prefs, false, "", domain
        )
        // Built but never added to the client
        RefreshTokenInterceptor(
            false, context, prefs, token, false, cacheTime, cacheOn, false, "", domain)

        // Starting from the shared client keeps its other settings. Clearing both interceptor
        // lists stops interceptors from earlier builds, including earlier calls to create, from
        // being added twice.
        val okHttpBuilder = client.client?.newBuilder() ?: OkHttpClient.Builder()
        okHttpBuilder.interceptors().clear()
        okHttpBuilder.networkInterceptors().clear()
        okHttpBuilder.addInterceptor(authInterceptor)
        // Logging and the Stetho network interceptor are added only when AppConfig.isNotRelease is
        // true.
        if (AppConfig.isNotRelease) {
            okHttpBuilder.addInterceptor(loggingInterceptor)
            okHttpBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        okHttpBuilder.readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
        // The shared client is overwritten here, and the Retrofit instance below uses it.
        client.client = okHttpBuilder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(client.client)
            .addConverterFactory(client.jsonConverterFactory).build()
        // Every call to create builds a new service, data source, repository, use case and message
        // provider for the ViewModel it returns.
        val apiService = retrofit.create(SecurityQuestionApiInterface::class.java)
        val dataSource = SecurityQuestionRemoteDataSourceImpl(apiService)
        val repository = SecurityQuestionRepositoryImpl(dataSource)
        val mapper = ResponseMapper()
        val coroutines = CoroutinesProviderImpl(mapper)
        val useCase = SecurityQuestionUseCaseImpl(repository, coroutines)
        val provider = LocalizedMessageProvider(context)

        return OldPhoneNumberViewModel(useCase, provider) as T
    }

    // Custom Interceptor to add default headers
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useUrlHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val pref: AppPreferences,
        private val useTenantHeader: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Request.Builder.headers replaces the whole header set, so any header missing from what
         * buildHeaders returns is dropped from the request.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            //   original request is immutable, so you have to build a new one:
            val newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        useUrlHeader,
                        cacheTime, apisCacheEnabled,
                        pref, useTenantHeader,
                        tenantId, apiDomain
                    )
                )
                .build()









            // Proceed further
            val newRequestForCache = if (useUrlHeader && apisCacheEnabled) {
                // For example, with useUrlHeader and apisCacheEnabled both true, a request to
                // /questions goes out as /questions?X-DOMAIN= followed by apiDomain.value.
                val newUrl = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build()
                val newRequestForCache = newRequest
                    .newBuilder()
                    .url(newUrl)
                    .build()
                newRequestForCache
            } else {
                newRequest
            }

            // The request is passed on unchanged when either flag is false.
            return chain.proceed(newRequestForCache)
        }
    }

    /**
     * Passes the request on. When enabled is true and the reply is 401 or 403, it asks
     * ApiClient.refreshToken2 for a new token, stores it in preferences and sends the request once
     * more with rebuilt headers. The reply to that retry is returned as it is, so a second 401 is
     * not refreshed again.
     */
    class RefreshTokenInterceptor(
        private val enabled: Boolean,
        private val context: Context,
        private val pref: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useUrlHeader: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val useTenantHeader: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {


            var response = chain.proceed(chain.request())

            // Auth Error-get new Token
            if (enabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The first reply is closed before refreshing. After this only its code,
                    // headers and request are used, never its body.
                    response.close()
                    var responseWrapper = ApiClient.refreshToken2(context)

                    // When the refresh fails with the refresh error code, the caller gets that
                    // code with an empty body instead of the original 401 or 403, so the two cases
                    // can be told apart.
                    if (responseWrapper?.code() == AuthErrorCodes.refreshErrorCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshErrorCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A body that is not a RefreshTokenResponse makes this cast throw, and the
                    // catch turns that into a null token.
                    newToken =
                        ((responseWrapper?.body()) as RefreshTokenResponse?)?.token


                } catch (e: Exception) {
                    // A failed refresh leaves newToken null, and the original status is returned
                    // with an empty body.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    pref.setJwtToken(newToken)
                    // The retry is built from the request stored on the closed reply, so it
                    // targets the same URL and method.
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                useUrlHeader,
                                cacheTime, apisCacheEnabled,
                                pref, useTenantHeader, tenantId, apiDomain
                            )
                        )
                        .build()


                    return chain.proceed(newRequest)
                } else {
                    // This branch also runs when the refresh returned no wrapper or a body without
                    // a token, not only when an exception was thrown.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            // Reached with the reply unchanged for every status other than 401 and 403, and for
            // every status when enabled is false.
            return response

        }
    }

}
