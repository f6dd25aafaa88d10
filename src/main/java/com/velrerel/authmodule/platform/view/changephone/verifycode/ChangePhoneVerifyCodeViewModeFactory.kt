/*
 * Builds a ChangePhoneVerifyCodeViewMode from three parallel stacks, one each for generating a
 * code, changing the phone and verifying the code. In each stack, preferences feed an auth
 * interceptor, the interceptor an OkHttp client, the client a Retrofit service, and the service a
 * remote data source, repository, coroutines provider and use case. The stacks share the
 * ApiClient.client field: each starts its builder from the client the previous one stored there,
 * then overwrites it. The order of the three run blocks therefore decides both what each client
 * inherits and what the field holds afterward.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import pelmetor.LocalizedMessageProvider
import changephone2.ChangePhoneRepositoryImpl
import auth.changephone.ChangePhoneUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.changephone.ChangePhoneApiInterface
import com.velrerel.authmodule.core.data.remote.changephone.ChangePhoneRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeApiInterface
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeRemoteDataSourceImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.auth.generatecode2.GenerateCodeInteractor
import app.auth.generatecode.data.GenerateCodeRepository2
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.prefs.shared.PreferencesImpl
import app.verify.impl.VerifyCodeRepositoryImpl
import app.auth.verifycode.VerifyCodeUseCaseImpl

/**
 * Holds only the context; every create call builds fresh clients, preferences and use cases, so
 * nothing is cached between view models.
 */
class ChangePhoneVerifyCodeViewModeFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted: the result is always ChangePhoneVerifyCodeViewMode cast
     * unchecked to T, so a caller asking for another type gets a ClassCastException where it uses
     * the value, not here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient: ApiClient = ApiClient
        // The same domain goes to all three interceptors; with isTenantRequest false it reaches
        // requests only through buildHeaders, never as the X-DOMAIN query parameter.
        val apiDomain: ApiDomain = ApiDomain.VELREREL_DOMAIN
        // Retrofit requires a base URL ending in a slash, and each service's relative paths
        // resolve against it.
        val baseUrl : String = "https://api.wholesale.example/"

        
        val generateCodeApiService: GenerateCodeApiInterface = run {
        // The cache flag and duration are read once here and copied into the interceptor, so later
        // preference changes only apply when create runs again.
        val appPreferences : AppPreferences = AppPreferences(context)
            val isApiCacheEnabled : Boolean = appPreferences.isApisCacheEnabled();
            val cacheDurationValue : Long = appPreferences.getCacheTime();
            // The second assignment wins, so the level is BODY, which logs headers as well as
            // bodies.
            val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider: BearerTokenProvider = BearerTokenProvider(context)

            // isTenantRequest is false in all three stacks, so the interceptor never adds X-DOMAIN
            // and only replaces headers; tenantId is empty and custom headers are off.
            val authInterceptor: GenerateCodeAuthInterceptor = GenerateCodeAuthInterceptor(
                token = tokenProvider,
                isTenantRequest = false,
                cacheTime = cacheDurationValue,
                apiCacheEnabled = isApiCacheEnabled,
                appPreferences = appPreferences,
                includeCustomHeaders = false,
                tenantId = "",
                apiDomain = apiDomain
            )

            // Created but never added to the client
            val refreshTokenInterceptor: GenerateCodeRefreshInterceptor = GenerateCodeRefreshInterceptor(
                false,
                context,
                appPreferences,
                tokenProvider,
                false,
                cacheDurationValue,
                isApiCacheEnabled,
                false,
                "",
                apiDomain
            )

            // Starting from the shared client carries over its settings, such as timeouts and
            // connection pool, but also its interceptors. That is why both lists are cleared
            // before this stack adds its own; without the clears, each later stack would keep the
            // interceptors of the earlier ones.
            val okHttpBuilder: OkHttpClient.Builder = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                // Added before the logging interceptor so the logged request already carries the
                // rebuilt headers; Stetho, as a network interceptor, sees the request as sent on
                // the connection.
                addInterceptor(authInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(httpLoggingInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
                // These 30-second limits override whatever timeouts the inherited client used.
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }

            // Retrofit keeps the client passed in below, so this service keeps using its own
            // client even after the next stack overwrites ApiClient.client.
            apiClient.client = okHttpBuilder.build()
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
            retrofit.create(GenerateCodeApiInterface::class.java)
        }

        // Wraps the Retrofit service; with the local source below it forms the repository that
        // GenerateCodeInteractor receives.
        val remoteDataSource: GenerateCodeRemoteDataSourceImpl = GenerateCodeRemoteDataSourceImpl(generateCodeApiService)

            // Each stack builds its own UserLocalDataSourceImpl and ResponseMapper rather than
            // sharing one, so the three use cases hold separate instances.
            val userLocalDataSource : UserLocalDataSourceImpl = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
            val repository : GenerateCodeRepository2 = GenerateCodeRepository2(remoteDataSource, userLocalDataSource)
            val responseMapper : ResponseMapper = ResponseMapper()
            val coroutinesProvider : CoroutinesProviderImpl = CoroutinesProviderImpl(responseMapper)
            val generateCodeInteractor : GenerateCodeInteractor = GenerateCodeInteractor(repository, coroutinesProvider)

        
        // Same shape as the generate-code stack, but its builder starts from the generate-code
        // client that the previous block stored in ApiClient.client.
        val changePhoneApiService: ChangePhoneApiInterface = run {
        val appPreferences : AppPreferences = AppPreferences(context)
            val isApiCacheEnabled : Boolean = appPreferences.isApisCacheEnabled();
            val cacheDurationValue : Long = appPreferences.getCacheTime();
            val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider: BearerTokenProvider = BearerTokenProvider(context)

            val authInterceptor: ChangePhoneAuthInterceptor = ChangePhoneAuthInterceptor(
                token = tokenProvider,
                isTenantRequest = false,
                cacheTime = cacheDurationValue,
                apiCacheEnabled = isApiCacheEnabled,
                appPreferences = appPreferences,
                includeCustomHeaders = false,
                tenantId = "",
                apiDomain = apiDomain
            )

            // Created but never added to the client
            val refreshTokenInterceptor: ChangePhoneRefreshInterceptor = ChangePhoneRefreshInterceptor(
                false,
                context,
                appPreferences,
                tokenProvider,
                false,
                cacheDurationValue,
                isApiCacheEnabled,
                false,
                "",
                apiDomain
            )

            val okHttpBuilder: OkHttpClient.Builder = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(authInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(httpLoggingInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }

            apiClient.client = okHttpBuilder.build()
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
            retrofit.create(ChangePhoneApiInterface::class.java)
        }

        val changePhoneRemoteDataSourceImpl: ChangePhoneRemoteDataSourceImpl = ChangePhoneRemoteDataSourceImpl(changePhoneApiService)

            val userLocalDataSourceImpl1 : UserLocalDataSourceImpl = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
            val repository2 : ChangePhoneRepositoryImpl = ChangePhoneRepositoryImpl(changePhoneRemoteDataSourceImpl, userLocalDataSourceImpl1)
            val responseMapper2 : ResponseMapper = ResponseMapper()
            val coroutinesProvider2 : CoroutinesProviderImpl = CoroutinesProviderImpl(responseMapper2)
            val changePhoneUseCase : ChangePhoneUseCaseImpl = ChangePhoneUseCaseImpl(repository2, coroutinesProvider2)

        
        val verifyCodeApiService: VerifyCodeApiInterface = run {
        val appPreferences : AppPreferences = AppPreferences(context)
            val isApiCacheEnabled : Boolean = appPreferences.isApisCacheEnabled();
            val cacheDurationValue : Long = appPreferences.getCacheTime();
            val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider: BearerTokenProvider = BearerTokenProvider(context)

            val authInterceptor: VerifyCodeAuthInterceptor = VerifyCodeAuthInterceptor(
                token = tokenProvider,
                isTenantRequest = false,
                cacheTime = cacheDurationValue,
                apiCacheEnabled = isApiCacheEnabled,
                appPreferences = appPreferences,
                includeCustomHeaders = false,
                tenantId = "",
                apiDomain = apiDomain
            )

            // Created but never added to the client
            val refreshTokenInterceptor: VerifyCodeRefreshInterceptor = VerifyCodeRefreshInterceptor(
                false,
                context,
                appPreferences,
                tokenProvider,
                false,
                cacheDurationValue,
                isApiCacheEnabled,
                false,
                "",
                apiDomain
            )

            val okHttpBuilder: OkHttpClient.Builder = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(authInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(httpLoggingInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
            }

            // Last write to the shared field: once create returns, ApiClient.client holds this
            // verify-code client for any code that reads it later.
            apiClient.client = okHttpBuilder.build()
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
            retrofit.create(VerifyCodeApiInterface::class.java)
        }

        val verifyCodeRemoteDataSourceImpl: VerifyCodeRemoteDataSourceImpl = VerifyCodeRemoteDataSourceImpl(verifyCodeApiService)

            val userLocalDataSourceImpl2 : UserLocalDataSourceImpl = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
            val repository3 : VerifyCodeRepositoryImpl = VerifyCodeRepositoryImpl(verifyCodeRemoteDataSourceImpl, userLocalDataSourceImpl2)
            val responseMapper3 : ResponseMapper = ResponseMapper()
            val coroutinesProvider3 : CoroutinesProviderImpl = CoroutinesProviderImpl(responseMapper3)
            val verifyCodeUseCase : VerifyCodeUseCaseImpl = VerifyCodeUseCaseImpl(repository3, coroutinesProvider3)

        
            // The view model takes the three use cases in the order generate code, change phone,
            // verify code, plus a LocalizedMessageProvider built from the same context.
            val localizedMessageProvider : LocalizedMessageProvider = LocalizedMessageProvider(context)
            return ChangePhoneVerifyCodeViewMode(generateCodeInteractor, changePhoneUseCase, verifyCodeUseCase, localizedMessageProvider) as T
    }
}
