/*
 * Builds the whole dependency graph for DynamicSectionViewModel on every create call, ignoring
 * modelClass and always returning that view model cast to T. Settings read from AppPreferences
 * feed an AuthHeaderInterceptor, which is installed on a client derived from the shared
 * ApiClient.client. The rebuilt client is written back to ApiClient.client and then used by
 * Retrofit to make the products remote data source. That source goes through the products
 * repository into DynamicSectionSkus. A separate Firebase-backed use case, with its own
 * CoroutinesProviderImpl, handles the cart check.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import app.gardanor.UpdateProductWithCartUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.products.ProductsApiInterface
import com.velrerel.talabatbase.core.remote.products.ProductsRemoteDataSourceImpl
import app.settings3.AppConfig
import errormapping.HttpErrorHandler
import app.repo.firebase.FirebaseRepositoryImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import repository.ProductsRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import seller.SellerMapper
import app.local.settings.LocalDataSourceImpl
import app.skus.DynamicSectionSkus
import app.prefs.shared.PreferencesImpl
import java.util.concurrent.TimeUnit

class DynamicSectionViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        val useDomainQuery = preferences.isApisCacheEnabled()
        val cacheTime = preferences.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(context)
        // useSession is passed as false, so this interceptor never adds the X-DOMAIN query
        // parameter, whatever useDomainQuery is.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token,
            false,
            cacheTime,
            useDomainQuery,
            preferences,
            false,
            "",
            domain
        )
        // Built but never added to the client
        RefreshTokenInterceptor(
            false,
            context,
            preferences,
            token,
            false,
            cacheTime,
            useDomainQuery,
            false,
            "",
            domain
        )
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the existing client's interceptors, so both lists are cleared first.
        // Without this, each create call would stack one more header interceptor on the shared
        // client.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authHeaderInterceptor)
        // Logging and Stetho are added only in debug builds. Stetho is registered as a network
        // interceptor, so it sees the request as it goes onto the connection.
        if (AppConfig.isDebug) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Assigning ApiClient.client replaces the shared client for any later reader, not only for
        // this view model.
        ApiClient.client = builder.build()
        val productsRemoteDataSource = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(ProductsApiInterface::class.java)
            .run(::ProductsRemoteDataSourceImpl)
        val responseMapper = ResponseMapper()
        val userLocalDataSource = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        val analyticsEvent = ProductsRepositoryImpl(
            productsRemoteDataSource,
            userLocalDataSource,
            HttpErrorHandler()
        )
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val dynamicSectionSkus = DynamicSectionSkus(
            analyticsEvent,
            coroutinesProvider
        )

        val updateProductWithCartUseCase = UpdateProductWithCartUseCaseImpl(
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context))),
                CoroutinesProviderImpl(ResponseMapper())
            )
        return DynamicSectionViewModel(dynamicSectionSkus, updateProductWithCartUseCase) as T
    }
}
