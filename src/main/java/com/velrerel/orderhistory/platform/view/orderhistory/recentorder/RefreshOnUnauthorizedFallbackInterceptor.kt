/*
 * When refreshOnUnauthorized is true and the server answers 401 or 403, this interceptor saves the
 * error body, closes the response, asks ApiClient.refreshToken2 for a new token, stores it in
 * preferences.jwtToken and resends the request once with headers rebuilt by
 * ApiClient.buildHeaders. If the refresh returns the expired code, yields no token or throws, the
 * caller gets the original response carrying the saved body. With the flag false, every response
 * passes through untouched.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Request
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class RefreshOnUnauthorizedFallbackInterceptor(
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
      // peekBody copies the whole body into memory, up to Long.MAX_VALUE bytes, so it can still be
      // returned after the response is closed.
      val errorBody: okhttp3.ResponseBody = response.peekBody(Long.MAX_VALUE)
      try {
        // Closing releases the first connection before the refresh call and the second
        // chain.proceed.
        response.close()
        val refreshResponse: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
        if (refreshResponse != null) {
          if (refreshResponse.code() == AuthErrorCodes.expiredCode()) {
            // An expired-code refresh ends here with no retry: the original response comes back
            // with that code and the saved body.
            return response.newBuilder().code(AuthErrorCodes.expiredCode()).body(errorBody).build()
          }
        }
        if (refreshResponse != null) {
          // A body of another type makes this cast throw, which the catch absorbs, leaving
          // jwtToken null.
          val data: RefreshTokenResponse? = refreshResponse.body() as RefreshTokenResponse?
          if (data != null) {
            jwtToken = data.token
          }
        }
      } catch (e: Exception) {
        // The error is only printed, so a failed refresh falls through to the else branch below.
        e.printStackTrace()
      }
      // Retry once with the refreshed token
      if (jwtToken != null) {
        preferences.jwtToken = jwtToken
        val newRequest: Request.Builder = response.request.newBuilder()
          .headers(ApiClient.buildHeaders(response.request, tokenProvider, domainEnabled, cacheTime, apisCacheEnabled,preferences,isFallback, extraHeader,domain))
        // The retried response is returned whatever its code: a 401, a token from the refresh and
        // a second 401 give the caller that second 401, with no further refresh.
        response = chain.proceed(newRequest.build())
      } else {
        // Same code and headers as the first response, with the saved body in place of the closed
        // one.
        response = response.newBuilder().body(errorBody).build()
      }
    }
    return response
  }
}
