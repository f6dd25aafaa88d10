/*
 * Builds the whole dependency graph behind EditOrderViewModel by hand on each create call. Four
 * client setups follow one pattern. Each reads cache settings from AppPreferences, derives an
 * OkHttp builder from the client ApiClient holds, clears its interceptors and adds new ones with
 * timeouts. It then stores the new client back in ApiClient and builds Retrofit from it at once.
 * Because each setup replaces ApiClient's client, every Retrofit must be built before the next
 * setup runs. The API interfaces feed remote data sources, repositories and use cases, which go
 * together into the view model.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import orderhistory.CancellationReasonsProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.orderhistory.core.data.remote.editorder.EditOrderApiInterface
import com.velrerel.orderhistory.core.data.remote.editorder.EditOrderRemoteDataSourceImpl
import com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice.EditOrderInvoiceApiInterface
import com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice.EditOrderInvoiceRemoteDataSourceImpl
import com.velrerel.orderhistory.core.data.remote.orderhistory.MPOrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSourceImpl
import app.settings3.AppConfig
import app.orderhistory.editorder.EditOrderUseCaseImpl
import app.orderhistory.editorder2.EditOrderRepositoryImpl
import app.orderhistory.mapper.OrderHistoryMapper
import app.editorder.EditOrderInvoiceDataRepository
import orderhistory.editorder.EditOrderInvoiceUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.orderhistory.OrderHistoryRepositoryImpl
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class EditOrderViewModelFactory (private val context: Context): ViewModelProvider.Factory {

    /**
     * modelClass is never read. Each call returns a new EditOrderViewModel with freshly built
     * dependencies, cast unchecked to T, so this factory serves only EditOrderViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // -- Edit Order
        var apiClient: ApiClient? = ApiClient
        // The same domain value is passed to every interceptor built below.
        val domain = ApiDomain.VELREREL_DOMAIN
        // run keeps each setup's prefs, interceptors and builder local, so the later blocks can
        // reuse the same names.
        run {
            val prefs = AppPreferences(context)
            val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
            val cacheTime: Long = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Edit order, order history and invoice calls all use BearerTokenProvider.
            val headerToken = BearerTokenProvider(context)
            // authEnabled is false here, so this interceptor only swaps in buildHeaders' headers
            // and never adds the X-DOMAIN parameter.
            val networkInterceptor = EditOrderAuthInterceptor(
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                false, "",
                domain
            )
            // created but not added to the client
            val refreshInterceptor = EditOrderTokenRefreshInterceptor(
                false,
                context,
                prefs,
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                false, "",
                domain
            )
            // The builder starts from whatever client ApiClient holds and keeps that client's
            // settings. A null client falls back to a default OkHttpClient.Builder.
            var builder = apiClient!!.getClient()?.newBuilder()
            if (builder == null) {
                builder = OkHttpClient.Builder()
            }
            // Clearing both lists drops the interceptors inherited from the previous client.
            // Without this, interceptors from earlier setups would stack, and a request here would
            // also pass through another setup's auth interceptor.
            builder!!.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(networkInterceptor)
            // Logging and Stetho are added only when AppConfig.isNotRelease. Logging comes after
            // the auth interceptor, so it sees the headers that interceptor set.
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            // Read and connect timeouts are fixed at 30 seconds for this client, overriding any
            // carried over from the inherited builder.
            builder.readTimeout(
                30,
                TimeUnit.SECONDS
            )
            builder.connectTimeout(
                30,
                TimeUnit.SECONDS
            )
            // From here on, this client is what ApiClient holds until the next setup replaces it.
            apiClient.setClient(builder.build())
        }
        // getClient is read right after setClient, before the order history setup swaps in its own
        // client, so this Retrofit uses the edit order client.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient!!.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
        // The edit order chain runs from the API interface to the remote data source, then to a
        // repository with a local data source over AppPreferences, then to the use case.
        val apiInterface: EditOrderApiInterface = retrofit.create(EditOrderApiInterface::class.java)
        val remoteDataSourceImpl =
            EditOrderRemoteDataSourceImpl(apiInterface)
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        val editOrderRepositoryImpl = EditOrderRepositoryImpl(
            remoteDataSourceImpl, localDataSource
        )
        // Each use case gets its own CoroutinesProviderImpl with a new ResponseMapper.
        val coroutineProviderImpl = CoroutinesProviderImpl(ResponseMapper())
        val editOrderUseCase = EditOrderUseCaseImpl(
            editOrderRepositoryImpl, coroutineProviderImpl
        )
        //-- end

        //---- order history
        apiClient = ApiClient
        // Repeats the edit order steps with OrderHistoryAuthInterceptor. Its builder inherits the
        // edit order client set just above, whose interceptors are cleared again.
        run {
            val prefs = AppPreferences(context)
            val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
            val cacheTime: Long = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val headerToken = BearerTokenProvider(context)
            val networkInterceptor = OrderHistoryAuthInterceptor(
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                false, "",
                domain
            )
            // created but not added to the client
            val refreshInterceptor = OrderHistoryTokenRefreshInterceptor(
                false,
                context,
                prefs,
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                false, "",
                domain
            )
            var builder = apiClient!!.getClient()?.newBuilder()
            if (builder == null) {
                builder = OkHttpClient.Builder()
            }
            builder!!.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(networkInterceptor)
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(
                30,
                TimeUnit.SECONDS
            )
            builder.connectTimeout(
                30,
                TimeUnit.SECONDS
            )
            apiClient.setClient(builder.build())
        }
        // The order history interface is created immediately, before the mp setup below replaces
        // ApiClient's client.
        val mOrderHistoryApiInterface: OrderHistoryApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient!!.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(OrderHistoryApiInterface::class.java)

        //---mp apis--//
        var mpApiClient: ApiClient? = ApiClient
        // mpApiClient refers to the same ApiClient, so this setup starts from the order history
        // client and then replaces it.
        run {
            val prefs = AppPreferences(context)
            val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
            val cacheTime: Long = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            // Only the mp calls authenticate with AlternateBearerTokenProvider.
            val headerToken =
                AlternateBearerTokenProvider(context)

            val networkInterceptor = MpOrderHistoryAuthInterceptor(
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                false, "",
                domain
            )

            // This is the only refresh interceptor built with retryOnUnauthorized true, and the
            // only one added to a client. So only mp calls are retried after a 401 or 403.
            val refreshInterceptor = MpOrderHistoryTokenRefreshInterceptor(
                true,
                context,
                prefs,
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                false, "",
                domain
            )

            var builder = mpApiClient!!.getClient()?.newBuilder()
            if (builder == null) {
                builder = OkHttpClient.Builder()
            }
            builder!!.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(networkInterceptor)
            // Added after the auth interceptor, so the first attempt it sends already carries
            // buildHeaders' headers. Its retry passes only through the interceptors added after
            // it.
            builder.addInterceptor(refreshInterceptor)
            // The mp client takes both timeouts from prefs.getEmoneyRequestTimeout, in seconds,
            // instead of the fixed 30. A stored value of 45 gives 45-second read and connect
            // timeouts.
            val callTimeout = prefs.getEmoneyRequestTimeout()

            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(callTimeout, TimeUnit.SECONDS)
            builder.connectTimeout(
                callTimeout,
                TimeUnit.SECONDS
            )

            mpApiClient.setClient(builder.build())
        }
        // Built before the invoice setup below replaces ApiClient's client again.
        val mMPOrderHistoryApiInterface: MPOrderHistoryApiInterface = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(mpApiClient!!.getClient())
            .addConverterFactory(mpApiClient.getJsonConverterFactory())
            .build()
            .create(MPOrderHistoryApiInterface::class.java)
        //----- end of mp apis

        val remoteDataSourceImpl2 = OrderHistoryRemoteDataSourceImpl(
            mOrderHistoryApiInterface, mMPOrderHistoryApiInterface
        )
        // Order history combines the plain and mp interfaces in one remote data source, and its
        // repository also takes an OrderHistoryMapper.
        val localDataSource2 = LocalDataSourceImpl(AppPreferences(context))
        val orderHistoryRepositoryImpl2 = OrderHistoryRepositoryImpl(
            remoteDataSourceImpl2, localDataSource2,
            OrderHistoryMapper()
        )
        val coroutineProviderImpl2 = CoroutinesProviderImpl(ResponseMapper())
        // The order history repository and its coroutine provider go into
        // CancellationReasonsProvider, the view model's second argument.
        val cancellationReasonsProvider = CancellationReasonsProvider(
            orderHistoryRepositoryImpl2, coroutineProviderImpl2
        )
        //----- end of 2nd

        //---get edit order invoices
        apiClient = ApiClient

        // The invoice setup starts from the mp client. It clears that client's interceptors,
        // including the refresh interceptor, and sets the timeouts back to 30 seconds.
        run {
            val prefs = AppPreferences(context)
            val isApisCacheEnabled: Boolean = prefs.isApisCacheEnabled
            val cacheTime: Long = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val headerToken = BearerTokenProvider(context)
            val networkInterceptor = EditOrderInvoiceAuthInterceptor(
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                false, "",
                domain
            )
            // created but not added to the client
            val refreshInterceptor = EditOrderInvoiceTokenRefreshInterceptor(
                false,
                context,
                prefs,
                headerToken,
                false,
                cacheTime,
                isApisCacheEnabled,
                false, "",
                domain
            )
            var builder = apiClient!!.getClient()?.newBuilder()
            if (builder == null) {
                builder = OkHttpClient.Builder()
            }
            builder!!.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(networkInterceptor)
            if (AppConfig.isNotRelease) {
                builder.addInterceptor(loggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(
                30,
                TimeUnit.SECONDS
            )
            builder.connectTimeout(
                30,
                TimeUnit.SECONDS
            )
            apiClient.setClient(builder.build())
        }
        // Read right after setClient, so invoice calls use the invoice client. After create
        // returns, ApiClient is left holding this client.
        val retrofit3: Retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient!!.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
        val apiInterface3: EditOrderInvoiceApiInterface = retrofit3.create(EditOrderInvoiceApiInterface::class.java)
        val remoteDataSourceImpl3 = EditOrderInvoiceRemoteDataSourceImpl(apiInterface3)
        val localDataSource3 = LocalDataSourceImpl(AppPreferences(context))
        // Invoices are converted through an InvoiceConverter built over an InvoiceDeserializer
        // with a PaymentMethodMapper.
        val editOrderInvoiceImpl = EditOrderInvoiceDataRepository(
            remoteDataSourceImpl3, localDataSource3, InvoiceConverter(InvoiceDeserializer(
                PaymentMethodMapper()
            ))
        )
        // The view model takes the three use cases in this order: edit order, cancellation
        // reasons, invoices.
        val coroutineProviderImpl3 = CoroutinesProviderImpl(ResponseMapper())
        val getOrderInvoices =
            EditOrderInvoiceUseCaseImpl(
                editOrderInvoiceImpl, coroutineProviderImpl3
            )
        //- end of 3rd call

        return EditOrderViewModel(
            editOrderUseCase, cancellationReasonsProvider, getOrderInvoices
        ) as T
    }

}
