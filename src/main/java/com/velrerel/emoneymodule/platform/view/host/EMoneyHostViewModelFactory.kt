/*
 * Builds EMoneyHostViewModel by wiring its network stack by hand. It rebuilds the shared OkHttp
 * client with a header interceptor and a token-refresh interceptor, creates a Retrofit API on that
 * client, and passes the API through a remote data source, mapper, repository and use case. Values
 * read from AppPreferences (cache flag, cache time, request timeout) feed both interceptors and
 * the client timeouts. The header interceptor runs first and sets the headers; the refresh
 * interceptor then sends the request and, on 401 or 403, refreshes the token and retries once.
 */
package com.velrerel.emoneymodule.platform.view.host

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.settings3.AppConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.credit.CreditStatusMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import emoney.credit.CreditStatusRepository
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.credit2.CreditStatusUseCaseImpl
import app.util.AuthErrorCodes

class EMoneyHostViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val apiClient = ApiClient
    val appContext = this.context
    val apiDomain = ApiDomain.VELREREL_DOMAIN
    val prefs = AppPreferences(appContext)
    // The cache flag and cache time are read once here and copied into the fields of both
    // interceptors.
    val useCache = prefs.isApisCacheEnabled()
    val timeout = prefs.getCacheTime()

    val logging = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.HEADERS
      level = HttpLoggingInterceptor.Level.BODY
    }

    val altTokenProvider = AlternateBearerTokenProvider(appContext)
    // isSecure is false here, so the X-DOMAIN query parameter branch never runs for this instance.
    val headerInterceptor = HeaderAuthInterceptor(
      altTokenProvider,
      false,
      timeout,
      useCache,
      prefs,
      false,
      "",
      apiDomain
    )

    val refreshInterceptor = RefreshTokenInterceptor(
      true,
      appContext,
      prefs,
      altTokenProvider,
      false,
      timeout,
      useCache,
      false,
      "",
      apiDomain
    )

    // Starts from the existing shared client when there is one and clears its interceptors, so
    // repeated create calls do not stack another copy of each interceptor.
    val okhttpBuilder = (apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()).apply {
      interceptors().clear()
      networkInterceptors().clear()
      addInterceptor(headerInterceptor)
      addInterceptor(refreshInterceptor)

      // The timeout is in seconds and applies to both reads and connects; for example, 30 gives
      // 30-second read and connect limits.
      val requestTimeout = prefs.getEmoneyRequestTimeout()
      if (AppConfig.instance.isNotRelease()) {
        addInterceptor(logging)
        addNetworkInterceptor(StethoInterceptor())
      }
      readTimeout(requestTimeout, TimeUnit.SECONDS)
      connectTimeout(requestTimeout, TimeUnit.SECONDS)
    }

    apiClient.setClient(okhttpBuilder.build())

    val retrofit = Retrofit.Builder()
      .baseUrl("https://api.marketplace.example/")
      .client(apiClient.getClient())
      .addConverterFactory(apiClient.getJsonConverterFactory())
      .build()
    val api = retrofit.create(CreditStatusApiInterface::class.java)
    val remoteDataSource = CreditStatusRemoteDataSourceImpl(api)
    val mapper = CreditStatusMapper()
    val repository = CreditStatusRepository(remoteDataSource, mapper)
    val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())

    val useCase = CreditStatusUseCaseImpl(repository, coroutinesProvider)

    // Any modelClass yields an EMoneyHostViewModel; the cast to T is unchecked, so this factory
    // should only be asked for that class.
    return EMoneyHostViewModel(useCase) as T
  }

  class HeaderAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isSecure: Boolean,
    private val timeout: Long,
    private val isCacheEnabled: Boolean,
    private val appPrefs: AppPreferences,
    private val isTenantRequired: Boolean,
    private val tenantId: String?,
    private val apiDomain: ApiDomain,
  ) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
      val original = chain.request()
      val builder = original.newBuilder().headers(
        ApiClient.buildHeaders(
          original,
          this.token,
          this.isSecure,
          this.timeout,
          this.isCacheEnabled,
          this.appPrefs,
          this.isTenantRequired,
          this.tenantId.orEmpty(),
          this.apiDomain
        )
      )
      var request = builder.build()
      // Secure requests with caching enabled also carry the domain as a query parameter
      if (this.isSecure && this.isCacheEnabled) {
        val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", this.apiDomain.getDomain()).build()
        request = request.newBuilder().url(url).build()
      }

      return chain.proceed(request)
    }
  }

  class RefreshTokenInterceptor(
    private val isUseAuthAuthenticate: Boolean,
    private val mContext: Context,
    private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isSecure: Boolean,
    private val timeout: Long,
    private val isCacheEnabled: Boolean,
    private val isTenantRequired: Boolean,
    private val tenantId: String?,
    private val apiDomain: ApiDomain,
  ) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
      var response = chain.proceed(chain.request())
      // Only 401 and 403 trigger a refresh, and only when isUseAuthAuthenticate is true; every
      // other response passes through unchanged.
      if (this.isUseAuthAuthenticate && (response.code == 403 || response.code == 401)) {
        var refreshedToken: String? = null
        try {
          // The original response is closed before refreshing, so each return path below must
          // supply a new, empty body.
          response.close()
          val apiResult = ApiClient.refreshToken2(this.mContext)
          // When the refresh call itself answers with the refresh-failure code, that code goes
          // back to the caller with an empty body in place of the original 401 or 403.
          if (apiResult != null && apiResult.code() == AuthErrorCodes.getRefreshFailureCode()) {
            return response.newBuilder().code(AuthErrorCodes.getRefreshFailureCode()).body("".toResponseBody(null)).build()
          }
          if (apiResult != null) {
            val resp = apiResult.body() as RefreshTokenResponse?
            if (resp != null) {
              refreshedToken = resp.token
            }
          }
        } catch (ex: Exception) {
          // Any exception during refresh returns the original status;
          // its body was closed above, so an empty body takes its place.
          ex.printStackTrace()
          return response.newBuilder().body("".toResponseBody(null)).build()
        }

        // Retry the original request once with the refreshed token
        if (refreshedToken != null) {
          // The new token is saved before the headers are rebuilt from appPrefs below; it is not
          // passed to buildHeaders in any other way.
          this.appPrefs.setJwtToken(refreshedToken)

          // Headers are rebuilt here because proceeding from this interceptor skips the header
          // interceptor, which sits earlier in the chain.
          val builder = response.request.newBuilder()
            .headers(
              ApiClient.buildHeaders(
                response.request,
                this.token,
                this.isSecure,
                this.timeout,
                this.isCacheEnabled,
                this.appPrefs,
                this.isTenantRequired,
                this.tenantId.orEmpty(),
                this.apiDomain
              )
            )

          // Retries exactly once; a second 401 or 403 is returned as it is.
          response = chain.proceed(builder.build())
        } else {
          // No token came back, so the original status is returned with an empty body in place of
          // the closed one.
          response = response.newBuilder().body("".toResponseBody(null)).build()
        }
      }
      return response
    }
  }
}
