/*
 * Wires up the dependencies of NfcOnboardingViewModel on each create call. It reads network
 * settings from AppPreferences and rebuilds the shared ApiClient.apiClient with auth,
 * token-refresh and non-release logging interceptors. It then points a Retrofit service at that
 * client. The service passes through the remote data source, repository and use case into the view
 * model. Because ApiClient.apiClient is reassigned, any later reader of that field gets this
 * configuration.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import T6.GeneralOnBoardingRepoImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class NfcViewModelFactory constructor(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefs = AppPreferences(context)
        //setup network
        // network parameters
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPrefs = AppPreferences(context)
        val debugMode = appPrefs.isApisCacheEnabled()
        val tenantId = ""
        val time = appPrefs.getCacheTime()
        val requestTimeout = appPrefs.getEmoneyRequestTimeout()

        val headerAuthenticationToken: HeaderAuthenticationToken =
            AlternateBearerTokenProvider(context)

        // init okhttp
        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // This assignment replaces HEADERS, so the logger, when added, records full bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // withTenant is false here, so the X-DOMAIN query branch in AuthHeaderInterceptor never
        // runs for this client, whatever debugMode is.
        val interceptor: Interceptor = AuthHeaderInterceptor(
            headerAuthenticationToken,
            false,
            time,
            debugMode,
            appPrefs,
            false,
            tenantId,
            domain)
        // This is added after the auth interceptor, so it sees requests that already carry the
        // rebuilt headers and can retry them with fresh ones.
        val responseInterceptor: Interceptor = TokenRefreshInterceptor(true,
            context,
            appPrefs, headerAuthenticationToken, false, time,debugMode,false,tenantId,domain)
        var clientBuilder: OkHttpClient.Builder = ApiClient.apiClient?.newBuilder() ?: OkHttpClient.Builder()
        // The builder inherits the previous shared client's interceptors. Clearing both lists
        // stops repeated create calls from stacking them.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addInterceptor(interceptor)
        clientBuilder.addInterceptor(responseInterceptor)

        // Logging and network inspection are attached only when AppConfig.isNotRelease() is true.
        if (AppConfig.isNotRelease()){
            clientBuilder.addInterceptor(loggingInterceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // requestTimeout is treated as seconds for both the read and the connect timeout.
        clientBuilder.readTimeout(requestTimeout, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(requestTimeout, TimeUnit.SECONDS)
        ApiClient.apiClient = clientBuilder.build()


        val generalOnBoardingDao =
            Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .client(ApiClient.apiClient)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(GeneralOnBoardingApiInterface::class.java)

        val remoteDataSrc =
            GeneralOnBoardingRemoteDataSrcImpl(generalOnBoardingDao)

        val repo =
            GeneralOnBoardingRepoImpl(remoteDataSrc, prefs)

        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())

        val generalOnBoardingUseCase =
            GeneralOnBoardingUseCaseImpl(
                repository = repo,
                coroutinesProvider = coroutinesProvider
            )

        // Whatever modelClass is requested, an NfcOnboardingViewModel is returned.
        // NfcOnboardingDialog asks for exactly that class.
        return NfcOnboardingViewModel(
            generalOnBoardingUseCase
        ) as T
    }
}
