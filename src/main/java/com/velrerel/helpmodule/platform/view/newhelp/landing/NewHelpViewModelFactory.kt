/*
 * Assembles NewHelpViewModel from three stacks built the same way: Suggestions, Freshchat and
 * Contact Us. Each stack is an OkHttp client with its own auth-header interceptor, a Retrofit
 * service, remote and local data sources, a repository and a use case. The clients are chained
 * through the shared ApiClient.client. Each section starts from the client the previous one stored
 * and writes its own back, so when create returns the Contact Us client is the one left there.
 * Each Retrofit instance captures the client current at its build, so every service keeps its own
 * interceptors.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import app.network.DiskCaches
import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsApiInterface
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsRemoteDataSourceImpl
import com.velrerel.helpmodule.core.data.remote.freshchat.FreshchatApiInterface
import com.velrerel.helpmodule.core.data.remote.freshchat.FreshchatRemoteDataSourceImpl
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import app.settings3.AppConfig
import app.contactus2.ContactUsUseCaseImpl
import contactus.data.ContactUsRepositoryImpl
import app.result2.CoroutinesProviderImpl
import help.freshchat.FreshchatUseCaseImpl
import app.freshchat2.FreshchatRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import suggestions.SuggestionsUseCaseImpl
import app.suggestions2.SuggestionsRepositoryImpl
import java.io.File
import java.util.concurrent.TimeUnit

class NewHelpViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked; every call builds a new NewHelpViewModel and casts it to T, so
     * a caller asking for another class fails only where it uses the result as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Suggestions
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context = context)
        // The cache flag and cacheTime are read once per create call, so a preference change
        // applies only from the next call.
        val isCacheApisApplied = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val suggestionToken = BearerTokenProvider(context)
        // Suggestions use isDomainRequest false, so this interceptor never adds the X-DOMAIN query
        // parameter.
        val authInterceptor3 = AuthHeaderInterceptor(
            suggestionToken,
            false,
            cacheTime,
            isCacheApisApplied,
            appPreferences,
            false,
            "",
            apiDomain
        )
        // Built but never attached to the client
        val refreshTokenInterceptor3 = SuggestionsRefreshTokenInterceptor(
            false,
            context,
            appPreferences,
            suggestionToken,
            false,
            cacheTime,
            isCacheApisApplied,
            false,
            "",
            apiDomain
        )

        // Starts from whatever ApiClient.client holds, including any cache and timeouts from an
        // earlier build, or from a fresh builder when it is null.
        val client3 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the interceptor lists, so they are cleared to keep the previous
        // section's auth, logging and Stetho interceptors from stacking up.
        client3.interceptors().clear()
        client3.networkInterceptors().clear()
        client3.addInterceptor(authInterceptor3)

        // The logger is an application interceptor added after the auth one, so it sees the
        // rewritten headers.
        if (AppConfig.isNotRelease) {
            client3.addInterceptor(logging)
            client3.addNetworkInterceptor(StethoInterceptor())
        }

        // Set again in every section, so each client ends with 30-second read and connect timeouts
        // whatever it inherited.
        client3.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        // Stored globally before Retrofit is built; the Freshchat section below starts from this
        // client.
        ApiClient.client = client3.build()

        val retrofit3 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val suggestionsApiService = retrofit3.create(SuggestionsApiInterface::class.java)
        val suggestionsRemoteDataSource =
            SuggestionsRemoteDataSourceImpl(
                suggestionsApiService
            )
        val suggestionsLocalDataSource = LocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        val suggestionsRemoteDataSource2 = SuggestionsRepositoryImpl(
            suggestionsRemoteDataSource,
            suggestionsLocalDataSource
        )

        val coroutinesProvider3 = CoroutinesProviderImpl(
            ResponseMapper()
        )
        val suggestionsUseCaseImpl = SuggestionsUseCaseImpl(
            suggestionsRemoteDataSource2,
            coroutinesProvider3
        )


        // Freshchat
        val appPrefsForFreshchat = AppPreferences(context = context)
        val isCacheApisAppliedForFreshchat = appPrefsForFreshchat.isApisCacheEnabled()
        // Freshchat uses a fixed cache time of 0 instead of the stored preference, and the same 0
        // goes to MaxAgeCacheInterceptor below.
        val cacheTimeForFreshchat = 0L

        val loggingForFreshchat = HttpLoggingInterceptor()
        loggingForFreshchat.level = HttpLoggingInterceptor.Level.HEADERS
        loggingForFreshchat.level = HttpLoggingInterceptor.Level.BODY
        val tokenForFreshchat = BearerTokenProvider(context)
        // isDomainRequest is true here, so when the cache flag is on each Freshchat URL gains the
        // X-DOMAIN query parameter.
        val authInterceptor2 = FreshchatAuthHeaderInterceptor(
            tokenForFreshchat,
            true,
            cacheTimeForFreshchat,
            isCacheApisAppliedForFreshchat,
            appPrefsForFreshchat,
            false,
            "",
            apiDomain
        )
        // Built but never attached to the client
        val refreshTokenInterceptor2 = FreshchatRefreshTokenInterceptor(
            false,
            context,
            appPrefsForFreshchat,
            tokenForFreshchat,
            true,
            cacheTimeForFreshchat,
            isCacheApisAppliedForFreshchat,
            false,
            "",
            apiDomain
        )

        val client2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        client2.interceptors().clear()
        client2.networkInterceptors().clear()
        client2.addInterceptor(authInterceptor2)

        if (isCacheApisAppliedForFreshchat) {
            val storedCacheSize = appPrefsForFreshchat.getCacheSize()
            // The stored size is multiplied by 1024 * 1024: a stored 0 falls back to 50, giving
            // 52,428,800; a stored 10 gives 10,485,760.
            val cacheSize = if (storedCacheSize == 0L) 50L else storedCacheSize
            // One Cache instance per process is shared by every client built here.
            client2.cache(DiskCaches.obtain(File(context.cacheDir, "AppCache"), cacheSize * 1024 * 1024))

            // Only the Freshchat section adds a cache and this network interceptor, and only when
            // the cache flag is on.
            client2.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTimeForFreshchat))
        }
        if (AppConfig.isNotRelease) {
            client2.addInterceptor(loggingForFreshchat)
            client2.addNetworkInterceptor(StethoInterceptor())
        }

        client2.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        // Replaces the Suggestions client as the shared base for the Contact Us section.
        ApiClient.client = client2.build()

        val retrofit2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val freshchatApiService = retrofit2.create(FreshchatApiInterface::class.java)
        val freshchatRemoteDataSource = FreshchatRemoteDataSourceImpl(freshchatApiService)
        val freshchatLocalDataSource = LocalDataSourceImpl(
            AppPreferences(context)
        )
        val freshchatRemoteDataSource2 =
            FreshchatRepositoryImpl(freshchatRemoteDataSource, freshchatLocalDataSource)

        val coroutinesProvider2 = CoroutinesProviderImpl(
            ResponseMapper()
        )
        val freshchatUseCaseImpl =  FreshchatUseCaseImpl(
            freshchatRemoteDataSource2,
            coroutinesProvider2
        )

        // Contact Us
        val appPrefs = AppPreferences(context = context)
        val isCacheApisApplied2 = appPrefs.isApisCacheEnabled()
        val cacheTime2 = appPrefs.cacheTime
        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY
        val token2 = BearerTokenProvider(context)
        // Contact Us mirrors Suggestions: cacheTime comes from prefs and isDomainRequest is false.
        val authInterceptor = ContactUsAuthHeaderInterceptor(
            token2,
            false,
            cacheTime2,
            isCacheApisApplied2,
            appPrefs,
            false,
            "",
            apiDomain
        )
        // Built but never attached to the client
        val refreshTokenInterceptor = ContactUsRefreshTokenInterceptor(
            false,
            context,
            appPrefs,
            token2,
            false,
            cacheTime2,
            isCacheApisApplied2,
            false,
            "",
            apiDomain
        )

        // Built on the Freshchat client. Only the interceptor lists are reset, so a cache set
        // above carries over through newBuilder.
        val client = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        client.interceptors().clear()
        client.networkInterceptors().clear()
        client.addInterceptor(authInterceptor)

        if (AppConfig.isNotRelease) {
            client.addInterceptor(logging2)
            client.addNetworkInterceptor(StethoInterceptor())
        }

        client.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        // This client stays in ApiClient.client after create returns, and the next create call
        // starts from it.
        ApiClient.client = client.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val contactUsApiService = retrofit.create(ContactUsApiInterface::class.java)
        val contactUsRemoteDataSource = ContactUsRemoteDataSourceImpl(contactUsApiService)
        val contactUsLocalDataSource = LocalDataSourceImpl(AppPreferences(context))
        val contactUsRemoteDataSource2 =
            ContactUsRepositoryImpl(contactUsRemoteDataSource, contactUsLocalDataSource)

        val coroutinesProvider = CoroutinesProviderImpl(
            ResponseMapper()
        )
        val contactUsUseCaseImpl = ContactUsUseCaseImpl(
            contactUsRemoteDataSource2,
            coroutinesProvider
        )

        // The three use cases are passed in this order, and the Retrofit services behind them keep
        // the clients they were built with.
        return NewHelpViewModel(
            suggestionsUseCaseImpl,
            freshchatUseCaseImpl,
            contactUsUseCaseImpl
        ) as T
    }
}
