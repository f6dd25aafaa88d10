/*
 * Builds an IssueReasonsViewModel by wiring two Retrofit services, each on its own OkHttp client,
 * through remote data source, repository and use case layers. The suggestions client sends
 * requests with authRequired false. The chat info client sets authRequired true, uses a cache time
 * of 0 and may attach a disk cache. Both clients start from the shared ApiClient.mClient and each
 * is written back to it. Order therefore matters: the suggestions service captures its client
 * before the second build overwrites that field.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.helpmodule.core.data.remote.freshchat.FreshchatApiInterface
import com.velrerel.helpmodule.core.data.remote.freshchat.FreshchatRemoteDataSourceImpl
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import com.velrerel.helpmodule.core.domain.freshchat.FreshchatUseCase
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import app.freshchat2.FreshchatRepositoryImpl
import app.suggestions2.SuggestionsRepositoryImpl
import help.freshchat.FreshchatUseCaseImpl
import app.coroutines2.ResponseMapper
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import suggestions.SuggestionsUseCaseImpl
import java.io.File
import java.util.concurrent.TimeUnit

class IssueReasonsViewModelFactory(
    private val context: Context
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never checked; an IssueReasonsViewModel is always returned cast to T, so a
     * request for another class fails with ClassCastException where the value is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.cacheTime
        val domain = ApiDomain.VELREREL_DOMAIN
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Overrides HEADERS set just above, so BODY is the level this logger uses.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val authToken = BearerTokenProvider(context)
        // authRequired is false, so this interceptor never appends X-DOMAIN to suggestions
        // requests, whatever the cache setting.
        val headerInterceptor = AuthHeaderInterceptor(
            authToken,
            false,
            cacheTime,
            isApisCacheEnabled,
            appPreferences,
            includeTenant = false,
            "",
            domain = domain
        )
        // Built but not added to the client
        val refreshInterceptor = TokenRefreshInterceptor(
            false,
            context,
            appPreferences,
            authToken,
            authRequired = false,
            cacheTime,
            isApisCacheEnabled,
            includeTenant = false,
            "",
            domain = domain
        )

        // newBuilder keeps the shared client's other settings, such as any cache, or a fresh
        // builder is used when no shared client exists yet.
        val clientBuilder = ApiClient.mClient?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops interceptors inherited from the shared client. The header
        // interceptor then runs first, and the logger added below sees the headers it set.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(headerInterceptor)

        // Logging and Stetho inspection are attached only when AppConfig.isNotRelease is true.
        if (AppConfig.isNotRelease) {
            clientBuilder.addInterceptor(interceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }


        // Both clients use 30-second read and connect timeouts.
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)

        // Retrofit below captures this instance, so the overwrite of ApiClient.mClient further
        // down does not change the suggestions service.
        ApiClient.mClient = clientBuilder.build()
        val suggestionsApiService = Retrofit.Builder().baseUrl("https://api.storefront.example/")
            .client(ApiClient.mClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build().create(SuggestionsApiInterface::class.java)
        val suggestionsRemoteDataSourceImpl = SuggestionsRemoteDataSourceImpl(suggestionsApiService)
        val remoteDataSourceImpl: LocalDataSourceImpl = LocalDataSourceImpl(AppPreferences(context))
        val suggestionsRemoteDataSource =
            SuggestionsRepositoryImpl(
                suggestionsRemoteDataSourceImpl,
                remoteDataSourceImpl
            )
        val suggestionsUseCase: SuggestionsUseCase =
            SuggestionsUseCaseImpl(suggestionsRemoteDataSource, CoroutinesProviderImpl(ResponseMapper()))


        val appPreferences2 = AppPreferences(context)
        val isApisCacheEnabled2 = appPreferences2.isApisCacheEnabled()
        // Chat info requests use a cache time of 0, unlike the stored preference passed to the
        // suggestions interceptor.
        val cacheTime2 = 0L
        val domain2 = ApiDomain.VELREREL_DOMAIN
        val interceptor2 = HttpLoggingInterceptor()
        interceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor2.level = HttpLoggingInterceptor.Level.BODY
        val authToken2 = BearerTokenProvider(context)
        // authRequired is true, so whenever caching is enabled every chat info request URL also
        // gets X-DOMAIN appended.
        val headerInterceptor2 = AuthHeaderDomainInterceptor(
            authToken2,
            true,
            cacheTime2,
            isApisCacheEnabled2,
            appPreferences2,
            includeTenant = false,
            "",
            domain = domain2
        )
        // Built but not added to the client
        val refreshInterceptor2 = TokenRefreshRetryInterceptor(
            false,
            context,
            appPreferences2,
            authToken2,
            authRequired = true,
            cacheTime2,
            isApisCacheEnabled2,
            includeTenant = false,
            "",
            domain = domain2
        )

        // ApiClient.mClient now holds the suggestions client, so this builder inherits its
        // timeouts and any cache before interceptors are cleared again.
        val clientBuilder2 = ApiClient.mClient?.newBuilder() ?: OkHttpClient.Builder()
        clientBuilder2.interceptors().clear()
        clientBuilder2.networkInterceptors().clear()
        clientBuilder2.addInterceptor(headerInterceptor2)

        if (isApisCacheEnabled2) {
            var size = appPreferences2.getCacheSize()
            // A stored size of 0 falls back to 50.
            if (size == 0L) {
                size = 50
            }
            // Scaled by 1024 twice: a size of 50 becomes 52,428,800.
            size = size.times(1024L).times(1024L)
            // Cache files are kept in an AppCache folder under the app's cache directory.
            val cacheDirectory = File(context.cacheDir, "AppCache")
            val cache = DiskCaches.obtain(cacheDirectory, size)
            clientBuilder2.cache(cache)
            // Network interceptors were cleared above, so this one exists only when caching is on.
            // In non-release builds it runs before Stetho.
            clientBuilder2.addNetworkInterceptor(MaxAgeCacheInterceptor(0))
        }

        if (AppConfig.isNotRelease) {
            clientBuilder2.addInterceptor(interceptor2)
            clientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }


        clientBuilder2.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder2.connectTimeout(30, TimeUnit.SECONDS)

        // From here on the shared client is the chat info client, and later readers of
        // ApiClient.mClient get it.
        ApiClient.mClient = clientBuilder2.build()
        val freshchatApiService = Retrofit.Builder().baseUrl("https://api.storefront.example/")
            .client(ApiClient.mClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build().create(FreshchatApiInterface::class.java)
        val freshchatRemoteDataSourceImpl = FreshchatRemoteDataSourceImpl(freshchatApiService)
        val freshchatLocalDataSourceImpl: LocalDataSourceImpl =
            LocalDataSourceImpl(AppPreferences(context))
        val freshchatRemoteDataSource =
            FreshchatRepositoryImpl(
                freshchatRemoteDataSourceImpl,
                freshchatLocalDataSourceImpl
            )
        val freshchatUseCase: FreshchatUseCase =
            FreshchatUseCaseImpl(freshchatRemoteDataSource, CoroutinesProviderImpl(ResponseMapper()))

        return IssueReasonsViewModel(suggestionsUseCase, freshchatUseCase) as T
    }
}
