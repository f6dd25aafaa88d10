/*
 * Builds the whole dependency chain for WalletTransactionsViewModel on every create call: an
 * OkHttp client, a Retrofit wallet API, remote and local data sources, a repository and a use
 * case. The client carries the auth interceptor, plus logging and Stetho outside release builds.
 * It is passed to ApiClient.setClient and then read back through ApiClient.getClient for Retrofit,
 * so setClient must run before the Retrofit builder.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.walletmodule.core.data.remote.wallet.WalletApiInterface
import com.velrerel.walletmodule.core.data.remote.wallet.WalletRemoteDataSourceImpl
import repository.WalletRepository
import wallet.WalletTransactionsUseCaseImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class WalletTransactionsViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val BASE_URL = "https://api.market.example/"
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        val appPreferences = AppPreferences(appContext)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val refreshOnUnauthorized = false
        val tenantID = ""
        val tokenProvider = BearerTokenProvider(appContext)

        // With authenticated false, this interceptor never adds the X-DOMAIN query parameter for
        // this client.
        val authInterceptor = AuthInterceptor(tokenProvider, false, cacheTime, isApisCacheEnabled, appPreferences, refreshOnUnauthorized, tenantID, apiDomain)
        // Built but not attached to the client
        val refreshTokenHandlerInterceptor = TokenRefreshInterceptor(false, appContext,
            appPreferences, tokenProvider, false, cacheTime, isApisCacheEnabled, refreshOnUnauthorized, tenantID, apiDomain
        )

        // Starts from the current ApiClient client when there is one, keeping its settings;
        // otherwise it starts from a fresh builder.
        var httpClient = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops interceptors copied from the existing client, so only the ones
        // added below run: auth first, then logging.
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        httpClient.addInterceptor(authInterceptor)
        if (AppConfig.isNotRelease) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are 30 seconds each; other timeouts keep the values copied
        // from the existing client or OkHttp's defaults.
        httpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)

        ApiClient.setClient(httpClient.build())

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()

        val apiInterface = retrofit.create(WalletApiInterface::class.java)
        val remoteDataSource = WalletRemoteDataSourceImpl(apiInterface)
        val localDataSource = LocalDataSourceImpl(AppPreferences(appContext))
        val repository = WalletRepository(remoteDataSource, localDataSource)
        val useCase = WalletTransactionsUseCaseImpl(repository,
                                        coroutines = CoroutinesProviderImpl(ResponseMapper()))
        // modelClass is not checked, so a WalletTransactionsViewModel is returned for any
        // requested class.
        return WalletTransactionsViewModel(useCase) as T
    }
}
