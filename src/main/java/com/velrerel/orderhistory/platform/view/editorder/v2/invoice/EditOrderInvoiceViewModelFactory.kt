/*
 * Builds, on every create call, the whole object graph behind EditOrderInvoiceViewModel: an
 * invoice chain first and a coupons chain second, each made of an OkHttp client with a
 * header-rebuilding interceptor, a Retrofit service, data sources, a repository and a use case.
 * Both chains write their client into the shared ApiClient.client and then build their Retrofit
 * instance from it, so each assignment must come before that chain's Retrofit build. After create
 * returns, ApiClient.client holds the coupons client. The modelClass argument is never inspected:
 * the result is always an EditOrderInvoiceViewModel cast to T.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.invoice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.coupons.impl.CouponsUseCaseImpl
import app.editorder.EditOrderInvoiceDataRepository
import orderhistory.editorder.EditOrderInvoiceUseCaseImpl
import app.coroutines2.ResponseMapper
import app.coupons3.CouponsRepositoryImpl
import retrofit2.Retrofit
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice.EditOrderInvoiceApiInterface
import com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice.EditOrderInvoiceRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import okhttp3.Interceptor
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Keeps only the Context, which feeds every AppPreferences, BearerTokenProvider and local data
 * source built below; nothing is cached between create calls, so each call builds fresh objects.
 */
class EditOrderInvoiceViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Covers the erased cast on the return; a caller asking for another ViewModel type gets no
     * error here, only a ClassCastException where it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One domain value is used by the header building of both chains.
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // These are read once into plain values, and the interceptor closures reuse those values
        // on every request, so a caching change made in preferences after create is seen only by a
        // chain built by a later create call.
        val isCacheable = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // 1. Interceptors
        val bearerTokenProvider = BearerTokenProvider(context)
        // On each request, passes the incoming request to ApiClient.buildHeaders and installs the
        // result with headers(...), which replaces the whole header set instead of adding to it. A
        // header already on the request survives only if buildHeaders carries it over.
        val requestInterceptor = Interceptor { chain ->
            val builder = chain.request().newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        chain.request(),
                        bearerTokenProvider,
                        false,
                        cacheTime,
                        isCacheable,
                        appPreferences,
                        false,
                        "",
                        apiDomain
                    )
                )
            var request = builder.build()
            // إضافة الـ Domain كـ Query Parameter
            if (false && isCacheable) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.value).build()
                request = request.newBuilder().url(url).build()
            }
            // Continues the chain with the rebuilt request; an IOException from further down
            // propagates unchanged to the Retrofit call.
            chain.proceed(request)
        }

        val refreshTokenInterceptor = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            if (false && (response.code == 403 || response.code == 401)) {
                var istokenExpired = false
                var jwtToken: String? = null
                try {
                    response.close() // إغلاق الريسبونس القديم لتحرير الاتصال

                    val refreshTokenResource = ApiClient.refreshToken2(context)
                    if (refreshTokenResource?.code() == AuthErrorCodes.invalidTokenCode) {
                        istokenExpired = true
                    }

                    // الوصول للبيانات
                    jwtToken = (refreshTokenResource?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (istokenExpired) {
                    return@Interceptor response.newBuilder()
                        .code(AuthErrorCodes.invalidTokenCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                if (jwtToken != null) {
                    appPreferences.jwtToken = jwtToken
                    val originalRequest = response.request
                    val newAuthRequest = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest,
                                bearerTokenProvider,
                                false,
                                cacheTime,
                                isCacheable,
                                appPreferences,
                                false,
                                "",
                                apiDomain
                            )
                        )
                        .build()
                    return@Interceptor chain.proceed(newAuthRequest)
                } else {
                    return@Interceptor response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            response
        }

// 2. إعداد الـ HttpClient
        val clientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

// تنظيف الـ Interceptors
        clientBuilder.interceptors().clear()
        // Both lists must be cleared because newBuilder copies the old client's interceptors.
        // Without this, each create call would put one more header interceptor (and logger) on top
        // of the previous ones, since the built client replaces ApiClient.client below and becomes
        // the base for the next call.
        clientBuilder.networkInterceptors().clear()

// إضافة الـ Interceptor الخاص بالـ Headers
        clientBuilder.addInterceptor(requestInterceptor)

// إضافة الـ Logging والـ Stetho بس في وضع الـ Debug
        if (AppConfig.isNotRelease) {
            // Added after the header interceptor, so in the application chain the logger sees
            // requests that already carry the rebuilt headers; Stetho sits in the network list and
            // sees the request as it goes out on the connection.
            clientBuilder.addInterceptor(logging)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

// ضبط الـ Timeouts بـ 30 ثانية
            clientBuilder.readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)

// تحديث الـ HttpClient في الـ ApiClient ليعتمد على الإعدادات الجديدة
        ApiClient.client = clientBuilder.build()

        // The Retrofit instance is built after the reassignment above, so this service uses the
        // client just configured; the converter factory is shared with ApiClient.
        val apiDataSource = EditOrderInvoiceRemoteDataSourceImpl(
            Retrofit.Builder()
                .baseUrl("https://api.wholesale.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.converterFactory)
                .build()
                .create(EditOrderInvoiceApiInterface::class.java)
        )

        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        // The deserializer uses PaymentMethodMapper, and InvoiceConverter wraps it to map data for
        // the repository: responses go from the remote data source, through this mapping, to the
        // use case.
        val deserializer = InvoiceDeserializer(PaymentMethodMapper())

        // The repository combines the Retrofit-backed remote source with a preferences-backed
        // local source; this local source has its own AppPreferences instance, separate from the
        // one the interceptors hold.
        val repository = EditOrderInvoiceDataRepository(
            remoteDataSource = apiDataSource,
            localDataSource = localDataSource,
            mapper = InvoiceConverter(deserializer)
        )

        // The use case gets its own CoroutinesProviderImpl with a fresh ResponseMapper, and the
        // coupons use case below gets another one, so the two use cases share no provider
        // instance.
        val useCase = EditOrderInvoiceUseCaseImpl(
            repository = repository,
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        // The coupons chain does not reuse the values read above; it reads preferences again into
        // its own snapshots, taken from the same context during the same create call.
        val couponPreferences = AppPreferences(context)
        val couponIsCacheable = couponPreferences.isApisCacheEnabled
        val couponCacheTime = couponPreferences.cacheTime

        val couponLogging = HttpLoggingInterceptor()
        couponLogging.level = HttpLoggingInterceptor.Level.HEADERS
        couponLogging.level = HttpLoggingInterceptor.Level.BODY

        // 1. Interceptors
        val couponBearerTokenProvider = BearerTokenProvider(context)

        // Does the same header rebuild as the invoice interceptor, with the coupon-side token
        // provider and preference snapshots and the shared apiDomain.
        val couponRequestInterceptor = Interceptor { chain ->
            var request = chain.request().newBuilder().headers(
                ApiClient.buildHeaders(
                    chain.request(),
                    couponBearerTokenProvider,
                    false,
                    couponCacheTime,
                    couponIsCacheable,
                    couponPreferences,
                    false,
                    "",
                    apiDomain
                )
            ).build()
            // إضافة الـ Domain كـ Query Parameter
            if (false && couponIsCacheable) {
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.value).build()
                request = request.newBuilder().url(url).build()
            }
            chain.proceed(request)
        }

        val couponRefreshTokenInterceptor = Interceptor { chain ->
            // الريكويست الأساسي في بداية الأمر
            val response = chain.proceed(chain.request())

            // حالة الـ 403 أو 401
            if (false && (response.code == 403 || response.code == 401)) {
                var istokenExpired = false
                var jwtToken: String? = null

                try {
                    // إغلاق الريسبونس اللي فيه الـ 403
                    response.close()

                    val refreshTokenResource = ApiClient.refreshToken2(context)

                    // التحقق من كود انتهاء التوكن
                    if (refreshTokenResource?.code() == AuthErrorCodes.invalidTokenCode) {
                        istokenExpired = true
                    }

                    // استخلاص التوكن الجديد
                    jwtToken = (refreshTokenResource?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (istokenExpired) {
                    // تمرير الكود الخاص بانتهاء التوكن للطبقات العليا
                    return@Interceptor response.newBuilder()
                        .code(AuthErrorCodes.invalidTokenCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                if (jwtToken != null) {
                    // تحديث التوكن في الـ Cache
                    couponPreferences.jwtToken = jwtToken

                    val originalRequest = response.request
                    val newAuthRequest = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest,
                                couponBearerTokenProvider,
                                false,
                                couponCacheTime,
                                couponIsCacheable,
                                couponPreferences,
                                false,
                                "",
                                apiDomain
                            )
                        )
                        .build()

                    // تنفيذ الريكويست مرة أخرى بالتوكن الجديد
                    return@Interceptor chain.proceed(newAuthRequest)
                } else {
                    return@Interceptor response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            response
        }

        // 2. إعداد الـ OkHttpClient
        val couponsClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

// تنظيف الإنترسبتورز
        couponsClientBuilder.interceptors().clear()
        couponsClientBuilder.networkInterceptors().clear()

// إضافة الإنترسبتور الأساسي
        couponsClientBuilder.addInterceptor(couponRequestInterceptor)

// إضافة أدوات الـ Debug بس في وضع التطوير
        if (AppConfig.isNotRelease) {
            // Same order as in the invoice client: the logger comes after the header interceptor,
            // so it records the final headers.
            couponsClientBuilder.addInterceptor(couponLogging)
            couponsClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

// ضبط الـ Timeouts بـ 30 ثانية
            couponsClientBuilder.readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)

// تحديث الـ HttpClient في الـ ApiClient عشان الـ Retrofit يلتقطه
        ApiClient.client = couponsClientBuilder.build()

        // 3. Retrofit والـ Service الخاصة بالكوبونات
        val couponApiService = Retrofit.Builder()
            .baseUrl("https://api.wholesale.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.converterFactory)
            .build()
            .create(CouponsApiInterface::class.java)
        // The coupon service is wrapped into its remote data source. The repository below pairs it
        // with another new preferences-backed local source, and the use case wraps that
        // repository; both use cases then go to the ViewModel.
        val remoteDataSource = CouponsRemoteDataSourceImpl(couponApiService)

        // 4. Repository
        val couponsRepository = CouponsRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = LocalDataSourceImpl(AppPreferences(context))
        )

        // 5. الـ UseCase
        val couponsUseCase = CouponsUseCaseImpl(
            couponsRepository = couponsRepository,
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        // 6. تمرير الـ UseCases للـ ViewModel
        return EditOrderInvoiceViewModel(useCase,couponsUseCase) as T
    }
}
