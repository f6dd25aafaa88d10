/*
 * Builds the print-transaction view model by hand. create reads the cache and timeout settings
 * from preferences, rebuilds the shared ApiClient HTTP client with this module's interceptors and
 * stores it back on ApiClient. It then wires a Retrofit API, a remote data source, a repository
 * and a use case into WorkflowResultViewModel. Each request first passes AuthHeaderInterceptor,
 * which replaces its headers with those built by ApiClient.buildHeaders. It then passes
 * TokenRefreshInterceptor, which on a 401 or 403 refreshes the token, saves it and resends the
 * request once.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionRemoteDataSrcImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.printtransaction2.PrintTransactionRepoImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import emoney.printtransaction.PrintTransactionUseCaseImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * create ignores modelClass and always returns a WorkflowResultViewModel cast to T.
 */
class WorkflowResultViewModelFactory(private val context: Context) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val addDomainQuery = false

        val apisCacheEnabled = appPreferences.isApisCacheEnabled()

        val cacheTime = appPreferences.cacheTime
        val headerAuthenticationToken = AlternateBearerTokenProvider(context)
        // Starting from the shared client's builder carries its other settings over; the builder
        // is null when ApiClient has no client yet.
        var client = ApiClient.client?.newBuilder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val withAuth = false

        // addDomainQuery is false here, so this interceptor's X-DOMAIN branch never runs for this
        // client.
        val headerAuthenticationInterceptor = AuthHeaderInterceptor(headerAuthenticationToken, addDomainQuery, cacheTime, apisCacheEnabled, appPreferences, withAuth, "", apiDomain)
        // Arguments are positional: the refresh interceptor's withAuth slot receives
        // addDomainQuery and its withTenantId slot receives withAuth, both false, and
        // refreshOnUnauthorized is true.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(true, context, appPreferences, headerAuthenticationToken, addDomainQuery, cacheTime, apisCacheEnabled, withAuth, "", apiDomain)

        // Rebuild the shared client with this module's interceptors only
        if (client == null) {
            client = OkHttpClient.Builder()
        }

        // Clearing both lists drops the interceptors the shared client already had, including any
        // added by an earlier create call, so repeated calls do not stack them.
        client.interceptors().clear()
        client.networkInterceptors().clear()

        // Application interceptors run in the order added, so headers are set before the refresh
        // interceptor sees the response.
        client.addInterceptor(headerAuthenticationInterceptor)
        client.addInterceptor(tokenRefreshInterceptor)

        // The single preference value is used as seconds for both the read and connect timeouts.
        val requestTimeout = appPreferences.requestTimeout

        // Logging and Stetho are added only in non-release builds; logging comes after both auth
        // interceptors, so it sees the final headers.
        if (AppConfig.isNotRelease) {
            client.addInterceptor(loggingInterceptor)
            client.addNetworkInterceptor(StethoInterceptor())
        }

        client.readTimeout(requestTimeout, TimeUnit.SECONDS)
        client.connectTimeout(requestTimeout, TimeUnit.SECONDS)

        var modifiedClient = client.build()

        // Storing the client back makes ApiClient.client, which the Retrofit builder reads below,
        // this rebuilt client.
        ApiClient.setHttpClient(modifiedClient)


        // The JSON converter comes from ApiClient, so responses parse the same way as in other
        // ApiClient users.
        val apiInterface = Retrofit.Builder()
                .baseUrl("https://api.retail.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build().create(PrintTransactionApiInterface::class.java)


        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val printTransactionRemoteDataSrc = PrintTransactionRemoteDataSrcImpl(
            apiInterface
        )


        // Layers run from the view model through the use case and repository to the remote data
        // source, with the coroutines provider given to the use case.
        return WorkflowResultViewModel(
            PrintTransactionUseCaseImpl(
                PrintTransactionRepoImpl(
                printTransactionRemoteDataSrc
            ),
            coroutinesProvider
        )
        ) as T
    }


    /**
     * Replaces every header of each request with the set ApiClient.buildHeaders builds from that
     * request and these settings.
     */
    class AuthHeaderInterceptor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val addDomainIdquery: Boolean,
        private val cacheTimeDay: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val withTenantId: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) :
            Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            var builder = request.newBuilder()
            builder = builder.headers(
                    ApiClient.buildHeaders(
                            request,
                            headerAuthenticationToken,
                            addDomainIdquery,
                            cacheTimeDay,
                            apisCacheEnabled,
                            appPreferences,
                            withTenantId,
                            extraHeader,
                            apiDomain
                    )
            )
            // builder is always a Request.Builder here, so the request is built through
            // OkHttp3Instrumentation.
            var newRequest: Request = if (builder is Request.Builder)
                OkHttp3Instrumentation.build(builder) else builder.build()
            // Only when both flags hold is the domain name added as a query parameter, e.g. ending
            // the URL with ?X-DOMAIN= followed by apiDomain.domainName.
            if (addDomainIdquery && apisCacheEnabled) {
                val url: HttpUrl =
                        newRequest.url.newBuilder().addQueryParameter(
                                "X-DOMAIN",
                                apiDomain.domainName
                        ).build()
                val urlBuilder: Request.Builder = newRequest.newBuilder().url(url)
                newRequest = if (urlBuilder is Request.Builder)
                    OkHttp3Instrumentation.build(urlBuilder)
                else urlBuilder.build()
            }
            return chain.proceed(newRequest)
        }
    }


    // On 401/403, refreshes the token and retries the request once with new headers
    class TokenRefreshInterceptor(private val refreshOnUnauthorized: Boolean, private val context: Context, private val appPreferences: AppPreferences,
                                          private val headerAuthenticationToken: HeaderAuthenticationToken,
                                          private val withAuth: Boolean,
                                          private val cacheTimeDay: Long,
                                          private val apisCacheEnabled: Boolean,
                                          private val withTenantId: Boolean,
                                          private val extraHeader: String,
                                          private val apiDomain: ApiDomain) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The request is sent first; refreshing happens only after a 401 or 403 comes back and
            // refreshOnUnauthorized is true.
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before refreshing, so its body can't be read
                    // later; that is why every non-retried path swaps in an empty body.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    // A null refresh response gives a null code, which skips the expired branch
                    // and then leaves newToken null.
                    val refreshTokenErrorCode = refreshTokenResponse?.code()
                    // An expired refresh comes back as the first response's status line with its
                    // code changed to the expired-token code and an empty body, and no retry is
                    // made.
                    if (refreshTokenErrorCode == AuthErrorCodes.expiredTokenCode()) {
                        response = response
                            .newBuilder()
                            .code(AuthErrorCodes.expiredTokenCode())
                            .body("".toResponseBody(null))
                            .build()

                        return response
                    }
                    // The new token is read from the refresh body; a missing body or token leads
                    // to the else branch below.
                    newToken =
                            (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    // The token is saved before headers are rebuilt, and buildHeaders receives the
                    // same appPreferences.
                    appPreferences.setJwtToken(newToken)
                    // The retry is rebuilt from the request carried by the failed response.
                    val request = response.request
                    var builder = request.newBuilder()
                    builder = builder.headers(
                            ApiClient.buildHeaders(
                                    request,
                                    headerAuthenticationToken,
                                    withAuth,
                                    cacheTimeDay,
                                    apisCacheEnabled,
                                    appPreferences,
                                    withTenantId,
                                    extraHeader,
                                    apiDomain
                            )
                    )
                    val newRequest: Request =
                            if (builder is Request.Builder)
                                OkHttp3Instrumentation.build(builder) else builder.build()
                    // The retry goes only through the rest of the chain, not back through
                    // AuthHeaderInterceptor, which is why headers are rebuilt here. A second 401
                    // is returned as it is, with no further refresh.
                    response = chain.proceed(newRequest)
                } else {
                    // When no token came back, the original status is kept with an empty body in
                    // place of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
