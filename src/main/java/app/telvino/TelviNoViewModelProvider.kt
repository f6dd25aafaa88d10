/*
 * Wires a TelviNoViewModel by hand for a fragment. createProductsRepo builds an OkHttp client with
 * the header interceptor, plus logging and Stetho outside release builds. It stores that client
 * back on the shared ApiClient and builds a Retrofit products API, remote and local sources, and a
 * products repository from it. That single repository instance feeds both SKU use cases, so it
 * must be built before them. A Firebase-backed cart use case is added, and everything is handed to
 * TelviNoViewModelFactory through ViewModelProvider.
 */
package app.telvino

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.firebase.cart.FirebaseCartProductsUseCase
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.skus.ReorderRecommendedSkus
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.skus.TelviNo as ReorderSkus
import app.util.AuthErrorCodes
import app.coroutines2.ResponseMapper
import seller.SellerMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.productslist.platform.view.telvino.TelviNoViewModel
import com.velrerel.productslist.platform.view.telvino.di.TelviNoViewModelFactory
import com.velrerel.talabatbase.core.remote.products.ProductsApiInterface
import com.velrerel.talabatbase.core.remote.products.ProductsRemoteDataSourceImpl
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.talabatbase.domain.repositories.ProductsRepo
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import productlist.ProductViewTypes
import repository.ProductsRepositoryImpl
import retrofit2.Retrofit

object TelviNoViewModelProvider {

    /**
     * Rewrites each outgoing request's headers from ApiClient.buildHeaders using this
     * interceptor's settings. When withTenant and withDomain are both true, it also appends an
     * X-DOMAIN query parameter carrying domain.value before proceeding.
     */
    class AuthHeaderInterceptor(private val token: HeaderAuthenticationToken,
                                private val withTenant: Boolean,

                                private val cacheTime: Long,
                                private val withDomain: Boolean,
                                private val preferences: AppPreferences,
                                private val withFallback: Boolean,
                                private val tenantId: String,
                                private val domain: ApiDomain,

    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            // Request.Builder.headers replaces the whole header set, so a header already on the
            // request survives only if buildHeaders includes it.
            val builder: Request.Builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(request, token, withTenant,
                        cacheTime,
                        withDomain,
                        preferences,
                        withFallback,
                        tenantId,
                        domain))

            var copySigned: Request = builder.build()
            // Both flags must be set. With either false, the signed request goes out with its URL
            // untouched.
            if (withTenant && withDomain) {
                val url = copySigned.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()

                val newRequest = copySigned.newBuilder().url(url).build()
                val response = chain.proceed(newRequest)
                return response
            }

            val proceed = chain.proceed(copySigned)
            return proceed
        }
    }

    /**
     * Retries a request once after refreshing the token, but only when retryOnAuthFailure is set
     * and the response code is the FORBIDDEN or UNAUTHORIZED constant. Any other code, or a
     * disabled flag, returns the first response as is.
     */
    class TokenRefreshInterceptor(private val retryOnAuthFailure: Boolean,
                                  private val context: Context,
                                  private val preferences: AppPreferences,
                                  private val token: HeaderAuthenticationToken,
                                  private val withTenant: Boolean,
                                  private val cacheTime: Long,
                                  private val withDomain: Boolean,
                                  private val withFallback: Boolean,
                                  private val tenantId: String,
                                  private val domain: ApiDomain


    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            var response: Response = chain.proceed(request)
            if (retryOnAuthFailure && (response.code == AuthErrorCodes.FORBIDDEN_HTTP || response.code == AuthErrorCodes.UNAUTHORIZED_HTTP)) {
                var refreshToken: String? = null
                try {
                    // The first response is closed before anything else, because OkHttp will not
                    // let the chain proceed again while the previous response is still open.
                    response.close()
                    val result = ApiClient.refreshToken2(context)

                    // A refresh answer carrying authErrorCode ends the retry. The caller gets the
                    // original response with that code and an empty body, since the old body is
                    // already closed.
                    if (result != null && result.code() == AuthErrorCodes.authErrorCode) {
                        return response.newBuilder().code(AuthErrorCodes.authErrorCode).body("".toResponseBody(null)).build()
                    }

                    // A null refresh result, a missing token or a thrown exception all leave
                    // refreshToken null and fall through to the else branch below.
                    if (result != null) refreshToken = (result.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (refreshToken != null) {
                    // The new token is saved before the headers are rebuilt, and buildHeaders is
                    // handed this same preferences object.
                    preferences.jwtToken = (refreshToken)
                    // response.request is the request as last sent, which can differ from the one
                    // read at the top of intercept.
                    request = response.request
                    request = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(request, token, withTenant,
                                cacheTime,
                                withDomain,
                                preferences,
                                withFallback,
                                tenantId,
                                domain))
                        .build()

                    // Only one retry is made, and this second response is returned as is, even if
                    // it is again 401 or 403.
                    response = chain.proceed(request)
                } else {
                    // With no token, the original status code is kept, but the closed body is
                    // replaced with an empty one so callers can still read it.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    private fun createCartProductsUseCase(context: Context): GetCartProductsUseCase {
        // The Firebase repository reads local settings through its own new AppPreferences
        // instance, apart from the one used by the network client.
        val repo = FirebaseRepositoryImpl(SellerMapper(),
            LocalDataSourceImpl(AppPreferences(context)))
        return FirebaseCartProductsUseCase(repo, CoroutinesProviderImpl(ResponseMapper()))
    }

    private fun createProductSearchUseCase(repo: ProductsRepo): ReorderRecommendedSkus {
        // The search and details use cases below share the repo passed in, so both work against
        // one client and one set of data sources.
        return ReorderRecommendedSkus(ResponseMapper(), repo)
    }

    private fun createProductDetailsUseCase(repo: ProductsRepo): ReorderSkus {
        return ReorderSkus(
            ResponseMapper(),
            repo
        )
    }

    private fun createProductsRepo(context: Context): ProductsRepo {
        val retrofitBuilder = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        // apisCacheEnabled is passed as the withDomain flag of the header interceptor, and
        // cacheTime goes to buildHeaders.
        val apisCacheEnabled = preferences.isApisCacheEnabled
        val cacheTime = preferences.cacheTime

        // Initializing the instance of the HttpLoggingInterceptor
        val loggingInterceptor = HttpLoggingInterceptor()

        // Levels of logs
        // NONE – Provides no log output
        // BASIC – Request method and URL, response status code and length
        // HEADERS – All headers of the request and of the response
        // BODY – Everything about the request and response
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val tokenStorage = BearerTokenProvider(context)

        // withTenant is false here, so the X-DOMAIN query branch in AuthHeaderInterceptor is not
        // taken for this client.
        val oAuthHeaderInterceptor = AuthHeaderInterceptor(tokenStorage,
            false,
            cacheTime,
            apisCacheEnabled,
            preferences,
            false,
            "",
            domain)
        // Created but never added to the client
        val tokenRefreshInterceptor = TokenRefreshInterceptor(false,
            context,
            preferences,
            tokenStorage,
            false,
            cacheTime,
            apisCacheEnabled,
            false,
            "",
            domain)
        // Starting from the shared client keeps its other settings, but both interceptor lists are
        // cleared first. Because the result is written back to ApiClient.client, skipping the
        // clear would stack another copy of every interceptor on each call.
        val builder = retrofitBuilder.client?.newBuilder()?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(oAuthHeaderInterceptor)
        // Logging and Stetho are attached only when the app config reports a non-release build.
        if (AppConfig.instance.isNotRelease()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both the read and connect timeouts are fixed at 30 seconds, whatever the shared client
        // had.
        builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)

        // Any later reader of ApiClient.client gets this client, including the Retrofit instance
        // built just below.
        retrofitBuilder.client = builder.build()


        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(retrofitBuilder.client)
            .addConverterFactory(retrofitBuilder.jsonConverterFactory)
            .build()

        val apiInterface: ProductsApiInterface =
            retrofit.create(ProductsApiInterface::class.java)
        val remoteDataSourceImpl = ProductsRemoteDataSourceImpl(apiInterface)
        // User data comes through the PreferencesImpl singleton, not the AppPreferences instances
        // created above.
        val localDataSource =
            UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        val stateRepositoryImpl =
            ProductsRepositoryImpl(remoteDataSourceImpl, localDataSource)
        return stateRepositoryImpl

    }
    /**
     * A new repo and client are built on each call. ViewModelProvider returns an existing
     * TelviNoViewModel for this fragment if one exists, so the factory is used only the first
     * time.
     */
    fun createTelviNoViewModel(fragment: Fragment): TelviNoViewModel {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must be called while it is attached.
        val repo = createProductsRepo(fragment.requireContext())
        val cartProductsUseCase = createCartProductsUseCase(fragment.requireContext())
        val productSearchUseCase = createProductSearchUseCase(repo)
        val productDetailsUseCase = createProductDetailsUseCase(repo)

        val factory = TelviNoViewModelFactory(productSearchUseCase, cartProductsUseCase, productDetailsUseCase, ProductViewTypes())
        return ViewModelProvider(fragment, factory).get(
            TelviNoViewModel::class.java
        )
    }
}
