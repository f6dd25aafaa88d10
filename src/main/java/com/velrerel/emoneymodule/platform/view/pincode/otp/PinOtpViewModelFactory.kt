/*
 * Builds the whole dependency chain for PinOtpViewModel on every create call. It reads settings
 * from AppPreferences and builds an OkHttp client with the header and refresh interceptors. It
 * stores that client in the shared ApiClient.client field, then builds Retrofit on it and wires
 * data source, repository, coroutine provider and use case in that order. Because the shared field
 * is overwritten, later readers of ApiClient.client get this client. modelClass is not consulted.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinApiInterface
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrcImpl
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.pin.data.PinRepoImpl
import app.result2.CoroutinesProviderImpl
import emoney.pincode.SuggestCreatePinUseCase
import java.util.concurrent.TimeUnit

class PinOtpViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domainUrl = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)
        val isApiCacheEnabled = prefs.isApisCacheEnabled()
        // Fixed at false, so AuthHeaderInterceptor never adds the X-DOMAIN parameter for this
        // client, whatever isApiCacheEnabled is.
        val isDomainEnabled = false
        val cacheTimeInMinutes = prefs.getCacheTime()
        // The second assignment wins, so the level is BODY, which logs headers and bodies.
        val logInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // One token object is shared by both interceptors, so the first request and the retry
        // after a refresh build headers from the same source.
        val currentToken = AlternateBearerTokenProvider(context)

        val authHeaderInterceptor =
            AuthHeaderInterceptor(
                token = currentToken,
                domainEnabled = isDomainEnabled,
                cacheTime = cacheTimeInMinutes,
                apisCacheEnabled = isApiCacheEnabled,
                prefs = prefs,
                isRefreshing = false,
                tenantId = "",
                domain = domainUrl
            )

        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            prefs = prefs,
            token = currentToken,
            domainEnabled = isDomainEnabled,
            cacheTime = cacheTimeInMinutes,
            apisCacheEnabled = isApiCacheEnabled,
            isRefreshing = false,
            tenantId = "",
            domain = domainUrl
        )

        // Starts from the shared client's builder when one exists, keeping its other settings. The
        // interceptor lists are cleared so repeated create calls do not stack copies of the
        // interceptors added below.
        val clientBuilder = (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                // Application interceptors run in the order added. Headers are set first, and the
                // refresh interceptor then sees the response from the rest of the chain. Because
                // the refresh interceptor sits after the header interceptor, its retry must
                // rebuild the headers itself.
                addInterceptor(authHeaderInterceptor)
                addInterceptor(tokenRefreshInterceptor)
                val timeout = prefs.getEmoneyRequestTimeout()
                // Logging and Stetho inspection are added only outside release builds.
                if (AppConfig.isNotRelease) {
                    addInterceptor(logInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
                // The same preference value, in seconds, is used for read and connect timeouts.
                // Other timeouts stay as the builder had them.
                readTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
            }

        ApiClient.client = clientBuilder.build()

        val retrofit =
            Retrofit.Builder()
                .baseUrl("https://api.wholesale.example/")
                .client(ApiClient.client!!)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()

        // Data flows Retrofit service, then remote data source, then repository, then use case.
        // Each layer takes only the one below it.
        val pinRemoteDataSource = PinRemoteDataSrcImpl(retrofit.create(PinApiInterface::class.java))
        val remoteDataSourcerepository = PinRepoImpl(pinRemoteDataSource)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val useCase = SuggestCreatePinUseCase(remoteDataSourcerepository, coroutinesProvider)

        // The cast is unchecked. Asking this factory for any other ViewModel class fails with
        // ClassCastException at the caller, not here.
        return PinOtpViewModel(useCase) as T
    }
}
