/*
 * Creates the bill amount input view model by wiring its currency lookup by hand. The chain runs
 * from a dedicated OkHttp client, to Retrofit, to the country settings remote source, to a
 * repository over that source and local preferences, to the currency use case. Everything is
 * rebuilt on each create call. modelClass is ignored, so every request returns this view model.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import java.util.concurrent.TimeUnit

class WorkflowBillAmountInputViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val apisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment overrides the first, so the level ends up as BODY, which logs
        // bodies as well as headers.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearer = BearerTokenProvider(context)

        // The positional flags mean not domain-routed, auth required and an empty tenant. Because
        // routing is off, no X-DOMAIN parameter is ever added.
        val requestInterceptor: Interceptor = AuthInterceptor(
            bearer, false, cacheTime, apisCacheEnabled,
            prefs, true, "", domain
        )
        // built, but never added to the client
        val refreshTokenInterceptor: Interceptor = RefreshTokenInterceptor(
            false,
            context,
            prefs,
            bearer,
            false,
            cacheTime,
            apisCacheEnabled,
            true,
            "",
            domain
        )

        // Falls back to a fresh builder when ApiClient.client is null, so the shared client's
        // settings are inherited only when it exists.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing both lists drops the interceptors copied from the shared client, so only the
        // ones added below run.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        builder.addInterceptor(requestInterceptor)
        // Logging and Stetho inspection are attached only outside release builds.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // This client is used only by this factory. The shared ApiClient.client keeps its own
        // interceptors and timeouts for every other caller.
        val client = builder.build()

        val basePath = retrofit2.Retrofit.Builder()
            .baseUrl("https://service.example/")
            .client(client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val remote = CountrySettingsRemoteDataSrcImpl(basePath.create(CountrySettingsApiInterface::class.java))

        val repo = CountriesRepositoryImpl(
            remote,
            LocalDataSourceImpl(AppPreferences(context)),
        )

        val usecase = GetAppCurrencyUseCase(
            repo
        )

        // The cast is unchecked, so if T is another class the failure shows up where the caller
        // uses the result, not here.
        return WorkflowBillAmountInputViewModel(usecase) as T
    }

}
