/*
 * Builds the new-arrivals listing view model by wiring an OkHttp client, a Retrofit service, local
 * and remote data sources, a repository and two use cases, all created afresh on each create call.
 * The client starts from the shared ApiClient.client and has its interceptors stripped. It then
 * gets the header-rewriting interceptor and, outside release builds, logging and Stetho, and is
 * stored back into ApiClient.client, so later users of that shared client see this setup. Both
 * nested interceptors rebuild request headers through ApiClient.buildHeaders. The refresh one also
 * calls ApiClient.refreshToken2 and saves any new token in AppPreferences.
 */
package com.velrerel.newarrivalsmodule.platform.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import app.gardanor.UpdateProductWithCartUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.newarrivalsmodule.core.data.local.NewArrivalLocalDataSourceImpl
import com.velrerel.newarrivalsmodule.core.data.remote.NewArrivalsApiInterface
import com.velrerel.newarrivalsmodule.core.data.remote.NewArrivalsRemoteDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.newarrivals.NewArrivalsUseCaseImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.newarrivals2.NewArrivalsRepositoryImpl
import retrofit2.Retrofit
import seller.SellerMapper
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import java.io.IOException
import java.util.concurrent.TimeUnit

class NewArrivalsListingViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass: every call constructs a NewArrivalsListingViewModel and its whole
     * dependency graph, with nothing cached between calls.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appPreferences = AppPreferences(context)
        // The cache flag and cache time are read once here and passed by value into the
        // interceptors, so later preference changes don't reach an interceptor that is already
        // built.
        val cache = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // The same token provider object serves both interceptors; auth is only a second reference
        // to it.
        val token = BearerTokenProvider(context)
        val auth = token
        val tenant = ""

        // Domain and tenant headers are passed as disabled, so the X-DOMAIN query branch in
        // AuthInterceptor is never taken for this client.
        val authInterceptor: Interceptor =
            AuthInterceptor(
                token,
                false,
                cacheTime,
                cache,
                appPreferences,
                false,
                tenant,
                ApiDomain.VELREREL_DOMAIN
            )
        // Built but not added to the client
        val refresh_token: Interceptor =
            RefreshAuthInterceptor(
                false,
                context,
                appPreferences,
                auth,
                false,
                cacheTime,
                cache,
                false,
                tenant,
                ApiDomain.VELREREL_DOMAIN
            )

        // Starting from the shared client keeps its other settings, such as connection pool and
        // dispatcher, while the interceptor lists are replaced below.
        var builder: OkHttpClient.Builder? = ApiClient.client?.newBuilder()
        if (builder == null) {
            builder = OkHttpClient.Builder()
        }
        // Clearing both lists first keeps interceptors from an earlier create call, or from
        // whoever last set ApiClient.client, from stacking up, since each call adds a new
        // AuthInterceptor.
        builder!!.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        // Body-level logging and Stetho inspection are added only when AppConfig reports a
        // non-release build.
        if (AppConfig.isNotRelease) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // Read and connect timeouts are set to 30 seconds; the write and call timeouts keep
        // whatever the copied builder had.
        builder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // Overwrites the process-wide client, which must happen before the Retrofit builder below
        // reads ApiClient.client.
        ApiClient.client = builder.build()

        val categoryApiService = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(NewArrivalsApiInterface::class.java)

        // The Retrofit service feeds the remote source, preferences feed the local one, and the
        // repository combines both for the use case.
        val newArrivalTagsRemoteDataSourceImpl = NewArrivalsRemoteDataSourceImpl(categoryApiService)
        // Each data source gets its own AppPreferences instance over the same context.
        val localDataSourceImpl = NewArrivalLocalDataSourceImpl(AppPreferences(context))

        val repository =
            NewArrivalsRepositoryImpl(
                remoteDataSource = newArrivalTagsRemoteDataSourceImpl,
                localDataSource = localDataSourceImpl,
            )
        val newArrivalsUseCase = NewArrivalsUseCaseImpl(
            repository,
            CoroutinesProviderImpl(ResponseMapper()),
        )


        // The cart-update path doesn't use the network stack above: it goes through the Firebase
        // repository with a seller mapper and the local settings source.
        val seller = SellerMapper()
        val firebaseRepository =
            FirebaseRepositoryImpl(
                seller,
                LocalDataSourceImpl(AppPreferences(context))
            )

        val updateProductWithCartUseCaseImpl = UpdateProductWithCartUseCaseImpl(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper()),
        )

        // The unchecked cast compiles for any T, but the object returned is always this view model
        // type.
        return NewArrivalsListingViewModel(newArrivalsUseCase, updateProductWithCartUseCaseImpl) as T
    }

    /**
     * Copies each request with its headers replaced wholesale by the result of
     * ApiClient.buildHeaders, so a header set on the original request survives only if
     * buildHeaders returns it.
     */
    private class AuthInterceptor(
        private val tokenProvider: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val preferences: AppPreferences,
        private val isTenantHeaderEnabled: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    tokenProvider,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isCacheEnabled,
                    preferences,
                    isTenantHeaderEnabled,
                    tenantId,
                    apiDomain,
                )
            )
            val newRequest = builder.build()

            // Both flags must be true; with isDomainHeaderEnabled false, as this factory passes,
            // the request goes out with only its headers changed.
            if (isDomainHeaderEnabled && isCacheEnabled) {
                // The domain is appended as a query parameter after any parameters already on the
                // URL.
                val newUrl = newRequest.url.newBuilder().addQueryParameter(
                    "X-DOMAIN",
                    apiDomain.domain
                )
                    .build()
                val newNewRequest = newRequest.newBuilder().url(newUrl).build()
                return chain.proceed(newNewRequest)
            }
            return chain.proceed(newRequest)
        }
    }

    // Retries once with a refreshed token on 401/403
    private class RefreshAuthInterceptor(
        private val isRefreshOnAuthErrorEnabled: Boolean,
        private val context: Context,
        private val preferences: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val isTenantHeaderEnabled: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always runs; the refresh logic looks only at its status code
            // afterwards.
            var response = chain.proceed(chain.request())
            // With the flag false the response passes through untouched whatever its code; with it
            // true, a 401 or 403 enters the refresh path.
            if (isRefreshOnAuthErrorEnabled && (response.code == 403 || response.code == 401)) {
                var refreshVal: String? = null
                try {
                    // The failed response is closed before the refresh call, which releases its
                    // body; below, only its status, headers and request are reused, and its body
                    // is always replaced.
                    response.close()
                    val loginResponse = ApiClient.refreshToken2(context)
                    // An expired-code reply from the refresh ends the call with that code and an
                    // empty body instead of retrying.
                    if (loginResponse?.code() == AuthErrorCodes.getExpiredCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.getExpiredCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // The body is cast to RefreshTokenResponse; a null response or body gives a
                    // null token, and a body of another type throws and is caught below.
                    refreshVal =
                        (loginResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: java.lang.Exception) {
                    // Any refresh failure leaves refreshVal null, so the 401/403 status is
                    // returned with an empty body.
                    e.printStackTrace()
                }
                if (refreshVal != null) {
                    // The new token is saved first, then headers for the retry are rebuilt from
                    // the failed response's request with the same inputs AuthInterceptor uses.
                    preferences.setJwtToken(refreshVal)
                    val newBuilder = response.request.newBuilder()
                    val builder = newBuilder.headers(
                        ApiClient.buildHeaders(
                            response.request,
                            tokenProvider,
                            isDomainHeaderEnabled,
                            cacheTime,
                            isCacheEnabled,
                            preferences,
                            isTenantHeaderEnabled,
                            tenantId,
                            apiDomain,
                        )
                    )
                    val request = builder.build()
                    // Whatever the retry returns, including another 401 or 403, goes back to the
                    // caller without a second refresh.
                    return chain.proceed(request)
                } else {
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
