/*
 * Builds a BundleDetailsViewModel by wiring two parallel stacks, one for bundle details and one
 * for product details. Each stack runs from an OkHttp client through a Retrofit service, remote
 * and local data sources and a repository to a use case. Both stacks share the one client held by
 * the ApiClient object: each block takes ApiClient.getClient(), strips its interceptors, adds its
 * own, stores the result with setClient, and then hands that client to Retrofit. Order matters,
 * because the product block is built on top of the client the bundle block has just stored.
 */
package com.velrerel.homemodule.platform.view.bundle

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.home.bundledetails.BundleDetailsUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.MaxAgeCacheInterceptor
import app.network.TokenRefreshInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import bundledetails.BundleDetailsRepositoryImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.homemodule.core.data.remote.bundledetails.BundleDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.bundledetails.BundleDetailsRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import app.coroutines2.ResponseMapper
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import product.details.ProductDetailsUseCaseImpl
import productdetails.ProductDetailsRepositoryImpl
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

class BundleDetailsViewModelFactory(
    private val context: Context,
    ) : ViewModelProvider.Factory {

    /**
     * All the wiring runs again on every call, so each view model gets fresh use cases and the
     * shared ApiClient client is replaced twice.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient
        val domain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val isCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val headerAuthenticationToken = BearerTokenProvider(context)

        // cacheEnabled is fixed to true, while useCacheControl follows the stored preference and
        // cacheMaxAge carries the stored cache time.
        val bundleAuthHeaderInterceptor = AuthHeaderInterceptor(
            authenticationToken = headerAuthenticationToken,
            cacheEnabled = true,
            cacheMaxAge = cacheTime,
            useCacheControl = isCacheEnabled,
            sharedPrefs = appPreferences,
            skipAuthorization = false,
            moduleId = "",
            apiDomain = domain,
        )

        val refreshTokenInterceptor = TokenRefreshInterceptor(
            retryOnUnauthorized = false,
            context = context,
            sharedPrefs = appPreferences,
            authenticationToken = headerAuthenticationToken,
            cacheEnabled = true,
            cacheMaxAge = cacheTime,
            useCacheControl = isCacheEnabled,
            skipAuthorization = false,
            moduleId = "",
            apiDomain = domain
        )


        // newBuilder() copies the existing client's settings, interceptors included. The
        // interceptor lists are cleared so that interceptors from an earlier build don't run
        // twice. With no client yet, a blank builder is used instead.
        var okHttpClientBuilder = apiClient.getClient()?.newBuilder()
        if(okHttpClientBuilder == null){
            okHttpClientBuilder = OkHttpClient.Builder()
        }else{
            okHttpClientBuilder.interceptors().clear()
            okHttpClientBuilder.networkInterceptors().clear()
        }

        // This is added before the logging interceptor, so the logger sees the request after the
        // auth headers are set.
        okHttpClientBuilder.addInterceptor(bundleAuthHeaderInterceptor)

        var myCache: Cache? = null
        if (isCacheEnabled) {
            val cacheSize = appPreferences.getCacheSize()
            // The size preference is in megabytes, and 0 falls back to 50. For example, 0 gives 50
            // * 1024 * 1024 = 52,428,800 bytes and 20 gives 20,971,520.
            val cacheSizeBytes = (if (cacheSize == 0L) 50L else cacheSize) * 1024L * 1024L
            myCache = DiskCaches.obtain(File(context.cacheDir, "Storeco"), cacheSizeBytes)

            okHttpClientBuilder.cache(myCache)
            // As a network interceptor, it sees responses from the network before the cache stores
            // them. It is only added when a cache exists.
            okHttpClientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
        }

        //if the is not released version so we need the debugging to get more info
        if (AppConfig.isNotRelease()) {
            // Stetho is a network interceptor, so it sees traffic on the wire. The logger, as an
            // application interceptor, runs after the auth interceptor.
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // The Retrofit builder below reads this stored client back through getClient().
        apiClient.setClient(okHttpClientBuilder.build())

        val retrofit =
            Retrofit.Builder().baseUrl("https://api.storeco.example/").client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory()).build()
            .create(BundleDetailsApiInterface::class.java)

        val remoteDataSource = BundleDetailsRemoteDataSourceImpl(retrofit)

        val localDataSource = HomeLocalDataSourceImpl(AppPreferences(context))
        val repository = BundleDetailsRepositoryImpl(remoteDataSource, localDataSource)

        val useCase = BundleDetailsUseCaseImpl(repository , CoroutinesProviderImpl(ResponseMapper()))

        // The product-details stack repeats the same setup, with freshly read preferences, a new
        // token provider and a new logger.
        val appPreferences1 = AppPreferences(context)
        val isCacheEnabled1 = appPreferences1.isApisCacheEnabled()
        val cacheTime1 = appPreferences1.getCacheTime()

        val loggingInterceptor1 = HttpLoggingInterceptor()
        loggingInterceptor1.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor1.level = HttpLoggingInterceptor.Level.BODY

        val headerAuthenticationToken1 = BearerTokenProvider(context)

        val authHeaderInterceptor = AuthHeaderInterceptor(
            authenticationToken = headerAuthenticationToken1,
            cacheEnabled = true,
            cacheMaxAge = cacheTime1,
            useCacheControl = isCacheEnabled1,
            sharedPrefs = appPreferences1,
            skipAuthorization = false,
            moduleId = "",
            apiDomain = domain,
        )

        val refreshTokenInterceptor1 = TokenRefreshInterceptor(
            retryOnUnauthorized = false,
            context = context,
            sharedPrefs = appPreferences1,
            authenticationToken = headerAuthenticationToken1,
            cacheEnabled = true,
            cacheMaxAge = cacheTime1,
            useCacheControl = isCacheEnabled1,
            skipAuthorization = false,
            moduleId = "",
            apiDomain = domain
        )


        // getClient() now returns the bundle client stored above. Clearing its lists keeps the
        // bundle auth and logging interceptors from running again here, while settings such as
        // cache and timeouts carry over.
        var okHttpClientBuilder1 = apiClient.getClient()?.newBuilder()
        if(okHttpClientBuilder1 == null){
            okHttpClientBuilder1 = OkHttpClient.Builder()
        }else{
            okHttpClientBuilder1.interceptors().clear()
            okHttpClientBuilder1.networkInterceptors().clear()
        }

        okHttpClientBuilder1.addInterceptor(authHeaderInterceptor)

        val myCache1: Cache
        if (isCacheEnabled1) {
            val cacheSize1 = appPreferences1.getCacheSize()
            val cacheSizeBytes1 = (if (cacheSize1 == 0L) 50L else cacheSize1) * 1024L * 1024L
            val cacheDirectory = File(context.cacheDir, "Storeco")
            // This reuses the first block's Cache when one was made, so both clients go through
            // the same Cache object on the same directory.
            myCache1 = myCache ?: DiskCaches.obtain(cacheDirectory, cacheSizeBytes1)

            okHttpClientBuilder1.cache(myCache1)
            okHttpClientBuilder1.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime1))
        }

        //if the is not released version so we need the debugging to get more info
        if (AppConfig.isNotRelease()) {
            okHttpClientBuilder1.addInterceptor(loggingInterceptor1)
            okHttpClientBuilder1.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClientBuilder1.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // This client replaces the bundle one inside ApiClient. The bundle Retrofit service keeps
        // the client it was built with.
        apiClient.setClient(okHttpClientBuilder1.build())

        val retrofit1 =
            Retrofit.Builder().baseUrl("https://api.storeco.example/").client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory()).build()
            .create(ProductDetailsApiInterface::class.java)

        val remoteDataSource1 = ProductDetailsRemoteDataSourceImpl(retrofit1)

        val localDataSource1 = HomeLocalDataSourceImpl(AppPreferences(context))
        val repository1 = ProductDetailsRepositoryImpl(
            remoteDataSource = remoteDataSource1,
            localDataSource = localDataSource1
        )
        val useCase1 = ProductDetailsUseCaseImpl(
            repository1, CoroutinesProviderImpl(
                ResponseMapper()
            )
        )

        // The bundle use case is the first constructor argument and the product use case the
        // second.
        return BundleDetailsViewModel(useCase , useCase1) as T
    }
}
