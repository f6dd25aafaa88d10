/*
 * Builds SkuAlternativesViewModel by wiring three Retrofit APIs, each on its own OkHttp client,
 * with the repositories and use cases on top of them. Each section derives a builder from the
 * shared ApiClient.instance.okHttpClient and clears its interceptors. It then adds its own auth
 * header interceptor (for marketplace, a refresh one as well), builds the client and writes it
 * back to that shared field before creating its API. Each Retrofit captures the client when it is
 * built, so every section must keep the order build, assign, create. After create returns, the
 * shared field holds the country settings client.
 */
package com.velrerel.skualternatives.platform.view

import app.alternatives.AlternativeProductsRepositoryImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.gardanor.UpdateProductWithCartUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsApiInterface
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeSellersApiInterface
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.settings3.AppConfig
import app.repo.firebase.FirebaseRepositoryImpl
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.marketplace.alternatives.AlternativeProductsUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import seller.SellerMapper

class SkuAlternativesViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every call rebuilds all three clients and returns a
     * SkuAlternativesViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient.instance
        val unit = TimeUnit.SECONDS

        // Alternative products API
        val velrerelDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val useCache = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the last level assignment takes effect, so the logger prints full bodies, not just
        // headers.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(context)
        // addDomainParam is false, so no X-DOMAIN query parameter is added whatever useCache
        // holds, and requireAuth is false for this API.
        val authHeaderInterceptor =
            AuthHeaderInterceptor(token, false, cacheTime, useCache, prefs, false, "", velrerelDomain)
        // The refresh interceptor is created but not added to this client
        TokenRefreshInterceptor(false, context, prefs, token, false, cacheTime, useCache, false, "", velrerelDomain)
        // newBuilder copies the current shared client's settings, such as its cache and connection
        // pool, which is why its interceptors are cleared before this section's own are added.
        val builder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added, so the auth headers are in place before
        // the logging interceptor sees the request.
        builder.addInterceptor(authHeaderInterceptor)
        // Logging and Stetho inspection are attached only in non-release builds.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30L, unit).connectTimeout(30L, unit)
        // Overwrites the shared client; the Retrofit built next keeps this value, so later
        // sections replacing the field do not affect this API.
        apiClient.okHttpClient = builder.build()
        val alternativeProductsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.okHttpClient)
            .addConverterFactory(apiClient.converterFactory)
            .build()
            .create(AlternativeProductsApiInterface::class.java)

        // Alternative sellers API (marketplace domain)
        val marketplaceDomain = ApiDomain.MARKETPLACE_DOMAIN
        val marketplacePrefs = AppPreferences(context)
        val marketplaceUseCache = marketplacePrefs.isApisCacheEnabled
        val marketplaceCacheTime = marketplacePrefs.cacheTime
        val marketplaceLoggingInterceptor = HttpLoggingInterceptor()
        marketplaceLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        marketplaceLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val marketplaceToken = AlternateBearerTokenProvider(context)
        val marketplaceAuthHeaderInterceptor = MarketplaceAuthHeaderInterceptor(
            marketplaceToken, false, marketplaceCacheTime, marketplaceUseCache, marketplacePrefs, false, "",
            marketplaceDomain
        )
        // Refresh is turned on only here. It is added after the auth header interceptor, so it
        // sees requests that already carry the marketplace headers, and the logging interceptor
        // added after it logs each attempt, including a retry.
        val marketplaceTokenRefreshInterceptor = MarketplaceTokenRefreshInterceptor(
            true, context, marketplacePrefs, marketplaceToken, false, marketplaceCacheTime, marketplaceUseCache,
            false, "", marketplaceDomain
        )
        // Derived from the alternative products client just assigned, so the clears are what
        // remove AuthHeaderInterceptor and the earlier logging interceptor.
        val marketplaceBuilder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        marketplaceBuilder.interceptors().clear()
        marketplaceBuilder.networkInterceptors().clear()
        marketplaceBuilder.addInterceptor(marketplaceAuthHeaderInterceptor)
        marketplaceBuilder.addInterceptor(marketplaceTokenRefreshInterceptor)
        // Unlike the fixed 30 second timeouts of the other two clients, this one comes from prefs
        // and is applied in seconds.
        val marketplaceTimeout = marketplacePrefs.requestTimeout
        if (AppConfig.isNotRelease) {
            marketplaceBuilder.addInterceptor(marketplaceLoggingInterceptor)
            marketplaceBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        marketplaceBuilder.readTimeout(marketplaceTimeout, unit).connectTimeout(marketplaceTimeout, unit)
        apiClient.okHttpClient = marketplaceBuilder.build()
        val alternativeSellersApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.okHttpClient)
            .addConverterFactory(apiClient.converterFactory)
            .build()
            .create(AlternativeSellersApiInterface::class.java)

        // One remote data source serves both products and sellers, each through an API with its
        // own client.
        val remoteDataSource = AlternativeProductsRemoteDataSourceImpl(
            alternativeProductsApiInterface = alternativeProductsApi,
            alternativeSellersApiInterface = alternativeSellersApi
        )
        val localDataSource = LocalDataSourceImpl(AppPreferences(this.context))
        val repository = AlternativeProductsRepositoryImpl(remoteDataSource, localDataSource)
        val getAlternativeProductsUseCase = AlternativeProductsUseCaseImpl(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        // Receives none of the APIs built here; it works through FirebaseRepositoryImpl with its
        // own local data source.
        val updateProductWithCartUseCase = UpdateProductWithCartUseCaseImpl(
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(this.context))),
            CoroutinesProviderImpl(ResponseMapper())
        )

        // Country settings API
        val countryPrefs = AppPreferences(context)
        val countryUseCache = countryPrefs.isApisCacheEnabled
        val countryCacheTime = countryPrefs.cacheTime
        val countryLoggingInterceptor = HttpLoggingInterceptor()
        countryLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        countryLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val countryToken = BearerTokenProvider(context)
        // requireAuth is true here, yet no refresh interceptor is added to this client, so a 401
        // or 403 from country settings reaches the caller without any refresh attempt.
        val domainAuthHeaderInterceptor = DomainAuthHeaderInterceptor(
            countryToken, false, countryCacheTime, countryUseCache, countryPrefs, true, "", velrerelDomain
        )
        // The refresh interceptor is created but not added to this client
        DomainTokenRefreshInterceptor(
            false, context, countryPrefs, countryToken, false, countryCacheTime, countryUseCache, true, "",
            velrerelDomain
        )
        // Derived from the marketplace client, so the clears drop both marketplace interceptors
        // and keep the refresh logic off country settings calls.
        val countryBuilder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        countryBuilder.interceptors().clear()
        countryBuilder.networkInterceptors().clear()
        countryBuilder.addInterceptor(domainAuthHeaderInterceptor)
        if (AppConfig.isNotRelease) {
            countryBuilder.addInterceptor(countryLoggingInterceptor)
            countryBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        countryBuilder.readTimeout(30L, unit).connectTimeout(30L, unit)
        apiClient.okHttpClient = countryBuilder.build()
        val countrySettingsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.okHttpClient)
            .addConverterFactory(apiClient.converterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)

        val repo = CountriesRepositoryImpl(
            CountrySettingsRemoteDataSrcImpl(
                api = countrySettingsApi
            ), LocalDataSourceImpl(AppPreferences(this.context))
        )
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(repo)

        // The cast to T is unchecked because of erasure; if modelClass asked for another ViewModel
        // type, the failure would appear where the caller uses the result, not here.
        return SkuAlternativesViewModel(
            alternativeProductsUseCase = getAlternativeProductsUseCase,
            updateProductWithCartUseCase = updateProductWithCartUseCase,
            getAppCurrencyUseCase = getAppCurrencyUseCase
        ) as T
    }
}
