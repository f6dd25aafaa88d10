/*
 * Builds the product-details view model by wiring its whole dependency graph by hand on each
 * create call. It first rebuilds the shared ApiClient.client with marketplace-domain auth headers
 * and a 401/403 token refresh, and creates the seller product-details Retrofit service from it. It
 * then rebuilds ApiClient.client again, this time with guest headers for the main domain and a
 * fixed 30-second timeout, for the country-settings service. Each Retrofit keeps the client it was
 * built with, so the order of these steps decides which service uses which client. The Firebase
 * cart, sync and currency use cases are then handed, together with isEdit, to the view model.
 */
package com.velrerel.marketplace.platform.view.productdetails

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import obnerix.ObneRixProvider
import obnerix.LocalMarketPlaceProductsSyncDataSource
import obnerix.ProductUpdateHandler
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiAdapter
import com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits.SellerProductDetailsApiInterface
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import app.repo.firebase.FirebaseRepositoryImpl
import seller.SellerMapper
import app.cart.firestore.FirestoreCartDataSource
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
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
import app.mapper2.ProductDetailsMapper
import marketplace.productdetails.ProductDetailsRepositoryImpl
import retrofit2.Retrofit
import app.marketplace.products.ProductDetailsSyncer
import app.cart.firebase.FirebaseChangeQuantityUseCase

/**
 * Factory holding the Context used to build preferences and token providers. isEdit is passed to
 * the rix provider, the syncer and the view model.
 */
@StabilityInferred(parameters = 0)
class MarketPlaceProductDetailsViewModelFactory(private val context: Context, private val isEdit: Boolean) :
    ViewModelProvider.Factory{

    /**
     * Ignores modelClass and always builds MarketPlaceProductDetailsViewModel. The cast to T is
     * unchecked, so it is not verified at this point.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)

        // The run block scopes preferences, logging and the interceptors so the second block below
        // can reuse the same names.
        run {
            val preferences = AppPreferences(context)
            val apisCacheEnabled = preferences.isApisCacheEnabled()
            val cacheTime = preferences.getCacheTime()

            // The second assignment wins, so the logger records full bodies. It is attached only
            // in non-release builds.
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            val alternateBearerTokenProvider = AlternateBearerTokenProvider(context)
            // Sets request headers from the alternate bearer token for the marketplace domain.
            // isPrimary is false here, so the X-DOMAIN query parameter branch never runs for this
            // client.
            val headerAuthenticationInterceptor = AuthHeaderInterceptor(
                alternateBearerTokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                appPreferences = preferences,
                isGuest = false,
                tenantId = "",
                domain = ApiDomain.MARKETPLACE_DOMAIN
            )
            // retryOnAuthFailure is true, so a 401 or 403 from the marketplace API triggers one
            // token refresh and one retry.
            val refreshTokenInterceptor = TokenRefreshInterceptor(
                true,
                context, preferences,
                alternateBearerTokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                isGuest = false,
                tenantId = "",
                domain = ApiDomain.MARKETPLACE_DOMAIN
            )

            // Starting from the current client's builder keeps its other settings. Clearing both
            // interceptor lists stops interceptors from earlier create calls from piling up.
            // Application interceptors run in the order they are added, so the refresh interceptor
            // receives requests that already carry headers. On a retry it has to rebuild those
            // headers itself.
            val httpClient = (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder())
                .apply {
                    interceptors().clear()
                    networkInterceptors().clear()
                    addInterceptor(headerAuthenticationInterceptor)
                    addInterceptor(refreshTokenInterceptor)
                }

            // Read timeout and connect timeout both come from this preference and are interpreted
            // in seconds.
            val timeout = preferences.getEmoneyRequestTimeout()

            // Stetho is added as a network interceptor, so it sees the request as it goes on the
            // wire, after both application interceptors.
            if(AppConfig.isNotRelease) {
                httpClient.addInterceptor(logging)
                httpClient.addNetworkInterceptor(StethoInterceptor())
            }

            httpClient.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)

            // Replaces the global client. Any code reading ApiClient.client from now on gets this
            // marketplace-configured client until the second block replaces it.
            ApiClient.client = httpClient.build()
        }

        val retrofit = Retrofit.Builder().apply {
            baseUrl("https://api.shop.example/")
            // Retrofit keeps this client reference, so the seller product-details service keeps
            // using the marketplace client after ApiClient.client is reassigned below.
            client(ApiClient.client)
            addConverterFactory(ApiClient.jsonConverterFactory)

        }.build()
        val apiClient = retrofit.create(SellerProductDetailsApiInterface::class.java)
        val mapper = ProductDetailsMapper()
        val sellerApiAdapter = SellerProductDetailsApiAdapter(apiClient)
        val localDataSource = LocalDataSourceImpl(appPreferences)
        // The seller API adapter, a preferences-backed local source and the mapper feed one
        // repository, which the syncer wraps.
        val productDetailsRepositoryImpl = ProductDetailsRepositoryImpl(sellerApiAdapter, localDataSource, mapper = mapper)

        val firebaseMapper = SellerMapper()
        val firebaseLocalDataSource = LocalDataSourceImpl(appPreferences)
        val firebaseRemoteDataSource = FirestoreCartDataSource()
        // Each repository gets its own LocalDataSourceImpl, but all of them are built on the same
        // appPreferences instance.
        val firebaseRepository = FirebaseRepositoryImpl(firebaseMapper, firebaseLocalDataSource, firebaseRemoteDataSource)

        // The same obneRixManager instance goes to both the syncer and the view model, so both
        // work on one cart update source.
        val obneRixManager = ObneRixProvider.create(isEdit, appPreferences)
        val productDetailsSyncer = ProductDetailsSyncer(isEdit, ResponseMapper(), productDetailsRepositoryImpl, obneRixManager)

        // The second client is built from the client just stored at the end of the first block.
        run {
            val preferences = AppPreferences(context)
            val apisCacheEnabled = preferences.isApisCacheEnabled()
            val cacheTime = preferences.getCacheTime()

            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }

            val bearerTokenProvider = BearerTokenProvider(context)
            // Guest headers for the main domain using the regular bearer token provider.
            val headerAuthenticationInterceptor = AuthHeaderInterceptor(
                bearerTokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                appPreferences = preferences,
                isGuest = true,
                tenantId = "",
                domain = ApiDomain.VELREREL_DOMAIN
            )
            // Constructed but never added to this client
            TokenRefreshInterceptor(
                false,
                context, preferences,
                bearerTokenProvider,
                false,
                cacheTime,
                apisCacheEnabled,
                isGuest = true,
                tenantId = "",
                domain = ApiDomain.VELREREL_DOMAIN
            )

            // Clearing here removes the marketplace header and refresh interceptors inherited from
            // the first client. Only the guest header interceptor remains, so country-settings
            // calls get no token refresh.
            val httpClient = (ApiClient.client?.newBuilder() ?: OkHttpClient.Builder())
                .apply {
                    interceptors().clear()
                    networkInterceptors().clear()
                    addInterceptor(headerAuthenticationInterceptor)
                }

            if(AppConfig.isNotRelease) {
                httpClient.addInterceptor(logging)
                httpClient.addNetworkInterceptor(StethoInterceptor())
            }

            // Fixed 30-second timeouts here replace the preference-based timeout that was copied
            // over from the first client.
            httpClient.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)

            // This is the client left in ApiClient.client after create returns.
            ApiClient.client = httpClient.build()
        }
        
        val retrofitCountrySettings = Retrofit.Builder().apply {
            baseUrl("https://api.shop.example/")
            client(ApiClient.client)
            addConverterFactory(ApiClient.jsonConverterFactory)
        }.build()
        val settingsApiClient = retrofitCountrySettings.create(CountrySettingsApiInterface::class.java)
        val remoteDataSource = CountrySettingsRemoteDataSrcImpl(settingsApiClient)
        val countriesLocalDataSource = LocalDataSourceImpl(AppPreferences(context))
        val countriesRepository = CountriesRepositoryImpl(remoteDataSource, countriesLocalDataSource)
        // Country settings flow from the remote API through the countries repository into the use
        // case that supplies the app currency.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)

        val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
        // Quantity changes go through the Firestore-backed repository, using coroutines from
        // CoroutinesProviderImpl.
        val firebaseChangeQuantityUseCase = FirebaseChangeQuantityUseCase(firebaseRepository, coroutinesProvider)

        // The syncer is passed in as the product-details use case. A separate ProductUpdateHandler
        // over the shared local sync data source handles the second quantity path.
        return MarketPlaceProductDetailsViewModel(
            isEdit = isEdit,
            marketPlaceProductDetailsUseCase = productDetailsSyncer,
            getAppCurrencyUseCase =
            getAppCurrencyUseCase,
            changeProductQuantityUseCase = firebaseChangeQuantityUseCase,
            marketUpUpdateProductWithCartUseCase = obneRixManager,
            draleFenChangeQuantityUseCase = ProductUpdateHandler(LocalMarketPlaceProductsSyncDataSource.getInstance())
        ) as T
    }

    /**
     * Replaces the whole header set of each request with the one built by ApiClient.buildHeaders
     * from the token provider, cache settings, guest flag, tenant and domain.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isPrimary: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isGuest: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var request1 = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        isPrimary,
                        cacheTime,
                        cacheEnabled,
                        appPreferences,
                        isGuest,
                        tenantId,
                        domain
                    )
                )
                .build()
            // Only when both flags are set, the domain is appended as a query parameter. For
            // example, a URL ending in ?page=2 becomes ?page=2&X-DOMAIN=<domain value>.
            if (isPrimary && cacheEnabled) {
                request1 =
                    request1.newBuilder().url(
                        request1.url
                            .newBuilder()
                            .addQueryParameter("X-DOMAIN", domain.value)
                            .build()
                    ).build()
            }

            return chain.proceed(request1)
        }
    }
    /**
     * Sends the request once. On 401 or 403, and only when retryOnAuthFailure is set, it refreshes
     * the token and retries once with rebuilt headers.
     */
    private class TokenRefreshInterceptor(
        private val retryOnAuthFailure: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isPrimary: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val isGuest: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            var errorCode = response.code
            if (retryOnAuthFailure) {
                // Any other status, including other 4xx and 5xx codes, is returned untouched.
                if (errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    var refreshToken: String? = null
                    try {
                        // The failed body is closed before the refresh call. Every response
                        // returned below is rebuilt from this one with a fresh empty body.
                        response.close()
                        val refreshTokenResponse = ApiClient.refreshToken2(context)
                        // A refresh answered with refreshFailedCode is reported to the caller
                        // under that code instead of the original 401 or 403, with an empty body.
                        if (refreshTokenResponse?.code() == AuthErrorCodes.refreshFailedCode) return response.newBuilder().code(
                            AuthErrorCodes.refreshFailedCode
                        ).body("".toResponseBody(null)).build()
                        refreshToken =
                            (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        // If the refresh throws, the caller gets the original 401 or 403 status
                        // with an empty body.
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    if (refreshToken != null) {
                        // The new token is saved into appPreferences before buildHeaders is called
                        // with those same preferences for the retry.
                        appPreferences.jwtToken = refreshToken
                        // This is the request as it reached this interceptor, which already
                        // carries the headers set by the interceptor added before it.
                        val request = response.request
                        val newRequest = request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    request,
                                    token,
                                    isPrimary,
                                    cacheTime,
                                    cacheEnabled,
                                    appPreferences,
                                    isGuest,
                                    tenantId,
                                    domain
                                )
                            )
                            .build()
                        // Only one retry is made. If the retry also returns 401 or 403, that
                        // response is returned as it is.
                        response = chain.proceed(newRequest)
                    } else {
                        // If the refresh returns no token, for example because the result or its
                        // body was null, the caller gets the original status with an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }
}
