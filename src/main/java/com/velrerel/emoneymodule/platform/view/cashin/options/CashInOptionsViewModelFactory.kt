/*
 * Builds a CashInOptionsViewModel from five use cases, each backed by its own Retrofit API on a
 * freshly built OkHttp client. Every block reads settings from a new AppPreferences and makes a
 * header interceptor and a token refresh interceptor for its API. It then derives a builder from
 * the shared ApiClient.httpClient, writes the built client back there and creates the Retrofit
 * interface from it. The API feeds a remote data source, a repository and a use case wrapped with
 * a CoroutinesProviderImpl. Because each block starts from the client the previous block stored,
 * the interceptor clearing in every block is what keeps the clients separate.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.banktransfer.BankTransferRepositoryImpl
import bank.transfer.BankTransferUseCaseImpl
import app.cashin2.PaymentMethodsRepoImpl
import app.emoney.eligibility2.CheckEligibilityRepository
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusApiInterface
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.banktransfer.BankTransferApiInterface
import com.velrerel.emoneymodule.core.data.remote.banktransfer.BankTransferDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import eligibility.CashinEligibilityMapper
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import java.util.concurrent.TimeUnit
import kycstatus.KycStatusRepoImpl
import app.kyc.usecase.KycStatusUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import T6.GeneralOnBoardingRepoImpl
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import app.payment.SubPaymentMethodMapper
import payment.usecase.PaymentMethodsUseCaseImpl
import app.prefs.AppPreferences
import retrofit2.Retrofit

/**
 * Nothing is cached between calls: each create call rebuilds all five clients and the whole object
 * graph, and leaves ApiClient.httpClient set to the last client built.
 */
class CashInOptionsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One domain value is shared by all ten interceptors below.
        val domain = ApiDomain.VELREREL_DOMAIN

        // Each API gets a fresh client built on the shared one, with its own auth interceptors
        val prefs = AppPreferences(context)
        // Cache flag, cache time and timeout are read when create runs, so a preference change
        // only reaches clients built by a later call.
        val cacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The later assignment wins, so the logger runs at BODY level, which logs bodies as well
        // as headers; it is only attached in debug builds.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = AlternateBearerTokenProvider(context)
        // Positional arguments: domainEnabled and forceRefresh are false, so the X-DOMAIN query
        // parameter branch of the header interceptor never runs for this client.
        val headerInterceptor = CheckEligibilityAuthHeaderInterceptor(
            tokenProvider, false, cacheTime, cacheEnabled, prefs, false, "", domain
        )
        // The leading true turns on refresh after a 401 or 403. A failed call then triggers
        // ApiClient.refreshToken2, stores any new token in prefs.jwtToken and retries once with
        // rebuilt headers.
        val refreshInterceptor = CheckEligibilityTokenRefreshInterceptor(
            true, context, prefs, tokenProvider, false, cacheTime, cacheEnabled, false, "", domain
        )
        // newBuilder copies the settings of the client stored by an earlier block or call,
        // including its interceptors; with no shared client yet, a default builder is used.
        val builder = ApiClient.httpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Both lists are cleared so the copied client's interceptors, such as another API's header
        // and refresh pair, do not also run for this API.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added, so the header interceptor sees the
        // request first. The refresh interceptor's retry goes only downstream, which is why it
        // rebuilds the headers itself.
        builder.addInterceptor(headerInterceptor)
        builder.addInterceptor(refreshInterceptor)
        val timeout = prefs.requestTimeout
        if (AppConfig.isDebug) {
            // Added after the auth interceptors, the logger records the request as finally sent,
            // including any retry. Stetho, as a network interceptor, sees each request on the
            // wire.
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both timeouts are in seconds; a stored requestTimeout of 30 gives 30 seconds to connect
        // and 30 seconds between reads.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // Must be assigned before the Retrofit build below, which reads ApiClient.httpClient; it
        // also becomes the base for the next block's builder.
        ApiClient.httpClient = builder.build()
        // Each API gets its own Retrofit instance with the shared JSON converter; create returns a
        // proxy whose calls run through this block's client.
        val checkEligibilityApiInterface = Retrofit.Builder().baseUrl("https://api.retailer.example/")
            .client(ApiClient.httpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(CheckEligibilityApiInterface::class.java)

        // The layers wrap each other in order: API, then remote data source, then the repository,
        // which also takes the eligibility mapper.
        val checkEligibilityRemoteDataSource = CheckEligibilityRemoteDataSrcImpl(
            checkEligibilityApiInterface
        )
        val cashinEligibilityMapper = CashinEligibilityMapper()
        val checkEligibilityRepository =
            CheckEligibilityRepository(checkEligibilityRemoteDataSource, cashinEligibilityMapper)

        // Each use case gets its own ResponseMapper and CoroutinesProviderImpl; none of these are
        // shared between the five use cases.
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        val checkEligibilityUseCase = CheckEligibilityUseCaseImpl(
            checkEligibilityRepository, coroutinesProvider
        )

        // Same steps as above for the KYC status API, with a new preferences object, token
        // provider and interceptor pair.
        val prefs2 = AppPreferences(context)
        val cacheEnabled2 = prefs2.isApisCacheEnabled()
        val cacheTime2 = prefs2.cacheTime
        val loggingInterceptor2 = HttpLoggingInterceptor()
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider2 = AlternateBearerTokenProvider(context)
        val headerInterceptor2 = KycStatusAuthHeaderInterceptor(
            tokenProvider2, false, cacheTime2, cacheEnabled2, prefs2, false, "", domain
        )
        val refreshInterceptor2 = KycStatusTokenRefreshInterceptor(
            true, context, prefs2, tokenProvider2, false, cacheTime2, cacheEnabled2, false, "", domain
        )
        // This builder starts from the eligibility client stored just above, so the clears below
        // drop its two interceptors and, in debug, its logger and Stetho interceptor.
        val builder2 = ApiClient.httpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(headerInterceptor2)
        builder2.addInterceptor(refreshInterceptor2)
        val timeout2 = prefs2.requestTimeout
        if (AppConfig.isDebug) {
            builder2.addInterceptor(loggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(timeout2, TimeUnit.SECONDS).connectTimeout(timeout2, TimeUnit.SECONDS)
        // Overwrites the eligibility client in ApiClient.httpClient; the eligibility API keeps the
        // client it was built with.
        ApiClient.httpClient = builder2.build()
        val kycStatusApiInterface = Retrofit.Builder().baseUrl("https://api.retailer.example/")
            .client(ApiClient.httpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(KycStatusApiInterface::class.java)
        val kycStatusDataSource = KycStatusRemoteDataSrcImpl(
            kycStatusApiInterface
        )
        // Besides the remote data source, the KYC repository reads local settings through yet
        // another AppPreferences instance.
        val localDataSource = LocalDataSourceImpl(
            AppPreferences(context)
        )

        val kycStatusRepository = KycStatusRepoImpl(
            kycStatusDataSource, localDataSource
        )
        val responseMapper2 = ResponseMapper()
        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)
        val kycStatusUseCase = KycStatusUseCaseImpl(
            kycStatusRepository, coroutinesProvider2
        )

        // Third block, for the payment methods API; its builder starts from the KYC client.
        val prefs3 = AppPreferences(context)
        val cacheEnabled3 = prefs3.isApisCacheEnabled()
        val cacheTime3 = prefs3.cacheTime
        val loggingInterceptor3 = HttpLoggingInterceptor()
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider3 = AlternateBearerTokenProvider(context)
        val headerInterceptor3 = PaymentMethodsAuthHeaderInterceptor(
            tokenProvider3, false, cacheTime3, cacheEnabled3, prefs3, false, "", domain
        )
        val refreshInterceptor3 = PaymentMethodsTokenRefreshInterceptor(
            true, context, prefs3, tokenProvider3, false, cacheTime3, cacheEnabled3, false, "", domain
        )
        val builder3 = ApiClient.httpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(headerInterceptor3)
        builder3.addInterceptor(refreshInterceptor3)
        val timeout3 = prefs3.requestTimeout
        if (AppConfig.isDebug) {
            builder3.addInterceptor(loggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        builder3.readTimeout(timeout3, TimeUnit.SECONDS).connectTimeout(timeout3, TimeUnit.SECONDS)
        ApiClient.httpClient = builder3.build()
        val paymentMethodsApiInterface = Retrofit.Builder().baseUrl("https://api.retailer.example/")
            .client(ApiClient.httpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(PaymentMethodsApiInterface::class.java)
        val paymentMethodsDataSrc = PaymentMethodsRemoteDataSrcImpl(
            paymentMethodsApiInterface
        )
        // Unlike the other repositories, this one takes only the data source, with no mapper or
        // local source.
        val paymentMethodsRepository = PaymentMethodsRepoImpl(paymentMethodsDataSrc)
        val responseMapper3 = ResponseMapper()
        val coroutinesProvider3 = CoroutinesProviderImpl(responseMapper3)
        val paymentMethodsUseCase = PaymentMethodsUseCaseImpl(paymentMethodsRepository, coroutinesProvider3)

        // Fourth block, for the bank transfer API, using the BankTransfer interceptor pair; its
        // builder starts from the payment methods client.
        val prefs4 = AppPreferences(context)
        val cacheEnabled4 = prefs4.isApisCacheEnabled()
        val cacheTime4 = prefs4.cacheTime
        val loggingInterceptor4 = HttpLoggingInterceptor()
        loggingInterceptor4.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor4.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider4 = AlternateBearerTokenProvider(context)
        val headerInterceptor4 = BankTransferAuthHeaderInterceptor(
            tokenProvider4, false, cacheTime4, cacheEnabled4, prefs4, false, "", domain
        )
        val refreshInterceptor4 = BankTransferTokenRefreshInterceptor(
            true, context, prefs4, tokenProvider4, false, cacheTime4, cacheEnabled4, false, "", domain
        )
        val builder4 = ApiClient.httpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder4.interceptors().clear()
        builder4.networkInterceptors().clear()
        builder4.addInterceptor(headerInterceptor4)
        builder4.addInterceptor(refreshInterceptor4)
        val timeout4 = prefs4.requestTimeout
        if (AppConfig.isDebug) {
            builder4.addInterceptor(loggingInterceptor4)
            builder4.addNetworkInterceptor(StethoInterceptor())
        }
        builder4.readTimeout(timeout4, TimeUnit.SECONDS).connectTimeout(timeout4, TimeUnit.SECONDS)
        ApiClient.httpClient = builder4.build()
        val bankTransferApiInterface = Retrofit.Builder().baseUrl("https://api.retailer.example/")
            .client(ApiClient.httpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(BankTransferApiInterface::class.java)
        val bankTransferDataSrc = BankTransferDataSrcImpl(
            bankTransferApiInterface
        )
        // SubPaymentMethodMapper is created inline and held by this repository only.
        val bankTransferRepository = BankTransferRepositoryImpl(
            bankTransferDataSrc,SubPaymentMethodMapper()
        )
        val responseMapper4 = ResponseMapper()
        val coroutinesProvider4 = CoroutinesProviderImpl(responseMapper4)
        val bankTransferUseCase = BankTransferUseCaseImpl(
            bankTransferRepository, coroutinesProvider4
        )

        // sharedPrefHelper is handed to the onboarding repository at the end of this block; prefs5
        // serves only the client setup.
        val sharedPrefHelper = AppPreferences(context)
        val prefs5 = AppPreferences(context)
        val cacheEnabled5 = prefs5.isApisCacheEnabled()
        val cacheTime5 = prefs5.cacheTime
        val loggingInterceptor5 = HttpLoggingInterceptor()
        loggingInterceptor5.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor5.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider5 = AlternateBearerTokenProvider(context)
        val headerInterceptor5 = OnBoardingAuthHeaderInterceptor(
            tokenProvider5, false, cacheTime5, cacheEnabled5, prefs5, false, "", domain
        )
        val refreshInterceptor5 = OnBoardingTokenRefreshInterceptor(
            true, context, prefs5, tokenProvider5, false, cacheTime5, cacheEnabled5, false, "", domain
        )
        val builder5 = ApiClient.httpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder5.interceptors().clear()
        builder5.networkInterceptors().clear()
        builder5.addInterceptor(headerInterceptor5)
        builder5.addInterceptor(refreshInterceptor5)
        val timeout5 = prefs5.requestTimeout
        if (AppConfig.isDebug) {
            builder5.addInterceptor(loggingInterceptor5)
            builder5.addNetworkInterceptor(StethoInterceptor())
        }
        builder5.readTimeout(timeout5, TimeUnit.SECONDS).connectTimeout(timeout5, TimeUnit.SECONDS)
        ApiClient.httpClient = builder5.build()
        val onBoardingApiInterface = Retrofit.Builder().baseUrl("https://api.retailer.example/")
            .client(ApiClient.httpClient)
            .addConverterFactory(ApiClient.jsonConverterFactory).build()
            .create(GeneralOnBoardingApiInterface::class.java)
        val onboardingRemoteDS = GeneralOnBoardingRemoteDataSrcImpl(
            onBoardingApiInterface
        )
        val generalOnBoardingRepository = GeneralOnBoardingRepoImpl(
            onboardingRemoteDS, sharedPrefHelper
        )
        val responseMapper5 = ResponseMapper()
        val coroutinesProvider5 = CoroutinesProviderImpl(responseMapper5)
        val onBoardingUseCase = GeneralOnBoardingUseCaseImpl(
            generalOnBoardingRepository, coroutinesProvider5
        )

        // modelClass is never checked: every call returns a CashInOptionsViewModel cast to T
        // unchecked. The use cases are passed in the order eligibility, KYC status, payment
        // methods, bank transfer, onboarding.
        return CashInOptionsViewModel(
            checkEligibilityUseCase,
            kycStatusUseCase,
            paymentMethodsUseCase,
            bankTransferUseCase,
            onBoardingUseCase
        ) as T
    }

}
