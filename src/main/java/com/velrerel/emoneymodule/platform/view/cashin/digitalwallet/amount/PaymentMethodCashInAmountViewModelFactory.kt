/*
 * Builds a PaymentMethodCashInAmountViewModel by hand on every create call, setting up three
 * Retrofit stacks in sequence: the cash-in wallet API, the outstanding amount API, and country
 * settings, which feeds the currency use case. Each stack takes a builder from the shared
 * ApiClient.client, clears its interceptors, adds its own auth interceptors and sets timeouts. It
 * then writes the built client back to ApiClient.client before Retrofit reads it. The blocks must
 * run in this order, because each one starts from the client the previous one stored.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.emoney.cashin.CashInUseCase
import obverex.ObveRexWalletRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import emoney.outstanding.OutStandingAmountRepoImpl
import app.emoney.outstanding.OutStandingAmountUseCaseImpl
import app.prefs.AppPreferences
import retrofit2.Retrofit

class PaymentMethodCashInAmountViewModelFactory(context: Context) :
    ViewModelProvider.Factory {

    /**
     * The context is kept as passed and read by all three blocks, and each block builds its own
     * AppPreferences from it.
     */
    private val appContext: Context = context

    /**
     * modelClass is never checked: the method always returns a PaymentMethodCashInAmountViewModel
     * cast to T, so the factory must only be used for that class. The cast is unchecked, so a
     * mismatch fails where the caller uses the result, not here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val context = appContext

        val appPreferences =
            AppPreferences(context)

        val httpClientBuilder: OkHttpClient.Builder
        // The cache preference is passed to both interceptors as cachedEnabled, while their own
        // isDomainEnabled argument is fixed to false.
        val isDomainEnabled =
            appPreferences.isApisCacheEnabled
        val cacheTime =
            appPreferences.cacheTime
        val httpLoggingInterceptor =
            HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment overrides the first, so the level is BODY, which logs headers and
        // bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val domain =
            ApiDomain.VELREREL_DOMAIN
        val tokenValue =
            AlternateBearerTokenProvider(context)
        val secureAuth = false
        val tenantName = ""
        // With isDomainEnabled false, the interceptor's check cachedEnabled && isDomainEnabled is
        // false whatever the preference holds, so this client adds no X-DOMAIN query parameter.
        val authHeaderInterceptor =
            AuthHeaderInterceptor(
                tokenValue,
                false,
                cacheTime,
                cachedEnabled = isDomainEnabled,
                prefs = appPreferences,
                secureAuth,
                tenantName,
                domain
            )
        // Refresh is enabled here (first argument true), and this interceptor uses the same token
        // provider instance as the auth interceptor.
        val tokenRefreshInterceptor =
            TokenRefreshInterceptor(
                true,
                context,
                appPreferences,
                tokenValue,
                isDomainEnabled = false,
                cacheTime = cacheTime,
                cachedEnabled = isDomainEnabled,
                secureAuth,
                tenantName,
                domain
            )


        // newBuilder copies the existing client's settings, including its interceptors. When
        // ApiClient.client is null, a fresh builder is used instead.
        httpClientBuilder =
            ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing drops interceptors copied from the previous client, such as another block's
        // auth and logging interceptors. Without it they would stack, and headers would be
        // rewritten more than once.
        httpClientBuilder.interceptors().clear()
        httpClientBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so the auth interceptor wraps
        // the refresh interceptor. A retry made inside the refresh interceptor calls proceed from
        // its own position and does not pass back through the auth interceptor, which is why the
        // refresh interceptor rebuilds the headers itself.
        httpClientBuilder.addInterceptor(authHeaderInterceptor)
        httpClientBuilder.addInterceptor(tokenRefreshInterceptor)

        val timeout =
            appPreferences.emoneyRequestTimeout

        // The logging interceptor is added after the refresh interceptor, so it sits inside it and
        // logs both the first attempt and any retry. Stetho is added as a network interceptor;
        // both are added only in non-release builds.
        if (AppConfig.isNotRelease) {
            httpClientBuilder.addInterceptor(httpLoggingInterceptor)
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // Read and connect timeouts share one preference value in seconds; for example, 60 gives
        // 60 s for each. The write timeout keeps whatever the copied builder had.
        httpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)

        // The client is stored globally before Retrofit reads it in the next statement, and the
        // next block starts from this client.
        ApiClient.client = httpClientBuilder.build()

        val baseUrl =
            "https://api.company.example/"


        val retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ApiClient.client)
                .apply {
                    addConverterFactory(ApiClient.jsonConverterFactory)
                }.build()


        // Calls flow from the API interface to the remote data source, then the repository, then
        // CashInUseCase, each layer wrapping the previous one.
        val obveRexWalletApiInterface =
            retrofit.create(
                ObveRexWalletApiInterface::class.java
            )

        val obveRexWalletRemoteDataSrcImpl =
            ObveRexWalletRemoteDataSrcImpl(
                obveRexWalletApiInterface
            )

        val obveRexWalletRepoImpl =
            ObveRexWalletRepoImpl(
                obveRexWalletRemoteDataSrcImpl
            )


        // Each block gets its own ResponseMapper and CoroutinesProviderImpl, so the use cases
        // share neither.
        val mapper = ResponseMapper()


        val coroutinesProvider =
            CoroutinesProviderImpl(mapper)


        val cashInUseCase =
            CashInUseCase(
                obveRexWalletRepoImpl, coroutinesProvider
            )

        // The second block repeats the first for the outstanding amount API, using the Second
        // interceptor classes and new preference and token provider instances.
        val context1 = appContext

        val appPreferences1 = AppPreferences(context1)

        val httpClientBuilder1: OkHttpClient.Builder
        val isDomainEnabled1 =
            appPreferences1.isApisCacheEnabled
        val cacheTime1 =
            appPreferences1.cacheTime
        val httpLoggingInterceptor1 =
            HttpLoggingInterceptor()
        httpLoggingInterceptor1.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor1.level = HttpLoggingInterceptor.Level.BODY
        val domain1 =
            ApiDomain.VELREREL_DOMAIN
        val tokenValue1 =
            AlternateBearerTokenProvider(context1)
        val secureAuth1 = false
        val tenantName1 = ""
        val authHeaderInterceptor1 =
            SecondAuthHeaderInterceptor(
                tokenValue1,
                false,
                cacheTime1,
                cachedEnabled = isDomainEnabled1,
                prefs = appPreferences1,
                secureAuth1,
                tenantName1,
                domain1
            )
        val tokenRefreshInterceptor1 =
            SecondTokenRefreshInterceptor(
                true,
                context1,
                appPreferences1,
                tokenValue1,
                isDomainEnabled = false,
                cacheTime = cacheTime1,
                cachedEnabled = isDomainEnabled1,
                secureAuth1,
                tenantName1,
                domain1
            )

        // This builder copies the cash-in client just stored and then clears its interceptors, so
        // only settings such as timeouts carry over until they are set again.
        httpClientBuilder1 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        httpClientBuilder1.interceptors().clear()
        httpClientBuilder1.networkInterceptors().clear()
        httpClientBuilder1.addInterceptor(authHeaderInterceptor1)
        httpClientBuilder1.addInterceptor(tokenRefreshInterceptor1)

        val timeout1 =
            appPreferences1.emoneyRequestTimeout

        if (AppConfig.isNotRelease) {
            httpClientBuilder1.addInterceptor(httpLoggingInterceptor1)
            httpClientBuilder1.addNetworkInterceptor(StethoInterceptor())
        }

        httpClientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
            .connectTimeout(timeout1, TimeUnit.SECONDS)

        // This overwrites the cash-in client in ApiClient.client. retrofit was built with the
        // earlier client and keeps its own reference to it.
        ApiClient.client = httpClientBuilder1.build()

        val baseUrl1 =
            "https://api.company.example/"


        val retrofit1 =
            Retrofit.Builder()
                .baseUrl(baseUrl1)
                .client(ApiClient.client)
                .apply {
                    addConverterFactory(ApiClient.jsonConverterFactory)
                }.build()

        val outStandingAmountInterface =
            retrofit1.create(
                OutStandingAmountInterface::class.java
            )
        val outStandingAmountRemoteDataSrcImpl =
            OutStandingAmountRemoteDataSrcImpl(outStandingAmountInterface)
        val outStandingAmountRepoImpl =
            OutStandingAmountRepoImpl(outStandingAmountRemoteDataSrcImpl)

        val mapper1 = ResponseMapper()

        val coroutinesProvider1 = CoroutinesProviderImpl(mapper1)

        val outStandingAmountUseCase = OutStandingAmountUseCaseImpl(outStandingAmountRepoImpl, coroutinesProvider1)

        // The third block, for country settings, differs from the first two: it uses
        // BearerTokenProvider instead of the alternate provider, sets secureAuth to true and uses
        // a fixed timeout.
        val context2 = appContext

        val appPreferences2 = AppPreferences(context2)

        val httpClientBuilder2: OkHttpClient.Builder
        val isDomainEnabled2 =
            appPreferences2.isApisCacheEnabled
        val cacheTime2 =
            appPreferences2.cacheTime
        val httpLoggingInterceptor2 =
            HttpLoggingInterceptor()
        httpLoggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val domain2 =
            ApiDomain.VELREREL_DOMAIN
        val tokenValue2 =
            BearerTokenProvider(context2)
        val secureAuth2 = true
        val tenantName2 = ""
        val authHeaderInterceptor2 =
            ThirdAuthHeaderInterceptor(
                tokenValue2,
                false,
                cacheTime2,
                cachedEnabled = isDomainEnabled2,
                prefs = appPreferences2,
                secureAuth2,
                tenantName2,
                domain2
            )
        // Built but not attached to this client.
        val tokenRefreshInterceptor2 =
            ThirdTokenRefreshInterceptor(
                false,
                context2,
                appPreferences2,
                tokenValue2,
                isDomainEnabled = false,
                cacheTime = cacheTime2,
                cachedEnabled = isDomainEnabled2,
                secureAuth2,
                tenantName2,
                domain2
            )
        // Only the auth interceptor is added here, so a 401 or 403 from the country settings API
        // reaches its data source unchanged.
        httpClientBuilder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        httpClientBuilder2.interceptors().clear()
        httpClientBuilder2.networkInterceptors().clear()
        httpClientBuilder2.addInterceptor(authHeaderInterceptor2)

        // The timeout is fixed at 30 seconds instead of read from emoneyRequestTimeout, and is
        // converted to Long for the OkHttp calls.
        val timeout2 = 30

        if (AppConfig.isNotRelease) {
            httpClientBuilder2.addInterceptor(httpLoggingInterceptor2)
            httpClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }

        httpClientBuilder2.readTimeout(timeout2.toLong(), TimeUnit.SECONDS)
            .connectTimeout(timeout2.toLong(), TimeUnit.SECONDS)

        // This is the last write to the shared client. After create returns, ApiClient.client
        // holds this country settings client, with one auth interceptor and 30 s timeouts.
        ApiClient.client = httpClientBuilder2.build()

        val baseUrl2 =
            "https://api.company.example/"


        val retrofit2 =
            Retrofit.Builder()
                .baseUrl(baseUrl2)
                .client(ApiClient.client)
                .apply {
                    addConverterFactory(
                        ApiClient.jsonConverterFactory
                    )
                }.build()

        val countrySettingsApiInterface =
            retrofit2.create(
                CountrySettingsApiInterface::class.java
            )

        val countrySettingsRemoteDataSrcImpl =
            CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)

        val appPreferences3 =
            AppPreferences(
                context2
            )

        val localDataSrcImpl = LocalDataSourceImpl(appPreferences3)

        // The countries repository combines the remote country settings source with the local
        // source over preferences, and the currency use case is built on it.
        val countriesRepositoryImpl = CountriesRepositoryImpl(countrySettingsRemoteDataSrcImpl, localDataSrcImpl)

        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepositoryImpl)

        return PaymentMethodCashInAmountViewModel(
            cashInUseCase, outStandingAmountUseCase, getAppCurrencyUseCase
        ) as T
    }
}
