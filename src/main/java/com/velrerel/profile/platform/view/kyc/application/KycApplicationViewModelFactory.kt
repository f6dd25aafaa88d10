/*
 * Builds the KYC application view model with two use cases, each backed by its own Retrofit API
 * over an OkHttp client assembled here. Each client gets an auth-header interceptor followed by a
 * token-refresh interceptor, plus logging and Stetho outside release builds, with read and connect
 * timeouts taken from preferences. Each assembled client is written back into the shared
 * ApiClient.client, so the second block starts from the first block's client and clears its
 * interceptors before adding its own. On a 401 or 403, the refresh interceptor fetches a new
 * token, stores it in preferences and retries the request once with rebuilt headers.
 */
package com.velrerel.profile.platform.view.kyc.application

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusApiInterface
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusRemoteDataSrcImpl
import com.velrerel.profile.core.data.remote.kyc.KycApiInterface
import com.velrerel.profile.core.data.remote.kyc.KycRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.util.AuthErrorCodes
import kycstatus.KycStatusRepoImpl
import kyc.KycUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.HttpUrl
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.kyc3.KycRepositoryImpl
import retrofit2.Retrofit
import app.kyc.usecase.KycStatusUseCaseImpl
import java.util.concurrent.TimeUnit

/**
 * Holds only a Context. Every dependency is built anew on each create call, so preferences are
 * read at that moment.
 */
public class KycApplicationViewModelFactory(
  private val context: Context
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // This instance feeds the local data sources, while each block creates its own
      // AppPreferences for network settings.
      val prefs = AppPreferences(context)
      return KycApplicationViewModel(
      kycUseCase = run {
          val apiClientNotAuthorized = ApiClient
          val baseUrl = ApiDomain.VELREREL_DOMAIN
          val appPreferences = AppPreferences(context)
          // The cache flag and cache age are read once here and passed into the interceptors, so
          // later preference changes do not reach this client.
          val apiCacheEnabled = appPreferences.isApisCacheEnabled
          val maxCacheAge = appPreferences.getCacheTime()
          val logging = HttpLoggingInterceptor()
          logging.level = HttpLoggingInterceptor.Level.HEADERS
          // The second assignment wins, so the level ends at BODY.
          logging.level = HttpLoggingInterceptor.Level.BODY
          val bearerToken = AlternateBearerTokenProvider(context)
          // skipWhenTokenIsNullReturn401 is passed as false, so this interceptor never takes its
          // X-DOMAIN query branch and only replaces headers.
          val authHeaderInterceptor =
              AuthHeaderInterceptor(bearerToken, false, maxCacheAge, apiCacheEnabled, appPreferences, false,
                  "", baseUrl)
          // The leading true enables the refresh-and-retry path on 401 and 403.
          val tokenRefreshInterceptor =
              TokenRefreshInterceptor(true, context, appPreferences, bearerToken, false, maxCacheAge,
                  apiCacheEnabled, false, "", baseUrl)
          // Starts from the shared client's settings when one exists, otherwise from OkHttp
          // defaults.
          val clientBuilder: OkHttpClient.Builder =
              apiClientNotAuthorized.client?.newBuilder() ?: OkHttpClient.Builder()
          // The shared client may already carry interceptors from an earlier build, including an
          // earlier create call. Without clearing, they would be copied by newBuilder and run
          // alongside the new ones.
          clientBuilder.interceptors().clear()
          clientBuilder.networkInterceptors().clear()
          // Application interceptors run in insertion order. Headers are therefore set before the
          // refresh interceptor sends the request, and on the way back the refresh interceptor
          // sees a 401 before the header interceptor does.
          clientBuilder.addInterceptor(authHeaderInterceptor)
          clientBuilder.addInterceptor(tokenRefreshInterceptor)

          val emoneyRequestTimeOut: Long = appPreferences.emoneyRequestTimeout
          if (AppConfig.isNotRelease()) {
              // Logging is added after both auth interceptors, so it records the request with
              // headers applied. Stetho sits at network level.
              clientBuilder.addInterceptor(logging)
              clientBuilder.addNetworkInterceptor(StethoInterceptor())
          }

          // The same value bounds both read and connect time, in seconds. For example, a
          // preference of 30 gives 30 seconds for each.
          clientBuilder.readTimeout(emoneyRequestTimeOut, TimeUnit.SECONDS)
              .connectTimeout(emoneyRequestTimeOut, TimeUnit.SECONDS)

          // The client is written back to the shared holder. Retrofit keeps the client instance it
          // is given, so a later reassignment of ApiClient.client does not change this API.
          apiClientNotAuthorized.client = clientBuilder.build()
          val niUrl: String = "https://api.shop.example/"
          val retrofit = Retrofit.Builder().baseUrl(niUrl)
              .client(apiClientNotAuthorized.client).addConverterFactory(apiClientNotAuthorized.jsonConverterFactory).build()
          val api: KycApiInterface = retrofit.create(KycApiInterface::class.java)
          val kycremoteDataSource = KycRemoteDataSourceImpl(api)
          // The repository pairs the Retrofit-backed remote source with a local source built over
          // the outer prefs.
          val kycRepo = KycRepositoryImpl(kycremoteDataSource, LocalDataSourceImpl(prefs))
          KycUseCaseImpl(kycRepo, CoroutinesProviderImpl(ResponseMapper()))
      },
      kycStatusUseCase = run {
          // Mirrors the block above step for step, but installs DomainAuthHeaderInterceptor and
          // RetryTokenRefreshInterceptor and creates the KYC status API. Its builder starts from
          // the client the first block just stored.
          val apiClientNotAuthorized = ApiClient
          val baseUrl = ApiDomain.VELREREL_DOMAIN
          val appPreferences = AppPreferences(context)
          val apiCacheEnabled = appPreferences.isApisCacheEnabled
          val maxCacheAge = appPreferences.getCacheTime()
          val logging = HttpLoggingInterceptor()
          logging.level = HttpLoggingInterceptor.Level.HEADERS
          logging.level = HttpLoggingInterceptor.Level.BODY
          val bearerToken = AlternateBearerTokenProvider(context)
          val authHeaderInterceptor =
              DomainAuthHeaderInterceptor(bearerToken, false, maxCacheAge, apiCacheEnabled, appPreferences,
                  false, "", baseUrl)
          val tokenRefreshInterceptor =
              RetryTokenRefreshInterceptor(true, context, appPreferences, bearerToken, false, maxCacheAge,
                  apiCacheEnabled, false, "", baseUrl)
          val clientBuilder: OkHttpClient.Builder =
              apiClientNotAuthorized.client?.newBuilder() ?: OkHttpClient.Builder()
          // Clearing drops the first block's interceptors, which newBuilder would otherwise carry
          // over into this client.
          clientBuilder.interceptors().clear()
          clientBuilder.networkInterceptors().clear()
          clientBuilder.addInterceptor(authHeaderInterceptor)
          clientBuilder.addInterceptor(tokenRefreshInterceptor)

          val emoneyRequestTimeOut: Long = appPreferences.emoneyRequestTimeout
          if (AppConfig.isNotRelease()) {
              clientBuilder.addInterceptor(logging)
              clientBuilder.addNetworkInterceptor(StethoInterceptor())
          }

          clientBuilder.readTimeout(emoneyRequestTimeOut, TimeUnit.SECONDS)
              .connectTimeout(emoneyRequestTimeOut, TimeUnit.SECONDS)

          // After this assignment, ApiClient.client holds this second client when create returns.
          apiClientNotAuthorized.client = clientBuilder.build()
          val niUrl: String = "https://api.shop.example/"
          val retrofit = Retrofit.Builder().baseUrl(niUrl)
              .client(apiClientNotAuthorized.client).addConverterFactory(apiClientNotAuthorized.jsonConverterFactory).build()
          val api: KycStatusApiInterface = retrofit.create(KycStatusApiInterface::class.java)
          val kycStatusRemoteDataSrc = KycStatusRemoteDataSrcImpl(api)
          val locaDataSrc = LocalDataSourceImpl(prefs)
          // The status repository pairs the remote source with a local source over the same outer
          // prefs.
          val statusRepo = KycStatusRepoImpl(kycStatusRemoteDataSrc, locaDataSrc)
          val statusCoroutine = CoroutinesProviderImpl(ResponseMapper())
          KycStatusUseCaseImpl(statusRepo, statusCoroutine)
      }
  ) as T
  }


  /**
   * Replaces every header of the outgoing request with the set ApiClient.buildHeaders returns. It
   * then adds the domain as a query parameter when both flags allow it.
   */
  class AuthHeaderInterceptor(
    private val bearerToken: HeaderAuthenticationToken,
    private val skipWhenTokenIsNullReturn401: Boolean,
    private val maxCacheAge: Long,
    private val apisCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val acceptLanguageHeaderEnabled: Boolean,
    private val acceptLanguageHeader: String,
    private val domain: ApiDomain
  ) : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
      val original: Request = chain.request()
      // headers() replaces the whole header set, so only what buildHeaders returns is sent.
      // buildHeaders receives the original request as its input.
      val headerBuilder: Request.Builder =
          original.newBuilder().headers(ApiClient.buildHeaders(original, bearerToken,
              skipWhenTokenIsNullReturn401, maxCacheAge, apisCacheEnabled, appPreferences,
              acceptLanguageHeaderEnabled, acceptLanguageHeader, domain))
      var request: Request
      if (headerBuilder is Request.Builder) {
          request = OkHttp3Instrumentation.build(headerBuilder)
      } else {
          request = headerBuilder.build()
      }
      // The domain is also sent as a query parameter
      if (skipWhenTokenIsNullReturn401 && apisCacheEnabled) {
          // Both flags must be true. For example, with caching enabled but
          // skipWhenTokenIsNullReturn401 false, the URL is left untouched.
          val urlBuilder: HttpUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN",
              domain.domainName()).build()
          // addQueryParameter appends to the URL, keeping any query parameters already present.
          var requestBuilder: Request.Builder = request.newBuilder().url(urlBuilder)
          if (requestBuilder is Request.Builder) {
              request = OkHttp3Instrumentation.build(requestBuilder)
          } else {
              request = requestBuilder.build()
          }
      }
      // proceed is called once per request. A retry after an auth failure is left to the refresh
      // interceptor added after this one.
      return chain.proceed(request)
    }
  }


  /**
   * Performs the same header replacement and optional X-DOMAIN query step as
   * AuthHeaderInterceptor. The factory installs it on the KYC status client.
   */
  class DomainAuthHeaderInterceptor(
    private val bearerToken: HeaderAuthenticationToken,
    private val skipWhenTokenIsNullReturn401: Boolean,
    private val maxCacheAge: Long,
    private val apisCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val acceptLanguageHeaderEnabled: Boolean,
    private val acceptLanguageHeader: String,
    private val domain: ApiDomain
  ) : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
      val original: Request = chain.request()
      val headerBuilder: Request.Builder =
          original.newBuilder().headers(ApiClient.buildHeaders(original, bearerToken,
              skipWhenTokenIsNullReturn401, maxCacheAge, apisCacheEnabled, appPreferences,
              acceptLanguageHeaderEnabled, acceptLanguageHeader, domain))
      var request: Request
      if (headerBuilder is Request.Builder) {
          request = OkHttp3Instrumentation.build(headerBuilder)
      } else {
          request = headerBuilder.build()
      }
      // The domain is also sent as a query parameter
      if (skipWhenTokenIsNullReturn401 && apisCacheEnabled) {
          val urlBuilder: HttpUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN",
              domain.domainName()).build()
          var requestBuilder: Request.Builder = request.newBuilder().url(urlBuilder)
          if (requestBuilder is Request.Builder) {
              request = OkHttp3Instrumentation.build(requestBuilder)
          } else {
              request = requestBuilder.build()
          }
      }
      return chain.proceed(request)
    }
  }


  /**
   * Sends the request, and on a 401 or 403 refreshes the token and retries once. Any other status
   * passes through unchanged.
   */
  class TokenRefreshInterceptor(
    private val skipWhenTokenIsNullReturn401: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val bearerToken: HeaderAuthenticationToken,
    private val acceptLanguageHeaderEnabled: Boolean,
    private val maxCacheAge: Long,
    private val apisCacheEnabled: Boolean,
    private val appendWhoAmIHeader: Boolean,
    private val whoAmIHeaderVal: String,
    private val domain: ApiDomain
  ) : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
      val originalRequest: Request = chain.request()
      // The request is always sent first. A refresh happens only after a failed response, never
      // ahead of time.
      val response: Response = chain.proceed(originalRequest)
      // On 401/403 the token is refreshed and the request is sent again with new headers
      if (skipWhenTokenIsNullReturn401 && (response.code == 403 ||
              response.code == 401)) {
          // Both codes are handled alike. With the flag false, every response is returned as is,
          // including 401s.
          var newToken: String? = null
          try {
              // The failed response is closed before the refresh. Afterwards only its metadata is
              // reused, and an empty body is put in place of the closed one.
              response.close()
              // The refresh result may be null. In that case newToken stays null, which leads to
              // the empty-body return below.
              val body: retrofit2.Response<RefreshTokenResponse>? =
                  ApiClient.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?
              if (body != null && body.code() == AuthErrorCodes.getTokenExpiredCode()) {
                  // A refresh answered with the token-expired code ends the attempt. The caller
                  // gets the original response with its status replaced by that code and an empty
                  // body, and nothing is retried.
                  val tokenExpiredResponse =
                      response.newBuilder().code(AuthErrorCodes.getTokenExpiredCode()).body("".toResponseBody(null)).build()
                  return tokenExpiredResponse
              }
              if (body != null) {
                  val refreshTokenResponse = body.body()
                  if (refreshTokenResponse != null) {
                      newToken = refreshTokenResponse.token
                  }
              }
          } catch (exception: Exception) {
              // Any exception during the refresh, including a failed cast, returns the original
              // status with an empty body instead of propagating to the caller.
              exception.printStackTrace()
              return response.newBuilder().body("".toResponseBody(null)).build()
          }
          if (newToken != null) {
              // The token is saved to preferences before the headers are rebuilt, and
              // appPreferences is among the inputs buildHeaders receives.
              appPreferences.setJwtToken(newToken)
              // The retry is built from the request recorded on the failed response, not from the
              // one this interceptor received.
              val originalRequest: Request = response.request
              val headerBuilder: Request.Builder =
                  originalRequest.newBuilder().headers(ApiClient.buildHeaders(originalRequest, bearerToken,
                      acceptLanguageHeaderEnabled, maxCacheAge, apisCacheEnabled, appPreferences,
                      appendWhoAmIHeader, whoAmIHeaderVal, domain))
              var request: Request
              if (headerBuilder is Request.Builder) {
                  request = OkHttp3Instrumentation.build(headerBuilder)
              } else {
                  request = headerBuilder.build()
              }
              // The retried response is returned whatever its status, so a second 401 does not
              // trigger another refresh. For example, 401, then a successful refresh, then 200
              // yields the 200.
              return chain.proceed(request)
          } else {
              // When the refresh body holds no token, the original status is returned with an
              // empty body.
              return response.newBuilder().body("".toResponseBody(null)).build()
          }
      }
      return response
    }
  }


  /**
   * Runs the same refresh-and-retry-once flow as TokenRefreshInterceptor. The factory installs it
   * on the KYC status client.
   */
  class RetryTokenRefreshInterceptor(
    private val skipWhenTokenIsNullReturn401: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val bearerToken: HeaderAuthenticationToken,
    private val acceptLanguageHeaderEnabled: Boolean,
    private val maxCacheAge: Long,
    private val apisCacheEnabled: Boolean,
    private val appendWhoAmIHeader: Boolean,
    private val whoAmIHeaderVal: String,
    private val domain: ApiDomain
  ) : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
      val originalRequest: Request = chain.request()
      val response: Response = chain.proceed(originalRequest)
      // On 401/403 the token is refreshed and the request is sent again with new headers
      if (skipWhenTokenIsNullReturn401 && (response.code == 403 ||
              response.code == 401)) {
          var newToken: String? = null
          try {
              response.close()
              val body: retrofit2.Response<RefreshTokenResponse>? =
                  ApiClient.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?
              if (body != null && body.code() == AuthErrorCodes.getTokenExpiredCode()) {
                  val tokenExpiredResponse =
                      response.newBuilder().code(AuthErrorCodes.getTokenExpiredCode()).body("".toResponseBody(null)).build()
                  return tokenExpiredResponse
              }
              if (body != null) {
                  val refreshTokenResponse = body.body()
                  if (refreshTokenResponse != null) {
                      newToken = refreshTokenResponse.token
                  }
              }
          } catch (exception: Exception) {
              exception.printStackTrace()
              return response.newBuilder().body("".toResponseBody(null)).build()
          }
          if (newToken != null) {
              appPreferences.setJwtToken(newToken)
              val originalRequest: Request = response.request
              val headerBuilder: Request.Builder =
                  originalRequest.newBuilder().headers(ApiClient.buildHeaders(originalRequest, bearerToken,
                      acceptLanguageHeaderEnabled, maxCacheAge, apisCacheEnabled, appPreferences,
                      appendWhoAmIHeader, whoAmIHeaderVal, domain))
              var request: Request
              if (headerBuilder is Request.Builder) {
                  request = OkHttp3Instrumentation.build(headerBuilder)
              } else {
                  request = headerBuilder.build()
              }
              return chain.proceed(request)
          } else {
              return response.newBuilder().body("".toResponseBody(null)).build()
          }
      }
      return response
    }
  }
}
