/*
 * Builds a VoucherViewModel together with its whole network stack each time the factory is asked
 * for a model. Preferences supply the cache settings and the bearer token provider supplies the
 * auth token. An interceptor uses both to rewrite each request's headers. The shared ApiClient's
 * OkHttp client is rebuilt with that interceptor and stored back on ApiClient. Retrofit is built
 * on the stored client, and the API interface is wrapped in a remote data source, a repository and
 * then a use case that the view model receives.
 */
package com.velrerel.homemodule.platform.view.voucher

import voucher.coupon.VoucherCouponRepositoryImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.voucher.VoucherCouponUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.homemodule.core.data.remote.vouchercoupon.VoucherCouponApiInterface
import com.velrerel.homemodule.core.data.remote.vouchercoupon.VoucherCouponRemoteDataSourceImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/** Factory for [VoucherViewModel]. Wires Retrofit/OkHttp → remote data source → repository → use case. */
class VoucherViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * The final cast to T cannot be checked at runtime because of type erasure, so the warning is
     * silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val xDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(appContext)
        // Both cache values are read once per create call and captured by the interceptor below,
        // so later preference changes reach requests only after another create call.
        val isCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider = BearerTokenProvider(appContext)
        // Replaces every outgoing request's headers with the set produced by buildHeaders. Headers
        // added by the caller survive only if buildHeaders copies them from the original request
        // passed in.
        val requestInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                var reqBuilder = original.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            request = original,
                            authenticationToken = bearerTokenProvider,
                            cacheEnabled = false,
                            cacheMaxAge = cacheTime,
                            useCacheControl = isCacheEnabled,
                            sharedPrefs = appPreferences,
                            skipAuthorization = false,
                            moduleId = "",
                            apiDomain = xDomain
                        )
                    )
                var request = reqBuilder.build()
                if (false && isCacheEnabled) {
                    val url = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", xDomain.value).build()
                    reqBuilder = request.newBuilder().url(url)
                    request = reqBuilder.build()
                }
                return chain.proceed(request)
            }
        }
        // Token-refresh interceptor; created but not attached to the client
        val interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                if (false && (response.code == 403 || response.code == 401)) {
                    var tempToken: String? = null
                    try {
                        response.close()
                        val result = apiClient.refreshToken2(appContext)
                        if (result != null && result.code() == AuthErrorCodes.refreshFailureCode()) {
                            return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                        } else if (result != null) {
                            tempToken = (result.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (tempToken != null) {
                        appPreferences.setJwtToken(tempToken)
                        response = chain.proceed(
                            response.request.newBuilder()
                                .headers(
                                    apiClient.buildHeaders(
                                        request = response.request,
                                        authenticationToken = bearerTokenProvider,
                                        cacheEnabled = false,
                                        cacheMaxAge = cacheTime,
                                        useCacheControl = isCacheEnabled,
                                        sharedPrefs = appPreferences,
                                        skipAuthorization = false,
                                        moduleId = "",
                                        apiDomain = xDomain
                                    )
                                ).build()
                        )
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // getClient may return null. The builder then starts empty; otherwise it copies the shared
        // client's settings.
        val okHttpClient = apiClient.getClient()
        val builder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // A builder from newBuilder keeps the old client's interceptors, so without these clears
        // each create call would stack another copy of the header, logging and Stetho
        // interceptors.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(requestInterceptor)
        // Body-level logging and the Stetho network inspector are added only in non-release
        // builds.
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(httpLoggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are both 30 seconds; the write timeout stays at the copied or
        // default value.
        builder.readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
        // This replaces the client held by ApiClient, so any other code that reads it from there
        // afterwards gets this configuration too.
        apiClient.setClient(builder.build())
        
        val retrofit = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build()

        // Data flows view model → use case → repository → remote data source → Retrofit service,
        // each layer taking only the one below it.
        val remoteDataSource = VoucherCouponRemoteDataSourceImpl(
            retrofit.create(VoucherCouponApiInterface::class.java)
        )
        val repository = VoucherCouponRepositoryImpl(remoteDataSource)
        // The coroutine provider gets its own ResponseMapper for each created use case.
        val useCase = VoucherCouponUseCaseImpl(repository, CoroutinesProviderImpl(ResponseMapper()))
        return VoucherViewModel(useCase) as T
    }
}
