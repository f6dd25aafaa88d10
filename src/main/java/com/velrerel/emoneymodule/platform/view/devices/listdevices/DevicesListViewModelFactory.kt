/*
 * Builds DevicesViewModel by hand on each create call. Every call makes a dedicated OkHttp client
 * and Retrofit instance, and the devices and IxraVik chains are both created from that Retrofit
 * and share one CoroutinesProviderImpl.
 */
package com.velrerel.emoneymodule.platform.view.devices.listdevices

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.devices.DeviceMapper
import app.devices.DevicesRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.devices.mydevices.DevicesRemoteDataSrcImpl
import emoney.devices.DevicesUseCaseImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds the linked devices screen's view model: the devices and e-money status use cases on one
 * e-money client that sends the session's headers.
 */
class DevicesListViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefs = AppPreferences(context)
        // The e-money timeout from preferences is used, in seconds, for both reading and
        // connecting.
        val timeout = prefs.getEmoneyRequestTimeout()
        // Starting from the shared client keeps its other settings, such as its connection pool,
        // when one exists; otherwise a fresh builder is used.
        val client = (ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
            // Both interceptor lists are emptied, so AuthHeaderInterceptor added below is the only
            // interceptor on this client.
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(
                AuthHeaderInterceptor(
                    AlternateBearerTokenProvider(context), false, prefs.getCacheTime(),
                    prefs.isApisCacheEnabled(), prefs, false, "", ApiDomain.VELREREL_DOMAIN
                )
            )
            readTimeout(timeout, TimeUnit.SECONDS)
            connectTimeout(timeout, TimeUnit.SECONDS)
        }.build()
        // Both API interfaces come from this one Retrofit, so they share the client, the base URL
        // and the JSON converter.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
        val provider = CoroutinesProviderImpl(ResponseMapper())
        return DevicesViewModel(
            DevicesUseCaseImpl(
                DevicesRepositoryImpl(DevicesRemoteDataSrcImpl(retrofit.create(DevicesApiInterface::class.java)), DeviceMapper()),
                provider
            ),
            IxraVikUseCaseImpl(
                IxraVikRepositoryImpl(IxraVikRemoteDataSourceImpl(retrofit.create(IxraVikApiInterface::class.java))),
                provider
            ),
        ) as T
    }
}
