/*
 * Wires up the cart screen's view model, building its six use cases by hand on every create call.
 * Three of them share one Firebase repository. Three are backed by Retrofit APIs whose OkHttp
 * clients come from the shared ApiClient.client, built one block after another. Each block starts
 * from the client the previous block stored, strips its interceptors, adds its own, and writes the
 * result back, so the blocks must run in order. The private interceptors either rewrite request
 * headers through ApiClient.buildHeaders, or retry a request once with a refreshed token when the
 * server answers 401 or 403.
 */
package com.velrerel.cartandcheckout.platform.view.cart.velrerel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.cart.rules.FirebaseCartRulesUseCase
import getcart.FirebaseGetCartUseCase
import app.soltatro.InvoiceRequestMapper
import app.checkout.local.CheckoutLocalDataSourceImpl
import app.settings3.AppConfig
import retrofit2.Retrofit
import products.InvoiceProductsMapper
import app.local.settings.LocalDataSourceImpl
import app.loyalty.LoyaltyGeneralChallengeRepositoryImpl
import app.loyalty3.LoyaltyGeneralChallengeUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.zalterex.impl.OffersTermsRepositoryImpl
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import seller.SellerMapper
import app.prefs.shared.PreferencesImpl
import app.util.AuthErrorCodes
import checkout.CheckoutModuleRepositoryImpl
import checkout.usecase.CheckoutUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.cartandcheckout.core.data.remote.CheckoutApiInterface
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSourceImpl
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeApiInterface
import com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge.LoyaltyGeneralChallengeRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsApiInterface
import com.velrerel.talabatbase.core.remote.offersTerms.OffersTermsRemoteDataSourceImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import zalterex.OffersTermsUseCaseImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * This factory builds VelrerelCartViewModel for any requested modelClass, and it creates a fresh
 * dependency graph on every create call.
 */
class VelrerelCartViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * The dependency order matters: the Firebase repository is built once and shared, and the
     * three networked blocks each read and then overwrite ApiClient.client. The last block's
     * client is left in ApiClient.client when this method returns.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Firebase repository shared by the cart use cases
        val firebaseRepository = FirebaseRepositoryImpl(
            SellerMapper(),
            LocalDataSourceImpl(AppPreferences(context))
        )

        // Checkout module deps
        val invoiceConverter = InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
        // The same domain is passed to every interceptor in all three networked blocks.
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // Builds the checkout use case on its own client with a fixed 30 second timeout,
        // BearerTokenProvider tokens and no retry interceptor attached.
        val checkoutUseCase = run {
            val appPreferences = AppPreferences(context)
            val cacheEnabled = appPreferences.isApisCacheEnabled()
            val cacheTime = appPreferences.cacheTime
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // The second assignment overrides the first, so BODY is the level in effect when the
            // logger is attached.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val token = BearerTokenProvider(context)
            // The arguments are passed positionally: useDomain is false, and resolveTenant is
            // false with an empty tenantId.
            val headerInterceptor = AuthHeaderInterceptor(
                token, false, cacheTime, cacheEnabled, appPreferences, false, "", apiDomain
            )
            TokenRefreshInterceptor(
                false, context, appPreferences, token, false, cacheTime, cacheEnabled, false, "", apiDomain
            )
            // Reuses the shared client's settings when one exists, or starts from a bare builder
            // on first use.
            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            // The inherited client may still carry interceptors added by an earlier block or an
            // earlier create call. Clearing both lists ensures this client has only the
            // interceptors added below.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            // Application interceptors run in the order they are added. The header interceptor
            // comes before the logger, so logged requests already carry the rebuilt headers.
            builder.addInterceptor(headerInterceptor)
            // Logging and Stetho are only attached when AppConfig.isNotRelease is true.
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            // Overwrites the process-wide client, and the Retrofit instance below is built on this
            // new value. The next block builds its client from this one.
            ApiClient.client = builder.build()
            val checkoutApi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CheckoutApiInterface::class.java)
            // The chain runs from the API interface through the remote source, and the repository
            // then combines it with local preferences and the shared invoice converter.
            val remote = CheckoutRemoteDataSourceImpl(checkoutApi)
            val local = CheckoutLocalDataSourceImpl(AppPreferences(context))
            val repo = CheckoutModuleRepositoryImpl(
                remote,
                local,
                invoiceConverter,
                InvoiceRequestMapper(InvoiceProductsMapper())
            )
            CheckoutUseCaseImpl(repo, CoroutinesProviderImpl(ResponseMapper()))
        }

        // Offers terms deps
        val offersTermsUseCase = kotlin.run {
            // Unlike the checkout block, this block takes its timeouts from
            // appPreferences.requestTimeout and adds a token-refresh interceptor.
            val appPreferences = AppPreferences(context)
            val cacheEnabled = appPreferences.isApisCacheEnabled()
            val cacheTime = appPreferences.cacheTime
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Uses AlternateBearerTokenProvider rather than the BearerTokenProvider used for
            // checkout.
            val token = AlternateBearerTokenProvider(context)
            val headerInterceptor = DomainHeaderInterceptor(
                token, false, cacheTime, cacheEnabled, appPreferences, false, "", apiDomain
            )
            // retryOnAuthError is true, so 401 and 403 responses trigger one token refresh and one
            // retry.
            val refreshInterceptor = TokenRefreshRetryInterceptor(
                true, context, appPreferences, token, false, cacheTime, cacheEnabled, false, "", apiDomain
            )
            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerInterceptor)
            // The refresh interceptor sits after the header interceptor, so the first attempt
            // already carries the rebuilt headers. On a retry, it rebuilds the headers itself from
            // the failed response's request.
            builder.addInterceptor(refreshInterceptor)
            val timeout = appPreferences.requestTimeout
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            // The same value is applied to both the read and connect timeouts. For example, a
            // requestTimeout of 20 gives 20 seconds for each.
            builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
            // This client is built from the checkout client just stored, after its interceptors
            // have been cleared.
            ApiClient.client = builder.build()
            val offersApi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(OffersTermsApiInterface::class.java)
            val remote = OffersTermsRemoteDataSourceImpl(offersApi)
            // The offers-terms repository reads preferences through a new LocalDataSourceImpl, not
            // the one held by the Firebase repository.
            val repo = OffersTermsRepositoryImpl(remote, LocalDataSourceImpl(AppPreferences(context)))
            OffersTermsUseCaseImpl(repo, CoroutinesProviderImpl(ResponseMapper()))
        }

        // All three Firebase use cases share the single firebaseRepository built at the top, but
        // each gets its own CoroutinesProviderImpl.
        val firebaseChangeQuantityUseCase = FirebaseChangeQuantityUseCase(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        val firebaseUpdateUseCase = FirebaseGetCartUseCase(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        val firebaseCartRulesUseCase = FirebaseCartRulesUseCase(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // Same client setup as the offers-terms block, with AuthDomainInterceptor and
        // TokenRetryInterceptor. Its client is the one left in ApiClient.client after create
        // returns.
        val loyaltyGeneralChallengeUseCase = kotlin.run {
            val appPreferences = AppPreferences(context)
            val cacheEnabled = appPreferences.isApisCacheEnabled()
            val cacheTime = appPreferences.cacheTime
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val token = AlternateBearerTokenProvider(context)
            val headerInterceptor = AuthDomainInterceptor(
                token, false, cacheTime, cacheEnabled, appPreferences, false, "", apiDomain
            )
            val refreshInterceptor = TokenRetryInterceptor(
                true, context, appPreferences, token, false, cacheTime, cacheEnabled, false, "", apiDomain
            )
            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerInterceptor)
            builder.addInterceptor(refreshInterceptor)
            val timeout = appPreferences.requestTimeout
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
            val lgcApi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(LoyaltyGeneralChallengeApiInterface::class.java)
            val remote = LoyaltyGeneralChallengeRemoteDataSourceImpl(lgcApi)
            // Unlike the other two networked repositories, this one reads user data through
            // PreferencesImpl rather than AppPreferences.
            val user = UserLocalDataSourceImpl(
                PreferencesImpl.getInstance(context)
            )
            val repo = LoyaltyGeneralChallengeRepositoryImpl(
                remote,
                user
            )
            LoyaltyGeneralChallengeUseCaseImpl(repo, CoroutinesProviderImpl(ResponseMapper()))
        }

        // The cast is unchecked. Asking for any class other than VelrerelCartViewModel fails with a
        // ClassCastException where the result is used.
        @Suppress("UNCHECKED_CAST")
        return VelrerelCartViewModel(
            checkoutUseCase,
            offersTermsUseCase,
            firebaseChangeQuantityUseCase,
            firebaseUpdateUseCase,
            firebaseCartRulesUseCase,
            loyaltyGeneralChallengeUseCase
        ) as T
    }

    /**
     * This class has the same retry logic as TokenRefreshRetryInterceptor, except that a thrown
     * refresh falls through to the empty-body branch instead of returning early. In this factory,
     * it is constructed only at the checkout block's bare expression statement and is never added
     * to a client.
     */
    private class TokenRefreshInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is sent unchanged. Anything other than a 401 or 403, or any
            // response when retryOnAuthError is false, is returned as is.
            var response = chain.proceed(chain.request())
            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // OkHttp will not let an application interceptor call proceed again while the
                    // previous response is still open. Because this response is closed here, every
                    // branch below replaces its body before returning it.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // A null result makes the left side null, so it never equals the stop code.
                    // Only a refresh that itself answers with the stop code ends the retry.
                    if ((result?.let { it.code() } ?: null) == AuthErrorCodes.stopRetryCode()) {
                        // This copies the failed response but swaps in the stop status and an
                        // empty body, because the original body was closed above.
                        return response.newBuilder().code(AuthErrorCodes.stopRetryCode()).body("".toResponseBody(null)).build()
                    }
                    // A null result, a null body or a null token leaves newToken null, and the
                    // auth-error status is returned with an empty body.
                    newToken = result?.let {
                        (it.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    // Any failure during the refresh is swallowed here. The interceptor then falls
                    // through with newToken still null and returns the original status with an
                    // empty body.
                    e.printStackTrace()
                }
                // For example: the first call returns 401, the refresh returns a body whose token
                // is non-null, the token is saved, and the request is sent once more with rebuilt
                // headers. That second response is returned even if it is also a 401.
                if (newToken != null) {
                    // The token is stored before the headers are rebuilt, so buildHeaders runs
                    // after preferences hold the new value.
                    appPreferences.setJwtToken(newToken)
                    // The headers are rebuilt from the failed response's request, which already
                    // went through the header interceptor. The whole header set is replaced, not
                    // merged.
                    val newRequest = ApiClient.buildHeaders(
                        response.request,
                        token,
                        useDomain,
                        cacheTime,
                        cacheEnabled,
                        appPreferences,
                        resolveTenant,
                        tenantId,
                        apiDomain
                    ).let { response.request.newBuilder().headers(it).build() }
                    response = chain.proceed(newRequest)
                } else {
                    // When no token is available, the caller gets the original 401 or 403 with an
                    // empty body instead of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * This interceptor replaces every header of the outgoing request with the set returned by
     * ApiClient.buildHeaders, and can add a domain query parameter.
     */
    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Request.Builder.headers replaces the whole header set, so any header the caller set
            // is kept only if buildHeaders carries it over.
            val newRequestBuilder = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        useDomain,
                        cacheTime,
                        cacheEnabled,
                        appPreferences,
                        resolveTenant,
                        tenantId,
                        apiDomain
                    )
                )

            var newRequest = newRequestBuilder.build()
            // The query parameter is added only when both useDomain and cacheEnabled are true.
            // Every instance built in this factory passes useDomain as false, so here the URL is
            // left unchanged.
            if (useDomain) {
                if (cacheEnabled) {
                    // addQueryParameter appends, so an X-DOMAIN parameter already present in the
                    // URL is kept alongside the new one.
                    val newUrl = newRequest.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.domainValue())
                        .build()
                    newRequest = newRequest.newBuilder().url(newUrl).build()
                }
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * This interceptor runs the same header replacement and conditional X-DOMAIN logic as
     * AuthHeaderInterceptor, with the two flags checked in one condition. It is used by the
     * offers-terms client.
     */
    private class DomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val updatedHeaders = ApiClient.buildHeaders(
                original,
                token,
                useDomain,
                cacheTime,
                cacheEnabled,
                appPreferences,
                resolveTenant,
                tenantId,
                apiDomain
            )
            var request = original.newBuilder().headers(updatedHeaders).build()
            // For example, with useDomain false, as this factory passes it, the condition fails
            // whatever cacheEnabled is, and only the headers change.
            if (useDomain && cacheEnabled) {
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainValue())
                    .build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * This interceptor is used by the offers-terms client, and it refreshes the token at most once
     * per request. It differs from TokenRefreshInterceptor only in returning straight from the
     * catch block.
     */
    private class TokenRefreshRetryInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            // Both 401 and 403 are treated as token failures. Any other status skips the refresh
            // entirely.
            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if ((result?.let { it.code() } ?: null) == AuthErrorCodes.stopRetryCode()) {
                        return response.newBuilder().code(AuthErrorCodes.stopRetryCode()).body("".toResponseBody(null)).build()
                    }
                    newToken = result?.let {
                        (it.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failing refresh returns the original auth-error status. The body must be
                    // replaced because the response was already closed before the refresh.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // A null result, a null body or a null token all reach the else branch, which
                // leaves the status unchanged and empties the body.
                if (newToken != null) {
                    appPreferences.setJwtToken(newToken)
                    val newRequest = ApiClient.buildHeaders(
                        response.request,
                        token,
                        useDomain,
                        cacheTime,
                        cacheEnabled,
                        appPreferences,
                        resolveTenant,
                        tenantId,
                        apiDomain
                    ).let { response.request.newBuilder().headers(it).build() }
                    // There is no loop around this call, so a second auth failure is passed to the
                    // caller rather than refreshed again.
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * This interceptor is identical in behaviour to DomainHeaderInterceptor and is used by the
     * loyalty challenge client.
     */
    private class AuthDomainInterceptor(
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val updatedHeaders = ApiClient.buildHeaders(
                original,
                token,
                useDomain,
                cacheTime,
                cacheEnabled,
                appPreferences,
                resolveTenant,
                tenantId,
                apiDomain
            )
            var request = original.newBuilder().headers(updatedHeaders).build()
            if (useDomain && cacheEnabled) {
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainValue())
                    .build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * This interceptor has the same single-retry refresh logic as TokenRefreshRetryInterceptor and
     * is used by the loyalty challenge client, where it runs after AuthDomainInterceptor.
     */
    private class TokenRetryInterceptor(
        private val retryOnAuthError: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val useDomain: Boolean,
        private val cacheTime: Long,
        private val cacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    if ((result?.let { it.code() } ?: null) == AuthErrorCodes.stopRetryCode()) {
                        return response.newBuilder().code(AuthErrorCodes.stopRetryCode()).body("".toResponseBody(null)).build()
                    }
                    newToken = result?.let {
                        (it.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The stack trace is printed, then the closed response is returned with its
                    // original status and an empty body, skipping the retry.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    appPreferences.setJwtToken(newToken)
                    val newRequest = ApiClient.buildHeaders(
                        response.request,
                        token,
                        useDomain,
                        cacheTime,
                        cacheEnabled,
                        appPreferences,
                        resolveTenant,
                        tenantId,
                        apiDomain
                    ).let { response.request.newBuilder().headers(it).build() }
                    // The retried response replaces the closed one and is returned unexamined.
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
