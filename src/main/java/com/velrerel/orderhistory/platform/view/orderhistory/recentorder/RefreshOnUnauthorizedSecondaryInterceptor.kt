/*
 * When refreshOnUnauthorized is true and a response is 401 or 403, this interceptor closes it,
 * gets a token through ApiClient.refreshToken2, writes it to preferences.jwtToken and resends the
 * request once with headers rebuilt by ApiClient.buildHeaders. The original error body is
 * discarded, so an expired-code refresh, an exception or a missing token return the original
 * status line and headers with an empty body. If the flag is false, responses pass through as they
 * are.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class RefreshOnUnauthorizedSecondaryInterceptor(
  private val refreshOnUnauthorized: Boolean,
  private val context: Context,
  private val preferences: AppPreferences,
  private val tokenProvider: HeaderAuthenticationToken,
  private val domainEnabled: Boolean,
  private val cacheTime: Long,
  private val apisCacheEnabled: Boolean,
  private val isFallback: Boolean,
  private val extraHeader: String,
  private val domain : ApiDomain,
) : okhttp3.Interceptor {
  override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
    var response: okhttp3.Response = chain.proceed(chain.request())
    if (refreshOnUnauthorized &&
      (response.code == 403 || response.code == 401)) {
      var jwtToken: String? = null
      try {
        // Closed without keeping a copy of the body, so the failure paths can only return an empty
        // body.
        response.close()
        val refreshResponse: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
        if (refreshResponse != null) {
          if (refreshResponse.code() == AuthErrorCodes.expiredCode()) {
            // On the expired code there is no retry; the caller gets that code and a zero-length
            // body with no content type.
            return response.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
          }
        }
        if (refreshResponse != null) {
          // A body of any other type makes the cast throw, handled by the catch.
          val data: RefreshTokenResponse? = refreshResponse.body() as RefreshTokenResponse?
          if (data != null) {
            jwtToken = data.token
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        // An exception returns immediately with the original code and an empty body, skipping the
        // retry.
        return response.newBuilder().body("".toResponseBody(null)).build()
      }
      // Retry once with the refreshed token
      if (jwtToken != null) {
        // The token is saved before the headers are rebuilt; buildHeaders receives this same
        // preferences object.
        preferences.jwtToken = jwtToken
        val newRequest: Request.Builder = response.request.newBuilder()
          .headers(ApiClient.buildHeaders(response.request, tokenProvider, domainEnabled, cacheTime, apisCacheEnabled,preferences,isFallback, extraHeader,domain))
        // The retry happens once, and its response is returned whatever its code, even another
        // 401.
        response = chain.proceed(newRequest.build())
      } else {
        // A null refresh response, or one with no body, yields the original code with an empty
        // body.
        response = response.newBuilder().body("".toResponseBody(null)).build()
      }
    }
    return response
  }
}
