/*
 * Builds, on each create call, the network stack and repository needed to read the app currency,
 * then hands the resulting use case to a new ElectricityChargeInputViewModel. The OkHttp client
 * starts from the shared ApiClient client's builder but clears its interceptors. It then adds only
 * the header interceptor, plus debug tools outside release builds. This client feeds a dedicated
 * Retrofit instance behind the country-settings repository.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.countries.data.CountriesRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import app.country.settings.GetAppCurrencyUseCase
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class ElectricityChargeInputViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val requiresAuth = false
        val deviceId = ""
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val includeDeviceHeaders = true
        val prefs = AppPreferences(context)
        // The cache flag doubles as the domain-query switch for the header interceptor. Because
        // requiresAuth is false here, that interceptor never adds the X-DOMAIN parameter.
        val isApisCacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime

        val apiClient = ApiClient.instance
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val bearerTokenProvider = BearerTokenProvider(context)

        val authHeaderInterceptor = AuthHeaderInterceptor(
            token = bearerTokenProvider,
            requiresAuth = requiresAuth,
            cacheTime = cacheTime,
            addDomainQuery = isApisCacheEnabled,
            prefs = prefs,
            includeDeviceHeaders = includeDeviceHeaders,
            deviceId = deviceId,
            apiDomain = apiDomain,
        )

        val refreshTokenInterceptor = RefreshTokenInterceptor(
            retryOnAuthError = false,
            context = context,
            prefs = prefs,
            token = bearerTokenProvider,
            requiresAuth = requiresAuth,
            cacheTime = cacheTime,
            addDomainQuery = isApisCacheEnabled,
            includeDeviceHeaders = includeDeviceHeaders,
            deviceId = deviceId,
            apiDomain = apiDomain,
        )

        // Reusing the shared client's builder keeps its other settings. Clearing both interceptor
        // lists drops the interceptors that builder already carried, so the ones added below are
        // the only ones in effect.
        val clientBuilder =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder())
                .apply {
                    interceptors().clear()
                    networkInterceptors().clear()
                    addInterceptor(authHeaderInterceptor)
                    // Body logging and Stetho inspection are added only in non-release builds.
                    // Logging is added after the auth interceptor, so it sees the headers after
                    // they have been rewritten.
                    if (AppConfig.instance.isNotRelease) {
                        addInterceptor(httpLoggingInterceptor)
                        addNetworkInterceptor(StethoInterceptor())
                    }
                    // Both timeouts override whatever values the shared client had.
                    readTimeout(30, TimeUnit.SECONDS)
                    connectTimeout(30, TimeUnit.SECONDS)
                }

        // Used only by this factory's Retrofit; the shared ApiClient client stays as it is.
        val client = clientBuilder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()


        val countrySettingsApi = retrofit.create(CountrySettingsApiInterface::class.java)

        val countriesRepositoryImpl = CountriesRepositoryImpl(
            remoteDataSource = CountrySettingsRemoteDataSrcImpl(countrySettingsApi),
            localeDataSource = LocalDataSourceImpl(
                AppPreferences(context = context)
            ),
        )

        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepositoryImpl)

        // modelClass is not consulted, so this factory returns this view model type whatever class
        // is requested.
        return ElectricityChargeInputViewModel(getAppCurrencyUseCase) as T
    }

}
