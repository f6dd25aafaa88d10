/*
 * Assembles RegisterViewModel's object graph by hand on each create call. It makes one OkHttp
 * client from the shared ApiClient.client's builder (or a new builder), strips that copy's
 * interceptors and adds only the auth-header interceptor. That client backs one Retrofit instance
 * that serves all three API interfaces. One CoroutinesProviderImpl is shared by the register,
 * market type and push-token use cases.
 */
package com.velrerel.authmodule.platform.view.register

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.local.settings.LocalDataSourceImpl
import app.markettype.MarketTypeRepositoryImpl
import app.markettype2.MarketTypeUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.auth.BearerTokenProvider
import app.notification.FirebaseNotificationUseCaseImpl
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.coroutines2.ResponseMapper
import app.register.RegisterRepositoryImpl
import app.result2.CoroutinesProviderImpl
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationApiInterface
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.markettype.MarketTypeApiInterface
import com.velrerel.authmodule.core.data.remote.markettype.MarketTypeRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.register.RegisterApiInterface
import com.velrerel.authmodule.core.data.remote.register.RegisterRemoteDataSourceImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import firebase.notification.FirebaseNotificationRepositoryImpl
import okhttp3.OkHttpClient
import pelmetor.LocalizedMessageProvider
import register.RegisterUseCaseImpl
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds RegisterViewModel with the registration, market type and push-token stacks, on a client
 * that signs requests with the signed-in number's token.
 */
class RegisterViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked, so whatever modelClass is asked for, a RegisterViewModel is
     * returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefs = AppPreferences(context)
        // The cache time and cache switch are read from preferences when create runs, so later
        // changes reach only view models built afterwards.
        val authInterceptor = AuthHeaderInterceptor(
            BearerTokenProvider(context), false, prefs.getCacheTime(), prefs.isApisCacheEnabled(),
            prefs, false, "", ApiDomain.VELREREL_DOMAIN
        )
        // newBuilder copies the shared client's settings into a new builder. Clearing its
        // interceptor lists affects only this copy, and ApiClient.client itself is not reassigned
        // here.
        val client = (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(authInterceptor)
            // Read and connect timeouts are each 30 seconds.
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }.build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
        val coroutines = CoroutinesProviderImpl(ResponseMapper())

        // The register repository also gets the stored user source.
        val registerRepository = RegisterRepositoryImpl(
            RegisterRemoteDataSourceImpl(retrofit.create(RegisterApiInterface::class.java)),
            UserLocalDataSourceImpl(PreferencesImpl.create(context))
        )
        val marketTypeRepository = MarketTypeRepositoryImpl(
            MarketTypeRemoteDataSourceImpl(retrofit.create(MarketTypeApiInterface::class.java))
        )
        // The push-token repository reads the same AppPreferences instance as the interceptor.
        val firebaseRepository = FirebaseNotificationRepositoryImpl(
            FirebaseNotificationRemoteDataSourceImpl(retrofit.create(FirebaseNotificationApiInterface::class.java)),
            LocalDataSourceImpl(prefs)
        )
        // LocalizedMessageProvider supplies the texts for the keys that the view model's
        // validators pass.
        return RegisterViewModel(
            RegisterUseCaseImpl(registerRepository, coroutines),
            MarketTypeUseCaseImpl(marketTypeRepository, coroutines),
            FirebaseNotificationUseCaseImpl(firebaseRepository, coroutines),
            LocalizedMessageProvider(context),
        ) as T
    }
}
