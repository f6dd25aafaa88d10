/*
 * Builds the whole digital-wallet stack behind WaitingConfirmationViewModel on every create call.
 * It reads cache and timeout settings from AppPreferences, assembles an OkHttp client with
 * AuthInterceptor ahead of RefreshInterceptor, and stores that client back into the shared
 * ApiClient.client. Retrofit on that client produces DigitalWalletApiInterface, which is wrapped
 * in data source, repository and use case layers and handed to the view model. modelClass is never
 * checked, so the cast to T is unchecked.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.mapper.TransactionDetailsMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import app.digitalwallet2.DigitalWalletUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.digitalwallet.DigitalWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.digitalwallet.DigitalWalletDataSrcImpl
import digitalwallet.DigitalWalletRepoImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class WaitingConfirmationViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val cache: Boolean = prefs.isApisCacheEnabled
        val cacheTime: Long = prefs.getCacheTime()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // This second assignment overrides the first, so the effective level is BODY.
        logging.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = AlternateBearerTokenProvider(context)
        // domainEnabled is false, so AuthInterceptor never appends X-DOMAIN to requests made by
        // this client.
        val authInterceptor = AuthInterceptor(
            token = bearerTokenProvider,
            domainEnabled = false,
            cacheTime = cacheTime,
            cacheEnabled = cache,
            prefs = prefs,
            forceRefresh = false,
            extra = "",
            apiDomain = domain
        )

        // The positional arguments follow RefreshInterceptor's order: retry on 401/403 on,
        // domainEnabled off, forceRefresh off, and an empty extra.
        val refreshInterceptor = RefreshInterceptor(
            true,
            context,
            prefs,
            bearerTokenProvider,
            false,
            cacheTime,
            cache,
            false,
            "",
            domain
        )

        // newBuilder starts from the existing shared client's configuration, including its
        // interceptors, which is why they are cleared next.
        val clientBuilder = apiClient.client?.newBuilder() ?: run {
            OkHttpClient.Builder()
        }

        // Clearing drops interceptors inherited from an earlier client, including ones added by a
        // previous create call, so they do not pile up.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. A retry issued by
        // RefreshInterceptor through chain.proceed therefore goes only to the interceptors after
        // it, not back through AuthInterceptor.
        clientBuilder.addInterceptor(authInterceptor)
        clientBuilder.addInterceptor(refreshInterceptor)


        val timeOut = prefs.getEmoneyRequestTimeout()

        // In non-release builds, logging is added after both interceptors, so it shows requests as
        // they modified them.
        if (AppConfig.getInstance().isNotRelease) {
            clientBuilder.addInterceptor(logging)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both timeouts are read from prefs and interpreted as seconds.
        clientBuilder
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .connectTimeout(timeOut, TimeUnit.SECONDS)
        // This overwrites the shared ApiClient.client, so any later user of it gets this
        // configuration.
        apiClient.client = clientBuilder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val digitalWalletApiInterface = retrofit.create(DigitalWalletApiInterface::class.java)
        val digitalWalletDataSrcImpl = DigitalWalletDataSrcImpl(digitalWalletApiInterface)
        val transactionDetailsMapper = TransactionDetailsMapper()
        val digitalWalletRepoImpl = DigitalWalletRepoImpl(digitalWalletDataSrcImpl, transactionDetailsMapper)
        val responseMapper = ResponseMapper()
        val coroutinesProviderImpl = CoroutinesProviderImpl(responseMapper)
        val digitalWalletUseCaseImpl = DigitalWalletUseCaseImpl(digitalWalletRepoImpl, coroutinesProviderImpl)
        return WaitingConfirmationViewModel(digitalWalletUseCaseImpl) as T
    }
}
