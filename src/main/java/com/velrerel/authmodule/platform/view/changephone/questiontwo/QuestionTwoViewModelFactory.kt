/*
 * Builds QuestionTwoViewModel by hand, whatever class is requested. It reads cache settings from
 * AppPreferences and assembles an OkHttp client with the header interceptor. That client is stored
 * in the shared ApiClient.client and wrapped in Retrofit, the remote data source, the repository
 * and the use case. Each create call rebuilds the whole chain and replaces the shared client.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import pelmetor.LocalizedMessageProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.securityquestion.SecurityQuestionApiInterface
import com.velrerel.authmodule.core.data.remote.securityquestion.SecurityQuestionRemoteDataSourceImpl
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.auth.securityquestion.SecurityQuestionRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import securityquestion.SecurityQuestionUseCaseImpl
import java.util.concurrent.TimeUnit

class QuestionTwoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passed to the interceptors as their ApiDomain; Retrofit uses the literal base URL below
        // instead.
        var baseUrl = ApiDomain.VELREREL_DOMAIN

        val prefs = AppPreferences(context)
        val apisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins; BODY logs both headers and bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = BearerTokenProvider(context)

        val headerInterceptor =
            HeaderInterceptor(bearerTokenProvider, false, cacheTime, apisCacheEnabled, prefs, false, "", baseUrl)


        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            false, context, prefs, bearerTokenProvider, false, cacheTime, apisCacheEnabled, false, "", baseUrl
        )


        // Starts from the shared client's builder when one exists, then clears both interceptor
        // lists so that repeated create calls do not stack duplicate interceptors.
        var okHttpClient = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        okHttpClient!!.interceptors().clear()
        okHttpClient.networkInterceptors().clear()

        okHttpClient!!.addInterceptor(headerInterceptor)


        if (AppConfig.isNotRelease) {
            // Added after the header interceptor, so it logs the request with the rewritten
            // headers.
            okHttpClient!!.addInterceptor(loggingInterceptor)
            okHttpClient!!.addNetworkInterceptor(StethoInterceptor())

        }

        okHttpClient!!.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient!!.connectTimeout(30, TimeUnit.SECONDS);

        // Replaces the shared client, so every later user of ApiClient.client gets this
        // configuration.
        ApiClient.client = okHttpClient.build()


        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.store.example/")

            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()

        val securityQuestionApiInterface =
            retrofit.create(SecurityQuestionApiInterface::class.java)

        val majorNotificationsRemoteDataSource =
            SecurityQuestionRemoteDataSourceImpl(securityQuestionApiInterface)
        val repository = SecurityQuestionRepositoryImpl(majorNotificationsRemoteDataSource)

        var coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val useCase = SecurityQuestionUseCaseImpl(repository, coroutinesProvider)

        val messageProvider = LocalizedMessageProvider(context)
        // Unchecked cast: a modelClass other than QuestionTwoViewModel still receives this
        // instance.
        return QuestionTwoViewModel(useCase, messageProvider) as T
    }
}
