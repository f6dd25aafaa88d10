/*
 * Builds a CreditViewModel together with its network and data layers each time the provider asks
 * for one. create reads login state and cache time from AppPreferences, wraps them in an
 * AuthTokenInterceptor, derives a dedicated OkHttp client from the shared ApiClient client, builds
 * the Retrofit credit service on that client, and passes the service down through the data source,
 * repository and use cases into the view model.
 */
package com.velrerel.credit.platform.view.credit.balance

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.credit.core.data.remote.credit.CreditApiInterface
import config.FeatureFlags
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import mappers.LoanMapper
import mapping.CreditBalanceMapper
import app.network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import remote.CreditRemoteDataSource
import repository.CreditRepository
import retrofit2.Retrofit
import usecases.CreditUseCases

/**
 * Builds the whole credit stack by hand each time create is called, so every call also builds
 * its own client from the shared client's settings.
 */
class CreditViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: the result is always a CreditViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val preferences = AppPreferences(context)
        val isLoggedIn = preferences.isLoggedIn()
        val cacheTime = preferences.getCacheTime()
        // The level ends as BODY because the second assignment replaces HEADERS, and the
        // interceptor is attached only when debug is enabled.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val headerToken = BearerTokenProvider(context)
        // Logged-in state is passed as the useCacheControl argument, with caching off, the extra
        // header flag off and an empty module id.
        val authInterceptor = AuthTokenInterceptor(
            headerToken,
            false,
            cacheTime,
            isLoggedIn,
            preferences,
            false,
            ""
        )
        // Built but never attached to the client
        RefreshTokenInterceptor(
            false,
            context,
            preferences,
            headerToken,
            false,
            cacheTime,
            isLoggedIn,
            false,
            ""
        )

        // Reuse the shared client's settings, but replace all of its interceptors
        val okHttpClient = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the shared client's interceptor lists, so both are emptied before the
        // auth interceptor is added; logging, added after it, sees the headers it sets.
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()
        okHttpClient.addInterceptor(authInterceptor)
        if (FeatureFlags.isDebugEnabled()) {
            okHttpClient.addInterceptor(logging)
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts become 30 seconds, while other settings such as the write
        // timeout stay as copied.
        okHttpClient.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Kept as a separate client, so the shared client keeps its own interceptors and
        // timeouts.
        val client = okHttpClient.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.lending.example/")
            .client(client)
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(CreditApiInterface::class.java)
        // A second AppPreferences instance backs the local data source, separate from the one read
        // above.
        val creditUseCases =
            CreditUseCases(
                CreditRepository(
                    CreditRemoteDataSource(
                        retrofit
                    ),
                    LocalDataSourceImpl(
                        AppPreferences(context)
                    )
                ),
                CreditBalanceMapper(
                    LoanMapper()
                )
            )
        return CreditViewModel(creditUseCases) as T
    }
}
