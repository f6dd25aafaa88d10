/*
 * Builds the CartViewModel by hand, wiring its checkout, offers-terms, Firebase cart and loyalty
 * use cases down to their data sources. Each of the three Retrofit services is created inside a
 * run block. The block reads a fresh UserSession, builds interceptors and derives an OkHttpClient
 * from the shared ApiClient.okHttpClient. It then writes that client back to the field before
 * Retrofit reads it. Arguments are evaluated top to bottom, so the blocks run as checkout, offers
 * terms, then loyalty, each starting from the client the previous one left behind.
 */
package com.velrerel.cartandcheckout.platform.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.cart.rules.FirebaseCartRulesUseCase
import app.checkout.local.CheckoutLocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.local.settings.LocalDataSourceImpl
import app.loyalty.LoyaltyGeneralChallengeRepositoryImpl
import app.loyalty3.LoyaltyGeneralChallengeUseCaseImpl
import app.network.auth.AlternateBearerTokenProvider as ServiceHeaderToken
import app.network.auth.BearerTokenProvider as CheckoutHeaderToken
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.shared.PreferencesImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.soltatro.InvoiceRequestMapper
import app.zalterex.impl.OffersTermsRepositoryImpl
import checkout.CheckoutModuleRepositoryImpl
import checkout.usecase.CheckoutUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.cartandcheckout.core.data.remote.CheckoutApiInterface
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSourceImpl
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeApiInterface
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsApiInterface
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSourceImpl
import getcart.FirebaseGetCartUseCase
import app.network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import products.InvoiceProductsMapper
import retrofit2.Retrofit
import seller.SellerMapper
import session.UserSession
import zalterex.OffersTermsUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * Holds only the application Context. Every create call builds a complete new object graph,
 * including new UserSession instances and new OkHttpClients.
 */
class CartViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * Returns a CartViewModel whatever modelClass is asked for; the result is cast to T without a
     * check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This single repository instance is shared by the quantity, get-cart and cart-rules use
        // cases below.
        val configRepository = FirebaseRepositoryImpl(
            SellerMapper(),
            LocalDataSourceImpl(UserSession(appContext)),
        )
        return CartViewModel(
            checkoutUseCase = CheckoutUseCaseImpl(
                CheckoutModuleRepositoryImpl(
                    CheckoutRemoteDataSourceImpl(
                        run {
                            // isLoggedIn and sessionTimestamp are read once here and fixed into
                            // the interceptors for as long as this client is used.
                            val session = UserSession(appContext)
                            val isLoggedIn = session.isLoggedIn
                            val sessionTimestamp = session.sessionTimestamp
                            // A new logging interceptor is made each time, but it is attached only
                            // in non-release builds further down.
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                            val authToken = CheckoutHeaderToken(appContext)
                            // The positional arguments map to authToken, forceRefresh false,
                            // sessionTimestamp, isLoggedIn, the session, useGuestSession false and
                            // an empty guestSessionId.
                            val authInterceptor = CartAuthInterceptor(
                                authToken, false, sessionTimestamp, isLoggedIn, session, false, ""
                            )
                            // Created but never added to the client
                            CheckoutRefreshInterceptor(
                                false, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            // newBuilder copies everything from the shared client, including its
                            // interceptor lists. If no shared client exists yet, a plain builder
                            // is used instead.
                            val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            // Without these two clears, the interceptors from the previous block
                            // or the previous create call would also run on this client, ahead of
                            // its own.
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            // Interceptors run in the order they are added. Auth comes first so
                            // that logging records the request with its final headers.
                            builder.addInterceptor(authInterceptor)
                            if (AppConfig.isNotRelease) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            // Checkout uses fixed 30-second read and connect timeouts, whereas the
                            // offers and loyalty clients take theirs from session.requestTimeout.
                            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
                            // Storing the client and reading it straight back into
                            // Retrofit.Builder is what binds this service to this client. Retrofit
                            // keeps its own reference, so later writes to the field do not affect
                            // it.
                            ApiClient.okHttpClient = builder.build()
                            // All three services share this base URL and ApiClient's converter
                            // factory.
                            Retrofit.Builder().baseUrl("https://api.cart-service.example/")
                                .client(ApiClient.okHttpClient)
                                .addConverterFactory(ApiClient.converterFactory).build()
                                .create(CheckoutApiInterface::class.java)
                        }
                    ),
                    CheckoutLocalDataSourceImpl(UserSession(appContext)),
                    InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper())),
                    InvoiceRequestMapper(InvoiceProductsMapper()),
                ),
                CoroutinesProviderImpl(ResponseMapper())
            ),
            offersTermsUseCase = OffersTermsUseCaseImpl(
                OffersTermsRepositoryImpl(
                    OffersTermsRemoteDataSourceImpl(
                        run {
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
                            // refreshOnForbidden is true here, so a 403 from the offers-terms API
                            // triggers one token refresh and one retry.
                            val refreshInterceptor = OffersRefreshInterceptor(
                                true, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            builder.addInterceptor(authInterceptor)
                            // This is added after the auth interceptor, so it receives requests
                            // whose headers are already rewritten. Its retry goes only downstream
                            // and does not pass back through the auth interceptor, which is why it
                            // rebuilds the headers itself.
                            builder.addInterceptor(refreshInterceptor)
                            // The value is treated as seconds and sets both the read and the
                            // connect timeout.
                            val requestTimeout = session.requestTimeout
                            if (AppConfig.isNotRelease) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
                            // This replaces the checkout client in the shared field; the checkout
                            // service keeps using the client it was created with.
                            ApiClient.okHttpClient = builder.build()
                            Retrofit.Builder().baseUrl("https://api.cart-service.example/")
                                .client(ApiClient.okHttpClient)
                                .addConverterFactory(ApiClient.converterFactory).build()
                                .create(OffersTermsApiInterface::class.java)
                        }
                    ),
                    LocalDataSourceImpl(UserSession(appContext)),
                ),
                CoroutinesProviderImpl(ResponseMapper())
            ),
            changeProductQuantityUseCase = FirebaseChangeQuantityUseCase(
                configRepository,
                CoroutinesProviderImpl(ResponseMapper())
            ),
            getCartUseCase = FirebaseGetCartUseCase(
                configRepository,
                CoroutinesProviderImpl(ResponseMapper())
            ),
            getCartRulesUseCase = FirebaseCartRulesUseCase(
                configRepository,
                CoroutinesProviderImpl(ResponseMapper())
            ),
            loyaltyGeneralChallengeUseCase = LoyaltyGeneralChallengeUseCaseImpl(
                LoyaltyGeneralChallengeRepositoryImpl(
                    LoyaltyGeneralChallengeRemoteDataSourceImpl(
                        run {
                            val session = UserSession(appContext)
                            val isLoggedIn = session.isLoggedIn
                            val sessionTimestamp = session.sessionTimestamp
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                            val authToken = ServiceHeaderToken(appContext)
                            val authInterceptor = LoyaltyAuthInterceptor(
                                authToken, false, sessionTimestamp, isLoggedIn, session, false, ""
                            )
                            // Same arrangement as offers: refresh on 403 is enabled, and the token
                            // provider is the alternate bearer type rather than the checkout one.
                            val refreshInterceptor = LoyaltyRefreshInterceptor(
                                true, appContext, session, authToken, false, sessionTimestamp, isLoggedIn, false, ""
                            )
                            val builder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                            builder.interceptors().clear()
                            builder.networkInterceptors().clear()
                            builder.addInterceptor(authInterceptor)
                            builder.addInterceptor(refreshInterceptor)
                            val requestTimeout = session.requestTimeout
                            if (AppConfig.isNotRelease) {
                                builder.addInterceptor(loggingInterceptor)
                                builder.addNetworkInterceptor(StethoInterceptor())
                            }
                            builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
                                .connectTimeout(requestTimeout, TimeUnit.SECONDS)
                            // This is the last write in create. Afterwards ApiClient.okHttpClient
                            // is the loyalty client, and the next create call derives its checkout
                            // client from it.
                            ApiClient.okHttpClient = builder.build()
                            Retrofit.Builder().baseUrl("https://api.cart-service.example/")
                                .client(ApiClient.okHttpClient)
                                .addConverterFactory(ApiClient.converterFactory).build()
                                .create(LoyaltyGeneralChallengeApiInterface::class.java)
                        }
                    ),
                    UserLocalDataSourceImpl(
                        PreferencesImpl.getInstance(appContext)
                    ),
                ),
                CoroutinesProviderImpl(ResponseMapper())
            )
        ) as T
    }
}
