/*
 * Builds a signed client of its own, then three use cases on one Retrofit over it: similar
 * products with Firebase data, GarreTro, and product details. The client copies the shared
 * ApiClient's client, drops its interceptors and adds AuthHeaderInterceptor alone, so that
 * interceptor is the only one each request passes through. Each create builds a fresh graph and
 * keeps nothing between calls.
 */
package com.velrerel.homemodule.platform.view.similarproducts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.similarproducts.SimilarProductsRepositoryImpl
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.similarproducts.SimilarProductsApiInterface
import com.velrerel.homemodule.core.data.remote.similarproducts.SimilarProductsRemoteDataSourceImpl
import com.velrerel.homemodule.platform.view.productdetails.AuthHeaderInterceptor
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import garretro.GarreTroRepositoryImpl
import garretro.GarreTroUseCaseImpl
import home.similarproducts.SimilarProductsUseCaseImpl
import okhttp3.OkHttpClient
import product.details.ProductDetailsUseCaseImpl
import productdetails.ProductDetailsRepositoryImpl
import retrofit2.Retrofit
import seller.SellerMapper
import java.util.concurrent.TimeUnit

/**
 * Builds the similar-products screen's view model: the replacements of an out-of-stock product,
 * the product itself, and the out-of-stock report, over one signed client.
 */
class SimilarProductsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val preferences = AppPreferences(context)
        // The cache time and the cache flag are read from preferences now and passed as values, so
        // a later change to either does not reach this client.
        val authInterceptor = AuthHeaderInterceptor(
            BearerTokenProvider(context), true, preferences.cacheTime, preferences.isApisCacheEnabled,
            preferences, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // With no shared client yet, a default builder is used instead.
        val clientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists keeps interceptors copied from the shared client from running
        // alongside the auth interceptor; the shared client keeps its own lists.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(authInterceptor)
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
        // Read and connect time out after 30 seconds; other timeouts come from the copied client
        // or OkHttp's defaults.
        val client = clientBuilder.build()
        // All three service interfaces come from this Retrofit, so they share the base URL, the
        // signed client and ApiClient's converter.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
        // One provider serves all three use cases.
        val coroutines = CoroutinesProviderImpl(ResponseMapper())

        // The Firebase repository is built here only for the similar products use case.
        val similarProductsUseCase = SimilarProductsUseCaseImpl(
            SimilarProductsRepositoryImpl(
                SimilarProductsRemoteDataSourceImpl(retrofit.create(SimilarProductsApiInterface::class.java)),
                HomeLocalDataSourceImpl(preferences)
            ),
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(preferences)),
            coroutines
        )
        val garreTroUseCase = GarreTroUseCaseImpl(
            GarreTroRepositoryImpl(
                GarreTroRemoteDataSourceImpl(retrofit.create(GarreTroApiInterface::class.java)),
                LocalDataSourceImpl(preferences)
            ),
            coroutines
        )
        // Product details and similar products each get their own home local store instance over
        // the same preferences.
        val productDetailsUseCase = ProductDetailsUseCaseImpl(
            ProductDetailsRepositoryImpl(
                ProductDetailsRemoteDataSourceImpl(retrofit.create(ProductDetailsApiInterface::class.java)),
                HomeLocalDataSourceImpl(preferences)
            ),
            coroutines
        )
        // The constructor takes these positionally; the cast is unchecked, whatever modelClass
        // asked for.
        return SimilarProductsViewModel(similarProductsUseCase, garreTroUseCase, productDetailsUseCase) as T
    }
}
