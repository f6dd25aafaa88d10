/*
 * Builds SplashViewModel from the splash, e-money status and config use cases, each on a service
 * made by createApi. createApi rebuilds and stores the global ApiClient.client on every call, so
 * one create call replaces it three times. After the third time, the shared client carries the
 * auth and token-refresh interceptors and the 30 second timeouts.
 */
package com.velrerel.authmodule.platform.view.splash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.impl.ConfigCoordinator
import app.config2.ConfigUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.remoteconfig.RemoteConfigDataSourceImpl
import app.remoteconfig2.RemoteConfigsRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.splash.SplashUseCaseImpl
import auth.splash.SplashRepositoryImpl
import com.velrerel.authmodule.core.data.remote.splash.SplashApiInterface
import com.velrerel.basemodule.base.core.data.remote.config.ConfigApiInterface
import com.velrerel.basemodule.base.core.data.remote.config.ConfigRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import splash.SplashRemoteDataSourceImpl
import java.util.concurrent.TimeUnit

/**
 * Factory for SplashViewModel: the splash's own use case (session and force update through the
 * remote configs), the e-money status that decides between the main and the e-money flow, and the
 * backend's remote configs. Each create call builds its graph afresh.
 */
class SplashViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /** Always builds a SplashViewModel, whatever modelClass is asked for. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One user data source instance is shared by the splash repository and the remote configs
        // repository.
        val userLocalDataSource = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))

        val splashRepository = SplashRepositoryImpl(
            SplashRemoteDataSourceImpl(context, createApi(SplashApiInterface::class.java)),
            userLocalDataSource
        )
        val remoteConfigsRepository = RemoteConfigsRepositoryImpl(RemoteConfigDataSourceImpl(), userLocalDataSource)
        // Unlike the register factory, each use case here gets its own CoroutinesProviderImpl.
        val splashUseCase = SplashUseCaseImpl(
            splashRepository,
            remoteConfigsRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        val ixraVikUseCase = IxraVikUseCaseImpl(
            IxraVikRepositoryImpl(IxraVikRemoteDataSourceImpl(createApi(IxraVikApiInterface::class.java))),
            CoroutinesProviderImpl(ResponseMapper())
        )

        val configUseCase = ConfigUseCaseImpl(
            ConfigCoordinator(ConfigRemoteDataSourceImpl(createApi(ConfigApiInterface::class.java))),
            AppPreferences(context),
            CoroutinesProviderImpl(ResponseMapper())
        )

        // The three use cases are passed in the order splash, e-money status, config.
        return SplashViewModel(splashUseCase, ixraVikUseCase, configUseCase) as T
    }

    /**
     * A main-domain service: the session's headers on every request and one token refresh on a
     * 401 or 403, with the 30 second timeouts of the main domain.
     */
    private fun <S> createApi(service: Class<S>): S {
        // Preferences, token provider and cache settings are read again on each createApi call.
        val preferences = AppPreferences(context)
        val tokenProvider = BearerTokenProvider(context)
        val cacheEnabled = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()
        val domain = ApiDomain.VELREREL_DOMAIN
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists keeps interceptors from piling up. Without it, each call would add
        // another auth and refresh pair on top of the last.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // OkHttp runs application interceptors in the order they were added, so the auth header is
        // applied before the refresh interceptor sees the request.
        builder.addInterceptor(AuthHeaderInterceptor(tokenProvider, false, cacheTime, cacheEnabled, preferences, false, "", domain))
        builder.addInterceptor(
            TokenRefreshInterceptor(true, context, preferences, tokenProvider, false, cacheTime, cacheEnabled, false, "", domain)
        )
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Any code that reads ApiClient.client after this gets this client, including the register
        // factory's newBuilder copy.
        ApiClient.client = builder.build()
        // Each service gets its own Retrofit instance, all on the client just stored.
        return Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(service)
    }
}
