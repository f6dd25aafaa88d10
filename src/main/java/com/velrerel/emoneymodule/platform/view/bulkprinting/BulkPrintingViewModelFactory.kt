/*
 * Builds the bulk printing view model with two use cases, one that confirms transactions and one
 * that prints them, each backed by its own Retrofit API and OkHttp client. For each use case,
 * create reads settings from AppPreferences and builds a header interceptor and a token refresh
 * interceptor. It installs them on a builder taken from ApiClient's shared client, stores the
 * built client back in ApiClient, and passes that client to Retrofit. The Confirm and Print
 * interceptor pairs have the same logic. The header interceptor rewrites each request's headers.
 * The refresh interceptor retries a request once with rebuilt headers after a 401 or 403, if a
 * token refresh yields a token.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionRemoteDataSrcImpl
import app.settings3.AppConfig
import app.emoney.confirm.ConfirmTransactionRepoImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import app.result2.CoroutinesProviderImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.emoney.mapper.TransactionDetailsMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.printtransaction.PrintTransactionUseCaseImpl
import emoney.printtransaction2.PrintTransactionRepoImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 0)
class BulkPrintingViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and always returns a BulkPrintingViewModel cast to T. The cast is
     * unchecked, so a caller asking for another ViewModel type gets a ClassCastException where it
     * uses the result, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val isApisCacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.getCacheTime()
        // With isAuthRequired false, clients built here never take the header interceptor's
        // X-DOMAIN branch, because that branch needs both isAuthRequired and isCacheEnabled.
        val isAuthRequired = false

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // One token provider is shared by the header and refresh interceptors of the confirm
        // client.
        val authTokenProvider = AlternateBearerTokenProvider(context)

        val confirmHeaderInterceptor = ConfirmHeaderInterceptor(
            authTokenProvider,
            isAuthRequired,
            cacheTime,
            isApisCacheEnabled,
            prefs,
            false, "",
            apiDomain
        )

        // isRefreshable is passed as true, so 401 and 403 responses on this client go through the
        // refresh path.
        val confirmRefreshInterceptor = ConfirmRefreshInterceptor(
            true,
            context,
            prefs,
            authTokenProvider,
            isAuthRequired,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            apiDomain
        )

        // Starts from the client ApiClient holds now, so settings such as its write timeout carry
        // over; when ApiClient has no client yet, a fresh builder is used.
        val builder = (ApiClient.getClient()?.newBuilder()) ?: OkHttpClient.Builder()
        // Both lists are cleared first, so interceptors left on the shared client do not run
        // alongside these or twice.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Order matters: on the way out the header interceptor runs before the refresh
        // interceptor, so the first attempt already carries the headers, and on the way back the
        // refresh interceptor sees the response first.
        builder.addInterceptor(confirmHeaderInterceptor)
        builder.addInterceptor(confirmRefreshInterceptor)
        // The timeout setting is read as seconds; a value of 30 gives a 30 second read timeout and
        // a 30 second connect timeout.
        val curlTime: Long = prefs.emoneyRequestTimeout
        // In non-release builds, logging is added after the header and refresh interceptors, so it
        // records each request after both have changed it. Stetho is added as a network
        // interceptor.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(curlTime, TimeUnit.SECONDS)
            .connectTimeout(curlTime, TimeUnit.SECONDS)
        // The built client replaces ApiClient's shared one, and the Retrofit builder just below
        // reads it back through getClient, so this call has to come first.
        ApiClient.setClient(builder.build())
        val emoneyApiInterface: ConfirmTransactionApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build().create(ConfirmTransactionApiInterface::class.java)

        // -----------------------------------------
        // 🧱 Repository + UseCase + ViewModel creation
        // -----------------------------------------
        val confirmTransactionRemoteDataSrc = ConfirmTransactionRemoteDataSrcImpl(
            emoneyApiInterface
        )

        // The confirm repository pairs its remote source with a TransactionDetailsMapper, while
        // the print repository below takes only its remote source.
        val confirmTransactionRepo = ConfirmTransactionRepoImpl(
            confirmTransactionRemoteDataSrc,
            TransactionDetailsMapper()
        )
        // Each use case gets its own CoroutinesProviderImpl wrapping a new ResponseMapper.
        val confirmTransactionUseCase = ConfirmTransactionUseCaseImpl(
            confirmTransactionRepo,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // The print client is set up again from a fresh AppPreferences and a second token
        // provider, with the same flag values as the confirm client.
        val prefs2 = AppPreferences(context)
        val isApisCacheEnabled2 = prefs2.isApisCacheEnabled
        val cacheTime2 = prefs2.getCacheTime()
        val isAuthRequired2 = false

        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY

        val authTokenProvider2 = AlternateBearerTokenProvider(context)


        val printTransactionHeaderInterceptor = PrintHeaderInterceptor(
            authTokenProvider2,
            isAuthRequired2,
            cacheTime2,
            isApisCacheEnabled2,
            prefs2,
            false, "",
            apiDomain
        )

        // As with the confirm client, refresh is enabled, so 401 and 403 responses on print calls
        // trigger a token refresh.
        val printTransactionRefreshInterceptor = PrintRefreshInterceptor(
            true,
            context,
            prefs2,
            authTokenProvider2,
            isAuthRequired2,
            cacheTime2,
            isApisCacheEnabled2,
            false,
            "",
            apiDomain
        )

        // At this point ApiClient holds the confirm client, so builder2 starts from it; clearing
        // its lists removes the confirm interceptors before the print ones are added.
        val builder2 = (ApiClient.getClient()?.newBuilder()) ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(printTransactionHeaderInterceptor)
        builder2.addInterceptor(printTransactionRefreshInterceptor)
        val curlTime2: Long = prefs2.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            builder2.addInterceptor(logging2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        // The print client gets its timeouts from its own read of emoneyRequestTimeout, in seconds
        // as above.
        builder2.readTimeout(curlTime2, TimeUnit.SECONDS)
            .connectTimeout(curlTime2, TimeUnit.SECONDS)
        // From here on, ApiClient's shared client is the print client; the confirm Retrofit keeps
        // the client it was given above.
        ApiClient.setClient(builder2.build())
        val emoneyApiInterface2: PrintTransactionApiInterface = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build().create(PrintTransactionApiInterface::class.java)

        // -----------------------------------------
        // 🧱 Repository + UseCase + ViewModel creation
        // -----------------------------------------
        val printTransactionRemoteDataSrc = PrintTransactionRemoteDataSrcImpl(
            emoneyApiInterface2
        )

        val printTransactionRepo = PrintTransactionRepoImpl(
            printTransactionRemoteDataSrc
        )

        val printTransactionUseCase = PrintTransactionUseCaseImpl(
            printTransactionRepo,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // -----------------------------------------
        // 🧱 ViewModel Creation
        // -----------------------------------------
        return BulkPrintingViewModel(
            confirmTransactionUseCase = confirmTransactionUseCase,
            printTransactionUseCase = printTransactionUseCase
        ) as T
    }

    // Intercept Request to inject Headers
    class ConfirmHeaderInterceptor(
        private val authToken: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isDomainRequired: Boolean,
        private val jwtToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Replaces every header on the outgoing request with the set that ApiClient.buildHeaders
         * returns for it, since headers() swaps the whole header list rather than adding to it.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val ogRequest = chain.request()

            val request = ogRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        ogRequest,
                        authToken,
                        isAuthRequired,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        isDomainRequired,
                        jwtToken,
                        apiDomain
                    )
                ).build()

            // X-DOMAIN is added as a URL query parameter, not a header, and only when
            // isAuthRequired and isCacheEnabled are both true; otherwise the rebuilt request goes
            // on unchanged.
            val modifiedRequest = if (isAuthRequired && isCacheEnabled) {
                // Add external query parameter to request url
                val urlWithExtraParameter = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.getDomainName()).build()
                // Return request with new parameter
                request.newBuilder()
                    .url(urlWithExtraParameter).build()
            } else {
                request
            }

            return chain.proceed(modifiedRequest)
        }
    }

    // OkHttp interceptor used to automatically renew tokens
    class ConfirmRefreshInterceptor(
        private val isRefreshable: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val authToken: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isDomainRequired: Boolean,
        private val jwtToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Sends the request first and acts only on a 401 or 403 when isRefreshable is true; any
         * other status is returned as received.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)
            // Refreshable Token
            if (isRefreshable) {
                // Unauthorised Response Code Received
                var refreshedToken: String? = null
                if (response.code == 403 || response.code == 401) {
                    try {
                        // The first response is closed before the refresh call, so any response
                        // built from it after this point gets a new empty body.
                        response.close()
                        val apiResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                        // When the refresh endpoint itself returns the refresh-failure code, that
                        // code is sent back to the caller on the first response's status line with
                        // an empty body, and the original request is not retried.
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.getRefreshFailureCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getRefreshFailureCode()).body("".toResponseBody(null)).build()
                        }
                        if (null != apiResult) {
                            // The body is cast without a check; a body of another type throws
                            // ClassCastException, which the catch below turns into the original
                            // status with an empty body.
                            val tokenResponse: RefreshTokenResponse? = apiResult.body() as RefreshTokenResponse?
                            if (null != tokenResponse) {
                                refreshedToken = tokenResponse.token
                            }
                        }
                    } catch (exception: Exception) {
                        // Any exception during refresh returns the original status;
                        // its body was closed above, so an empty body takes its place.
                        exception.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    // Refresh the new Access Token
                    if (refreshedToken != null) {
                        // The new token is saved in prefs before the retry. The retry's headers
                        // are rebuilt from the first response's request, using the same arguments
                        // the header interceptor passes.
                        prefs.setJwtToken(refreshedToken)
                        val ogRequest = response.request

                        val request =
                            ogRequest.newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        ogRequest,
                                        authToken,
                                        isAuthRequired,
                                        cacheTime,
                                        isCacheEnabled,
                                        prefs,
                                        isDomainRequired,
                                        jwtToken,
                                        apiDomain
                                    )
                                )
                                .build()

                        // The retry goes through chain.proceed only once, so a second 401 or 403
                        // reaches the caller as received.
                        response = chain.proceed(request)
                    } else {
                        // When the refresh gives no result or no token, the original status, for
                        // example 401, is returned with an empty body in place of the closed one.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response

        }
    }

    // Intercept Request to inject Headers
    class PrintHeaderInterceptor(
        private val authToken: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isDomainRequired: Boolean,
        private val jwtToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Applies the same header rewrite as ConfirmHeaderInterceptor, on the print client.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val ogRequest = chain.request()

            val request = ogRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        ogRequest,
                        authToken,
                        isAuthRequired,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        isDomainRequired,
                        jwtToken,
                        apiDomain
                    )
                ).build()

            // With the flags the factory passes, this condition is false, so print requests go on
            // without the X-DOMAIN parameter.
            val modifiedRequest = if (isAuthRequired && isCacheEnabled) {
                // Add external query parameter to request url
                val urlWithExtraParameter = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.getDomainName()).build()
                // Return request with new parameter
                request.newBuilder()
                    .url(urlWithExtraParameter).build()
            } else {
                request
            }

            return chain.proceed(modifiedRequest)
        }
    }

    // OkHttp interceptor used to automatically renew tokens
    class PrintRefreshInterceptor(
        private val isRefreshable: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val authToken: HeaderAuthenticationToken,
        private val isAuthRequired: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isDomainRequired: Boolean,
        private val jwtToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Follows the same refresh-and-retry flow as ConfirmRefreshInterceptor; it is installed on
         * the print client.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)
            // Refreshable Token
            if (isRefreshable) {
                // Unauthorised Response Code Received
                var refreshedToken: String? = null
                if (response.code == 403 || response.code == 401) {
                    try {
                        // The body is closed here, before the refresh call, as in the confirm
                        // flow.
                        response.close()
                        val apiResult: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                        // If the refresh endpoint answers with the refresh failure code, that code
                        // is returned with an empty body and no retry is made.
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.getRefreshFailureCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getRefreshFailureCode()).body("".toResponseBody(null)).build()
                        }
                        if (null != apiResult) {
                            // An unexpected body type throws here and ends in the catch below,
                            // which returns the original status.
                            val tokenResponse: RefreshTokenResponse? = apiResult.body() as RefreshTokenResponse?
                            if (null != tokenResponse) {
                                refreshedToken = tokenResponse.token
                            }
                        }
                    } catch (exception: Exception) {
                        // Any exception during refresh returns the original status;
                        // its body was closed above, so an empty body takes its place.
                        exception.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    // Refresh the new Access Token
                    if (refreshedToken != null) {
                        // The refreshed token is stored before the retry request is rebuilt.
                        prefs.setJwtToken(refreshedToken)
                        val ogRequest = response.request

                        val request =
                            ogRequest.newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        ogRequest,
                                        authToken,
                                        isAuthRequired,
                                        cacheTime,
                                        isCacheEnabled,
                                        prefs,
                                        isDomainRequired,
                                        jwtToken,
                                        apiDomain
                                    )
                                )
                                .build()

                        // This single retry replaces the first response, and its result is
                        // returned whatever its status.
                        response = chain.proceed(request)
                    } else {
                        // With no token, the caller still sees the original 401 or 403 status, but
                        // with an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response

        }
    }


}
