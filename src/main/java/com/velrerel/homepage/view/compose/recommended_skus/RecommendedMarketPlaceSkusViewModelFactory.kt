/*
 * Builds the recommended-SKU view model by wiring its whole dependency graph by hand on each
 * create call: preference-backed local sources, Firebase cart and marketplace-update sources, and
 * a Retrofit service on its own OkHttp client. Requests on that client pass first through
 * RequestHeaderInterceptor, which sets headers from ApiClient.buildHeaders. They then pass through
 * TokenRefreshInterceptor, which on a 401 or 403 refreshes the token once and retries. The API
 * service feeds a remote data source and repository, which RecommendedSkusLoader combines with
 * Firebase cart products, CartQuantityApplier and ObneRixManager.
 */
package com.velrerel.homepage.view.compose.recommended_skus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.cart.utils.CartQuantityApplier
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.homepage.core.data.remote.recommended.RecommendedMarketPlaceSkusApiService
import com.velrerel.homepage.core.data.remote.recommended.RecommendedSkusRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.util.AuthErrorCodes
import app.repo.firebase.FirebaseRepositoryImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.homepage.RecommendedSkusLoader
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.homepage.repository.RecommendedSkusRepositoryImpl
import retrofit2.Retrofit
import seller.SellerMapper
import app.firebase.cart.FirebaseCartProductsUseCase

class RecommendedMarketPlaceSkusViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Local Data Source
        val appPreferences = AppPreferences(context)
        // This instance is the one later handed to RecommendedSkusRepositoryImpl.
        val localDataSource = LocalDataSourceImpl(appPreferences)

        // Cart Updates Manager
        val sellerMapper = SellerMapper()
        // FirebaseRepositoryImpl and ObneRixManager each get their own LocalDataSourceImpl,
        // but all of them wrap the same AppPreferences.
        val firebaseRepositoryImpl = FirebaseRepositoryImpl(sellerMapper , LocalDataSourceImpl(appPreferences))
        // getInstance returns a shared source rather than one built per factory call.
        val firebaseMarketPlaceUpdatesDataSource = FirebaseMarketPlaceUpdatesDataSource.getInstance()
        val obneRixManager = ObneRixManager(firebaseMarketPlaceUpdatesDataSource, LocalDataSourceImpl(appPreferences))

        // Recommended SKUs Repository Impl
        val okHttpClient = ApiClient.instance.client
        val baseURL = "https://api.shop.example/"
        val apiDomain = ApiDomain.MARKETPLACE_DOMAIN
        // The cache flag and cache time read here are copied into both interceptors as constructor
        // values, so preference changes made after create do not reach this client.
        val cachePrefs = AppPreferences(context)
        val isApisCacheEnabled = cachePrefs.isApisCacheEnabled
        val cacheTime = cachePrefs.cacheTime

        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val tokenProvider = AlternateBearerTokenProvider(context)
        // By position, addDomainQuery and isSecure are both false here, so the query-parameter
        // branch in intercept never runs for this client.
        val requestHeaderInterceptor = RequestHeaderInterceptor(
            tokenProvider,
            false,
            cacheTime,
            isApisCacheEnabled,
            cachePrefs,
            false,
            "",
            apiDomain
        )
        // refreshOnUnauthorized is true, so 401 and 403 responses go through the refresh path; the
        // remaining header arguments match the ones above so the retried request is built the same
        // way.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true,
            context,
            cachePrefs,
            tokenProvider,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            apiDomain
        )

        val builder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the shared client's interceptor lists; clearing them means only the
        // interceptors added below run, in the order they are added.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added, so the refresh interceptor receives
        // requests already carrying headers, and its own chain.proceed calls go downstream of this
        // one, which is why it rebuilds headers itself before retrying.
        builder.addInterceptor(requestHeaderInterceptor)
        builder.addInterceptor(tokenRefreshInterceptor)
        val requestTimeout = cachePrefs.emoneyRequestTimeout
        if (AppConfig.instance.isNotRelease) {
            // Added after the two auth interceptors, so it logs every call the refresh interceptor
            // makes, including a retry.
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both read and connect timeouts use the same preference value in seconds; a value of 30
        // gives 30 s for each, while the write timeout stays as copied from the builder.
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        // This client is used only by this view model; the shared client on ApiClient.instance
        // is left as it is for every other caller.
        val marketPlaceClient = builder.build()

        val apiClient = ApiClient.instance
        // The converter factory is taken from the shared ApiClient, so JSON parsing matches its
        // other services.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(marketPlaceClient)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val apiService = retrofit.create(RecommendedMarketPlaceSkusApiService::class.java)

        val recommendedSkusRemoteDataSource = RecommendedSkusRemoteDataSourceImpl(apiService)
        val recommendedSkusRepositoryImpl = RecommendedSkusRepositoryImpl(recommendedSkusRemoteDataSource, localDataSource)

        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        val firebaseCartProductsUseCase = FirebaseCartProductsUseCase(firebaseRepositoryImpl, coroutinesProvider)
        val cartQuantityApplier = CartQuantityApplier()
        val recommendedSkusLoader = RecommendedSkusLoader(responseMapper, recommendedSkusRepositoryImpl, firebaseCartProductsUseCase, cartQuantityApplier, obneRixManager)

        // The same obneRixManager instance is passed to both the loader and the view model, so
        // both share its state.
        return RecommendedMarketPlaceSkusViewModel(recommendedSkusLoader, obneRixManager) as T
    }

    /**
     * Replaces the outgoing request's headers with those from ApiClient.buildHeaders and, only
     * when addDomainQuery and isApisCacheEnabled are both true, adds the API domain as a URL query
     * parameter.
     */
    class RequestHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPrefs: AppPreferences,
        private val isSecure: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder().headers(
                ApiClient.instance.buildHeaders(
                    chain.request(),
                    token,
                    addDomainQuery,
                    cacheTime,
                    isApisCacheEnabled,
                    appPrefs,
                    isSecure,
                    tenantId,
                    apiDomain
                )
            ).build()
            return if (addDomainQuery && isApisCacheEnabled) {
                val httpUrl = request.url.newBuilder()
                    .addQueryParameter(HEADER_DOMAIN, apiDomain.domain).build()
                chain.proceed(request.newBuilder().url(httpUrl).build())
            } else {
                chain.proceed(request)
            }
        }

        companion object {
            /**
             * Used as a query parameter name on the URL, not as a header.
             */
            private const val HEADER_DOMAIN = "X-DOMAIN"
        }
    }

    /**
     * After the request returns, on a 401 or 403 (when refreshOnUnauthorized is set) it requests a
     * new token, stores it in appPrefs and retries the request once with rebuilt headers; the
     * retried response is returned as it is, even if it is another 401.
     */
    class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isSecure: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)
            if (refreshOnUnauthorized) {
                if (response.code == 403 || response.code == 401) {
                    var jwt: String? = null
                    try {
                        // The first response must be closed before chain.proceed is called again
                        // for the retry.
                        response.close()
                        // Here request for token refresh
                        val tokenResponse = ApiClient.instance.refreshToken2(context)
                        // When the refresh reports the failure code, that code is returned on the
                        // first response's status line with an empty body, and callers can then
                        // tell a refresh failure apart from a plain 401 or 403.
                        if (tokenResponse != null && tokenResponse.code() == AuthErrorCodes.instance.refreshFailureCode)
                            return response.newBuilder().code(AuthErrorCodes.instance.refreshFailureCode)
                                .body("".toResponseBody(null))
                                .build()
                        // jwt stays null when refreshToken2 returns null or its body is null; that
                        // case falls through to the branch that keeps the original status with an
                        // empty body.
                        var refreshTokenModel: RefreshTokenResponse? = null
                        if (tokenResponse != null) {
                            refreshTokenModel = tokenResponse.body() as RefreshTokenResponse?
                        }
                        if (refreshTokenModel != null) {
                            jwt = refreshTokenModel.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception during refresh, including a failed cast of the body at the
                        // line above, yields the original 401 or 403 with an empty body.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    if (jwt != null) {
                        // Stored before the retry; appPrefs is also passed to buildHeaders for the
                        // rebuilt request.
                        appPrefs.jwtToken = jwt
                        // Retry the request with headers rebuilt from the refreshed token
                        response = chain.proceed(
                            response.request.newBuilder().headers(
                                ApiClient.instance.buildHeaders(
                                    response.request,
                                    token,
                                    addDomainQuery,
                                    cacheTime,
                                    isApisCacheEnabled,
                                    appPrefs,
                                    isSecure, tenantId,
                                    apiDomain
                                )
                            ).build()
                        )
                    } else {
                        // For example, a 401 whose refresh returned no token reaches the caller as
                        // a 401 with an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }
}
