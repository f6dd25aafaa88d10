/*
 * Builds the whole generate-QR dependency chain on every create call. It derives an OkHttp client
 * from the shared ApiClient client, puts a Retrofit service on it, then wraps that in a remote
 * data source, a repository and a use case, and passes the use case to GenerateQRViewModel. The
 * new client is written back into ApiClient.okHttpClient, so later users of that shared field also
 * get these interceptors and timeouts.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.emoneymodule.core.data.remote.devices.generateqr.GenerateQRApiInterface
import com.velrerel.emoneymodule.core.data.remote.devices.generateqr.GenerateQRRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.emoney.qr.QRCodeRepoImpl
import retrofit2.Retrofit
import app.qrcode.GenerateQRUseCaseImpl
import java.util.concurrent.TimeUnit

class GenerateQRViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val useCache = prefs.isApisCacheEnabled()
        val cacheTime = prefs.cacheTime

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the last assignment counts, so the logger runs at BODY level, which logs headers as
        // well as bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val token = AlternateBearerTokenProvider(context)
        // addDomainParam and retryOnFailure are passed as false here, so this interceptor never
        // adds the domain query parameter.
        val domainHeaderInterceptor = DomainHeaderInterceptor(
            token, false, cacheTime, useCache, prefs, false, "", apiDomain
        )
        // refreshOnUnauthorized is true, so a 401 or 403 response triggers one token refresh and a
        // single retry.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true, context, prefs, token, false, cacheTime, useCache, false, "", apiDomain
        )

        // Reuse the shared client's settings but replace its interceptors
        val builder = apiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // The shared client may be one this factory built earlier. Clearing both lists keeps
        // interceptors from piling up across repeated create calls.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. Headers are set first, the
        // refresh interceptor then sees the response, and in debug the logger comes last, so it
        // logs the rewritten request.
        builder.addInterceptor(domainHeaderInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)
        val timeout = prefs.getEmoneyRequestTimeout()
        if (AppConfig.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // One preference value, in seconds, sets both the read and the connect timeout.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        apiClient.okHttpClient = builder.build()

        val generateQRApiInterface = Retrofit.Builder()
            .baseUrl("https://api.app.example/")
            .client(apiClient.okHttpClient)
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(GenerateQRApiInterface::class.java)

        val generateQRRemoteDataSrcImpl = GenerateQRRemoteDataSrcImpl(generateQRApiInterface)
        val generateQRRepoImpl = QRCodeRepoImpl(generateQRRemoteDataSrcImpl)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)

        val generateQRUseCaseImpl = GenerateQRUseCaseImpl(generateQRRepoImpl, coroutinesProvider)
        // The cast is unchecked: a GenerateQRViewModel is returned whatever modelClass is asked
        // for.
        return GenerateQRViewModel(generateQRUseCaseImpl) as T
    }
}
