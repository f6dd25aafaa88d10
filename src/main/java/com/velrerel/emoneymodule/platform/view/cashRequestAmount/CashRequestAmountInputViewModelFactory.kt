/*
 * Builds CashRequestAmountInputViewModel by wiring two network stacks by hand around the
 * process-wide client held in ApiClient. The first block configures that client for country
 * settings, and a Retrofit captures it to feed the currency use case. The second block derives a
 * cash request client from it, and a second Retrofit captures that client. Each Retrofit must be
 * built right after its block, because .client(ApiClient.getClient()) reads whichever client was
 * stored last. After create returns, ApiClient keeps the cash request client.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import emoney.cashrequest.CashRequestRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestRemoteDataSrcImpl
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.cashin.finalpage.NormeTecPageMapper
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.emoney.cashrequest.CashRequestUseCaseImpl
import java.util.concurrent.TimeUnit

class CashRequestAmountInputViewModelFactory(
    context: Context
) :
    ViewModelProvider.Factory {
    private val appContext: Context = context

    /**
     * modelClass is not checked, and the result is always a CashRequestAmountInputViewModel.
     * Because the cast to the erased T is unchecked, a request for another class fails only where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //for country settings
        run {
            val context = appContext
            val apiDomain = ApiDomain.VELREREL_DOMAIN
            val appPreferences: AppPreferences = AppPreferences(context)
            // Cache settings are read once per create call and captured by the interceptors, so
            // later preference changes need a new client.
            val apisCacheEnabled = appPreferences.isApisCacheEnabled()
            val cacheTime = appPreferences.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level =
                HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level =
                HttpLoggingInterceptor.Level.BODY
            val tokenProvider = BearerTokenProvider(context)
            val authHeaderInterceptor =
                AuthHeaderInterceptor(
                    tokenProvider,
                    false,
                    cacheTime,
                    apisCacheEnabled,
                    appPreferences,
                    true,
                    "",
                    apiDomain
                )
            val tokenRefreshInterceptor =
                TokenRefreshInterceptor(
                    false,
                    context,
                    appPreferences,
                    tokenProvider,
                    false,
                    cacheTime,
                    apisCacheEnabled,
                    true,
                    tenantId = "",
                    apiDomain
                )
            // Starts from the current global client when there is one, so its other settings are
            // kept.
            val okHttpBuilder =
                ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

            // newBuilder copies the old client's interceptors, so without these clears each create
            // call would stack another copy of every interceptor.
            okHttpBuilder.interceptors().clear()
            okHttpBuilder.networkInterceptors().clear()



            okHttpBuilder.addInterceptor(authHeaderInterceptor)



            //debug build
            if (AppConfig.isNotRelease()) {
                // Logging and Stetho are added only when AppConfig reports a non-release build.
                // Logging is added after the header interceptor, so it records the rewritten
                // request.
                okHttpBuilder.addInterceptor(httpLoggingInterceptor)
                okHttpBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            // Country settings calls use a fixed 30-second read and connect timeout.
            okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)

            // Must happen before the Retrofit below, which picks the client up through getClient.
            ApiClient.setClient(okHttpBuilder.build())
        }
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
        val apiInterface = retrofit.create(CountrySettingsApiInterface::class.java)
        val remoteDataSrcImpl = CountrySettingsRemoteDataSrcImpl(apiInterface)
        val localDataSource = LocalDataSourceImpl(AppPreferences(appContext))
        // The repository combines the remote API with preferences-backed local storage, and the
        // currency use case reads through it.
        val countriesRepositoryImpl =  CountriesRepositoryImpl(remoteDataSrcImpl, localDataSource)


        val getAppCurrencyUseCase = GetAppCurrencyUseCase(
            countriesRepositoryImpl
        )

        // for cash requests
        run {
            val context = appContext
            val apiDomain = ApiDomain.VELREREL_DOMAIN
            val appPreferences: AppPreferences = AppPreferences(context)
            val apisCacheEnabled = appPreferences.isApisCacheEnabled()
            val cacheTime = appPreferences.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level =
                HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level =
                HttpLoggingInterceptor.Level.BODY
            // Cash requests authenticate with AlternateBearerTokenProvider instead of the
            // BearerTokenProvider used for country settings.
            val tokenProvider = AlternateBearerTokenProvider(context)
            val authHeaderInterceptor =
                DomainHeaderInterceptor(
                    tokenProvider,
                    false,
                    cacheTime,
                    apisCacheEnabled,
                    appPreferences,
                    false,
                    "",
                    apiDomain
                )
            // Passing true for refreshOnUnauthorized makes a 401 or 403 trigger one token refresh
            // and one resend.
            val tokenRefreshInterceptor =
                RetryTokenRefreshInterceptor(
                    true,
                    context,
                    appPreferences,
                    tokenProvider,
                    false,
                    cacheTime,
                    apisCacheEnabled,
                    false,
                    "",
                    apiDomain
                )
            // This builder starts from the country settings client just stored, whose interceptors
            // are cleared below.
            val okHttpBuilder =
                ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

            okHttpBuilder.interceptors().clear()
            okHttpBuilder.networkInterceptors().clear()



            // Application interceptors run in the order added, so the header interceptor prepares
            // the request before the refresh interceptor sends it and inspects the response.
            okHttpBuilder.addInterceptor(authHeaderInterceptor)
            okHttpBuilder.addInterceptor(tokenRefreshInterceptor)


            // The read and connect timeouts come from preferences, in seconds, instead of the
            // fixed 30 used above.
            val requestTimeout = appPreferences.getEmoneyRequestTimeout()
            //debug build
            if (AppConfig.isNotRelease()) {
                okHttpBuilder.addInterceptor(httpLoggingInterceptor)
                okHttpBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            okHttpBuilder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                .connectTimeout(requestTimeout, TimeUnit.SECONDS)


            // Replaces the country settings client globally, while the Retrofit built earlier
            // keeps the client it was given.
            ApiClient.setClient(okHttpBuilder.build())
        }
        val cashRequestRetrofit = Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
        val cashRequestAPIInterface = cashRequestRetrofit.create(CashRequestApiInterface::class.java)
        val cashRequestRemoteSrc = CashRequestRemoteDataSrcImpl(cashRequestAPIInterface)

        // These two resource strings configure the page mapper that the repository uses.
        val modifyExistingAmount = appContext.getString(ResourceIdTable.modifyExistingAmount)
        val modifyExistingPaymentMethod = appContext.getString(ResourceIdTable.modifyExistingPaymentMethod)
        val normeTecPageMapper: NormeTecPageMapper = NormeTecPageMapper(
            modifyExistingAmount, modifyExistingPaymentMethod
        )

        // The use case wraps the repository with a coroutine provider over ResponseMapper, and the
        // currency use case from the first block is passed alongside it.
        return CashRequestAmountInputViewModel(
            CashRequestUseCaseImpl(
                CashRequestRepoImpl(
                    cashRequestRemoteSrc,
                    normeTecPageMapper
                ), CoroutinesProviderImpl(ResponseMapper())
            ),
            getAppCurrencyUseCase
        ) as T
    }
}
