/*
 * Builds the AggregateViewModel with three use cases: the aggregate report, services and date
 * filters. Each has its own OkHttp client and Retrofit service. Each region reads cache and
 * timeout settings from AppPreferences and takes a builder from the shared ApiClient.client. It
 * adds a request interceptor and then a refresh interceptor, adds logging and Stetho outside
 * release builds, and stores the built client back in ApiClient.client before creating its
 * Retrofit service from it. Because each region starts from the client the one before it stored,
 * the regions run in this order.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.aggregate.AggregateRepositoryImpl
import app.datefilter.usecase.DateFiltersListUseCaseImpl
import app.emoney.aggregate.AggregateReportUseCaseImpl
import app.emoney.data.ServicesRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateApiInterface
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dateFilter.DateFiltersApiInterface
import com.velrerel.emoneymodule.core.data.remote.dateFilter.DateFiltersListRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.services.ServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrcImpl
import emoney.datefilter.DateFiltersRepoImpl
import emoney.services.ServicesUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class AggregateViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not read: every call builds three new clients and returns a fresh
     * AggregateViewModel through an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //region Use Case 1
        val apiClient: ApiClient = ApiClient
        val apiDomain: ApiDomain = ApiDomain.VELREREL_DOMAIN

        val prefs: AppPreferences = AppPreferences(context)
        val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
        val cacheTime: Long = prefs.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val bearerTokenProvider = AlternateBearerTokenProvider(context)
        val refreshTokenEnabled: Boolean = true
        val headerTokenAuthentication: HeaderAuthenticationToken = bearerTokenProvider
        // Both interceptors of this region get the same provider instance; this is only a second
        // name for it.
        val headerTokenAuthentication2: HeaderAuthenticationToken = headerTokenAuthentication

        // These values go to both interceptors of the region, so the first request and any retry
        // get headers built from the same settings.
        val isAuthenticated: Boolean = false
        val isTenantEnabled = false
        val defaultTenantId = ""
        val aggregateRequestInterceptor = AggregateRequestInterceptor(
            headerTokenAuthentication,
            isAuthenticated,
            cacheTime,
            isApisCacheEnabled,
            prefs,
            isTenantEnabled,
            defaultTenantId, apiDomain
        )
        val aggregateRefreshInterceptor = AggregateRefreshInterceptor(
            refreshTokenEnabled,
            context,
            prefs,
            headerTokenAuthentication2,
            isAuthenticated,
            cacheTime,
            isApisCacheEnabled,
            isTenantEnabled,
            defaultTenantId, apiDomain
        )
        // newBuilder carries over the shared client's interceptors, timeouts, connection pool and
        // dispatcher; when no client exists yet, a plain builder is used.
        val builder: OkHttpClient.Builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing drops the inherited interceptors, including those an earlier create call added,
        // so this client carries only the ones added next instead of stacking them.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // OkHttp runs application interceptors in the order added, so the refresh interceptor's
        // first attempt already carries the headers built here.
        builder.addInterceptor(aggregateRequestInterceptor)
        builder.addInterceptor(aggregateRefreshInterceptor)
        val requestTimeout = prefs.emoneyRequestTimeout
        val appConfig = AppConfig
        if (appConfig.isNotRelease()) {
            // Added after the refresh interceptor, the logger sits below it in the chain and logs
            // both the first attempt and any retry, at BODY level because the later assignment
            // above wins.
            builder.addInterceptor(loggingInterceptor)
            // Being a network interceptor, Stetho sees each request as it goes onto the network.
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // emoneyRequestTimeout is taken as seconds for read and connect timeouts; any other
        // timeouts keep what the base builder had.
        builder.readTimeout(requestTimeout, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout, TimeUnit.SECONDS)
        // Stored before Retrofit is built, because the client argument below reads
        // apiClient.client; this service keeps the client passed here even after later regions
        // replace the shared one.
        apiClient.client = builder.build()
        // Retrofit requires a base URL ending in a slash; the relative paths in
        // AggregateApiInterface resolve against it.
        val tempApiService = Retrofit.Builder()
            .baseUrl("https://api.store.example/")
            .client(
                apiClient.client
            )
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(AggregateApiInterface::class.java)

        val remoteDataSrc =
            AggregateRemoteDataSrcImpl(tempApiService)
        // A second AppPreferences over the same context, separate from prefs, which the
        // interceptors were given.
        val appPrefs = AppPreferences(context)
        val repo = AggregateRepositoryImpl(remoteDataSrc, appPrefs)
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        // Data flows from the Retrofit service through the remote data source and repository to
        // this use case, each built on the one before.
        val myUseCase = AggregateReportUseCaseImpl(repo,coroutinesProvider)
        //endregion


        //region Use Case 2
        val context2 = context
        val prefs2: AppPreferences = AppPreferences(context2)
        val isApisCacheEnabled2: Boolean = prefs2.isApisCacheEnabled
        val cacheTime2: Long = prefs2.cacheTime
        val loggingInterceptor2 = HttpLoggingInterceptor()
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        // Unlike region 1, this region builds a new token provider instead of reusing the first.
        val headerTokenAuthentication33: HeaderAuthenticationToken = AlternateBearerTokenProvider(context2)
        val refreshTokenEnabled2: Boolean = true
        val headerTokenAuthentication3 = headerTokenAuthentication33
        val isAuthenticated2: Boolean = false
        val isTenantEnabled2 = false
        val defaultTenantId2 = ""
        val servicesRequestInterceptor = ServicesRequestInterceptor(
            headerTokenAuthentication3,
            isAuthenticated2,
            cacheTime2,
            isApisCacheEnabled2,
            prefs2,
            isTenantEnabled2,
            defaultTenantId2, apiDomain
        )
        val servicesRefreshInterceptor = ServicesRefreshInterceptor(
            refreshTokenEnabled2,
            context2,
            prefs2,
            headerTokenAuthentication3,
            isAuthenticated2,
            cacheTime2,
            isApisCacheEnabled2,
            isTenantEnabled2,
            defaultTenantId2, apiDomain
        )
        // Starts from the client region 1 just stored, so its settings carry over apart from the
        // interceptors cleared next and the timeouts set below.
        val builder2: OkHttpClient.Builder =
            apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(servicesRequestInterceptor)
        builder2.addInterceptor(servicesRefreshInterceptor)
        val requestTimeout2 = prefs2.emoneyRequestTimeout
        if (appConfig.isNotRelease()) {
            builder2.addInterceptor(loggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(requestTimeout2, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout2, TimeUnit.SECONDS)
        // Replaces region 1's client in ApiClient; tempApiService keeps the one it was built with.
        apiClient.client = builder2.build()
        val tempApiService2: ServicesApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(
                    apiClient.client
                )
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(ServicesApiInterface::class.java)

        val remoteDataSrc2 = ServicesRemoteDataSrcImpl(tempApiService2)
        val repository2 = ServicesRepositoryImpl(remoteDataSrc2)
        val responseMapper2 =  ResponseMapper()
        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
        val servicesUseCase = ServicesUseCaseImpl(repository2,coroutinesProvider2)
        //endregion

        //region Use Case 3
        val context3 = context
        val prefs3: AppPreferences = AppPreferences(context3)
        val isApisCacheEnabled3: Boolean = prefs3.isApisCacheEnabled
        val cacheTime3: Long = prefs3.cacheTime
        val loggingInterceptor3 = HttpLoggingInterceptor()
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.BODY
        // A new provider again, shared by this region's two interceptors.
        val headerTokenAuthentication66: HeaderAuthenticationToken = AlternateBearerTokenProvider(context3)
        val refreshTokenEnabled3: Boolean = true
        val headerTokenAuthentication6 = headerTokenAuthentication66
        val isAuthenticated3: Boolean = false
        val isTenantEnabled3 = false
        val defaultTenantId3 = ""
        val dateFilterRequestInterceptor = DateFilterRequestInterceptor(
            headerTokenAuthentication6,
            isAuthenticated3,
            cacheTime3,
            isApisCacheEnabled3,
            prefs3,
            isTenantEnabled3,
            defaultTenantId3, apiDomain
        )
        val dateFilterRefreshInterceptor = DateFilterRefreshInterceptor(
            refreshTokenEnabled3,
            context3,
            prefs3,
            headerTokenAuthentication6,
            isAuthenticated3,
            cacheTime3,
            isApisCacheEnabled3,
            isTenantEnabled3,
            defaultTenantId3, apiDomain
        )
        // Starts from the services client that region 2 stored.
        val builder3: OkHttpClient.Builder =
            apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(dateFilterRequestInterceptor)
        builder3.addInterceptor(dateFilterRefreshInterceptor)
        val requestTimeout3 = prefs3.emoneyRequestTimeout
        if (appConfig.isNotRelease()) {
            builder3.addInterceptor(loggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        builder3.readTimeout(requestTimeout3, TimeUnit.SECONDS)
            .connectTimeout(requestTimeout3, TimeUnit.SECONDS)
        // The last write, so ApiClient.client holds this date-filter client once create returns.
        apiClient.client = builder3.build()
        val tempApiService3: DateFiltersApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(
                    apiClient.client
                )
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(DateFiltersApiInterface::class.java)

        val remoteDataSrc3 = DateFiltersListRemoteDataSrcImpl(tempApiService3)
        val repository3 = DateFiltersRepoImpl(remoteDataSrc3)
        val responseMapper3 =  ResponseMapper()
        val coroutinesProvider3 = CoroutinesProviderImpl(responseMapper3)
        val dateFiltersListUseCase = DateFiltersListUseCaseImpl(repository3,coroutinesProvider3)
        //endregion

        return AggregateViewModel(myUseCase, dateFiltersListUseCase, servicesUseCase) as T
    }
}
