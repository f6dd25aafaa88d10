/*
 * Builds an EMoneyMainViewModel by constructing its twelve use cases, each on top of a repository,
 * one or more data sources and a response mapper. Each network section follows the same sequence.
 * It reads caching and timeout settings from its own AppPreferences and creates header
 * interceptors around a bearer token provider. It then derives a new OkHttp client from whatever
 * ApiClient.client currently holds, stores that client back in ApiClient.client and binds a
 * Retrofit service to it. Each section therefore starts from the client the previous section
 * stored, so settings that interceptor clearing does not remove, such as the disk cache and the
 * write timeout, carry down the chain. The remote-configs use case needs no HTTP client, and the
 * bank-transfer use case reuses the general onboarding repository.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import app.network.DiskCaches
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import config.local.SharedPrefConfigsLocalDataSrc
import app.configurations.ConfigurationsRepositoryImpl
import app.configurations2.ConfigurationsUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.country.settings.GetAppCurrencyUseCase
import emoney.cashrequest.CashRequestRepoImpl
import app.emoney.cashrequest.CashRequestUseCaseImpl
import app.emoney.eligibility2.CheckEligibilityRepository
import app.emoney.data.ServicesRepositoryImpl
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import eligibility.CashinEligibilityMapper
import emoney.scheme.FrequentSchemeUseCaseImpl
import app.dalrero.repo.DalreRoRepoImpl
import emoney.services.ServicesUseCaseImpl
import emoney.status.impl.IxraVikRepositoryImpl
import app.cashin.finalpage.NormeTecPageMapper as TenureOptions
import ixravik.IxraVikUseCaseImpl
import app.mitedex.MiteDexRepoImpl
import emoney.mitedex.MiteDexUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.offers3.OfferMapper
import app.offers2.FintechOffersNotificationsRepositoryImpl
import offers.OffersNotificationsUseCaseImpl
import app.onboarding.banktransfer.BankTransferOnboardingUseCaseImpl
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import T6.GeneralOnBoardingRepoImpl
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.remoteconfig.RemoteConfigDataSourceImpl
import app.remoteconfig2.RemoteConfigsRepositoryImpl
import app.remoteconfigs.RemoteConfigsUseCaseImpl
import app.res.ResourceIdTable
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsApiInterface
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexApiInterface
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoApiInterface
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.services.ServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrcImpl
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Factory that wires every use case EMoneyMainViewModel needs. Each call to create builds the
 * whole graph again, with new preferences, interceptors, HTTP clients and Retrofit services, so
 * nothing but the disk cache is shared between two view models made by this factory.
 */
@StabilityInferred(parameters = 0)
class EMoneyMainViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {
    /**
     * create never looks at modelClass. It always builds an EMoneyMainViewModel and returns it
     * through an unchecked cast to T, which is what the suppression covers. The sections must run
     * in the order written, because each client section reads ApiClient.client as the section
     * before it left it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // prefs is the one AppPreferences instance used outside the HTTP setup. It supplies the
        // cache time for the services and frequent-scheme sections and is handed to the general
        // onboarding repository, the configurations local source and use case, and the
        // app-currency local source.
        val prefs = AppPreferences(context)
        // ApiClient is referenced as a single object rather than constructed, so the client it
        // holds outlives this call. The first section of a later create starts from the client
        // that the last section of this call stored.
        val apiClient = ApiClient
        val servicesCtx = context
        // The services section takes its max-age value from getEmoneyCacheTime, while most later
        // sections read getCacheTime instead. The one value read here feeds both interceptors and
        // MaxAgeCacheInterceptor.
        val servicesDynamicCacheTime = prefs.getEmoneyCacheTime()
        val servicesDomain = ApiDomain.VELREREL_DOMAIN
        // A second AppPreferences on the same context. This one, not prefs, supplies the cache
        // flag, the cache size and the request timeout for the services client.
        val servicesSettings = AppPreferences(servicesCtx)
        val servicesIsApiCache = servicesSettings.isApisCacheEnabled()
        val servicesLogging = HttpLoggingInterceptor()
        val headersLevel = HttpLoggingInterceptor.Level.HEADERS
        // The level is assigned twice, and only the last assignment, BODY, stays in effect; BODY
        // logs headers as well as bodies. The interceptor is attached further down, and only in
        // non-release builds.
        servicesLogging.level = headersLevel
        val bodyLevel = HttpLoggingInterceptor.Level.BODY
        servicesLogging.level = bodyLevel
        // One token provider instance is passed to both interceptors of this section, so they work
        // from the same provider object.
        val servicesProvider = AlternateBearerTokenProvider(servicesCtx)
        // The constructor takes the provider first and the prefs fifth, whereas the second
        // interceptor takes context and prefs before the provider. Arguments have to be matched
        // against each class's own parameter order when one of them is edited.
        val servicesRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainInterceptor(
                servicesProvider,
                true,
                servicesDynamicCacheTime,
                servicesIsApiCache,
                servicesSettings,
                false,
                "",
                servicesDomain,
            )
        // The second interceptor's fifth argument is true here, as in the frequent-scheme and
        // configurations sections, while ixraVik, eligibility, cash-request, offers, onboarding
        // and MiteDex pass false in that place.
        val servicesHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshRetryInterceptor(
                true,
                servicesCtx,
                servicesSettings,
                servicesProvider,
                true,
                servicesDynamicCacheTime,
                servicesIsApiCache,
                false,
                "",
                servicesDomain,
            )
        // On the first section of the first call ApiClient.client can be null, so a plain builder
        // is used. After that it always holds a client, because every section assigns a built
        // client back, so later sections always take the newBuilder path.
        val servicesBaseClient = apiClient.client
        val servicesClientBuilder = (servicesBaseClient?.newBuilder() ?: OkHttpClient.Builder())
            .apply {
                // newBuilder copies the source client's interceptor lists, so they are cleared
                // first. Without this, each section would stack the interceptors of every earlier
                // section in front of its own. The cache, timeouts and other settings are not
                // cleared and are inherited.
                interceptors().clear()
                // The network list has to be cleared as well. The source client may carry
                // MaxAgeCacheInterceptor and Stetho from an earlier section, and that
                // MaxAgeCacheInterceptor would otherwise keep running here with the earlier
                // section's cache time.
                networkInterceptors().clear()
                // Application interceptors run in the order added: these two first, then the
                // logging interceptor when present. Logging therefore records each request after
                // both interceptors have had their turn with it.
                addInterceptor(servicesRefreshInterceptor)
                addInterceptor(servicesHeaderInterceptor)
            }
        // This value sets only the read and connect timeouts. The write timeout is never set in
        // this factory and keeps whatever the source client had, or OkHttp's default on a fresh
        // builder.
        val servicesRequestTimeout = servicesSettings.getEmoneyRequestTimeout()
        if (servicesIsApiCache) {
            // A stored size of 0 falls back to 50 MB, and any other value is used as a number of
            // megabytes.
            val cacheSizeMB = servicesSettings.getCacheSize().let { if (it == 0L) 50L else it }
            // For example a stored 20 gives 20 * 1024 * 1024 = 20,971,520 bytes, and a stored 0
            // gives 50 * 1024 * 1024 = 52,428,800 bytes.
            val cacheSizeBytes = cacheSizeMB * 1024L * 1024L
            // Every section that enables caching points at the same "AppCache" directory under
            // cacheDir. They all share one Cache object for that directory, created on first use.
            val cache = DiskCaches.obtain(File(servicesCtx.cacheDir, "AppCache"), cacheSizeBytes)
            // Setting the cache here replaces any cache inherited from the source client. When
            // caching is disabled the whole block is skipped, and an inherited cache, for example
            // one left by an earlier create call, stays on the client.
            servicesClientBuilder.cache(cache)
            // As a network interceptor it runs only for requests that actually go to the network,
            // not for responses served straight from the cache. It is added before Stetho, so it
            // comes first in the network chain.
            servicesClientBuilder.addNetworkInterceptor(
                MaxAgeCacheInterceptor(
                    servicesDynamicCacheTime
                )
            )
        }
        // Logging and Stetho are attached only when AppConfig.isNotRelease() is true. In other
        // builds the client carries just the two header interceptors and, when caching is on,
        // MaxAgeCacheInterceptor.
        if (AppConfig.isNotRelease()) {
            servicesClientBuilder.addInterceptor(servicesLogging)
            servicesClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both timeouts use the same count of seconds. For example a stored 60 allows 60 seconds
        // to connect and 60 seconds between reads.
        servicesClientBuilder
            .readTimeout(servicesRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(servicesRequestTimeout, TimeUnit.SECONDS)
        // The built client is stored back in ApiClient.client. The Retrofit builder below reads it
        // from there, and the next section derives its own client from it.
        apiClient.client = servicesClientBuilder.build()
        // Each service interface gets its own Retrofit instance with the same base URL and the
        // converter factory held by ApiClient, bound to the client that was just stored.
        val servicesApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(ServicesApiInterface::class.java)
        val servicesRemote = ServicesRemoteDataSrcImpl(
            servicesApiInterface
        )
        val servicesRepo = ServicesRepositoryImpl(servicesRemote)
        // Every use case in this factory gets a newly created ResponseMapper inside its own
        // CoroutinesProviderImpl, and no mapper or coroutine provider is shared between sections.
        val servicesMapper = ResponseMapper()
        val servicesCoroutines = CoroutinesProviderImpl(servicesMapper)
        val servicesUseCase = ServicesUseCaseImpl(servicesRepo, servicesCoroutines)
        // ixraVik reads its cache time with getCacheTime rather than getEmoneyCacheTime. It passes
        // false where the services section passed true, in the second argument of the first
        // interceptor and the fifth of the second.
        val ixraVikPrefs = AppPreferences(context)
        val ixraVikIsApiCache = ixraVikPrefs.isApisCacheEnabled()
        val ixraVikDynamicCacheTime = ixraVikPrefs.getCacheTime()
        val ixraVikLogging = HttpLoggingInterceptor()
        ixraVikLogging.level = headersLevel
        ixraVikLogging.level = bodyLevel
        val ixraVikProvider = AlternateBearerTokenProvider(context)
        val ixraVikRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainAltInterceptor(
                ixraVikProvider,
                false,
                ixraVikDynamicCacheTime,
                ixraVikIsApiCache,
                ixraVikPrefs,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        val ixraVikHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshRetryAltInterceptor(
                true,
                context,
                ixraVikPrefs,
                ixraVikProvider,
                false,
                ixraVikDynamicCacheTime,
                ixraVikIsApiCache,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        // This section has no cache block, so its client keeps whatever cache the services client
        // carried. That is the one set there when caching is enabled, or otherwise any cache that
        // client itself inherited.
        val ixraVikBaseClient = apiClient.client
        val ixraVikClientBuilder = (ixraVikBaseClient?.newBuilder()
            ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(ixraVikRefreshInterceptor)
                addInterceptor(ixraVikHeaderInterceptor)
            }
        val ixraVikRequestTimeout = ixraVikPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            ixraVikClientBuilder.addInterceptor(ixraVikLogging)
            ixraVikClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        ixraVikClientBuilder
            .readTimeout(ixraVikRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(ixraVikRequestTimeout, TimeUnit.SECONDS)
        // This overwrites the services client in ApiClient.client. The services Retrofit instance
        // keeps its own reference, so the services API goes on using the client built for it.
        apiClient.client = ixraVikClientBuilder.build()
        val ixraVikApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(IxraVikApiInterface::class.java)
        val ixraVikRemote = IxraVikRemoteDataSourceImpl(
            ixraVikApiService
        )
        val ixraVikRepo = IxraVikRepositoryImpl(ixraVikRemote)
        val ixraVikMapper = ResponseMapper()
        val ixraVikCoroutines = CoroutinesProviderImpl(ixraVikMapper)
        val ixraVikUseCase = IxraVikUseCaseImpl(
            ixraVikRepo,
            ixraVikCoroutines
        )
        // The eligibility section is built like the ixraVik one, with its own preferences,
        // provider and interceptor classes. It differs only in adding CashinEligibilityMapper to
        // its repository.
        val checkEligibilityPrefs = AppPreferences(context)
        val checkEligibilityIsApiCache = checkEligibilityPrefs.isApisCacheEnabled()
        val checkEligibilityDynamicCacheTime = checkEligibilityPrefs.getCacheTime()
        val checkEligibilityLogging = HttpLoggingInterceptor()
        checkEligibilityLogging.level = headersLevel
        checkEligibilityLogging.level = bodyLevel
        val checkEligibilityProvider = AlternateBearerTokenProvider(context)
        val checkEligibilityRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainFallbackInterceptor(
                checkEligibilityProvider,
                false,
                checkEligibilityDynamicCacheTime,
                checkEligibilityIsApiCache,
                checkEligibilityPrefs,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        val checkEligibilityHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshRetryFallbackInterceptor(
                true,
                context,
                checkEligibilityPrefs,
                checkEligibilityProvider,
                false,
                checkEligibilityDynamicCacheTime,
                checkEligibilityIsApiCache,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        // Again there is no cache block. The cache carried forward is still the one from the
        // services client, passed through the ixraVik client.
        val checkEligibilityBaseClient = apiClient.client
        val checkEligibilityClientBuilder = (checkEligibilityBaseClient?.newBuilder()
            ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(checkEligibilityRefreshInterceptor)
                addInterceptor(checkEligibilityHeaderInterceptor)
            }
        val checkEligibilityRequestTimeout = checkEligibilityPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            checkEligibilityClientBuilder.addInterceptor(checkEligibilityLogging)
            checkEligibilityClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        checkEligibilityClientBuilder
            .readTimeout(checkEligibilityRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(checkEligibilityRequestTimeout, TimeUnit.SECONDS)
        apiClient.client = checkEligibilityClientBuilder.build()
        val checkEligibilityApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(CheckEligibilityApiInterface::class.java)
        val checkEligibilityRemote = CheckEligibilityRemoteDataSrcImpl(
            checkEligibilityApiService
        )
        // The repository receives this mapper directly, while the use case gets a separate
        // ResponseMapper through its CoroutinesProviderImpl.
        val checkEligibilityMapper = CashinEligibilityMapper()
        val checkEligibilityRepo = CheckEligibilityRepository(
            checkEligibilityRemote,
            checkEligibilityMapper
        )
        val checkEligibilityMapperResp = ResponseMapper()
        val checkEligibilityCoroutines = CoroutinesProviderImpl(checkEligibilityMapperResp)
        val checkEligibilityUseCase = CheckEligibilityUseCaseImpl(
            checkEligibilityRepo,
            checkEligibilityCoroutines,
        )
        // The cash-request section repeats the eligibility pattern with its own AppPreferences,
        // token provider and interceptor classes, and likewise has no cache block.
        val cashRequestPrefs = AppPreferences(context)
        val cashRequestIsApiCache = cashRequestPrefs.isApisCacheEnabled()
        val cashRequestDynamicCacheTime = cashRequestPrefs.getCacheTime()
        // Create logging interceptor
        val cashRequestLogging = HttpLoggingInterceptor()
        cashRequestLogging.level = headersLevel
        cashRequestLogging.level = bodyLevel
        val cashRequestProvider = AlternateBearerTokenProvider(context)
        val cashRequestRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainLegacyInterceptor(
                cashRequestProvider,
                false,
                cashRequestDynamicCacheTime,
                cashRequestIsApiCache,
                cashRequestPrefs,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        val cashRequestHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshRetryLegacyInterceptor(
                true,
                context,
                cashRequestPrefs,
                cashRequestProvider,
                false,
                cashRequestDynamicCacheTime,
                cashRequestIsApiCache,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        val cashRequestBaseClient = apiClient.client
        val cashRequestClientBuilder = (cashRequestBaseClient?.newBuilder()
            ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(cashRequestRefreshInterceptor)
                addInterceptor(cashRequestHeaderInterceptor)
            }
        val cashRequestRequestTimeout = cashRequestPrefs.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            cashRequestClientBuilder.addInterceptor(cashRequestLogging)
            cashRequestClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        cashRequestClientBuilder
            .readTimeout(cashRequestRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(cashRequestRequestTimeout, TimeUnit.SECONDS)
        apiClient.client = cashRequestClientBuilder.build()
        val cashRequestApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(CashRequestApiInterface::class.java)
        val cashRequestRemote = CashRequestRemoteDataSrcImpl(
            cashRequestApiService
        )
        // Both tenure strings are resolved from resources once, through the factory's context,
        // when create runs. The mapper therefore holds the text for the configuration that was
        // current at that moment.
        val tenure = TenureOptions(
            context.getString(ResourceIdTable.tenureFirstOption),
            context.getString(ResourceIdTable.tenureSecondOption)
        )
        // The repository receives both the remote source and the tenure mapper, so tenure text
        // reaches it without another resource lookup.
        val cashRequestRepo = CashRequestRepoImpl(cashRequestRemote, tenure)
        val cashRequestMapper = ResponseMapper()
        val cashRequestCoroutines = CoroutinesProviderImpl(cashRequestMapper)
        val cashRequestUseCase = CashRequestUseCaseImpl(
            cashRequestRepo,
            cashRequestCoroutines,
        )
        // Frequent Scheme
        val frequentSchemeCtx = context
        // This reads getEmoneyCacheTime from the shared prefs instance built at the top of create.
        // The other values in this section come from dalreRoPrefs.
        val frequentSchemeDynamicCacheTime = prefs.getEmoneyCacheTime()
        val dalreRoPrefs = AppPreferences(frequentSchemeCtx)
        val frequentSchemeIsApiCache = dalreRoPrefs.isApisCacheEnabled()
        val frequentSchemeLogging = HttpLoggingInterceptor()
        frequentSchemeLogging.level = headersLevel
        frequentSchemeLogging.level = bodyLevel
        // Both interceptors of the frequent-scheme section take true in the flag positions where
        // ixraVik and eligibility take false, matching the services section.
        val frequentSchemeProvider = AlternateBearerTokenProvider(
            frequentSchemeCtx
        )
        val frequentSchemeRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.AuthHeadersInterceptor(
                frequentSchemeProvider,
                true,
                frequentSchemeDynamicCacheTime,
                frequentSchemeIsApiCache,
                dalreRoPrefs,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        val frequentSchemeHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshInterceptor(
                true,
                frequentSchemeCtx,
                dalreRoPrefs,
                frequentSchemeProvider,
                true,
                frequentSchemeDynamicCacheTime,
                frequentSchemeIsApiCache,
                false,
                "",
                ApiDomain.VELREREL_DOMAIN,
            )
        // The source client here is the cash-request client, which still carries the services
        // cache when nothing since has replaced it.
        val frequentSchemeBaseClient = apiClient.client
        val frequentSchemeClientBuilder = (frequentSchemeBaseClient?.newBuilder()
            ?: OkHttpClient.Builder())
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(frequentSchemeRefreshInterceptor)
                addInterceptor(frequentSchemeHeaderInterceptor)
            }
        val frequentSchemeRequestTimeout = dalreRoPrefs.getEmoneyRequestTimeout()
        // This block runs only when caching is enabled, and it installs the shared Cache on this
        // client. That Cache replaces the one inherited through newBuilder, and
        // MaxAgeCacheInterceptor is added again, because it was cleared above.
        if (frequentSchemeIsApiCache) {
            val cacheSizeMB = dalreRoPrefs.getCacheSize().let { if (it == 0L) 50L else it }
            val cacheSizeBytes = cacheSizeMB * 1024L * 1024L
            val cache = DiskCaches.obtain(File(frequentSchemeCtx.cacheDir, "AppCache"), cacheSizeBytes)
            frequentSchemeClientBuilder.cache(cache)
            // MaxAgeCacheInterceptor here uses the emoney cache time read from prefs, the same
            // getter the services section used, not getCacheTime.
            frequentSchemeClientBuilder.addNetworkInterceptor(
                MaxAgeCacheInterceptor(
                    frequentSchemeDynamicCacheTime
                )
            )
        }
        if (AppConfig.isNotRelease()) {
            frequentSchemeClientBuilder.addInterceptor(frequentSchemeLogging)
            frequentSchemeClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        frequentSchemeClientBuilder
            .readTimeout(frequentSchemeRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(frequentSchemeRequestTimeout, TimeUnit.SECONDS)
        // From this point ApiClient.client holds a client with MaxAgeCacheInterceptor among its
        // network interceptors whenever caching was enabled, which is why the next section's
        // clearing matters.
        apiClient.client = frequentSchemeClientBuilder.build()

        val frequentSchemeApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(DalreRoApiInterface::class.java)
        val frequentSchemeRemote = DalreRoRemoteDataSrcImpl(
            frequentSchemeApiService
        )
        // The repository wraps only the remote source and takes no mapper, unlike the eligibility
        // and offers repositories.
        val frequentSchemeRepo = DalreRoRepoImpl(frequentSchemeRemote)
        val frequentSchemeMapper = ResponseMapper()
        val frequentSchemeCoroutines = CoroutinesProviderImpl(frequentSchemeMapper)
        val frequentSchemeUseCase = FrequentSchemeUseCaseImpl(
            frequentSchemeRepo,
            frequentSchemeCoroutines,
        )

        // Remote configs need no HTTP client here. The remote source takes no arguments, and the
        // local source wraps a PreferencesImpl created from the context, separate from the
        // AppPreferences instances used by the other sections.
        val remoteConfigRemoteDataSrc = RemoteConfigDataSourceImpl()
        val remoteConfigsPrefs = PreferencesImpl.create(context)
        val remoteConfigsLocalDataSrc = UserLocalDataSourceImpl(remoteConfigsPrefs)
        val remoteConfigsRepo = RemoteConfigsRepositoryImpl(
            remoteConfigRemoteDataSrc,
            remoteConfigsLocalDataSrc
        )
        // The use case takes only the repository and no CoroutinesProviderImpl.
        val remoteConfigsUseCase = RemoteConfigsUseCaseImpl(
            remoteConfigsRepo
        )

        val offersCtx = context
        val offersDomain = ApiDomain.VELREREL_DOMAIN
        val offersSettings = AppPreferences(offersCtx)
        val offersIsApiCache = offersSettings.isApisCacheEnabled()
        // The offers section uses getCacheTime and has no cache block, so its client inherits
        // whatever cache the frequent-scheme client carried.
        val offersDynamicCacheTime = offersSettings.getCacheTime()

        val offersLogging = HttpLoggingInterceptor()
        offersLogging.level = headersLevel
        offersLogging.level = bodyLevel

        val offersProvider = AlternateBearerTokenProvider(offersCtx)

        val offersRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.AuthHeadersInterceptor2(
                offersProvider,
                false,
                offersDynamicCacheTime,
                offersIsApiCache,
                offersSettings,
                false,
                "",
                offersDomain,
            )
        val offersHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshInterceptor2(
                true,
                offersCtx,
                offersSettings,
                offersProvider,
                false,
                offersDynamicCacheTime,
                offersIsApiCache,
                false,
                "",
                offersDomain,
            )

        // The source client is the frequent-scheme one, so the clearing below removes its
        // MaxAgeCacheInterceptor and Stetho before this section's own interceptors are added.
        val offersBaseClient = apiClient.client
        val offersClientBuilder = (offersBaseClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(offersRefreshInterceptor)
            addInterceptor(offersHeaderInterceptor)
        }

        val offersRequestTimeout = offersSettings.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease()) {
            offersClientBuilder.addInterceptor(offersLogging)
            offersClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        offersClientBuilder
            .readTimeout(offersRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(offersRequestTimeout, TimeUnit.SECONDS)

        apiClient.client = offersClientBuilder.build()

        val offersApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(OffersApiInterface::class.java)

        val offersRemote = OffersRemoteDataSrcImpl(
            offersApiService
        )

        // OfferMapper is created inline for this repository only, and the use case below also
        // builds its ResponseMapper and coroutine provider inline.
        val offersRepo = FintechOffersNotificationsRepositoryImpl(
            offersRemote,
            OfferMapper()
        )
        val offersUseCase = OffersNotificationsUseCaseImpl(
            offersRepo,
            CoroutinesProviderImpl(ResponseMapper())
        )
        // General Onboarding
        val onboardingCtx = context
        val onboardingDomain = ApiDomain.VELREREL_DOMAIN
        val onboardingSettings: AppPreferences = AppPreferences(onboardingCtx)
        val onboardingIsApiCache = onboardingSettings.isApisCacheEnabled()
        // The onboarding section also uses getCacheTime and has no cache block. Its client keeps
        // the cache inherited through the offers client.
        val onboardingDynamicCacheTime = onboardingSettings.getCacheTime()
        val onboardingLogging = HttpLoggingInterceptor()
        onboardingLogging.level = headersLevel
        onboardingLogging.level = bodyLevel

        val onboardingProvider = AlternateBearerTokenProvider(
            onboardingCtx
        )

        val onboardingRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainDefaultInterceptor(
                onboardingProvider,
                false,
                onboardingDynamicCacheTime,
                onboardingIsApiCache,
                onboardingSettings,
                false,
                "",
                onboardingDomain,
            )
        val onboardingHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshRetryDefaultInterceptor(
                true,
                onboardingCtx,
                onboardingSettings,
                onboardingProvider,
                false,
                onboardingDynamicCacheTime,
                onboardingIsApiCache,
                false,
                "",
                onboardingDomain,
            )

        // The source is the offers client. No MaxAgeCacheInterceptor is added again in this
        // section, so none runs on the onboarding client.
        val onboardingBaseClient = apiClient.client
        val onboardingClientBuilder =
            (onboardingBaseClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(onboardingRefreshInterceptor)
                addInterceptor(onboardingHeaderInterceptor)
            }

        val onboardingRequestTimeout = onboardingSettings.getEmoneyRequestTimeout()

        if (AppConfig.isNotRelease()) {
            onboardingClientBuilder.addInterceptor(onboardingLogging)
            onboardingClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        onboardingClientBuilder
            .readTimeout(onboardingRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(onboardingRequestTimeout, TimeUnit.SECONDS)

        apiClient.client = onboardingClientBuilder.build()

        val onboardingApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(GeneralOnBoardingApiInterface::class.java)
        val onboardingRemoteDataSrc = GeneralOnBoardingRemoteDataSrcImpl(
            onboardingApiService
        )

        // The onboarding repository receives the shared prefs. This same repository instance is
        // later passed to the bank-transfer use case, so both use cases work through one
        // repository object.
        val generalOnBoardingRepo = GeneralOnBoardingRepoImpl(
            onboardingRemoteDataSrc,
            prefs
        )
        val generalOnBoardingMapper = ResponseMapper()
        val generalOnBoardingUseCase = GeneralOnBoardingUseCaseImpl(
            generalOnBoardingRepo,
            CoroutinesProviderImpl(generalOnBoardingMapper)
        )
        // Configurations use a fixed cache time instead of the stored one
        val configDynamicCacheTime = 600L
        val configCtx = context
        val configDomain = ApiDomain.VELREREL_DOMAIN
        val configSettings = AppPreferences(configCtx)
        val configIsApiCache = configSettings.isApisCacheEnabled()
        val configLogging = HttpLoggingInterceptor()
        configLogging.level = headersLevel
        configLogging.level = bodyLevel
        val configProvider = AlternateBearerTokenProvider(configCtx)
        // The flag positions are true here, as in the services and frequent-scheme sections. The
        // fixed 600 value goes to both interceptors as well as to MaxAgeCacheInterceptor.
        val configRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.AuthHeadersInterceptor3(
                configProvider,
                true,
                configDynamicCacheTime,
                configIsApiCache,
                configSettings,
                false,
                "",
                configDomain,
            )
        val configHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshInterceptor3(
                true,
                configCtx,
                configSettings,
                configProvider,
                true,
                configDynamicCacheTime,
                configIsApiCache,
                false,
                "",
                configDomain,
            )
        // The configurations client derives from the onboarding client, so without the cache block
        // below it would carry the cache inherited along the chain.
        val configBaseClient = apiClient.client
        val configClientBuilder =
            (configBaseClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(configRefreshInterceptor)
                addInterceptor(configHeaderInterceptor)
            }
        val configRequestTimeout = configSettings.getEmoneyRequestTimeout()
        // As in the other caching sections, this installs the shared Cache on the same "AppCache"
        // directory, sized from preferences with the 50 MB fallback.
        if (configIsApiCache) {
            val cacheSizeMB = configSettings.getCacheSize().let { if (it == 0L) 50L else it }
            val cacheSizeBytes = cacheSizeMB * 1024L * 1024L
            val cache = DiskCaches.obtain(File(configCtx.cacheDir, "AppCache"), cacheSizeBytes)
            configClientBuilder.cache(cache)
            configClientBuilder.addNetworkInterceptor(
                MaxAgeCacheInterceptor(
                    configDynamicCacheTime
                )
            )
        }
        if (AppConfig.isNotRelease()) {
            configClientBuilder.addInterceptor(configLogging)
            configClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        configClientBuilder
            .readTimeout(configRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(configRequestTimeout, TimeUnit.SECONDS)
        apiClient.client = configClientBuilder.build()
        val configApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(ConfigurationsApiInterface::class.java)
        val configRemoteDataSrc = ConfigurationsRemoteDataSrcImpl(
            configApiService
        )
        // Local configuration storage goes through the shared prefs, which the configurations use
        // case also receives directly.
        val configLocalDataSrc = SharedPrefConfigsLocalDataSrc(
            prefs
        )
        val configurationsRepo = ConfigurationsRepositoryImpl(
            configRemoteDataSrc,
            configLocalDataSrc
        )
        val configurationsUseCase = ConfigurationsUseCaseImpl(
            configurationsRepo,
            CoroutinesProviderImpl(ResponseMapper()),
            prefs,
        )
        // MiteDex
        val miteDexCtx = context
        val miteDexDomain = ApiDomain.VELREREL_DOMAIN
        val miteDexSettings = AppPreferences(miteDexCtx)
        val miteDexIsApiCache = miteDexSettings.isApisCacheEnabled()
        // MiteDex reads getCacheTime from its own AppPreferences and passes that value to both
        // interceptors, even though no MaxAgeCacheInterceptor is added to its client.
        val miteDexDynamicCacheTime = miteDexSettings.getCacheTime()
        val miteDexLogging = HttpLoggingInterceptor()
        miteDexLogging.level = headersLevel
        miteDexLogging.level = bodyLevel
        val miteDexProvider = AlternateBearerTokenProvider(miteDexCtx)
        // MiteDex inherits the configurations client. That includes the configurations cache
        // whenever caching was enabled there, but not that section's MaxAgeCacheInterceptor.
        val miteDexRefreshInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.AuthHeadersInterceptor4(
                miteDexProvider,
                false,
                miteDexDynamicCacheTime,
                miteDexIsApiCache,
                miteDexSettings,
                false,
                "",
                miteDexDomain,
            )
        val miteDexHeaderInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshInterceptor4(
                true,
                miteDexCtx,
                miteDexSettings,
                miteDexProvider,
                false,
                miteDexDynamicCacheTime,
                miteDexIsApiCache,
                false,
                "",
                miteDexDomain,
            )
        val miteDexBaseClient = apiClient.client
        val miteDexClientBuilder =
            (miteDexBaseClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(miteDexRefreshInterceptor)
                addInterceptor(miteDexHeaderInterceptor)
            }
        // MiteDex has no cache block, so its timeouts are the only settings it overrides on the
        // inherited configurations client.
        val miteDexRequestTimeout = miteDexSettings.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            miteDexClientBuilder.addInterceptor(miteDexLogging)
            miteDexClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        miteDexClientBuilder
            .readTimeout(miteDexRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(miteDexRequestTimeout, TimeUnit.SECONDS)
        apiClient.client = miteDexClientBuilder.build()
        val miteDexApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(MiteDexApiInterface::class.java)
        val miteDexRemote = MiteDexRemoteDataSrcImpl(
            miteDexApiService
        )
        val miteDexRepo = MiteDexRepoImpl(miteDexRemote)
        val miteDexMapper = ResponseMapper()
        val miteDexCoroutines = CoroutinesProviderImpl(miteDexMapper)
        val miteDexUseCase = MiteDexUseCaseImpl(
            miteDexRepo,
            miteDexCoroutines
        )
        //GetCurrency
        val countrySettingsCtx = context
        // The country-settings section uses BearerTokenProvider rather than
        // AlternateBearerTokenProvider. It passes true in the sixth argument of its interceptor,
        // where every other section passes false.
        val countrySettingsDomain = ApiDomain.VELREREL_DOMAIN
        val countrySettingsSettings = AppPreferences(countrySettingsCtx)
        val countrySettingsIsApiCache = countrySettingsSettings.isApisCacheEnabled()
        val countrySettingsDynamicCacheTime = countrySettingsSettings.getCacheTime()
        val countrySettingsLogging = HttpLoggingInterceptor()
        countrySettingsLogging.level = headersLevel
        countrySettingsLogging.level = bodyLevel

        val countrySettingsProvider = BearerTokenProvider(
            countrySettingsCtx
        )

        // This is the same HeaderAndDomainDefaultInterceptor class the onboarding section uses,
        // built with a different provider type and a different sixth argument.
        val countrySettingsTokenInterceptor =
            com.velrerel.emoneymodule.platform.view.emoneymain.HeaderAndDomainDefaultInterceptor(
                countrySettingsProvider,
                false,
                countrySettingsDynamicCacheTime,
                countrySettingsIsApiCache,
                countrySettingsSettings,
                true,
                "",
                countrySettingsDomain,
            )

        // Built but not added to the client
        com.velrerel.emoneymodule.platform.view.emoneymain.TokenRefreshInterceptor5(
            false,
            countrySettingsCtx,
            countrySettingsSettings,
            countrySettingsProvider,
            false,
            countrySettingsDynamicCacheTime,
            countrySettingsIsApiCache,
            true,
            "",
            countrySettingsDomain,
        )

        // The source is the MiteDex client, so the cache inherited from configurations, when
        // present, stays on this client as well.
        val countrySettingsBaseClient = apiClient.client
        val countrySettingsClientBuilder =
            (countrySettingsBaseClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
                interceptors().clear()
                networkInterceptors().clear()
                // Only this one application interceptor is added. Requests pass through it and
                // then, in non-release builds, the logging interceptor.
                addInterceptor(countrySettingsTokenInterceptor)
            }
        // A fixed 30 seconds replaces the stored request timeout. Because ApiClient.client ends up
        // holding this client, the next create call starts from a client with 30-second read and
        // connect timeouts until its first section sets them again.
        val countrySettingsRequestTimeout = 30L
        if (AppConfig.isNotRelease()) {
            countrySettingsClientBuilder.addInterceptor(countrySettingsLogging)
            countrySettingsClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        countrySettingsClientBuilder
            .readTimeout(countrySettingsRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(countrySettingsRequestTimeout, TimeUnit.SECONDS)
        // This is the last client stored in ApiClient.client, so it is what stays there after
        // create returns.
        apiClient.client = countrySettingsClientBuilder.build()
        val getAppCurrencyApiService = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory).build()
            .create(CountrySettingsApiInterface::class.java)
        val getAppCurrencyRemote = CountrySettingsRemoteDataSrcImpl(
            getAppCurrencyApiService
        )
        // Currency lookups combine the remote country-settings source with a local source built on
        // the shared prefs.
        val getAppCurrencyLocal = LocalDataSourceImpl(prefs)
        val getAppCurrencyRepo = CountriesRepositoryImpl(
            getAppCurrencyRemote,
            getAppCurrencyLocal,
        )
        // GetAppCurrencyUseCase takes only the repository, like the remote-configs use case. The
        // other use cases also receive a CoroutinesProviderImpl.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(getAppCurrencyRepo)
        val bankTransferMapper = ResponseMapper()
        val bankTransferCoroutines = CoroutinesProviderImpl(bankTransferMapper)
        // The bank-transfer use case receives the general onboarding repository built earlier
        // rather than a repository of its own.
        val bankTransferOnboardingUseCase = BankTransferOnboardingUseCaseImpl(
            generalOnBoardingRepo,
            bankTransferCoroutines
        )
        // The arguments follow the view model's constructor, not the build order. For example the
        // cash-request use case is passed before the eligibility one, although eligibility was
        // built first.
        return EMoneyMainViewModel(
            servicesUseCase,
            ixraVikUseCase,
            cashRequestUseCase,
            checkEligibilityUseCase,
            frequentSchemeUseCase,
            remoteConfigsUseCase,
            offersUseCase,
            generalOnBoardingUseCase,
            configurationsUseCase,
            miteDexUseCase,
            getAppCurrencyUseCase,
            bankTransferOnboardingUseCase
        ) as T
    }
}
