/*
 * Builds the full dependency graph behind CMIOperationViewModel on every call to create. Two
 * OkHttp clients are assembled on the shared ApiClient object. The first uses
 * AlternateBearerTokenProvider with retry on 401/403 and backs the payment methods API. The second
 * uses BearerTokenProvider with no refresh step and backs the country settings API behind
 * GetAppCurrencyUseCase. Each Retrofit captures whichever client ApiClient.client holds at that
 * moment, so the order of the two halves decides which client each API gets.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cashin2.PaymentMethodsRepoImpl
import app.countries.data.CountriesRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsRemoteDataSrcImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import payment.usecase.PaymentMethodsUseCaseImpl
import app.country.settings.GetAppCurrencyUseCase

class CMIOperationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: the result is always a CMIOperationViewModel cast to T, so
     * callers must ask for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClientVelrerel = ApiClient
        val velrerelPreferences = AppPreferences(context)
        val isApisCacheEnabled = velrerelPreferences.isApisCacheEnabled
        val cacheTime = velrerelPreferences.cacheTime
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The later assignment wins, so the logger records bodies as well as headers.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val velrerelTokenProvider = AlternateBearerTokenProvider(context)
        // Positional flags: domainQueryEnabled and secondaryHeaders are both false here, so this
        // interceptor never appends the X-DOMAIN query parameter.
        val velrerelHeaderInterceptor = HeaderInterceptor(
            velrerelTokenProvider,
            false,
            cacheTime,
            isApisCacheEnabled,
            velrerelPreferences,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        // The leading true turns on refresh after 401 or 403. It shares the token provider and
        // cache settings with the header interceptor, so the retry rebuilds the same headers.
        val velrerelRefreshTokenInterceptor = TokenRefreshInterceptor(true, context, velrerelPreferences,
            velrerelTokenProvider,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN)
        // Starting from the client ApiClient already holds keeps that client's other settings. The
        // two clears drop every interceptor it carried, so repeated calls to create do not stack
        // interceptors.
        val velrerelClient: OkHttpClient.Builder =
            apiClientVelrerel.client?.newBuilder() ?: OkHttpClient.Builder()
        velrerelClient.interceptors().clear()
        velrerelClient.networkInterceptors().clear()
        // Order matters here. The header interceptor runs first, so the refresh interceptor sees
        // requests that already carry headers. The logger, added after both, also logs the retried
        // request.
        velrerelClient.addInterceptor(velrerelHeaderInterceptor)
            .addInterceptor(velrerelRefreshTokenInterceptor)
        // One preference value, in seconds, sets both the read timeout and the connect timeout.
        val readWriteTimeout = velrerelPreferences.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease) {
            velrerelClient.addInterceptor(interceptor)
                .addNetworkInterceptor(StethoInterceptor())
        }
        velrerelClient.readTimeout(readWriteTimeout, TimeUnit.SECONDS)
            .connectTimeout(readWriteTimeout, TimeUnit.SECONDS)
        apiClientVelrerel.client = velrerelClient.build()
        // This Retrofit captures the client just built; reassigning ApiClient.client further down
        // does not change it.
        val velrerelApiInterface: PaymentMethodsApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClientVelrerel.client)
                .addConverterFactory(apiClientVelrerel.jsonConverterFactory)
                .build()
                .create(PaymentMethodsApiInterface::class.java)
        val paymentMethodRemoteDataSource = PaymentMethodsRemoteDataSrcImpl(velrerelApiInterface)
        val paymentMethodRepository = PaymentMethodsRepoImpl(paymentMethodRemoteDataSource)
        val responseMapper: ResponseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val paymentMethodsUseCase = PaymentMethodsUseCaseImpl(paymentMethodRepository, coroutinesProvider)

        // ApiClient is the same object as apiClientVelrerel; its client field is rebuilt here from
        // the builder just stored.
        val apiClient = ApiClient
        val preferences = AppPreferences(context)
        val cacheEnabled = preferences.isApisCacheEnabled
        val settingsCacheTime = preferences.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(context)
        val headerInterceptor = DomainHeaderInterceptor(
            tokenProvider,
            false,
            settingsCacheTime,
            cacheEnabled,
            preferences,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        val refreshTokenInterceptor = AltTokenRefreshInterceptor(false, context,

            preferences,
            tokenProvider,
            false,
            settingsCacheTime,
            cacheEnabled,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN)
        // The base here is the payment client stored above. The clears strip its header, refresh
        // and logging interceptors before the country settings header interceptor is added.
        val client: OkHttpClient.Builder =
            apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        client.interceptors().clear()
        client.networkInterceptors().clear()
        client.addInterceptor(headerInterceptor)
        if (AppConfig.isNotRelease) {
            client.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
        }
        // Fixed 30-second timeouts replace the preference-based ones inherited from the payment
        // client.
        client.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // From here on, ApiClient.client holds the country settings client, not the payment one.
        apiClient.client = client.build()
        val apiInterface: CountrySettingsApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSource =
            CountrySettingsRemoteDataSrcImpl(apiInterface)
        // The local data source gets its own AppPreferences instance, built from the same context.
        val countrySettingsLocalDataSource =
            LocalDataSourceImpl(AppPreferences(context))
        val countrySettingRepository =
            CountriesRepositoryImpl(countrySettingsRemoteDataSource, countrySettingsLocalDataSource)
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countrySettingRepository)
        return CMIOperationViewModel(paymentMethodsUseCase, getAppCurrencyUseCase) as T

    }
}
