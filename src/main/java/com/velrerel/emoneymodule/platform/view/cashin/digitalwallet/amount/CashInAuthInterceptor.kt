/*
 * Rewrites every outgoing request so that its headers are exactly those returned by
 * ApiClient.buildHeaders, which receives the original request, the token source, the config flags
 * and the domain; the rewritten request is then passed down the chain.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences

class CashInAuthInterceptor(
  private val token: HeaderAuthenticationToken,
  private val bearerRequired: Boolean,
  private val timeout: Long,
  private val loggingEnabled: Boolean,
  private val config: AppPreferences,
  private val cacheEnabled: Boolean,
  private val tag: String
  ) :Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    // Request.Builder.headers replaces the whole header set, so any header that buildHeaders does
    // not return is dropped.
    val request = original.newBuilder()
      .headers(
        ApiClient.buildHeaders(
          original,
          token,
          bearerRequired,
          timeout,
          loggingEnabled,
          config,
          cacheEnabled,
          tag,
          ApiDomain.VELREREL_DOMAIN
        )
      )
      .build()
    return chain.proceed(request)
  }
}
