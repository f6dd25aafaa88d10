/*
 * Builds a PaymentMethodFinalPageViewModel together with its whole network and data stack each
 * time create is called. It reads settings from AppPreferences and adds two interceptors to a copy
 * of the shared ApiClient client. One interceptor rewrites the headers and the other refreshes the
 * token once on 401/403. The copy is then stored back as the shared client. Retrofit, the remote
 * data source, three mappers, the repository and the use case are then chained into the view
 * model.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cashin.finalpage.NormeTecPageMapper
import app.emoney.history.TransactionHistoryMapper
import app.emoney.mapper.TransactionDetailsMapper
import app.transactions.TransactionHistoryRepository
import app.transactionhistory.BulkIndividualUseCase
import app.network.ApiClient
import app.network.ApiDomain
import retrofit2.Retrofit
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryApiInterface
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryRemoteDataSrcImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class PaymentMethodFinalPageViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)
        val apisCacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val alternateTokenProvider = AlternateBearerTokenProvider(context)
        // The same provider object serves both as the header token source and as the token for
        // refreshed requests.
        val refreshTokenProvider = alternateTokenProvider
        val authHeaderInterceptor = AuthHeaderInterceptor(
            alternateTokenProvider,
            false,
            cacheTime,
            apisCacheEnabled,
            prefs,
            false, "", domain
        )
        val tokenRefreshInterceptor =
            TokenRefreshInterceptor(
                true,
                context,
                prefs,
                refreshTokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                false, "", domain
            )

        // Starts from the shared client's settings when one exists. Clearing both interceptor
        // lists keeps repeated create calls from stacking duplicate interceptors.
        val builder = (ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            // Added before the refresh interceptor, so the first attempt already carries the built
            // headers when the refresh interceptor runs.
            addInterceptor(authHeaderInterceptor)
            addInterceptor(tokenRefreshInterceptor)
            val timeout = prefs.emoneyRequestTimeout
            // Body logging and Stetho are attached only when AppConfig reports a non-release
            // build.
            if (AppConfig.isNotRelease) {
                addInterceptor(logging)
                addNetworkInterceptor(StethoInterceptor())
            }
            // The one preference value, in seconds, is used for both the read and the connect
            // timeout. The write timeout keeps whatever the base builder had.
            readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        }
        // This replaces the shared client for every other user of ApiClient. It must come before
        // the Retrofit build below, which reads the client back through getClient.
        ApiClient.setClient(builder.build())

        val apiInterface = Retrofit.Builder()
            .baseUrl("https://api.wallet.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build().create(TransactionsHistoryApiInterface::class.java)
        val remote = TransactionsHistoryRemoteDataSrcImpl(apiInterface)
        val mapper = TransactionHistoryMapper()
        // Both strings are resolved once here from the context's resources, so they stay fixed for
        // the life of this mapper.
        val cashInMapper = NormeTecPageMapper(
            context.getString(ResourceIdTable.amString),
            context.getString(ResourceIdTable.pmString)
        )
        val detailsMapper = TransactionDetailsMapper()
        val repo = TransactionHistoryRepository(remote, mapper, cashInMapper,detailsMapper)
        val coroutinesHelpers = CoroutinesProviderImpl(ResponseMapper())
        val useCases = BulkIndividualUseCase(repo, coroutinesHelpers)

        return PaymentMethodFinalPageViewModel(useCases) as T
    }

    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val useCustomHeader: Boolean,
        private val customHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        /**
         * headers() replaces the request's whole header set with the one built by
         * ApiClient.buildHeaders. Any header the caller set is kept only if buildHeaders copies it
         * from the request.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var newRequest = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, addDomainParam, cacheTime, apisCacheEnabled, prefs,
                        useCustomHeader, customHeader, domain
                    )
                )
                .build()
            // The domain is also sent as a query parameter when both flags are set
            if (addDomainParam && apisCacheEnabled) {
                // This factory passes false for addDomainParam, so this step never runs here.
                val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }

    private class TokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val useCustomHeader: Boolean,
        private val customHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent unchanged. Only its status code decides whether a
            // refresh happens.
            var response = chain.proceed(chain.request())
            // On 401/403 the token is refreshed and the request is sent once more
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The first response stays open until a retry is made, so it can still be
                    // returned with a readable body.
                    val refreshResponse = ApiClient.refreshToken(context)
                    if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.unauthorizedCode) {
                        // A rejected refresh is reported as a plain unauthorized response built
                        // from the first one, without retrying.
                        return response.newBuilder().code(AuthErrorCodes.unauthorizedCode).build()
                    }
                    // A null refresh response or a null body leaves newToken null, and then the
                    // first response is returned as it is.
                    newToken = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any failure during refresh closes the first response and surfaces to the
                    // caller as an IOException, so OkHttp reports it as a failed call.
                    e.printStackTrace()
                    response.close()
                    throw IOException("Token refresh failed", e)
                }
                if (newToken != null) {
                    // The new token is saved before the retry's headers are rebuilt from the same
                    // prefs and token objects.
                    prefs.saveToken(newToken)
                    // This takes the request that produced the first response, which already went
                    // through the header interceptor.
                    val request = response.request
                    response.close()
                    // Only one retry is made. Its response is returned whatever its code, so a
                    // second 401 does not trigger another refresh inside this interceptor.
                    response = chain.proceed(
                        request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    request, token, addDomainParam, cacheTime, apisCacheEnabled, prefs,
                                    useCustomHeader, customHeader, domain
                                )
                            )
                            .build()
                    )
                }
            }
            return response
        }
    }
}
