/*
 * Builds the PIN verification view model by wiring an OkHttp client into Retrofit, then the verify
 * API into a remote data source, a repository and a use case. Header building runs before the
 * token-refresh interceptor, which may re-send a request once after a 401 or 403. The finished
 * client goes through ApiClient.setClient, and Retrofit reads it back with getClient.
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import retrofit2.Retrofit
import pincode.VerifyPinCodeUseCaseImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.pincode.VerifyPinCodeRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.pincode.verify.VerifyPinCodeApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.verify.VerifyPinCodeRemoteDataSrcImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class PinCodeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val enableJWTCache = prefs.isApisCacheEnabled()
        val cacheMinutes = prefs.getCacheTime()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val tokenProvider = AlternateBearerTokenProvider(context)
        val requestInterceptor = PinCodeRequestInterceptor(tokenProvider, false, cacheMinutes, enableJWTCache, prefs, false, "", domain)
        // refreshOnAuthFailure is true here, so 401 and 403 answers trigger a token refresh.
        val pinCodeRefreshInterceptor = PinCodeRefreshInterceptor(true, context, prefs, tokenProvider, false, cacheMinutes, enableJWTCache, false, "", domain)

        val client = ApiClient.getClient()
        // Starts from the shared client's settings when one exists, otherwise from defaults. Its
        // interceptor lists are cleared next, so only the ones added here remain.
        val builder = if (client != null) client.newBuilder() else OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(requestInterceptor)
        builder.addInterceptor(pinCodeRefreshInterceptor)

        val requestTimeout: Long = prefs.getEmoneyRequestTimeout()
        // Body logging and Stetho are attached only outside release builds. The logger is added
        // after the auth interceptors, so it sees the final headers.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        ApiClient.setClient(builder.build())

        val apiInterface = Retrofit.Builder()
                .baseUrl("https://api.wallet.example/")
                .client(ApiClient.getClient())
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build()
                .create(VerifyPinCodeApiInterface::class.java)
        val remoteDataSrc = VerifyPinCodeRemoteDataSrcImpl(apiInterface)
        val repository = VerifyPinCodeRepositoryImpl(remoteDataSrc)
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val pinUseCase = VerifyPinCodeUseCaseImpl(repository, coroutinesProvider)
        // modelClass is not checked; the cast assumes a PinCodeViewModel was requested.
        return PinCodeViewModel(pinUseCase) as T
    }
}
