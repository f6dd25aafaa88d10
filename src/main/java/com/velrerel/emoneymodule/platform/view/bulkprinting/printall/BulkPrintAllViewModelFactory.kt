/*
 * Builds a BulkPrintAllViewModel by first putting together an HTTP stack and then the
 * print-transaction data chain on top of it. The run block copies the shared ApiClient.client and
 * swaps in fresh interceptors and timeouts. It writes the result back to ApiClient.client, then
 * wraps it in Retrofit. The Retrofit API interface then flows through the remote data source,
 * repository and use case into the view model, which is the only thing the factory hands back.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionRemoteDataSrcImpl
import app.result2.CoroutinesProviderImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.printtransaction2.PrintTransactionRepoImpl
import app.settings3.AppConfig
import emoney.printtransaction.PrintTransactionUseCaseImpl

class BulkPrintAllViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Besides producing the Retrofit instance, this block replaces the shared ApiClient.client
        // for every later user of it.
        val retrofit = run {
            val retrofitClient = ApiClient
            val DOMAIN = ApiDomain.VELREREL_DOMAIN

            val appPreferences = AppPreferences(context)

            val isApisCacheEnabled = appPreferences.isApisCacheEnabled
            val cacheTime = appPreferences.cacheTime

            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            val bearerTokenProvider = AlternateBearerTokenProvider(context)

            val headersInterceptor = HeaderInterceptor(bearerTokenProvider, false, cacheTime , isApisCacheEnabled, appPreferences, false, "", DOMAIN)
            val refreshTokenInterceptor =
                RefreshTokenInterceptor(true, context, appPreferences, bearerTokenProvider, false, cacheTime,  isApisCacheEnabled, false, "", DOMAIN)

            // The builder starts as a copy of the shared client, so it carries over the
            // interceptors added by earlier create calls; clearing both lists keeps each call from
            // stacking another set.
            val okBuilder =
                retrofitClient.client?.newBuilder() ?: OkHttpClient.Builder()
            okBuilder.interceptors().clear()
            okBuilder.networkInterceptors().clear()

            // Added order is run order: the header interceptor wraps the refresh interceptor, so a
            // retry sent from inside the refresh interceptor does not pass back through this one
            // and must rebuild its own headers.
            okBuilder.addInterceptor(headersInterceptor)
            okBuilder.addInterceptor(refreshTokenInterceptor)

            // set the request timeout
            val timeOut = appPreferences.emoneyRequestTimeout

            // Logging at BODY level and Stetho are attached only outside release builds.
            if (AppConfig.isNotRelease()) {
                okBuilder.addInterceptor(loggingInterceptor)
                okBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            // The preference is read as seconds, so a stored 30 gives a 30 s read timeout and a 30
            // s connect timeout.
            okBuilder.readTimeout(timeOut, TimeUnit.SECONDS)
            okBuilder.connectTimeout(timeOut, TimeUnit.SECONDS)

            retrofitClient.client = okBuilder.build()

            Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .client(retrofitClient.client)
                .addConverterFactory(retrofitClient.jsonConverterFactory)
                .build()
        }

        val printTransactionRemoteDataSource = PrintTransactionRemoteDataSrcImpl(retrofit.create(PrintTransactionApiInterface::class.java))
        val printTransactionRepo = PrintTransactionRepoImpl(printTransactionRemoteDataSource)
        val responseMapper = ResponseMapper()

        val printTransactionUseCase = PrintTransactionUseCaseImpl(
            printTransactionRepo,
            CoroutinesProviderImpl(responseMapper)
        )
        // A BulkPrintAllViewModel is returned whatever modelClass asks for, so the cast only holds
        // when that class was requested.
        return BulkPrintAllViewModel(printTransactionUseCase) as T
    }
}
