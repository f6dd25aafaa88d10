/*
 * Builds the balance details view model, together with its whole network stack, on every create
 * call. It reconfigures the shared ApiClient HTTP client with an auth header interceptor and a
 * token refresh interceptor, and adds logging and Stetho in non-release builds. It stores that
 * client back in ApiClient and wraps it in a Retrofit eligibility API. The API then passes through
 * a remote data source, a repository and a use case into the view model. The refresh interceptor
 * retries a request once after a 401 or 403 if a new token can be fetched.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.emoney.eligibility2.CheckEligibilityRepository
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import eligibility.CashinEligibilityMapper
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class MiteDexBalanceDetailsBottomSheetFactory (
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * Returns a MiteDexBalanceDetailsBottomSheetViewModel whatever modelClass is asked for; the
     * cast to T is unchecked, so the factory only suits requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cache flag, cache time and request timeout are read from preferences once per create
        // call and fixed into the interceptors and the client.
        val prefs = AppPreferences(context)
        val isApisCacheEnabled = prefs.isApisCacheEnabled
        val apisCacheTime = prefs.cacheTime
        val token = AlternateBearerTokenProvider(context)
        val gzip = false
        val domain = ApiDomain.VELREREL_DOMAIN

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the logging level ends up as BODY, which logs both
        // headers and bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Both interceptors get gzip false, the same token provider and cache settings,
        // isNotRelease false and an empty environment id, so both build headers the same way.
        val authHeaderInterceptor = AuthHeaderInterceptor(token, gzip, apisCacheTime, isApisCacheEnabled, prefs, false, "", domain)
        val tokenRefreshInterceptor = TokenRefreshInterceptor(true, context, prefs, token, gzip, apisCacheTime, isApisCacheEnabled, false, "", domain)

        // The builder starts from the current shared client when there is one, keeping its other
        // settings, and from a fresh builder otherwise.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        val emoneyRequestTimeout = prefs.emoneyRequestTimeout
        // The copied interceptor lists are cleared first, so repeated create calls do not stack
        // another set of interceptors on the shared client.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. The header interceptor
        // therefore sees each request before the refresh interceptor, and the refresh
        // interceptor's retry only passes through the interceptors after it.
        builder.addInterceptor(authHeaderInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)

        if (AppConfig.isNotRelease){
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        builder.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS).connectTimeout(
            emoneyRequestTimeout, TimeUnit.SECONDS
        )

        // This replaces the shared client, so every other user of ApiClient.client picks up these
        // interceptors and timeouts from this point on.
        ApiClient.setClient(builder.build())

        val ceaiApi = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(CheckEligibilityApiInterface::class.java)

        val checkCashInEligibilityRemoteDataSrc =
            CheckEligibilityRemoteDataSrcImpl(ceaiApi)
        val cashinEligibilityMapper = CashinEligibilityMapper()

        val checkEligibilityRepository = CheckEligibilityRepository(
            checkCashInEligibilityRemoteDataSrc,
            cashinEligibilityMapper
        )
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val checkEligibilityImpl =
            CheckEligibilityUseCaseImpl(checkEligibilityRepository, coroutinesProvider)

        return MiteDexBalanceDetailsBottomSheetViewModel(checkEligibilityImpl) as T
    }

    /**
     * Replaces all headers of each request with the headers ApiClient.buildHeaders produces from
     * the stored settings.
     */
    class AuthHeaderInterceptor(
        private val mAuthenticationToken: HeaderAuthenticationToken,
        private val mGzip: Boolean,
        private val mApisCacheTime: Long,
        private val mIsApisCacheEnabled: Boolean,
        private val mPrefs: AppPreferences,
        private val isNotRelease: Boolean,
        private val environmentId: String,
        private val mDomain: ApiDomain
    ) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original: Request = chain.request()
            val requestBuilder: Request.Builder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        mAuthenticationToken,
                        mGzip,
                        mApisCacheTime,
                        mIsApisCacheEnabled,
                        mPrefs,
                        isNotRelease,
                        environmentId,
                        mDomain
                    )
                )
            var request = requestBuilder.build()
            // The X-DOMAIN query parameter is added only when gzip and API caching are both
            // enabled.
            if (mGzip && mIsApisCacheEnabled) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", mDomain.value)
                    .build()
                request = request.newBuilder().url(url).build()
            }

            return chain.proceed(request)
        }
    }

    class TokenRefreshInterceptor(
        private val refreshOnAuthError: Boolean,
        private val context: Context,
        private val mPrefs: AppPreferences,
        private val mAuthenticationToken: HeaderAuthenticationToken,
        private val mGzip: Boolean,
        private val mApisCacheTime: Long,
        private val mIsApisCacheEnabled: Boolean,
        private val isNotRelease: Boolean,
        private val environmentId: String,
        private val mDomain: ApiDomain
    ) : Interceptor {

        /**
         * The first response is returned untouched unless refreshOnAuthError is set and the code
         * is 401 or 403.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response: Response = chain.proceed(chain.request())
            // check if token refresh is required
            if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before the refresh call so its connection is
                    // released; only its status, headers and request are reused below.
                    response.close()
                    val refreshTokenResult = ApiClient.refreshToken2(context)
                    // A refresh answered with the unauthorized code ends here, returning the
                    // original response rewritten with that code and an empty body.
                    if (refreshTokenResult != null && refreshTokenResult.code() == AuthErrorCodes.unauthorizedCode ) {
                        return response.newBuilder().code(
                            AuthErrorCodes.unauthorizedCode).body("".toResponseBody(null)).build()
                    }
                    // A null refresh result, or a body holding no token, leaves newToken null,
                    // which leads to the empty-body branch below.
                    val tokenResponse = refreshTokenResult?.body() as RefreshTokenResponse?
                    newToken = tokenResponse?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception during the refresh returns the original status and headers
                    // with an empty body instead of passing the exception on.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // The new token is saved to preferences before the headers are rebuilt from
                    // mPrefs and mAuthenticationToken.
                    mPrefs.jwtToken = newToken
                    // call the request with token fix
                    // create a request
                    val original: Request = response.request
                    // The headers are rebuilt here because the retry only reaches the interceptors
                    // after this one and skips AuthHeaderInterceptor.
                    val requestBuilder: Request.Builder = original.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                original,
                                mAuthenticationToken,
                                mGzip,
                                mApisCacheTime,
                                mIsApisCacheEnabled,
                                mPrefs,
                                isNotRelease,
                                environmentId,
                                mDomain
                            )
                        )
                    val request = requestBuilder.build()

                    // retry the request
                    response = chain.proceed(request)
                } else {
                    // Without a new token, the caller gets the original status and headers with an
                    // empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
