/*
 * Builds HomeSectionsViewModel by hand, together with its whole dependency chain. That chain is an
 * OkHttp client configured from stored preferences, a Retrofit API over it, remote and local data
 * sources, a repository, the sections use case and a ranking use case. Requests pass through the
 * auth interceptor first, which sets headers and an optional domain query parameter. They then
 * pass through the refresh interceptor, which retries once with a new token after a 401 or 403.
 * The finished client is written back onto the shared ApiClient instance before Retrofit uses it.
 * The requested modelClass is not inspected.
 */
package com.velrerel.homemodule.platform.view.homesections

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.ranking.RankingUseCaseImpl
import repository.CatalogSectionsRepositoryImpl
import usecase.CatalogSectionsUseCase
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsApiInterface
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsRemoteDataSourceImpl
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

class HomeSectionsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // enableAuth, enableRefreshAuthToken and shouldForceUpdateAuthHeaders below are fixed
        // locals, so the branches that test them always go the same way for clients built here.
        val responseMapper = ResponseMapper()

        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val networkPrefs = AppPreferences(context)
        val isCacheEnabled = networkPrefs.isApisCacheEnabled()
        val cacheMaxAge = networkPrefs.getCacheTime()
        val enableAuth = true
        val enableRefreshAuthToken = true
        val shouldForceUpdateAuthHeaders = false
        val protocolVersion = ""

        // This interceptor is added only in debug builds, further down.
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val tokenProvider = AlternateBearerTokenProvider(context)

        // Adds the auth headers to every request
        val authInterceptor = object : Interceptor {
            // buildHeaders produces the complete header set, and it replaces every header the
            // request already carried.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var newRequest = request.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            request, tokenProvider, enableAuth, cacheMaxAge, isCacheEnabled,
                            networkPrefs, shouldForceUpdateAuthHeaders, protocolVersion, apiDomain
                        )
                    )
                    .build()
                // Since enableAuth is true, the domain parameter is added exactly when caching is
                // on. OkHttp's cache keys on the URL, so cached entries then carry the domain.
                if (enableAuth && isCacheEnabled) {
                    val url = newRequest.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.value)
                        .build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }

        // Refreshes the token and retries once when the request is rejected as unauthorized
        val refreshTokenInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                // This interceptor is registered after the auth interceptor, so the request it
                // sees already has the auth headers and the domain parameter.
                if (enableRefreshAuthToken && (response.code == 403 || response.code == 401)) {
                    var token: String? = null
                    try {
                        val refreshResult = apiClient.refreshToken(context)
                        if (refreshResult != null) {
                            val errorCode = AuthErrorCodes.refreshTokenErrorCode
                            // A refresh answered with the refresh-error code ends the attempt. The
                            // caller gets the original response relabelled with that code and an
                            // empty body, and nothing is retried.
                            if (refreshResult.code() == errorCode) {
                                response.close()
                                return response.newBuilder().code(errorCode).body("".toResponseBody(null)).build()
                            }
                        }
                        if (refreshResult != null) {
                            val body = refreshResult.body() as RefreshTokenResponse?
                            if (body != null) {
                                token = body.token
                            }
                        }
                    } catch (e: Exception) {
                        // If the refresh call throws, the original status is kept but the body is
                        // replaced with an empty one.
                        e.printStackTrace()
                        response.close()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                    // A retry happens only when a token came back. The token is saved first, and
                    // then the headers are rebuilt for the single retried request. A second 401 or
                    // 403 is returned as is.
                    if (token != null) {
                        networkPrefs.saveToken(token)
                        val request = response.request
                        // The first response is closed before the second proceed so its connection
                        // and body are released.
                        response.close()
                        response = chain.proceed(
                            request.newBuilder()
                                .headers(
                                    apiClient.buildHeaders(
                                        request, tokenProvider, enableAuth, cacheMaxAge, isCacheEnabled,
                                        networkPrefs, shouldForceUpdateAuthHeaders, protocolVersion, apiDomain
                                    )
                                )
                                .build()
                        )
                    }
                }
                return response
            }
        }

        // Starting from the shared client keeps its other settings. Clearing both interceptor
        // lists stops a second create call from stacking another copy of every interceptor on top
        // of the ones added last time.
        val builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(refreshTokenInterceptor)
        val requestTimeout = networkPrefs.requestTimeout
        if (isCacheEnabled) {
            // Cache size is stored in megabytes, 50 MB when unset
            val cacheSize = networkPrefs.getCacheSize()
            // For example, a stored 0 gives 50 × 1024 × 1024 = 52,428,800 bytes, and a stored 20
            // gives 20,971,520 bytes.
            val cacheSizeBytes = (if (cacheSize == 0L) 50L else cacheSize) * 1024L * 1024L
            builder.cache(DiskCaches.obtain(File(context.cacheDir, "Acme"), cacheSizeBytes))
            // This network interceptor runs only on real network responses, applying cacheMaxAge
            // before OkHttp stores them.
            builder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheMaxAge))
        }
        if (AppConfig.isDebugBuild()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // The same stored value, in seconds, bounds both the connect and the read phases.
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        // The new client replaces the one on the shared ApiClient instance, and the next create
        // call starts from it.
        apiClient.client = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.acme.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        // Each create call builds a fresh Retrofit instance and API proxy over the shared client.
        val apis = retrofit.create(CatalogSectionsApiInterface::class.java)
        val remoteSectionsDataSource = CatalogSectionsRemoteDataSourceImpl(apis)
        val appPrefs = AppPreferences(context)
        val localDataSource = LocalDataSourceImpl(appPrefs)
        val loadSectionsListRepository =
            CatalogSectionsRepositoryImpl(
                remoteSectionsDataSource,
                localDataSource
            )
        val loadSectionsUseCase =
            CatalogSectionsUseCase(
                responseMapper = responseMapper,
                repository = loadSectionsListRepository
            )

        val rankingUseCase = RankingUseCaseImpl()

        // An instance of HomeSectionsViewModel is returned whatever modelClass is passed. The cast
        // to T is unchecked, so a caller asking for another class fails when it uses the result.
        return HomeSectionsViewModel(
            loadSectionsUseCase = loadSectionsUseCase,
            rankingUseCase = rankingUseCase
        ) as T
    }
}
