/*
 * Builds, on every create call, the whole dependency chain for the agent's retailer-login screen
 * model: two use cases, one listing available retailers and one logging out. Each has its own
 * OkHttp client, Retrofit interface, remote data source, preference-backed local data source,
 * repository and coroutine provider. Both clients are derived from and written back into the
 * shared ApiClient object, so the order of setClient calls and Retrofit builds decides which
 * client each interface uses. Every request passes a header interceptor that rewrites its headers
 * from ApiClient.buildHeaders, with logging and Stetho added only outside release builds.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.availableretailers.AvailableRetailersApiInterface
import com.velrerel.authmodule.core.data.remote.availableretailers.AvailableRetailersRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.logout.LogoutApiInterface
import com.velrerel.authmodule.core.data.remote.logout.LogoutRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import auth.logout.LogoutRepoImpl
import app.logout.LogoutUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.auth.retailers.AvailableRetailersRepositoryImpl
import retailers.usecase.AvailableRetailersUseCaseImpl

/**
 * Holds only the Context; nothing is cached between create calls, so each call rebuilds clients,
 * repositories and use cases from scratch and replaces ApiClient's client twice.
 */
class LoginWithRetailerAsAgentViewModelFactory(

    private val context: Context

) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is never inspected; the same view model type is assembled whatever
     * class is asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // ApiClient is used as an object, so getClient and setClient below read and replace state
        // shared with any other code that goes through it.
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // These two settings are read once here and captured by the interceptor, so changes to
        // them after create are not reflected in the values this client passes to buildHeaders.
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider = BearerTokenProvider(context)

        // Interceptors for AvailableRetailersUseCase
        val headerInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest: Request = chain.request()
                // Request.Builder.headers replaces the whole header set, so a header already on
                // the request survives only if buildHeaders carries it over from originalRequest.
                val requestBuilder: Request.Builder = originalRequest.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            false,
                            cacheTime,
                            isApisCacheEnabled,
                            appPreferences,
                            false,
                            "",
                            apiDomain
                        )
                    )
                var request: Request = requestBuilder.build()
                if (false && isApisCacheEnabled) {


                    val url = request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.headerValue())
                        .build()

                    requestBuilder.url(url)

                    request = requestBuilder.build()
                }

                // Proceeds with the rewritten request, so interceptors added after this one,
                // including the logging one, see the new headers.
                return chain.proceed(request)

            }

        }

        // Built but not attached to the client
        val authenticator: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var response: Response = chain.proceed(chain.request())
                if (false &&
                    (response.code == 403 || response.code == 401)
                ) {
                    var updatedToken: String? = null
                    try {
                        response.close()

                        val apiResult = apiClient.refreshToken2(context)
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.unauthorizedCode) {
                            return response.newBuilder().code(AuthErrorCodes.unauthorizedCode)
                                .body("".toResponseBody(null)).build()
                        }
                        val refreshTokenResponse: RefreshTokenResponse? =
                            apiResult?.body() as RefreshTokenResponse?
                        updatedToken = refreshTokenResponse?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (updatedToken != null) {
                        appPreferences.setJwtToken(updatedToken)

                        val builder = response.request.newBuilder().headers(
                            apiClient.buildHeaders(
                                response.request,
                                bearerTokenProvider,
                                false,
                                cacheTime,
                                isApisCacheEnabled,
                                appPreferences,
                                false,
                                "",
                                apiDomain
                            )
                        )

                        response = chain.proceed(
                            builder.build()
                        )

                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }

                return response

            }

        }

        // newBuilder starts from the configuration of whatever client ApiClient currently holds,
        // possibly set by an earlier create call or other code; a fresh builder is used only when
        // it holds none.
        var okhttpClient: OkHttpClient.Builder =
            apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the existing interceptor lists, so clearing them stops header, logging
        // and Stetho interceptors from stacking up once more on each create call; it also drops
        // any interceptor other code placed on the shared client.
        okhttpClient.interceptors().clear()
        okhttpClient.networkInterceptors().clear()
        // Application interceptors run in the order added, so the header rewrite happens before
        // the logging interceptor prints the request.
        okhttpClient.addInterceptor(headerInterceptor)
        // BODY-level logging and Stetho's network inspection are attached only when
        // AppConfig.isNotRelease is true; release builds get just the header interceptor.
        if (AppConfig.isNotRelease) {
            okhttpClient.addInterceptor(interceptor)
            okhttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are both 30 seconds; the other timeouts keep whatever the base
        // client had.
        okhttpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // The built client replaces ApiClient's shared one, and the Retrofit build below reads it
        // back through getClient, so this call must come first.
        apiClient.setClient(okhttpClient.build())

        // Retrofit keeps the client it is given at build time, so this interface goes on using the
        // retailers client even after setClient is called again for logout further down.
        val restApiInterface: AvailableRetailersApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.retail.example/")
                .client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()
                .create(AvailableRetailersApiInterface::class.java)

        // Remote calls go through the Retrofit interface, while the local data source works on a
        // separate AppPreferences instance over the same Context.
        val remoteDataSource = AvailableRetailersRemoteDataSourceImpl(restApiInterface)

        val preferencesRetailers = AppPreferences(context)
        val localDataSource = LocalDataSourceImpl(preferencesRetailers)

        // The wiring order, data sources into repository, then repository plus a
        // CoroutinesProviderImpl around its own ResponseMapper into the use case, is repeated for
        // logout below.
        val repository = AvailableRetailersRepositoryImpl(remoteDataSource, localDataSource)

        val mapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(mapper)
        val availableRetailersUseCase = AvailableRetailersUseCaseImpl(repository, coroutinesProvider)


        // Interceptors for LogOutUseCase
        val appPreferencesLogout = AppPreferences(context)
        // The logout client repeats the setup with its own AppPreferences, captured cache
        // settings, logging interceptor and bearer token provider, so the two clients share no
        // interceptor instances.
        val isApisCacheEnabledLogout = appPreferencesLogout.isApisCacheEnabled()
        val cacheTimeLogout = appPreferencesLogout.getCacheTime()
        val interceptorLogout = HttpLoggingInterceptor()
        interceptorLogout.level = HttpLoggingInterceptor.Level.HEADERS
        interceptorLogout.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProviderLogout = BearerTokenProvider(context)

        val headerInterceptorLogout: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest: Request = chain.request()
                // Same header rewrite as for retailers, fed with the logout copies of preferences,
                // cache settings and token provider; only apiDomain is shared between the two.
                val requestBuilder: Request.Builder = originalRequest.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProviderLogout,
                            false,
                            cacheTimeLogout,
                            isApisCacheEnabledLogout,
                            appPreferencesLogout,
                            false,
                            "",
                            apiDomain
                        )
                    )
                var request: Request = requestBuilder.build()
                if (false && isApisCacheEnabledLogout) {


                    val url = request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.headerValue())
                        .build()

                    requestBuilder.url(url)

                    request = requestBuilder.build()
                }

                return chain.proceed(request)

            }

        }

        // Built but not attached to the client
        val authenticatorLogout: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var response: Response = chain.proceed(chain.request())
                if (false &&
                    (response.code == 403 || response.code == 401)
                ) {
                    var updatedToken: String? = null
                    try {
                        response.close()

                        val apiResult = apiClient.refreshToken2(context)
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.unauthorizedCode) {
                            return response.newBuilder().code(AuthErrorCodes.unauthorizedCode)
                                .body("".toResponseBody(null)).build()
                        }
                        val refreshTokenResponse: RefreshTokenResponse? =
                            apiResult?.body() as RefreshTokenResponse?
                        updatedToken = refreshTokenResponse?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (updatedToken != null) {
                        appPreferencesLogout.setJwtToken(updatedToken)

                        val builder = response.request.newBuilder().headers(
                            apiClient.buildHeaders(
                                response.request,
                                bearerTokenProviderLogout,
                                false,
                                cacheTimeLogout,
                                isApisCacheEnabledLogout,
                                appPreferencesLogout,
                                false,
                                "",
                                apiDomain
                            )
                        )

                        response = chain.proceed(
                            builder.build()
                        )

                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }

                return response

            }

        }

        // At this point ApiClient holds the retailers client set just above, so the logout builder
        // starts from it; the clearing below removes its interceptors so only the logout ones
        // remain.
        var okhttpClientLogout: OkHttpClient.Builder =
            apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        okhttpClientLogout.interceptors().clear()
        okhttpClientLogout.networkInterceptors().clear()
        okhttpClientLogout.addInterceptor(headerInterceptorLogout)
        if (AppConfig.isNotRelease) {
            okhttpClientLogout.addInterceptor(interceptorLogout)
            okhttpClientLogout.addNetworkInterceptor(StethoInterceptor())
        }
        okhttpClientLogout.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // After this call ApiClient holds the logout client, and that is the one left in the
        // shared object once create returns.
        apiClient.setClient(okhttpClientLogout.build())

        // Same base URL and JSON converter factory as the retailers interface, but bound to the
        // logout client just stored.
        val restApiInterfaceLogout: LogoutApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.retail.example/")
                .client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()
                .create(LogoutApiInterface::class.java)

        // The logout data source, repository and use case chain mirrors the retailers one, with
        // its own preferences, mapper and coroutine provider instances.
        val remoteDataSourceLogout = LogoutRemoteDataSourceImpl(restApiInterfaceLogout)

        val preferencesLogout = AppPreferences(context)
        val localDataSourceLogout = LocalDataSourceImpl(preferencesLogout)

        val repositoryLogout = LogoutRepoImpl(remoteDataSourceLogout, localDataSourceLogout)

        val mapperLogout = ResponseMapper()
        val coroutinesProviderLogout = CoroutinesProviderImpl(mapperLogout)
        val logoutUseCase = LogoutUseCaseImpl(repositoryLogout, coroutinesProviderLogout)


        // The cast to T is unchecked, so a caller that asked for a different class gets no error
        // here; the mismatch surfaces as a ClassCastException where the caller uses the returned
        // value.
        return LoginWithRetailerAsAgentViewModel(availableRetailersUseCase, logoutUseCase) as T
    }


}
