/*
 * Assembles ProfileChangePhoneVerifyCodeViewModel from three parallel pipelines (code generation,
 * code verification and phone change), each running preferences into an auth interceptor, an
 * OkHttp client, a Retrofit API, a remote data source, a repository and a use case. The pipelines
 * share ApiClient.okHttpClient: each builds its client from the previous one, clears the inherited
 * interceptors, and writes the result back, so they must run in order. The nested auth
 * interceptors rewrite each request's headers through ApiClient.buildHeaders. The nested refresh
 * interceptors refresh the token on 401/403 and retry once.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import changephone3.ChangeCurrentPhoneUseCaseImpl
import app.auth.generatecode2.GenerateCodeInteractor
import app.auth.verifycode.VerifyCodeUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.util.AuthErrorCodes
import pelmetor.LocalizedMessageProvider
import changephone.ChangeCurrentPhoneRepositoryImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.changecurrentphone.ChangeCurrentPhoneApiInterface
import com.velrerel.authmodule.core.data.remote.changecurrentphone.ChangeCurrentPhoneRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeApiInterface
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.auth.generatecode.data.GenerateCodeRepository2
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.verify.impl.VerifyCodeRepositoryImpl

/**
 * The factory holds only the Context, and each call to create builds a fresh object graph from it.
 */
@StabilityInferred(parameters = 0)
class ProfileChangePhoneVerifyCodeViewModelFactory(private val context: Context) : ViewModelProvider.Factory
{
	// modelClass is never read: the result is always a ProfileChangePhoneVerifyCodeViewModel cast
	// to T, so callers must ask for that class.
	override fun <T : ViewModel> create(modelClass: Class<T>): T
	{
		// One domain value serves all three pipelines, both for buildHeaders and for the optional
		// X-DOMAIN query parameter.
		val domain = ApiDomain.VELREREL_DOMAIN

		val generateCodePreferences = AppPreferences(context)
		// Both cache settings are read once here, and the interceptors keep these copies, so a
		// later change to preferences reaches them only on the next create call.
		val generateCodeSingleCache = generateCodePreferences.isApisCacheEnabled()
		val generateCodeCacheTime = generateCodePreferences.getCacheTime()
		val generateCodeLogging = HttpLoggingInterceptor()
		generateCodeLogging.level = HttpLoggingInterceptor.Level.HEADERS
		generateCodeLogging.level = HttpLoggingInterceptor.Level.BODY
		val generateCodeToken = BearerTokenProvider(context)
		// With useSubdomainHeader false, the X-DOMAIN branch in intercept cannot run for this
		// instance, whatever singleCache holds.
		val generateCodeAuthInterceptor = GenerateCodeAuthInterceptor(generateCodeToken, false, generateCodeCacheTime, generateCodeSingleCache,
			generateCodePreferences, false, "", domain)
		// Built but never registered on the client
		GenerateCodeRefreshInterceptor(false, context, generateCodePreferences, generateCodeToken, false, generateCodeCacheTime,
			generateCodeSingleCache, false, "", domain)
		// Starting from the shared client's builder keeps its other settings, such as the
		// converter-facing client config, the pool and the dispatcher; a plain builder is used
		// only while no shared client exists yet.
		val generateCodeClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
		// The inherited client may already carry another pipeline's auth interceptor, or this
		// factory's from an earlier create call. Without both clears, interceptors would pile up
		// and requests would be rewritten more than once.
		generateCodeClientBuilder.interceptors().clear()
		generateCodeClientBuilder.networkInterceptors().clear()
		generateCodeClientBuilder.addInterceptor(generateCodeAuthInterceptor)
		// Logging is added after the auth interceptor, and application interceptors run in the
		// order they were added, so the log shows the headers that buildHeaders produced.
		if (AppConfig.isDebugMode())
		{
			generateCodeClientBuilder.addInterceptor(generateCodeLogging)
			generateCodeClientBuilder.addNetworkInterceptor(StethoInterceptor())
		}
		// Both the read and connect timeouts are 30 seconds for every pipeline.
		generateCodeClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
		// The static is overwritten, so the next pipeline's builder starts from this client.
		// Retrofit below keeps the client instance it is given, so later reassignments do not
		// change this API's client.
		ApiClient.okHttpClient = generateCodeClientBuilder.build()
		val generateCodeApiInterface = Retrofit.Builder().baseUrl("https://api.marketplace.example/").client(ApiClient.okHttpClient)
			.addConverterFactory(ApiClient.converterFactory).build().create(GenerateCodeApiInterface::class.java)
		val generateCodeRemoteDataSource = GenerateCodeRemoteDataSourceImpl(generateCodeApiInterface)
		// The repository pairs the remote source with a user data source over the PreferencesImpl
		// singleton.
		val generateCodeRepository = GenerateCodeRepository2(generateCodeRemoteDataSource, UserLocalDataSourceImpl(PreferencesImpl.getInstance(
			context)))
		// The use case wraps the repository with a coroutine provider built around a
		// ResponseMapper.
		val generateCodeInteractor = GenerateCodeInteractor(generateCodeRepository, CoroutinesProviderImpl(ResponseMapper()))

		// The verification pipeline repeats the steps above with its own new AppPreferences
		// instance and its own interceptors.
		val verifyCodePreferences = AppPreferences(context)
		val verifyCodeSingleCache = verifyCodePreferences.isApisCacheEnabled()
		val verifyCodeCacheTime = verifyCodePreferences.getCacheTime()
		val verifyCodeLogging = HttpLoggingInterceptor()
		verifyCodeLogging.level = HttpLoggingInterceptor.Level.HEADERS
		verifyCodeLogging.level = HttpLoggingInterceptor.Level.BODY
		val verifyCodeToken = BearerTokenProvider(context)
		val verifyCodeAuthInterceptor = VerifyCodeAuthInterceptor(verifyCodeToken, false, verifyCodeCacheTime, verifyCodeSingleCache,
			verifyCodePreferences, false, "", domain)
		// Built but never registered on the client
		VerifyCodeRefreshInterceptor(false, context, verifyCodePreferences, verifyCodeToken, false, verifyCodeCacheTime,
			verifyCodeSingleCache, false, "", domain)
		// This builder derives from the client built for code generation, so the clears are what
		// drop GenerateCodeAuthInterceptor from it.
		val verifyCodeClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
		verifyCodeClientBuilder.interceptors().clear()
		verifyCodeClientBuilder.networkInterceptors().clear()
		verifyCodeClientBuilder.addInterceptor(verifyCodeAuthInterceptor)
		if (AppConfig.isDebugMode())
		{
			verifyCodeClientBuilder.addInterceptor(verifyCodeLogging)
			verifyCodeClientBuilder.addNetworkInterceptor(StethoInterceptor())
		}
		verifyCodeClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
		ApiClient.okHttpClient = verifyCodeClientBuilder.build()
		val verifyCodeApiInterface = Retrofit.Builder().baseUrl("https://api.marketplace.example/").client(ApiClient.okHttpClient)
			.addConverterFactory(ApiClient.converterFactory).build().create(VerifyCodeApiInterface::class.java)
		val verifyCodeRemoteDataSource = VerifyCodeRemoteDataSourceImpl(verifyCodeApiInterface)

		// Like the generate-code repository, this one reads user data through the PreferencesImpl
		// singleton.
		val verifyCodeRepository = VerifyCodeRepositoryImpl(verifyCodeRemoteDataSource, UserLocalDataSourceImpl(PreferencesImpl.getInstance(context)))
		val verifyCodeInteractor = VerifyCodeUseCaseImpl(verifyCodeRepository, CoroutinesProviderImpl(ResponseMapper()))

		// The third pipeline repeats the same client setup, starting from the verification client.
		val changePhonePreferences = AppPreferences(context)
		val changePhoneSingleCache = changePhonePreferences.isApisCacheEnabled()
		val changePhoneCacheTime = changePhonePreferences.getCacheTime()
		val changePhoneLogging = HttpLoggingInterceptor()
		changePhoneLogging.level = HttpLoggingInterceptor.Level.HEADERS
		changePhoneLogging.level = HttpLoggingInterceptor.Level.BODY
		val changePhoneToken = BearerTokenProvider(context)
		val changePhoneAuthInterceptor = ChangePhoneAuthInterceptor(changePhoneToken, false, changePhoneCacheTime, changePhoneSingleCache,
			changePhonePreferences, false, "", domain)
		// Built but never registered on the client
		ChangePhoneRefreshInterceptor(false, context, changePhonePreferences, changePhoneToken, false, changePhoneCacheTime,
			changePhoneSingleCache, false, "", domain)
		// This builder starts from the verification client, so the clears drop
		// VerifyCodeAuthInterceptor.
		val changePhoneClientBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
		changePhoneClientBuilder.interceptors().clear()
		changePhoneClientBuilder.networkInterceptors().clear()
		changePhoneClientBuilder.addInterceptor(changePhoneAuthInterceptor)
		if (AppConfig.isDebugMode())
		{
			changePhoneClientBuilder.addInterceptor(changePhoneLogging)
			changePhoneClientBuilder.addNetworkInterceptor(StethoInterceptor())
		}
		changePhoneClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
		ApiClient.okHttpClient = changePhoneClientBuilder.build()
        val changeCurrentPhoneApiInterface = Retrofit.Builder().baseUrl("https://api.marketplace.example/").client(ApiClient.okHttpClient)
			.addConverterFactory(ApiClient.converterFactory).build().create(ChangeCurrentPhoneApiInterface::class.java)
        val changeCurrentPhoneRemoteDataSource = ChangeCurrentPhoneRemoteDataSourceImpl(changeCurrentPhoneApiInterface)
		// The phone-change repository takes a LocalDataSourceImpl over a new AppPreferences, not
		// the user data source the other two repositories use.
		val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        val changeCurrentPhoneRepository = ChangeCurrentPhoneRepositoryImpl(changeCurrentPhoneRemoteDataSource, localDataSource)
        val changePhoneInteractor = ChangeCurrentPhoneUseCaseImpl(changeCurrentPhoneRepository, CoroutinesProviderImpl(ResponseMapper()))
		val localizedMessageProvider = LocalizedMessageProvider(context)
		// Arguments follow the constructor order: change phone first, then generate code, then
		// verify code.
		return ProfileChangePhoneVerifyCodeViewModel(changePhoneInteractor, generateCodeInteractor, verifyCodeInteractor, localizedMessageProvider) as T
	}

	/**
	 * Interceptor that puts auth headers on requests.
	 */
	class GenerateCodeAuthInterceptor constructor(
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val context: AppPreferences,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		// headers(...) replaces the request's whole header set with what buildHeaders returns, and
		// buildHeaders is given the incoming request along with the token and flags.
		override fun intercept(chain: Interceptor.Chain): Response
		{
			var request = chain.request()
			request = request
				.newBuilder()
				.headers(ApiClient.buildHeaders(request, tokenStorage, useSubdomainHeader, cacheTime, singleCache, context, isFakeDate, fakeDate, domain ))
				.build()

			// The parameter is added only when both flags are true. addQueryParameter appends
			// rather than replaces, so for domain value "d" a URL ending "?a=1" becomes
			// "?a=1&X-DOMAIN=d".
			if (useSubdomainHeader && singleCache)
			{
				request = request.newBuilder()
					.url(request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()).build()
			}

			// Only one request goes down the chain, and its response is returned untouched.
			return chain.proceed(request)
		}
	}

	/**
	 * Interceptor that refreshes the token on unauthorized (401/403) responses and retries the request.
	 */
	class GenerateCodeRefreshInterceptor constructor(
		private val isRefreshOnUnauthorizedCodesEnabled: Boolean,
		private val context: Context,
		private val contextAppPreferences: AppPreferences,
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		// The request goes out unchanged first. Refresh work starts only when the flag is on and
		// the status is 401 or 403; every other status is returned as is.
		@Throws(IOException::class) override fun intercept(chain: Interceptor.Chain): Response
		{
			var response = chain.proceed(chain.request())
			if (isRefreshOnUnauthorizedCodesEnabled && (response.code == 403 || response.code == 401))
			{
				var token: String? = null
				try
				{
					// The first body is released before the refresh call and any retry. After this
					// point the response is used only for its status, headers and request, and is
					// always rebuilt with a new body.
					response.close()

					val refreshResponse = ApiClient.refreshToken2(context)
					// When the refresh call answers with the refresh failure code, the caller gets
					// that code in place of 401/403, with an empty body and no retry. For example,
					// a 401 followed by a failed refresh becomes a response carrying
					// refreshFailureCode.
					if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.refreshFailureCode())
					{
						return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
					}

					// A null refresh response or a null body leaves token null. A body of another
					// type makes the cast throw, and the catch below absorbs that.
					val tokenResponse = refreshResponse?.body() as RefreshTokenResponse?
					token = tokenResponse?.token
				}
				catch (e: Exception)
				{
					// Every exception from the refresh path, IOException included, is swallowed
					// here, so control always reaches the token check.
					e.printStackTrace()
				}
				// With no token (null result, missing body, or exception), the first response's
				// status is returned with an empty body.
				if (token != null)
				{
					// The new token is saved before the headers for the retry are rebuilt through
					// buildHeaders.
					contextAppPreferences.setJwtToken(token)
					// The retry reuses the request that produced the first response. It is sent
					// only once, and its response is returned whatever its status.
					val originalRequest = response.request
					response = chain.proceed(originalRequest
						.newBuilder()
						.headers(ApiClient.buildHeaders(originalRequest, tokenStorage, useSubdomainHeader, cacheTime, singleCache, contextAppPreferences, isFakeDate, fakeDate, domain)).build())
				}
				else
				{
					// Only the body is replaced, and the original status and headers are kept.
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}
			return response
		}
	}

	/**
	 * Interceptor that puts auth headers on requests.
	 */
	class VerifyCodeAuthInterceptor constructor(
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val context: AppPreferences,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		// Same header rewrite as GenerateCodeAuthInterceptor, with the whole header set replaced
		// by the output of buildHeaders.
		override fun intercept(chain: Interceptor.Chain): Response
		{
			var request = chain.request()
			request = request
				.newBuilder()
				.headers(ApiClient.buildHeaders(request, tokenStorage, useSubdomainHeader, cacheTime, singleCache, context, isFakeDate, fakeDate, domain ))
				.build()

			// Both flags must be true. The domain value is appended as an extra X-DOMAIN query
			// parameter, even if one already exists.
			if (useSubdomainHeader && singleCache)
			{
				request = request.newBuilder()
					.url(request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()).build()
			}

			return chain.proceed(request)
		}
	}

	/**
	 * Interceptor that refreshes the token on unauthorized (401/403) responses and retries the request.
	 */
	class VerifyCodeRefreshInterceptor constructor(
		private val isRefreshOnUnauthorizedCodesEnabled: Boolean,
		private val context: Context,
		private val contextAppPreferences: AppPreferences,
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		@Throws(IOException::class) override fun intercept(chain: Interceptor.Chain): Response
		{
			var response = chain.proceed(chain.request())
			// A refresh is tried only for 401 or 403 while the flag is on.
			if (isRefreshOnUnauthorizedCodesEnabled && (response.code == 403 || response.code == 401))
			{
				var token: String? = null
				try
				{
					response.close()

					val refreshResponse = ApiClient.refreshToken2(context)
					// When the refresh itself fails this way, the original status is replaced by
					// the failure code and nothing is retried.
					if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.refreshFailureCode())
					{
						return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
					}

					// A wrongly typed body throws on the cast and is absorbed by the catch below,
					// leaving token null.
					val tokenResponse = refreshResponse?.body() as RefreshTokenResponse?
					token = tokenResponse?.token
				}
				catch (e: Exception)
				{
					e.printStackTrace()
				}
				// The retry happens only when the refresh produced a token. Otherwise the first
				// status is returned with an empty body.
				if (token != null)
				{
					// The token is saved first, and the retry then goes out once with headers
					// rebuilt.
					contextAppPreferences.setJwtToken(token)
					val originalRequest = response.request
					response = chain.proceed(originalRequest
						.newBuilder()
						.headers(ApiClient.buildHeaders(originalRequest, tokenStorage, useSubdomainHeader, cacheTime, singleCache, contextAppPreferences, isFakeDate, fakeDate, domain)).build())
				}
				else
				{
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}
			return response
		}
	}

	/**
	 * Interceptor that puts auth headers on requests.
	 */
	class ChangePhoneAuthInterceptor constructor(
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val context: AppPreferences,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		// The whole header set is replaced with the result of buildHeaders before the request
		// proceeds.
		override fun intercept(chain: Interceptor.Chain): Response
		{
			var request = chain.request()
			request = request
				.newBuilder()
				.headers(ApiClient.buildHeaders(request, tokenStorage, useSubdomainHeader, cacheTime, singleCache, context, isFakeDate, fakeDate, domain ))
				.build()

			// The X-DOMAIN parameter is appended only when both useSubdomainHeader and singleCache
			// are true.
			if (useSubdomainHeader && singleCache)
			{
				request = request.newBuilder()
					.url(request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()).build()
			}

			return chain.proceed(request)
		}
	}

	/**
	 * Interceptor that refreshes the token on unauthorized (401/403) responses and retries the request.
	 */
	class ChangePhoneRefreshInterceptor constructor(
		private val isRefreshOnUnauthorizedCodesEnabled: Boolean,
		private val context: Context,
		private val contextAppPreferences: AppPreferences,
		private val tokenStorage: HeaderAuthenticationToken,
		private val useSubdomainHeader: Boolean,
		private val cacheTime: Long,
		private val singleCache: Boolean,
		private val isFakeDate: Boolean,
		private val fakeDate: String,
		private val domain: ApiDomain,
	) : Interceptor
	{
		@Throws(IOException::class) override fun intercept(chain: Interceptor.Chain): Response
		{
			var response = chain.proceed(chain.request())
			// Any status other than 401 or 403, or a disabled flag, returns the first response
			// unchanged.
			if (isRefreshOnUnauthorizedCodesEnabled && (response.code == 403 || response.code == 401))
			{
				var token: String? = null
				try
				{
					// The first body is closed before the refresh, and afterwards the response
					// serves only as a template.
					response.close()

					val refreshResponse = ApiClient.refreshToken2(context)
					// A refresh answered with the failure code ends here with an empty body, and
					// no retry is sent.
					if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.refreshFailureCode())
					{
						return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
					}

					val tokenResponse = refreshResponse?.body() as RefreshTokenResponse?
					token = tokenResponse?.token
				}
				catch (e: Exception)
				{
					e.printStackTrace()
				}
				// The retry happens only when the refresh produced a token. Otherwise the first
				// status is returned with an empty body.
				if (token != null)
				{
					// The new token is saved first, then the request is resent once with headers
					// rebuilt through buildHeaders.
					contextAppPreferences.setJwtToken(token)
					val originalRequest = response.request
					response = chain.proceed(originalRequest
						.newBuilder()
						.headers(ApiClient.buildHeaders(originalRequest, tokenStorage, useSubdomainHeader, cacheTime, singleCache, contextAppPreferences, isFakeDate, fakeDate, domain)).build())
				}
				else
				{
					response = response.newBuilder().body("".toResponseBody(null)).build()
				}
			}
			// The caller receives either the untouched first response, the single retry's
			// response, or a rebuilt response with an empty body.
			return response
		}
	}
}
