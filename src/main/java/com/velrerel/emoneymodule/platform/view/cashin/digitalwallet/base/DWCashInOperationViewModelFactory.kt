/*
 * Builds a DWCashInOperationViewModel by wiring two stacks one after the other, cash-in wallet and
 * loan payment, each going OkHttp client, Retrofit service, remote data source, repository, then
 * use case. Each stack installs a freshly configured client into the shared ApiClient and builds
 * its Retrofit service from it, so the cash-in service has to be created before the loan-payment
 * client replaces it. The nested interceptors come in pairs: a header interceptor rewrites every
 * request's headers through ApiClient.buildHeaders. A refresh interceptor, added after it, answers
 * a 401 or 403 by refreshing the token once, saving it to prefs and retrying with rebuilt headers.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.emoney.loan.LoanPaymentUseCaseImpl
import obverex.ObveRexWalletRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentApiInterface
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentRemoteDataSrcImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import loanpayment.impl.LoanPaymentRepoImpl
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.emoney.cashin.CashInUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
internal class DWCashInOperationViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns a DWCashInOperationViewModel through an unchecked
     * cast; every call rebuilds both client stacks and replaces ApiClient's shared client twice.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // The cache flag and time are read once here and copied into both cash-in interceptors as
        // fixed values, so preference changes made later do not reach these interceptors.
        val isCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime


        val loggingInterceptorCashIn = HttpLoggingInterceptor()

        loggingInterceptorCashIn.apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        }
        // The later apply block wins, so the level ends at BODY, which logs both headers and
        // bodies.
        loggingInterceptorCashIn.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }


        // One token provider is shared by the cash-in header and refresh interceptors, so both
        // build headers from the same source.
        val bearerTokenProviderCashIn = AlternateBearerTokenProvider(context)

        // The arguments are positional: domainQuery is false here, so the X-DOMAIN branch in
        // intercept is never taken for this client, and headerOption false and an empty tenantId
        // pass straight through to buildHeaders.
        val headerInterceptorCashIn = CashInHeaderInterceptor(
            bearerTokenProviderCashIn,
            false,
            cacheTime,
            isCacheEnabled,
            appPreferences,
            false,
            "",
            apiDomain
        )

        // The leading true turns on refresh for 401 and 403; the remaining arguments mirror the
        // header interceptor, so a retried request gets headers built the same way as the first
        // attempt.
        val tokenRefreshInterceptorCashIn = CashInTokenRefreshInterceptor(
            true,
            context,
            appPreferences,
            bearerTokenProviderCashIn,
            false,
            cacheTime,
            isCacheEnabled,
            false,
            "",
            apiDomain
        )


        // Copies the shared client's settings when ApiClient holds one, and otherwise starts from
        // a bare builder.
        var clientBuilderCashIn = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing the copied interceptor lists keeps interceptors from stacking up on repeated
        // create calls and keeps a previous client's interceptors out of this chain.
        clientBuilderCashIn = clientBuilderCashIn.apply {
            interceptors().clear()
            networkInterceptors().clear()
        }



        // Application interceptors run in the order added, so the refresh interceptor sees
        // requests that already carry headers; its retry continues past the header interceptor,
        // which is why it rebuilds the headers itself.
        clientBuilderCashIn = clientBuilderCashIn.addInterceptor(headerInterceptorCashIn)
        clientBuilderCashIn = clientBuilderCashIn.addInterceptor(tokenRefreshInterceptorCashIn)



        val emoneyRequestTimeout = appPreferences.emoneyRequestTimeout

        // Added last, so in non-release builds logging records each request as the earlier
        // interceptors left it, including the refresh interceptor's retry.
        if (AppConfig.isNotRelease) {
            clientBuilderCashIn = clientBuilderCashIn.addInterceptor(loggingInterceptorCashIn)
                .addNetworkInterceptor(StethoInterceptor())
        }

        // The stored timeout is taken as seconds for both read and connect; for example, a stored
        // 30 gives a 30 s read timeout and a 30 s connect timeout.
        clientBuilderCashIn =
            clientBuilderCashIn.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
                .connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)

        // Replaces the process-wide client; the Retrofit service below takes its client from
        // ApiClient.getClient() right after this.
        ApiClient.setClient(clientBuilderCashIn.build())

        // Retrofit keeps the client instance it is given, so this service stays bound to the
        // cash-in client even after ApiClient is replaced for loan payment below.
        val bcashinapi = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(ObveRexWalletApiInterface::class.java)


        val obveRexWalletRemoteDataSrc = ObveRexWalletRemoteDataSrcImpl(bcashinapi)


        val cashInRepo = ObveRexWalletRepoImpl(
            obveRexWalletRemoteDataSrc
        )

        // Ends the cash-in chain: API service, then ObveRexWalletRemoteDataSrcImpl, then
        // ObveRexWalletRepoImpl, then this use case.
        val cashInUseCase = CashInUseCase(
            cashInRepo,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // Loan payment
        val appPreferences2 = AppPreferences(context)
        // The second stack reads the same preference values again through a new AppPreferences, so
        // both clients use values read during this one create call.
        val isServ = appPreferences2.isApisCacheEnabled
        val cacheTime2 = appPreferences2.cacheTime

        val loggingInterceptorloanPayment = HttpLoggingInterceptor()
        loggingInterceptorloanPayment.apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        }
        loggingInterceptorloanPayment.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val bearerTokenProviderloanPayment = AlternateBearerTokenProvider(context)

        val headerInterceptorloanPayment = LoanPaymentHeaderInterceptor(
            bearerTokenProviderloanPayment,
            false,
            cacheTime2,
            isServ,
            appPreferences2,
            false,
            "",
            apiDomain
        )

        val tokenRefreshInterceptorloanPayment = LoanPaymentTokenRefreshInterceptor(
            true,
            context,
            appPreferences2,
            bearerTokenProviderloanPayment,
            false,
            cacheTime2,
            isServ,
            false,
            "",
            apiDomain
        )



        // The builder may copy the cash-in client that was just installed; clearing its lists
        // keeps the cash-in header and refresh interceptors out of the loan-payment chain.
        var clientBuilderloanPayment = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        clientBuilderloanPayment = clientBuilderloanPayment.apply {
            interceptors().clear()
            networkInterceptors().clear()
        }

        // Uses the same order as the cash-in client: headers are set first and refresh runs after
        // them.
        clientBuilderloanPayment =
            clientBuilderloanPayment.addInterceptor(headerInterceptorloanPayment)
        clientBuilderloanPayment =
            clientBuilderloanPayment.addInterceptor(tokenRefreshInterceptorloanPayment)

        val emoneyRequestTimeout2 = appPreferences2.emoneyRequestTimeout

        if (AppConfig.isNotRelease) {
            clientBuilderloanPayment =
                clientBuilderloanPayment.addInterceptor(loggingInterceptorloanPayment)
                    .addNetworkInterceptor(StethoInterceptor())
        }

        clientBuilderloanPayment =
            clientBuilderloanPayment.readTimeout(emoneyRequestTimeout2, TimeUnit.SECONDS)
                .connectTimeout(emoneyRequestTimeout2, TimeUnit.SECONDS)

        // From here on ApiClient holds the loan-payment client, while the cash-in service built
        // above keeps its own client.
        ApiClient.setClient(clientBuilderloanPayment.build())

        // EMoney API
        val bloanApi = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(LoanPaymentApiInterface::class.java)

        val loanPaymentRemoteData = LoanPaymentRemoteDataSrcImpl(
            bloanApi
        )
        // Besides the remote source, the repository gets a local data source backed by another
        // AppPreferences instance.
        val loanPaymentRepo = LoanPaymentRepoImpl(
            loanPaymentRemoteData, LocalDataSourceImpl(
                AppPreferences(context)
            )
        )

        val loanPaymentUseCase = LoanPaymentUseCaseImpl(
            loanPaymentRepo, CoroutinesProviderImpl(
                ResponseMapper()
            )
        )

        // Hands both use cases to one view model; because the cast is unchecked, a mismatched T
        // shows up only where the result is used.
        return DWCashInOperationViewModel(cashInUseCase, loanPaymentUseCase) as T
    }

    /**
     * Replaces each request's whole header set with the result of ApiClient.buildHeaders, and can
     * also append the domain as a query parameter.
     */
    class CashInHeaderInterceptor(
        token: HeaderAuthenticationToken,
        domainQuery: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        prefs: AppPreferences,
        headerOption: Boolean,
        tenantId: String,
        apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * The constructor values are stored unchanged and read on every request.
         */
        private val token = token
        private val domainQuery = domainQuery
        private val cacheTime = cacheTime
        private val apisCacheEnabled = apisCacheEnabled
        private val prefs = prefs
        private val headerOption = headerOption
        private val tenantId = tenantId
        private val apiDomain = apiDomain
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var requestBuilder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    domainQuery,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    headerOption,
                    tenantId,
                    apiDomain
                )
            )
            // Every request in these interceptors is built through OkHttp3Instrumentation.build
            // rather than requestBuilder.build().
            val newRequest = OkHttp3Instrumentation.build(requestBuilder)

            // The domain is also sent as a query parameter when both flags are set
            if (domainQuery) {
                // For example, …/wallet/topup becomes …/wallet/topup?X-DOMAIN=<apiDomain.domain>,
                // and the rebuilt headers are kept.
                if (apisCacheEnabled) {
                    val domainUrl = newRequest.url.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domain
                    ).build()
                    requestBuilder = newRequest.newBuilder().url(domainUrl)
                    val domainRequest = OkHttp3Instrumentation.build(requestBuilder)
                    return chain.proceed(domainRequest)
                }
            }
            // Each branch forwards exactly one request down the chain.
            return chain.proceed(newRequest)
        }
    }


    /**
     * Passes the request through. When refresh is enabled and the answer is 401 or 403, it tries
     * one token refresh and at most one retry; any other code is returned untouched.
     */
    class CashInTokenRefreshInterceptor(
        refreshOnUnauthorized: Boolean,
        context: Context,
        prefs: AppPreferences,
        token: HeaderAuthenticationToken,
        domainQuery: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        headerOption: Boolean,
        tenantId: String,
        apiDomain: ApiDomain
    ) : Interceptor {
        private val refreshOnUnauthorized = refreshOnUnauthorized
        private val context = context
        private val prefs = prefs
        private val token = token
        private val domainQuery = domainQuery
        private val cacheTime = cacheTime
        private val apisCacheEnabled = apisCacheEnabled
        private val headerOption = headerOption
        private val tenantId = tenantId
        private val apiDomain = apiDomain
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt uses the request as it arrived, which already carries the header
            // interceptor's headers.
            var response = chain.proceed(chain.request())
            if (refreshOnUnauthorized) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // Closed before refreshing so the first response releases its body and
                        // connection; after this its body can't be read, which is why each later
                        // reuse of this response gets a new body.
                        response.close()
                        val apiResponse = ApiClient.refreshToken2(context)
                        // A refresh-failed code is returned as a copy of the first response with
                        // that code and the refresh call's error body, with no retry.
                        if (apiResponse?.code() == AuthErrorCodes.refreshFailedCode()) {
                            return response.newBuilder().code(AuthErrorCodes.refreshFailedCode())
                                .body(apiResponse?.errorBody() ?: "".toResponseBody(null)).build()
                        }
                        // Any other refresh outcome is read as a RefreshTokenResponse; a null
                        // apiResponse, a null body or a missing token all leave newToken null.
                        newToken = (apiResponse?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any failure, including a body that is not a RefreshTokenResponse, leaves
                        // as an IOException, the type this method declares; an IOException is
                        // rethrown as it is.
                        throw if (e is IOException) e else IOException(e)
                    }
                    // Retry once with the refreshed token
                    if (newToken != null) {
                        // Saved before the headers are rebuilt, so the prefs passed to
                        // buildHeaders already hold the new token.
                        prefs.jwtToken = newToken
                        // This is the request that got the 401 or 403; its headers are replaced
                        // wholesale rather than patched.
                        val updatedRequest = response.request
                        var updatedRequestBuilder =
                            updatedRequest.newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        updatedRequest,
                                        token,
                                        domainQuery,
                                        cacheTime,
                                        apisCacheEnabled,
                                        prefs,
                                        headerOption,
                                        tenantId,
                                        apiDomain
                                    )
                                )
                        // The retry's response is returned whatever its code; a second 401 ends
                        // here without another refresh, because the retry goes on from this point
                        // in the chain.
                        response = chain.proceed(
                            OkHttp3Instrumentation.build(updatedRequestBuilder)
                        )
                    } else {
                        // With no token, the first response's code and headers are kept and an
                        // empty body replaces the closed one.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }

    /**
     * Uses the same header rewriting and X-DOMAIN rule as CashInHeaderInterceptor, for the
     * loan-payment client.
     */
    class LoanPaymentHeaderInterceptor(
        token: HeaderAuthenticationToken,
        domainQuery: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        prefs: AppPreferences,
        headerOption: Boolean,
        tenantId: String,
        apiDomain: ApiDomain
    ) : Interceptor {
        private val token = token
        private val domainQuery = domainQuery
        private val cacheTime = cacheTime
        private val apisCacheEnabled = apisCacheEnabled
        private val prefs = prefs
        private val headerOption = headerOption
        private val tenantId = tenantId
        private val apiDomain = apiDomain
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var requestBuilder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    domainQuery,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    headerOption,
                    tenantId,
                    apiDomain
                )
            )
            val newRequest = OkHttp3Instrumentation.build(requestBuilder)

            // The domain is also sent as a query parameter when both flags are set
            if (domainQuery) {
                if (apisCacheEnabled) {
                    val domainUrl = newRequest.url.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domain
                    ).build()
                    requestBuilder = newRequest.newBuilder().url(domainUrl)
                    val domainRequest = OkHttp3Instrumentation.build(requestBuilder)
                    return chain.proceed(domainRequest)
                }
            }
            return chain.proceed(newRequest)
        }


    }


    /**
     * Uses the same refresh-and-retry rule as CashInTokenRefreshInterceptor, written with an early
     * return.
     */
    class LoanPaymentTokenRefreshInterceptor(
        refreshOnUnauthorized: Boolean,
        context: Context,
        prefs: AppPreferences,
        token: HeaderAuthenticationToken,
        domainQuery: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        headerOption: Boolean,
        tenantId: String,
        apiDomain: ApiDomain
    ) : Interceptor {
        private val refreshOnUnauthorized = refreshOnUnauthorized
        private val context = context
        private val prefs = prefs
        private val token = token
        private val domainQuery = domainQuery
        private val cacheTime = cacheTime
        private val apisCacheEnabled = apisCacheEnabled
        private val headerOption = headerOption
        private val tenantId = tenantId
        private val apiDomain = apiDomain
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // && binds tighter than ||, so this returns unless refresh is enabled and the code is
            // 401 or 403; for example, a 500 with refresh enabled returns here.
            if (!refreshOnUnauthorized || response.code != 403 && response.code != 401) {
                return response
            }

            var newToken: String? = null
            try {
                // Closed first, so every later copy of this response needs a replacement body.
                response.close()
                val apiResponse = ApiClient.refreshToken2(
                    context
                )
                // A refresh-failed code ends here with the refresh call's error body, or an empty
                // one, and no retry.
                if (apiResponse?.code() == AuthErrorCodes.refreshFailedCode()) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode())
                        .body(apiResponse?.errorBody() ?: "".toResponseBody(null)).build()
                }
                newToken = (apiResponse?.body() as RefreshTokenResponse?)?.token

            } catch (e: Exception) {
                e.printStackTrace()
                // Non-IO failures are wrapped so callers see only IOException.
                throw if (e is IOException) e else IOException(e)
            }

            // Retry once with the refreshed token
            if (newToken != null) {
                // Stored before buildHeaders runs, as in the cash-in version.
                prefs.jwtToken = newToken
                val newRequest = response.request

                var newRequestBuilder = newRequest.newBuilder().headers(
                    ApiClient.buildHeaders(newRequest, token, domainQuery, cacheTime, apisCacheEnabled, prefs, headerOption, tenantId, apiDomain)
                )
                // This is the only retry; its response is returned whatever code it carries.
                response = chain.proceed(
                    OkHttp3Instrumentation.build(newRequestBuilder)
                )
            } else {
                // Keeps the 401 or 403 code and headers with an empty body in place of the closed
                // one.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
            return response
        }


    }



}
