/*
 * Factory that builds the tutorial stack by hand on every create call. It reads cache settings
 * from UserSession and derives an OkHttp client from ApiClient's shared client, with its
 * interceptors cleared, an AuthHeaderInterceptor, optional logging and Stetho, and 30-second
 * timeouts. It stores that client back in ApiClient, then chains Retrofit, remote source,
 * repository and use case into a TutorialViewModel. The requested modelClass is ignored; the
 * result is always a TutorialViewModel cast to T.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider as SessionHeaderToken
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.helpmodule.core.data.remote.tutorial.TutorialApiInterface
import com.velrerel.helpmodule.core.data.remote.tutorial.TutorialRemoteSource
import app.settings3.AppConfig
import app.coroutines2.ResponseMapper as ErrorMapper
import app.local.settings.LocalDataSourceImpl as SessionLocalSource
import app.network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import repository.TutorialRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import session.UserSession
import usecase.TutorialUseCaseImpl
import java.util.concurrent.TimeUnit

class TutorialViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val sessionMgr = UserSession(context)
        // The session's cache flag is passed on as useToken and its cacheTime as sessionTime to
        // the interceptors.
        val useToken = sessionMgr.isApisCacheEnabled()
        val sessionTime = sessionMgr.cacheTime
        var loggingInterceptor = HttpLoggingInterceptor()

        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so the level is BODY, which logs headers as well as bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val headerToken = SessionHeaderToken(context)

        val authHeaderInterceptor =
            AuthHeaderInterceptor(
                headerToken, false,
                sessionTime, useToken, sessionMgr, false, ""
            )
        // Built but never added to the client
        RefreshTokenInterceptor(
            false, context, sessionMgr,
            headerToken, false, sessionTime, useToken, false, ""
        )

        // newBuilder keeps the shared client's other settings, but both interceptor lists are
        // cleared. A client stored by an earlier create call would otherwise carry its
        // AuthHeaderInterceptor and loggers into this one, and they would stack up on every call.
        var okHttpClientBuilder = ApiClient.getClient()?.let {
            it.newBuilder()
        } ?: okhttp3.OkHttpClient.Builder()
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()
        okHttpClientBuilder.addInterceptor(authHeaderInterceptor)

        // Logging and Stetho are added only when AppConfig enables logging; Stetho goes in as a
        // network interceptor so it sees the request as sent on the wire.
        if (AppConfig.isLoggingEnabled()) {
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClientBuilder = okHttpClientBuilder.readTimeout(
            30, TimeUnit.SECONDS
        ).connectTimeout(30, TimeUnit.SECONDS)


        // This replaces the shared client, so later users of ApiClient get this
        // configuration.
        ApiClient.setClient(okHttpClientBuilder.build())

        val tutorialApiInterface = Retrofit.Builder().baseUrl("https://api.example/")
            .client(ApiClient.getClient()!!)
            .addConverterFactory(ApiClient.getConverterFactory()).build()
            .create(TutorialApiInterface::class.java) as TutorialApiInterface

        val tutorialRemoteSource = TutorialRemoteSource(tutorialApiInterface)
        // The local source gets its own new UserSession built from the same context, not the
        // sessionMgr used above.
        val tutorialRepository = TutorialRepositoryImpl(
            tutorialRemoteSource, SessionLocalSource(
                UserSession(context)
            )
        )
        @Suppress("UNCHECKED_CAST")
        return TutorialViewModel(
            tutorialUseCase = TutorialUseCaseImpl(
                tutorialRepository,
                CoroutinesProviderImpl(ErrorMapper())
            )
        ) as T

    }
}
