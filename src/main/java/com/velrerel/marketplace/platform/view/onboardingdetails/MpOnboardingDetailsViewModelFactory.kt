/*
 * Builds the onboarding details ViewModel together with the network stack behind it. It reads
 * cache and timeout settings from AppPreferences. It then builds an OkHttp client from the shared
 * ApiClient client's builder, carrying only the header interceptor, the token refresh interceptor
 * and, outside release builds, logging and Stetho, and stores that client back into ApiClient. A
 * Retrofit service on that client feeds MpOnboardingDetailsApiWrapper. Together with a
 * preferences-backed local source, that wrapper forms the repository that RepoLoader wraps for the
 * ViewModel.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.marketplace.platform.view.core.data.remote.onboardingdetails.MpOnboardingDetailsApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.onboardingdetails.MpOnboardingDetailsApiWrapper
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import data.source.OnboardingDetailsRepositoryImpl
import retrofit2.Retrofit
import app.sync.RepoLoader
import java.util.concurrent.TimeUnit

class MpOnboardingDetailsViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val responseMapper = ResponseMapper()
        val domain = ApiDomain.MARKETPLACE_DOMAIN

        val preferences = AppPreferences(context)
        // _cacheEnabled feeds the addDomainHeader flag of both interceptors and _cacheTime their
        // cacheTime, so both build headers from the same settings.
        val _cacheEnabled = preferences.isApisCacheEnabled()
        val _cacheTime: Long = preferences.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = AlternateBearerTokenProvider(context)

        val augmentationParentInterceptor = AuthHeaderInterceptor(
            token = bearerTokenProvider,
            addAuthHeader = false,
            cacheTime = _cacheTime,
            addDomainHeader = _cacheEnabled,
            preferences = preferences,
            tenantScoped = false,
            tenantId = "",
            domain = domain
        )

        // Added after the header interceptor. OkHttp runs application interceptors in the order
        // they are added, so this one receives the request already carrying the built headers. Its
        // retry reaches only interceptors added later, which is why it rebuilds the headers itself
        // with the same settings.
        val authenticationInterceptor = TokenRefreshInterceptor(
            retryOnAuth = true,
            context = context,
            preferences = preferences,
            token = bearerTokenProvider,
            addAuthHeader = false,
            cacheTime = _cacheTime,
            addDomainHeader = _cacheEnabled,
            tenantScoped = false,
            tenantId = "",
            domain = domain
        )

        // Starting from the shared client's builder keeps that client's other settings. Clearing
        // both interceptor lists stops interceptors already on it from running alongside the ones
        // added here.
        val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(augmentationParentInterceptor)
        builder.addInterceptor(authenticationInterceptor)

        // The value is used in seconds for both read and connect timeouts; for example, 30 gives
        // 30 seconds for each.
        val timeOut = preferences.getEmoneyRequestTimeout()

        // Logging at BODY level and Stetho are attached only to non-release builds; the logging
        // interceptor goes after the auth interceptors, so it sees the final request.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeOut, TimeUnit.SECONDS)
        builder.connectTimeout(timeOut, TimeUnit.SECONDS)

        val client = builder.build()

        // Replaces the process-wide client each time create runs. The Retrofit instance below is
        // given ApiClient.getClient() after this call.
        ApiClient.setClient(client)

        // The unchecked cast returns this ViewModel whatever modelClass is requested, so the
        // factory suits only MpOnboardingDetailsViewModel.
        return MpOnboardingDetailsViewModel(
            RepoLoader(
                dispatcher = responseMapper,
                repo = OnboardingDetailsRepositoryImpl(
                    MpOnboardingDetailsApiWrapper(
                        Retrofit.Builder().baseUrl("https://api.marketplace.example/")
                            .client(ApiClient.getClient())
                            .addConverterFactory(ApiClient.getJsonConverterFactory())
                            .build().create(
                                MpOnboardingDetailsApiInterface::class.java
                            )
                    ),
                    LocalDataSourceImpl(AppPreferences(context))
                )
            )
        ) as T
    }
}
