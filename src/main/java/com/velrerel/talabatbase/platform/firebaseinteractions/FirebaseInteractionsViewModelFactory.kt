/*
 * Assembles a FirebaseInteractionsViewModel from dependencies built by hand. The cart use cases
 * all run over one FirebaseRepositoryImpl. There are also two separate alternative-products
 * chains, each pairing a products API with a sellers API, and each API has its own OkHttp client.
 * The four clients are built one after another through the shared global ApiClient.client: each
 * builder starts from the client the previous step left there, and each Retrofit service is
 * created right after its client is stored. That order ties every API to the client built just
 * above it and leaves the last, MARKETPLACE_DOMAIN client in ApiClient.client when create returns.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions

import app.alternatives.AlternativeProductsRepositoryImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.firebase.cart.FirebaseCartProductsUseCase
import app.cart.firebase2.FirebaseClearCartUseCase
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsApiInterface
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeSellersApiInterface
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.cart.firestore.FirestoreCartDataSource
import app.prefs2.PrefFlagReader
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.marketplace.alternatives.AlternativeProductsUseCaseImpl
import app.marketplace.alternatives.AlternativeSellersUseCaseImpl
import app.synonex.SynoNexDetailsUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import getcart.FirebaseGetCartUseCase
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.repo.firebase.FirebaseRepositoryImpl
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import seller.SellerMapper

/**
 * Keeps only the Context, which every AppPreferences, token provider and refresh interceptor below
 * is built from; nothing is cached, so each create call builds a fresh graph and four new clients.
 */
class FirebaseInteractionsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted and the cast is unchecked, so callers must ask for
     * FirebaseInteractionsViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This AppPreferences instance is shared by the cart local data source, both
        // alternative-products repositories, PrefFlagReader and the view model; each client below
        // reads its cache and timeout settings from its own new instance.
        val appPreferences = AppPreferences(context)
        val sellerMapper = SellerMapper()
        val localDataSource = LocalDataSourceImpl(appPreferences)
        val cartDataSource = FirestoreCartDataSource()
        val firebaseRepository = FirebaseRepositoryImpl(sellerMapper, localDataSource, cartDataSource)
        // Each use case gets its own CoroutinesProviderImpl with a new ResponseMapper, while the
        // four cart use cases and SynoNexDetailsUseCaseImpl all share firebaseRepository.
        val changeQuantityUseCase = FirebaseChangeQuantityUseCase(
            firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
        )
        val clearCartUseCase = FirebaseClearCartUseCase(
            firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
        )
        val notifyBackInStockUseCase = FirebaseGetCartUseCase(
            firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
        )

        val cartProductsUseCase = FirebaseCartProductsUseCase(
            firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
        )


        val productsPreferences = AppPreferences(context)
        val productsCacheEnabled = productsPreferences.isApisCacheEnabled
        val productsCacheTime = productsPreferences.cacheTime
        val productsLogging = HttpLoggingInterceptor()
        // The second assignment overrides the first, so BODY is the level in effect; the logger is
        // attached only when AppConfig.isDebug is true.
        productsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        productsLogging.level = HttpLoggingInterceptor.Level.BODY
        val productsToken = BearerTokenProvider(context)
        // Arguments map in order to token, domainHeader, cacheTime, domainQuery (which receives
        // the cache flag), preferences, tenantFlag, tenantId and apiDomain; with domainHeader
        // false, the X-DOMAIN query branch in the interceptor is never taken.
        val productsHeaderInterceptor = HeaderTokenInterceptor(
            productsToken, false, productsCacheTime, productsCacheEnabled,
            productsPreferences, false, "", ApiDomain.VELREREL_DOMAIN)
        // Token refresh is off for this client: the interceptor is created but never added
        RefreshTokenInterceptor(
            false, context, productsPreferences, productsToken, false,
            productsCacheTime, productsCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN)
        // With no client stored yet a plain builder is used; otherwise newBuilder copies the
        // previous client's settings, including both of its interceptor lists.
        val productsClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists keeps the previous client's header, refresh, logging and Stetho
        // interceptors from running again on this client.
        productsClientBuilder.interceptors().clear()
        productsClientBuilder.networkInterceptors().clear()
        productsClientBuilder.addInterceptor(productsHeaderInterceptor)
        if (AppConfig.isDebug) {
            productsClientBuilder.addInterceptor(productsLogging)
            productsClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are fixed at 30 seconds here, while the sellers clients take
        // theirs from requestTimeout.
        productsClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Must be stored before the Retrofit build below, which passes ApiClient.client; moving
        // that build after a later assignment would give this API another client's interceptors
        // and timeouts.
        ApiClient.client = productsClientBuilder.build()

        val alternativeProductsApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(AlternativeProductsApiInterface::class.java)

        val sellersPreferences = AppPreferences(context)
        val sellersCacheEnabled = sellersPreferences.isApisCacheEnabled
        val sellersCacheTime = sellersPreferences.cacheTime
        val sellersLogging = HttpLoggingInterceptor()
        sellersLogging.level = HttpLoggingInterceptor.Level.HEADERS
        sellersLogging.level = HttpLoggingInterceptor.Level.BODY
        // The sellers API uses AlternateBearerTokenProvider and MARKETPLACE_DOMAIN, unlike the
        // products API, which uses BearerTokenProvider and VELREREL_DOMAIN.
        val sellersToken = AlternateBearerTokenProvider(context)
        // Added before the refresh interceptor, so the refresh step receives requests whose
        // headers are already built, and any request it replays reaches only the interceptors
        // after it.
        val sellersHeaderInterceptor = HeaderTokenDomainInterceptor(
            sellersToken, false, sellersCacheTime, sellersCacheEnabled,
            sellersPreferences, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        // The leading true turns on refresh for 401 and 403 replies; of the first chain's two
        // clients, only this one has a refresh interceptor added.
        val sellersRefreshInterceptor = RefreshTokenRetryInterceptor(
            true, context, sellersPreferences, sellersToken, false,
            sellersCacheTime, sellersCacheEnabled, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        val sellersClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        sellersClientBuilder.interceptors().clear()
        sellersClientBuilder.networkInterceptors().clear()
        sellersClientBuilder.addInterceptor(sellersHeaderInterceptor)
        sellersClientBuilder.addInterceptor(sellersRefreshInterceptor)
        // The value is used as seconds for both read and connect timeouts; a stored 60, for
        // example, gives 60 seconds to each.
        val sellersTimeout = sellersPreferences.requestTimeout
        if (AppConfig.isDebug) {
            sellersClientBuilder.addInterceptor(sellersLogging)
            sellersClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        sellersClientBuilder.readTimeout(sellersTimeout, TimeUnit.SECONDS).connectTimeout(sellersTimeout, TimeUnit.SECONDS)
        ApiClient.client = sellersClientBuilder.build()

        val alternativeSellersApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(AlternativeSellersApiInterface::class.java)

        // Joins the products API and the sellers API built above; the repository below wraps this
        // pair with a new LocalDataSourceImpl over the shared appPreferences.
        val alternativeProductsRemoteDataSource = AlternativeProductsRemoteDataSourceImpl(
            alternativeProductsApi, alternativeSellersApi
        )

        val alternativeProductsRepository = AlternativeProductsRepositoryImpl(
            alternativeProductsRemoteDataSource, LocalDataSourceImpl(
                appPreferences
            )
        )

        // The sellers use case is wired to the first repository and the products use case further
        // down to the second, so the two use cases never share a client.
        val alternativeSellersUseCase = AlternativeSellersUseCaseImpl(
            alternativeProductsRepository, CoroutinesProviderImpl(ResponseMapper())
        )


        // The second chain repeats the first step for step, but puts HeaderTokenSellersInterceptor
        // on the VELREREL_DOMAIN client and HeaderTokenProductsInterceptor plus
        // RefreshTokenProductsInterceptor on the MARKETPLACE_DOMAIN client.
        val productsPreferences2 = AppPreferences(context)
        val productsCacheEnabled2 = productsPreferences2.isApisCacheEnabled
        val productsCacheTime2 = productsPreferences2.cacheTime
        val productsLogging2 = HttpLoggingInterceptor()
        productsLogging2.level = HttpLoggingInterceptor.Level.HEADERS
        productsLogging2.level = HttpLoggingInterceptor.Level.BODY
        val productsToken2 = BearerTokenProvider(context)
        val productsHeaderInterceptor2 = HeaderTokenSellersInterceptor(
            productsToken2, false, productsCacheTime2, productsCacheEnabled2,
            productsPreferences2, false, "", ApiDomain.VELREREL_DOMAIN)
        // Token refresh is off for this client: the interceptor is created but never added
        RefreshTokenSellersInterceptor(
            false, context, productsPreferences2, productsToken2, false,
            productsCacheTime2, productsCacheEnabled2, false, "", ApiDomain.VELREREL_DOMAIN)
        val productsClientBuilder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        productsClientBuilder2.interceptors().clear()
        productsClientBuilder2.networkInterceptors().clear()
        productsClientBuilder2.addInterceptor(productsHeaderInterceptor2)
        if (AppConfig.isDebug) {
            productsClientBuilder2.addInterceptor(productsLogging2)
            productsClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        productsClientBuilder2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.client = productsClientBuilder2.build()

        val alternativeProductsApi2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(AlternativeProductsApiInterface::class.java)

        val sellersPreferences2 = AppPreferences(context)
        val sellersCacheEnabled2 = sellersPreferences2.isApisCacheEnabled
        val sellersCacheTime2 = sellersPreferences2.cacheTime
        val sellersLogging2 = HttpLoggingInterceptor()
        sellersLogging2.level = HttpLoggingInterceptor.Level.HEADERS
        sellersLogging2.level = HttpLoggingInterceptor.Level.BODY
        val sellersToken2 = AlternateBearerTokenProvider(context)
        val sellersHeaderInterceptor2 = HeaderTokenProductsInterceptor(
            sellersToken2, false, sellersCacheTime2, sellersCacheEnabled2,
            sellersPreferences2, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        val sellersRefreshInterceptor2 = RefreshTokenProductsInterceptor(
            true, context, sellersPreferences2, sellersToken2, false,
            sellersCacheTime2, sellersCacheEnabled2, false, "", ApiDomain.MARKETPLACE_DOMAIN)
        val sellersClientBuilder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        sellersClientBuilder2.interceptors().clear()
        sellersClientBuilder2.networkInterceptors().clear()
        sellersClientBuilder2.addInterceptor(sellersHeaderInterceptor2)
        sellersClientBuilder2.addInterceptor(sellersRefreshInterceptor2)
        val sellersTimeout2 = sellersPreferences2.requestTimeout
        if (AppConfig.isDebug) {
            sellersClientBuilder2.addInterceptor(sellersLogging2)
            sellersClientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        sellersClientBuilder2.readTimeout(sellersTimeout2, TimeUnit.SECONDS).connectTimeout(sellersTimeout2, TimeUnit.SECONDS)
        // No later step replaces this client, so it remains in ApiClient.client after create
        // returns.
        ApiClient.client = sellersClientBuilder2.build()

        val alternativeSellersApi2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(AlternativeSellersApiInterface::class.java)

        val alternativeProductsRemoteDataSource2 = AlternativeProductsRemoteDataSourceImpl(
            alternativeProductsApi2, alternativeSellersApi2
        )

        val alternativeProductsRepository2 = AlternativeProductsRepositoryImpl(
            alternativeProductsRemoteDataSource2, LocalDataSourceImpl(
                appPreferences
            )
        )

        val alternativeProductsUseCase = AlternativeProductsUseCaseImpl(
            alternativeProductsRepository2, CoroutinesProviderImpl(ResponseMapper())
        )

        val marketPlaceEnabledUseCase = SynoNexDetailsUseCaseImpl(
            firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
        )
        val prefFlagReader = PrefFlagReader(appPreferences)
        return FirebaseInteractionsViewModel(
            changeQuantityUseCase,
            clearCartUseCase,
            notifyBackInStockUseCase,
            cartProductsUseCase,
            alternativeProductsUseCase,
            alternativeSellersUseCase,
            prefFlagReader,
            marketPlaceEnabledUseCase,
            appPreferences
        ) as T
    }
}
