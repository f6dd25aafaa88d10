/*
 * Builds a CreditTransactionsViewModel and, on each call, the dependency chain behind it. It makes
 * an OkHttp client from the shared ApiClient client with its interceptors cleared, adds the header
 * interceptor and, in debug builds, logging and Stetho, then builds Retrofit on that client. The
 * client goes through the remote data source, the repository with local preferences and the use
 * case with its error mapper, into the view model.
 */
package com.velrerel.credit.platform.view.credit.transactions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mapping.EntityResponseMapper
import mapping.ErrorResponseMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.credit.core.data.remote.credit.CreditApiInterface
import config.FeatureFlags
import remote.CreditRemoteDataSource
import repository.CreditRepository
import app.local.settings.LocalDataSourceImpl
import usecases.CreditTransactionsUseCaseImpl
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.network.ApiClient
import app.network.auth.BearerTokenProvider

class CreditTransactionsViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds the whole network stack per create call; cacheTime and isApisCacheEnabled feed both
        // interceptors.
        val preferences = AppPreferences(context)
        val isApisCacheEnabled = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(context)
        val headerInterceptor =
            HeaderAuthInterceptor(token, false, cacheTime, isApisCacheEnabled, preferences, false, "")
        TokenRefreshInterceptor(
            false,
            context,
            preferences,
            token,
            false,
            cacheTime,
            isApisCacheEnabled,false,""
        )
        var client = ApiClient.okHttpClient
        // newBuilder keeps the shared client's settings; when there is no shared client, a plain
        // builder with OkHttp defaults is used.
        val clientBuilder = client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists first means only the interceptors added below run, and none are
        // added twice on top of the shared client's.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(headerInterceptor)
        // Request and response bodies are logged, and Stetho inspection is added, only when the
        // debug flag is on.
        if(FeatureFlags.isDebugEnabled()){
            clientBuilder.addInterceptor(logging)
            clientBuilder.addNetworkInterceptor(
                StethoInterceptor()
            )
        }
        // The read and connect timeouts are both 30 seconds; the write timeout keeps the value
        // taken from the builder.
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // Kept as a separate client, so the shared client keeps its own interceptors and
        // timeouts.
        client = clientBuilder.build()
        val retrofit = Retrofit.Builder().baseUrl("https://api.example/").client(client)
            .addConverterFactory(ApiClient.converterFactory).build()
        val creditApiInterface = retrofit.create(CreditApiInterface::class.java)
        val remoteDatasource = CreditRemoteDataSource(creditApiInterface)

        val localConfig =  AppPreferences(context)
        // The local data source gets its own AppPreferences instance, which is separate from the
        // one the interceptors read.
        val locDataSource = LocalDataSourceImpl(localConfig)

        val repository = CreditRepository(remoteDatasource, locDataSource)
        val entityResponseMapper = EntityResponseMapper()
        val errorResponseMapper = ErrorResponseMapper(entityResponseMapper)
        val creditTransactionsUseCase = CreditTransactionsUseCaseImpl(repository, errorResponseMapper)

        // The cast is unchecked: this view model is returned whatever modelClass is asked for.
        return CreditTransactionsViewModel(creditTransactionsUseCase) as T
    }
}
