/*
 * Builds UpgOnBoardingCashInViewModel by hand. It reshapes the shared OkHttp client with header
 * and token-refresh interceptors, then creates the Retrofit cash-request API on that client. It
 * wires the data source, clock, time-slot labels, repository and result mapper into the use case.
 * The built client is stored back in NetworkHelper before Retrofit reads it, so the order of those
 * steps matters. Each request goes through the header interceptor and then the refresh
 * interceptor, which may retry once after a 403.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth.HeaderTokenStore
import app.util.AuthErrorCodes as ApiResultCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestApiInterface
import config.CurrencyConfig
import flags.FeatureFlags
import java.util.concurrent.TimeUnit
import network.NetworkHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class UpgOnBoardingCashInViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val currencyConfig = CurrencyConfig(context)
        val isDebug = currencyConfig.isDebugBuild()
        val timeout = currencyConfig.requestTimeout()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val accessToken = HeaderTokenStore(context)
        val headerAuthInterceptor = AuthHeaderInterceptor(accessToken, false, timeout, isDebug, currencyConfig, false, "")
        val headerTokenRefreshInterceptor = TokenRefreshInterceptor(true, context, currencyConfig, accessToken, false, timeout, isDebug, false, "")
        val existingClient = NetworkHelper.existingClient()
        val clientBuilder = existingClient?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the existing client's interceptors, so clearing both lists keeps
        // repeated create calls from stacking a second copy of each.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(headerAuthInterceptor)
        clientBuilder.addInterceptor(headerTokenRefreshInterceptor)
        val defaultTimeout = currencyConfig.networkTimeout()
        // The logging and Stetho interceptors are added only when the flag is on. The logging one
        // sits after the refresh interceptor, so it sees both the first request and any retry.
        if (FeatureFlags.isStethoEnabled()) {
            clientBuilder.addInterceptor(interceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts both use networkTimeout in seconds, while requestTimeout only
        // travels into the interceptors.
        clientBuilder.readTimeout(defaultTimeout, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(defaultTimeout, TimeUnit.SECONDS)
        NetworkHelper.setClient(clientBuilder.build())

        // The client here is the one just stored by setClient, so the API calls carry the
        // interceptors set up above.
        val cashRequestApi = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(NetworkHelper.existingClient())
            .addConverterFactory(NetworkHelper.converterFactory())
            .build()
            .create(CashRequestApiInterface::class.java)
        val cashRequestDataSource = datasource.CashRequestDataSource(cashRequestApi)
        val upgTimeProvider = clock.ClockProvider()
        // The two resource strings become the labels that EligibilityRepository receives through
        // TimeSlotLabels.
        val descriptor = context.getString(com.velrerel.basemodule.R.string.morning);
        val ascendant = context.getString(com.velrerel.basemodule.R.string.evening);

        val timeSlotLabels = timeslot.TimeSlotLabels(descriptor, ascendant)
        val eligibilityRepository = repository.EligibilityRepository(
            cashRequestDataSource,
            upgTimeProvider,
            timeSlotLabels
        )
        val errorMapper = errors.ErrorMapper()
        val resultMapper = apiresult.ResultMapper(errorMapper)
        @Suppress("UNCHECKED_CAST")
        return UpgOnBoardingCashInViewModel(usecase.CashRequestUseCaseImpl(eligibilityRepository, resultMapper)) as T
    }

    /**
     * Replaces the outgoing request's headers wholesale with the set NetworkHelper.buildHeaders
     * derives from the stored token and settings.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val timeout: Long,
        private val isDebug: Boolean,
        private val config: CurrencyConfig,
        private val isTestMode: Boolean,
        private val language: String
    ) : okhttp3.Interceptor {
        override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val customHeaders = NetworkHelper.buildHeaders(request, token, isSecure, timeout, isDebug, config, isTestMode, language)
            val newRequest = request.newBuilder().headers(customHeaders).build()
            return chain.proceed(newRequest)
        }
    }

    private class TokenRefreshInterceptor(
        private val refreshTokenEnabled: Boolean,
        private val context: Context,
        private val config: CurrencyConfig,
        private val token: HeaderAuthenticationToken,
        private val isSecure: Boolean,
        private val timeout: Long,
        private val isDebug: Boolean,
        private val isTestMode: Boolean,
        private val language: String
    ) : okhttp3.Interceptor {
        override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
            // The request is always sent once. Only a 403 response with refreshing enabled, which
            // the factory passes as true, triggers the refresh path.
            var response = chain.proceed(chain.request())
            if (refreshTokenEnabled && response.code == 403) {
                var newToken: String? = null
                try {
                    val httpResponseBody = NetworkHelper.loadTokenResponse(context)
                    // When the refresh call itself answers with the forbidden code, the original
                    // response is returned with that code and no retry is made.
                    if (httpResponseBody != null && httpResponseBody.code() == ApiResultCodes.forbidden()) {
                        return response.newBuilder().code(ApiResultCodes.forbidden()).build()
                    }
                    if (httpResponseBody != null) {
                        val refreshTokenResponse = httpResponseBody.body() as RefreshTokenResponse?
                        newToken = refreshTokenResponse?.token
                    }
                } catch (e: Exception) {
                    // A failed refresh leaves the original response in place
                }
                // A null token, whether from a missing body, a body without a token or a caught
                // exception, falls through and returns the first response.
                if (newToken != null) {
                    // The new token is saved before the headers are rebuilt from the same config
                    // and token store.
                    config.saveAccessToken(newToken)
                    val request = response.request
                    // The first response is closed before chain.proceed is called again, so its
                    // body and connection are released.
                    response.close()
                    val customHeaders = NetworkHelper.buildHeaders(request, token, isSecure, timeout, isDebug, config, isTestMode, language)
                    val builder = request.newBuilder()
                    builder.headers(customHeaders)
                    response = chain.proceed(builder.build())
                }
            }
            return response
        }
    }
}
