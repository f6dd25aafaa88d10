/*
 * Builds a BaseHomeViewModel from three remote chains (settings, config and marketplace settings),
 * each with its own OkHttp client and Retrofit API. Each stage starts from the client held in
 * ApiClient.okHttpClient, strips that client's interceptors, adds its own, writes the new client
 * back into the shared slot and builds its Retrofit at once. Because the slot is shared, stage
 * order matters. Each Retrofit gets its own stage's client, and when create returns the slot holds
 * the marketplace client.
 */
package com.velrerel.talabatbase.platform.view.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.config.ConfigApiInterface
import com.velrerel.basemodule.base.core.data.remote.config.ConfigRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsApiInterface
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.settings.SettingsApiInterface
import com.velrerel.talabatbase.core.remote.settings.SettingsRemoteDataSourceImpl
import configrepo.ConfigCoordinator
import app.config2.ConfigUseCaseImpl
import app.result2.CoroutinesProviderImpl
import environment.BuildEnvironment
import data.home.HomeLocalDataSourceImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import app.settings.SettingsFetcher
import mp.settings.MPSettingsRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import retrofit.Retrofit
import app.settings2.SettingsUseCaseImpl
import settingsrepo.SettingsCoordinator

/**
 * Keeps only the Context. Every create call builds a new set of preferences, clients, APIs and use
 * cases, and the only thing that outlives the call is the client left in ApiClient.okHttpClient.
 */
class BaseHomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This instance is the one given to the use cases and local data sources. Each stage below
        // reads its cache flag and cache time from a separate AppPreferences of its own.
        val preferences = AppPreferences(context)

        // 1. Settings Use Case
        val settingsPreferences = AppPreferences(context)
        // Both values are read once here and passed by value into the interceptor, so the
        // interceptor's own cacheTime and apisCacheEnabled fields stay fixed for the life of this
        // client.
        val settingsApisCacheEnabled = settingsPreferences.isApisCacheEnabled()
        val settingsCacheTime = settingsPreferences.getCacheTime()
        // Attached only in debug builds and after the auth interceptor, so it logs requests that
        // already carry the headers that interceptor set.
        val settingsLogging = HttpLoggingInterceptor()
        settingsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        settingsLogging.level = HttpLoggingInterceptor.Level.BODY
        val settingsToken = BearerTokenProvider(context)
        // With authEnabled false, this interceptor never takes its X-DOMAIN branch; for this
        // client it only rebuilds the headers.
        val settingsAuthInterceptor = PrimaryAuthInterceptor(
            token = settingsToken,
            authEnabled = false,
            cacheTime = settingsCacheTime,
            apisCacheEnabled = settingsApisCacheEnabled,
            preferences = settingsPreferences,
            forceRefresh = false,
            tenantId = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )
        // Created but never added to the client
        PrimaryRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            preferences = settingsPreferences,
            token = settingsToken,
            authEnabled = false,
            cacheTime = settingsCacheTime,
            apisCacheEnabled = settingsApisCacheEnabled,
            forceRefresh = false,
            tenantId = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )
        // Starting from the shared client carries over its builder settings, and a blank builder
        // is used while the slot is null. Clearing both interceptor lists stops interceptors from
        // earlier stages or earlier create calls from piling up.
        val settingsClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        settingsClientBuilder.interceptors().clear()
        settingsClientBuilder.networkInterceptors().clear()
        settingsClientBuilder.addInterceptor(settingsAuthInterceptor)
        if (BuildEnvironment.isDebug()) {
            settingsClientBuilder.addInterceptor(settingsLogging)
            settingsClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are fixed at 30 seconds, whereas the marketplace stage takes
        // its timeout from preferences.
        settingsClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The client must be stored before Retrofit is built, because the Retrofit below reads it
        // from the slot and the next stage's newBuilder starts from it.
        ApiClient.okHttpClient = settingsClientBuilder.build()
        val settingsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(SettingsApiInterface::class.java)
        val settingsUseCase = SettingsUseCaseImpl(
            SettingsCoordinator(
                dataSource = SettingsRemoteDataSourceImpl(api = settingsApi),
                local = HomeLocalDataSourceImpl(preferences)
            ),
            coroutinesProvider = CoroutinesProviderImpl(responseMapper = ResponseMapper()),
            preferences = preferences
        )

        // 2. Config Use Case
        val configPreferences = AppPreferences(context)
        // Same steps as the settings stage, except that this auth interceptor gets forceRefresh =
        // true, the only stage that passes it.
        val configApisCacheEnabled = configPreferences.isApisCacheEnabled()
        val configCacheTime = configPreferences.getCacheTime()
        val configLogging = HttpLoggingInterceptor()
        configLogging.level = HttpLoggingInterceptor.Level.HEADERS
        configLogging.level = HttpLoggingInterceptor.Level.BODY
        val configToken = BearerTokenProvider(context)
        val configAuthInterceptor = SecondaryAuthInterceptor(
            token = configToken,
            authEnabled = false,
            cacheTime = configCacheTime,
            apisCacheEnabled = configApisCacheEnabled,
            preferences = configPreferences,
            forceRefresh = true,
            tenantId = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )
        // Created but never added to the client
        SecondaryRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            preferences = configPreferences,
            token = configToken,
            authEnabled = false,
            cacheTime = configCacheTime,
            apisCacheEnabled = configApisCacheEnabled,
            forceRefresh = true,
            tenantId = "",
            domain = ApiDomain.VELREREL_DOMAIN
        )
        // The slot now holds the settings client, so this builder starts from its settings,
        // including the connection pool and dispatcher that newBuilder shares. Its interceptors
        // are cleared before the config one goes in.
        val configClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        configClientBuilder.interceptors().clear()
        configClientBuilder.networkInterceptors().clear()
        configClientBuilder.addInterceptor(configAuthInterceptor)
        if (BuildEnvironment.isDebug()) {
            configClientBuilder.addInterceptor(configLogging)
            configClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        configClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.okHttpClient = configClientBuilder.build()
        val configApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(ConfigApiInterface::class.java)
        // Unlike the settings chain, the config coordinator has no local data source.
        val configUseCase = ConfigUseCaseImpl(
            configCoordinator = ConfigCoordinator(
                dataSource = ConfigRemoteDataSourceImpl(api = configApi)
            ),
            preferences = preferences,
            coroutinesProvider = CoroutinesProviderImpl(responseMapper = ResponseMapper())
        )

        // 3. Settings Fetcher
        val fetcherResponseMapper = ResponseMapper()
        // Only this stage uses AlternateBearerTokenProvider, MARKETPLACE_DOMAIN and a refresh
        // interceptor that actually ends up in its client.
        val marketplacePreferences = AppPreferences(context)
        val marketplaceApisCacheEnabled = marketplacePreferences.isApisCacheEnabled()
        val marketplaceCacheTime = marketplacePreferences.getCacheTime()
        val marketplaceLogging = HttpLoggingInterceptor()
        marketplaceLogging.level = HttpLoggingInterceptor.Level.HEADERS
        marketplaceLogging.level = HttpLoggingInterceptor.Level.BODY
        val marketplaceToken = AlternateBearerTokenProvider(context)
        val marketplaceAuthInterceptor = TertiaryAuthInterceptor(
            token = marketplaceToken,
            authEnabled = false,
            cacheTime = marketplaceCacheTime,
            apisCacheEnabled = marketplaceApisCacheEnabled,
            preferences = marketplacePreferences,
            forceRefresh = false,
            tenantId = "",
            domain = ApiDomain.MARKETPLACE_DOMAIN
        )
        // refreshOnUnauthorized is true here, so a 401 or 403 on this client leads to one token
        // refresh and one retry.
        val marketplaceRefreshInterceptor = TertiaryRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            preferences = marketplacePreferences,
            token = marketplaceToken,
            authEnabled = false,
            cacheTime = marketplaceCacheTime,
            apisCacheEnabled = marketplaceApisCacheEnabled,
            forceRefresh = false,
            tenantId = "",
            domain = ApiDomain.MARKETPLACE_DOMAIN
        )
        val marketplaceClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        marketplaceClientBuilder.interceptors().clear()
        marketplaceClientBuilder.networkInterceptors().clear()
        // The auth interceptor runs first and sets the headers, then the refresh interceptor
        // handles any 401 or 403. Its retry runs inside the auth interceptor's proceed call, so
        // the retried request gets its headers only from the refresh interceptor's own
        // buildHeaders call.
        marketplaceClientBuilder.addInterceptor(marketplaceAuthInterceptor)
        marketplaceClientBuilder.addInterceptor(marketplaceRefreshInterceptor)
        // Unlike the other stages, the timeout comes from preferences and is used for both read
        // and connect; for example, a stored value of 45 gives 45-second read and connect
        // timeouts.
        val marketplaceTimeout = marketplacePreferences.getRequestTimeout()
        if (BuildEnvironment.isDebug()) {
            marketplaceClientBuilder.addInterceptor(marketplaceLogging)
            marketplaceClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        marketplaceClientBuilder.readTimeout(marketplaceTimeout, TimeUnit.SECONDS)
            .connectTimeout(marketplaceTimeout, TimeUnit.SECONDS)
        // After this assignment, the shared slot keeps the marketplace client, with both
        // interceptors and the stored timeout, for any later reader of ApiClient.okHttpClient.
        ApiClient.okHttpClient = marketplaceClientBuilder.build()
        val marketplaceApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(MPSettingsApiInterface::class.java)
        val settingsFetcher = SettingsFetcher(
            responseMapper = fetcherResponseMapper,
            repository = MPSettingsRepositoryImpl(
                dataSource = MPSettingsRemoteDataSourceImpl(api = marketplaceApi),
                local = HomeLocalDataSourceImpl(preferences)
            )
        )

        return BaseHomeViewModel(
            settingsUseCase,
            settingsFetcher,
            configUseCase
        ) as T
    }
}
