/*
 * On a 401 or 403, when refreshOnUnauthorized is true, this interceptor keeps a copy of the error
 * body, closes the response, fetches a token through ApiClient.refreshToken2, saves it to
 * preferences.jwtToken and resends the request once with headers from ApiClient.buildHeaders. An
 * expired-code refresh, a missing token or an exception each leave the caller with the original
 * response and its saved body. When the flag is false, the first response is returned as is.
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

class RefreshOnUnauthorizedInterceptor(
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
      // The whole body is buffered before close, up to Long.MAX_VALUE bytes, so the same bytes can
      // be returned after the response is closed.
      val errorBody: okhttp3.ResponseBody = response.peekBody(Long.MAX_VALUE)
      try {
        // The first response is closed before the refresh, freeing its connection for the retry.
        response.close()
        val refreshResponse: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
        if (refreshResponse != null) {
          if (refreshResponse.code() == AuthErrorCodes.expiredCode()) {
            // When the refresh answers with the expired code, no retry happens: the original
            // response is returned with that code and the saved body.
            return response.newBuilder().code(AuthErrorCodes.expiredCode()).body(errorBody).build()
          }
        }
        if (refreshResponse != null) {
          // A body that is not a RefreshTokenResponse makes the cast throw; the catch leaves
          // jwtToken null.
          val data: RefreshTokenResponse? = refreshResponse.body() as RefreshTokenResponse?
          if (data != null) {
            jwtToken = data.token
          }
        }
      } catch (e: Exception) {
        // The exception is printed and swallowed, so control reaches the else branch and the saved
        // error.
        e.printStackTrace()
      }
      // Retry once with the refreshed token
      if (jwtToken != null) {
        // The token is stored before the headers are rebuilt; buildHeaders receives this same
        // preferences object.
        preferences.jwtToken = jwtToken
        val newRequest: Request.Builder = response.request.newBuilder()
          .headers(ApiClient.buildHeaders(response.request, tokenProvider, domainEnabled, cacheTime, apisCacheEnabled,preferences,isFallback, extraHeader,domain))
        // Only one retry: its response goes back whatever its code, so a second 401 is not
        // refreshed again.
        response = chain.proceed(newRequest.build())
      } else {
        // The original code and headers, with the buffered body in place of the closed one.
        response = response.newBuilder().body(errorBody).build()
      }
    }
    return response
  }
}
