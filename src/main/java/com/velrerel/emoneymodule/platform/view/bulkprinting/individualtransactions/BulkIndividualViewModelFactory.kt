/*
 * Builds, on each create call, everything the bulk individual-transactions view model needs: an
 * OkHttp client, a Retrofit service, a remote data source, mappers, a repository and a use case.
 * Each request first passes HeaderInjectingInterceptor, which sets headers through
 * ApiClient.buildHeaders. It then passes TokenRefreshInterceptor, which on 401 or 403 refreshes
 * the token, stores it in AppPreferences and retries once. Both interceptors share the same
 * AppPreferences and token provider. The built client is written back to ApiClient.client, and the
 * next create call starts from it.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.individualtransactions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cashin.finalpage.NormeTecPageMapper
import app.emoney.history.TransactionHistoryMapper
import app.emoney.mapper.TransactionDetailsMapper
import app.transactions.TransactionHistoryRepository
import app.transactionhistory.BulkIndividualUseCase
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryApiInterface
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryRemoteDataSrcImpl
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

class BulkIndividualViewModelFactory(private val context: Context) :  ViewModelProvider.Factory {

    /**
     * OkHttp interceptor that sets the API headers and, when both auth and caching are on, the X-DOMAIN query parameter.
     */
    private class HeaderInjectingInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val strictAuth: Boolean,
        private val cacheKey: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // headers(...) replaces the request's whole header set with what buildHeaders returns.
            // Headers already on the original request survive only if buildHeaders carries them
            // over from original.
            val requestBuilder: Request.Builder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    authRequired,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    strictAuth,
                    cacheKey,  apiDomain
                )
            )


            var requestForward = requestBuilder.build()

            // create passes authRequired = false, so clients built by this factory never get the
            // X-DOMAIN query parameter.
            if (authRequired && apisCacheEnabled) {
                val domainUrl: HttpUrl = requestForward.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                requestForward = requestForward.newBuilder().url(domainUrl).build()
            }

            return chain.proceed(requestForward)
        }
    }

    /**
     * OkHttp interceptor that refreshes the API token on 401/403 and retries the request.
     */
    private class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authRequired: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val strictAuth: Boolean,
        private val cacheKey: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor  {
        @Throws(IOException::class)
        override  fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always goes through unchanged. The refresh path runs only when
            // refreshOnUnauthorized is set (true in create) and the status is 401 or 403.
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var updatedToken: String? = null
                try {
                    //do another refresh token here
                    response.close()
                    val newTokenResult =  ApiClient.refreshToken2(context);
                    // If the refresh call itself answers with tokenExpiredCode, that code replaces
                    // the 401/403 and the body is empty. For example, a 401 followed by an expired
                    // refresh reaches the caller with tokenExpiredCode and is not retried.
                    if(newTokenResult?.code() == AuthErrorCodes.tokenExpiredCode)
                    {
                        return response.newBuilder().code(AuthErrorCodes.tokenExpiredCode).body("".toResponseBody(null)).build()
                    }
                   // A null refresh result or null body leaves updatedToken null. A body of
                   // another type makes the cast throw, and the catch below handles it.
                   updatedToken = (newTokenResult?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    // Any refresh failure leaves updatedToken null, so the original 401/403
                    // status is returned with an empty body, without a retry.
                    e.printStackTrace()
                    //here we don't retry
                }

                if (updatedToken != null) {
                    prefs.jwtToken = updatedToken
                    // Update headers with the latest stored JWT and retry once
                    val originalRequest = response.request
                    // The retry calls chain.proceed from inside this interceptor, so
                    // HeaderInjectingInterceptor does not run again. The headers are therefore
                    // rebuilt here, after prefs.jwtToken has been set.
                    val newRequest: Request = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest, token,
                                authRequired,
                                cacheTime,
                                apisCacheEnabled,
                                prefs,
                                strictAuth,
                                cacheKey,
                                apiDomain
                            )
                        )
                        .build()
                    // The retry's response is returned as it is, even if it is again 401 or 403.
                    // Each call retries at most once.
                    response = chain.proceed(newRequest)
                } else {
                    // The original body was closed above, so an empty body is swapped in. The
                    // 401/403 code and headers are kept.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

    }

    /**
     * modelClass is not inspected, and the result is always a BulkIndividualViewModel cast to T.
     * Each call builds a new client and dependency graph.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val settings = AppPreferences(context)
        val apisCacheEnabled = settings.apisCacheEnabled
       val apiCacheTime = settings.cacheTime
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val authenticationToken = AlternateBearerTokenProvider(context)

        val tokenHeaderInterceptor = HeaderInjectingInterceptor(
                authenticationToken,
                authRequired = false,
                cacheTime = apiCacheTime,
                apisCacheEnabled = apisCacheEnabled,
                prefs = settings,
                strictAuth = false,
                cacheKey = "",
                apiDomain
            )

        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            prefs = settings,
            token = authenticationToken,
            authRequired = false,
            cacheTime = apiCacheTime,
            apisCacheEnabled = apisCacheEnabled,
            strictAuth = false,
            cacheKey = "",
            apiDomain
        )

        // Starts from the shared ApiClient.client when one exists, so its other builder settings
        // carry over. Its interceptor lists are cleared so interceptors from earlier clients,
        // including ones added by a previous create, are not stacked again.
        val httpClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        //clear any pending interceptors
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()

        // Order matters. Headers are set before the refresh interceptor sees the request, so the
        // first attempt already carries them.
        httpClient.addInterceptor(tokenHeaderInterceptor)
        httpClient.addInterceptor(tokenRefreshInterceptor)

        val timeOut = settings.emoneyRequestTimeout


        // Logging and Stetho are added only in non-release builds. The logging interceptor sits
        // after the refresh interceptor, so it sees both the first attempt and the retry.
        if (AppConfig.instance.isNotRelease) {
            httpClient.addInterceptor(httpLoggingInterceptor)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }

        //set timeout to prefs timeout
        httpClient.readTimeout(timeOut, TimeUnit.SECONDS)
            .connectTimeout(timeOut, TimeUnit.SECONDS)
        val client = httpClient.build()
        // Every later user of ApiClient.client, including the next create call, now gets this
        // client with these interceptors.
        ApiClient.client = client

        val retrofit = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()

        val apiInterface = retrofit.create(TransactionsHistoryApiInterface::class.java)
        val remoteDataSrc = TransactionsHistoryRemoteDataSrcImpl(apiInterface)
        val transactionHistoryMapper = TransactionHistoryMapper()
        // The mapper receives the localized AM and PM strings from resources at construction time.
        val normeTecPageMapper = NormeTecPageMapper(
            context.getString(ResourceIdTable.amString),
            context.getString(ResourceIdTable.pmString)
        )
        val transactionDetailsMapper = TransactionDetailsMapper()
        // The repository combines the remote source with the three mappers.
        val repo = TransactionHistoryRepository(remoteDataSrc,transactionHistoryMapper,normeTecPageMapper,transactionDetailsMapper)
        val responseMapper = ResponseMapper()
        // The coroutine provider wraps ResponseMapper, and the use case uses both the provider and
        // the repository.
        val coroutineProvider = CoroutinesProviderImpl(responseMapper)
        val individualUseCase = BulkIndividualUseCase(repo,coroutineProvider );
        return BulkIndividualViewModel(individualUseCase) as T
    }
}
