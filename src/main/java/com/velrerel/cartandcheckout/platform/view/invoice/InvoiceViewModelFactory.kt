/*
 * Builds the four use cases an InvoiceViewModel needs on every create call: checkout, invoice,
 * coupons and onboarding. Each network block reads cache settings from a new AppPreferences and
 * makes a header interceptor that rewrites each request's headers through ApiClient.buildHeaders.
 * It then derives an OkHttp client from whatever ApiClient.client holds, stores the result back
 * there and binds a Retrofit service to it. Because each block overwrites that shared client and
 * the next block starts from it, the blocks depend on their order. Remote sources,
 * preference-backed local sources and mappers feed repositories, which are wrapped into use cases
 * with a CoroutinesProviderImpl.
 */
package com.velrerel.cartandcheckout.platform.view.invoice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.soltatro.InvoiceRequestMapper
import app.checkout.local.CheckoutLocalDataSourceImpl
import app.coupons.impl.CouponsUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.prefs.cacheEnabled
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import cart.invoice.InvoiceUseCaseImpl
import checkout.CheckoutModuleRepositoryImpl
import checkout.invoice.InvoiceRepositoryImpl
import checkout.usecase.CheckoutUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.cartandcheckout.core.data.remote.CheckoutApiInterface
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSourceImpl
import com.velrerel.cartandcheckout.core.data.remote.invoice.InvoiceApiInterface
import com.velrerel.cartandcheckout.core.data.remote.invoice.InvoiceRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import app.coupons3.CouponsRepositoryImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import app.apicache.impl.MPOrderHistoryTransformer
import products.InvoiceProductsMapper
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

// Factory that builds InvoiceViewModel with its dependencies.
class InvoiceViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so the result is always an InvoiceViewModel. The cast to T cannot
     * be checked at runtime because T is erased, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Checkout local/data
        // All blocks point at ApiDomain.VELREREL_DOMAIN, and buildHeaders receives it on every call.
        val baseUrl1 = ApiDomain.VELREREL_DOMAIN
        // cacheEnabled1 and cacheTime1 are read once, when create runs, and captured by the
        // interceptor below. A preference change after that does not reach this client's headers.
        // appPref1 itself is still handed to buildHeaders on every request.
        val appPref1 = AppPreferences(appContext)
        val cacheEnabled1 = appPref1.cacheEnabled
        val cacheTime1 = appPref1.cacheTime
        // This interceptor is attached only in non-release builds, in the client setup further
        // down.
        val logging1 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        // This provider is not queried here. It is passed into buildHeaders on each intercepted
        // request.
        val bearerTokenProvider1 = BearerTokenProvider(appContext)
        // OkHttp's headers() replaces the request's whole header set with what buildHeaders
        // returns. Any header a Retrofit call adds survives only if buildHeaders carries it over
        // from the original request it receives.
        val addHeaderInterceptor1 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var request = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            bearerTokenProvider1,
                            false,
                            cacheTime1,
                            cacheEnabled1,
                            appPref1,
                            false,
                            "",
                            baseUrl1
                        )
                    )
                    .build()
                if (false && cacheEnabled1) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", baseUrl1.domainValue())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
                // The rewritten request goes on down the chain, so the logging and Stetho
                // interceptors added after this one see the final headers.
                return chain.proceed(request)
            }
        }
        val retryOnTokenExpired1 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var response = chain.proceed(original)
                if (false && (response.code == 403 || response.code == 401)) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val result = ApiClient.refreshToken2(appContext)
                        if (result != null && result.code() == AuthErrorCodes.invalidToken()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.invalidToken())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        appPref1.jwtToken = newToken
                        val failedRequest = response.request
                        val newRequest = failedRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    failedRequest,
                                    bearerTokenProvider1,
                                    false,
                                    cacheTime1,
                                    cacheEnabled1,
                                    appPref1,
                                    false,
                                    "",
                                    baseUrl1
                                )
                            )
                            .build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // newBuilder copies the shared client's settings and shares its connection pool and
        // dispatcher. If ApiClient.client is still null, as on the very first call, a default
        // builder is used instead.
        val ok1 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // The copied builder carries over the previous client's interceptors, which can include
        // another block's header interceptor or, on a repeat create call, the marketplace retry
        // interceptor. Clearing both lists stops them from stacking up with each factory call.
        ok1.interceptors().clear()
        ok1.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so header rewriting happens
        // before logging records the request.
        ok1.addInterceptor(addHeaderInterceptor1)
        if (AppConfig.isNotRelease) {
            ok1.addInterceptor(logging1)
            // As a network interceptor, Stetho sees the request as it is sent on the connection,
            // after the application interceptors have run.
            ok1.addNetworkInterceptor(StethoInterceptor())
        }
        // Only read and connect timeouts are set, to 30 seconds. Any other timeout comes from the
        // client this builder was copied from.
        ok1.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // The next block's builder starts from this stored client.
        ApiClient.client = ok1.build()
        // Retrofit takes the client held in ApiClient.client at this moment. Later reassignments
        // do not change the client behind checkoutApi1.
        val checkoutApi1 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CheckoutApiInterface::class.java)
        // Retrofit service calls for checkout go through this remote source and therefore through
        // the checkout client.
        val checkoutRemote1 = CheckoutRemoteDataSourceImpl(checkoutApi1)
        // This is another AppPreferences instance, separate from the one the interceptor uses.
        // Both are created from the same context.
        val checkoutLocalDs = CheckoutLocalDataSourceImpl(AppPreferences(appContext))
        // The repository combines remote and local sources with two mapping chains.
        // PaymentMethodMapper feeds InvoiceDeserializer, which feeds InvoiceConverter, for
        // responses. InvoiceProductsMapper feeds InvoiceRequestMapper for requests.
        val checkoutRepo1 = CheckoutModuleRepositoryImpl(
            checkoutRemote1,
            checkoutLocalDs,
            InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper())),
            InvoiceRequestMapper(InvoiceProductsMapper())
        )
        // Each use case gets its own CoroutinesProviderImpl and ResponseMapper. None of them are
        // shared with the other use cases.
        val checkoutUseCase = CheckoutUseCaseImpl(checkoutRepo1, CoroutinesProviderImpl(ResponseMapper()))

        // Invoice local/data
        val baseUrl2 = ApiDomain.VELREREL_DOMAIN
        // The invoice block repeats the checkout setup with its own preferences snapshot, token
        // provider and interceptor. Its cache values are captured at create time in the same way.
        val appPref2 = AppPreferences(appContext)
        val cacheEnabled2 = appPref2.cacheEnabled
        val cacheTime2 = appPref2.cacheTime
        val logging2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val bearerTokenProvider2 = BearerTokenProvider(appContext)
        // The arguments match the checkout interceptor, only with this block's preferences,
        // provider and captured cache values.
        val addHeaderInterceptor2 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var request = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            bearerTokenProvider2,
                            false,
                            cacheTime2,
                            cacheEnabled2,
                            appPref2,
                            false,
                            "",
                            baseUrl2
                        )
                    )
                    .build()
                if (false && cacheEnabled2) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", baseUrl2.domainValue())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
                return chain.proceed(request)
            }
        }
        val retryOnTokenExpired2 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var response = chain.proceed(original)
                if (false && (response.code == 403 || response.code == 401)) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val result = ApiClient.refreshToken2(appContext)
                        if (result != null && result.code() == AuthErrorCodes.invalidToken()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.invalidToken())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        appPref2.jwtToken = newToken
                        val failedRequest = response.request
                        val newRequest = failedRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    failedRequest,
                                    bearerTokenProvider2,
                                    false,
                                    cacheTime2,
                                    cacheEnabled2,
                                    appPref2,
                                    false,
                                    "",
                                    baseUrl2
                                )
                            )
                            .build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // This starts from the checkout client just stored in ApiClient.client, so it inherits
        // that client's settings and pool. It keeps none of its interceptors because of the clears
        // that follow.
        val ok2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        ok2.interceptors().clear()
        ok2.networkInterceptors().clear()
        ok2.addInterceptor(addHeaderInterceptor2)
        if (AppConfig.isNotRelease) {
            ok2.addInterceptor(logging2)
            ok2.addNetworkInterceptor(StethoInterceptor())
        }
        ok2.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // After this assignment, ApiClient.client is the invoice client, and the coupons block
        // derives from it.
        ApiClient.client = ok2.build()
        // invoiceApi2 keeps the invoice client even after later blocks replace ApiClient.client.
        val invoiceApi2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(InvoiceApiInterface::class.java)
        val invoiceRemote2 = InvoiceRemoteDataSourceImpl(invoiceApi2)
        // The invoice local source is the same type as the checkout one, but a separate instance
        // over a new AppPreferences.
        val invoiceLocal2 = CheckoutLocalDataSourceImpl(AppPreferences(appContext))
        // Unlike the checkout repository, this one takes no request mapper, only the response
        // conversion chain.
        val invoiceRepo2 = InvoiceRepositoryImpl(
            invoiceRemote2,
            invoiceLocal2,
            InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
        )
        // The view model's invoice operations go through this use case.
        val invoiceUseCase = InvoiceUseCaseImpl(invoiceRepo2, CoroutinesProviderImpl(ResponseMapper()))

        // Coupons data
        val baseUrl3 = ApiDomain.VELREREL_DOMAIN
        // The coupons block follows the same pattern and captures its own cache values at create
        // time.
        val appPref3 = AppPreferences(appContext)
        val cacheEnabled3 = appPref3.cacheEnabled
        val cacheTime3 = appPref3.cacheTime
        val logging3 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val bearerTokenProvider3 = BearerTokenProvider(appContext)
        // Coupon requests get their headers from buildHeaders with this block's preferences and
        // provider.
        val addHeaderInterceptor3 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var request = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            bearerTokenProvider3,
                            false,
                            cacheTime3,
                            cacheEnabled3,
                            appPref3,
                            false,
                            "",
                            baseUrl3
                        )
                    )
                    .build()
                if (false && cacheEnabled3) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", baseUrl3.domainValue())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
                return chain.proceed(request)
            }
        }
        val retryOnTokenExpired3 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var response = chain.proceed(original)
                if (false && (response.code == 403 || response.code == 401)) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val result = ApiClient.refreshToken2(appContext)
                        if (result != null && result.code() == AuthErrorCodes.invalidToken()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.invalidToken())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        appPref3.jwtToken = newToken
                        val failedRequest = response.request
                        val newRequest = failedRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    failedRequest,
                                    bearerTokenProvider3,
                                    false,
                                    cacheTime3,
                                    cacheEnabled3,
                                    appPref3,
                                    false,
                                    "",
                                    baseUrl3
                                )
                            )
                            .build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // This derives from the invoice client stored just above and then drops its interceptors.
        val ok3 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        ok3.interceptors().clear()
        ok3.networkInterceptors().clear()
        ok3.addInterceptor(addHeaderInterceptor3)
        if (AppConfig.isNotRelease) {
            ok3.addInterceptor(logging3)
            ok3.addNetworkInterceptor(StethoInterceptor())
        }
        ok3.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // The onboarding block derives from this coupons client.
        ApiClient.client = ok3.build()
        // couponsApi3 is fixed to the coupons client built here.
        val couponsApi3 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CouponsApiInterface::class.java)
        val couponsRemote3 = CouponsRemoteDataSourceImpl(couponsApi3)
        // Coupons use LocalDataSourceImpl, the same local source type as onboarding, not the
        // checkout local source.
        val couponsLocal3 = LocalDataSourceImpl(AppPreferences(appContext))
        // The coupons repository takes only a remote and a local source, with no mappers.
        val couponsRepo3 = CouponsRepositoryImpl(couponsRemote3, couponsLocal3)
        val couponsUseCase = CouponsUseCaseImpl(couponsRepo3, CoroutinesProviderImpl(ResponseMapper()))

        // API cache (used by OnBoarding)
        val apiCacheRepo = ApiCacheRepositoryImpl(MPOrderHistoryTransformer())
        val apiCacheUseCase = ApiCacheUseCaseImpl(apiCacheRepo)

        // OnBoarding data
        val baseUrl4 = ApiDomain.VELREREL_DOMAIN
        // The onboarding block sets up the plain onboarding API. The marketplace API that follows
        // uses a separate client.
        val appPref4 = AppPreferences(appContext)
        val cacheEnabled4 = appPref4.cacheEnabled
        val cacheTime4 = appPref4.cacheTime
        val logging4 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val bearerTokenProvider4 = BearerTokenProvider(appContext)
        // Header rewriting here uses the same argument pattern as the earlier blocks, with this
        // block's values.
        val addHeaderInterceptor4 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var request = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            bearerTokenProvider4,
                            false,
                            cacheTime4,
                            cacheEnabled4,
                            appPref4,
                            false,
                            "",
                            baseUrl4
                        )
                    )
                    .build()
                if (false && cacheEnabled4) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", baseUrl4.domainValue())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
                return chain.proceed(request)
            }
        }
        val retryOnTokenExpired4 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var response = chain.proceed(original)
                if (false && (response.code == 403 || response.code == 401)) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val result = ApiClient.refreshToken2(appContext)
                        if (result != null && result.code() == AuthErrorCodes.invalidToken()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.invalidToken())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        appPref4.jwtToken = newToken
                        val failedRequest = response.request
                        val newRequest = failedRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    failedRequest,
                                    bearerTokenProvider4,
                                    false,
                                    cacheTime4,
                                    cacheEnabled4,
                                    appPref4,
                                    false,
                                    "",
                                    baseUrl4
                                )
                            )
                            .build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // This derives from the coupons client and keeps no interceptors after the clears.
        val ok4 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        ok4.interceptors().clear()
        ok4.networkInterceptors().clear()
        ok4.addInterceptor(addHeaderInterceptor4)
        if (AppConfig.isNotRelease) {
            ok4.addInterceptor(logging4)
            ok4.addNetworkInterceptor(StethoInterceptor())
        }
        ok4.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // onBoardingApi is bound to this client. The marketplace client built next replaces
        // ApiClient.client afterwards.
        ApiClient.client = ok4.build()
        // This service is bound to the 30-second client from this block, not to the marketplace
        // client configured next.
        val onBoardingApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(OnBoardingApiInterface::class.java)

        // This block has its own preferences instance and its own cache settings. It reuses
        // baseUrl4 from the onboarding block above.
        val marketAppPref = AppPreferences(appContext)
        // The marketplace block captures its cache values now, from marketAppPref. That same
        // instance later receives the refreshed token.
        val cacheEnabled5 = marketAppPref.cacheEnabled
        val cacheTime5 = marketAppPref.cacheTime
        val logging5 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        // This is the only block that uses AlternateBearerTokenProvider instead of
        // BearerTokenProvider. The provider is used for both the first attempt and the retry.
        val bearerTokenProvider5 = AlternateBearerTokenProvider(appContext)
        // Headers are built from marketAppPref, the alternate provider and baseUrl4, with the
        // other arguments matching the earlier blocks.
        val addHeaderInterceptor5 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var request = original.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            original,
                            bearerTokenProvider5,
                            false,
                            cacheTime5,
                            cacheEnabled5,
                            marketAppPref,
                            false,
                            "",
                            baseUrl4
                        )
                    )
                    .build()
                if (false && cacheEnabled5) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", baseUrl4.domainValue())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
                return chain.proceed(request)
            }
        }
        // This is the only retry interceptor added to a client. It reacts to 401 and 403 responses
        // by refreshing the token once and resending.
        val retryOnTokenExpired5 = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var response = chain.proceed(original)
                // Any other status, for example 200 or 500, is returned unchanged.
                if (true && (response.code == 403 || response.code == 401)) {
                    var newToken: String? = null
                    try {
                        // The failed body is closed before the refresh call so its connection is
                        // released. From here on, every path returns a response with a new body
                        // instead of the closed one.
                        response.close()
                        // The refresh runs synchronously on the thread carrying this request, so
                        // the caller waits for both the refresh and any retry.
                        val result = ApiClient.refreshToken2(appContext)
                        // If the refresh reports the invalid-token code, the caller gets that code
                        // with an empty body instead of the original 401 or 403. For example, a
                        // 401 followed by a rejected refresh surfaces as
                        // AuthErrorCodes.invalidToken().
                        if (result != null && result.code() == AuthErrorCodes.invalidToken()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.invalidToken())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        // A null result or a null payload leaves newToken null. The original status
                        // is then returned with an empty body.
                        newToken = (result?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        // If the refresh throws, the stack trace is printed. The original status
                        // is then returned with an empty body, so the exception does not reach the
                        // Retrofit caller.
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    if (newToken != null) {
                        // The new token is written to the same preferences instance that is handed
                        // to buildHeaders. The write happens before the retry headers are built.
                        marketAppPref.jwtToken = newToken
                        // response.request is the request that produced the failed response. Its
                        // headers already come from the header interceptor, which runs earlier in
                        // the chain.
                        val failedRequest = response.request
                        // The retry headers are rebuilt with exactly the same arguments as the
                        // first attempt, using the same provider and the now-updated preferences.
                        val newRequest = failedRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    failedRequest,
                                    bearerTokenProvider5,
                                    false,
                                    cacheTime5,
                                    cacheEnabled5,
                                    marketAppPref,
                                    false,
                                    "",
                                    baseUrl4
                                )
                            )
                            .build()
                        // chain.proceed sends the retry downstream without passing through this
                        // interceptor again, so there is at most one retry. A second 401 or 403 is
                        // returned as it is.
                        response = chain.proceed(newRequest)
                    } else {
                        // A refresh that returns no token leaves the original status in place with
                        // an empty body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // This builder starts from the client that the onboarding block just stored in
        // ApiClient.client. The clears below stop its interceptors from being carried over. The
        // timeouts it inherits are replaced further down.
        val ok5 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        ok5.interceptors().clear()
        ok5.networkInterceptors().clear()
        // The header interceptor is added before the retry interceptor, so the retry sees requests
        // that already carry the rewritten headers.
        ok5.addInterceptor(addHeaderInterceptor5)
        // The logging interceptor, added after the retry interceptor, sits downstream of it and so
        // records both the first attempt and the retry.
        ok5.addInterceptor(retryOnTokenExpired5)
        // The timeout comes from preferences, read once at create time. It is applied in seconds
        // to both read and connect, so a stored value of 60 gives 60 seconds for each.
        val timeout = marketAppPref.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            ok5.addInterceptor(logging5)
            ok5.addNetworkInterceptor(StethoInterceptor())
        }
        // This replaces the 30-second timeouts inherited from the onboarding client.
        ok5.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // This client stays in ApiClient.client after create returns. Any later reader, including
        // the next create call, starts from it.
        ApiClient.client = ok5.build()
        val marketPlaceOnBoardingApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(MarketPlaceOnBoardingApiInterface::class.java)
        // The onboarding remote source holds two services on different clients. onBoardingApi uses
        // the plain client, and marketPlaceOnBoardingApi uses the client with token refresh and
        // preference-based timeouts.
        val onBoardingRemote = OnBoardingRemoteDataSourceImpl(onBoardingApi, marketPlaceOnBoardingApi)
        // This is yet another AppPreferences instance, separate from marketAppPref and appPref4.
        val onBoardingLocal = LocalDataSourceImpl(AppPreferences(appContext))
        val onBoardingRepo = OnBoardingRepositoryImpl(onBoardingRemote, onBoardingLocal)
        // Onboarding is the only use case that also receives the API cache use case.
        val onBoardingUseCase = OnBoardingUseCaseImpl(
            onBoardingRepo,
            apiCacheUseCase,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // All four use cases go in by name, so the order of the constructor parameters does not
        // matter here.
        return InvoiceViewModel(
            invoiceUseCase = invoiceUseCase,
            checkoutUseCase = checkoutUseCase,
            onBoardingUseCase = onBoardingUseCase,
            couponsUseCase = couponsUseCase
        ) as T
    }
}
