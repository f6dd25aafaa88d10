/*
 * Assembles the whole profile stack each time a view model is requested. It reconfigures the
 * shared ApiClient OkHttp client with the auth interceptor, debug-only logging and Stetho, and
 * 30-second timeouts. It then builds Retrofit on that client and wires the API, remote and local
 * data sources, repository and use case into a ProfileViewModel. Replacing the global
 * ApiClient.client is a side effect of every call.
 */
package com.velrerel.profile.platform.view.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.profile.core.data.remote.profile.ProfileApiInterface
import com.velrerel.profile.core.data.remote.profile.ProfileRemoteDataSourceImpl
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import repository.ProfileRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import profile.usecases.ProfileUseCaseImpl
import java.util.concurrent.TimeUnit

class ProfileViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast unchecked, so this factory may only be asked
     * for ProfileViewModel; any other class fails where the caller uses the returned object.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN

        // Interceptors
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheInSeconds = appPreferences.getCacheTime()

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val token = BearerTokenProvider(context)

        // authenticated is false here, so AuthInterceptor's X-DOMAIN step is skipped whatever
        // isApisCacheEnabled holds; that flag fills the addDomainQuery slot.
        val authInterceptor = AuthInterceptor(
            token,
            false,
            cacheInSeconds,
            isApisCacheEnabled,
            appPreferences,
            false,
            "",
            domain
        )

        val retryInterceptor = TokenRefreshInterceptor(
            false,
            context,
            appPreferences,
            token,
            false,
            cacheInSeconds,
            isApisCacheEnabled,
            false,
            "",
            domain
        )
        // Starting from the existing shared client keeps its connection pool and other settings.
        // Both interceptor lists are cleared next, so repeated create calls do not stack duplicate
        // interceptors.
        val mBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        mBuilder.interceptors().clear()
        mBuilder.networkInterceptors().clear()

        mBuilder.addInterceptor(authInterceptor)
        // Logging and Stetho are attached only outside release builds. Stetho is added as a
        // network interceptor so it sees the request as actually sent.
        if (AppConfig.isNotRelease) {
            mBuilder.addInterceptor(logging)
            mBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        val timeOut = 30
        mBuilder.readTimeout(timeOut.toLong(), TimeUnit.SECONDS)
            .connectTimeout(timeOut.toLong(), TimeUnit.SECONDS)

        // The client is written back before Retrofit is built, so both this Retrofit and every
        // other reader of ApiClient.client get the reconfigured client.
        ApiClient.client = mBuilder.build()

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        return ProfileViewModel(
            ProfileUseCaseImpl(
                ProfileRepositoryImpl(
                    ProfileRemoteDataSourceImpl(
                        retrofit.create(ProfileApiInterface::class.java),
                    ),
                    LocalDataSourceImpl(
                        AppPreferences(context)
                    )
                ),
                CoroutinesProviderImpl(
                    ResponseMapper()
                )
            )
        ) as T
    }
}
