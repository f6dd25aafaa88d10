/*
 * Builds a DigitalWalletReferenceNumberViewModel from three separate Retrofit stacks, one for each
 * dependency: a country-settings repository feeding GetAppCurrencyUseCase, an onboarding
 * repository feeding PickContactsOnboardingUseCaseImpl, and a second country-settings repository
 * feeding CurrentCountryProvider. Each block derives an OkHttp client from the shared
 * ApiClient.client and writes it back into ApiClient.client. Its Retrofit builder then reads that
 * field, so the blocks depend on running in this order. Each Retrofit keeps the client instance it
 * was handed. After create returns, ApiClient.client holds the client built by the third block.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.settings3.AppConfig
import app.emoney.onboarding.PickContactsOnboardingUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.countries2.CurrentCountryProvider
import app.country.settings.GetAppCurrencyUseCase
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import T6.GeneralOnBoardingRepoImpl
import app.prefs.AppPreferences
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class DigitalWalletReferenceNumberViewModelFactory(private val context: Context): ViewModelProvider.Factory {
    /**
     * modelClass is never consulted. Whatever class is requested, the result is a
     * DigitalWalletReferenceNumberViewModel cast to T, so callers must ask for that class. A
     * different request only fails later, with a ClassCastException where the value is used as T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ApiClient is a single shared instance, and apiClient1, apiClient2 and apiClient3 all
        // refer to it. Assigning its client here replaces what the other blocks, and any other
        // caller of ApiClient, will read next.
        val apiClient1 = ApiClient
        val prefs1 = AppPreferences(context)
        // The cache flag and cache time are only passed into the interceptors; they do not
        // configure the OkHttp builder itself.
        val apisCacheEnabled1 = prefs1.isApisCacheEnabled
        val cacheTime1 = prefs1.cacheTime
        val interceptor1 = HttpLoggingInterceptor()
        interceptor1.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so this logger runs at BODY level, which logs headers as
        // well. It is attached only when AppConfig.isNotRelease is true.
        interceptor1.level = HttpLoggingInterceptor.Level.BODY
        val domain1 = ApiDomain.VELREREL_DOMAIN
        val tokenProvider1 = BearerTokenProvider(context)
        // By position: isDomainRequired=false, so this client never adds the X-DOMAIN query
        // parameter. isTokenRequired=true reaches buildHeaders as skipAuthorization=true, and
        // tenantId is empty.
        val headerAuthInterceptor2 = HeaderAuthInterceptor(tokenProvider1,false,cacheTime1,apisCacheEnabled1,prefs1, true, "", domain1)
        // Built but not added to this client
        val refreshInterceptor2 = TokenRefreshInterceptor(false, context, prefs1,
            tokenProvider1, false, cacheTime1, apisCacheEnabled1, true, "", domain1)

        // Starts from the currently stored client when there is one, so its remaining settings
        // carry over; otherwise it starts from a fresh builder.
        val okHttpBuilder1 = (apiClient1.client?.newBuilder() ?: okhttp3.OkHttpClient.Builder())
            .apply {
                // Clearing both lists drops the interceptors inherited from the previously stored
                // client. Without this, they would run again ahead of the ones added below.
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor2)

                // Application interceptors run in the order they are added, so the header
                // interceptor shapes the request before the logger sees it. Stetho is added as a
                // network interceptor.
                if (AppConfig.isNotRelease) {
                    addInterceptor(interceptor1)
                    addNetworkInterceptor(StethoInterceptor())
                }

                // These fixed 30-second timeouts override any timeouts inherited from the previous
                // client.
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }

        // The client is stored before the next statement reads it, so retrofit1 gets exactly this
        // client. Later reassignments do not change the instance retrofit1 already holds.
        apiClient1.client  = okHttpBuilder1.build()

        val retrofit1 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient1.client)
            .addConverterFactory(apiClient1.jsonConverterFactory)
            .build()

        val countriesRemoteDataSrc1 = CountrySettingsRemoteDataSrcImpl(
            retrofit1.create(CountrySettingsApiInterface::class.java))
        val countriesLocalDataSrc1 = LocalDataSourceImpl(AppPreferences(context))

        val countrySettingsRepo1 = CountriesRepositoryImpl(
            countriesRemoteDataSrc1,
            countriesLocalDataSrc1)

        val appCurrencyUseCase1 = GetAppCurrencyUseCase(countrySettingsRepo1)

        // Build the onboarding API client and PickContactsOnboardingUseCase
        val apiClient2 = ApiClient
        val prefs2 = AppPreferences(context)
        val apisCacheEnabled2 = prefs2.isApisCacheEnabled
        val cacheTime2 = prefs2.cacheTime
        val interceptor2 = HttpLoggingInterceptor()
        interceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor2.level = HttpLoggingInterceptor.Level.BODY
        val domain2 = ApiDomain.VELREREL_DOMAIN
        // This block uses AlternateBearerTokenProvider for both of its interceptors, where the
        // other two blocks use BearerTokenProvider.
        val tokenProvider2 = AlternateBearerTokenProvider(context)
        // isDomainRequired=false, so no X-DOMAIN query parameter is added. isTokenRequired=false
        // reaches buildHeaders as skipAuthorization=false.
        val domainQueryAuthInterceptor2 = DomainQueryAuthInterceptor(tokenProvider2, false, cacheTime2, apisCacheEnabled2,
            prefs2, false, "", domain2)
        // shouldRetry=true makes this the only client in the factory that refreshes the token and
        // retries on a 401 or 403.
        val refreshRetryInterceptor2 = TokenRefreshRetryInterceptor(true, context, prefs2,
            tokenProvider2, false, cacheTime2, apisCacheEnabled2, false, "", domain2)

        val okHttpBuilder2 = (apiClient2.client?.newBuilder() ?: okhttp3.OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                // Order matters here. The auth interceptor sets headers first, and the retry
                // interceptor wraps everything downstream. Its second proceed after a refresh
                // therefore passes through the logger and the network again, but not back through
                // the auth interceptor, which is why it rebuilds headers itself.
                addInterceptor(domainQueryAuthInterceptor2)
                addInterceptor(refreshRetryInterceptor2)

                // The timeout is read from preferences in seconds and applies to both read and
                // connect, unlike the fixed 30 seconds used by the other two clients.
                val timeout = prefs2.emoneyRequestTimeout
                if (AppConfig.isNotRelease) {
                    addInterceptor(interceptor2)
                    addNetworkInterceptor(StethoInterceptor())
                }

                readTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
            }

        // This replaces the shared client built by the first block; retrofit1 still holds its own
        // instance.
        apiClient2.client  = okHttpBuilder2.build()

        val retrofit2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient2.client)
            .addConverterFactory(apiClient2.jsonConverterFactory)
            .build()

        val generalOnBoardingRemoteDataSrc2 = GeneralOnBoardingRemoteDataSrcImpl(
            retrofit2.create(GeneralOnBoardingApiInterface::class.java))

        val generalOnBoardingRepo2 = GeneralOnBoardingRepoImpl(
            generalOnBoardingRemoteDataSrc2,
            AppPreferences(context))

        val pickContactsOnboardingUseCase2 = PickContactsOnboardingUseCaseImpl(
            generalOnBoardingRepo = generalOnBoardingRepo2,
            coroutinesProvider = CoroutinesProviderImpl(ResponseMapper()))

        // Build CurrentCountryProvider
        val apiClient3 = ApiClient
        val prefs3 = AppPreferences(context)
        val apisCacheEnabled3 = prefs3.isApisCacheEnabled
        val cacheTime3 = prefs3.cacheTime
        val interceptor3 = HttpLoggingInterceptor()
        interceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor3.level = HttpLoggingInterceptor.Level.BODY
        val domain3 = ApiDomain.VELREREL_DOMAIN
        val tokenProvider3 = BearerTokenProvider(context)
        // Same argument values as the first block's HeaderAuthInterceptor: no X-DOMAIN parameter,
        // skipAuthorization=true and an empty tenantId.
        val headerAuthInterceptor5 = RequestAuthInterceptor(tokenProvider3,false,cacheTime3,apisCacheEnabled3,prefs3, true, "", domain3)
        // Built but not added to this client
        val refreshInterceptor5 = TokenRefreshFallbackInterceptor(false, context, prefs3,
            tokenProvider3, false, cacheTime3, apisCacheEnabled3, true, "", domain3)

        // This builds on the client stored by the onboarding block. The clears below therefore
        // also remove its refresh-retry interceptor, and its preference-based timeouts are
        // overwritten with 30 seconds.
        val okHttpBuilder3 = (apiClient3.client?.newBuilder() ?: okhttp3.OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor5)

                if (AppConfig.isNotRelease) {
                    addInterceptor(interceptor3)
                    addNetworkInterceptor(StethoInterceptor())
                }

                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }

        // This client is the one left in ApiClient.client after create returns.
        apiClient3.client  = okHttpBuilder3.build()

        val retrofit3 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient3.client)
            .addConverterFactory(apiClient3.jsonConverterFactory)
            .build()

        val countriesRemoteDataSrc3 = CountrySettingsRemoteDataSrcImpl(
            retrofit3.create(CountrySettingsApiInterface::class.java))
        val countriesLocalDataSrc3 = LocalDataSourceImpl(AppPreferences(context))

        val countrySettingsRepo3 = CountriesRepositoryImpl(
            countriesRemoteDataSrc3,
            countriesLocalDataSrc3)

        val currentCountryProvider3 = CurrentCountryProvider(countrySettingsRepo3)

        return DigitalWalletReferenceNumberViewModel(
            getAppCurrencyUseCase = appCurrencyUseCase1,
            pickContactsOnboardingUseCase = pickContactsOnboardingUseCase2,
            getCurrentCountryUseCase = currentCountryProvider3
        ) as T
    }
}
