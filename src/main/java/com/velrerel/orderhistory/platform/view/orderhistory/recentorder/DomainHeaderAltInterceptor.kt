/*
 * Replaces the headers of every outgoing request with those ApiClient.buildHeaders builds from the
 * request and the constructor settings, and appends an X-DOMAIN query parameter holding
 * domain.value only when domainEnabled and apisCacheEnabled are both true.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Request
import app.prefs.AppPreferences

class DomainHeaderAltInterceptor(
  private val tokenProvider: HeaderAuthenticationToken,
  private val domainEnabled: Boolean,
  private val cacheTime: Long,
  private val apisCacheEnabled: Boolean,
  private val preferences: AppPreferences,
  private val isFallback: Boolean,
  private val extraHeader: String,
  private val domain : ApiDomain,
) : okhttp3.Interceptor {
  override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
    // headers() drops every existing header, so a header the caller set survives only if
    // buildHeaders, which is handed the original request, returns it.
    val request: Request.Builder = chain.request()
      .newBuilder()
      .headers(
       ApiClient.buildHeaders(
         chain.request(),
         tokenProvider,
         domainEnabled,
         cacheTime,
         apisCacheEnabled,
         preferences,
          isFallback,
          extraHeader,
          domain,
        )
      )
    var updatedRequest: Request = request.build()
    if (domainEnabled && apisCacheEnabled) {
        // addQueryParameter appends rather than replaces, so "/orders?page=1" becomes
        // "/orders?page=1&X-DOMAIN=" plus the domain value, and a URL already carrying X-DOMAIN
        // ends with two.
        val url = updatedRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
        updatedRequest = updatedRequest.newBuilder().url(url).build()
    }
    return chain.proceed(updatedRequest)
  }
}
