/*
 * Builds a SuggestionsViewModel together with all its dependencies. It reads cache settings from
 * AppPreferences and derives an OkHttpClient from the shared ApiClient client with its own
 * interceptors and timeouts. A Retrofit SuggestionsApiInterface is built on that client, then the
 * remote data source, repository and use case on top. Every create call builds a new client and
 * graph. modelClass is not consulted, so the result is always a SuggestionsViewModel cast to T.
 */
package com.velrerel.homemodule.platform.view.suggestions

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.suggestions.SuggestionsUseCaseImpl
import app.result2.CoroutinesProviderImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.homemodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.homemodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import app.coroutines2.ResponseMapper
import app.home.suggestions.SuggestionsRepositoryImpl
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class SuggestionsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs  = AppPreferences(context)
        // This cache flag becomes domainQueryEnabled below. Since tenantEnabled is passed as
        // false, HeaderInterceptor adds no X-DOMAIN parameter whatever this value is.
        val isCachedAdsEnabled = prefs.isApisCacheEnabled()
        val mobileCachedTime = prefs.getCacheTime()

        var loggingInterceptor = HttpLoggingInterceptor()

        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the level is BODY, which logs headers as well as bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = BearerTokenProvider(context)

        val headerInterceptor = HeaderInterceptor(
            token = bearerTokenProvider,
            tenantEnabled = false,
            cacheTime = mobileCachedTime,
            domainQueryEnabled = isCachedAdsEnabled,
            appPreferences = prefs,
            bypassAuth = false,
            tenantId = "",
            apiDomain = apiDomain
        )

        // Built but never added to the client.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            appPreferences = prefs,
            token = bearerTokenProvider,
            tenantEnabled = false,
            cacheTime = mobileCachedTime,
            domainQueryEnabled = isCachedAdsEnabled,
            bypassAuth = false,
            tenantId = "",
            apiDomain = apiDomain
        )

        val client: OkHttpClient? = ApiClient.getClient()
        val builder = client?.newBuilder() ?: OkHttpClient.Builder()

        // Drops every interceptor the shared client had from this builder. The header interceptor
        // then runs first, followed in non-release builds by logging and Stetho.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        // Added before loggingInterceptor, so the logs show the headers it sets.
        builder.addInterceptor(headerInterceptor)

        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // Replaces the shared client's read and connect timeouts for this client only. Any other
        // settings are kept from the shared client.
        builder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        // The rebuilt client is kept local, so the shared one in ApiClient and its other
        // callers keep their own interceptors and timeouts.
        val suggestionsClient = builder.build()

        // This uses the client built just above.
        val suggestionsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(suggestionsClient)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(SuggestionsApiInterface::class.java)
        // Built from the inside out: the API interface feeds the remote data source, then the
        // repository, then the use case, which also gets CoroutinesProviderImpl(ResponseMapper()).
        @Suppress("UNCHECKED_CAST")
        return SuggestionsViewModel(
            suggestionsUseCase = SuggestionsUseCaseImpl(
                SuggestionsRepositoryImpl(
                    SuggestionsRemoteDataSourceImpl(
                        suggestionsApiInterface
                    )
                ),
                CoroutinesProviderImpl(ResponseMapper())
            )
        ) as T
    }
}
