/*
 * Assembles the marketplace categories view model by hand, building two separate OkHttp and
 * Retrofit stacks on every create call. The categories stack adds a header interceptor and a
 * refresh interceptor. On 401 or 403, the refresh interceptor fetches a new token, stores it in
 * AppPreferences and retries once; this stack's API feeds a repository and a use case. The coupons
 * stack starts from the same shared client but keeps only a domain header interceptor and fixed
 * timeouts, and it feeds a coupons repository and fetcher. Both stacks pass through ApiClient's
 * shared client slot, which each build overwrites before Retrofit reads it back, so that order
 * must stay.
 */
package com.velrerel.marketplace.platform.view.categories

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.category.api.CategoriesRepositoryImpl
import app.coupons.UpsellingCouponsFetcher
import app.local.settings.LocalDataSourceImpl
import app.marketplace.categories2.MarketPlaceCategoriesUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategories.MarketPlaceCategoriesApiInterface
import com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategories.MarketPlaceCategoriesApiWrapper
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.coupons3.CouponsRepositoryImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Holds only the application context; each create(Class) call builds a fresh graph of clients,
 * repositories and use cases, and nothing is cached between calls.
 */
@StabilityInferred(parameters = 0)
class MarketPlaceCategoriesViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param extras An object containing additional information that can be used
     * to create a [ViewModel].
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Falls back to the Factory interface default, which forwards to create(modelClass) below.
        return super.create(modelClass, extras)
    }

    /**
     * The KClass overload also uses the default, which converts to a Java class and ends in
     * create(Class) as well.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    /**
     * Callers must ask for MarketPlaceCategoriesViewModel: modelClass is never read, and the
     * result is cast to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val domain = ApiDomain.MARKETPLACE_DOMAIN
        val prefs = AppPreferences(appContext)
        // Cache flag and cache time are read once here and passed by value into the interceptors,
        // so later changes in prefs do not reach this client.
        val isApisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(appContext)
        // isMarketplace is passed as false, so this interceptor's X-DOMAIN query branch never runs
        // for the categories client; tenant is off, with an empty id.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token,
            false,
            cacheTime,
            isApisCacheEnabled,
            prefs,
            false,
            "",
            domain
        )
        // Refresh is enabled for the categories client, and the same header settings are used as
        // in the header interceptor, so a retried request gets the same headers as the first
        // attempt.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true,
            appContext,
            prefs,
            token,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            domain
        )
        // Starts from ApiClient's shared client when one exists, keeping its other settings, then
        // clears both interceptor lists so interceptors from earlier builds are not stacked twice.
        val builder = apiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added: headers are set before the refresh
        // interceptor sees the request, and its retry through chain.proceed passes through the
        // logging interceptor added after it.
        builder.addInterceptor(authHeaderInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)
        val timeout = prefs.requestTimeout
        // Debug builds only; Stetho goes in as a network interceptor, so it sees each request as
        // sent on the wire.
        if (AppConfig.isDebugBuild()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The timeout from prefs is taken in seconds and applies to both read and connect.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // Overwrites the process-wide client in ApiClient; the Retrofit below reads it back at
        // once and keeps that instance, so the later overwrite for coupons does not change this
        // API's client.
        apiClient.setOkHttpClient(builder.build())
        val marketPlaceCategoriesApi = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.getOkHttpClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(MarketPlaceCategoriesApiInterface::class.java)
        val marketPlaceCategoriesApiWrapper =
            MarketPlaceCategoriesApiWrapper(marketPlaceCategoriesApi)
        val categoriesDataSource = CategoriesRepositoryImpl(
            marketPlaceCategoriesApiWrapper,
            LocalDataSourceImpl(AppPreferences(appContext))
        )
        val coroutinesResourcesProvider =
            CoroutinesProviderImpl(ResponseMapper())
        val marketPlaceCategoriesUseCase = MarketPlaceCategoriesUseCaseImpl(
            categoriesDataSource,
            coroutinesResourcesProvider
        )


        // The coupons stack repeats the setup with its own prefs instance and takes its token from
        // AlternateBearerTokenProvider instead of BearerTokenProvider.
        val couponPrefs = AppPreferences(appContext)
        val couponIsApisCacheEnabled = couponPrefs.isApisCacheEnabled()
        val couponCacheTime = couponPrefs.getCacheTime()
        val couponLoggingInterceptor = HttpLoggingInterceptor()
        couponLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        couponLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val couponToken = AlternateBearerTokenProvider(appContext)
        val domainAuthHeaderInterceptor = DomainAuthHeaderInterceptor(
            couponToken,
            false,
            couponCacheTime,
            couponIsApisCacheEnabled,
            couponPrefs,
            false,
            "",
            domain
        )
        // Built but never added to the coupons client
        RetryAfterRefreshInterceptor(
            false,
            appContext,
            couponPrefs,
            couponToken,
            false,
            couponCacheTime,
            couponIsApisCacheEnabled,
            false,
            "",
            domain
        )
        // Copies the categories client just stored in ApiClient, then clears its interceptors;
        // only the domain header interceptor is added back, so coupon calls get no 401/403
        // refresh.
        val couponBuilder = apiClient.getOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()
        couponBuilder.interceptors().clear()
        couponBuilder.networkInterceptors().clear()
        couponBuilder.addInterceptor(domainAuthHeaderInterceptor)
        if (AppConfig.isDebugBuild()) {
            couponBuilder.addInterceptor(couponLoggingInterceptor)
            couponBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Coupons use a fixed 30 second read and connect timeout in place of the preference value.
        couponBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // When create returns, ApiClient's shared slot holds this coupons client, not the
        // categories one.
        apiClient.setOkHttpClient(couponBuilder.build())
        val couponDatasource = CouponsRemoteDataSourceImpl(
            Retrofit.Builder()
                .baseUrl("https://api.marketplace.example/")
                .client(apiClient.getOkHttpClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()
                .create(CouponsApiInterface::class.java)
        )
        // The fetcher pairs the coupons repository with its own coroutines provider; it and the
        // use case are the two view model dependencies.
        val fetcher = UpsellingCouponsFetcher(
            repository = CouponsRepositoryImpl(
                couponDatasource,
                LocalDataSourceImpl(AppPreferences(appContext))
            ),
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        return MarketPlaceCategoriesViewModel(
            marketPlaceCategoriesUseCase,
            fetcher
        ) as T
    }

    /**
     * Replaces every request header with the set from ApiClient.buildHeaders, so headers put on
     * the request earlier are dropped unless buildHeaders carries them over.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isMarketplace: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        isMarketplace,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        isTenantRequired,
                        tenantId,
                        domain
                    )
                )
            // Built through the New Relic OkHttp3Instrumentation helper instead of calling
            // builder.build() directly.
            request = OkHttp3Instrumentation.build(builder)
            // Both flags must hold; for example, with cache on but isMarketplace false, as this
            // factory passes, the URL is left unchanged.
            if (isMarketplace && isApisCacheEnabled) {
                // addQueryParameter appends, so a request that already carries X-DOMAIN would get
                // a second one.
                val httpUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.getValue()).build()
                request =
                    OkHttp3Instrumentation.build(request.newBuilder().url(httpUrl))
            }
            return chain.proceed(request)
        }
    }

    /**
     * On 401 or 403 it refreshes the token through ApiClient.refreshToken2 and retries the
     * original request once with rebuilt headers. When no token comes back, it returns the first
     * status with an empty body, or the refresh failure code.
     */
    class TokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isMarketplace: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always runs; only a 401 or 403 with refreshEnabled leads to a
            // refresh, and any other code passes through untouched.
            var response = chain.proceed(chain.request())
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // Closed before refreshing so the failed body does not hold the connection;
                    // every copy built from it later gets a fresh empty body.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if (result != null) {
                        // A refresh result carrying the failure code becomes a response with that
                        // code and an empty body, so the caller sees the refresh failure instead
                        // of the 401 or 403.
                        if (result.code() == AuthErrorCodes.getRefreshFailedCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getRefreshFailedCode()).body("".toResponseBody(null)).build()
                        }
                    }
                    // A null result or a null body leaves newToken null; a body of another type
                    // throws on the cast and lands in the catch.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any exception, the first response's status is kept with an empty body and
                    // no retry is made.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // With no new token, from a null result, a null body or an exception, the first
                // response's status is returned with an empty body.
                if (newToken != null) {
                    // Stored in prefs before the headers are rebuilt, since buildHeaders is given
                    // prefs and token again.
                    prefs.setJwtToken(newToken)
                    // The retry reuses the request that got the 401 or 403, with headers rebuilt.
                    // It is made once, and its response is returned whatever its code, so a second
                    // 401 is not refreshed again here.
                    val request = response.request
                    val builder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                isMarketplace,
                                cacheTime,
                                isApisCacheEnabled,
                                prefs,
                                isTenantRequired,
                                tenantId,
                                domain
                            )
                        )
                    response =
                        chain.proceed(OkHttp3Instrumentation.build(builder))
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }


    /**
     * Does the same as AuthHeaderInterceptor; in this factory it carries the alternate token and
     * is the only interceptor on the coupons client besides the debug ones.
     */
    class DomainAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isMarketplace: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        isMarketplace,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        isTenantRequired,
                        tenantId,
                        domain
                    )
                )
            request = OkHttp3Instrumentation.build(builder)
            if (isMarketplace && isApisCacheEnabled) {
                val httpUrl = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.getValue()).build()
                request =
                    OkHttp3Instrumentation.build(request.newBuilder().url(httpUrl))
            }
            return chain.proceed(request)
        }
    }




    /**
     * Follows the same flow as TokenRefreshInterceptor, except that an exception during refresh is
     * only printed. newToken then stays null, and the else branch returns the first status with an
     * empty body.
     */
    class RetryAfterRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isMarketplace: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isTenantRequired: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if (result != null) {
                        if (result.code() == AuthErrorCodes.getRefreshFailedCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getRefreshFailedCode()).body("".toResponseBody(null)).build()
                        }
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (newToken != null) {
                    prefs.setJwtToken(newToken)
                    val request = response.request
                    val builder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                isMarketplace,
                                cacheTime,
                                isApisCacheEnabled,
                                prefs,
                                isTenantRequired,
                                tenantId,
                                domain
                            )
                        )
                    response =
                        chain.proceed(OkHttp3Instrumentation.build(builder))
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
