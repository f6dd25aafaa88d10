/*
 * Assembles a ReviewViewModel by hand. An OkHttp client is derived from the app's shared client
 * when there is one and carries only the session's auth interceptor and the e-money timeout. One
 * Retrofit instance built on that client creates every API interface, and each API is wrapped in
 * its remote data source, repository and use case. Four of the use cases share one coroutine
 * provider, while the currency use case reads country settings both remotely and from local
 * preferences. A new client and Retrofit are built on each create call.
 */
package com.velrerel.emoneymodule.platform.view.review

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.country.settings.GetAppCurrencyUseCase
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.emoney.outstanding.OutStandingAmountUseCaseImpl
import app.lanraro.DwTrialTransactionCaptureRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.local.settings.LocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import app.countries.data.CountriesRepositoryImpl
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo.DwTransactionLanraRoApi
import com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo.DwTransactionLanraRoRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountInterface
import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.reviewtransaction.ReviewTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.reviewtransaction.ReviewTransactionRemoteDataSrcImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import emoney.dwtrialcapture.DwTransactionLanraRoUseCaseImpl
import emoney.outstanding.OutStandingAmountRepoImpl
import emoney.review.data.ReviewTransactionUseCaseImpl
import emoney.reviewtransaction.ReviewTransactionRepositoryImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds the review screen's view model: the review, confirmation, outstanding-amount and
 * trial-capture use cases on one e-money client that sends the session's headers.
 */
class ReviewViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: whatever modelClass asks for, the result is a ReviewViewModel, so
     * this factory serves only that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Preferences supply the request timeout, the cache settings handed to the interceptor,
        // and the local store that the currency lookup reads.
        val prefs = AppPreferences(context)
        val timeout = prefs.getEmoneyRequestTimeout()
        // Starting from newBuilder of the shared client keeps that client's other settings when it
        // exists; with no shared client a plain builder is used. The two clear calls empty this
        // builder's interceptor lists, so the auth interceptor added next is the only one these
        // requests pass through.
        val client = (ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(
                AuthHeaderInterceptor(
                    AlternateBearerTokenProvider(context), false, prefs.getCacheTime(),
                    prefs.isApisCacheEnabled(), prefs, false, "", ApiDomain.VELREREL_DOMAIN
                )
            )
            // The same preference value, in seconds, bounds both reading and connecting: a stored
            // 30 gives each request up to 30 s to connect and 30 s of silence while reading.
            readTimeout(timeout, TimeUnit.SECONDS)
            connectTimeout(timeout, TimeUnit.SECONDS)
        }.build()
        // Every API interface below is created from this one Retrofit, so they share the base URL,
        // the client above and the app's JSON converter.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
        // This one provider, wrapping a ResponseMapper, goes to the review, confirmation,
        // outstanding-amount and trial-capture use cases.
        val provider = CoroutinesProviderImpl(ResponseMapper())

        // Constructor arguments are positional: review, confirmation, outstanding amount, currency
        // and trial capture, in that order.
        return ReviewViewModel(
            ReviewTransactionUseCaseImpl(
                ReviewTransactionRepositoryImpl(ReviewTransactionRemoteDataSrcImpl(retrofit.create(ReviewTransactionApiInterface::class.java))),
                provider
            ),
            ConfirmTransactionUseCaseImpl(
                ConfirmTransactionRepoImpl(
                    ConfirmTransactionRemoteDataSrcImpl(retrofit.create(ConfirmTransactionApiInterface::class.java)),
                    TransactionDetailsMapper()
                ),
                provider
            ),
            OutStandingAmountUseCaseImpl(
                OutStandingAmountRepoImpl(OutStandingAmountRemoteDataSrcImpl(retrofit.create(OutStandingAmountInterface::class.java))),
                provider
            ),
            GetAppCurrencyUseCase(
                CountriesRepositoryImpl(
                    CountrySettingsRemoteDataSrcImpl(retrofit.create(CountrySettingsApiInterface::class.java)),
                    LocalDataSourceImpl(prefs)
                )
            ),
            DwTransactionLanraRoUseCaseImpl(
                DwTrialTransactionCaptureRepositoryImpl(DwTransactionLanraRoRemoteDataSrcImpl(retrofit.create(DwTransactionLanraRoApi::class.java))),
                provider
            )
        ) as T
    }
}
