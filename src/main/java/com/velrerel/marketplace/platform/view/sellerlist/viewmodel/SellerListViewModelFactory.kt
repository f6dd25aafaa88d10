/*
 * Builds a SellerListViewModel by constructing, inside create, three seller repositories and a
 * country-settings repository, each backed by its own Retrofit service. Before each Retrofit is
 * built, create rebuilds the process-wide OkHttp client held by ApiClient. It derives a builder
 * from the current client, clears its interceptors, adds a header interceptor, a token-refresh
 * interceptor for the seller clients, and in non-release builds a body logger and Stetho, then
 * stores the result with ApiClient.setClient. Each Retrofit reads ApiClient.getClient() right
 * after that store, so the order of the set-then-build steps decides which interceptors each
 * service uses. The nested header interceptors rewrite every request's headers through
 * ApiClient.buildHeaders. The refresh interceptors retry once after a 401 or 403 with a fresh
 * token saved into AppPreferences.
 */
package com.velrerel.marketplace.platform.view.sellerlist.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import obnerix.ObneRixProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting.SellerListingApiAdapter
import com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting.SellerListingApiService
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.mapper.SellerSegmentMapper
import app.mapper.SellersListingMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import od.SellersListRepository
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.sellers2.SellersListLoader
import app.sellers2.SellersListRefresher
import app.sellers2.SellersListRequester
import app.settings3.AppConfig
import app.util.AuthErrorCodes

/**
 * Creates SellerListViewModel with its full dependency graph wired directly.
 */
class SellerListViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never read. Every call builds a fresh graph and returns a SellerListViewModel
     * cast to T. The cast is unchecked under erasure, so a caller asking for another class gets a
     * ClassCastException where it uses the result, not here. Each call also replaces ApiClient's
     * shared client four times, leaving it set to the loader's client when create returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // --- SellersListRequester dependencies ---
        val mapper = SellersListingMapper()
        // mapper and segmentMapper are shared by all three SellersListRepository instances built
        // below.
        val segmentMapper = SellerSegmentMapper()
        // appPrefs backs every LocalDataSourceImpl here and the ObneRix provider. Each client's
        // interceptor settings come from separate AppPreferences objects instead.
        val appPrefs = AppPreferences(appContext)

        // network auth providers
        val alternateTokenProvider = AlternateBearerTokenProvider(appContext)
        // This provider feeds only the country-settings client; the seller clients use
        // AlternateBearerTokenProvider instances.
        val bearerBlockingTokenProvider = BearerTokenProvider(appContext)

        val defaultPrefs = AppPreferences(appContext)
        // Cache time and the cache flag are read once and copied into the interceptors' vals, so
        // later preference changes do not reach this client.
        val defaultCacheTime = defaultPrefs.getCacheTime()
        val defaultCacheEnabled = defaultPrefs.apisCacheEnabled
        val defaultDomain = ApiDomain.VELREREL_DOMAIN

        // Of the two assignments only the later one holds, so the logger records headers and
        // bodies. It is attached only in non-release builds.
        val sellersRequestLogger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS ; level= HttpLoggingInterceptor.Level.BODY }
        // Positional arguments are token source, session-header flag, cache time, cache flag,
        // prefs, watchlist flag, watchlist id and forced domain. Every header interceptor in this
        // file takes this order.
        val defaultHeadersInterceptor = DomainHeaderInterceptor(alternateTokenProvider,  false, defaultCacheTime,defaultCacheEnabled, defaultPrefs, false, "", defaultDomain )
        // The leading true enables the 401/403 retry. Refresh interceptors also take a Context and
        // put prefs before the token source, unlike the header interceptors.
        val defaultRefreshInterceptor = TokenRefreshInterceptor( true,  appContext, defaultPrefs, alternateTokenProvider, false, defaultCacheTime,defaultCacheEnabled, false, "", defaultDomain)

        // build okhttp client with the header and token-refresh interceptors
        run {
            // newBuilder keeps the previous shared client's settings, including its interceptor
            // lists. When ApiClient holds no client, a fresh builder is used instead.
            val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            // Without clearing, interceptors from a client built by an earlier block or an earlier
            // create call would run again ahead of these.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()

            // Application interceptors run in the order added. Headers are set first, and the
            // refresh interceptor then sees the response to that rewritten request. The logger,
            // added after both, records what the refresh interceptor passes on, including any
            // retry.
            builder.addInterceptor(defaultHeadersInterceptor)
            builder.addInterceptor(defaultRefreshInterceptor)

            // The same preference value, in seconds, sets both the read and connect timeouts; a
            // value of 20 gives 20-second limits for each.
            val connectTimeout = defaultPrefs.getEmoneyRequestTimeout()
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(sellersRequestLogger)
                // Stetho goes in as a network interceptor, so it sees the request after OkHttp
                // adds its own transport headers.
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(connectTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)

            // This replaces the client that every caller of ApiClient.getClient() receives, not
            // just this service's.
            ApiClient.setClient(builder.build())
        }

        // Retrofit keeps the client it is given. This service therefore keeps the
        // header-and-refresh chain from the block above even after later blocks call setClient
        // again.
        val sellerListingService = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(SellerListingApiService::class.java)

        val apiAdapter = SellerListingApiAdapter(sellerListingService)

        val localDataSource = LocalDataSourceImpl(appPrefs)
        // Each repository gets its own service and LocalDataSourceImpl, but all of them wrap the
        // same appPrefs.
        val repository = SellersListRepository(apiAdapter, localDataSource, mapper, segmentMapper)
        val mapper2 = ResponseMapper()
        // Here ResponseMapper is wrapped in CoroutinesProviderImpl, while the refresher and loader
        // below receive a bare ResponseMapper.
        val coroutineProvider = CoroutinesProviderImpl(mapper2)
        val sellersListRequester = SellersListRequester(repository, coroutineProvider)

        // --- GetAppCurrencyUseCase dependencies ---
        val prefs2 = AppPreferences(appContext)
        val cacheEnabled2 = prefs2.apisCacheEnabled
        val cacheTime2 = prefs2.getCacheTime()
        val logging2 = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS ; level= HttpLoggingInterceptor.Level.BODY }
        // The watchlist flag is true only for this client's interceptors, and the token source is
        // bearerBlockingTokenProvider rather than an alternate provider.
        val headersInterceptor2 = TokenHeaderInterceptor(
            bearerBlockingTokenProvider,
            false,
            cacheTime2,
            cacheEnabled2,
            prefs2,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        val refreshInterceptor2 = SessionRefreshInterceptor(
            false,
            appContext,
            prefs2,
            bearerBlockingTokenProvider,
            false,
            cacheTime2,
            cacheEnabled2,
            true,
            "",
            ApiDomain.VELREREL_DOMAIN
        )
        // build okhttp client using interceptors
        run {
            // This client gets only the header interceptor plus, outside release, the logger and
            // Stetho, so no response retry runs on it. Starting from the seller client stored
            // above, the clear calls drop that client's header and refresh interceptors.
            val client2 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            client2.interceptors().clear()
            client2.networkInterceptors().clear()
            client2.addInterceptor(headersInterceptor2)
            if (AppConfig.isNotRelease) {
                client2.addInterceptor(logging2)
                client2.addNetworkInterceptor(StethoInterceptor())
            }
            // Timeouts here are a fixed 30 seconds rather than the preference value used by the
            // seller clients.
            client2.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
            ApiClient.setClient(client2.build())
        }

        // Built immediately after setClient, so the country-settings API keeps the client from the
        // block above.
        val retrofit2 = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()

        val countrySettingsApi = retrofit2.create(CountrySettingsApiInterface::class.java)
        val remote = CountrySettingsRemoteDataSrcImpl(countrySettingsApi)
        // The country repository gets its own LocalDataSourceImpl over the shared appPrefs.
        val repo2 = CountriesRepositoryImpl(remote, LocalDataSourceImpl(appPrefs))
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(repo2)

        // coroutines provider used by SellersListRefresher
        val coroutinesProvider2 = ResponseMapper()

        // build the http client for the sellers refresher
        run {
            // This block repeats the first block's setup with fresh AppPreferences and
            // AlternateBearerTokenProvider instances instead of reusing defaultPrefs and
            // alternateTokenProvider.
            val prefs3 = AppPreferences(appContext)
            val cacheEnabled3 = prefs3.apisCacheEnabled
            val cacheTime3 = prefs3.getCacheTime()
            val logging3 = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS ; level= HttpLoggingInterceptor.Level.BODY }
            val tokenProvider3 = AlternateBearerTokenProvider(appContext)

            val headersInterceptor3 = ServiceHeaderInterceptor(
                tokenProvider3,
                false,
                cacheTime3,
                cacheEnabled3,
                prefs3,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN
            )
            val refreshInterceptor3 = AccountRefreshInterceptor(
                true,
                appContext,
                prefs3,
                tokenProvider3,
                false,
                cacheTime3,
                cacheEnabled3,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN
            )

            // The builder starts from the country-settings client, so clearing here is what
            // removes that client's header interceptor, logger and Stetho.
            val client3 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            client3.interceptors().clear()
            client3.networkInterceptors().clear()

            client3.addInterceptor(headersInterceptor3)
            client3.addInterceptor(refreshInterceptor3)

            // With a stored value of 15, both limits on this client become 15 seconds.
            val connectTimeout = prefs3.getEmoneyRequestTimeout()
            if (AppConfig.isNotRelease) {
                client3.addInterceptor(logging3)
                client3.addNetworkInterceptor(StethoInterceptor())
            }
            client3.readTimeout(connectTimeout, TimeUnit.SECONDS).connectTimeout(connectTimeout, TimeUnit.SECONDS)
            ApiClient.setClient(client3.build())
        }

        // Built before the next block calls setClient, so the refresher's service stays on
        // client3's chain.
        val sellerListingService2 = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(SellerListingApiService::class.java)

        val apiAdapter2 = SellerListingApiAdapter(sellerListingService2)

        val localDataSource2 = LocalDataSourceImpl(appPrefs)
        val repository2 = SellersListRepository(apiAdapter2, localDataSource2, mapper, segmentMapper)
        // The refresher receives the bare ResponseMapper created above, not a
        // CoroutinesProviderImpl.
        val sellersListRefresher = SellersListRefresher(repository2, coroutinesProvider2)
        
        // --- SellersListLoader dependencies ---
        // build the http client for the sellers loader
        run {
            // The loader block mirrors the refresher block, again with its own prefs and token
            // provider.
            val prefs4 = AppPreferences(appContext)
            val cacheEnabled4 = prefs4.apisCacheEnabled
            val cacheTime4 = prefs4.getCacheTime()
            val logging4 = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS ; level= HttpLoggingInterceptor.Level.BODY }
            val tokenProvider4 = AlternateBearerTokenProvider(appContext)

            val headersInterceptor4 = ListingHeaderInterceptor(
                tokenProvider4,
                false,
                cacheTime4,
                cacheEnabled4,
                prefs4,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN
            )
            val refreshInterceptor4 = CountryRefreshInterceptor(
                true,
                appContext,
                prefs4,
                tokenProvider4,
                false,
                cacheTime4,
                cacheEnabled4,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN
            )

            // The builder starts from client3, whose interceptors are dropped before this block
            // adds its own.
            val client4 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
            client4.interceptors().clear()
            client4.networkInterceptors().clear()

            client4.addInterceptor(headersInterceptor4)
            client4.addInterceptor(refreshInterceptor4)

            val connectTimeout = prefs4.getEmoneyRequestTimeout()
            if (AppConfig.isNotRelease) {
                client4.addInterceptor(logging4)
                client4.addNetworkInterceptor(StethoInterceptor())
            }
            client4.readTimeout(connectTimeout, TimeUnit.SECONDS).connectTimeout(connectTimeout, TimeUnit.SECONDS)
            // This is the client left in ApiClient once create returns.
            ApiClient.setClient(client4.build())
        }

        // Reads client4 right after it is stored, so the loader's service uses this block's
        // interceptors.
        val sellerListingService3 = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(SellerListingApiService::class.java)

        val apiAdapter3 = SellerListingApiAdapter(sellerListingService3)

        val localDataSource3 = LocalDataSourceImpl(appPrefs)
        val repository3 = SellersListRepository(apiAdapter3, localDataSource3, mapper, segmentMapper)
        val coroutinesProvider3 = ResponseMapper()
        // The loader gets the third repository and a bare ResponseMapper.
        val sellersListLoader = SellersListLoader(repository3, coroutinesProvider3)
        // false is passed as the first argument to ObneRixProvider.create. The provider shares
        // appPrefs with the repositories.
        val obneRixProvider = ObneRixProvider.create(false, appPrefs)

        // Arguments are positional: requester, currency use case, refresher, ObneRix provider,
        // loader.
        return SellerListViewModel(
            sellersListRequester,
            getAppCurrencyUseCase,
            sellersListRefresher,
            obneRixProvider,
            sellersListLoader,
        ) as T
    }

    // Interceptors that add the auth headers and refresh the token on 401/403
    private class DomainHeaderInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        /**
         * The request's whole header set is replaced with what ApiClient.buildHeaders returns for
         * this instance's settings. A header set by the caller survives only if buildHeaders
         * carries it over from the request it receives.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isSessionHeader,
                    cacheTime,
                    isCacheEnabled,
                    appPrefs,
                    isWatchlistHeader,
                    watchlistId,
                    forcedDomain
                )
            )
            // The request is built through New Relic's OkHttp3Instrumentation helper instead of
            // builder.build().
            var newRequest = OkHttp3Instrumentation.build(builder)

            // With both flags true, the forced domain's value is appended as an X-DOMAIN query
            // parameter. addQueryParameter appends, so a URL that already has X-DOMAIN would end
            // up carrying two.
            if (isSessionHeader && isCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", forcedDomain.value).build()
                newRequest = OkHttp3Instrumentation.build(newRequest.newBuilder().url(urlWithDomain))
            }
            // Whatever the rest of the chain returns is passed back unchanged; status codes are
            // not inspected here.
            return chain.proceed(newRequest)
        }
    }

    /**
     * Retries a request once after a 401 or 403. It fetches a new token through
     * ApiClient.refreshToken2, stores it with setJwtToken and resends the request with headers
     * rebuilt by buildHeaders. The retry goes through chain.proceed, so later interceptors see it,
     * but this interceptor does not inspect the retry's result.
     */
    private class TokenRefreshInterceptor constructor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // The request goes downstream first. With isRefresh false, or any status other than
            // 401 and 403, the response is returned untouched.
            var originalResponse = chain.proceed(chain.request())
            if (isRefresh && (originalResponse.code == 403 || originalResponse.code == 401)) {
                var authToken: String? = null
                try {
                    // Download the new token and append it to request
                    originalResponse.close()
                    // The first response is closed before refreshing. After this point, only its
                    // status, headers and request are reused, never its body.
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    // If the refresh call answers with AuthErrorCodes.expiredCode(), that code
                    // replaces the original status, the body is emptied and no retry happens. A
                    // 401, for example, comes back with that code instead.
                    if (result != null && result.code() == AuthErrorCodes.expiredCode()) {
                        return originalResponse.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
                    } else {
                        // Any other refresh status, or a null result, yields the body's token or
                        // null. A body that is not a RefreshTokenResponse throws
                        // ClassCastException, which is caught below.
                        authToken = (result?.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from closing, refreshing or casting returns the original
                    // status with an empty body, skipping the retry.
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
                if (authToken != null) {
                    // The token is stored before the headers are rebuilt, and the same appPrefs is
                    // handed to buildHeaders for the retry.
                    appPrefs.setJwtToken(authToken)
                    // The retry starts from the request carried by the first response, with its
                    // headers replaced again through buildHeaders using this instance's settings.
                    val request2 = originalResponse.request
                    val builder: Request.Builder = request2.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request2,
                            token,
                            isSessionHeader,
                            cacheTime,
                            isCacheEnabled,
                            appPrefs,
                            isWatchlistHeader,
                            watchlistId,
                            forcedDomain
                        )
                    )
                    val newRequest = OkHttp3Instrumentation.build(builder)
                    // The retry's response is returned as is, even if it is another 401 or 403;
                    // there is no second refresh.
                    originalResponse = chain.proceed(newRequest)
                } else {
                    originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            // Without a new token, this returns the first response's status with an empty body.
            return originalResponse
        }
    }

    /**
     * Performs the same header rewrite as DomainHeaderInterceptor. It is used by the
     * country-settings client with bearerBlockingTokenProvider and the watchlist flag set.
     */
    private class TokenHeaderInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isSessionHeader,
                    cacheTime,
                    isCacheEnabled,
                    appPrefs,
                    isWatchlistHeader,
                    watchlistId,
                    forcedDomain
                )
            )
            // The rebuilt request is created through the New Relic helper before the optional URL
            // change.
            var newRequest = OkHttp3Instrumentation.build(builder)

            // The X-DOMAIN parameter is appended only when the session-header and cache flags are
            // both true.
            if (isSessionHeader && isCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", forcedDomain.value).build()
                newRequest = OkHttp3Instrumentation.build(newRequest.newBuilder().url(urlWithDomain))
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * Performs the same refresh and single retry as TokenRefreshInterceptor, except on an
     * exception during the refresh step. The exception is printed and control falls through with
     * authToken still null.
     */
    private class SessionRefreshInterceptor constructor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originalResponse = chain.proceed(chain.request())
            if (isRefresh && (originalResponse.code == 403 || originalResponse.code == 401)) {
                var authToken: String? = null
                try {
                    // Download the new token and append it to request
                    originalResponse.close()
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.expiredCode()) {
                        // An expired-code refresh result returns early with that code and an empty
                        // body, as in the other refresh interceptors.
                        return originalResponse.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
                    } else {
                        authToken = (result?.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    // There is no early return, so authToken stays null and the else branch below
                    // builds the empty-body response with the first status.
                    e.printStackTrace()
                }
                if (authToken != null) {
                    appPrefs.setJwtToken(authToken)
                    val request2 = originalResponse.request
                    val builder: Request.Builder = request2.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request2,
                            token,
                            isSessionHeader,
                            cacheTime,
                            isCacheEnabled,
                            appPrefs,
                            isWatchlistHeader,
                            watchlistId,
                            forcedDomain
                        )
                    )
                    val newRequest = OkHttp3Instrumentation.build(builder)
                    // The retry goes down the chain once; its response replaces the first one.
                    originalResponse = chain.proceed(newRequest)
                } else {
                    originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return originalResponse
        }
    }

    /**
     * Header rewrite used by the refresher's client, identical in behaviour to the other header
     * interceptors.
     */
    private class ServiceHeaderInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isSessionHeader,
                    cacheTime,
                    isCacheEnabled,
                    appPrefs,
                    isWatchlistHeader,
                    watchlistId,
                    forcedDomain
                )
            )
            var newRequest = OkHttp3Instrumentation.build(builder)

            // A request with both flags set gets X-DOMAIN appended; otherwise the URL is left as
            // the caller built it.
            if (isSessionHeader && isCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", forcedDomain.value).build()
                newRequest = OkHttp3Instrumentation.build(newRequest.newBuilder().url(urlWithDomain))
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * Refresh-and-retry used by the refresher's client, with the same early return on exceptions
     * as TokenRefreshInterceptor.
     */
    private class AccountRefreshInterceptor constructor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originalResponse = chain.proceed(chain.request())
            // Only 401 and 403 trigger a refresh; a 500, for example, passes straight through.
            if (isRefresh && (originalResponse.code == 403 || originalResponse.code == 401)) {
                var authToken: String? = null
                try {
                    // Download the new token and append it to request
                    originalResponse.close()
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.expiredCode()) {
                        return originalResponse.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
                    } else {
                        authToken = (result?.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed refresh returns the first status with an empty body and no retry.
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
                if (authToken != null) {
                    appPrefs.setJwtToken(authToken)
                    val request2 = originalResponse.request
                    val builder: Request.Builder = request2.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request2,
                            token,
                            isSessionHeader,
                            cacheTime,
                            isCacheEnabled,
                            appPrefs,
                            isWatchlistHeader,
                            watchlistId,
                            forcedDomain
                        )
                    )
                    val newRequest = OkHttp3Instrumentation.build(builder)
                    // The retry carries headers rebuilt after the new token was stored.
                    originalResponse = chain.proceed(newRequest)
                } else {
                    originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return originalResponse
        }
    }

    /**
     * Header rewrite used by the loader's client, with the same steps as DomainHeaderInterceptor.
     */
    private class ListingHeaderInterceptor constructor(
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isSessionHeader,
                    cacheTime,
                    isCacheEnabled,
                    appPrefs,
                    isWatchlistHeader,
                    watchlistId,
                    forcedDomain
                )
            )
            var newRequest = OkHttp3Instrumentation.build(builder)

            // The X-DOMAIN query parameter is added only when both the session-header and cache
            // flags are true.
            if (isSessionHeader && isCacheEnabled) {
                val urlWithDomain = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", forcedDomain.value).build()
                newRequest = OkHttp3Instrumentation.build(newRequest.newBuilder().url(urlWithDomain))
            }
            // The rewritten request continues to the refresh interceptor added after this one.
            return chain.proceed(newRequest)
        }
    }

    /**
     * Refresh-and-retry used by the loader's client, matching TokenRefreshInterceptor step for
     * step.
     */
    private class CountryRefreshInterceptor constructor(
        private val isRefresh: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isSessionHeader: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isWatchlistHeader: Boolean,
        private val watchlistId: String,
        private val forcedDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // The response to the header-rewritten request is checked before anything else
            // happens.
            var originalResponse = chain.proceed(chain.request())
            if (isRefresh && (originalResponse.code == 403 || originalResponse.code == 401)) {
                var authToken: String? = null
                try {
                    // Download the new token and append it to request
                    originalResponse.close()
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.expiredCode()) {
                        // An expired-code refresh result ends the exchange with that code and an
                        // empty body.
                        return originalResponse.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
                    } else {
                        authToken = (result?.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions while refreshing end the exchange with the first status and an
                    // empty body.
                    return originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
                if (authToken != null) {
                    appPrefs.setJwtToken(authToken)
                    val request2 = originalResponse.request
                    val builder: Request.Builder = request2.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request2,
                            token,
                            isSessionHeader,
                            cacheTime,
                            isCacheEnabled,
                            appPrefs,
                            isWatchlistHeader,
                            watchlistId,
                            forcedDomain
                        )
                    )
                    val newRequest = OkHttp3Instrumentation.build(builder)
                    // One retry only; its response is returned whatever its status.
                    originalResponse = chain.proceed(newRequest)
                } else {
                    originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return originalResponse
        }
    }
}
