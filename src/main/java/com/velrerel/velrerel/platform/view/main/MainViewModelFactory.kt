/*
 * Builds the full dependency graph for MainViewModel each time the Android lifecycle library asks
 * this factory for a view model, then returns a new MainViewModel holding that graph. All the work
 * happens top to bottom in one method. For each remote service, the method reconfigures the
 * process-wide ApiClient.client and immediately builds a Retrofit service on it. That service is
 * then wrapped in a remote data source, a repository and a use case. Local data sources are built
 * from the held Context through AppPreferences or PreferencesImpl. Every block reads and rewrites
 * ApiClient.client, so the order of the blocks decides which interceptors and timeouts each
 * service gets, and the last block's client stays global after create returns.
 */
package com.velrerel.velrerel.platform.view.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.repo.firebase.FirebaseRepositoryImpl
import app.firebase.cart.FirebaseCartProductsUseCase
import app.cart.firebase.FirebaseChangeQuantityUseCase
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import app.norvozo.NorvoZoUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationApiInterface
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.logout.LogoutApiInterface
import com.velrerel.authmodule.core.data.remote.logout.LogoutRemoteDataSourceImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.offermodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.talberen.TalbeRenApiInterface
import com.velrerel.talabatbase.core.remote.talberen.TalbeRenRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.mprating.MPRatingApiInterface
import com.velrerel.talabatbase.core.remote.mprating.MPRatingRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.productValidation.ProductValidationApiInterface
import com.velrerel.talabatbase.core.remote.productValidation.ProductValidationRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.rating.RatingApiInterface
import com.velrerel.talabatbase.core.remote.rating.RatingRemoteDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import app.settings3.AppConfig
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshInterceptor
import app.prefs2.PrefFlagReader
import handshake.collection.NorvoZoRepositoryImpl
import data.home.HomeLocalDataSourceImpl
import talberen.CollectStatusUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import auth.logout.LogoutRepoImpl
import app.coroutines2.ResponseMapper
import rating.SubmitMPRatingUseCase
import rating.MPRatingReasonsUseCase
import app.rating.MPRatingRepositoryImpl
import navguide.NavGuideController
import app.network.ApiClient
import app.network.ApiDomain
import firebase.notification.FirebaseNotificationRepositoryImpl
import app.offers.impl.OffersRepositoryImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import productvalidation.ProductValidationRepositoryImpl
import app.notification.FirebaseNotificationUseCaseImpl
import app.rating2.RatingRepositoryImpl
import ratings.RatingUseCaseImpl
import ratingstatus.RatingStatusUseCaseImpl
import app.registration.RegisterGuideSkipReader
import retrofit2.Retrofit
import seller.SellerMapper
import app.logout.LogoutUseCaseImpl
import app.prefs.shared.PreferencesImpl
import repository.UserRepositoryImpl
import userskip.UserSkipRepositoryImpl
import app.validation.ProductValidator
import java.util.concurrent.TimeUnit

/**
 * The factory keeps only the Context and caches nothing between calls. Each create call therefore
 * builds fresh clients, repositories and use cases instead of reusing those from an earlier view
 * model.
 */
class MainViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, and every call returns a new MainViewModel cast to T. Because T is
     * erased, this cast is unchecked, so a request for an unrelated view model type is not caught
     * inside this method. Callers must ask for MainViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // This is the last argument to both interceptors in every block except the two MP rating
        // blocks, which use marketplaceDomain instead.
        val mainDomain = ApiDomain.VELREREL_DOMAIN

        // Each remote service rebuilds the shared client with its own interceptors before its API is created.

        // ===== ProductValidationRemoteDataSourceImpl =====
        run {
            // The cache settings are read once, when create runs, and passed to both interceptors
            // as plain values. Changing these preferences later does not alter the values already
            // handed over.
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            // The logging interceptor is created in every block but added only in debug builds.
            // Because it is added after the auth interceptors, OkHttp runs it after them, so it
            // logs each request as those interceptors leave it.
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // The main-domain blocks use BearerTokenProvider, while the offers and MP rating
            // blocks use AlternateBearerTokenProvider. Which provider a service's interceptors
            // receive therefore depends on the block that built its client.
            val bearerTokenProvider = BearerTokenProvider(context)

            // Across blocks, only three arguments change: the token provider, the sixth flag and
            // the domain. The cache values come from this block's own read of prefs.
            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            // Starting from the existing client keeps what OkHttp's newBuilder shares, such as the
            // connection pool and dispatcher, plus any setting not overwritten below. The plain
            // OkHttpClient.Builder is used only while ApiClient.client is still null.
            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            // newBuilder copies the previous client's interceptors. Without these two clears, each
            // block would also run every earlier block's auth, logging and Stetho interceptors.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            // AppConfig.isDebug decides whether logging and Stetho are added. In other builds,
            // this builder's chain holds only the auth interceptor.
            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                // Stetho is added as a network interceptor, so it sees each request as sent on the
                // connection, after all the application interceptors have run.
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            // Read and connect timeouts are fixed here at 30 seconds, which is 30,000 ms. The
            // write timeout and any other setting not touched here carry over from the previous
            // client through newBuilder.
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            // This replaces the global client. The Retrofit service below must be created right
            // after this block, because it reads ApiClient.client at that moment. Moving it
            // past a later block would bind it to that block's interceptors and timeouts.
            ApiClient.client = builder.build()
        }
        // The non-null assertion holds because the block above has just assigned ApiClient.client.
        // Every service in this method uses this same base URL and ApiClient.jsonConverterFactory,
        // so the services differ only in the interceptor chain and timeouts of the client they
        // capture.
        val retrofit0 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(ProductValidationApiInterface::class.java)
        val remoteDataSource0 = ProductValidationRemoteDataSourceImpl(retrofit0)
        val productValidationRepository = ProductValidationRepositoryImpl(
            remoteDataSource0
        )
        // Like most use cases here, the validator gets its own CoroutinesProviderImpl wrapping a
        // new ResponseMapper. No provider instance is shared between use cases.
        val productValidator = ProductValidator(
            productValidationRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // firebaseRepository is built without any HTTP client. It is the one instance passed to
        // both the change-quantity and the cart-products use cases below.
        val firebaseRepository = FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context)))

        // ===== OffersRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Three blocks share a different setup: this offers block and the two MP rating
            // blocks. They use AlternateBearerTokenProvider, pass true as the first
            // TokenRefreshInterceptor argument, put that interceptor in the chain and read their
            // timeouts from preferences.
            val bearerTokenProvider = AlternateBearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                true, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            // urlAuth is added after headerAuth. It therefore sees each request after headerAuth
            // has changed it, and it handles the response before headerAuth does.
            builder.addInterceptor(urlAuth)
            // This value is read from preferences at this point in create and used in seconds for
            // both read and connect timeouts. For example, a stored 45 gives a 45-second read
            // timeout and a 45-second connect timeout. A stored 0 means no timeout in OkHttp, and
            // a negative value makes OkHttp throw.
            val emoneyRequestTimeout = prefs.getEmoneyRequestTimeout()
            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS).connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
            // This leaves ApiClient.client with the alternate provider and the preference timeout.
            // The logout block's newBuilder starts from this client, but its clears and its own
            // 30-second timeouts replace both.
            ApiClient.client = builder.build()
        }
        val retrofit9 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(OffersApiInterface::class.java)
        val remoteDataSource9 = OffersRemoteDataSourceImpl(retrofit9)
        // OffersRepositoryImpl gets its own LocalDataSourceImpl over a new AppPreferences. No
        // local data source instance is shared between repositories in this method.
        val offersRepository = OffersRepositoryImpl(
            remoteDataSource9,
            LocalDataSourceImpl(AppPreferences(context))
        )

        // Both Firebase cart use cases are built after the offers client has replaced
        // ApiClient.client. Neither takes a Retrofit service, so the order of the blocks does not
        // affect them.
        val firebaseChangeQuantityUseCase = FirebaseChangeQuantityUseCase(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        val firebaseCartProductsUseCase = FirebaseCartProductsUseCase(
            firebaseRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // ===== LogoutRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit1 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(LogoutApiInterface::class.java)
        val remoteDataSource1 = LogoutRemoteDataSourceImpl(retrofit1)
        // The logout repository pairs the remote service with a UserLocalDataSourceImpl built over
        // PreferencesImpl.getInstance(context). This is a different preference wrapper from the
        // AppPreferences behind LocalDataSourceImpl.
        val logoutRepository = LogoutRepoImpl(
            remoteDataSource1,
            UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        )
        // logoutUseCase is the only consumer of this logout repository.
        val logoutUseCase = LogoutUseCaseImpl(logoutRepository, CoroutinesProviderImpl(ResponseMapper()))

        // registerGuideSkipReader, userSkipRepository and navGuideController each get their own
        // UserRepositoryImpl and UserLocalDataSourceImpl over
        // PreferencesImpl.getInstance(context). None of the three is given a Retrofit service.
        val registerGuideSkipReader = RegisterGuideSkipReader(UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))))

        val userSkipRepository = UserSkipRepositoryImpl(UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))))

        val navGuideController = NavGuideController(UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))))

        // ===== FirebaseNotificationRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit2 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(FirebaseNotificationApiInterface::class.java)
        val remoteDataSource2 = FirebaseNotificationRemoteDataSourceImpl(retrofit2)
        // The notification repository, like offers, takes a fresh LocalDataSourceImpl over
        // AppPreferences alongside its remote source.
        val firebaseNotificationRepository = FirebaseNotificationRepositoryImpl(
            remoteDataSource2,
            LocalDataSourceImpl(AppPreferences(context))
        )
        // The notification use case is built on the client produced by the block just above. That
        // block has the same configuration as the logout block but is a separate client object.
        val firebaseNotificationUseCase = FirebaseNotificationUseCaseImpl(firebaseNotificationRepository, CoroutinesProviderImpl(ResponseMapper()))

        // ===== CountrySettingsRemoteDataSrcImpl (current country) =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            // All three CountrySettings blocks pass true as the sixth AuthHeaderInterceptor
            // argument and as the eighth TokenRefreshInterceptor argument. Apart from that, they
            // match the other main-domain blocks.
            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, true, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, true, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit10 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val remoteDataSource10 = CountrySettingsRemoteDataSrcImpl(retrofit10)
        // The same currentCountryProvider instance is used twice: it goes into
        // CollectStatusUseCaseImpl below and is also passed to MainViewModel directly.
        val currentCountryProvider = CurrentCountryProvider(
            CountriesRepositoryImpl(
                remoteDataSource10,
                LocalDataSourceImpl(AppPreferences(context))
            )
        )

        // This is a second FirebaseRepositoryImpl, separate from firebaseRepository, and it is
        // used only by countryInteractor.
        val sharedFirebaseRepository0 = FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context)))

        // countryInteractor combines that second Firebase repository with currentCountryProvider,
        // so it depends on the CountrySettings client built just above.
        val countryInteractor = CollectStatusUseCaseImpl(
            sharedFirebaseRepository0,
            CoroutinesProviderImpl(ResponseMapper()),
            currentCountryProvider
        )

        // ===== TalbeRenRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit3 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(TalbeRenApiInterface::class.java)
        val remoteDataSource3 = TalbeRenRemoteDataSourceImpl(retrofit3)
        // The TalbeRen service feeds NorvoZoRepositoryImpl. That repository also receives a
        // UserLocalDataSourceImpl over PreferencesImpl.
        val norvoZoRepository = NorvoZoRepositoryImpl(
            remoteDataSource3,
            UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        )
        // norvoZoUseCase is the only consumer of the TalbeRen client.
        val norvoZoUseCase = NorvoZoUseCaseImpl(norvoZoRepository, CoroutinesProviderImpl(ResponseMapper()))

        // ===== RatingRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit4 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(RatingApiInterface::class.java)
        val remoteDataSource4 = RatingRemoteDataSourceImpl(retrofit4)
        // The rating repositories take a HomeLocalDataSourceImpl rather than a
        // LocalDataSourceImpl. The MP rating repositories later do the same.
        val ratingRepository = RatingRepositoryImpl(
            remoteDataSource4,
            HomeLocalDataSourceImpl(AppPreferences(context))
        )
        // ratingUseCase uses the client from the first Rating block. The status use case below
        // gets its own.
        val ratingUseCase = RatingUseCaseImpl(ratingRepository, CoroutinesProviderImpl(ResponseMapper()))

        // ===== RatingRemoteDataSourceImpl (rating status) =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        // retrofit5 is a second RatingApiInterface built the same way as retrofit4 but on a
        // separate client object. ratingUseCase and ratingStatusUseCase therefore share no
        // service, data source or repository instance.
        val retrofit5 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(RatingApiInterface::class.java)
        val remoteDataSource5 = RatingRemoteDataSourceImpl(retrofit5)
        val ratingRepositoryTwo = RatingRepositoryImpl(
            remoteDataSource5,
            HomeLocalDataSourceImpl(AppPreferences(context))
        )
        // ratingStatusUseCase receives ratingRepositoryTwo, the repository over retrofit5.
        val ratingStatusUseCase = RatingStatusUseCaseImpl(ratingRepositoryTwo, CoroutinesProviderImpl(ResponseMapper()))

        // ===== CountrySettingsRemoteDataSrcImpl (countries) =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, true, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, true, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit6 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        // This is the second of three separate CountrySettings services, each on its own client
        // from an identically configured block.
        val remoteDataSource6 = CountrySettingsRemoteDataSrcImpl(retrofit6)
        val repository0 = CountriesRepositoryImpl(
            remoteDataSource6,
            LocalDataSourceImpl(AppPreferences(context))
        )
        // CountriesFetcher takes a ResponseMapper directly instead of a CoroutinesProviderImpl,
        // unlike the use cases above.
        val countriesFetcher = CountriesFetcher(
            repository0,
            ResponseMapper()
        )

        // This domain is declared here and used only by the two MP rating blocks below.
        val marketplaceDomain = ApiDomain.MARKETPLACE_DOMAIN

        // ===== MPRatingRemoteDataSourceImpl =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // The MP rating blocks repeat the offers setup: the alternate provider, urlAuth in the
            // chain and the timeout from preferences. Both of their interceptors receive
            // marketplaceDomain instead of mainDomain.
            val bearerTokenProvider = AlternateBearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", marketplaceDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                true, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", marketplaceDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(urlAuth)
            // The timeout is read again in each block. The offers client and both MP rating
            // clients each use whatever value preferences held when create reached that block.
            val emoneyRequestTimeout = prefs.getEmoneyRequestTimeout()
            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS).connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
            // The sync block below starts from this client. It clears and rebuilds the chain from
            // the same inputs, so retrofit7 and retrofit8 get separately built clients with
            // matching setup.
            ApiClient.client = builder.build()
        }
        val retrofit7 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(MPRatingApiInterface::class.java)
        val remoteDataSource7 = MPRatingRemoteDataSourceImpl(retrofit7)
        val mPRatingRepository = MPRatingRepositoryImpl(
            remoteDataSource7,
            HomeLocalDataSourceImpl(AppPreferences(context))
        )
        // Both MP rating use cases take a ResponseMapper directly, and each one has its own
        // repository and client.
        val mPRatingUseCase = MPRatingReasonsUseCase(mPRatingRepository, ResponseMapper())

        // ===== MPRatingRemoteDataSourceImpl (sync) =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = AlternateBearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, false, "", marketplaceDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                true, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, false, "", marketplaceDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(urlAuth)
            val emoneyRequestTimeout = prefs.getEmoneyRequestTimeout()
            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS).connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
        }
        val retrofit8 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(MPRatingApiInterface::class.java)
        val remoteDataSource8 = MPRatingRemoteDataSourceImpl(retrofit8)
        val mPRatingRepositoryOne = MPRatingRepositoryImpl(
            remoteDataSource8,
            HomeLocalDataSourceImpl(AppPreferences(context))
        )
        // mPRatingSyncUseCase works over mPRatingRepositoryOne, the repository built on retrofit8.
        val mPRatingSyncUseCase = SubmitMPRatingUseCase(mPRatingRepositoryOne, ResponseMapper())

        // ===== CountrySettingsRemoteDataSrcImpl (country saving) =====
        run {
            val prefs = AppPreferences(context)
            val apisCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val bearerTokenProvider = BearerTokenProvider(context)

            val headerAuth = AuthHeaderInterceptor(
                bearerTokenProvider, false, cacheTime, apisCacheEnabled,
                prefs, true, "", mainDomain
            )

            val urlAuth = TokenRefreshInterceptor(
                false, context, prefs, bearerTokenProvider, false, cacheTime,
                apisCacheEnabled, true, "", mainDomain
            )

            val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)

            if (AppConfig.isDebug) {
                builder.addInterceptor(httpLoggingInterceptor)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
            // This is the last assignment to ApiClient.client in create, so this client stays
            // global after create returns. It uses BearerTokenProvider, mainDomain, the country
            // flags set to true and 30-second timeouts, plus logging and Stetho in debug builds.
            // Any later reader of ApiClient.client gets this setup.
            ApiClient.client = builder.build()
        }
        val retrofit11 = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client!!)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val remoteDataSource11 = CountrySettingsRemoteDataSrcImpl(retrofit11)
        // countrySaver is the third CountrySettings consumer and has its own repository and
        // LocalDataSourceImpl.
        val countrySaver = CountrySaver(
            CountriesRepositoryImpl(
                remoteDataSource11,
                LocalDataSourceImpl(AppPreferences(context))
            )
        )

        // prefFlagReader and obneRixManager are built without any HTTP client. ObneRixManager
        // takes its data source from FirebaseMarketPlaceUpdatesDataSource.getInstance() and a
        // fresh LocalDataSourceImpl.
        val prefFlagReader = PrefFlagReader(AppPreferences(context))

        val obneRixManager = ObneRixManager(
            FirebaseMarketPlaceUpdatesDataSource.getInstance(),
            LocalDataSourceImpl(AppPreferences(context))
        )

        // The arguments are positional, so their order must match MainViewModel's constructor.
        // Every dependency built above appears here exactly once, except the repositories and
        // currentCountryProvider, which reach it inside other objects.
        return MainViewModel(
            firebaseChangeQuantityUseCase,
            productValidator,
            firebaseCartProductsUseCase,
            logoutUseCase,
            registerGuideSkipReader,
            userSkipRepository,
            navGuideController,
            firebaseNotificationUseCase,
            countryInteractor,
            norvoZoUseCase,
            ratingUseCase,
            ratingStatusUseCase,
            countriesFetcher,
            countrySaver,
            currentCountryProvider,
            mPRatingUseCase,
            mPRatingSyncUseCase,
            obneRixManager,
            prefFlagReader
        ) as T
    }
}
