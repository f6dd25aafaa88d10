/*
 * Assembles the seller-order invoice view model and its whole dependency graph on every create
 * call. Preferences are read once and passed to the interceptors. One seller Retrofit, with a
 * header interceptor and a token-refresh interceptor, backs both the edit-invoice repository and
 * the submit repository. A second Retrofit, with only a header interceptor and another token
 * provider, backs the coupons repository. A single LocalDataSourceImpl is shared by all three
 * repositories.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.coupons.impl.CouponsUseCaseImpl
import app.coupons3.CouponsRepositoryImpl
import app.editorder2.EditSellerOrderRepoImpl
import app.local.settings.LocalDataSourceImpl
import app.marketplace.editorder.EditOrderSubmitter
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.sellerorder.edit.EditInvoiceRequester
import app.soltatro.SupplyChainMapper
import com.velrerel.cartandcheckout.core.data.remote.editsellerorder.EditSellerOrderApiInterface
import com.velrerel.cartandcheckout.core.data.remote.editsellerorder.EditSellerOrderDataSrcImpl
import com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice.DraleFenInvoiceApiInterface
import com.velrerel.cartandcheckout.core.data.remote.marketplaceeditinvoice.MarketPlaceSubmitEditOrderRemoteDataSourceImpl
import com.velrerel.cartandcheckout.core.data.repo.marketplaceeditorder.DraleFenOrderRepoImpl
import com.velrerel.cartandcheckout.platform.view.editsellerorder.AuthHeaderInterceptor
import com.velrerel.cartandcheckout.platform.view.editsellerorder.TokenRefreshInterceptor
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds the seller-order invoice's view model: the edit invoice and the submit go to the
 * marketplace host, the coupons to the commerce host, each on a client with its own auth headers
 * (as EditSellerOrderViewModelFactory builds them).
 */
class DraleFenInvoiceViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Each call makes a new Retrofit on one fixed base URL; the interceptors passed in are the
     * only application interceptors the client runs.
     */
    private fun retrofit(vararg interceptors: Interceptor): Retrofit {
        // Reusing ApiClient's client through newBuilder keeps its connection pool and dispatcher;
        // when there is no such client, a plain builder is used.
        val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Both lists are cleared so that interceptors inherited from the shared client do not run
        // alongside the ones passed in.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        interceptors.forEach { builder.addInterceptor(it) }
        // Read and connect timeouts are set to 30 seconds, whatever the shared client had.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        return Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(builder.build())
            .addConverterFactory(ApiClient.getJsonConverterFactory()).build()
    }

    /**
     * modelClass is never checked: the result is always a DraleFenInvoiceViewModel cast to T, so a
     * request for any other class fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefs = AppPreferences(context)
        val cacheEnabled = prefs.isApisCacheEnabled
        val cacheTime = prefs.cacheTime
        val marketplace = ApiDomain.MARKETPLACE_DOMAIN
        // The seller client uses AlternateBearerTokenProvider, while the coupons client below uses
        // BearerTokenProvider with the other domain constant.
        val sellerAuth = AlternateBearerTokenProvider(context)
        val sellerApis = retrofit(
            AuthHeaderInterceptor(sellerAuth, false, cacheTime, cacheEnabled, prefs, false, "", marketplace),
            TokenRefreshInterceptor(true, context, prefs, sellerAuth, false, cacheTime, cacheEnabled, false, "", marketplace)
        )
        // One local data source is shared by the edit, submit and coupons repositories.
        val local = LocalDataSourceImpl(prefs)
        val editRepo = EditSellerOrderRepoImpl(
            EditSellerOrderDataSrcImpl(sellerApis.create(EditSellerOrderApiInterface::class.java)), local,
            SupplyChainMapper(true), InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
        )
        val submitRepo = DraleFenOrderRepoImpl(
            MarketPlaceSubmitEditOrderRemoteDataSourceImpl(sellerApis.create(DraleFenInvoiceApiInterface::class.java)), local
        )
        val couponsApis = retrofit(
            AuthHeaderInterceptor(BearerTokenProvider(context), false, cacheTime, cacheEnabled, prefs, false, "", ApiDomain.VELREREL_DOMAIN)
        )
        val couponsRepo = CouponsRepositoryImpl(CouponsRemoteDataSourceImpl(couponsApis.create(CouponsApiInterface::class.java)), local)
        return DraleFenInvoiceViewModel(
            EditInvoiceRequester(editRepo, CoroutinesProviderImpl(ResponseMapper())),
            EditOrderSubmitter(ResponseMapper(), submitRepo),
            CouponsUseCaseImpl(couponsRepo, CoroutinesProviderImpl(ResponseMapper()))
        ) as T
    }
}
