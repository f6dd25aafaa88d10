/*
 * Builds the view model's dependency chain by hand. It reconfigures the shared ApiClient's OkHttp
 * client with a header-injecting interceptor, adding logging and Stetho outside release builds. It
 * then creates a Retrofit WalletApiInterface on that client and wraps it in a remote data source,
 * repository, coroutine provider and use case. Each create call rebuilds the client. Of the two
 * nested interceptors, one rewrites request headers through ApiClient.buildHeaders, and the other
 * refreshes the token and retries once on 401 or 403.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactiondetails

import usecases.WalletTransactionDetailsUseCaseImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.walletmodule.core.data.remote.wallet.WalletApiInterface
import com.velrerel.walletmodule.core.data.remote.wallet.WalletRemoteDataSourceImpl
import com.velrerel.walletmodule.core.domain.transactiondetails.WalletTransactionDetailsUseCase
import repository.WalletRepository
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

class WalletTransactionsDetailsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: the result is always a WalletTransactionsDetailsViewModel cast
     * unchecked to T, so asking for any other class fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        // The cache flag and cache time read here are forwarded into the header interceptor.
        val prefs = AppPreferences(context)
        val cacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        val logginInterceptor = HttpLoggingInterceptor()
        logginInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        logginInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val authenticationToken = BearerTokenProvider(context)

        val isJwtTokenRequired = false

        val isCacheEnabled = false

        // The arguments are positional: the preference cache flag fills isCacheEnabled, the local
        // false fills resolveTenantRequired, and the empty string fills tenantId.
        val request = TokenInjectingInterceptor(
            authenticationToken,
            isJwtTokenRequired,
            cacheTime,
            cacheEnabled,
            prefs,
            isCacheEnabled,
            "",
            apiDomain
        )
        // Created but never added to the client.
        val request22 =
            UnauthorizedRetryInterceptor(
                isCacheEnabled,
                context,
                prefs,
                authenticationToken,
                isJwtTokenRequired,
                cacheTime,
                cacheEnabled,
                isCacheEnabled,
                "",
                apiDomain
            )
        // The builder starts from the existing shared client when there is one, so its other
        // settings carry over. Clearing both interceptor lists stops repeated create calls from
        // stacking duplicate interceptors.
        val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(request)
        if (AppConfig.instance.isNotRelease()) {
            builder.addInterceptor(logginInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both read and connect timeouts are 30 seconds, overriding whatever the copied builder
        // had.
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        apiClient.setClient(builder.build())

        // The Retrofit instance takes its client from apiClient.getClient() rather than from
        // builder directly.
        val apiServices = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(
                apiClient.getClient()
            )
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(WalletApiInterface::class.java)

        val networkRequestUseCase =
            WalletRemoteDataSourceImpl(apiServices)
        // The local data source gets its own AppPreferences instance, separate from prefs above.
        val networkResultHelper = LocalDataSourceImpl(AppPreferences(context))
        val repository =
            WalletRepository(networkRequestUseCase, networkResultHelper)

        val mapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(mapper)

        val walletTransactionsDetailsUseCase: WalletTransactionDetailsUseCase =
            WalletTransactionDetailsUseCaseImpl(repository, coroutinesProvider)

        return WalletTransactionsDetailsViewModel(walletTransactionsDetailsUseCase) as T
    }

    /**
     * Replaces every outgoing request's headers with the set built by ApiClient.buildHeaders from
     * its constructor flags. When isJwtTokenRequired and isCacheEnabled are both true, it also
     * appends an X-DOMAIN query parameter carrying the domain value. As built in create,
     * isJwtTokenRequired is false, so the URL passes through unchanged.
     */
    class TokenInjectingInterceptor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val isJwtTokenRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // headers() swaps out the whole header set, so any header on the original request
            // survives only if buildHeaders includes it.
            val builder = chain.request().newBuilder()
                .headers(
                    ApiClient.instance.buildHeaders(
                        chain.request(),
                        headerAuthenticationToken,
                        isJwtTokenRequired,
                        cacheTime,
                        isCacheEnabled,
                        appPreferences,
                        resolveTenantRequired,
                        tenantId,
                        domain
                    )
                )

            val request = builder.build()
            val extendedRequest =
                if (isJwtTokenRequired && isCacheEnabled) request.newBuilder()
                    .url(request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value()).build()).build()
                else request
            return chain.proceed(extendedRequest)
        }
    }

    /**
     * Sends the request and, only when retryEnable is true and the response is 401 or 403,
     * refreshes the token and replays the request once with rebuilt headers. The retried response
     * is returned as is, even if it is again unauthorized.
     */
    class UnauthorizedRetryInterceptor(
        private val retryEnable: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val isJwtTokenRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val resolveTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)
            if (retryEnable && (response.code == 403 || response.code == 401)) {
                var jwtToken: String? = null
                try {
                    // Closed before the refresh so the connection is released; if no token arrives,
                    // its status is returned with an empty body.
                    response.close()
                    val newTokenResponse = ApiClient.instance.refreshToken2(context)
                    // When the refresh itself is unauthorized, that code is returned with an empty
                    // body and no retry.
                    if (newTokenResponse?.code() != null && newTokenResponse.code() == AuthErrorCodes.unauthorized())
                        return response.newBuilder().code(AuthErrorCodes.unauthorized()).body("".toResponseBody(null)).build()
                    // A null refresh response, a null body or a missing token all leave jwtToken
                    // null, which leads to the empty-body branch below.
                    jwtToken =
                        if (newTokenResponse != null)
                            (newTokenResponse.body() as RefreshTokenResponse?)?.token
                        else null
                } catch (e: Exception) {
                    // Any refresh failure leaves jwtToken null, so the original status is returned
                    // with an empty body.
                    e.printStackTrace()
                }
                if (jwtToken != null) {
                    // The new token is saved before the headers are rebuilt, so buildHeaders can
                    // pick it up from appPreferences.
                    appPreferences.setJwtToken(jwtToken)
                    // The retry starts from response.request, the request that was actually sent,
                    // instead of the chain's original.
                    val builder = response.request.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                response.request,
                                headerAuthenticationToken,
                                isJwtTokenRequired,
                                cacheTime,
                                isCacheEnabled,
                                appPreferences,
                                resolveTenantRequired,
                                tenantId,
                                domain
                            )
                        )
                    response = chain.proceed(builder.build())
                } else {
                    // The original status and headers are kept, but the body of the already closed
                    // response is replaced with an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
