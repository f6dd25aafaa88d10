package com.velrerel.cartandcheckout.platform.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cart.GetCartUseCase
import challenge.LoyaltyChallengeUseCase
import checkout.CheckoutRepository
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.cartandcheckout.core.data.remote.CheckoutApiInterface
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSource
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeApiInterface
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeRemoteDataSource
import com.velrerel.talabatbase.core.remote.firebase.RemoteConfigSource
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsApiInterface
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSource
import config.ConfigRepository
import coroutines.IoDispatcherWrapper
import currency.CurrencyProvider
import device.DeviceIdProvider
import dispatchers.IoDispatcherSource
import headers.CheckoutHeaderToken
import headers.ServiceHeaderToken
import http.ApiClient
import ip.IpProvider
import loyalty.LoyaltyRepository
import merge.CartMergeUseCase
import network.NetworkHelper
import offers.OffersTermsRepository
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import preferences.UserPreferences
import quantity.ChangeProductQuantityUseCase
import session.UserSession
import settings.SessionSettings
import store.StoreDataSource
import store.StoreRepository
import store.StoreUseCase
import terms.OffersTermsUseCase
import token.SessionTokenSource
import validation.PreValidationUseCase
import java.util.concurrent.TimeUnit

/**
 * Builds CartViewModel with its whole dependency graph by hand; every call to create builds a new
 * graph, including new HTTP clients.
 */
class CartViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val configRepository = ConfigRepository(
            remoteConfigSource = RemoteConfigSource(),
            tokenSource = SessionTokenSource(session = UserSession(appContext)),
        )
        // The instance is not used further
        StoreUseCase(StoreRepository(StoreDataSource()))
        // The cast is unchecked: any modelClass passed in gets a CartViewModel back.
        return CartViewModel(
            getCartUseCase = GetCartUseCase(
                checkoutRepository = CheckoutRepository(
                    remoteDataSource = CheckoutRemoteDataSource(
                        apiInterface = run {
                            val session = UserSession(appContext)
                            val isLoggedIn = session.isLoggedIn
                            val sessionTimestamp = session.sessionTimestamp
                            val loggingInterceptor = HttpLoggingInterceptor()
                            // Only the last assignment takes effect, so bodies are logged whenever
                            // logging is on.
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                            val authToken = CheckoutHeaderToken(appContext)
                            val authInterceptor = CartAuthInterceptor(
                                authToken, false, sessionTimestamp, isLoggedIn, session, false, ""
                            )
                            // Created but never added to the client
                            CheckoutRefreshInterceptor(
                                false, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            // Starts from the shared client when one exists, so its connection
                            // pool and settings carry over, then drops its interceptors so none
                            // from an earlier service stay in place.
                            val builder = NetworkHelper.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            // Added first so every request gets the cart headers before the
                            // logging interceptor sees it.
                            builder.addInterceptor(authInterceptor)
                            if (CurrencyProvider.isLoggingEnabled()) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            // Fixed 30-second timeouts here, while the other two clients use the
                            // session's requestTimeout.
                            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
                            // Overwrites the shared client; the next service block builds on this
                            // one.
                            NetworkHelper.okHttpClient = builder.build()
                            ApiClient.Builder().baseUrl("https://api.cart-service.example/")
                                .client(NetworkHelper.okHttpClient)
                                .addConverterFactory(NetworkHelper.converterFactory).build()
                                .create(CheckoutApiInterface::class.java)
                        }
                    ),
                    sessionSettings = SessionSettings(UserSession(appContext)),
                    currencyManager = CurrencyProvider,
                    ipProvider = IpProvider(DeviceIdProvider()),
                ),
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            ),
            offersTermsUseCase = OffersTermsUseCase(
                repository = OffersTermsRepository(
                    remoteDataSource = OffersTermsRemoteDataSource(
                        apiInterface = run {
                            val session = UserSession(appContext)
                            val isLoggedIn = session.isLoggedIn
                            val sessionTimestamp = session.sessionTimestamp
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                            val authToken = ServiceHeaderToken(appContext)
                            val authInterceptor = OffersAuthInterceptor(
                                authToken, false, sessionTimestamp, isLoggedIn, session, false, ""
                            )
                            // The first argument is true here, so a 403 from this service triggers
                            // a token refresh and one retry.
                            val refreshInterceptor = OffersRefreshInterceptor(
                                true, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            // Interceptors are cleared so the cart auth interceptor from the
                            // previous block does not also run on offers requests.
                            val builder = NetworkHelper.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            builder.addInterceptor(authInterceptor)
                            // Added after the auth interceptor, so the retry it makes goes on down
                            // the chain without passing back through the auth step.
                            builder.addInterceptor(refreshInterceptor)
                            // Read from the session, so both timeouts follow the stored value in
                            // seconds.
                            val requestTimeout = session.requestTimeout
                            if (CurrencyProvider.isLoggingEnabled()) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
                            // Replaces the shared client again; the loyalty block below starts
                            // from this one.
                            NetworkHelper.okHttpClient = builder.build()
                            ApiClient.Builder().baseUrl("https://api.cart-service.example/")
                                .client(NetworkHelper.okHttpClient)
                                .addConverterFactory(NetworkHelper.converterFactory).build()
                                .create(OffersTermsApiInterface::class.java)
                        }
                    ),
                    config = SessionTokenSource(session = UserSession(appContext)),
                ),
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            ),
            changeProductQuantityUseCase = ChangeProductQuantityUseCase(
                config = configRepository,
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            ),
            mergeCartUseCase = CartMergeUseCase(
                config = configRepository,
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            ),
            preValidationUseCase = PreValidationUseCase(
                config = configRepository,
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            ),
            loyaltyChallengeUseCase = LoyaltyChallengeUseCase(
                loyaltyRepository = LoyaltyRepository(
                    remoteDataSource = LoyaltyGeneralChallengeRemoteDataSource(
                        apiInterface = run {
                            val session = UserSession(appContext)
                            val isLoggedIn = session.isLoggedIn
                            val sessionTimestamp = session.sessionTimestamp
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                            val authToken = ServiceHeaderToken(appContext)
                            // Same layout as the offers client, with loyalty auth and refresh
                            // interceptors.
                            val authInterceptor = LoyaltyAuthInterceptor(
                                authToken, false, sessionTimestamp, isLoggedIn, session, false, ""
                            )
                            val refreshInterceptor = LoyaltyRefreshInterceptor(
                                true, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            // Clearing removes the offers interceptors inherited from the shared
                            // client.
                            val builder = NetworkHelper.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            builder.addInterceptor(authInterceptor)
                            builder.addInterceptor(refreshInterceptor)
                            val requestTimeout = session.requestTimeout
                            if (CurrencyProvider.isLoggingEnabled()) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
                            // After create returns, the shared client is the loyalty one.
                            NetworkHelper.okHttpClient = builder.build()
                            ApiClient.Builder().baseUrl("https://api.cart-service.example/")
                                .client(NetworkHelper.okHttpClient)
                                .addConverterFactory(NetworkHelper.converterFactory).build()
                                .create(LoyaltyGeneralChallengeApiInterface::class.java)
                        }
                    ),
                    localDataSource = UserLocalDataSource(
                        UserPreferences(appContext)
                    ),
                ),
                ioDispatcher = IoDispatcherWrapper(
                    dispatcherSource = IoDispatcherSource()
                )
            )
        ) as T
    }
}
