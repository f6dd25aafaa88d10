/*
 * Builds the CaptureImageViewModel from two use cases, one for media upload and one for cash-in,
 * each backed by its own Retrofit service. For each service, create derives a builder from the
 * client ApiClient currently holds, resets its interceptors, stores the built client back into
 * ApiClient and then gives that same client to Retrofit. The upload section runs first, so the
 * cash-in builder starts from the upload client, and after create returns ApiClient holds the
 * cash-in client.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.cashin.CashInUseCase
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.uploadmedia.UploadMediaUseCaseImpl
import app.uploadmedia2.UploadMediaRepositoryImpl
import obverex.ObveRexWalletRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.uploadmedia.UploadMediaApiInterface
import com.velrerel.basemodule.base.core.data.remote.uploadmedia.UploadMediaDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class CaptureImageViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        // Upload media client: its auth interceptors are built but never attached
        val uploadPrefs = AppPreferences(context)
        val uploadCacheEnabled = uploadPrefs.isApisCacheEnabled()
        val uploadCacheTime = uploadPrefs.getCacheTime()
        val uploadLoggingInterceptor = HttpLoggingInterceptor()
        uploadLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        uploadLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val uploadToken = BearerTokenProvider(context)
        HeaderAuthInterceptor(
            uploadToken, false, uploadCacheTime, uploadCacheEnabled,
            uploadPrefs, false, "", apiDomain
        )
        TokenRefreshInterceptor(
            false, context, uploadPrefs, uploadToken, false, uploadCacheTime,
            uploadCacheEnabled, false, "", apiDomain
        )
        // newBuilder copies the shared client's settings, interceptors included; when ApiClient
        // holds no client yet, a plain builder is used instead.
        val uploadClientBuilder = ApiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both interceptor lists stops interceptors from the previously stored client,
        // for example one from an earlier create call, from piling up on this one.
        uploadClientBuilder.interceptors().clear()
        uploadClientBuilder.networkInterceptors().clear()
        if (AppConfig.isDebugMode()) {
            uploadClientBuilder.addInterceptor(uploadLoggingInterceptor)
            uploadClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Upload timeouts are fixed at 30 seconds, while the cash-in client reads its timeout from
        // preferences.
        uploadClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The client must be stored before the Retrofit builder below, because client() reads it
        // back from ApiClient.
        ApiClient.setOkHttpClient(uploadClientBuilder.build())
        val uploadMediaApi = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getOkHttpClient())
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(UploadMediaApiInterface::class.java)
        // The chain from Retrofit service to use case runs data source, then repository, then a
        // use case with its own ResponseMapper and coroutines provider.
        val uploadMediaDataSrc = UploadMediaDataSrcImpl(uploadMediaApi)
        val uploadMediaRepository = UploadMediaRepositoryImpl(uploadMediaDataSrc)
        val uploadMapper = ResponseMapper()
        val uploadCoroutinesProvider = CoroutinesProviderImpl(uploadMapper)
        val uploaderMediaUseCase = UploadMediaUseCaseImpl(uploadMediaRepository, uploadCoroutinesProvider)

        // Cash-in client: header and token refresh interceptors attached
        val cashInPrefs = AppPreferences(context)
        val cashInCacheEnabled = cashInPrefs.isApisCacheEnabled()
        val cashInCacheTime = cashInPrefs.getCacheTime()
        val cashInLoggingInterceptor = HttpLoggingInterceptor()
        cashInLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        cashInLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val cashInToken = AlternateBearerTokenProvider(context)
        val headerInterceptor = HeaderAuthInterceptorAlt(
            cashInToken, false, cashInCacheTime, cashInCacheEnabled,
            cashInPrefs, false, "", apiDomain
        )
        // The first argument true turns on refresh handling, so a 401 or 403 response on this
        // client triggers a token refresh and one retry.
        val refreshInterceptor = TokenRefreshInterceptorAlt(
            true, context, cashInPrefs, cashInToken, false, cashInCacheTime,
            cashInCacheEnabled, false, "", apiDomain
        )
        val cashInClientBuilder = ApiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        // This builder copies the upload client stored just above, so its debug logging and Stetho
        // interceptors are cleared before the cash-in ones are added.
        cashInClientBuilder.interceptors().clear()
        cashInClientBuilder.networkInterceptors().clear()
        // Order matters here. The header interceptor runs first on outgoing requests, and the
        // refresh interceptor, added after it, sees responses first. Its retry passes only through
        // interceptors added after it, so it rebuilds the headers itself.
        cashInClientBuilder.addInterceptor(headerInterceptor)
        cashInClientBuilder.addInterceptor(refreshInterceptor)
        val requestTimeout = cashInPrefs.requestTimeout
        if (AppConfig.isDebugMode()) {
            cashInClientBuilder.addInterceptor(cashInLoggingInterceptor)
            cashInClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // The requestTimeout from preferences is read as seconds for both the read and connect
        // timeouts.
        cashInClientBuilder.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        // Replacing the shared client does not change the upload service, because its Retrofit
        // instance already holds the client it was built with.
        ApiClient.setOkHttpClient(cashInClientBuilder.build())
        val cashInApi = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getOkHttpClient())
            .addConverterFactory(ApiClient.getConverterFactory())
            .build()
            .create(ObveRexWalletApiInterface::class.java)
        val cashInDataSrc = ObveRexWalletRemoteDataSrcImpl(cashInApi)
        val cashInRepository = ObveRexWalletRepoImpl(cashInDataSrc)
        val cashInMapper = ResponseMapper()
        val cashInCoroutinesProvider = CoroutinesProviderImpl(cashInMapper)
        val cashInUseCase = CashInUseCase(cashInRepository, cashInCoroutinesProvider)

        // modelClass is not checked: every call builds new clients and returns a
        // CaptureImageViewModel, so this factory must only be asked for that class.
        return CaptureImageViewModel(uploaderMediaUseCase, cashInUseCase) as T
    }


}
