/*
 * Builds the wallet numbers view model by wiring a network stack by hand. It reads the cache
 * settings and a timeout from preferences, then reshapes the shared OkHttp client with a header
 * interceptor and a token refresh interceptor and stores that client back into ApiClient. It then
 * builds the Retrofit service, remote data source, repository and use case that the view model
 * receives. Each create call repeats this work and replaces the shared client.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import obverex.ObveRexWalletRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import emoney.wallets.impl.GetUpgWalletsUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class DigitalWalletNumbersViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val interceptor = HttpLoggingInterceptor()
        // The second assignment wins, so the logger runs at BODY level wherever it is added below.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val headerAuthenticationToken = AlternateBearerTokenProvider(context)

        val header = AuthHeaderInterceptor(
            headerAuthenticationToken,
            false,
            cacheTime,
            isApisCacheEnabled,
            appPreferences,
            false,
            "",
            apiDomain
        )

        val refreshTokenInterceptor = RefreshTokenInterceptor(
            true,
            context,
            appPreferences,
            headerAuthenticationToken,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            apiDomain
        )

        // Starts from a copy of the shared client when one exists, which keeps its other settings,
        // and otherwise from a fresh builder.
        val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing both interceptor lists drops whatever the shared client carried, so the built
        // client holds only the interceptors added below.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        // The header interceptor runs first, so the refresh interceptor sees, and may resend,
        // requests that already carry the built headers.
        builder.addInterceptor(header)
        builder.addInterceptor(refreshTokenInterceptor)

        val emoneyTimeout = appPreferences.getEmoneyRequestTimeout()
        // Logging and network inspection are attached only outside release builds; the one
        // timeout, in seconds, serves both read and connect.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(interceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder
            .readTimeout(emoneyTimeout, TimeUnit.SECONDS)
            .connectTimeout(emoneyTimeout, TimeUnit.SECONDS)

        // The client is stored first so that the Retrofit builder below picks it up through
        // ApiClient.getClient.
        ApiClient.setClient(builder.build())

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(ObveRexWalletApiInterface::class.java)

        val remoteDataSrc = ObveRexWalletRemoteDataSrcImpl(retrofit)
        val repo = ObveRexWalletRepoImpl(remoteDataSrc)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val getUpgWalletsUseCase = GetUpgWalletsUseCaseImpl(repo, coroutinesProvider)

        // The cast is unchecked, so a request for any other view model class fails where the
        // caller uses the result.
        return DigitalWalletNumberViewModel(getUpgWalletsUseCase) as T
    }
}
