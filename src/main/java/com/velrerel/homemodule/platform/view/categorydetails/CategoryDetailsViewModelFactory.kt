/*
 * Builds a CategoriesDetailsViewModel by constructing its whole dependency graph by hand on every
 * create call. Two Retrofit instances are assembled with one recipe. Each gets a client derived
 * from ApiClient's client, stripped of its interceptors, then given one header interceptor,
 * debug-only logging and Stetho, and 30-second timeouts. These clients back the home category
 * details chain and the GarreTro chain, each running API, remote source, repository and use case
 * in turn. The cart-update, pre-search config and ranking use cases use local sources only.
 * Nothing is cached, so each call creates new preference objects, clients and use cases.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import android.content.Context
import retrofit2.Retrofit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import app.local.settings.LocalDataSourceImpl
import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.ranking.RankingUseCaseImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.coroutines2.ResponseMapper
import seller.SellerMapper
import app.presearch.PreSearchConfigRepositoryImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import app.home.categories.HomeCategoriesDetailsRepositoryImpl
import home.categorydetails.HomeCategoriesDetailsUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import presearch.PreSearchConfigUseCaseImpl
import garretro.GarreTroRepositoryImpl
import garretro.GarreTroUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * Holds only the Context, which every preferences object and token provider below is built from.
 */
class CategoryDetailsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is not read: the result is always a CategoriesDetailsViewModel cast to T, so this
     * factory must only be asked for that type or a supertype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        //Home Category Details
        val retrofit0 =  Retrofit.Builder().apply {
            val domain = ApiDomain.VELREREL_DOMAIN
            // Cache time and the cache flag are read once here and passed by value to the
            // interceptors, so a later change in preferences takes effect only on the next create
            // call.
            val prefs = AppPreferences(context)
            val cacheTime = prefs.getCacheTime()
            val isCachingEnabled = prefs.isApisCacheEnabled()
            val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
            // The second assignment wins, so the level is BODY, which logs headers and bodies.
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.level = HttpLoggingInterceptor.Level.BODY
            // Passed where a HeaderAuthenticationToken is expected, so the header interceptor gets
            // its auth data from this provider.
            val tokenProvider = BearerTokenProvider(context)
            val headerInterceptor = HeaderInterceptor(
                tokenProvider,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isCachingEnabled,
                appPreferences = prefs,
                includeDebugInfo = false,
                tenantId = "",
                apiDomain = domain
            )
            val tokenInterceptor = TokenRefreshInterceptor(
                refreshOnUnauthorized = false,
                context = context,
                appPreferences = prefs,
                token = tokenProvider,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isCachingEnabled,
                includeDebugInfo = false,
                tenantId = "",
                apiDomain = domain
            )
            var builderX = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            // newBuilder keeps the connection pool and dispatcher of ApiClient's client, but
            // clearing both lists means none of that client's interceptors run on this one.
            builderX.interceptors().clear()
            builderX.networkInterceptors().clear()
            // Added before logging, so the logged request already carries the headers built by
            // HeaderInterceptor.
            builderX.addInterceptor(headerInterceptor)
            // Logging and Stetho are added only outside release builds; in release the header
            // interceptor is the only interceptor.
            if (AppConfig.isNotRelease()) {
                builderX.addInterceptor(logging)
                builderX.addNetworkInterceptor(StethoInterceptor())
            }
            builderX.apply {
                // Set on the copied builder, so these 30-second values override whatever
                // ApiClient's client had.
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }
            // Used only by this Retrofit instance; the client held by ApiClient is left as it is.
            client(builderX.build())
            // Both instances take the same converter factory from ApiClient.
            addConverterFactory(ApiClient.getJsonConverterFactory())
            baseUrl("https://api.store.example/")
        }.build()


        // Each API chain follows the same order: Retrofit service, remote data source, repository
        // with a local source, then a use case with its own CoroutinesProviderImpl.
        val homeDetailsApi =
            retrofit0.create(HomeCategoriesDetailsApiInterface::class.java) as HomeCategoriesDetailsApiInterface
        val homeDetailsRemote = HomeCategoriesDetailsRemoteDataSourceImpl(homeDetailsApi)
        val homeDetailsLocal = HomeLocalDataSourceImpl(AppPreferences(context))
        val homeDetailsRepo = HomeCategoriesDetailsRepositoryImpl(homeDetailsRemote, homeDetailsLocal)
        val coroutinesApi0 = CoroutinesProviderImpl(ResponseMapper())
        val homeDetailsUseCase = HomeCategoriesDetailsUseCaseImpl(homeDetailsRepo, coroutinesApi0)

        // Same recipe as retrofit0, but with ProductHeaderInterceptor, so the GarreTro calls get
        // their headers from that class.
        val retrofit01 =  Retrofit.Builder().apply {
            val domain = ApiDomain.VELREREL_DOMAIN
            val prefs = AppPreferences(context)
            val cacheTime = prefs.getCacheTime()
            val isCachingEnabled = prefs.isApisCacheEnabled()
            val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.level = HttpLoggingInterceptor.Level.BODY
            val tokenProvider = BearerTokenProvider(context)
            val headerInterceptor = ProductHeaderInterceptor(
                tokenProvider,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isCachingEnabled,
                appPreferences = prefs,
                includeDebugInfo = false,
                tenantId = "",
                apiDomain = domain
            )
            val tokenInterceptor = ProductTokenRefreshInterceptor(
                refreshOnUnauthorized = false,
                context = context,
                appPreferences = prefs,
                token = tokenProvider,
                addDomainQuery = false,
                cacheTime = cacheTime,
                apisCacheEnabled = isCachingEnabled,
                includeDebugInfo = false,
                tenantId = "",
                apiDomain = domain
            )
            // Starts from the shared client, then clears its interceptors and rebuilds the stack,
            // so only the interceptors added below run.
            var builderX = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            builderX.interceptors().clear()
            builderX.networkInterceptors().clear()
            builderX.addInterceptor(headerInterceptor)
            if (AppConfig.isNotRelease()) {
                builderX.addInterceptor(logging)
                builderX.addNetworkInterceptor(StethoInterceptor())
            }
            builderX.apply {
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }
            // Used only by this Retrofit instance; the client held by ApiClient is left as it is.
            client(builderX.build())
            addConverterFactory(ApiClient.getJsonConverterFactory())
            baseUrl("https://api.store.example/")
        }.build()
        val garreTroApi = retrofit01.create(GarreTroApiInterface::class.java) as GarreTroApiInterface
        val garreTroRemote = GarreTroRemoteDataSourceImpl(garreTroApi)
        // Separate from the LocalDataSourceImpl built for the Firebase repository below, though
        // both wrap new AppPreferences on the same context.
        val localDateSource1 = LocalDataSourceImpl(AppPreferences(context))
        val garreTroRepo = GarreTroRepositoryImpl(garreTroRemote, localDateSource1)
        val coroutinesApi = CoroutinesProviderImpl(ResponseMapper())
        val garreTroUseCase = GarreTroUseCaseImpl(garreTroRepo, coroutinesApi)

        // Built without a Retrofit client: this repository receives only a SellerMapper and a
        // local data source.
        val sellerMapper = SellerMapper()
        val firebaseLocalDataSource = LocalDataSourceImpl(AppPreferences(context))
        val firebaseRepository = FirebaseRepositoryImpl(sellerMapper, firebaseLocalDataSource)
        val dispatcherProvider = CoroutinesProviderImpl(ResponseMapper())
        val firebaseUseCase = UpdateProductWithCartUseCaseImpl(firebaseRepository, dispatcherProvider)

        //pre search configs
        val local = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        // The pre-search config chain has no remote source; its repository reads only user data
        // held through PreferencesImpl.
        val repo = PreSearchConfigRepositoryImpl(local)
        val useCase = PreSearchConfigUseCaseImpl(repo)

        val rankingUseCase = RankingUseCaseImpl()

        // Argument order must match the CategoriesDetailsViewModel constructor: details, GarreTro,
        // cart update, pre-search config, ranking.
        return CategoriesDetailsViewModel(
            homeDetailsUseCase,
            garreTroUseCase,
            firebaseUseCase,
            useCase,
            rankingUseCase
        ) as T
    }
}
