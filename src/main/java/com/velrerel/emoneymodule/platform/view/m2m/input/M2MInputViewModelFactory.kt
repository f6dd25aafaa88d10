/*
 * Builds an M2MInputViewModel by wiring four use-case chains, each backed by its own OkHttp client
 * and Retrofit service against one base URL. Each client is derived from whatever sits in the
 * shared ApiClient.okHttpClient, stripped of inherited interceptors, and given its own header
 * interceptor; the last two also get a refresh interceptor. Each client is then stored back before
 * its Retrofit instance is built. Order matters: every service captures the client present at its
 * build time, and after create returns, ApiClient.okHttpClient holds the fourth, wallet client.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import obverex.ObveRexWalletRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MApiInterface
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MDataSrcImpl
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.cacheEnabled
import app.prefs.networkTimeout
import app.local.settings.LocalDataSourceImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.countries2.CurrentCountryProvider
import app.emoney.mapping.M2MConfigurationMapper
import app.m2m.M2MRepositoryImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.normetec.NormeTecPageMapper
import app.emoney.cashin.CashInUseCase
import m2m.M2MUseCaseImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class M2MInputViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Any modelClass is answered with an M2MInputViewModel; modelClass itself is never examined.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The same domain is passed to every header and refresh interceptor built below.
        val domain = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)
        val cacheEnabled = prefs.cacheEnabled
        val cacheTime = prefs.cacheTime
        // The level is assigned twice; the later value, BODY, is the one in force for the debug
        // logger.
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider = BearerTokenProvider(context)
        // Positional arguments mean no login headers, isSecure true and an empty extraHeader. With
        // withLoginHeaders false, the X-DOMAIN parameter is never added on this client.
        val headerInterceptor =
            TokenHeaderInterceptor(tokenProvider, false, cacheTime, cacheEnabled, prefs, true, "", domain)
        // Built but never attached: this client does not refresh the token
        TokenRefreshInterceptor(false, context, prefs, tokenProvider, false, cacheTime, cacheEnabled, true, "", domain)
        // newBuilder keeps the stored client's other settings, while the two clear calls drop
        // every inherited interceptor. This stops an earlier chain's header or refresh logic from
        // carrying into this one.
        val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added, so the debug logger added after this
        // one logs requests with the rebuilt headers.
        builder.addInterceptor(headerInterceptor)
        if (AppConfig.isDebug()) {
            builder.addInterceptor(httpLoggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The first two clients use fixed 30-second read and connect timeouts; the last two read
        // theirs from preferences.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This must happen before the Retrofit build below, because .client reads the shared field
        // at that moment.
        ApiClient.okHttpClient = builder.build()

        val countrySettingsApi = (Retrofit.Builder().baseUrl("https://api.store.example/")
            .client(ApiClient.okHttpClient).addConverterFactory(ApiClient.converterFactory)
            .build().create(CountrySettingsApiInterface::class.java) as CountrySettingsApiInterface)
        // The repository pairs this remote source with a local source over a fresh AppPreferences
        // instance.
        val countriesRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApi)
        val countriesRepository = CountriesRepositoryImpl(
            countriesRemoteDataSrc,
            LocalDataSourceImpl(AppPreferences(context))
        )
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)

        // The second chain repeats the first with DomainHeaderInterceptor, its own
        // BearerTokenProvider and fresh preferences. Its country repository serves only
        // CurrentCountryProvider.
        val prefs2 = AppPreferences(context)
        val cacheEnabled2 = prefs2.cacheEnabled
        val cacheTime2 = prefs2.cacheTime
        val httpLoggingInterceptor2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider2 = BearerTokenProvider(context)
        val headerInterceptor2 =
            DomainHeaderInterceptor(tokenProvider2, false, cacheTime2, cacheEnabled2, prefs2, true, "", domain)
        // Built but never attached: this client does not refresh the token
        SessionRefreshInterceptor(false, context, prefs2, tokenProvider2, false, cacheTime2, cacheEnabled2, true, "", domain)
        // This copies the first client, whose interceptors are cleared on the next two lines.
        val builder2 = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(headerInterceptor2)
        if (AppConfig.isDebug()) {
            builder2.addInterceptor(httpLoggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.okHttpClient = builder2.build()

        val countrySettingsApi2 = (Retrofit.Builder().baseUrl("https://api.store.example/")
            .client(ApiClient.okHttpClient).addConverterFactory(ApiClient.converterFactory)
            .build().create(CountrySettingsApiInterface::class.java) as CountrySettingsApiInterface)
        val countriesRemoteDataSrc2 = CountrySettingsRemoteDataSrcImpl(countrySettingsApi2)
        val countriesRepository2 = CountriesRepositoryImpl(
            countriesRemoteDataSrc2,
            LocalDataSourceImpl(AppPreferences(context))
        )
        val currentCountryProvider = CurrentCountryProvider(countriesRepository2)

        // The third chain switches to the alternate bearer token with isSecure false. It adds a
        // refresh interceptor with refreshOnUnauthorized true, so a 401 or 403 triggers one
        // refresh and retry.
        val prefs3 = AppPreferences(context)
        val cacheEnabled3 = prefs3.cacheEnabled
        val cacheTime3 = prefs3.cacheTime
        val httpLoggingInterceptor3 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider3 = AlternateBearerTokenProvider(context)
        val headerInterceptor3 =
            AccountHeaderInterceptor(tokenProvider3, false, cacheTime3, cacheEnabled3, prefs3, false, "", domain)
        val refreshInterceptor3 =
            ReauthInterceptor(true, context, prefs3, tokenProvider3, false, cacheTime3, cacheEnabled3, false, "", domain)
        val builder3 = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(headerInterceptor3)
        // The header interceptor runs first and hands the rebuilt request on. ReauthInterceptor
        // then proceeds with it and, on retry, rebuilds the headers itself after storing the new
        // token.
        builder3.addInterceptor(refreshInterceptor3)
        // The preference value is applied as seconds to both the read and the connect timeout.
        val timeout3 = prefs3.networkTimeout
        if (AppConfig.isDebug()) {
            builder3.addInterceptor(httpLoggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        builder3.readTimeout(timeout3, TimeUnit.SECONDS).connectTimeout(timeout3, TimeUnit.SECONDS)
        ApiClient.okHttpClient = builder3.build()

        // The M2M service is bound to the third client, which was stored just above.
        val m2mApiInterface =
            Retrofit.Builder().baseUrl("https://api.store.example/")
                .client(ApiClient.okHttpClient).addConverterFactory(ApiClient.converterFactory).build()
                .create(M2MApiInterface::class.java) as M2MApiInterface

        // The M2M stack is built in dependency order: mapper, data source over the service,
        // repository, then the use case with its page mapper and coroutine provider.
        val m2mConfigurationMapper = M2MConfigurationMapper()
        val m2mRemoteDataSrc = M2MDataSrcImpl(m2mApiInterface, m2mConfigurationMapper)
        val m2MRepository = M2MRepositoryImpl(m2mRemoteDataSrc)
        val m2mUseCase = M2MUseCaseImpl(m2MRepository, NormeTecPageMapper, CoroutinesProviderImpl(ResponseMapper()))

        // The fourth chain mirrors the third with WalletHeaderInterceptor and
        // TokenRetryInterceptor, for the wallet cash-in service.
        val prefs4 = AppPreferences(context)
        val cacheEnabled4 = prefs4.cacheEnabled
        val cacheTime4 = prefs4.cacheTime
        val httpLoggingInterceptor4 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider4 = AlternateBearerTokenProvider(context)
        val headerInterceptor4 =
            WalletHeaderInterceptor(tokenProvider4, false, cacheTime4, cacheEnabled4, prefs4, false, "", domain)
        val refreshInterceptor4 =
            TokenRetryInterceptor(true, context, prefs4, tokenProvider4, false, cacheTime4, cacheEnabled4, false, "", domain)
        val builder4 = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder4.interceptors().clear()
        builder4.networkInterceptors().clear()
        builder4.addInterceptor(headerInterceptor4)
        builder4.addInterceptor(refreshInterceptor4)
        val timeout4 = prefs4.networkTimeout
        if (AppConfig.isDebug()) {
            builder4.addInterceptor(httpLoggingInterceptor4)
            builder4.addNetworkInterceptor(StethoInterceptor())
        }
        builder4.readTimeout(timeout4, TimeUnit.SECONDS).connectTimeout(timeout4, TimeUnit.SECONDS)
        // This is the final assignment, so any later reader of ApiClient.okHttpClient gets this
        // wallet client.
        ApiClient.okHttpClient = builder4.build()

        val obveRexWalletApiInterface =
            (Retrofit.Builder().baseUrl("https://api.store.example/")
                .client(ApiClient.okHttpClient).addConverterFactory(ApiClient.converterFactory).build()
                .create(ObveRexWalletApiInterface::class.java) as ObveRexWalletApiInterface)
        val obveRexWalletRemoteDataSrc =
            ObveRexWalletRemoteDataSrcImpl(obveRexWalletApiInterface)
        val obveRexWalletRepository = ObveRexWalletRepoImpl(obveRexWalletRemoteDataSrc)
        val cashInUseCase = CashInUseCase(obveRexWalletRepository, CoroutinesProviderImpl(ResponseMapper()))

        return M2MInputViewModel(
            getAppCurrencyUseCase,
            currentCountryProvider,
            m2mUseCase,
            cashInUseCase,
        ) as T
    }
}
