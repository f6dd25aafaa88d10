/*
 * Assembles the suggest-create-PIN view model by building, in order, an OkHttp client, a Retrofit
 * API, a remote data source, a repository and a use case. The client gets the header-setting
 * interceptor first and the refresh interceptor second. That order means the refresh interceptor
 * sees requests that already carry built headers and can re-send them. The built client goes
 * through ApiClient.setClient, and Retrofit then reads it back through ApiClient.getClient.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import retrofit2.Retrofit
import emoney.pincode.SuggestCreatePinUseCase
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrcImpl
import emoney.pin.data.PinRepoImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class SuggestCreatePinViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // Both cache settings are read from prefs on each create call and captured by both
        // interceptors, so a change affects only models built afterwards.
        val enableJWTCache = appPreferences.isApisCacheEnabled()
        val cacheMinutes = appPreferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // The level ends as BODY, the last value set, and the logger is added only outside release
        // builds.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = AlternateBearerTokenProvider(context)
        val requestInterceptor = SuggestCreatePinRequestInterceptor(tokenProvider, false, cacheMinutes, enableJWTCache, appPreferences, false, "", domain)
        val suggestCreatePinRefreshInterceptor = SuggestCreatePinRefreshInterceptor(true, context, appPreferences, tokenProvider, false, cacheMinutes, enableJWTCache, false, "", domain)
        val appHttpClient = ApiClient.getClient()
        val builder = if (appHttpClient != null) appHttpClient.newBuilder() else OkHttpClient.Builder()
        // Interceptors inherited from the shared client are cleared, so only the ones added below
        // run.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(requestInterceptor)
        builder.addInterceptor(suggestCreatePinRefreshInterceptor)
        val requestTimeout: Long = appPreferences.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The timeout read from prefs is applied in seconds to both the read and the connect
        // timeout.
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        ApiClient.setClient(builder.build())
        val apiInterface = Retrofit.Builder()
                .baseUrl("https://api.wallet.example/")
                .client(ApiClient.getClient())
                .addConverterFactory(ApiClient.getJsonConverterFactory())
                .build()
                .create(PinApiInterface::class.java)
        val remoteDataSrc = PinRemoteDataSrcImpl(apiInterface)
        val repository = PinRepoImpl(remoteDataSrc)
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val pinUseCase = SuggestCreatePinUseCase(repository, coroutinesProvider)
        // modelClass is not checked; the unchecked cast assumes a SuggestCreatePinViewModel was
        // requested.
        return SuggestCreatePinViewModel(pinUseCase) as T
    }
}
