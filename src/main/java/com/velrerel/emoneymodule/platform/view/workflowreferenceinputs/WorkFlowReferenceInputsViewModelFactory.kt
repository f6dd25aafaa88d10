/*
 * Builds, on every create call, the full dependency graph for WorkFlowReferenceInputsViewModel by
 * hand. Three blocks (general onboarding, country settings, SelnoRel) each make an OkHttp client
 * with its own interceptors and store it in the shared ApiClient.client. Each block then wraps
 * that client in a Retrofit service and stacks data source, repository and use case on top. The
 * blocks depend on their order, because each new client starts from whatever ApiClient.client
 * holds, and each Retrofit instance must take the client right after its own block assigns it.
 * When create returns, ApiClient.client holds the SelnoRel client.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import retrofit2.Response
import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.selnorel.SelnoRelApiInterface
import com.velrerel.emoneymodule.core.data.remote.selnorel.SelnoRelRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.local.settings.LocalDataSourceImpl
import app.countries.data.CountriesRepositoryImpl
import app.countries2.CurrentCountryProvider
import app.selnorel.SelnoRelUseCaseImpl
import app.selnorel.repo.SelnoRelRepoImpl
import emoney.selnorel.SelnoRelMapper
import app.result2.CoroutinesProviderImpl
import app.util.AuthErrorCodes
import app.coroutines2.ResponseMapper
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import T6.GeneralOnBoardingRepoImpl
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds only the Context and caches nothing between calls, so every create builds new clients,
 * preference objects and use cases and writes ApiClient.client again.
 */
class WorkFlowReferenceInputsViewModelFactory(
    private val context: Context
):  ViewModelProvider.Factory
{
    // Runs the onboarding, country and SelnoRel blocks in that order. The interceptor objects made
    // here capture the local context, preferences and token providers, and keep using them for
    // every request their client sends after create returns.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Local copy captured by the interceptor objects below, which pass it to
        // ApiClient.refreshToken2 when a token refresh is needed.
        val context = context

        /////////////////////////////////////////////////////////GeneralOnBoardingRemoteDataSrc
        val apiClient = ApiClient
        // Read once here; it decides further down whether the logging and Stetho interceptors are
        // added to this block's client.
        val isNotRelease =
            AppConfig.isNotRelease
        val baseDomain = ApiDomain.VELREREL_DOMAIN
        var baseUrl: String? = ""
        // baseDomain is always VELREREL_DOMAIN here, so baseUrl is never left empty. The URL must end
        // with a slash for the API paths to resolve against it.
        if (baseDomain == ApiDomain.VELREREL_DOMAIN) {
            baseUrl = "https://backend.example/"
        }
        // The cache flag and cache time are read once and captured by both interceptors, so later
        // changes to these preferences do not reach this client; the timeout is applied as seconds
        // for both read and connect.
        val appPref = AppPreferences(context)
        val isApisCacheEnabled = appPref.isApisCacheEnabled
        val cacheTime = appPref.cacheTime
        val requestTimeout = appPref.emoneyRequestTimeout

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        var tokenInterceptor: Interceptor? = null
        val tokenProvider =
            AlternateBearerTokenProvider(context)
        // Replaces the headers of each outgoing request with the set ApiClient.buildHeaders makes
        // from the request, the AlternateBearerTokenProvider, the captured preferences and
        // baseDomain. Because it is added first, the refresh interceptor and everything after it
        // see these headers.
        tokenInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                val builder = original.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            original,
                            tokenProvider,
                            false,
                            cacheTime,
                            isApisCacheEnabled,
                            appPref,
                            false,
                            "",
                            baseDomain
                        )
                    )
                var request = builder.build()
                if (false) {
                    if (isApisCacheEnabled) {
                        var url = original.url
                        url = url.newBuilder().addQueryParameter("X-DOMAIN", baseDomain.domain)
                            .build()
                        request = request.newBuilder().url(url).build()
                    }
                }
                return chain.proceed(request)
            }
        }
        var refreshInterceptor: Interceptor? = null
        // Added after the token interceptor, so it sees requests that already carry headers. On
        // 401 or 403 it tries one refresh and at most one retry; any other status passes through
        // untouched. Example: a call returns 401, refreshToken2 answers with a body holding a
        // token, the token is saved, and the request goes out again with rebuilt headers. That
        // second response is returned, even if it is another 401.
        refreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                // Proceed with the original call
                var response = chain.proceed(original)

                // If access token has expired
                if (true) {
                    if (true && true) {
                        if (response.code == 403 || response.code == 401) {
                            // Refresh token
                            var newToken: String? = null
                            try {
                                // OkHttp requires the previous response to be closed before the
                                // chain can proceed again. Closing it also makes the original body
                                // unreadable, which is why every path below that returns this
                                // response swaps in an empty body.
                                response.close()
                                // The refresh runs synchronously on the thread handling this call.
                                // Because of the cast, a result that is not a Response throws here
                                // and is handled by the catch below.
                                val refToken: Response<RefreshTokenResponse?>? = apiClient.refreshToken2(context) as Response<RefreshTokenResponse?>?
                                if (refToken?.code() == AuthErrorCodes.expiredCode) {
                                    // When the refresh result reports the expired code, the 401/403
                                    // status is returned with its code replaced by that code and an
                                    // empty body. The caller sees that code instead of the original
                                    // status, and no retry is made.
                                    return response.newBuilder().code(AuthErrorCodes.expiredCode)
                                        .body("".toResponseBody(null))
                                        .build()
                                }
                                // A null response, a null body or a null token all leave newToken
                                // null, which leads to the empty-body branch below instead of a
                                // retry.
                                newToken = refToken?.body()?.token
                            } catch (e: java.lang.Exception) {
                                // Any exception during the refresh returns the original 401 or 403
                                // status with an empty body, so the caller sees the auth error and
                                // not the exception.
                                e.printStackTrace()
                                return response.newBuilder().body("".toResponseBody(null)).build()
                            }
                            if (newToken != null) {
                                // The token is stored before the headers are rebuilt, so the
                                // buildHeaders call below runs only after the preference holds the
                                // new value.
                                appPref.saveToken(newToken)
                                // Retry the request with the new access token
                                val failedRequest = response.request
                                val newRequest = failedRequest.newBuilder()
                                    .headers(
                                        apiClient.buildHeaders(
                                            failedRequest,
                                            tokenProvider,
                                            false,
                                            cacheTime,
                                            isApisCacheEnabled,
                                            appPref,
                                            false,
                                            "",
                                            baseDomain
                                        )
                                    )
                                    .build()
                                // The retried response goes back to the caller whatever its
                                // status; no second refresh is attempted for it.
                                response = chain.proceed(newRequest)
                            } else {
                                // Without a token the original 401 or 403 code is kept and only
                                // the closed body is replaced by an empty one.
                                response = response.newBuilder().body("".toResponseBody(null)).build()
                            }
                        }
                    }
                }
                return response
            }
        }
        val client: OkHttpClient
        val builder: OkHttpClient.Builder
        // A builder from an existing client shares that client's connection pool and dispatcher
        // but also copies its interceptors. Both lists are cleared first; otherwise interceptors
        // from an earlier block or an earlier create call would pile up here. On the very first
        // call, when client is null, a plain builder is used.
        builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(tokenInterceptor)
        builder.addInterceptor(refreshInterceptor)
        if (isNotRelease) {
            // Added after the token and refresh interceptors, so it logs requests with their final
            // headers and also logs any retry the refresh interceptor sends.
            builder.addInterceptor(loggingInterceptor)
            // Registered as a network interceptor, so it sees each request as it goes to the
            // network rather than once per application call.
            builder.addNetworkInterceptor(StethoInterceptor());
        }
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        client = builder.build()
        // The client is written back before Retrofit.Builder reads apiClient.client, which is what
        // gives this service these interceptors. Later blocks overwrite the property, but this
        // Retrofit instance keeps the client it was given.
        apiClient.client = client
        val generalOnBoardingApiInterface =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient.client)
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()
                .create(GeneralOnBoardingApiInterface::class.java)
        // In the onboarding chain, the Retrofit service feeds the remote data source, which backs
        // the repository together with a fresh AppPreferences. The use case runs repository calls
        // through a CoroutinesProviderImpl that has its own ResponseMapper.
        val generalOnBoardingRemoteDataSrc =
            GeneralOnBoardingRemoteDataSrcImpl(generalOnBoardingApiInterface)
        //////////////////////////////////////////////////////////////////////////GeneralOnBoardingLocalDataSrc
        val onBoardingPreferenceProvider1 =
            AppPreferences(context)

        //////////////////////////////////////////////////////////////////////////GeneralOnBoardingRepo
        val generalOnBoardingRepo1 = GeneralOnBoardingRepoImpl(
            generalOnBoardingRemoteDataSrc, onBoardingPreferenceProvider1
        )
        val responseMapper1 = ResponseMapper()
        val coroutinesProvider1 = CoroutinesProviderImpl(responseMapper1)
        val onBoardingUseCase = GeneralOnBoardingUseCaseImpl(
            generalOnBoardingRepo1, coroutinesProvider1
        )



        /////////////////////////////////////////////////////////CountrySettingsRemoteDataSrc
        val apiClient3 = ApiClient
        // The country settings block follows the same pattern, but uses BearerTokenProvider,
        // passes true as the seventh buildHeaders argument, and sets a fixed 30 second timeout
        // instead of the preference value.
        val isNotRelease3 =
            AppConfig.isNotRelease
        val baseDomain3 = ApiDomain.VELREREL_DOMAIN
        var baseUrl3: String? = ""
        if (baseDomain3 == ApiDomain.VELREREL_DOMAIN) {
            baseUrl3 = "https://backend.example/"
        }
        val appPref3 = AppPreferences(context)
        val isApisCacheEnabled3 = appPref3.isApisCacheEnabled
        val cacheTime3 = appPref3.cacheTime
        val requestTimeout3 = 30

        val loggingInterceptor3 = HttpLoggingInterceptor()
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.BODY

        var authenticationTokenInterceptor: Interceptor? = null
        val authenticationTokenProvider =
            BearerTokenProvider(context)
        // Does the same header replacement as the onboarding token interceptor, but with
        // BearerTokenProvider and the seventh argument set to true.
        authenticationTokenInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                val builder = original.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            original,
                            authenticationTokenProvider,
                            false,
                            cacheTime3,
                            isApisCacheEnabled3,
                            appPref3,
                            true,
                            "",
                            baseDomain3
                        )
                    )
                var request = builder.build()
                if (false) {
                    if (isApisCacheEnabled3) {
                        var url = original.url
                        url = url.newBuilder().addQueryParameter("X-DOMAIN", baseDomain3.domain)
                            .build()
                        request = request.newBuilder().url(url).build()
                    }
                }
                return chain.proceed(request)
            }
        }
        var authenticationRefreshInterceptor: Interceptor? = null
        authenticationRefreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                // Proceed with the original call
                var response = chain.proceed(original)

                // If access token has expired
                if (true) {
                    if (false && true) {
                        if (response.code == 403 || response.code == 401) {
                            // Refresh token
                            var newToken: String? = null
                            try {
                                response.close()
                                val refToken: Response<RefreshTokenResponse?>? = apiClient.refreshToken2(context) as Response<RefreshTokenResponse?>?
                                if (refToken?.code() == AuthErrorCodes.expiredCode) {
                                    return response.newBuilder().code(AuthErrorCodes.expiredCode)
                                        .body("".toResponseBody(null))
                                        .build()
                                }
                                newToken = refToken?.body()?.token
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            if (newToken != null) {
                                appPref3.saveToken(newToken)
                                // Retry the request with the new access token
                                val failedRequest = response.request
                                val newRequest = failedRequest.newBuilder()
                                    .headers(
                                        apiClient.buildHeaders(
                                            failedRequest,
                                            authenticationTokenProvider,
                                            false,
                                            cacheTime3,
                                            isApisCacheEnabled3,
                                            appPref3,
                                            true,
                                            "",
                                            baseDomain3
                                        )
                                    )
                                    .build()
                                response = chain.proceed(newRequest)
                            } else {
                                response = response.newBuilder().body("".toResponseBody(null)).build()
                            }
                        }
                    }
                }
                return response
            }
        }
        val client3: OkHttpClient
        val builder3: OkHttpClient.Builder
        // This builder starts from the onboarding client now held in ApiClient.client, so the
        // clears here are what remove the onboarding token and refresh interceptors. Only the
        // header interceptor is added back, plus logging and Stetho outside release, so 401 and
        // 403 responses from this client reach the caller unchanged.
        builder3 = apiClient3.client?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(authenticationTokenInterceptor)
        if (isNotRelease3) {
            builder3.addInterceptor(loggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor());
        }
        // The fixed 30 is an Int, so it is converted to Long for the OkHttp timeout calls.
        builder3.readTimeout(requestTimeout3.toLong(), TimeUnit.SECONDS)
            .connectTimeout(requestTimeout3.toLong(), TimeUnit.SECONDS)
        client3 = builder3.build()
        apiClient3.client = client3
        val countrySettingsApiInterface =
            Retrofit.Builder()
                .baseUrl(baseUrl3)
                .client(apiClient3.client)
                .addConverterFactory(apiClient3.getJsonConverterFactory())
                .build()
                .create(CountrySettingsApiInterface::class.java)
        // Country data comes from this remote source and from a LocalDataSourceImpl backed by
        // preferences, both handed to CountriesRepositoryImpl. CurrentCountryProvider reads from
        // that repository and goes straight to the view model.
        val countriesRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApiInterface)
        //////////////////////////////////////////////////////////////////////////CountriesLocalDataSrcImpl
        val countiesPreferenceProvider1 =
            AppPreferences(context)
        val countriesLocalDataSrc =
            LocalDataSourceImpl(countiesPreferenceProvider1)

        //////////////////////////////////////////////////////////////////////////CountriesRepo
        val countriesRepo = CountriesRepositoryImpl(
            countriesRemoteDataSrc, countriesLocalDataSrc
        )

        //////////////////////////////////////////////////////////////////////////CurrentCountryProvider
        val currentCountryProvider =
            CurrentCountryProvider(countriesRepo)



        /////////////////////////////////////////////////////////SelnoRelRemoteDataSrc
        val apiClient2 = ApiClient
        // The SelnoRel block copies the onboarding setup: the alternate bearer provider, false as
        // the seventh argument, the timeout from preferences, and a refresh interceptor that
        // retries once on 401 or 403.
        val isNotRelease2 = AppConfig.isNotRelease
        val baseDomain2 = ApiDomain.VELREREL_DOMAIN
        var baseUrl2: String? = ""
        if (baseDomain2 == ApiDomain.VELREREL_DOMAIN) {
            baseUrl2 = "https://backend.example/"
        }
        val appPref2 = AppPreferences(context)
        val isApisCacheEnabled2 = appPref2.isApisCacheEnabled
        val cacheTime2 = appPref2.cacheTime
        val requestTimeout2 = appPref2.emoneyRequestTimeout

        val loggingInterceptor2 = HttpLoggingInterceptor()
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY

        var tokenInterceptor2: Interceptor? = null
        val tokenProvider2 =
            AlternateBearerTokenProvider(context)
        tokenInterceptor2 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                val builder = original.newBuilder()
                    .headers(
                        apiClient2.buildHeaders(
                            original,
                            tokenProvider2,
                            false,
                            cacheTime2,
                            isApisCacheEnabled2,
                            appPref2,
                            false,
                            "",
                            baseDomain2
                        )
                    )
                var request = builder.build()
                if (false) {
                    if (isApisCacheEnabled2) {
                        var url = original.url
                        url = url.newBuilder().addQueryParameter("X-DOMAIN", baseDomain2.domain)
                            .build()
                        request = request.newBuilder().url(url).build()
                    }
                }
                return chain.proceed(request)
            }
        }
        var refreshInterceptor2: Interceptor? = null
        // Works like the onboarding refresh interceptor. It closes the response, refreshes through
        // ApiClient.refreshToken2, and returns expiredCode with an empty body when the refresh
        // reports it. Otherwise it saves the token into appPref2 and retries once.
        refreshInterceptor2 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                // Proceed with the original call
                var response = chain.proceed(original)

                // If access token has expired
                if (true) {
                    if (true && true) {
                        if (response.code == 403 || response.code == 401) {
                            // Refresh token
                            var newToken: String? = null
                            try {
                                response.close()
                                val refToken: Response<RefreshTokenResponse?>? = apiClient2.refreshToken2(context) as Response<RefreshTokenResponse?>?
                                if (refToken?.code() == AuthErrorCodes.expiredCode) {
                                    return response.newBuilder().code(AuthErrorCodes.expiredCode)
                                        .body("".toResponseBody(null))
                                        .build()
                                }
                                newToken = refToken?.body()?.token
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                // As in the onboarding block, a failed refresh returns the auth
                                // status with an empty body and no retry.
                                return response.newBuilder().body("".toResponseBody(null)).build()
                            }
                            if (newToken != null) {
                                appPref2.saveToken(newToken)
                                // Retry the request with the new access token
                                val failedRequest = response.request
                                val newRequest = failedRequest.newBuilder()
                                    .headers(
                                        apiClient2.buildHeaders(
                                            failedRequest,
                                            tokenProvider2,
                                            false,
                                            cacheTime2,
                                            isApisCacheEnabled2,
                                            appPref2,
                                            false,
                                            "",
                                            baseDomain2
                                        )
                                    )
                                    .build()
                                response = chain.proceed(newRequest)
                            } else {
                                response = response.newBuilder().body("".toResponseBody(null)).build()
                            }
                        }
                    }
                }
                return response
            }
        }
        val client2: OkHttpClient
        val builder2: OkHttpClient.Builder
        // Starts from the country settings client now held in ApiClient.client; after the clears
        // it gets the SelnoRel header and refresh interceptors.
        builder2 = apiClient2.client?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(tokenInterceptor2)
        builder2.addInterceptor(refreshInterceptor2)
        if (isNotRelease2) {
            builder2.addInterceptor(loggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor());
        }
        builder2.readTimeout(requestTimeout2, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout2, TimeUnit.SECONDS)
        client2 = builder2.build()
        // This is the last assignment in create, so ApiClient.client keeps this client after
        // create returns, and any later reader of that property gets the SelnoRel interceptors.
        apiClient2.client = client2
        val selnoRelApiInterface =
            Retrofit.Builder()
                .baseUrl(baseUrl2)
                .client(apiClient2.client)
                .addConverterFactory(apiClient2.getJsonConverterFactory())
                .build()
                .create(SelnoRelApiInterface::class.java)
        // The remote source and SelnoRelMapper build the repository, and the use case wraps it
        // with its own CoroutinesProviderImpl and ResponseMapper, separate from the onboarding
        // ones.
        val selnoRelRemoteDataSrc = SelnoRelRemoteDataSrcImpl(selnoRelApiInterface)

        //////////////////////////////////////////////////////////////////////////SelnoRelMapper
        val userTransactionMapper1 = SelnoRelMapper()

        //////////////////////////////////////////////////////////////////////////SelnoRelRepo
        val userTransactionRepo1 = SelnoRelRepoImpl(
            selnoRelRemoteDataSrc, userTransactionMapper1
        )
        val responseMapper2 = ResponseMapper()
        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
        val selnoRelUseCase = SelnoRelUseCaseImpl(
            userTransactionRepo1,
            coroutinesProvider2
        )

        // The view model is returned whatever modelClass asks for. Because the cast to T is
        // unchecked under erasure, a request for another class fails with ClassCastException where
        // the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return WorkFlowReferenceInputsViewModel(selnoRelUseCase, onBoardingUseCase, currentCountryProvider) as T
    }
}
