/*
 * Builds the cash request review ViewModel by wiring three use cases, each backed by its own
 * Retrofit service and its own OkHttp client. The work runs in three nested stages: country
 * settings for the app currency, then eligibility checks, then cash requests. The innermost stage
 * returns the ViewModel, using the use cases built by the two outer stages. Each stage copies the
 * shared ApiClient.client, clears its interceptors, installs its own auth header interceptor (and
 * a token refresh interceptor in the last two stages), sets timeouts, writes the new client back
 * to ApiClient.client and builds Retrofit on it. Because each stage starts from the client the
 * previous stage stored, the stages depend on this order, and ApiClient.client is left holding the
 * cash request client once create returns.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import emoney.cashrequest.CashRequestRepoImpl
import app.emoney.cashrequest.CashRequestUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import eligibility.CashinEligibilityMapper
import app.emoney.eligibility2.CheckEligibilityRepository
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import app.cashin.finalpage.NormeTecPageMapper
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.util.AuthErrorCodes

/**
 * Factory handed to ViewModelProvider; it keeps only the Context, which it uses to read
 * preferences, to build the token providers, to call the token refresh and to resolve string
 * resources each time create runs.
 */
class CashRequestReviewViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a CashRequestReviewViewModel, then casts it to T. The
     * cast is unchecked, so a request for any other class fails with a ClassCastException where
     * the caller uses the result, not here. Every call rebuilds all three clients and use cases
     * from scratch and reassigns ApiClient.client three times.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The three stages are nested rather than sequential so the innermost stage can still see
        // getAppCurrencyUseCase and checkEligibilityUseCase. Each inner stage redeclares
        // mainApiDomain, prefs, logging and the other locals, shadowing the outer ones.
        run {
            val mainApiDomain = ApiDomain.VELREREL_DOMAIN
            val prefs = AppPreferences(context)

            // Read once when create runs and captured by the interceptors below, so later changes
            // to these preferences do not reach this client's headers until create runs again.
            val isApisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.cacheTime

            // Logging
            val logging =
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.HEADERS
                    // The second assignment overrides the first, so BODY is the level in effect;
                    // it logs headers and full bodies, and the interceptor is installed only when
                    // AppConfig.isNotRelease holds.
                    level = HttpLoggingInterceptor.Level.BODY
                }

            // Step 1: Create base providers
            val primaryProvider = BearerTokenProvider(context)

            // Step 2: Provider-specific AuthHeaderInterceptor
            val primaryAuthInterceptor =
                object : Interceptor {
                    // Rebuilds the request's full header set from ApiClient.buildHeaders.
                    // Request.Builder.headers replaces every header, so the outgoing request
                    // carries only what buildHeaders returns for the original request.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val original = chain.request()
                        val builder =
                            original
                                .newBuilder()
                                .headers(
                                    ApiClient.buildHeaders(
                                        original,
                                        primaryProvider,
                                        false,
                                        cacheTime,
                                        isApisCacheEnabled,
                                        prefs,
                                        true,
                                        "",
                                        mainApiDomain,
                                    ),
                                )
                        // The built request is what the next interceptor in the chain receives, so
                        // the logging interceptor added later sees these headers.
                        val request = builder.build()

                        // if dynamic cache param is enabled, append ?X-DOMAIN=<domain>
                        val finalRequest =
                            if (false && isApisCacheEnabled) {
                                val newUrl =
                                    request.url
                                        .newBuilder()
                                        .addQueryParameter("X-DOMAIN", mainApiDomain.domainName)
                                        .build()
                                request.newBuilder().url(newUrl).build()
                            } else {
                                request
                            }
                        // Whatever the server returns passes back unchanged, because this client
                        // has no refresh interceptor installed.
                        return chain.proceed(finalRequest)
                    }
                }

            // Step 3: Provider-specific TokenRefreshInterceptor (built but not added to this client)
            val primaryTokenRefreshInterceptor =
                object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val response = chain.proceed(chain.request())
                        if (false && (response.code == 403 || response.code == 401)) {
                            var newToken: String? = null
                            try {
                                response.close()
                                val refreshed = ApiClient.refreshToken2(context)

                                if (refreshed != null && refreshed.code() == AuthErrorCodes.refreshFailureCode()) {
                                    return response
                                        .newBuilder()
                                        .code(AuthErrorCodes.refreshFailureCode())
                                        .body("".toResponseBody(null))
                                        .build()
                                }

                                newToken = (refreshed?.body() as RefreshTokenResponse?)?.token
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (newToken != null) {
                                prefs.jwtToken = newToken
                                val request = response.request
                                val newRequest =
                                    request
                                        .newBuilder()
                                        .headers(
                                            ApiClient.buildHeaders(
                                                request,
                                                primaryProvider,
                                                false,
                                                cacheTime,
                                                isApisCacheEnabled,
                                                prefs,
                                                true,
                                                "",
                                                mainApiDomain,
                                            ),
                                        ).build()
                                return chain.proceed(newRequest)
                            } else {
                                return response.newBuilder().body("".toResponseBody(null)).build()
                            }
                        }
                        return response
                    }
                }

            // Step 4: Build OkHttpClient dynamically
            var builder =
                ApiClient
                    .client
                    ?.newBuilder() ?: OkHttpClient.Builder()

            // newBuilder copies the previous client's interceptors, so both lists are cleared
            // first. Without this, interceptors from earlier create calls, or from the previous
            // stage, would pile up and run twice.
            builder
                .interceptors()
                .clear()
            builder.networkInterceptors().clear()

            // Added before the logging interceptor. OkHttp runs application interceptors in the
            // order they are added, so the logs show the headers set here.
            builder.addInterceptor(primaryAuthInterceptor)

            // Debug only
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(logging)
                // The network interceptor sits below the application interceptors and sees each
                // request as it goes onto the wire, including the retries made by the refresh
                // interceptors in the later stages.
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            // Read and connect timeouts of 30 seconds for the country settings client only; the
            // later stages use prefs.emoneyRequestTimeout.
            val timeout = 30L
            builder
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)

            // Writes back to the shared static client, which the next stage copies through
            // newBuilder. Retrofit keeps the exact OkHttpClient it is given, so the next
            // reassignment does not change the service built just below.
            ApiClient.client = builder.build()

            // Step 5: Retrofit + Mapper -> inject
            val retrofit =
                Retrofit
                    .Builder()
                    .baseUrl("https://api.wholesale.example/")
                    .client(ApiClient.client)
                    .addConverterFactory(ApiClient.jsonConverterFactory)
                    .build()

            // The service, data source and repository chain below produces getAppCurrencyUseCase,
            // which is still visible when the ViewModel is built.
            val apiService =
                retrofit.create(
                    CountrySettingsApiInterface::class.java,
                )
            val remoteDataSource =
                CountrySettingsRemoteDataSrcImpl(apiService)
            // Pairs the remote source with a local source backed by its own AppPreferences
            // instance on the same context.
            val repository =
                CountriesRepositoryImpl(
                    remoteDataSource,
                    LocalDataSourceImpl(AppPreferences(context)),
                )
            val getAppCurrencyUseCase = GetAppCurrencyUseCase(repository)

            // check eligibility module
            run {
                // Eligibility stage. It re-reads the cache flag and cache time from a fresh
                // AppPreferences, so any preference change made by the outer stage's calls is seen
                // here.
                val mainApiDomain = ApiDomain.VELREREL_DOMAIN
                val prefs = AppPreferences(context)

                val isApisCacheEnabled = prefs.isApisCacheEnabled()
                val cacheTime = prefs.cacheTime

                // Logging
                val logging =
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.HEADERS
                        level = HttpLoggingInterceptor.Level.BODY
                    }

                // Step 1: Create base providers
                val alternateProvider = AlternateBearerTokenProvider(context)

                // Step 2: Provider-specific AuthHeaderInterceptor
                val primaryAuthInterceptor =
                    object : Interceptor {
                        // Same header rebuild as the country settings client, except that it uses
                        // alternateProvider and passes false as the seventh argument to
                        // buildHeaders.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val original = chain.request()
                            val builder =
                                original
                                    .newBuilder()
                                    .headers(
                                        ApiClient.buildHeaders(
                                            original,
                                            alternateProvider,
                                            false,
                                            cacheTime,
                                            isApisCacheEnabled,
                                            prefs,
                                            false,
                                            "",
                                            mainApiDomain,
                                        ),
                                    )
                            val request = builder.build()

                            // if dynamic cache param is enabled, append ?X-DOMAIN=<domain>
                            val finalRequest =
                                if (false && isApisCacheEnabled) {
                                    val newUrl =
                                        request.url
                                            .newBuilder()
                                            .addQueryParameter("X-DOMAIN", mainApiDomain.domainName)
                                            .build()
                                    request.newBuilder().url(newUrl).build()
                                } else {
                                    request
                                }
                            return chain.proceed(finalRequest)
                        }
                    }

                // Step 3: Provider-specific TokenRefreshInterceptor
                val primaryTokenRefreshInterceptor =
                    object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // The request is sent first; only its status decides whether a refresh
                            // happens, so every request that succeeds costs a single round trip.
                            val response = chain.proceed(chain.request())
                            // Both 401 and 403 trigger a refresh; any other status, including 5xx,
                            // is returned untouched.
                            if (true && (response.code == 403 || response.code == 401)) {
                                var newToken: String? = null
                                try {
                                    // The failed response must be closed before the chain can
                                    // proceed again, because OkHttp refuses a new request on a
                                    // chain whose previous response is still open.
                                    response.close()
                                    val refreshed = ApiClient.refreshToken2(context)

                                    // A refresh that reports AuthErrorCodes.refreshFailureCode is
                                    // passed upward as a response carrying that code and an empty
                                    // body. Callers can then tell a failed refresh apart from the
                                    // server's original 401 or 403.
                                    if (refreshed != null && refreshed.code() == AuthErrorCodes.refreshFailureCode()) {
                                        return response
                                            .newBuilder()
                                            .code(AuthErrorCodes.refreshFailureCode())
                                            .body("".toResponseBody(null))
                                            .build()
                                    }

                                    // A missing refresh result, a null body or a null token all
                                    // leave newToken null, which leads to the empty-body response
                                    // below.
                                    newToken = (refreshed?.body() as RefreshTokenResponse?)?.token
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // Any exception during the refresh returns the original status
                                    // with an empty body. The closed original body cannot be read,
                                    // so it is replaced.
                                    return response.newBuilder().body("".toResponseBody(null)).build()
                                }
                                if (newToken != null) {
                                    // The token is stored in prefs before the retry request is
                                    // built, so the retry is assembled after prefs already hold
                                    // the new token.
                                    prefs.jwtToken = newToken
                                    val request = response.request
                                    // Headers are rebuilt here because the auth interceptor sits
                                    // above this one and does not run again for a proceed call
                                    // made from below it.
                                    val newRequest =
                                        request
                                            .newBuilder()
                                            .headers(
                                                ApiClient.buildHeaders(
                                                    request,
                                                    alternateProvider,
                                                    false,
                                                    cacheTime,
                                                    isApisCacheEnabled,
                                                    prefs,
                                                    false,
                                                    "",
                                                    mainApiDomain,
                                                ),
                                            ).build()
                                    // The retry's response is returned as-is. For example, a 401
                                    // that yields token "abc" is retried once with the new
                                    // headers; if the retry also gets 401, that 401 reaches the
                                    // caller, so refreshes never loop.
                                    return chain.proceed(newRequest)
                                } else {
                                    // With no token the original status is kept, but the body is
                                    // replaced by an empty one, because the original body was
                                    // closed above.
                                    return response.newBuilder().body("".toResponseBody(null)).build()
                                }
                            }
                            return response
                        }
                    }

                // Step 4: Build OkHttpClient dynamically
                var builder =
                    ApiClient
                        .client
                        ?.newBuilder() ?: OkHttpClient.Builder()

                // Clears the interceptors copied from the country settings client, so that
                // client's auth interceptor does not also run here.
                builder
                    .interceptors()
                    .clear()
                builder.networkInterceptors().clear()

                builder.addInterceptor(primaryAuthInterceptor)
                // Order matters: the auth interceptor wraps the refresh interceptor. A 401 or 403
                // is therefore seen by the refresh logic before it travels back up through the
                // auth interceptor to the caller.
                builder.addInterceptor(primaryTokenRefreshInterceptor)

                // Debug only
                if (AppConfig.isNotRelease) {
                    builder.addInterceptor(logging)
                    builder.addNetworkInterceptor(StethoInterceptor())
                }

                // Used as seconds for both the read and connect timeouts of the eligibility
                // client.
                val timeout = prefs.emoneyRequestTimeout
                builder
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .connectTimeout(timeout, TimeUnit.SECONDS)

                // The cash request stage copies this client next, so this stage must finish before
                // that one starts.
                ApiClient.client = builder.build()

                // Step 5: Retrofit + Mapper -> inject
                val retrofit =
                    Retrofit
                        .Builder()
                        .baseUrl("https://api.wholesale.example/")
                        .client(ApiClient.client)
                        .addConverterFactory(ApiClient.jsonConverterFactory)
                        .build()

                // Built on the eligibility client captured in this Retrofit instance, not on the
                // client assigned later in the next stage.
                val apiService =
                    retrofit.create(
                        CheckEligibilityApiInterface::class.java,
                    )
                val remoteDataSource =
                    CheckEligibilityRemoteDataSrcImpl(apiService)
                // The repository receives a fresh CashinEligibilityMapper, so no mapper state is
                // shared between create calls.
                val repository =
                    CheckEligibilityRepository(
                        remoteDataSource,
                        CashinEligibilityMapper(),
                    )
                // Each use case gets its own CoroutinesProviderImpl wrapping a new ResponseMapper.
                val checkEligibilityUseCase =
                    CheckEligibilityUseCaseImpl(
                        repository,
                        CoroutinesProviderImpl(ResponseMapper()),
                    )

                // cash-request
                run {
                    // Cash request stage. It repeats the eligibility stage's setup with fresh
                    // locals and ends by returning the ViewModel.
                    val mainApiDomain = ApiDomain.VELREREL_DOMAIN
                    val prefs = AppPreferences(context)

                    val isApisCacheEnabled = prefs.isApisCacheEnabled()
                    val cacheTime = prefs.cacheTime

                    // Logging
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.HEADERS
                            level = HttpLoggingInterceptor.Level.BODY
                        }

                    // Step 1: Create base providers
                    val alternateProvider =
                        AlternateBearerTokenProvider(
                            context,
                        )

                    // Step 2: Provider-specific AuthHeaderInterceptor
                    val primaryAuthInterceptor =
                        object : Interceptor {
                            // Same header rebuild as the eligibility client: alternateProvider,
                            // and false as the seventh buildHeaders argument.
                            override fun intercept(chain: Interceptor.Chain): Response {
                                val original = chain.request()
                                val builder =
                                    original
                                        .newBuilder()
                                        .headers(
                                            ApiClient.buildHeaders(
                                                original,
                                                alternateProvider,
                                                false,
                                                cacheTime,
                                                isApisCacheEnabled,
                                                prefs,
                                                false,
                                                "",
                                                mainApiDomain,
                                            ),
                                        )
                                val request = builder.build()

                                // if dynamic cache param is enabled, append ?X-DOMAIN=<domain>
                                val finalRequest =
                                    if (false && isApisCacheEnabled) {
                                        val newUrl =
                                            request.url
                                                .newBuilder()
                                                .addQueryParameter(
                                                    "X-DOMAIN",
                                                    mainApiDomain.domainName,
                                                ).build()
                                        request.newBuilder().url(newUrl).build()
                                    } else {
                                        request
                                    }
                                return chain.proceed(finalRequest)
                            }
                        }

                    // Step 3: Provider-specific TokenRefreshInterceptor
                    val primaryTokenRefreshInterceptor =
                        object : Interceptor {
                            override fun intercept(chain: Interceptor.Chain): Response {
                                // Uses the same 401/403 refresh, empty-body fallback and single
                                // retry as the eligibility client's refresh interceptor.
                                val response = chain.proceed(chain.request())
                                if (true && (response.code == 403 || response.code == 401)) {
                                    var newToken: String? = null
                                    try {
                                        // The response is closed before the refresh call and
                                        // before any second proceed, which OkHttp requires on this
                                        // chain.
                                        response.close()
                                        val refreshed = ApiClient.refreshToken2(context)

                                        if (refreshed != null &&
                                            refreshed.code() ==
                                            AuthErrorCodes.refreshFailureCode()
                                        ) {
                                            return response
                                                .newBuilder()
                                                .code(AuthErrorCodes.refreshFailureCode())
                                                .body("".toResponseBody(null))
                                                .build()
                                        }

                                        newToken = (refreshed?.body() as RefreshTokenResponse?)?.token
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        return response.newBuilder().body("".toResponseBody(null)).build()
                                    }
                                    if (newToken != null) {
                                        // Storing the new token in prefs also makes it available
                                        // to any client that later reads the token from
                                        // preferences.
                                        prefs.jwtToken = newToken
                                        val request = response.request
                                        val newRequest =
                                            request
                                                .newBuilder()
                                                .headers(
                                                    ApiClient.buildHeaders(
                                                        request,
                                                        alternateProvider,
                                                        false,
                                                        cacheTime,
                                                        isApisCacheEnabled,
                                                        prefs,
                                                        false,
                                                        "",
                                                        mainApiDomain,
                                                    ),
                                                ).build()
                                        return chain.proceed(newRequest)
                                    } else {
                                        return response.newBuilder().body("".toResponseBody(null)).build()
                                    }
                                }
                                return response
                            }
                        }

                    // Step 4: Build OkHttpClient dynamically
                    var builder =
                        ApiClient
                            .client
                            ?.newBuilder() ?: OkHttpClient.Builder()

                    // Removes the eligibility client's interceptors copied through newBuilder,
                    // leaving only those added just below.
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // Auth first, then refresh, matching the eligibility client, so a retry made
                    // by the refresh interceptor carries freshly built headers.
                    builder.addInterceptor(primaryAuthInterceptor)
                    builder.addInterceptor(primaryTokenRefreshInterceptor)

                    // Debug only
                    if (AppConfig.isNotRelease) {
                        builder.addInterceptor(logging)
                        builder.addNetworkInterceptor(StethoInterceptor())
                    }

                    // Same preference-driven timeout as the eligibility client, applied in
                    // seconds.
                    val timeout = prefs.emoneyRequestTimeout
                    builder
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .connectTimeout(timeout, TimeUnit.SECONDS)

                    // This is the assignment left in ApiClient.client after create returns, so
                    // other code that reads ApiClient.client afterwards gets this client and its
                    // interceptors.
                    ApiClient.client = builder.build()

                    // Step 5: Retrofit -> inject
                    val retrofit =
                        Retrofit
                            .Builder()
                            .baseUrl("https://api.wholesale.example/")
                            .client(ApiClient.client)
                            .addConverterFactory(ApiClient.jsonConverterFactory)
                            .build()

                    // Typed explicitly as CashRequestApiInterface; it is the only service built on
                    // the cash request client.
                    val cashRequestApiInterface: CashRequestApiInterface =
                        retrofit.create(
                            CashRequestApiInterface::class.java,
                        )
                    val remoteDataSrcImpl =
                        CashRequestRemoteDataSrcImpl(cashRequestApiInterface)
                    // Both final page strings are resolved through the factory's context when
                    // create runs, so the mapper keeps the text for the configuration active at
                    // that moment.
                    val repository =
                        CashRequestRepoImpl(
                            remoteDataSrcImpl,
                            NormeTecPageMapper(
                                context.getString(
                                    ResourceIdTable.finalPagePrimaryText,
                                ),
                                context.getString(ResourceIdTable.finalPageSecondaryText),
                            ),
                        )
                    // Built the same way as the eligibility use case, with its own coroutine
                    // provider and ResponseMapper.
                    val cashRequestUseCase =
                        CashRequestUseCaseImpl(
                            repository,
                            CoroutinesProviderImpl(
                                ResponseMapper(),
                            ),
                        )

                    // Collects the use cases from all three stages, which is why this return sits
                    // inside the innermost run block.
                    return CashRequestReviewViewModel(
                        cashRequestUseCase = cashRequestUseCase,
                        checkEligibilityUseCase = checkEligibilityUseCase,
                        getAppCurrencyUseCase = getAppCurrencyUseCase,
                    ) as T
                }
            }
        }
    }
}
