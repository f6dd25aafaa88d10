package com.velrerel.credit.platform.view.credit.transactions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import a8.ErrorResponseMapper
import b8.EntityResponseMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.credit.core.data.remote.credit.CreditApiInterface
import h9.FeatureFlags
import iz.d0_2
import ja.CreditRemoteDataSource
import ka.CreditTransactionsRepository
import l6.LocalDataSource
import la.CreditTransactionsUseCaseImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import v7.CurrencyConfig
import w7.ApiClient
import x7.AuthenticationToken

class CreditTransactionsViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds the whole network stack per create call; hc and isTermball feed both
        // interceptors.
        val currencyConfig = CurrencyConfig(context)
        val isTermball = currencyConfig.isTermball
        val hc = currencyConfig.hc
        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // This overrides the HEADERS level set just above, so bodies are logged; the logger is
        // only added in debug builds.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val token = AuthenticationToken(context)
        val headerInterceptor =
            HeaderAuthInterceptor(token, false, hc, isTermball, currencyConfig, false, "")
        // This interceptor is constructed but never added to the client, so no token refresh
        // happens on these requests.
        TokenRefreshInterceptor(
            false,
            context,
            currencyConfig,
            token,
            false,
            hc,
            isTermball,false,""
        )
        var client = ApiClient.okHttpClient
        val clientBuilder = client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both interceptor lists drops anything inherited from the shared client, so only
        // the interceptors added here apply.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(headerInterceptor)
        if(FeatureFlags.isDebug){
            clientBuilder.addInterceptor(logging)
            clientBuilder.addNetworkInterceptor(
                StethoInterceptor()
            )
        }
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        client = clientBuilder.build()
        // Replaces the shared client globally, so other users of ApiClient.okHttpClient get this
        // configuration too.
        ApiClient.okHttpClient = client
        val retrofit = d0_2.b_2().b("https://api.example/").f(ApiClient.okHttpClient)
            .a(ApiClient.converterFactory).d()
        val creditApiInterface = retrofit.b(CreditApiInterface::class.java)
        val remoteDatasource = CreditRemoteDataSource(creditApiInterface)

        val localConfig =  CurrencyConfig(context)
        val locDataSource = LocalDataSource(localConfig)

        val repository = CreditTransactionsRepository(remoteDatasource, locDataSource)
        val entityResponseMapper = EntityResponseMapper()
        val errorResponseMapper = ErrorResponseMapper(entityResponseMapper)
        val creditTransactionsUseCase = CreditTransactionsUseCaseImpl(repository, errorResponseMapper)

        return CreditTransactionsViewModel(creditTransactionsUseCase) as T
    }
}
