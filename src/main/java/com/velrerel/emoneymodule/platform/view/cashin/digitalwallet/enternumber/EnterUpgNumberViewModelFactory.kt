/*
 * Builds EnterUpgNumberViewModel and its whole network stack by hand. The stack is an OkHttp
 * client carrying auth-header and token-refresh interceptors, a Retrofit PinApiInterface on that
 * client, and the remote source, repository and use case layered on top. The configured client is
 * written back to the shared ApiClient.client, so each create call replaces the client that other
 * users of ApiClient see. modelClass is ignored and the result is cast to T.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrcImpl
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.pin.data.PinRepoImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import emoney.pincode.SuggestCreatePinUseCase
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class EnterUpgNumberViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val apisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        val logging: HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
        logging.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider: HeaderAuthenticationToken = AlternateBearerTokenProvider(context)
        // tenantScoped is false here, so this interceptor never adds the X-DOMAIN query parameter
        // on this client.
        val headerInterceptor = AuthHeaderInterceptor(
            bearerTokenProvider,
            false,
            cacheTime,
            apisCacheEnabled,
            appPreferences,
            false,
            "",
            apiDomain
        )

        // retryOnUnauthorized is true, so 401 and 403 responses trigger a token refresh and one
        // retry.
        val refreshTokenInterceptor = RefreshTokenInterceptor(
            true,
            context,
            appPreferences,
            bearerTokenProvider,
            false,
            cacheTime,
            apisCacheEnabled,
            false,
            "",
            apiDomain
        )

        // newBuilder copies the existing client's interceptors, so both lists are cleared before
        // adding. Otherwise each create call would stack another copy of every interceptor.
        val httpClient = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        // Application interceptors run in the order they are added. Headers are set first, then
        // the refresh interceptor sees the authenticated request and can rebuild its headers on
        // retry.
        httpClient.addInterceptor(headerInterceptor)
        httpClient.addInterceptor(refreshTokenInterceptor)

        val requestTimeout: Long = appPreferences.getEmoneyRequestTimeout()
        // Logging and Stetho are attached only in non-release builds. Logging sits after the
        // refresh interceptor, so it records both the first attempt and any retry.
        if (AppConfig.isNotRelease()) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        httpClient.readTimeout(requestTimeout, TimeUnit.SECONDS)
        httpClient.connectTimeout(requestTimeout, TimeUnit.SECONDS)

        apiClient.client = httpClient.build()

        val pinApiInterface = Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build().create(PinApiInterface::class.java)

        val pinRemoteDataSource = PinRemoteDataSrcImpl(pinApiInterface)
        val pinRepo = PinRepoImpl(pinRemoteDataSource)
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val pinUseCase = SuggestCreatePinUseCase(pinRepo, coroutinesProvider)

        return EnterUpgNumberViewModel(pinUseCase) as T
    }
}
