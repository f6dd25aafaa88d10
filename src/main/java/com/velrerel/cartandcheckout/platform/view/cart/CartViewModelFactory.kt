package com.velrerel.cartandcheckout.platform.view.cart

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.cartandcheckout.core.data.remote.cartsummary.CartSummaryApiInterface
import com.velrerel.cartandcheckout.core.data.remote.cartsummary.CartSummaryRemoteDataSourceImpl
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.cartsummary.CartSummaryRepositoryImpl
import app.cart.summary.FetchCartSummaryUseCase
import app.util.AuthErrorCodes
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit

/**
 * Every create call rebuilds the HTTP client and writes it back to the shared ApiClient instance,
 * so other users of ApiClient.client get these interceptors too.
 */
class CartViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		val tokenProvider = AppPreferences(context)
		val apiClient = ApiClient.instance
		val apiDomain = ApiDomain.MARKETPLACE_DOMAIN
		val prefs = AppPreferences(context)
		val isApisCacheEnabled = prefs.apisCacheEnabled
		val cacheTime = prefs.cacheTime
		val forceRefresh = false
		val originatedFromHolder = ""

		// The second assignment wins, so body logging is used; it is added only outside release
		// builds.
		val loggingInterceptor = HttpLoggingInterceptor().apply {
			level = HttpLoggingInterceptor.Level.HEADERS
			level = HttpLoggingInterceptor.Level.BODY
		}

		val altTokenProvider = AlternateBearerTokenProvider(context)

		// Headers are built for non-read requests with cache time and flag from preferences; the
		// read and cache flags decide whether a domain query parameter is added.
		val headerInjectionInterceptor = HeaderInjectionInterceptor(altTokenProvider,
			false, cacheTime, isApisCacheEnabled, prefs,
			forceRefresh, originatedFromHolder, apiDomain)
		val tokenRefreshInterceptor = TokenRefreshInterceptor(true, context,
			prefs, altTokenProvider, false, cacheTime, isApisCacheEnabled,
			forceRefresh, originatedFromHolder, apiDomain)

		// Create an OkHttpClient builder
		val okHttpClientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

		// Interceptors inherited from the existing client are dropped so headers and token refresh
		// are not applied twice.
		okHttpClientBuilder.interceptors().clear()
		okHttpClientBuilder.networkInterceptors().clear()
		// Add the interceptors to the OkHttpClient builder

		okHttpClientBuilder.addInterceptor(headerInjectionInterceptor)
		// Order matters: header injection runs first, so the refresh interceptor sees and retries
		// requests that already carry headers.
		okHttpClientBuilder.addInterceptor(tokenRefreshInterceptor)

		// The same stored value in seconds is used for both read and connect timeouts.
		val timeout = prefs.emoneyRequestTimeout
		if (AppConfig.instance.isNotRelease) {
			okHttpClientBuilder.addInterceptor(loggingInterceptor)
				.addNetworkInterceptor(StethoInterceptor())
		}
		okHttpClientBuilder
			.readTimeout(timeout, TimeUnit.SECONDS)
			.connectTimeout(timeout, TimeUnit.SECONDS)
		apiClient.client = okHttpClientBuilder.build()
		// Create a Retrofit instance
		val retrofit: Retrofit = Retrofit.Builder()
			.baseUrl("https://api.store.example/")
			.client(apiClient.client)
			.addConverterFactory(apiClient.jsonConverterFactory)
			.build()
		val apiService = retrofit.create(CartSummaryApiInterface::class.java)
		val cartSummaryRemoteDataSourceImpl = CartSummaryRemoteDataSourceImpl(apiService)
		val localDataSource = LocalDataSourceImpl(tokenProvider)
        val cartSummaryRepositoryImpl = CartSummaryRepositoryImpl(cartSummaryRemoteDataSourceImpl, localDataSource)
        val cartSummaryUseCase = FetchCartSummaryUseCase(cartSummaryRepositoryImpl, ResponseMapper())
        return CartViewModel(cartSummaryUseCase) as T
    }

	/*
   * Interceptor 1:
   * The first interceptor sets all request headers
   * */
	private class HeaderInjectionInterceptor(
		private val bearerTokenProvider: HeaderAuthenticationToken,
		private val isRead: Boolean,
		private val cacheTime: Long,
		private val cacheEnabled: Boolean,
		private val preferences: AppPreferences,
		private val ignoreCache: Boolean,
		private val originatedFromHolder: String?,
		private val apiDomain: ApiDomain
	) : Interceptor {

		override fun intercept(chain: Interceptor.Chain): Response {
			// First thing first we need the original request sent by the client
			val original = chain.request()

			// Then we start building a new request based on the original
			val builder = original.newBuilder()
				.headers(
					ApiClient.instance.buildHeaders(
						original, bearerTokenProvider, isRead, cacheTime,
						cacheEnabled, preferences, ignoreCache, originatedFromHolder.orEmpty(), apiDomain)
				)

			// Build the new request
			var request = builder.build()

			// Only cached reads get the domain added as an X-DOMAIN query parameter.
			if (isRead && cacheEnabled) {
				// url with appended query parameter
				val urlWithDomain =
					request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.value)
						.build()

				// request with appended query parameter
				request = request.newBuilder()
					.url(urlWithDomain)
					.build()
			}
			return chain.proceed(request)
		}
	}

	/*
* Interceptor 2:
* The second interceptor refreshes tokens
* */
	private class TokenRefreshInterceptor(
		private val enabled: Boolean,
		private val context: Context,
		private val preferences: AppPreferences,
		private val bearerTokenProvider: HeaderAuthenticationToken,
		private val isRead: Boolean,
		private val cacheTime: Long,
		private val cacheEnabled: Boolean,
		private val ignoreCache: Boolean,
		private val originatedFromHolder: String?,
		private val apiDomain: ApiDomain
	) :
		Interceptor {
		/**
		 * Retries at most once per call; a second 401 or 403 after refresh is returned as-is.
		 */
		override fun intercept(chain: Interceptor.Chain): Response {
			var response = chain.proceed(chain.request())
			// Only 401 and 403 trigger a refresh, and only when this interceptor is enabled.
			if (enabled && (response.code == 403 || response.code == 401)) {
				var newToken: String? = null
				try {
					// The failed response is closed before refreshing so its connection can be
					// reused.
					response.close()
					val apiResult = ApiClient.instance.refreshToken2(context)
					// When the refresh reports an expired token, the first response's status line
					// is returned with that code and an empty body so callers can treat the session
					// as ended.
					if (apiResult != null && apiResult.code() == AuthErrorCodes.getExpiredTokenCode()) {
						return response.newBuilder().code(AuthErrorCodes.getExpiredTokenCode())
							.body("".toResponseBody(null))
							.build()
					}
					val refreshTokenResponse =
						apiResult?.body() as? RefreshTokenResponse
					newToken = refreshTokenResponse?.token
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
					return response.newBuilder().body("".toResponseBody(null)).build()
				}
				// If refresh failed or threw, newToken stays null and the original status is
				// returned with an empty body.
				if (newToken != null) {
					// The new token is stored first because buildHeaders reads the auth header
					// from the token provider and preferences.
					preferences.setJwtToken(newToken)
					// Get the original request
					val original = response.request

					// Build a new instance of the request, but replace the authorization header
					// and send that request.
					val builder = original.newBuilder()
						.headers(
							ApiClient.instance.buildHeaders(
								original, bearerTokenProvider, isRead, cacheTime,
								cacheEnabled, preferences, ignoreCache, originatedFromHolder.orEmpty(), apiDomain)
						)
					response = chain.proceed(builder.build())
				} else {
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}
			return response
		}
	}
}
