/*
 * Builds the full dependency chain for BundlesViewModel on every call to create. The chain runs as
 * an OkHttp client carrying the auth and token-refresh interceptors, then a Retrofit API
 * interface, remote and local data sources, a repository, a Firebase repository, and finally the
 * use case given to the view model. Cache settings are read from AppPreferences. Both interceptors
 * get the same domain and cache values, with the domain header and tenant support turned off.
 * create does not look at modelClass and always returns a BundlesViewModel cast to T.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.homemodule.core.data.remote.dynamicbundledetails.DynamicBundleDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.dynamicbundledetails.DynamicBundleDetailsRemoteDataSourceImpl
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.elreto.DynamicBundleDetailsUseCaseImpl
import app.coroutines2.ResponseMapper
import seller.SellerMapper
import data.home.HomeLocalDataSourceImpl
import home.bundle.DynamicBundleDetailsRepoImpl
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class BundlesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient

        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // Cache settings are read once per create, so a later preference change reaches the client
        // only when a new view model is built.
        val cacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider =
            BearerTokenProvider(context)
        val authInterceptor =
            AuthHeaderInterceptor(
                bearerTokenProvider,
                false,
                cacheTime,
                cacheEnabled,
                appPreferences,
                false,
                "",
                domain
            )
        // Added to the client after the auth interceptor.
        val refreshInterceptor =
            TokenRefreshInterceptor(
                true,
                context,
                appPreferences,
                bearerTokenProvider,
                false,
                cacheTime,
                cacheEnabled,
                false,
                "",
                domain
            )

        // Copies the shared client's settings when a shared client exists, otherwise starts with
        // defaults. Clearing both interceptor lists afterwards means only the interceptors added
        // below run on this client.
        val builder: OkHttpClient.Builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        builder.addInterceptor(authInterceptor)
        // OkHttp runs application interceptors in the order they were added. The refresh
        // interceptor therefore sits inside the auth one and sees responses first. Its retry goes
        // down the chain without passing through auth again, which is why it rebuilds the headers
        // itself.
        builder.addInterceptor(refreshInterceptor)

        // Logging and Stetho are added only in non-release builds. Logging is added last, so it
        // records the headers already set by auth and logs each refresh retry as a separate
        // request.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // The 30-second read and connect timeouts override whatever the copied builder had.
        builder.readTimeout(
            30,
            TimeUnit.SECONDS
        )
        builder.connectTimeout(
            30,
            TimeUnit.SECONDS
        )


        // Builds a client used only here; the shared ApiClient.client keeps its own
        // interceptors.
        val client = builder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val dbdai = retrofit.create(
            DynamicBundleDetailsApiInterface::class.java
        )
        val dynamicBundleDetailsRemoteDataSourceImpl =
            DynamicBundleDetailsRemoteDataSourceImpl(dbdai)
        // AppPreferences(context) is built anew here and again for the Firebase local source, so
        // three separate preference objects exist per create.
        val bundleDetailsLocalDataSource = HomeLocalDataSourceImpl(AppPreferences(context))

        val dynamicBundleDetailsRepoImpl = DynamicBundleDetailsRepoImpl(
            dynamicBundleDetailsRemoteDataSourceImpl,
            bundleDetailsLocalDataSource
        )
        val sellerMapper = SellerMapper()
        val firebaseRepository =
            FirebaseRepositoryImpl(
                sellerMapper,
                LocalDataSourceImpl(
                    AppPreferences(context)
                )
            )
        // The coroutine provider wraps a ResponseMapper, and the use case hands its results to the
        // view model's handlers.
        val dynamicBundleDetailsUseCaseImpl = DynamicBundleDetailsUseCaseImpl(
            dynamicBundleDetailsRepoImpl,
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        return BundlesViewModel(dynamicBundleDetailsUseCaseImpl) as T
    }
}
