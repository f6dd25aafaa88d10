/*
 * Builds the OfferDetailsViewModel by wiring three Retrofit stacks, one each for the GarreTro,
 * offers and cart-progress APIs, and feeding their use cases plus an OfferRuleMapper into the view
 * model. Each stack reads cache and timeout settings from AppPreferences, derives an OkHttpClient
 * builder from the global ApiClient.client, clears its interceptors, adds its own, then writes the
 * new client back to ApiClient.client before building Retrofit on it. Because each builder starts
 * from the previous global client, the order of the three steps matters: later clients keep
 * settings they do not override, such as the disk cache. The nested interceptors attach headers
 * from ApiClient.buildHeaders, and the refresh variants retry once after a 401 or 403.
 */
package com.velrerel.offermodule.platform.view.offers.details

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import offer.cartprogress.OfferCartProgressRepositoryImpl
import app.offers4.OfferCartProgressInteractor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.offermodule.core.data.remote.offerCartProgress.OfferCartProgressApiInterface
import com.velrerel.offermodule.core.data.remote.offerCartProgress.OfferCartProgressRemoteDataSrcImpl
import com.velrerel.offermodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.util.AuthErrorCodes
import app.repo.firebase.FirebaseRepositoryImpl
import offers.flash.FlashOffersUseCaseImpl
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import obrador.OfferRuleMapper
import offersrepo.OffersRepositoryImpl
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import garretro.GarreTroUseCaseImpl
import garretro.GarreTroRepositoryImpl
import retrofit2.Retrofit
import seller.SellerMapper

/**
 * Keeps the Context used for preferences, token providers and the cache directory; isArabicName is
 * passed only to OfferRuleMapper.
 */
class OfferDetailsViewModelFactory(
	private val context: Context,
	private val isArabicName: Boolean,
): ViewModelProvider.Factory {
	/**
	 * Every call rebuilds all three HTTP clients and replaces ApiClient.client three times;
	 * modelClass is never inspected, and the view model is cast to T, hence the suppression.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {

			val seller = SellerMapper()
			val localDateSource = LocalDataSourceImpl(AppPreferences(context))
			// Used only by the cart-progress interactor at the end of create.
			val firebaseRepository = FirebaseRepositoryImpl(seller, localDateSource)

			// first api client use to get data from re placement api
			val replacementPrefs = AppPreferences(context)
			// Both flags are passed to the auth interceptor and also decide below whether this
			// client gets a disk cache.
			val replacementCacheEnabled = replacementPrefs.isApisCacheEnabled()
			val replacementCacheTime = replacementPrefs.getCacheTime()
			val replacementLogging = HttpLoggingInterceptor()
			replacementLogging.level = HttpLoggingInterceptor.Level.HEADERS
			replacementLogging.level = HttpLoggingInterceptor.Level.BODY
			val replacementToken = BearerTokenProvider(context)
			// isDomain is true only here, so only this client can add the X-DOMAIN query
			// parameter, and only when the API cache is enabled.
			val replacementAuth = AuthInterceptor(
				replacementToken,
				true,
				replacementCacheTime,
				replacementCacheEnabled,
				replacementPrefs,
				false,
				"",
				ApiDomain.VELREREL_DOMAIN
			)
			TokenRefreshInterceptor(
				false,
				context,
				replacementPrefs,
				replacementToken,
				true,
				replacementCacheTime,
				replacementCacheEnabled,
				false,
				"",
				ApiDomain.VELREREL_DOMAIN
			)
			// newBuilder copies the current global client's settings, including any cache and
			// timeouts; the two clears drop interceptors carried over from that client so they do
			// not accumulate across builds.
			val replacementClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
			replacementClientBuilder.interceptors().clear()
			replacementClientBuilder.networkInterceptors().clear()
			replacementClientBuilder.addInterceptor(replacementAuth)
			if (replacementCacheEnabled) {
				// cache size is kept in MB, 50 MB when not set
				val cacheSize = replacementPrefs.getCacheSize()
				// For example, a stored size of 0 gives 50 × 1024 × 1024 = 52,428,800 bytes, and a
				// stored 10 gives 10,485,760 bytes.
				val cacheBytes = (if (cacheSize == 0L) 50L else cacheSize) * 1024 * 1024
				replacementClientBuilder.cache(DiskCaches.obtain(File(context.cacheDir, "Storefront"), cacheBytes))
				// Added only together with the cache, as a network interceptor, so in OkHttp it
				// runs on real network calls inside the cache layer.
				replacementClientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(replacementCacheTime))
			}
			// Logging is added after the auth interceptor, so it records the request with the
			// headers that auth has already set.
			if (AppConfig.isDebug) {
				replacementClientBuilder.addInterceptor(replacementLogging)
				replacementClientBuilder.addNetworkInterceptor(StethoInterceptor())
			}
			replacementClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
			// Retrofit below captures this client instance, so later reassignments of
			// ApiClient.client do not change which client this Retrofit uses.
			ApiClient.client = replacementClientBuilder.build()
			val retrofit =
				Retrofit.Builder()
					.baseUrl("https://api.storefront.example/")
					.client(ApiClient.client)
					.addConverterFactory(ApiClient.jsonConverterFactory)
					.build()

			val replacementRemoteDataSource = GarreTroRemoteDataSourceImpl(
				retrofit.create(GarreTroApiInterface::class.java)
			)
			val replacementLocalDataSourceImpl = LocalDataSourceImpl(AppPreferences(context))

			// GarreTro repository over the remote source and local preferences, wrapped with a
			// coroutine provider that maps responses.
			val garreTroUseCase =
				GarreTroUseCaseImpl(
					GarreTroRepositoryImpl(
						replacementRemoteDataSource,
						replacementLocalDataSourceImpl
					), CoroutinesProviderImpl(ResponseMapper())
				)

			// second api client
			val offersPrefs = AppPreferences(context)
			// Same preference reads as the first stack, on a fresh AppPreferences instance.
			val offersCacheEnabled = offersPrefs.isApisCacheEnabled()
			val offersCacheTime = offersPrefs.getCacheTime()
			val offersLogging = HttpLoggingInterceptor()
			offersLogging.level = HttpLoggingInterceptor.Level.HEADERS
			offersLogging.level = HttpLoggingInterceptor.Level.BODY
			val offersToken = AlternateBearerTokenProvider(context)
			// isDomain is false, so no X-DOMAIN parameter is added for offer calls.
			val offersAuth = DomainAuthInterceptor(
				offersToken,
				false,
				offersCacheTime,
				offersCacheEnabled,
				offersPrefs,
				false,
				"",
				ApiDomain.VELREREL_DOMAIN
			)
			// Of the three refresh interceptors built in create, only this one gets shouldRetry
			// true, so only offer calls attempt a token refresh on 401 or 403.
			val offersTokenRefresh = DomainTokenRefreshInterceptor(
				true,
				context,
				offersPrefs,
				offersToken,
				false,
				offersCacheTime,
				offersCacheEnabled,
				false,
				"",
				ApiDomain.VELREREL_DOMAIN
			)
			// This builder starts from the GarreTro client just stored, so it keeps that client's
			// disk cache when one was set. The clears remove its max-age network interceptor as
			// well.
			val offersClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
			offersClientBuilder.interceptors().clear()
			offersClientBuilder.networkInterceptors().clear()
			offersClientBuilder.addInterceptor(offersAuth)
			// Auth runs first, so the refresh interceptor sees the request with auth headers
			// already applied and handles the response coming back through it.
			offersClientBuilder.addInterceptor(offersTokenRefresh)
			val offersTimeout = offersPrefs.requestTimeout
			if (AppConfig.isDebug) {
				offersClientBuilder.addInterceptor(offersLogging)
				offersClientBuilder.addNetworkInterceptor(StethoInterceptor())
			}
			// requestTimeout from preferences is applied in seconds to both the read and connect
			// timeouts, replacing the 30 seconds inherited from the previous client.
			offersClientBuilder.readTimeout(offersTimeout, TimeUnit.SECONDS).connectTimeout(offersTimeout, TimeUnit.SECONDS)
			ApiClient.client = offersClientBuilder.build()
			val offersRetrofit =
				Retrofit.Builder()
					.baseUrl("https://api.storefront.example/")
					.client(ApiClient.client)
					.addConverterFactory(ApiClient.jsonConverterFactory)
					.build()

			val flashOffersUseCas = FlashOffersUseCaseImpl(
				OffersRepositoryImpl(
					OffersRemoteDataSourceImpl(offersRetrofit.create(OffersApiInterface::class.java)),
					LocalDataSourceImpl(AppPreferences(context))
				),
				CoroutinesProviderImpl(ResponseMapper())
			)

		// Third stack, for cart progress, built the same way without a cache step of its own.
		val cartProgressPrefs = AppPreferences(context)
		val cartProgressCacheEnabled = cartProgressPrefs.isApisCacheEnabled()
		val cartProgressCacheTime = cartProgressPrefs.getCacheTime()
		val cartProgressLogging = HttpLoggingInterceptor()
		cartProgressLogging.level = HttpLoggingInterceptor.Level.HEADERS
		cartProgressLogging.level = HttpLoggingInterceptor.Level.BODY
		val cartProgressToken = BearerTokenProvider(context)
		// isDomain false, so request URLs are left unchanged.
		val cartProgressAuth = PlainAuthInterceptor(
			cartProgressToken,
			false,
			cartProgressCacheTime,
			cartProgressCacheEnabled,
			cartProgressPrefs,
			false,
			"",
			ApiDomain.VELREREL_DOMAIN
		)
		TokenRetryInterceptor(
			false,
			context,
			cartProgressPrefs,
			cartProgressToken,
			false,
			cartProgressCacheTime,
			cartProgressCacheEnabled,
			false,
			"",
			ApiDomain.VELREREL_DOMAIN
		)
		// Derived from the offers client, so it inherits any cache carried over from the first
		// stack; its timeouts are reset to 30 seconds below.
		val cartProgressClientBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
		cartProgressClientBuilder.interceptors().clear()
		cartProgressClientBuilder.networkInterceptors().clear()
		cartProgressClientBuilder.addInterceptor(cartProgressAuth)
		if (AppConfig.isDebug) {
			cartProgressClientBuilder.addInterceptor(cartProgressLogging)
			cartProgressClientBuilder.addNetworkInterceptor(StethoInterceptor())
		}
		cartProgressClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
		ApiClient.client = cartProgressClientBuilder.build()
		val offerCartProgressRetrofit =
			Retrofit.Builder()
				.baseUrl("https://api.storefront.example/")
				.client(ApiClient.client)
				.addConverterFactory(ApiClient.jsonConverterFactory)
				.build()
		// The interactor combines the cart-progress repository with the Firebase repository built
		// at the top of create.
		val offerCartProgressUseCase =
			OfferCartProgressInteractor(
				OfferCartProgressRepositoryImpl(
					OfferCartProgressRemoteDataSrcImpl(
						offerCartProgressRetrofit.create(
							OfferCartProgressApiInterface::class.java
						)
					), LocalDataSourceImpl(AppPreferences(context))
				), firebaseRepository, CoroutinesProviderImpl(ResponseMapper())
			)

			// Assembles the view model from the three use cases and a rule mapper that takes the
			// Arabic-name flag.
			return OfferDetailsViewModel(garreTroUseCase,flashOffersUseCas,offerCartProgressUseCase,OfferRuleMapper(isArabicName)) as T

	}

	/**
	 * Application interceptor that replaces every header of the outgoing request with the set from
	 * ApiClient.buildHeaders, then proceeds once.
	 */
	class AuthInterceptor(
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val prefs: AppPreferences,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {

		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
			val url: HttpUrl = url
			val headers = ApiClient.buildHeaders(
				this@with,
				token,
				isDomain,
				cacheTime,
				isApisCacheEnabled,
				prefs,
				isSecure,
				tenantId,
				apiDomain
			)

			// Request.Builder.headers replaces the whole header set, so headers on the incoming
			// request survive only if buildHeaders includes them.
			val requestBuilder = newBuilder().headers(headers)
			// The domain parameter is appended only when both flags are true; otherwise the
			// original URL is kept.
			if (isDomain && isApisCacheEnabled) {
				val urlWithDomain: HttpUrl =
					url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
				requestBuilder.url(urlWithDomain)
			}
			val request = requestBuilder.build()
			chain.proceed(request)
		}
	}
	/**
	 * Proceeds once, and when enabled and the status is 401 or 403, refreshes the token through
	 * ApiClient.refreshToken2 and replays the request once with rebuilt headers.
	 */
	class TokenRefreshInterceptor(
		private val shouldRetry: Boolean,
		private val context: Context,
		private val prefs: AppPreferences,
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {
		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response {
			var response = chain.proceed(chain.request())

			// There is no loop: if the replay fails with 401 or 403 again, that response is
			// returned as is.
			if (shouldRetry && (response.code == 403 || response.code == 401)) {
				var token: String? = null
				try {
					// The original body is closed before the refresh call, and the response is
					// rebuilt with an empty body so that no later return hands out the closed
					// body.
					response.close()
					response = response.newBuilder().body("".toResponseBody(null)).build()
					val result = ApiClient.refreshToken2(context)
					// A session-expired result ends the call at once, returning that code in place
					// of the original 401 or 403.
					if (result?.code() == AuthErrorCodes.sessionExpired) return response.newBuilder()
						.code(
							AuthErrorCodes.sessionExpired
						).body("".toResponseBody(null)).build()
					// A null result, a null body or a missing token leaves token null, which leads
					// to the empty-body branch below.
					token = (result?.body() as RefreshTokenResponse?)?.token
				} catch (e: java.lang.Exception) {
					// Any exception from the refresh is only printed; token stays null and the
					// code falls through to the empty-body branch rather than failing the call.
					e.printStackTrace()
				}
				if (token != null) {
					// The new token is stored in the same prefs before they are passed to
					// buildHeaders for the replay.
					prefs.jwtToken = token
					// The replay uses the request carried by the first response, with all its
					// headers replaced.
					val request = response.request
					val headers = ApiClient.buildHeaders(
						request,
						this.token,
						isDomain,
						cacheTime,
						isApisCacheEnabled,
						prefs,
						isSecure,
						tenantId,
						apiDomain
					)
					response = chain.proceed(request.newBuilder().headers(headers).build())
				} else {
					// Refresh gave no token: the caller gets the original 401 or 403 status with
					// an empty body.
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}

			return response
		}
	}
	/**
	 * Same header and X-DOMAIN logic as AuthInterceptor; it is the auth step of the offers client.
	 */
	class DomainAuthInterceptor(
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val prefs: AppPreferences,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {

		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
			val url: HttpUrl = url
			val headers = ApiClient.buildHeaders(
				this@with,
				token,
				isDomain,
				cacheTime,
				isApisCacheEnabled,
				prefs,
				isSecure,
				tenantId,
				apiDomain
			)

			val requestBuilder = newBuilder().headers(headers)
			if (isDomain && isApisCacheEnabled) {
				val urlWithDomain: HttpUrl =
					url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
				requestBuilder.url(urlWithDomain)
			}
			val request = requestBuilder.build()
			chain.proceed(request)
		}
	}
	/**
	 * Same refresh-and-replay flow as TokenRefreshInterceptor, except that an exception during the
	 * refresh returns immediately instead of falling through.
	 */
	class DomainTokenRefreshInterceptor(
		private val shouldRetry: Boolean,
		private val context: Context,
		private val prefs: AppPreferences,
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {
		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response {
			var response = chain.proceed(chain.request())

			if (shouldRetry && (response.code == 403 || response.code == 401)) {
				var token: String? = null
				try {
					response.close()
					response = response.newBuilder().body("".toResponseBody(null)).build()
					val result = ApiClient.refreshToken2(context)
					if (result?.code() == AuthErrorCodes.sessionExpired) return response.newBuilder()
						.code(
							AuthErrorCodes.sessionExpired
						).body("".toResponseBody(null)).build()
					token = (result?.body() as RefreshTokenResponse?)?.token
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
					// Returns the original 401 or 403 status with an empty body, skipping the
					// token check below.
					return response.newBuilder().body("".toResponseBody(null)).build()
				}
				if (token != null) {
					prefs.jwtToken = token
					val request = response.request
					val headers = ApiClient.buildHeaders(
						request,
						this.token,
						isDomain,
						cacheTime,
						isApisCacheEnabled,
						prefs,
						isSecure,
						tenantId,
						apiDomain
					)
					response = chain.proceed(request.newBuilder().headers(headers).build())
				} else {
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}

			return response
		}
	}

	/**
	 * Same header and X-DOMAIN logic as AuthInterceptor; it is the auth step of the cart-progress
	 * client.
	 */
	class PlainAuthInterceptor(
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val prefs: AppPreferences,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {

		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
			val url: HttpUrl = url
			val headers = ApiClient.buildHeaders(
				this@with,
				token,
				isDomain,
				cacheTime,
				isApisCacheEnabled,
				prefs,
				isSecure,
				tenantId,
				apiDomain
			)

			val requestBuilder = newBuilder().headers(headers)
			if (isDomain && isApisCacheEnabled) {
				val urlWithDomain: HttpUrl =
					url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
				requestBuilder.url(urlWithDomain)
			}
			val request = requestBuilder.build()
			chain.proceed(request)
		}
	}

	/**
	 * Same flow as TokenRefreshInterceptor, including printing and falling through on a refresh
	 * exception.
	 */
	class TokenRetryInterceptor(
		private val shouldRetry: Boolean,
		private val context: Context,
		private val prefs: AppPreferences,
		private val token: HeaderAuthenticationToken,
		private val isDomain: Boolean,
		private val cacheTime: Long,
		private val isApisCacheEnabled: Boolean,
		private val isSecure: Boolean,
		private val tenantId: String,
		private val apiDomain: ApiDomain,
	) : Interceptor {
		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response {
			var response = chain.proceed(chain.request())

			// With shouldRetry false, as passed in create, the first response is returned
			// untouched.
			if (shouldRetry && (response.code == 403 || response.code == 401)) {
				var token: String? = null
				try {
					response.close()
					response = response.newBuilder().body("".toResponseBody(null)).build()
					val result = ApiClient.refreshToken2(context)
					if (result?.code() == AuthErrorCodes.sessionExpired) return response.newBuilder()
						.code(
							AuthErrorCodes.sessionExpired
						).body("".toResponseBody(null)).build()
					token = (result?.body() as RefreshTokenResponse?)?.token
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
				if (token != null) {
					prefs.jwtToken = token
					val request = response.request
					val headers = ApiClient.buildHeaders(
						request,
						this.token,
						isDomain,
						cacheTime,
						isApisCacheEnabled,
						prefs,
						isSecure,
						tenantId,
						apiDomain
					)
					response = chain.proceed(request.newBuilder().headers(headers).build())
				} else {
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}

			return response
		}
	}
}
