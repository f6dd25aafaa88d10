/*
 * Builds a TransactionHistoryViewModel by hand from nine use cases, each sitting on its own
 * repository, remote data source and Retrofit service. For every service, create reads cache and
 * timeout settings from a fresh AppPreferences and derives an OkHttp client from whatever
 * ApiClient.client holds at that moment. It replaces that client's interceptors with a header
 * interceptor and, for all but the country settings service, a token-refresh interceptor. It then
 * writes the built client back to ApiClient.client and creates the Retrofit service from it. The
 * two private interceptors at the end do the request-side work: one rewrites headers before a
 * call, and the other reacts to a 401 or 403 by refreshing the token and replaying the request
 * with rebuilt headers.
 */
package com.velrerel.emoneymodule.platform.view.transactionhistory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.aggregate.AggregateRepositoryImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.transactionhistory.BulkIndividualUseCase
import app.cashin.usecase.CashInOrderUseCaseImpl
import cashin.order.CashInOrderMapperImpl as CashInOrderMapper
import app.emoney.cashinorder.CashInOrderRepository
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateApiInterface
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dateFilter.DateFiltersApiInterface
import com.velrerel.emoneymodule.core.data.remote.dateFilter.DateFiltersListRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MApiInterface
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder.CashInOrderApiInterface
import com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder.CashInOrderRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.services.ServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryApiInterface
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryRemoteDataSrcImpl
import app.settings3.AppConfig
import app.emoney.confirm.ConfirmTransactionRepoImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import emoney.datefilter.DateFiltersRepoImpl
import app.datefilter.usecase.DateFiltersListUseCaseImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.util.AuthErrorCodes
import app.cashin.finalpage.NormeTecPageMapper as CashInFinalPageMapper
import app.emoney.history.TransactionHistoryMapper
import app.local.settings.LocalDataSourceImpl
import m2m.M2MUseCaseImpl
import app.normetec.NormeTecPageMapper as M2MMapper
import app.m2m.M2MRepositoryImpl
import app.emoney.mapping.M2MConfigurationMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import T6.GeneralOnBoardingRepoImpl
import app.prefs.AppPreferences
import app.emoney.aggregate.AggregateReportUseCaseImpl
import app.res.ResourceIdTable
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.emoney.data.ServicesRepositoryImpl
import emoney.services.ServicesUseCaseImpl
import app.transactions.TransactionHistoryRepository
import java.util.concurrent.TimeUnit

/**
 * Holds only the Context. Every create call rebuilds the whole graph, so separate calls share no
 * repositories or use cases, only the client field on the ApiClient object.
 */
internal class TransactionHistoryViewModelFactory(
    private val context: Context
): ViewModelProvider.Factory{

    /**
     * modelClass is never read: whatever class is requested, the result is always a
     * TransactionHistoryViewModel cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        //add interceptors to the api interfaces to be built
        val apiClient = ApiClient
        // The same ApiDomain value is handed to every interceptor built below, in all nine blocks.
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        // Each block below makes its own AppPreferences from the same context and reads
        // isApisCacheEnabled, cacheTime and, in most blocks, emoneyRequestTimeout from it once.
        // Those values are therefore fixed for the clients built in this call.
        val appPref = AppPreferences(context)
        val isApiCacheEnable = appPref.isApisCacheEnabled
        val cacheTime = appPref.cacheTime
        // The second assignment overrides the first, so the level in effect is BODY, which logs
        // headers as well as bodies. The interceptor is attached only in non-release builds.
        val logging = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        // The same provider object goes to both interceptors of this client, so headers on the
        // first attempt and on a post-refresh retry are built from one source.
        val alternativeBearerTokenProvider = AlternateBearerTokenProvider(context)

        // Arguments follow the constructor order of the class below. withDomainQuery is false, so
        // this client adds no X-DOMAIN query parameter; useBearerToken is false and extraHeader is
        // empty.
        val domainHeaderInterceptor =
            DomainHeaderInterceptor(
                alternativeBearerTokenProvider,
                false,
                cacheTime,
                isApiCacheEnable,
                appPref,
                false,
                "",
                apiDomain
            )
        // refreshOnAuthError is true, so a 401 or 403 on this client triggers one token refresh
        // and retry. The remaining arguments mirror the header interceptor's, so a retried request
        // gets the same kind of headers.
        val interceptor = TokenRefreshInterceptor(
            true,
            context,
            appPref,
            alternativeBearerTokenProvider,
            false,
            cacheTime,
            isApiCacheEnable,
            false,
            "",
            apiDomain
        )


        // newBuilder copies the current shared client's settings, including its interceptor lists,
        // into a new builder. When no client has been set yet, a default builder is used instead.
        val clientBuilder =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                // Clearing acts on the builder's copies only, so the previous client keeps its
                // interceptors. Without it, the interceptors already on the copied client would
                // run as well, setting headers and refreshing tokens twice per call.
                interceptors().clear()
                networkInterceptors().clear()
                // Application interceptors run in the order added, so headers are set before the
                // refresh interceptor proceeds. A retry inside the refresh interceptor does not
                // pass back through this one, which is why that interceptor rebuilds the headers
                // itself.
                addInterceptor(domainHeaderInterceptor)
                addInterceptor(interceptor)
            }
        // Used in seconds for both the read and connect timeouts; for example, a stored value of
        // 60 gives each 60 seconds.
        val requestTimoutSecond = appPref.emoneyRequestTimeout
        if(AppConfig.isNotRelease){
            // Added after the other two, so it logs the request with headers already rewritten,
            // and it also sees the retried request after a token refresh.
            clientBuilder.addInterceptor(logging)
            // As a network interceptor, it sees the request as actually sent over the connection.
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        // Overwrites the shared client field. The Retrofit builder below reads the field back, so
        // the service is bound to this exact client, and the next block starts its own builder
        // from it.
        apiClient.client = clientBuilder
            .readTimeout(requestTimoutSecond, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond, TimeUnit.SECONDS).build()


        // Binds TransactionsHistoryApiInterface to the client just stored and to the shared JSON
        // converter factory from ApiClient.
        val apiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.market.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(TransactionsHistoryApiInterface::class.java)
        val transactionHistoryRemoteDataSrc= TransactionsHistoryRemoteDataSrcImpl(apiInterface)
        val transactionHistoryMapper= TransactionHistoryMapper()

        // Both strings are resolved through context from ResourceIdTable entries at build time, so
        // the mapper receives fixed text rather than resource ids.
        val normeTecPageMapper= CashInFinalPageMapper(
            context.getString(ResourceIdTable.amString),
            context.getString(ResourceIdTable.pmString)
        )

        val transactionDetailsMapper= TransactionDetailsMapper()

        // The repository combines the remote source with three mappers, among them the page mapper
        // built from the two strings above.
        val transactionHistoryRepository= TransactionHistoryRepository(transactionHistoryRemoteDataSrc,transactionHistoryMapper,normeTecPageMapper,transactionDetailsMapper)
        // Every use case in this method gets its own CoroutinesProviderImpl wrapping a new
        // ResponseMapper; none of these are shared.
        val bulkIndividualUseCase= BulkIndividualUseCase(transactionHistoryRepository, CoroutinesProviderImpl(ResponseMapper()))

        // add interceptors to the api interfaces to be built
        val appPref2 = AppPreferences(context)
        val isApiCacheEnable2 = appPref2.isApisCacheEnabled
        val cacheTime2 = appPref2.cacheTime
        val logging2 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val alternativeBearerTokenProvider2 = AlternateBearerTokenProvider(context)

        // Same settings as the first block, built again from appPref2, so the confirm-transaction
        // client reads its own copy of the preferences.
        val domainHeaderInterceptor2 =
            DomainHeaderInterceptor(
                alternativeBearerTokenProvider2,
                false,
                cacheTime2,
                isApiCacheEnable2,
                appPref2,
                false,
                "",
                apiDomain
            )
        val interceptor2 = TokenRefreshInterceptor(
            true,
            context,
            appPref2,
            alternativeBearerTokenProvider2,
            false,
            cacheTime2,
            isApiCacheEnable2,
            false,
            "",
            apiDomain
        )


        // Starts from the transaction history client stored above. That client's timeouts carry
        // over until overwritten below, while its interceptors are dropped.
        val clientBuilder2 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor2)
                addInterceptor(interceptor2)
            }
        val requestTimoutSecond2 = appPref2.emoneyRequestTimeout
        if(AppConfig.isNotRelease){
            clientBuilder2.addInterceptor(logging2)
            clientBuilder2.addNetworkInterceptor(StethoInterceptor())
        }

        // After this assignment, ApiClient.client no longer points at the first client, but
        // apiInterface still holds the client it was created with.
        apiClient.client = clientBuilder2
            .readTimeout(requestTimoutSecond2, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond2, TimeUnit.SECONDS).build()


        val apiInterface2 = Retrofit.Builder()
            .baseUrl( "https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(ConfirmTransactionApiInterface::class.java)
        val confirmTransactionRemoteDataSrc= ConfirmTransactionRemoteDataSrcImpl(apiInterface2)
        // A second TransactionDetailsMapper instance, separate from the one given to the
        // transaction history repository.
        val transactionDetailsMapper2= TransactionDetailsMapper()
        val confirmTransactionRepo= ConfirmTransactionRepoImpl(confirmTransactionRemoteDataSrc,transactionDetailsMapper2)
        val confirmTransactionUseCase= ConfirmTransactionUseCaseImpl(confirmTransactionRepo,
            CoroutinesProviderImpl(ResponseMapper()))

        // add interceptors to the api interfaces to be built
        val appPref3 = AppPreferences(context)
        val isApiCacheEnable3 = appPref3.isApisCacheEnabled
        val cacheTime3 = appPref3.cacheTime
        val logging3 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }

        // Set headers with domain name
        val alternativeBearerTokenProvider3 = AlternateBearerTokenProvider(context)

        val domainHeaderInterceptor3 =
            DomainHeaderInterceptor(
                alternativeBearerTokenProvider3,
                false,
                cacheTime3,
                isApiCacheEnable3,
                appPref3,
                false,
                "",
                apiDomain
            )
        val interceptor3 = TokenRefreshInterceptor(
            true,
            context,
            appPref3,
            alternativeBearerTokenProvider3,
            false,
            cacheTime3,
            isApiCacheEnable3,
            false,
            "",
            apiDomain
        )


        val clientBuilder3 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor3)
                addInterceptor(interceptor3)
            }
        val requestTimoutSecond3 = appPref3.emoneyRequestTimeout
        if(AppConfig.isNotRelease){
            clientBuilder3.addInterceptor(logging3)
            clientBuilder3.addNetworkInterceptor(StethoInterceptor())
        }

        apiClient.client = clientBuilder3
            .readTimeout(requestTimoutSecond3, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond3, TimeUnit.SECONDS).build()


        val apiInterface3 = Retrofit.Builder()
            .baseUrl( "https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(GeneralOnBoardingApiInterface::class.java)
        val generalOnBoardingRemoteDataSrc= GeneralOnBoardingRemoteDataSrcImpl(apiInterface3)
        // The repository gets a further AppPreferences instance of its own, besides appPref3,
        // which only configured the client.
        val generalOnBoardingRepo= GeneralOnBoardingRepoImpl(generalOnBoardingRemoteDataSrc,AppPreferences(context))
        val generalOnBoardingUseCase= GeneralOnBoardingUseCaseImpl(generalOnBoardingRepo, CoroutinesProviderImpl(
            ResponseMapper()
        ))

        // Aggregate (Reports) module setup
        val appPref4 = AppPreferences(context)
        val isApiCacheEnable4 = appPref4.isApisCacheEnabled
        val cacheTime4 = appPref4.cacheTime
        val logging4 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val alternativeBearerTokenProvider4 = AlternateBearerTokenProvider(context)
        val domainHeaderInterceptor4 = DomainHeaderInterceptor(
            alternativeBearerTokenProvider4, false, cacheTime4, isApiCacheEnable4, appPref4,
            false, "", apiDomain
        )
        // Positional form of the same arguments as before: refresh on auth error enabled, no
        // domain query, no bearer flag and an empty extra header.
        val interceptor4 = TokenRefreshInterceptor(
            true, context, appPref4, alternativeBearerTokenProvider4, false,
            cacheTime4, isApiCacheEnable4, false,
            "", apiDomain
        )

        val clientBuilder4 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor4)
                addInterceptor(interceptor4)
            }
        val requestTimoutSecond4 = appPref4.emoneyRequestTimeout
        if(AppConfig.isNotRelease){
            clientBuilder4.addInterceptor(logging4)
            clientBuilder4.addNetworkInterceptor(StethoInterceptor())
        }

        apiClient.client = clientBuilder4
            .readTimeout(requestTimoutSecond4, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond4, TimeUnit.SECONDS).build()

        val aggregateApi = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(AggregateApiInterface::class.java)
        val aggregateRemote = AggregateRemoteDataSrcImpl(aggregateApi)
        // Like the onboarding repository, this one also receives its own AppPreferences instance.
        val aggregateRepo = AggregateRepositoryImpl(aggregateRemote, AppPreferences(context))
        val aggregateUseCase = AggregateReportUseCaseImpl(aggregateRepo, CoroutinesProviderImpl(ResponseMapper()))

        // Services block: the same client pattern again, this time for ServicesApiInterface, whose
        // repository takes only the remote source.
        val appPref5 = AppPreferences(context)
        val isApiCacheEnable5 = appPref5.isApisCacheEnabled
        val cacheTime5 = appPref5.cacheTime
        val logging5 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val alternativeBearerTokenProvider5 = AlternateBearerTokenProvider(context)
        val domainHeaderInterceptor5 = DomainHeaderInterceptor(
            alternativeBearerTokenProvider5, false, cacheTime5, isApiCacheEnable5, appPref5,
            false, "", apiDomain
        )
        val interceptor5 = TokenRefreshInterceptor(
            true, context, appPref5, alternativeBearerTokenProvider5, false,
            cacheTime5, isApiCacheEnable5, false,
            "", apiDomain
        )

        val clientBuilder5 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor5)
                addInterceptor(interceptor5)
            }
        val requestTimoutSecond5 = appPref5.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            clientBuilder5.addInterceptor(logging5)
            clientBuilder5.addNetworkInterceptor(StethoInterceptor())
        }

        apiClient.client = clientBuilder5
            .readTimeout(requestTimoutSecond5, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond5, TimeUnit.SECONDS).build()

        val servicesApi = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(ServicesApiInterface::class.java)
        val servicesRemote = ServicesRemoteDataSrcImpl(servicesApi)
        val servicesRepo = ServicesRepositoryImpl(servicesRemote)
        val servicesUseCase = ServicesUseCaseImpl(servicesRepo, CoroutinesProviderImpl(ResponseMapper()))

        // CashInOrder module setup
        val appPref6 = AppPreferences(context)
        val isApiCacheEnable6 = appPref6.isApisCacheEnabled
        val cacheTime6 = appPref6.cacheTime
        val logging6 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val alternativeBearerTokenProvider6 = AlternateBearerTokenProvider(context)
        val domainHeaderInterceptor6 = DomainHeaderInterceptor(
            alternativeBearerTokenProvider6, false, cacheTime6, isApiCacheEnable6, appPref6,
            false, "", apiDomain
        )
        val interceptor6 = TokenRefreshInterceptor(
            true, context, appPref6, alternativeBearerTokenProvider6, false,
            cacheTime6, isApiCacheEnable6, false,
            "", apiDomain
        )

        val clientBuilder6 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor6)
                addInterceptor(interceptor6)
            }
        val requestTimoutSecond6 = appPref6.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            clientBuilder6.addInterceptor(logging6)
            clientBuilder6.addNetworkInterceptor(StethoInterceptor())
        }

        apiClient.client = clientBuilder6
            .readTimeout(requestTimoutSecond6, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond6, TimeUnit.SECONDS).build()

        val cashInOrderApi = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(CashInOrderApiInterface::class.java)
        val cashInOrderRemote = CashInOrderRemoteDataSrcImpl(cashInOrderApi)
        // CashInOrderMapper is an import alias for CashInOrderMapperImpl; a new instance is made
        // here for the repository.
        val cashInOrderRepo = CashInOrderRepository(cashInOrderRemote, CashInOrderMapper())
        val cashInOrderUseCase = CashInOrderUseCaseImpl(cashInOrderRepo, CoroutinesProviderImpl(ResponseMapper()))

        // DateFiltersList module setup
        val appPref7 = AppPreferences(context)
        val isApiCacheEnable7 = appPref7.isApisCacheEnabled
        val cacheTime7 = appPref7.cacheTime
        val logging7 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val alternativeBearerTokenProvider7 = AlternateBearerTokenProvider(context)
        val domainHeaderInterceptor7 = DomainHeaderInterceptor(
            alternativeBearerTokenProvider7, false, cacheTime7, isApiCacheEnable7, appPref7,
            false, "", apiDomain
        )
        val interceptor7 = TokenRefreshInterceptor(
            true, context, appPref7, alternativeBearerTokenProvider7, false,
            cacheTime7, isApiCacheEnable7, false,
            "", apiDomain
        )

        val clientBuilder7 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor7)
                addInterceptor(interceptor7)
            }
        val requestTimoutSecond7 = appPref7.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            clientBuilder7.addInterceptor(logging7)
            clientBuilder7.addNetworkInterceptor(StethoInterceptor())
        }

        apiClient.client = clientBuilder7
            .readTimeout(requestTimoutSecond7, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond7, TimeUnit.SECONDS).build()

        val dateFiltersListApi = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(DateFiltersApiInterface::class.java)
        val dateFiltersListRemote = DateFiltersListRemoteDataSrcImpl(dateFiltersListApi)
        // The repository wraps only the remote source; no mapper is passed for date filters.
        val dateFiltersListRepo = DateFiltersRepoImpl(dateFiltersListRemote)
        val dateFiltersListUseCase = DateFiltersListUseCaseImpl(dateFiltersListRepo, CoroutinesProviderImpl(ResponseMapper()))

        // This block differs from the others. It uses BearerTokenProvider rather than the
        // alternate provider, sets the bearer flag, and fixes its timeout instead of reading it
        // from preferences.
        val appPref8 = AppPreferences(context)
        val isApiCacheEnable8 = appPref8.isApisCacheEnabled
        val cacheTime8 = appPref8.cacheTime
        val logging8 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val bearerTokenProvider8 = BearerTokenProvider(context)
        // The sixth argument, useBearerToken, is true here and false in every other block;
        // withDomainQuery stays false.
        val domainHeaderInterceptor8 = DomainHeaderInterceptor(
            bearerTokenProvider8, false, cacheTime8, isApiCacheEnable8, appPref8,
            true, "", apiDomain
        )
        val interceptor8 = TokenRefreshInterceptor(
            false, context, appPref8, bearerTokenProvider8, false,
            cacheTime8, isApiCacheEnable8, true,
            "", apiDomain
        )

        // Only the header interceptor is added to this builder, so a 401 or 403 from the country
        // settings service reaches the caller without a refresh or retry.
        val clientBuilder8 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor8)
            }
        // Fixed at 30 seconds for both read and connect, independent of emoneyRequestTimeout.
        val requestTimoutSecond8 = 30L
        if (AppConfig.isNotRelease) {
            clientBuilder8.addInterceptor(logging8)
            clientBuilder8.addNetworkInterceptor(StethoInterceptor())
        }
        // This client, built with the bearer provider, is briefly the shared one. The next block
        // derives its builder from it and replaces the interceptors again.
        apiClient.client = clientBuilder8
            .readTimeout(requestTimoutSecond8, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond8, TimeUnit.SECONDS).build()
        val csApiInterface =
            Retrofit.Builder()
                .baseUrl("https://api.market.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)

        val countrySettingsRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(csApiInterface)
        // Country data comes from the remote source built on csApiInterface, plus a local source
        // backed by yet another AppPreferences instance.
        val countryRepoImpl = CountriesRepositoryImpl(countrySettingsRemoteDataSrc,
            LocalDataSourceImpl(AppPreferences(context))
        )
        // The currency use case reads through the countries repository and, unlike the others,
        // takes no coroutines provider.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(
            countryRepoImpl
        )

        val appPref9 = AppPreferences(context)
        val isApiCacheEnable9 = appPref9.isApisCacheEnabled
        val cacheTime9 = appPref9.cacheTime
        val logging9 = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        // Back to the alternate provider and the refresh interceptor, the same setup as the first
        // seven blocks.
        val alternativeBearerTokenProvider9 = AlternateBearerTokenProvider(context)
        val domainHeaderInterceptor9 = DomainHeaderInterceptor(
            alternativeBearerTokenProvider9, false, cacheTime9, isApiCacheEnable9, appPref9,
            false, "", apiDomain
        )
        val interceptor9 = TokenRefreshInterceptor(
            true, context, appPref9, alternativeBearerTokenProvider9, false,
            cacheTime9, isApiCacheEnable9, false,
            "", apiDomain
        )

        val clientBuilder9 =
            (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(domainHeaderInterceptor9)
                addInterceptor(interceptor9)
            }
        val requestTimoutSecond9 = appPref9.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            clientBuilder9.addInterceptor(logging9)
            clientBuilder9.addNetworkInterceptor(StethoInterceptor())
        }

        // This is the last assignment in create, so once the method returns, ApiClient.client
        // holds the client built for M2MApiInterface.
        apiClient.client = clientBuilder9
            .readTimeout(requestTimoutSecond9, TimeUnit.SECONDS)
            .connectTimeout(requestTimoutSecond9, TimeUnit.SECONDS).build()

        val m2mApi = Retrofit.Builder()
            .baseUrl("https://api.market.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(M2MApiInterface::class.java)
        val m2mConfigurationMapper = M2MConfigurationMapper()
        // The configuration mapper goes to the data source rather than to the repository.
        val m2mRemote = M2MDataSrcImpl(m2mApi, m2mConfigurationMapper)
        val m2mRepo = M2MRepositoryImpl(m2mRemote)
        // M2MMapper is referenced without parentheses, so the import alias names an object whose
        // single instance is passed, not a new one.
        val m2mUseCase = M2MUseCaseImpl(m2mRepo, M2MMapper, CoroutinesProviderImpl(ResponseMapper()))

        // Use cases are passed positionally, so their order must match the ViewModel constructor.
        // Date filters come before cash-in order here, unlike the build order above.
        return TransactionHistoryViewModel(bulkIndividualUseCase, confirmTransactionUseCase, generalOnBoardingUseCase, aggregateUseCase, servicesUseCase, dateFiltersListUseCase, cashInOrderUseCase, getAppCurrencyUseCase, m2mUseCase) as T

    }
}

// Sets the request headers and, when enabled, adds the X-DOMAIN query parameter
private class DomainHeaderInterceptor(
    private val tokenProvider: HeaderAuthenticationToken,
    private val withDomainQuery: Boolean,
    private val cacheTime: Long,
    private val isApiCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val useBearerToken: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain
) : Interceptor {

    /**
     * Runs before the request is sent. The whole header set is replaced by what
     * ApiClient.buildHeaders returns for this request and configuration, and the URL may gain a
     * query parameter.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers(...) replaces every existing header, so a header the request already carried,
        // for example from a Retrofit header annotation, survives only if buildHeaders puts it
        // back.
        val builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request, tokenProvider, withDomainQuery, cacheTime, isApiCacheEnabled,
                    prefs, useBearerToken, extraHeader, domain
                )
            )
        var newRequest = builder.build()
        // Both flags must be true, and every factory call above passes withDomainQuery false, so
        // the URL is left unchanged there. With both true, a URL ending in ?page=2 becomes
        // ?page=2&X-DOMAIN= followed by domain.value, appended after existing parameters.
        if (withDomainQuery && isApiCacheEnabled) {
            val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
            newRequest = newRequest.newBuilder().url(url).build()
        }
        return chain.proceed(newRequest)
    }
}

// On 401/403 refreshes the token and retries the request once with new headers
private class TokenRefreshInterceptor(
    private val refreshOnAuthError: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val tokenProvider: HeaderAuthenticationToken,
    private val withDomainQuery: Boolean,
    private val cacheTime: Long,
    private val isApiCacheEnabled: Boolean,
    private val useBearerToken: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain
) : Interceptor {

    /**
     * The first attempt is sent unchanged; only its result decides whether a refresh happens.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // Other codes, such as 404 or 500, and any code when refreshOnAuthError is false, pass
        // straight through to the return at the end.
        if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
            var token: String? = null
            try {
                // The failed response's body is closed before the refresh call so its connection
                // can be released. Every response this branch returns afterwards, except the
                // retried one, carries a new empty body.
                response.close()
                // The refresh call happens inline, so the intercepted request stays blocked until
                // it returns.
                val refreshResponse = ApiClient.refreshToken(context)
                if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.logoutCode) {
                    // When the refresh answers with the logout code, callers see that code with an
                    // empty body in place of the original 401 or 403.
                    return response.newBuilder().code(AuthErrorCodes.logoutCode).body("".toResponseBody(null)).build()
                }
                // The body is cast to RefreshTokenResponse. A body of another type throws
                // ClassCastException, which the catch below turns into the original error code
                // with an empty body.
                val refreshTokenResponse: RefreshTokenResponse? = refreshResponse?.body() as RefreshTokenResponse?
                if (refreshTokenResponse != null) {
                    token = refreshTokenResponse.token
                }
            } catch (e: Exception) {
                // Any exception from closing, refreshing or casting ends here: the caller gets the
                // original 401 or 403 with an empty body and no retry.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            // A refresh response with no body, or with a null token, leaves the original auth
            // error, with an empty body, as the result.
            if (token != null) {
                // The new token is saved into prefs before the headers are rebuilt from that same
                // prefs object.
                prefs.jwtToken = token
                // response.request is the request that drew the auth error, already carrying the
                // headers set by the header interceptor. Its URL and body are reused for the
                // retry.
                val request = response.request
                val builder = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request, tokenProvider, withDomainQuery, cacheTime, isApiCacheEnabled,
                            prefs, useBearerToken, extraHeader, domain
                        )
                    )
                // This is the only retry. The second response is returned whatever its code, so
                // another 401 is not refreshed again within this call.
                response = chain.proceed(builder.build())
            } else {
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
