/*
 * Wires the SelmeZoViewModel dependency chain by hand on every create call. It reads cache
 * settings from AppPreferences and rebuilds the shared ApiClient's OkHttp client with the header
 * interceptor and timeouts, plus logging and Stetho outside release builds. It stores that client
 * back in ApiClient and wraps it in Retrofit. The API interface then passes through the remote
 * data source, repository, coroutine provider and use case into the ViewModel.
 */
package com.velrerel.cartandcheckout.platform.view.selmezo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.selmezo.SelmeZoUseCaseImpl
import app.belraren.SelmeZoRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.cartandcheckout.core.data.remote.selmezo.SelmeZoApiInterface
import com.velrerel.cartandcheckout.core.data.remote.selmezo.SelmeZoRemoteDataSourceImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * ViewModel Factory
 * Provides all dependencies to the ViewModel using Simple DI approach
 */
class SelmeZoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: any requested class receives an SelmeZoViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ==================== Network Wiring ====================

        // 1. Shared API client and preferences
        val apiClient = ApiClient
        val appPreferences = AppPreferences(context)
        // These values are read once and fixed inside the interceptors, so a later preference
        // change reaches requests only when create runs again.
        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()

        // 2. HTTP Client Configuration
        val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // This later assignment is the one that takes effect, so bodies are logged along with
        // headers.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // Use BearerTokenProvider and ApiDomain.VELREREL_DOMAIN
        val bearerTokenProvider = BearerTokenProvider(context)
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        // authenticated is passed as false, so this interceptor never adds the X-DOMAIN parameter,
        // whatever apisCacheEnabled holds.
        val authHeaderInterceptor: AuthHeaderInterceptor = AuthHeaderInterceptor(
            bearerTokenProvider, false, cacheTime,
            apisCacheEnabled, appPreferences, false, "", apiDomain
        )
        val refreshTokenInterceptor: TokenRefreshInterceptor = TokenRefreshInterceptor(
            false, context, appPreferences, bearerTokenProvider, false, cacheTime,
            apisCacheEnabled, false, "", apiDomain
        )

        // 3. Build OkHttp Client with interceptors
        var httpClient: OkHttpClient? = apiClient.getClient()
        // The shared client's builder is reused when ApiClient already holds a client; otherwise a
        // fresh builder is used.
        val okHttpClientBuilder = if ((httpClient != null)) httpClient.newBuilder()
            else OkHttpClient.Builder()
        // Clearing both lists drops interceptors the shared client already carried, including ones
        // an earlier create call added, so they do not stack up.
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()
        okHttpClientBuilder.addInterceptor(authHeaderInterceptor)

        // The header interceptor is added first, so the logging interceptor sees the rewritten
        // request.
        if (AppConfig.isNotRelease()) {
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)

        httpClient = okHttpClientBuilder.build()
        // Retrofit below reads the client back through getClient, so it must be stored before
        // Retrofit is built.
        apiClient.setClient(httpClient)

        // 4. Build Retrofit
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()

        // 5. Create the API interface
        val apiInterface = retrofit.create(SelmeZoApiInterface::class.java)

        // Create Data Layer Components
        val remoteDataSource = SelmeZoRemoteDataSourceImpl(apiInterface)
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        val repository = SelmeZoRepositoryImpl(remoteDataSource,localDataSource)

        // Create Domain Layer
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val useCase = SelmeZoUseCaseImpl(repository, coroutinesProvider)

        return SelmeZoViewModel(useCase) as T
    }
}
