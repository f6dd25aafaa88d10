/*
 * Builds a MarketPlaceCategoriesSkusViewModel by wiring its whole dependency graph by hand on
 * every create call. The graph covers a cart use case over a Firebase repository, an update
 * manager, a category skus use case over a Retrofit API, and a content loader over a seller
 * product repository. Two OkHttp clients are built one after the other, each with its own auth
 * header and token refresh interceptors. Each client is stored into ApiClient.client before its
 * Retrofit instance reads it, and each Retrofit keeps the client it was given. The second client
 * is derived from the first after the first has been stored, so the order of these blocks matters.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import seller.SellerMapper
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.firestore.FirestoreCartDataSource
import app.cart.utils.CartQuantityApplier
import app.firebase.cart.FirebaseCartProductsUseCase
import app.local.settings.LocalDataSourceImpl
import app.mapper.CategorySkusMapper
import app.mapper2.SellerProductMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.seller2.SellerProductRepositoryImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategorySkus.MarketPlaceCategorySkusApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategorySkus.MarketPlaceCategorySkusApiWrapper
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiAdapter
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiInterface
import content.ContentLoader
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import marketplace.brandskus.MarketPlaceBrandSkusRepositoryImpl
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.marketplace.MarketPlaceCategoriesSyncService
import java.util.concurrent.TimeUnit

/**
 * Holds only the Context, which every AppPreferences, token provider and refresh interceptor below
 * is built from.
 */
class MarketPlaceCategorySkusViewModelFactory(private val context: Context):ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: whatever class is requested, the result is a
     * MarketPlaceCategoriesSkusViewModel cast to T, so this factory fits only that ViewModel.
     * Nothing is cached, so each call builds fresh clients and repositories.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val sellerRemoteDataSource = SellerMapper()
        val appPreferences = AppPreferences(context)
        val localDataSource = LocalDataSourceImpl(appPreferences)
        val firestoreCartDataSource = FirestoreCartDataSource()
        val firebaseRepo = FirebaseRepositoryImpl(sellerRemoteDataSource, localDataSource, firestoreCartDataSource)
        /*   ============= Cart Updates Use Case =============             */
        val firebaseMarketPlaceUpdatesDataSource = FirebaseMarketPlaceUpdatesDataSource.getInstance()
        val appPreferences1 = AppPreferences(context)
        val obneRixLocalDataSource = LocalDataSourceImpl(appPreferences1)
        val obneRixManager = ObneRixManager(firebaseMarketPlaceUpdatesDataSource, obneRixLocalDataSource)
        /*   ============= firebaseCartProductsUseCase =============             */
        val firebaseResponseMapper = ResponseMapper()
        val coroutinesProvider1 = CoroutinesProviderImpl(firebaseResponseMapper)
        val firebaseCartProductsUseCase = FirebaseCartProductsUseCase(firebaseRepo, coroutinesProvider1)

        /*   ============= CategorySkusApiWrapper =============             */
        val apiClient = ApiClient
        val categorySkusTenantId = context
        val categorySkusDomain = ApiDomain.MARKETPLACE_DOMAIN
        val appPref = AppPreferences(categorySkusTenantId)
        val cacheTime = appPref.getCacheTime()
        val useCache = appPref.isApisCacheEnabled()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val token = AlternateBearerTokenProvider(categorySkusTenantId)
        // By position this passes isCacheEnabled false, isGatewayUrl false and the marketplace
        // domain. Because isCacheEnabled is false, the interceptor's X-DOMAIN query parameter
        // branch is never taken for this client.
        val authHeaderInterceptor = SkusAuthHeaderInterceptor(
            token,
            false,
            cacheTime,
            useCache,
            appPref,
            false,
            "",
            categorySkusDomain
        )
        // The leading true is isHandlingUnauthorized, which turns on the refresh-and-retry path.
        // The token provider and appPref are the same instances the header interceptor received.
        val refreshTokenInterceptor = SkusTokenRefreshInterceptor(
            true,
            categorySkusTenantId,
            appPref,
            token,
            false,
            cacheTime,
            useCache,
            false,
            "",
            categorySkusDomain
        )
        // Starting from the current client's builder keeps its other settings, and OkHttp's
        // newBuilder also shares the connection pool and dispatcher. Clearing both interceptor
        // lists stops interceptors already on that client from being added a second time.
        val builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. Headers are set first, then
        // the refresh interceptor sends the request and retries on 401/403. The logging
        // interceptor added below sits inside the refresh interceptor, so both the first attempt
        // and any retry are logged.
        builder.addInterceptor(authHeaderInterceptor)
        builder.addInterceptor(refreshTokenInterceptor)
        // The value is read as seconds and applied only to the read and connect timeouts. For
        // example, 30 gives 30 s for each, while the write timeout keeps whatever the base builder
        // had.
        val timeout = appPref.getEmoneyRequestTimeout()
        val timeUnit = TimeUnit.SECONDS
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(httpLoggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, timeUnit).connectTimeout(timeout, timeUnit)
        // The new client replaces the shared one here. The Retrofit below captures this instance,
        // so the later reassignment for packing units does not change what the skus API uses.
        apiClient.client = builder.build()
        val allBannersApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(MarketPlaceCategorySkusApiInterface::class.java)
        val categorySkusApiWrapper = MarketPlaceCategorySkusApiWrapper(allBannersApiInterface)

        /*   ============= categorySkusRepo =============             */
        val appPreferences2 = AppPreferences(context)
        val localDataSource2 = LocalDataSourceImpl(appPreferences2)
        val categorySkusMapper = CategorySkusMapper()
        val categorySkusRepo = MarketPlaceBrandSkusRepositoryImpl(categorySkusApiWrapper, localDataSource2, categorySkusMapper)

        /*   ============= categorySkusUseCase =============             */
        val cartQuantityApplier = CartQuantityApplier()
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        // Combines the skus repository with the cart products use case, the shared update manager
        // and the quantity applier. Its coroutinesProvider is a separate instance from the one
        // given to the cart use case.
        val categorySkusUseCase = MarketPlaceCategoriesSyncService(categorySkusRepo, firebaseCartProductsUseCase, obneRixManager, cartQuantityApplier, coroutinesProvider)

        /*   ============= SellerProductUseCase =============             */


        val responseMapper2 = ResponseMapper()

        /*   ============= SellerProductRepository =============             */
        val sellerPackingUnitsAppPref = AppPreferences(context)
        val sellerPackingUnitsUseCache = sellerPackingUnitsAppPref.isApisCacheEnabled()
        val sellerPackingUnitsCacheTime = sellerPackingUnitsAppPref.getCacheTime()
        val sellerPackingUnitsLoggingInterceptor = HttpLoggingInterceptor()
        sellerPackingUnitsLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        sellerPackingUnitsLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val sellerPackingUnitsToken = AlternateBearerTokenProvider(context)
        val sellerPackingUnitsAuthHeaderInterceptor = SellerPackingUnitsAuthHeaderInterceptor(
            sellerPackingUnitsToken,
            false,
            sellerPackingUnitsCacheTime,
            sellerPackingUnitsUseCache,
            sellerPackingUnitsAppPref,
            false,
            "",
            categorySkusDomain
        )
        val sellerPackingUnitsRefreshTokenInterceptor = SellerPackingUnitsTokenRefreshInterceptor(
            true,
            context,
            sellerPackingUnitsAppPref,
            sellerPackingUnitsToken,
            false,
            sellerPackingUnitsCacheTime,
            sellerPackingUnitsUseCache,
            false,
            "",
            categorySkusDomain
        )
        // ApiClient.client already holds the skus client at this point, so this builder starts
        // from it. Clearing the interceptor lists keeps the skus auth and refresh interceptors
        // from running ahead of the packing units ones.
        val sellerPackingUnitsBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        sellerPackingUnitsBuilder.interceptors().clear()
        sellerPackingUnitsBuilder.networkInterceptors().clear()
        sellerPackingUnitsBuilder.addInterceptor(sellerPackingUnitsAuthHeaderInterceptor)
        sellerPackingUnitsBuilder.addInterceptor(sellerPackingUnitsRefreshTokenInterceptor)
        val sellerPackingUnitsTimeout = sellerPackingUnitsAppPref.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease) {
            sellerPackingUnitsBuilder.addInterceptor(sellerPackingUnitsLoggingInterceptor)
            sellerPackingUnitsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        sellerPackingUnitsBuilder.readTimeout(sellerPackingUnitsTimeout, timeUnit).connectTimeout(sellerPackingUnitsTimeout, timeUnit)
        // After this assignment, ApiClient.client is the packing units client, while the skus
        // Retrofit still holds the earlier one.
        apiClient.client = sellerPackingUnitsBuilder.build()
        val sellerProductDetailsApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(SellerProductDetailsApiInterface::class.java)
        val sellerProductDetailsApiAdapter = SellerProductDetailsApiAdapter(sellerProductDetailsApiInterface)
        val sellerProductMapper = SellerProductMapper()
        val appPreferences3 = AppPreferences(context)
        val localDataSource3 = LocalDataSourceImpl(appPreferences3)
        // The named arguments wire the adapter over the second client as the remote source and a
        // fresh LocalDataSourceImpl as the local one.
        val sellerProductRepository = SellerProductRepositoryImpl(
            remoteDataSource = sellerProductDetailsApiAdapter,
            localeDataSource = localDataSource3,
            sellerPackingUnitsMapper = sellerProductMapper
        )


        // The same obneRixManager is shared by the use case and the ViewModel, so both observe
        // one update stream.
        val contentLoader = ContentLoader(responseMapper2, sellerProductRepository)
        return MarketPlaceCategoriesSkusViewModel(categorySkusUseCase, contentLoader, obneRixManager) as T
    }
}
