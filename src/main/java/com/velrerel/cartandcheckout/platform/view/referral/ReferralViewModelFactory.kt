/*
 * Builds a ReferralViewModel by wiring its dependency chain by hand: an OkHttp client with an
 * auth-header interceptor, a Retrofit instance, the referral API interface, remote data source,
 * repository and use case. Each create call rebuilds this chain and replaces the shared
 * ApiClient.client. Both nested interceptors rebuild request headers through
 * ApiClient.buildHeaders; TokenRefreshInterceptor also retries a request once after a 401 or 403
 * when a token refresh returns a new token.
 */
package com.velrerel.cartandcheckout.platform.view.referral

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.cartandcheckout.core.data.remote.referral.ReferralApiInterface
import com.velrerel.cartandcheckout.core.data.remote.referral.ReferralRemoteDataSourceImpl
import app.settings3.AppConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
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
import app.referral2.ReferralRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.referral.ReferralUseCaseImpl
import app.util.AuthErrorCodes

class ReferralViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val domain = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)

        val isPublicApi = false

        // Cache settings are read once from preferences and handed to the interceptors.
        val isApisCacheEnabled = prefs.isApisCacheEnabled()

        val cacheTime = prefs.cacheTime

        val tenantId = ""

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment overrides the first, so the level in effect is BODY; the
        // interceptor is only added in debug builds.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = BearerTokenProvider(context)

        // Because isPublicApi is false, addDomainQuery and secured are both false for this client,
        // so the X-DOMAIN branch in intercept is not taken.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            bearerTokenProvider,
            isPublicApi,
            cacheTime,
            isApisCacheEnabled,
            prefs,
            isPublicApi,
            tenantId,
            domain
        )

        // Built but not added to the client below
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            isPublicApi,
            context,
            prefs,
            bearerTokenProvider,
            isPublicApi,
            cacheTime,
            isApisCacheEnabled,
            isPublicApi,
            tenantId,
            domain
        )

        // Starts from a copy of the shared client's settings when one exists, otherwise from a
        // fresh builder.
        val okHttpClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // newBuilder copies the old client's interceptors, so both lists are emptied first;
        // otherwise each create call would stack another auth interceptor, plus logging and Stetho
        // in debug.
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()

        okHttpClient.addInterceptor(authHeaderInterceptor)

        if (AppConfig.isDebug) {
            okHttpClient.addInterceptor(loggingInterceptor)
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClient.readTimeout(30, TimeUnit.SECONDS)
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS)

        // Replacing ApiClient.client changes the client seen by any code that reads this field
        // afterward.
        ApiClient.client = okHttpClient.build()

        // Retrofit uses the client just stored and the shared JSON converter from ApiClient.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        // Dependency chain, innermost first: API interface, remote data source, repository, then
        // the use case with a coroutines provider that maps responses.
        val referralApiInterface = retrofit.create(ReferralApiInterface::class.java)
        val referralRemoteDataSource = ReferralRemoteDataSourceImpl(referralApiInterface)
        val referralRepository = ReferralRepositoryImpl(referralRemoteDataSource)

        val coroutinesResultMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(coroutinesResultMapper)

        val referralUseCase = ReferralUseCaseImpl(referralRepository, coroutinesProvider)

        // The cast is unchecked: a ReferralViewModel is returned whatever modelClass asks for, so
        // callers must request ReferralViewModel.
        return ReferralViewModel(referralUseCase) as T
    }

    /**
     * Replaces each outgoing request's headers with the set ApiClient.buildHeaders builds from the
     * constructor values.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheApis: Boolean,
        private val prefs: AppPreferences,
        private val secured: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) :
        Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            val builder: Request.Builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    addDomainQuery,
                    cacheTime,
                    cacheApis,
                    prefs,
                    secured,
                    tenantId,
                    domain
                )
            )

            var finalRequest: Request = builder.build()

            // The domain is added to the URL as an X-DOMAIN query parameter only when
            // addDomainQuery and cacheApis are both true.
            if (addDomainQuery && cacheApis) {
                var url = finalRequest.url
                url = url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName).build()
                finalRequest = finalRequest.newBuilder().url(url).build()
            }

            return chain.proceed(finalRequest)
        }
    }

    /**
     * Retries a request once with rebuilt headers after a 401 or 403, provided
     * refreshOnUnauthorized is set and the token refresh returns a token.
     */
    class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val cacheApis: Boolean,
        private val secured: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) :
        Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null

                try {
                    // The failed response is closed before the refresh call so its connection is
                    // released; later branches only rebuild it with a new body.
                    response.close()

                    val tokenResult = ApiClient.refreshToken(context)

                    // If the refresh itself answers with expiredTokenCode, that code is returned
                    // with an empty body and without a retry.
                    if (tokenResult != null && tokenResult.code() == AuthErrorCodes.expiredTokenCode)
                        return response.newBuilder()
                            .code(AuthErrorCodes.expiredTokenCode)
                            .body("".toResponseBody(null))
                            .build()

                    // Any exception from the refresh or this cast is caught and printed, which
                    // leaves newToken null.
                    newToken =
                        (tokenResult?.body() as RefreshTokenResponse?)?.token
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                if (newToken != null) {
                    // The new token is stored in prefs before headers are rebuilt through the same
                    // ApiClient.buildHeaders call that AuthHeaderInterceptor uses.
                    prefs.jwtToken = newToken

                    val request = response.request

                    val builder: Request.Builder = request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            addDomainQuery,
                            cacheTime,
                            cacheApis,
                            prefs,
                            secured,
                            tenantId,
                            domain
                        )
                    )

                    val finalRequest: Request = builder.build()

                    // The retried response replaces the original and is returned as is, even if it
                    // is another 401 or 403.
                    response = chain.proceed(finalRequest)
                } else {
                    // Without a token, the original status code and headers are kept, but the
                    // closed body is replaced by an empty one so callers can still read it.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
}
