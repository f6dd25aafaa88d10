/*
 * Builds, on each create call, the network stack for MarketPlaceSectionsViewModel. That stack is
 * an OkHttp client with the auth and token-refresh interceptors, an optional disk cache and debug
 * tools, plus a Retrofit service on top of it and the data source, repository and use case that
 * the view model takes. The new client is written back into ApiClient.client, replacing the
 * previous one. Later create calls start from that stored client.
 */
package com.velrerel.marketplace.platform.view.sections

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsApiInterface
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsRemoteDataSourceImpl
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import repository.CatalogSectionsRepositoryImpl
import retrofit2.Retrofit
import usecase.CatalogSectionsUseCase
import java.io.File
import java.util.concurrent.TimeUnit

class MarketPlaceSectionsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val responseMapper = ResponseMapper()

        val apiClient = ApiClient
        val apiDomain = ApiDomain.MARKETPLACE_DOMAIN
        val prefs = AppPreferences(context)
        val cacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the later assignment takes effect, so the level is BODY, which logs headers and
        // bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY

        val bearerToken: HeaderAuthenticationToken = AlternateBearerTokenProvider(context)

        // Auth is sent, no tenant is sent, and the tenant id is empty. These settings match the
        // ones given to refreshInterceptor, so both build the same headers.
        val authInterceptor = AuthHeaderInterceptor(bearerToken, true, cacheTime, cacheEnabled, prefs, false, "", apiDomain)
        val refreshInterceptor = TokenRefreshInterceptor(true, context, prefs, bearerToken, true, cacheTime, cacheEnabled, false, "", apiDomain)

        val builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops every interceptor inherited from the stored client, including
        // those added by an earlier create call. Without this, repeated calls would stack
        // duplicate interceptors.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        // authInterceptor runs first, so refreshInterceptor receives requests that already carry
        // the built headers. A retry made by refreshInterceptor passes only through the
        // interceptors after it.
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(refreshInterceptor)

        val requestTimeOut = prefs.getEmoneyRequestTimeout()
        if (cacheEnabled) {
            var size = prefs.getCacheSize()
            // The size is in megabytes, and 0 falls back to 50. For example, 20 gives 20 × 1024 ×
            // 1024 = 20,971,520 bytes.
            if (size == 0L) size = 50
            val cacheSize = size * 1024 * 1024
            val cacheDirectory = File(context.cacheDir, "Shopco")
            val cache = DiskCaches.obtain(cacheDirectory, cacheSize)
            builder.cache(cache)

            // As a network interceptor, MaxAgeCacheInterceptor sees only exchanges that reach the
            // network, not answers served from the cache.
            builder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
        }
        
        if (AppConfig.isDebugMode()) {
            // Logging is added after the auth and refresh interceptors, so it sees requests with
            // their headers already built, including any retries.
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        
        // The same request timeout, in seconds, is used for both reading and connecting.
        builder.readTimeout(requestTimeOut, TimeUnit.SECONDS).connectTimeout(requestTimeOut, TimeUnit.SECONDS)
        apiClient.client = builder.build()

        val service = Retrofit.Builder()
            .baseUrl("https://api.shopco.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(CatalogSectionsApiInterface::class.java)

        val catalogSectionsRemoteDataSource = CatalogSectionsRemoteDataSourceImpl(service)
        // The local data source gets its own AppPreferences instance instead of the prefs used
        // above.
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        val getCatalogSectionsRepository = CatalogSectionsRepositoryImpl(catalogSectionsRemoteDataSource, localDataSource)
        val getCatalogSectionsUseCase = CatalogSectionsUseCase(responseMapper, getCatalogSectionsRepository)

        // modelClass is not checked, so this always returns a MarketPlaceSectionsViewModel
        // whatever class was asked for.
        @Suppress("UNCHECKED_CAST")
        return MarketPlaceSectionsViewModel(getCatalogSectionsUseCase) as T
    }
}
