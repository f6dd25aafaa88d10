/*
 * Builds a DigitalWalletReferenceAmountViewModel by setting up three network stacks in turn: one
 * for the digital wallet API, one for the outstanding amount API and one for country settings,
 * each ending in a use case or repository the ViewModel takes. Each stack copies the process-wide
 * client held by ApiClient, strips its interceptors, adds its own header interceptor (and, for the
 * first two, a token refresh interceptor), then stores the result back with
 * ApiClient.setHttpClient before Retrofit reads it. Because of that shared state the blocks depend
 * on their order: each one starts from the client the previous block left behind, and after create
 * returns ApiClient keeps the country settings client.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dwcheckamount.DigitalWalletApi
import com.velrerel.emoneymodule.core.data.remote.dwcheckamount.DigitalWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import emoney.outstanding.OutStandingAmountRepoImpl
import app.emoney.outstanding.OutStandingAmountUseCaseImpl
import app.prefs.AppPreferences
import retrofit2.Retrofit
import wallet.amountcheck.DigitalWalletRepositoryImpl
import app.digitalwallet.DigitalWalletUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * ViewModelProvider factory whose only state is the Context, which goes to the preferences, token
 * providers and token refresh calls; every create call builds all clients and objects again from
 * scratch.
 */
class DigitalWalletReferenceAmountViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    /**
     * Returns a DigitalWalletReferenceAmountViewModel whatever modelClass is asked for, since
     * modelClass is never read, and the suppression covers the unchecked cast to T at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The domain and useDomainQuery are shared by all three stacks and go into every
        // buildHeaders call and every X-DOMAIN query check.
        val domain = ApiDomain.VELREREL_DOMAIN
        val useDomainQuery = false

        // Digital wallet API and use case
        val settings = AppPreferences(context)
        // Both values are read once, when create runs, and the interceptors below capture them, so
        // a later change to these preferences does not reach requests made through these clients.
        val dwDomainEnabled = settings.isApisCacheEnabled
        val dwUserId = settings.cacheTime
        val dwLogging = HttpLoggingInterceptor()
        dwLogging.level = HttpLoggingInterceptor.Level.HEADERS
        dwLogging.level = HttpLoggingInterceptor.Level.BODY
        // The same provider instance is passed to buildHeaders by both the header interceptor and
        // the refresh interceptor of this stack.
        val dwHeaderJwt = AlternateBearerTokenProvider(context)
        val dwHeaderInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // Request.Builder.headers replaces the whole header set, so only what buildHeaders
                // returns is sent; the country stack differs only in passing true as the seventh
                // argument.
                var newRequest = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request, dwHeaderJwt, useDomainQuery, dwUserId, dwDomainEnabled,
                            settings, false, "", domain
                        )
                    )
                    .build()
                // The X-DOMAIN query parameter is appended only when useDomainQuery and the domain
                // flag are both true; otherwise the request goes on with headers alone.
                if (useDomainQuery && dwDomainEnabled) {
                    val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }
        // Refreshes the token and retries once on 401/403
        val dwRefreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // Runs after the header interceptor, so this request already carries the built
                // headers; a retry through chain.proceed here does not pass the header interceptor
                // again, which is why the retry below rebuilds the headers itself.
                var response = chain.proceed(chain.request())
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // The first response is closed before the refresh call so its connection
                        // is released; after that its body can no longer be read, which is why
                        // every path that hands it back swaps in an empty body.
                        response.close()
                        val refreshResult = ApiClient.refreshToken(context)
                        if (refreshResult != null && refreshResult.code() == AuthErrorCodes.getSessionExpiredCode()) {
                            // A session-expired result from the refresh is passed up as that code
                            // on the first response's status line with an empty body, without a
                            // retry.
                            return response.newBuilder().code(AuthErrorCodes.getSessionExpiredCode()).body("".toResponseBody(null)).build()
                        }
                        if (refreshResult != null) {
                            // A refresh result whose body is null or has no token leaves newToken
                            // null, which leads to the empty-body branch below.
                            newToken = (refreshResult.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from the refresh hands back the original 401 or 403 status
                        // with an empty body and no retry.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    if (newToken != null) {
                        // The token is saved in preferences before the retry request and its
                        // headers are built.
                        settings.setJwtToken(newToken)
                        val request = response.request
                        // Exactly one retry happens here, and its response is returned as it is,
                        // even if it is again 401 or 403. Example: the first call gives 403, the
                        // refresh returns a body with a token, the request is resent with fresh
                        // headers, and its 200 goes back to the caller.
                        response = chain.proceed(
                            request.newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        request, dwHeaderJwt, useDomainQuery, dwUserId, dwDomainEnabled,
                                        settings, false, "", domain
                                    )
                                )
                                .build()
                        )
                    } else {
                        // With no token and no exception, for instance when refreshResult is null,
                        // the caller sees the original status with an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // Starts from whatever client ApiClient currently holds, keeping its other settings, or
        // from a fresh builder if none is set.
        val dwBuilder = ApiClient.getHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Both interceptor lists are cleared so that interceptors from earlier blocks or earlier
        // create calls do not pile up on the copied client.
        dwBuilder.interceptors().clear()
        dwBuilder.networkInterceptors().clear()
        dwBuilder.addInterceptor(dwHeaderInterceptor)
        // Application interceptors run in the order they are added: headers, then refresh, then
        // the debug logger. The logger therefore records each request with its built headers,
        // including the retry.
        dwBuilder.addInterceptor(dwRefreshInterceptor)
        // Read and connect timeouts use this preference value in seconds, the same way in both
        // e-money stacks.
        val dwTimeout = settings.getEmoneyRequestTimeout()
        if (AppConfig.isDebug()) {
            dwBuilder.addInterceptor(dwLogging)
            dwBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        dwBuilder.readTimeout(dwTimeout, TimeUnit.SECONDS).connectTimeout(dwTimeout, TimeUnit.SECONDS)
        // Replaces the shared client. The Retrofit builder below reads it back through
        // getHttpClient, so this call must come first, or the API would be bound to the previous
        // client.
        ApiClient.setHttpClient(dwBuilder.build())
        // All three services share this base URL and ApiClient's converter factory, and differ
        // only in their client and interface.
        val dwApi = Retrofit.Builder()
            .baseUrl("https://api.shop-platform.example/")
            .client(ApiClient.getHttpClient())
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(DigitalWalletApi::class.java)
        val dwRemote = DigitalWalletRemoteDataSrcImpl(dwApi)
        val dwRepo = DigitalWalletRepositoryImpl(dwRemote)
        // The remote source, repository and use case form one chain, and the use case also gets a
        // CoroutinesProviderImpl built around a new ResponseMapper.
        val dwUseCase = DigitalWalletUseCaseImpl(dwRepo, CoroutinesProviderImpl(ResponseMapper()))

        // Outstanding amount API and use case
        val emoneySettings = AppPreferences(context)
        // This block repeats the digital wallet setup step for step with its own preferences
        // object and interceptors, and its client copy starts from the client stored by
        // setHttpClient above.
        val emoneyDomainEnabled = emoneySettings.isApisCacheEnabled
        val emoneyUserId = emoneySettings.cacheTime
        val emoneyLogging = HttpLoggingInterceptor()
        emoneyLogging.level = HttpLoggingInterceptor.Level.HEADERS
        emoneyLogging.level = HttpLoggingInterceptor.Level.BODY
        val emoneyHeaderJwt = AlternateBearerTokenProvider(context)
        val emoneyHeaderInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var newRequest = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request, emoneyHeaderJwt, useDomainQuery, emoneyUserId, emoneyDomainEnabled,
                            emoneySettings, false, "", domain
                        )
                    )
                    .build()
                if (useDomainQuery && emoneyDomainEnabled) {
                    val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }
        // Refreshes the token and retries once on 401/403
        val emoneyRefreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val refreshResult = ApiClient.refreshToken(context)
                        if (refreshResult != null && refreshResult.code() == AuthErrorCodes.getSessionExpiredCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getSessionExpiredCode()).body("".toResponseBody(null)).build()
                        }
                        if (refreshResult != null) {
                            newToken = (refreshResult.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    if (newToken != null) {
                        emoneySettings.setJwtToken(newToken)
                        val request = response.request
                        response = chain.proceed(
                            request.newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        request, emoneyHeaderJwt, useDomainQuery, emoneyUserId, emoneyDomainEnabled,
                                        emoneySettings, false, "", domain
                                    )
                                )
                                .build()
                        )
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        val emoneyBuilder = ApiClient.getHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        emoneyBuilder.interceptors().clear()
        emoneyBuilder.networkInterceptors().clear()
        emoneyBuilder.addInterceptor(emoneyHeaderInterceptor)
        emoneyBuilder.addInterceptor(emoneyRefreshInterceptor)
        val emoneyTimeout = emoneySettings.getEmoneyRequestTimeout()
        if (AppConfig.isDebug()) {
            emoneyBuilder.addInterceptor(emoneyLogging)
            emoneyBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        emoneyBuilder.readTimeout(emoneyTimeout, TimeUnit.SECONDS).connectTimeout(emoneyTimeout, TimeUnit.SECONDS)
        // From here ApiClient holds the outstanding amount client, which the country block copies
        // next.
        ApiClient.setHttpClient(emoneyBuilder.build())
        val emoneyApi = Retrofit.Builder()
            .baseUrl("https://api.shop-platform.example/")
            .client(ApiClient.getHttpClient())
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(OutStandingAmountInterface::class.java)
        val emoneyRemote = OutStandingAmountRemoteDataSrcImpl(emoneyApi)
        val emoneyRepo = OutStandingAmountRepoImpl(emoneyRemote)
        val emoneyUseCase = OutStandingAmountUseCaseImpl(emoneyRepo, CoroutinesProviderImpl(ResponseMapper()))

        // Country settings API and currency use case
        val countrySettings = AppPreferences(context)
        val countryDomainEnabled = countrySettings.isApisCacheEnabled
        val countryUserId = countrySettings.cacheTime
        val countryLogging = HttpLoggingInterceptor()
        countryLogging.level = HttpLoggingInterceptor.Level.HEADERS
        countryLogging.level = HttpLoggingInterceptor.Level.BODY
        // Uses BearerTokenProvider rather than the alternate provider of the two e-money stacks.
        val countryHeaderJwt = BearerTokenProvider(context)
        val countryHeaderInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var newRequest = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request, countryHeaderJwt, useDomainQuery, countryUserId, countryDomainEnabled,
                            countrySettings, true, "", domain
                        )
                    )
                    .build()
                if (useDomainQuery && countryDomainEnabled) {
                    val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }
        val countryBuilder = ApiClient.getHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        countryBuilder.interceptors().clear()
        countryBuilder.networkInterceptors().clear()
        // This client gets no refresh interceptor, so a 401 or 403 from country settings reaches
        // the caller unchanged.
        countryBuilder.addInterceptor(countryHeaderInterceptor)
        if (AppConfig.isDebug()) {
            countryBuilder.addInterceptor(countryLogging)
            countryBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Fixed 30 second timeouts instead of the e-money preference value.
        countryBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This client stays in ApiClient after create returns, so later callers of getHttpClient
        // get a client with only the country header interceptor and, in debug builds, the logger
        // and Stetho.
        ApiClient.setHttpClient(countryBuilder.build())
        val countryApi = Retrofit.Builder()
            .baseUrl("https://api.shop-platform.example/")
            .client(ApiClient.getHttpClient())
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val countryRemote = CountrySettingsRemoteDataSrcImpl(countryApi)
        // The repository combines the remote source with a local source built on yet another
        // AppPreferences instance.
        val countryLocal = LocalDataSourceImpl(AppPreferences(context))
        val countryRepo = CountriesRepositoryImpl(countryRemote, countryLocal)

        // Only the three use cases are passed in, and the ViewModel is returned through the
        // unchecked cast.
        return DigitalWalletReferenceAmountViewModel(dwUseCase, emoneyUseCase, GetAppCurrencyUseCase(countryRepo)) as T
    }
}
