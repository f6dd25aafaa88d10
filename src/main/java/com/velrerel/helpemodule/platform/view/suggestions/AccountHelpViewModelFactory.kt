/*
 * Builds the account help view model by wiring its whole dependency chain by hand: an OkHttp
 * client, a Retrofit service on it, remote and local data sources, a repository and a use case.
 * The client takes its settings from the shared ApiClient client, but its interceptors are
 * replaced with an AuthHeaderInterceptor and, outside release builds, logging and a debugging
 * network interceptor. Every create call builds a new chain, so each view model gets its own
 * client. Callers must ask for AccountHelpViewModel, because modelClass is never consulted.
 */
package com.velrerel.helpemodule.platform.view.suggestions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import com.velrerel.helpmodule.platform.view.account.AccountHelpViewModel
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.suggestions2.SuggestionsRepositoryImpl
import retrofit2.Retrofit
import app.result2.CoroutinesProviderImpl
import suggestions.SuggestionsUseCaseImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AccountHelpViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ApiClient.instance supplies both the base client and the JSON converter factory used for
        // the Retrofit service.
        val apiClient = ApiClient.instance
        val domain = ApiDomain.VELREREL_DOMAIN
        val sharedPrefs = AppPreferences(appContext)
        // Both cache settings are read once here, so later preference changes do not reach this
        // client.
        val isCacheEnabled = sharedPrefs.isApisCacheEnabled
        val cacheDuration = sharedPrefs.cacheTime

        val headerToken = BearerTokenProvider(appContext)
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // authRequired is passed as false, so AuthHeaderInterceptor never adds its X-DOMAIN query
        // parameter on this client.
        val interceptor = AuthHeaderInterceptor(
            headerToken,
            false,
            cacheDuration,
            isCacheEnabled,
            sharedPrefs,
            false,
            "",
            domain,
        )
        // Created but not added to the client
        val tokenInterceptor = TokenRefreshInterceptor(
            false,
            appContext,
            sharedPrefs,
            headerToken,
            false,
            cacheDuration,
            isCacheEnabled,
            false,
            "",
            domain,
        )
        val builder: OkHttpClient.Builder
        // When the shared client is null, a default builder is used and nothing is carried over.
        val client: OkHttpClient? = apiClient.client

        // Starts from the shared client so its other settings carry over. Both interceptor lists
        // are then cleared so the shared client's interceptors are not kept alongside these.
        builder = client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(interceptor)

        // Request and response bodies are logged, and traffic is passed to the debugging
        // interceptor, only in non-release builds.
        if (AppConfig.instance.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts of 30 seconds replace whatever the shared client had set.
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(
            30,
            TimeUnit.SECONDS,
        )
        // This client is used only by this view model; the shared client on ApiClient.instance
        // is left as it is for every other caller.
        val suggestionsClient = builder.build()

        val sai = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(suggestionsClient)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(SuggestionsApiInterface::class.java)
        val remoteData = SuggestionsRemoteDataSourceImpl(sai)

        // A second AppPreferences instance is made on the same context for the local data source.
        val localDataSource = LocalDataSourceImpl(AppPreferences(appContext))

        val helpDataSource = SuggestionsRepositoryImpl(
            remoteDataSource = remoteData,
            localDataSource = localDataSource,
        )

        val mapper = ResponseMapper()

        val beneficiariesUseCase = SuggestionsUseCaseImpl(
            helpDataSource,
            CoroutinesProviderImpl(mapper),
        )
        // The cast is unchecked, so a request for any other view model class fails where the
        // result is used, not here.
        @Suppress("UNCHECKED_CAST")
        return AccountHelpViewModel(beneficiariesUseCase) as T
    }
}
