/*
 * Builds a CashinRevampViewModel by wiring three network stacks by hand: one for onboarding, one
 * for cash requests and one for country settings, each ending in a use case that is passed to the
 * view model. Each stack derives an OkHttp client from whatever ApiClient.client currently holds,
 * removes its interceptors, adds its own header interceptor, refresh interceptor and debug
 * logging, sets timeouts, and writes the result back to ApiClient.client before a Retrofit
 * instance captures it. The blocks must run in this order, because each one starts from the
 * previous block's client.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.cashin.finalpage.NormeTecPageMapper
import emoney.cashrequest.CashRequestRepoImpl
import app.emoney.cashrequest.CashRequestUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import T6.GeneralOnBoardingRepoImpl
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Keeps only the Context and caches nothing between calls, so each create call builds a new set of
 * clients, repositories and use cases.
 */
class CashinRevampViewModelFactory(private val context :Context):ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This instance backs the onboarding repository and the local country data source further
        // down.
        val prefs = AppPreferences(context)

        // Call OnBoarding domain api
        val apiClient = ApiClient

        val onBoardingPreferences = AppPreferences(context)
        // The cache flag, cache time and token provider are read once here and captured by both
        // onboarding interceptors, so a client built by this call does not see later preference
        // changes.
        val onBoardingApisCacheEnabled = onBoardingPreferences.isApisCacheEnabled()
        val onBoardingCacheTime = onBoardingPreferences.getCacheTime()
        val onBoardingToken = AlternateBearerTokenProvider(context)

        // With requireAuth false, this interceptor never takes its X-DOMAIN query branch. It only
        // replaces the request headers with the set from ApiClient.buildHeaders.
        val headerToken = HeaderAuthInterceptor(
            token = onBoardingToken,
            requireAuth = false,
            cacheTime = onBoardingCacheTime,
            isApisCacheEnabled = onBoardingApisCacheEnabled,
            appPreferences = onBoardingPreferences,
            forceHeaders = false,
            extraHeader = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )
        // With retryOnUnauthorized true, a 401 or 403 leads to one token refresh through
        // ApiClient.refreshToken2, storage of the new JWT and a single retry.
        val tokenRefreshInterceptor =
            TokenRefreshInterceptor(
                retryOnUnauthorized = true,
                context = context,
                appPreferences = onBoardingPreferences,
                token = onBoardingToken,
                requireAuth = false,
                cacheTime = onBoardingCacheTime,
                isApisCacheEnabled = onBoardingApisCacheEnabled,
                forceHeaders = false,
                extraHeader = "",
                apiDomain = ApiDomain.VELREREL_DOMAIN
            )

        // Starts from the client the shared ApiClient holds, or from a fresh builder if it is
        // null. newBuilder keeps the base client's settings, such as timeouts, connection pool and
        // dispatcher.
        val okClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Both interceptor lists are cleared, so interceptors left on the shared client by an
        // earlier setup do not run again on these requests.
        okClientBuilder.interceptors().clear()
        okClientBuilder.networkInterceptors().clear()

        // Application interceptors run in the order they are added. Headers are set first, then
        // the refresh interceptor sees the prepared request and, on a retry, rebuilds the headers
        // itself.
        okClientBuilder.addInterceptor(headerToken)
        okClientBuilder.addInterceptor(tokenRefreshInterceptor)

        val emoneyRequestTimeout = onBoardingPreferences.getEmoneyRequestTimeout()

        // The logger is added after the refresh interceptor, so it logs each attempt: a refreshed
        // call shows up twice, once for the first request and once for the retry.
        if (AppConfig.isNotRelease()) {
            // below line for info about request and its response in logcat
            val interceptor = HttpLoggingInterceptor()
            // the level of logging of the request and response.
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // set your desired log level
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // add logging as last interceptor
            okClientBuilder.addInterceptor(interceptor)
            okClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts come from the stored emoney request timeout, in seconds. The
        // write timeout stays whatever the base client had.
        okClientBuilder.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS).connectTimeout(
            emoneyRequestTimeout,
            TimeUnit.SECONDS
        )

        // The singleton is overwritten here and the Retrofit below takes this exact instance, so
        // the onboarding API keeps using it even after the next block replaces ApiClient.client.
        apiClient.client = okClientBuilder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()

        val onBoardingApi = retrofit.create(GeneralOnBoardingApiInterface::class.java)

        val generalOnBoardingRemoteDataSrc =
            GeneralOnBoardingRemoteDataSrcImpl(onBoardingApi)

        val generalOnBoardingRepositoryImpl =
            GeneralOnBoardingRepoImpl(generalOnBoardingRemoteDataSrc, prefs)

        val generalOnBoardingUseCase = GeneralOnBoardingUseCaseImpl(
            generalOnBoardingRepositoryImpl,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // The cash request stack repeats the onboarding setup, reading the flags and timeout again
        // through a new AppPreferences and using a new token provider.
        val emoneyPreferences = AppPreferences(context)
        val emoneyApisCacheEnabled = emoneyPreferences.isApisCacheEnabled()
        val emoneyCacheTime = emoneyPreferences.getCacheTime()
        val emoneyToken = AlternateBearerTokenProvider(context)

        val emoneyHeaderToken = DomainHeaderAuthInterceptor(
            token = emoneyToken,
            requireAuth = false,
            cacheTime = emoneyCacheTime,
            isApisCacheEnabled = emoneyApisCacheEnabled,
            appPreferences = emoneyPreferences,
            forceHeaders = false,
            extraHeader = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        val emoneyTokenRefreshInterceptor = TokenRefreshRetryInterceptor(
            retryOnUnauthorized = true,
            context = context,
            appPreferences = emoneyPreferences,
            token = emoneyToken,
            requireAuth = false,
            cacheTime = emoneyCacheTime,
            isApisCacheEnabled = emoneyApisCacheEnabled,
            forceHeaders = false,
            extraHeader = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        // This builder derives from the onboarding client assigned above, so it inherits that
        // client's timeouts until they are set again below.
        val emoneyClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        emoneyClientBuilder.interceptors().clear()
        emoneyClientBuilder.networkInterceptors().clear()

        emoneyClientBuilder.addInterceptor(emoneyHeaderToken)
        emoneyClientBuilder.addInterceptor(emoneyTokenRefreshInterceptor)
        val emoneyTimeout = emoneyPreferences.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease()) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            emoneyClientBuilder.addInterceptor(interceptor)
            emoneyClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        emoneyClientBuilder.readTimeout(emoneyTimeout, TimeUnit.SECONDS).connectTimeout(
            emoneyTimeout,
            TimeUnit.SECONDS
        )

        apiClient.client= emoneyClientBuilder.build()

        val retrofitEmoney = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()


        val emoneyRemoteApi = retrofitEmoney.create(CashRequestApiInterface::class.java)
        val emoneyRemoteDataSourceImpl = CashRequestRemoteDataSrcImpl(emoneyRemoteApi)
        // The mapper receives the two strings resolved from ResourceIdTable.amString and
        // ResourceIdTable.pmString through this Context.
        val normeTecPageMapper = NormeTecPageMapper(
        context.getString(ResourceIdTable.amString),
            context.getString(ResourceIdTable.pmString))

        val emoneyRepositoryImpl =
            CashRequestRepoImpl(
                emoneyRemoteDataSourceImpl,
                normeTecPageMapper
            )

        val emoneyRepositoryUseCase = CashRequestUseCaseImpl(
            emoneyRepositoryImpl,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // country
        val countrySettingPreferences = AppPreferences(context)
        val countrySettingApisCacheEnabled = countrySettingPreferences.isApisCacheEnabled()
        val countrySettingCacheTime = countrySettingPreferences.getCacheTime()
        // Country settings use BearerTokenProvider rather than AlternateBearerTokenProvider, and
        // set forceHeaders to true in the header interceptor.
        val countrySettingToken = BearerTokenProvider(context)

        val countrySettingHeaderToken = SecondHeaderAuthInterceptor(
            token = countrySettingToken,
            requireAuth = false,
            cacheTime = countrySettingCacheTime,
            isApisCacheEnabled = countrySettingApisCacheEnabled,
            appPreferences = countrySettingPreferences,
            forceHeaders = true,
            extraHeader = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )
        // created but not added to the client below
        val countrySettingSecondTokenRefreshInterceptor =
            SecondTokenRefreshInterceptor(
                retryOnUnauthorized = false,
                context = context,
                appPreferences = countrySettingPreferences,
                token = countrySettingToken,
                requireAuth = false,
                cacheTime = countrySettingCacheTime,
                isApisCacheEnabled = countrySettingApisCacheEnabled,
                forceHeaders = true,
                extraHeader = "",
                apiDomain = ApiDomain.VELREREL_DOMAIN
            )

        val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        // Only the header interceptor is added here, so a 401 or 403 from country settings reaches
        // the caller without a refresh or retry.
        clientBuilder.addInterceptor(countrySettingHeaderToken)

        if (AppConfig.isNotRelease()) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            clientBuilder.addInterceptor(interceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Unlike the two stacks above, these timeouts are a fixed 30 seconds and do not read the
        // stored emoney timeout.
        clientBuilder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(
            30,
            TimeUnit.SECONDS
        )
        // This is the client ApiClient.client holds after create returns, so code that reads the
        // singleton afterwards gets the country-settings interceptors.
        apiClient.client = clientBuilder.build()
        val retrofitCountrySetting = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
        val countrySettingsRemoteApi = retrofitCountrySetting.create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSrcImpl = CountrySettingsRemoteDataSrcImpl(api = countrySettingsRemoteApi)
        val localDataSourceImpl = LocalDataSourceImpl(prefs)
        val countriesRepositoryImpl = CountriesRepositoryImpl(countrySettingsRemoteDataSrcImpl,localDataSourceImpl)
        // The currency use case reads through a repository that combines the remote country
        // settings source with a local source over prefs.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepositoryImpl)


        // The three use cases are the only outputs of the wiring above; the clients and
        // interceptors reach the view model only through them.
        return CashinRevampViewModel(
            generalOnBoardingUseCase = generalOnBoardingUseCase,
            cashRequestUseCase = emoneyRepositoryUseCase,
            getAppCurrencyUseCase = getAppCurrencyUseCase
        ) as T
    }

}
