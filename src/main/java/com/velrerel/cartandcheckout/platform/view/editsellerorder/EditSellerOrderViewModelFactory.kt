/*
 * Builds an EditSellerOrderViewModel by wiring three Retrofit API objects, each on its own OkHttp
 * client, into repositories, requesters, a currency use case and an ObneRixManager. Each client is
 * derived from whatever ApiClient currently holds, stripped of interceptors, given its own auth
 * and refresh interceptors, installed with ApiClient.setClient and then read back for Retrofit, so
 * the three sections must run in this order. The shared ApiClient client is left set to the third,
 * country-settings client once create returns.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.soltatro.SupplyChainMapper
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.editorder2.EditSellerOrderRepoImpl
import app.sellerorder.edit.EditInvoiceRequester
import app.sellerorder.edit.EditOrderDetailsRequester
import obnerix.ObneRixManager
import obnerix.LocalMarketPlaceProductsSyncDataSource
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.cartandcheckout.core.data.remote.editsellerorder.EditSellerOrderApiInterface
import com.velrerel.cartandcheckout.core.data.remote.editsellerorder.EditSellerOrderDataSrcImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class EditSellerOrderViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // First section: marketplace domain and the alternate bearer token, with token refresh on
        // 401 and 403.
        val domain = ApiDomain.MARKETPLACE_DOMAIN
        var prefs = AppPreferences(context)
        val cacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Only this second assignment takes effect, so logging, when added below, prints full
        // bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val authProvider = AlternateBearerTokenProvider(context)
        // forceDomain false means no X-DOMAIN query is appended; useTenantHeader false and an
        // empty tenant are passed to buildHeaders as they are.
        val authInt = AuthHeaderInterceptor(authProvider, false, cacheTime, cacheEnabled, prefs, false, "", domain)
        val refreshInt = TokenRefreshInterceptor(true, context, prefs, authProvider, false, cacheTime, cacheEnabled, false, "", domain)
        // Starting from the current global client carries over its settings, but not its
        // interceptors, which are cleared next; without the clear, interceptors from an earlier
        // section or an earlier create call would remain in the chain.
        var builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order added: headers are set first, then the refresh
        // interceptor proceeds and retries on 401 or 403, with logging last so it sees the request
        // as sent.
        builder = builder.addInterceptor(authInt)
        builder = builder.addInterceptor(refreshInt)
        val timeout = prefs.emoneyRequestTimeout
        if(AppConfig.isNotRelease) {
            builder = builder.addInterceptor(logging)
            builder = builder.addNetworkInterceptor(StethoInterceptor())
        }
        // emoneyRequestTimeout is applied in seconds, e.g. 60 gives a 60-second read and connect
        // timeout; write and call timeouts stay as inherited.
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        val client = builder.build()
        // setClient is followed by getClient, and Retrofit keeps whatever getClient returns here,
        // so later setClient calls do not change the client behind apis.
        ApiClient.setClient(client)
        val retrofit = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(
            ApiClient.getClient()).addConverterFactory(
            ApiClient.getJsonConverterFactory()).build()
        val apis = retrofit.create(EditSellerOrderApiInterface::class.java)
        val remoteDataSrc = EditSellerOrderDataSrcImpl(apis)
        val localDataSrc = LocalDataSourceImpl(AppPreferences(context))
        val repo = EditSellerOrderRepoImpl(remoteDataSrc, localDataSrc, SupplyChainMapper(true), InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper())))
        val requester1 =  EditInvoiceRequester(repo, CoroutinesProviderImpl(ResponseMapper()))
        // The second section repeats the first with the domain-query and retry-variant
        // interceptors, giving the order-details requester its own client and repository.
        val domain_1 = ApiDomain.MARKETPLACE_DOMAIN
        prefs = AppPreferences(context)
        val cacheEnabled_1 = prefs.isApisCacheEnabled
        val cacheTime_1 = prefs.cacheTime
        val logging_1 = HttpLoggingInterceptor()
        logging_1.level = HttpLoggingInterceptor.Level.HEADERS
        logging_1.level = HttpLoggingInterceptor.Level.BODY
        val authProvider_1 = AlternateBearerTokenProvider(context)
        val authInt_1 = AuthHeaderDomainInterceptor(authProvider_1, false, cacheTime_1, cacheEnabled_1, prefs, false, "", domain_1)
        val refreshInt_1 = TokenRefreshRetryInterceptor(true, context, prefs, authProvider_1, false, cacheTime_1, cacheEnabled_1, false, "", domain_1)
        var builder_1 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder_1.interceptors().clear()
        builder_1.networkInterceptors().clear()
        builder_1 = builder_1.addInterceptor(authInt_1)
        builder_1 = builder_1.addInterceptor(refreshInt_1)
        val timeout_1 = prefs.emoneyRequestTimeout
        if(AppConfig.isNotRelease) {
            builder_1 = builder_1.addInterceptor(logging_1)
            builder_1 = builder_1.addNetworkInterceptor(StethoInterceptor())
        }
        builder_1.readTimeout(timeout_1, TimeUnit.SECONDS).connectTimeout(timeout_1, TimeUnit.SECONDS)
        ApiClient.setClient(builder_1.build())
        val orderDetailsApis = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(
            ApiClient.getClient()).addConverterFactory(
            ApiClient.getJsonConverterFactory()).build().create(EditSellerOrderApiInterface::class.java)
        val orderDetailsRepo = EditSellerOrderRepoImpl(EditSellerOrderDataSrcImpl(orderDetailsApis), LocalDataSourceImpl(AppPreferences(context)), SupplyChainMapper(true), InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper())))
        val requester2 =  EditOrderDetailsRequester(orderDetailsRepo, CoroutinesProviderImpl(ResponseMapper()))
        // The third section targets VELREREL_DOMAIN with BearerTokenProvider and the tenant header
        // enabled, and adds no refresh interceptor, so 401 and 403 responses reach the currency
        // use case unchanged.
        val domain_2 = ApiDomain.VELREREL_DOMAIN
        prefs = AppPreferences(context)
        val cacheEnabled_2 = prefs.isApisCacheEnabled
        val cacheTime_2 = prefs.cacheTime
        val logging_2 = HttpLoggingInterceptor()
        logging_2.level = HttpLoggingInterceptor.Level.HEADERS
        logging_2.level = HttpLoggingInterceptor.Level.BODY
        val authProvider_2 = BearerTokenProvider(context)
        val authInt_2 = AuthHeaderQueryInterceptor(authProvider_2, false, cacheTime_2, cacheEnabled_2, prefs, true, "", domain_2)
        // Created but never added to this client.
        val refreshInt_2 = TokenRefreshFallbackInterceptor(false, context, prefs, authProvider_2, false, cacheTime_2, cacheEnabled_2, true, "", domain_2)
        var builder_2 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder_2.interceptors().clear()
        builder_2.networkInterceptors().clear()
        builder_2 = builder_2.addInterceptor(authInt_2)
        if(AppConfig.isNotRelease) {
            builder_2 = builder_2.addInterceptor(logging_2)
            builder_2 = builder_2.addNetworkInterceptor(StethoInterceptor())
        }
        // Fixed 30-second timeouts are used here instead of the preference value.
        builder_2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(builder_2.build())
        val countrySettingsApis = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(
            ApiClient.getClient()).addConverterFactory(
            ApiClient.getJsonConverterFactory()).build().create(CountrySettingsApiInterface::class.java)
        val useCase =  GetAppCurrencyUseCase(CountriesRepositoryImpl(CountrySettingsRemoteDataSrcImpl(countrySettingsApis), LocalDataSourceImpl(AppPreferences(context))))
        val manager =  ObneRixManager(LocalMarketPlaceProductsSyncDataSource.getInstance(), LocalDataSourceImpl(AppPreferences(context)))
        // modelClass is not consulted; the unchecked cast assumes the caller asked for
        // EditSellerOrderViewModel.
        return EditSellerOrderViewModel(requester1, requester2, useCase, manager) as T
    } 
    
}
