/*
 * Assembles NewOffersViewModel by hand from two OkHttp clients and two Retrofit instances on one
 * base URL: one for the offers API and one for country settings, each wired into its data source,
 * repository and use case. Both clients are derived from and written back to the shared
 * ApiClient.client, so order matters: the offers Retrofit is built on the first client before the
 * second one replaces it. Cache flags and timeouts come from AppPreferences, and logging plus
 * Stetho are added only outside release builds.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrcImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.local.settings.LocalDataSourceImpl
import app.offers3.OfferMapper
import app.network.ApiClient
import app.network.ApiDomain
import offers.notifications.impl.OfferNotificationsUseCaseImpl
import app.emoney.offers.OffersRepositoryImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import java.util.concurrent.TimeUnit

class NewOffersViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The cache flag and cache time are read once here and handed to both interceptors of the
        // offers client.
        val appPreferences = AppPreferences(context)
        val apisCacheEnabled: Boolean = appPreferences.isApisCacheEnabled()
        val apisCacheTime: Long = appPreferences.getCacheTime()

        val offersLoggingInterceptor = HttpLoggingInterceptor()
        offersLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The later assignment wins, so the level is BODY, which logs headers and bodies.
        offersLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // One provider is shared by the domain and refresh interceptors, so both build headers
        // from the same token source.
        val bearerTokenProvider = BearerTokenProvider(context)
        val offersDomainInterceptor =
            DomainAuthInterceptor(
                token = bearerTokenProvider,
                authEnabled = false,
                cacheTime = apisCacheTime,
                cacheEnabled = apisCacheEnabled,
                appPreferences = appPreferences,
                sendDeviceInfo = false,
                extraValue = "",
                apiDomain = ApiDomain.VELREREL_DOMAIN
            )
        val offersRefreshInterceptor = TokenRefreshInterceptor(
            shouldRefresh = true,
            context = context,
            appPreferences = appPreferences,
            token = bearerTokenProvider,
            authEnabled = false,
            cacheTime = apisCacheTime,
            cacheEnabled = apisCacheEnabled,
            sendDeviceInfo = false,
            extraValue = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        // Starting from the existing global client keeps its other settings. The interceptor lists
        // are cleared next so the interceptors it already carries are not stacked a second time.
        val offersClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        offersClientBuilder.apply {
            interceptors().clear()
            networkInterceptors().clear()

            // Application interceptors run in insertion order: the domain interceptor sets headers
            // first, then the refresh interceptor runs, and its single retry passes only through
            // the interceptors added after it.
            addInterceptor(offersDomainInterceptor)
            addInterceptor(offersRefreshInterceptor)

            // Timeout in seconds, read from the preferences
            val timeout = appPreferences.requestTimeout
            if (AppConfig.isNotRelease()) {
                addInterceptor(offersLoggingInterceptor)
                addNetworkInterceptor(StethoInterceptor())
            }
            // Both timeouts use the same preference value in seconds; the write timeout stays as
            // inherited from the starting builder.
            readTimeout(timeout, TimeUnit.SECONDS)
            connectTimeout(timeout, TimeUnit.SECONDS)
        }
        // Retrofit.client takes this instance, so the offers API keeps this client even after
        // ApiClient.client is replaced below.
        ApiClient.client = offersClientBuilder.build()

        /// For app-specific offers
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
        // The offers flow runs from the Retrofit service to the remote data source, then to the
        // mapper-backed repository, then to the notifications use case with its coroutine
        // provider.
        val offersApi = retrofit.create(OffersApiInterface::class.java)
        val offersApiRemoteDataSrc = OffersRemoteDataSrcImpl(apiInterface = offersApi)
        val offersMapper = OfferMapper()
        val offersRepo =
            OffersRepositoryImpl(
                offersRemoteDataSrc = offersApiRemoteDataSrc,
                offerMapper = offersMapper
            )

        val coroutinesMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(
            coroutinesMapper
        )

        val useCase =
            OfferNotificationsUseCaseImpl(offersRepo = offersRepo, coroutinesProvider = coroutinesProvider)


        // A second preferences instance re-reads the same cache settings for the country-settings
        // client.
        val appPreferences1 = AppPreferences(context)
        val cacheEnabled: Boolean = appPreferences1.isApisCacheEnabled()
        val cacheTime: Long = appPreferences1.getCacheTime()

        val headerInterceptor = HttpLoggingInterceptor()
        headerInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        headerInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val alternateTokenProvider = AlternateBearerTokenProvider(context)
        // Headers for the country-settings client come from the alternate token provider, with
        // sendDeviceInfo true and authEnabled false.
        val domainInterceptor =
            DomainAuthInterceptorCopy(
                token = alternateTokenProvider,
                cacheEnabled = cacheEnabled,
                cacheTime = cacheTime,
                appPreferences = appPreferences1,
                sendDeviceInfo = true,
                extraValue = "",
                authEnabled = false,
                apiDomain = ApiDomain.VELREREL_DOMAIN
            )
        // Built but not attached to the client
        val refreshInterceptor = TokenRefreshInterceptorCopy(
            shouldRefresh = false,
            context = context,
            appPreferences = appPreferences1,
            token = alternateTokenProvider,
            cacheEnabled = cacheEnabled,
            cacheTime = cacheTime,
            sendDeviceInfo = true,
            extraValue = "",
            authEnabled = false,
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        var okHttpClient = ApiClient.client

        // newBuilder copies the interceptors of the offers client just stored. Clearing them
        // leaves this client with only domainInterceptor and the debug interceptors, so it has no
        // token refresh, and its timeouts are fixed at 30 seconds instead of the preference.
        okHttpClient = okHttpClient?.run {
            newBuilder()
                .apply {
                    interceptors().clear()
                    networkInterceptors().clear()

                    addInterceptor(domainInterceptor)


                    if (AppConfig.isNotRelease()) {
                        addInterceptor(headerInterceptor)

                        addNetworkInterceptor(StethoInterceptor())
                    }
                    readTimeout(30, TimeUnit.SECONDS)
                    connectTimeout(30, TimeUnit.SECONDS)
                }
                .build()
        } ?: OkHttpClient.Builder()
            .apply {
                // This is the fallback when ApiClient.client is null, configured the same way on a
                // fresh builder.
                interceptors().clear()
                networkInterceptors().clear()

                addInterceptor(domainInterceptor)

                if (AppConfig.isNotRelease()) {
                    addInterceptor(headerInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }

                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }.build()
        // From here the global client is the country-settings one, so anything reading
        // ApiClient.client afterwards gets it rather than the offers client.
        ApiClient.client = okHttpClient

        val countryRetrofit = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        // The country flow runs from the Retrofit service to the remote data source, then to a
        // repository that also uses a local data source on a third AppPreferences instance, then
        // to the currency use case.
        val countrySettingsApi = countryRetrofit.create(CountrySettingsApiInterface::class.java)
        val countriesRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApi)


        val localDs = LocalDataSourceImpl(
            preferences = AppPreferences(context)

        )
        val countriesRepository = CountriesRepositoryImpl(
            remoteDataSource = countriesRemoteDataSrc,
            localeDataSource = localDs
        )
        val appCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)
        // The result is always a NewOffersViewModel whatever modelClass asks for; the unchecked
        // cast holds only when the caller requests that class.
        return NewOffersViewModel(
            offerNotificationsUseCase = useCase,
            getAppCurrencyUseCase = appCurrencyUseCase,
        ) as T
    }

}
