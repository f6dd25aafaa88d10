/*
 * Builds the view model for the offers screen by wiring three separate network stacks, one each
 * for listing offers, redeeming an offer and reading the app currency, then handing the three use
 * cases to OffersViewModel. Each stack starts from the shared client held by ApiClient, clears its
 * interceptors, adds its own header interceptor (the first two also add a token refresh
 * interceptor), sets timeouts and passes the new client to ApiClient.setClient. A Retrofit
 * instance then reads the client back from ApiClient, so each Retrofit must be built after its own
 * section's setClient call. The header interceptors rewrite the headers of every outgoing request,
 * and the refresh interceptors, placed after them, retry a 401 or 403 once with a new token.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emoney.offers.OffersRepositoryImpl
import app.countries.data.CountriesRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.offers.ListOffersUseCaseImpl
import app.offers.domain.RedeemOfferUseCaseImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrcImpl
import app.offers3.OfferMapper
import app.coroutines2.ResponseMapper
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import app.country.settings.GetAppCurrencyUseCase

/**
 * Factory that builds a new OffersViewModel, together with its full dependency graph, each time
 * create is called; context is used for preferences, token providers and the token refresh call.
 */
class OffersViewModelFactory(private val context: Context) : ViewModelProvider.Factory {


    /**
     * modelClass is never checked: every call returns an OffersViewModel cast to T, so callers
     * must request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        //ListOffersUseCase
        val appPrefs = AppPreferences(context)
        // Every section targets the same domain, and this value reaches both header building and
        // the optional X-DOMAIN query parameter.
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // Both cache values are read once here and fixed in the interceptors, so later preference
        // changes only take effect the next time create runs.
        val isApisCacheEnabled = appPrefs.isApisCacheEnabled()
        val cacheTime = appPrefs.getCacheTime()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // This second assignment overrides the first, so the logging level is BODY.
        logging.level = HttpLoggingInterceptor.Level.BODY
        var token: HeaderAuthenticationToken = AlternateBearerTokenProvider(context)
        // All three sections pass false here, so the X-DOMAIN parameter is never added by these
        // interceptors. For example, with addDomainParam false and caching enabled, the test
        // "false && true" fails and the URL stays unchanged.
        var addDomainParamInterceptor = false
        val forceRefresh = false
        val extraHeader = ""
        // Setting this to true lets RefreshTokenInterceptor retry a 401 or 403 once; with false it
        // returns every response untouched.
        var retryOnUnauthorizedInterceptor = true
        val auth = AuthHeaderInterceptor(
            token,
            addDomainParamInterceptor,
            cacheTime,
            isApisCacheEnabled,
            appPrefs,
            forceRefresh,
            extraHeader,
            apiDomain
        )
        val refresh = RefreshTokenInterceptor(
            retryOnUnauthorizedInterceptor, context, appPrefs, token,
            addDomainParamInterceptor, cacheTime, isApisCacheEnabled, forceRefresh, extraHeader, apiDomain
        )
        var client = ApiClient.getClient()
        // newBuilder copies the shared client's settings, including its interceptors. When
        // ApiClient holds no client yet, a default builder is used instead.
        val builder = client?.newBuilder() ?: okhttp3.OkHttpClient.Builder()
        // Clearing both interceptor lists stops the interceptors of an earlier section or an
        // earlier create call from piling up on the copied builder.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(auth)
        // Application interceptors run in the order they are added: auth rewrites the request
        // first, then refresh sees the result and may retry it downstream.
        builder.addInterceptor(refresh)
        val emoneyTimeout = appPrefs.getEmoneyRequestTimeout()

        // Body logging and Stetho inspection are only added to non-release builds.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // getEmoneyRequestTimeout is read as seconds and used for both the read and the connect
        // limit.
        builder.readTimeout(emoneyTimeout, TimeUnit.SECONDS).connectTimeout(
            emoneyTimeout, TimeUnit.SECONDS
        )
        // This replaces the shared client, and the Retrofit built next reads it straight back,
        // which is why the !! follows the setClient call.
        ApiClient.setClient(builder.build())

        // The Retrofit instance holds on to the client it reads now, so the client stored by the
        // next section does not change the interceptors this offers service uses.
        var retrofit = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(ApiClient.getClient()!!)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
        // Dependencies run service, then remote data source, then repository (with its mapper),
        // then use case (with a coroutines provider built from a response mapper).
        val offersService = retrofit.create(OffersApiInterface::class.java)
        val offersRemoteDataSource = OffersRemoteDataSrcImpl(offersService)
        val offerMapper = OfferMapper()
        val offersRepository =
            OffersRepositoryImpl(offersRemoteDataSource, offerMapper)
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val listOffersUseCase = ListOffersUseCaseImpl(
            offersRepository,
            coroutinesProvider
        )


        //RedeemOfferUseCase
        val appPrefs2 = AppPreferences(context)
        val apiDomain2 = ApiDomain.VELREREL_DOMAIN
        val isApisCacheEnabled2 = appPrefs2.isApisCacheEnabled()
        val cacheTime2 = appPrefs2.getCacheTime()

        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY
        var token2: HeaderAuthenticationToken = AlternateBearerTokenProvider(context)
        var addDomainParamInterceptor2 = false
        val forceRefresh2 = false
        val extraHeader2 = ""
        var retryOnUnauthorizedInterceptor2 = true
        // Same settings as the listing section but with the Alt interceptor classes. The redeem
        // use case gets its own client, Retrofit and repository rather than sharing the ones
        // above.
        val auth2 = AuthHeaderInterceptorAlt(
            token2,
            addDomainParamInterceptor2,
            cacheTime2,
            isApisCacheEnabled2,
            appPrefs2,
            forceRefresh2,
            extraHeader2,
            apiDomain2
        )
        val refresh2 = RefreshTokenInterceptorAlt(
            retryOnUnauthorizedInterceptor2, context, appPrefs2, token2,
            addDomainParamInterceptor2, cacheTime2, isApisCacheEnabled2, forceRefresh2, extraHeader2, apiDomain2
        )
        var client2 = ApiClient.getClient()
        val builder2 = client2?.newBuilder() ?: okhttp3.OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(auth2)
        builder2.addInterceptor(refresh2)
        val emoneyTimeout2 = appPrefs2.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease()) {
            builder2.addInterceptor(logging2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(emoneyTimeout2, TimeUnit.SECONDS).connectTimeout(
            emoneyTimeout2, TimeUnit.SECONDS
        )
        // This second setClient replaces the listing client in ApiClient. The listing Retrofit
        // built above keeps its own reference.
        ApiClient.setClient(builder2.build())

        var retrofit2 = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(ApiClient.getClient()!!)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
        val offersService2 = retrofit2.create(OffersApiInterface::class.java)
        val offersRemoteDataSource2 = OffersRemoteDataSrcImpl(offersService2)
        val offerMapper2 = OfferMapper()
        val offersRepository2 =
            OffersRepositoryImpl(offersRemoteDataSource2, offerMapper2)
        val responseMapper2 = ResponseMapper()
        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
        val redeemOfferUseCase = RedeemOfferUseCaseImpl(
            offersRepository2,
            coroutinesProvider2
        )


        //GetAppCurrencyUseCase
        val appPrefs3 = AppPreferences(context)
        val apiDomain3 = ApiDomain.VELREREL_DOMAIN
        val isApisCacheEnabled3 = appPrefs3.isApisCacheEnabled()
        val cacheTime3 = appPrefs3.getCacheTime()

        val logging3 = HttpLoggingInterceptor()
        logging3.level = HttpLoggingInterceptor.Level.HEADERS
        logging3.level = HttpLoggingInterceptor.Level.BODY
        // Unlike the two offers sections, the currency section uses BearerTokenProvider for its
        // header token.
        var token3: HeaderAuthenticationToken = BearerTokenProvider(context)
        var addDomainParamInterceptor3 = false
        // forceRefresh is true only for the currency section and is passed on to
        // ApiClient.buildHeaders.
        val forceRefresh3 = true
        val extraHeader3 = ""
        // With retry set to false, RefreshTokenInterceptorSecond would return every response as
        // received.
        var retryOnUnauthorizedInterceptor3 = false
        val auth3 = AuthHeaderInterceptorSecond(
            token3,
            addDomainParamInterceptor3,
            cacheTime3,
            isApisCacheEnabled3,
            appPrefs3,
            forceRefresh3,
            extraHeader3,
            apiDomain3
        )
        val refresh3 = RefreshTokenInterceptorSecond(
            retryOnUnauthorizedInterceptor3, context, appPrefs3, token3,
            addDomainParamInterceptor3, cacheTime3, isApisCacheEnabled3, forceRefresh3, extraHeader3, apiDomain3
        )
        var client3 = ApiClient.getClient()
        val builder3 = client3?.newBuilder() ?: okhttp3.OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        // Only the header interceptor is added to this client, so a 401 or 403 from the country
        // settings call reaches the repository as received.
        builder3.addInterceptor(auth3)

        if (AppConfig.isNotRelease()) {
            builder3.addInterceptor(logging3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        // Unlike the two sections above, this one uses a fixed 30-second read and connect timeout
        // instead of appPrefs.getEmoneyRequestTimeout().
        builder3.readTimeout(30, TimeUnit.SECONDS).connectTimeout(
            30, TimeUnit.SECONDS
        )
        // This is the last setClient in create, so the client passed here carries the currency
        // section's interceptors and its 30-second timeouts.
        ApiClient.setClient(builder3.build())

        var retrofit3 = Retrofit.Builder()
            .baseUrl("https://api.velrerel.info/")
            .client(ApiClient.getClient()!!)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
        // The currency section uses a different API interface from the offers sections, even
        // though the base URL is the same.
        val countrySettingsService = retrofit3.create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSource =
            CountrySettingsRemoteDataSrcImpl(countrySettingsService)
        val appPreferences = AppPreferences(context)
        // The countries repository combines the remote country settings with local preferences,
        // read through a separate AppPreferences instance.
        val localDataSource = LocalDataSourceImpl(
            appPreferences
        )
        val countriesRepository =
            CountriesRepositoryImpl(countrySettingsRemoteDataSource, localDataSource)
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)


        // The three use cases must be passed in this order: list, redeem, then currency.
        return OffersViewModel(listOffersUseCase, redeemOfferUseCase, getAppCurrencyUseCase) as T


    }

    /**
     * Rewrites each request's headers using ApiClient.buildHeaders. Request.Builder.headers
     * replaces the whole header set, so only headers returned by buildHeaders survive.
     */
    internal class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            // The X-DOMAIN query parameter is added only when both flags are true. For example,
            // addDomainParam true with caching false leaves the URL unchanged.
            if (addDomainParam && isApisCacheEnabled) {
                val originalHttpUrl = newRequest.url
                val newHttpUrl =
                    originalHttpUrl.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domain
                    )
                        .build()
                // The URL is changed on a new builder taken from the request that already has the
                // new headers, so those headers are kept.
                requestBuilder = newRequest.newBuilder().url(newHttpUrl)
                newRequest = requestBuilder.build()
            }
            return chain.proceed(newRequest)
        }

    }

    /**
     * Retries a 401 or 403 once after refreshing the token through ApiClient.refreshToken2. When
     * the refresh gives no token, the original status is returned with an empty body.
     */
    internal class RefreshTokenInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * The refresh interceptor sits after the header interceptor, so a retry made here does not
         * pass through that interceptor again. This is why the headers are rebuilt below.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (!retryOnUnauthorized) return response
            // Any status other than 401 or 403, including other errors, is passed through
            // unchanged. For example, a 500 returns at this check.
            if (!(response.code == 403 || response.code == 401)) return response
            var jwt: String? = null
            try {
                // The first response must be closed before the chain is proceeded again. Every
                // later early return carries its status with an empty body, since the closed body
                // cannot be read.
                response.close()
                // The refresh call runs synchronously on the interceptor's thread and may give
                // back null, in which case jwt stays null.
                val refreshResult = ApiClient.refreshToken2(context)
                if (refreshResult != null) {
                    // When the refresh itself comes back with the unauthorized code, the caller
                    // receives that code rather than the original 401 or 403.
                    if (refreshResult.code() == AuthErrorCodes.unauthorizedCode()) return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                    // A body of another type makes this cast throw, and the catch below turns that
                    // into the original status with an empty body.
                    val refreshResponse = refreshResult.body() as RefreshTokenResponse?
                    if (refreshResponse != null) {
                        jwt = refreshResponse.token
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            // A null result, a null body or a null token all lead here. For example, a 403 whose
            // refresh returns an empty body comes back as 403 with no content.
            if (jwt == null) return response.newBuilder().body("".toResponseBody(null)).build()
            // The new jwt is stored before the headers are rebuilt, so buildHeaders receives
            // preferences that already hold it.
            prefs.jwtToken = jwt
            // response.request is the request that produced the 401 or 403, so the retry keeps its
            // URL, method and body and only gets new headers.
            val request = response.request
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            // There is only one retry: whatever this call returns, even another 401, goes back to
            // the caller without a further refresh.
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Same behaviour as AuthHeaderInterceptor, installed only on the redeem section's client.
     */
    internal class AuthHeaderInterceptorAlt(
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            if (addDomainParam && isApisCacheEnabled) {
                val originalHttpUrl = newRequest.url
                val newHttpUrl =
                    originalHttpUrl.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domain
                    )
                        .build()
                requestBuilder = newRequest.newBuilder().url(newHttpUrl)
                newRequest = requestBuilder.build()
            }
            return chain.proceed(newRequest)
        }

    }

    /**
     * Same retry flow as RefreshTokenInterceptor, installed only on the redeem section's client.
     */
    internal class RefreshTokenInterceptorAlt(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (!retryOnUnauthorized) return response
            if (!(response.code == 403 || response.code == 401)) return response
            var jwt: String? = null
            try {
                // The closed response is kept only as a template: every early return copies its
                // status and request and swaps in an empty body.
                response.close()
                val refreshResult = ApiClient.refreshToken2(context)
                if (refreshResult != null) {
                    if (refreshResult.code() == AuthErrorCodes.unauthorizedCode()) return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                    val refreshResponse = refreshResult.body() as RefreshTokenResponse?
                    if (refreshResponse != null) {
                        jwt = refreshResponse.token
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            // Reached when the refresh gives no usable token; the caller sees the original 401 or
            // 403 with an empty body.
            if (jwt == null) return response.newBuilder().body("".toResponseBody(null)).build()
            prefs.jwtToken = jwt
            val request = response.request
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Same behaviour as AuthHeaderInterceptor, used by the currency section with forceRefresh set
     * to true.
     */
    internal class AuthHeaderInterceptorSecond(
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            if (addDomainParam && isApisCacheEnabled) {
                val originalHttpUrl = newRequest.url
                val newHttpUrl =
                    originalHttpUrl.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domain
                    )
                        .build()
                requestBuilder = newRequest.newBuilder().url(newHttpUrl)
                newRequest = requestBuilder.build()
            }
            return chain.proceed(newRequest)
        }

    }

    /**
     * Same retry flow as RefreshTokenInterceptor, except that its catch block does not return.
     */
    internal class RefreshTokenInterceptorSecond(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainParam: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val forceRefresh: Boolean,
        private val extraHeader: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (!retryOnUnauthorized) return response
            if (!(response.code == 403 || response.code == 401)) return response
            var jwt: String? = null
            try {
                // Here too the first response is closed before any later proceed, so every return
                // below carries an empty body.
                response.close()
                val refreshResult = ApiClient.refreshToken2(context)
                if (refreshResult != null) {
                    if (refreshResult.code() == AuthErrorCodes.unauthorizedCode()) return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                    val refreshResponse = refreshResult.body() as RefreshTokenResponse?
                    if (refreshResponse != null) {
                        jwt = refreshResponse.token
                    }
                }
            } catch (e: java.lang.Exception) {
                // No return here: an exception leaves jwt null, because jwt is assigned only as
                // the last step of the try, so control falls through to the null check below. The
                // result matches the other variants: the original status with an empty body.
                e.printStackTrace()
            }
            if (jwt == null) return response.newBuilder().body("".toResponseBody(null)).build()
            // As in the other variants, the token is saved before buildHeaders runs, and the
            // rebuilt request is retried only once.
            prefs.jwtToken = jwt
            val request = response.request
            var requestBuilder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        addDomainParam,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        forceRefresh,
                        extraHeader,
                        apiDomain
                    )
                )
            return chain.proceed(requestBuilder.build())
        }
    }
}
