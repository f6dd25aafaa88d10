/*
 * Builds a ProductDetailsViewModel by wiring three network stacks in turn: one for similar
 * products, one for product details and one for GarreTro. Each stack gets its own AppPreferences,
 * BearerTokenProvider, auth interceptor, OkHttpClient and Retrofit service, followed by a remote
 * data source, repository and use case. Each client builder starts from the shared
 * ApiClient.client, clears the copied interceptors, is configured and is written back to
 * ApiClient.client, so the order of the three blocks decides what each builder inherits. All three
 * clients that enable caching use one lazily opened disk cache.
 */
package com.velrerel.homemodule.platform.view.productdetails

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import productdetails.ProductDetailsRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.DiskCaches
import app.network.MaxAgeCacheInterceptor
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import seller.SellerMapper
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import app.similarproducts.SimilarProductsRepositoryImpl
import garretro.GarreTroRepositoryImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.similarproducts.SimilarProductsApiInterface
import com.velrerel.homemodule.core.data.remote.similarproducts.SimilarProductsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import product.details.ProductDetailsUseCaseImpl
import garretro.GarreTroUseCaseImpl
import home.similarproducts.SimilarProductsUseCaseImpl
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class ProductDetailsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Every call builds a complete new graph of clients and use cases. modelClass is not
     * consulted; a ProductDetailsViewModel is returned through an unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cache switch and cache time are read once here and passed into the interceptors
        // below as plain values, so a later preference change only takes effect on the next create
        // call.
        val homePreferences = AppPreferences(context)
        val homeApisCacheEnabled = homePreferences.isApisCacheEnabled
        val homeCacheTime = homePreferences.cacheTime
        // by lazy defers opening the cache until a client actually enables caching, and every such
        // client then reuses this same instance and directory. The preference is treated as
        // megabytes: 0 falls back to 50, giving 50 * 1024 * 1024 = 52,428,800 bytes, while 20
        // gives 20,971,520 bytes.
        val storefrontCache by lazy {
            val cacheSize = homePreferences.getCacheSize()
            DiskCaches.obtain(File(context.cacheDir, "Storefront"), (if (cacheSize == 0L) 50L else cacheSize) * 1024 * 1024)
        }
        val homeLoggingInterceptor = HttpLoggingInterceptor()
        homeLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // This second assignment overrides the first, so the level ends up as BODY, which logs
        // headers and bodies. The interceptor is only attached outside release builds.
        homeLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val homeToken = BearerTokenProvider(context)
        // The domain header is on and tenant use is off; the cache values read above are fixed
        // into this interceptor.
        val homeAuthInterceptor = AuthHeaderInterceptor(
            homeToken, true, homeCacheTime, homeApisCacheEnabled, homePreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // Built but never added: token refresh is off for this client
        TokenRefreshInterceptor(
            false, context, homePreferences, homeToken, true, homeCacheTime, homeApisCacheEnabled, false, "",
            ApiDomain.VELREREL_DOMAIN
        )
        // newBuilder copies the existing client's settings, including both interceptor lists.
        // Clearing those lists stops interceptors from the previous client, or from an earlier
        // create call, from piling up ahead of the ones added here.
        val homeClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        homeClientBuilder.interceptors().clear()
        homeClientBuilder.networkInterceptors().clear()
        // This is added before the logging interceptor, so in non-release builds the logged
        // request already carries the rebuilt headers and any X-DOMAIN parameter.
        homeClientBuilder.addInterceptor(homeAuthInterceptor)
        // As a network interceptor, MaxAgeCacheInterceptor runs only for requests that actually
        // reach the network, not for responses served from the cache.
        if (homeApisCacheEnabled) {
            val cacheSize = homePreferences.getCacheSize()
            homeClientBuilder.cache(
                storefrontCache
            )
            homeClientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(homeCacheTime))
        }
        if (AppConfig.isNotRelease) {
            homeClientBuilder.addInterceptor(homeLoggingInterceptor)
            // Stetho sits among the network interceptors, so it sees requests as sent after the
            // cache lookup.
            homeClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        homeClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The new client is written back to the shared ApiClient.client. The next stack's builder
        // starts from it, and once create returns, ApiClient.client holds the last client built.
        ApiClient.client = homeClientBuilder.build()
        // Retrofit keeps the client instance passed here, so later reassignments of
        // ApiClient.client do not change which client this service uses. Retrofit requires the
        // base URL to end with a slash.
        val homeApiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(SimilarProductsApiInterface::class.java)
        val homeRemoteDataSource = SimilarProductsRemoteDataSourceImpl(homeApiService)
        val homeLocalDataSource = HomeLocalDataSourceImpl(AppPreferences(context))
        val homeRepository = SimilarProductsRepositoryImpl(homeRemoteDataSource, homeLocalDataSource)
        // Besides its repository, this use case also gets a FirebaseRepositoryImpl, built on a
        // SellerMapper and its own LocalDataSourceImpl.
        val similarProductsUseCase = SimilarProductsUseCaseImpl(
            homeRepository,
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context))),
            CoroutinesProviderImpl(ResponseMapper())
        )


        // The second stack follows the same steps with AuthHeaderDomainInterceptor and the product
        // details API. Its builder starts from the similar-products client that was just assigned.
        val storePreferences = AppPreferences(context)
        val storeApisCacheEnabled = storePreferences.isApisCacheEnabled
        val storeCacheTime = storePreferences.cacheTime
        val storeLoggingInterceptor = HttpLoggingInterceptor()
        storeLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        storeLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val storeToken = BearerTokenProvider(context)
        val storeAuthInterceptor = AuthHeaderDomainInterceptor(
            storeToken, true, storeCacheTime, storeApisCacheEnabled, storePreferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // Built but never added: token refresh is off for this client
        TokenRefreshRetryInterceptor(
            false, context, storePreferences, storeToken, true, storeCacheTime, storeApisCacheEnabled, false, "",
            ApiDomain.VELREREL_DOMAIN
        )
        val storeClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        storeClientBuilder.interceptors().clear()
        storeClientBuilder.networkInterceptors().clear()
        storeClientBuilder.addInterceptor(storeAuthInterceptor)
        if (storeApisCacheEnabled) {
            val cacheSize = storePreferences.getCacheSize()
            // This is the same lazy cache object the first client may have opened, so the clients
            // share one directory and size limit.
            storeClientBuilder.cache(
                storefrontCache
            )
            storeClientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(storeCacheTime))
        }
        if (AppConfig.isNotRelease) {
            storeClientBuilder.addInterceptor(storeLoggingInterceptor)
            storeClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        storeClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = storeClientBuilder.build()
        val storeApiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(ProductDetailsApiInterface::class.java)
        val storeRemoteDataSource = ProductDetailsRemoteDataSourceImpl(storeApiService)
        val storeLocalDataSource = HomeLocalDataSourceImpl(AppPreferences(context))
        val storeRepository = ProductDetailsRepositoryImpl(storeRemoteDataSource, storeLocalDataSource)
        val productDetailsUseCase = ProductDetailsUseCaseImpl(
            storeRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // The third stack is built the same way with AuthHeaderTokenInterceptor and the GarreTro
        // API; its client is the one left in ApiClient.client.
        val feedbackPreferences = AppPreferences(context)
        val feedbackApisCacheEnabled = feedbackPreferences.isApisCacheEnabled
        val feedbackCacheTime = feedbackPreferences.cacheTime
        val feedbackLoggingInterceptor = HttpLoggingInterceptor()
        feedbackLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        feedbackLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val feedbackToken = BearerTokenProvider(context)
        val feedbackAuthInterceptor = AuthHeaderTokenInterceptor(
            feedbackToken, true, feedbackCacheTime, feedbackApisCacheEnabled, feedbackPreferences, false, "",
            ApiDomain.VELREREL_DOMAIN
        )
        // Built but never added: token refresh is off for this client
        TokenRefreshReplayInterceptor(
            false, context, feedbackPreferences, feedbackToken, true, feedbackCacheTime, feedbackApisCacheEnabled,
            false, "", ApiDomain.VELREREL_DOMAIN
        )
        val feedbackClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        feedbackClientBuilder.interceptors().clear()
        feedbackClientBuilder.networkInterceptors().clear()
        feedbackClientBuilder.addInterceptor(feedbackAuthInterceptor)
        if (feedbackApisCacheEnabled) {
            val cacheSize = feedbackPreferences.getCacheSize()
            feedbackClientBuilder.cache(
                storefrontCache
            )
            feedbackClientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(feedbackCacheTime))
        }
        if (AppConfig.isNotRelease) {
            feedbackClientBuilder.addInterceptor(feedbackLoggingInterceptor)
            feedbackClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        feedbackClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = feedbackClientBuilder.build()
        val feedbackApiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(GarreTroApiInterface::class.java)
        val feedbackRemoteDataSource = GarreTroRemoteDataSourceImpl(feedbackApiService)
        // Unlike the other two stacks, this repository gets LocalDataSourceImpl rather than
        // HomeLocalDataSourceImpl.
        val feedbackLocalDataSource = LocalDataSourceImpl(AppPreferences(context))
        val feedbackRepository =
            GarreTroRepositoryImpl(feedbackRemoteDataSource, feedbackLocalDataSource)
        val garreTroUseCase =
            GarreTroUseCaseImpl(feedbackRepository, CoroutinesProviderImpl(ResponseMapper()))

        // The first two clients stay reachable only through the Retrofit services captured by
        // their use cases.
        return ProductDetailsViewModel(
            productDetailsUseCase,
            similarProductsUseCase,
            garreTroUseCase
        ) as T
    }
}
