/*
 * If refreshOnUnauthorized is true and the server answers 401 or 403, this interceptor closes the
 * response, obtains a token from ApiClient.refreshToken2, saves it in preferences.jwtToken and
 * resends the request once with headers rebuilt by ApiClient.buildHeaders. On failure the original
 * error body is dropped: an expired-code refresh, an exception or a missing token each return the
 * original status line and headers with an empty body. With the flag false, every response is
 * returned untouched.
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

class RefreshOnUnauthorizedRetryInterceptor(
  private val refreshOnUnauthorized: Boolean,
  private val context: Context,
  private val preferences: AppPreferences,
  private val tokenProvider: HeaderAuthenticationToken,
  private val domainEnabled: Boolean,
  private val cacheTime: Long,
  private val apisCacheEnabled: Boolean,
  private val isFallback: Boolean,
  private val extraHeader: String,
  private val domain: ApiDomain,
) : okhttp3.Interceptor {
  override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
    var response: okhttp3.Response = chain.proceed(chain.request())
    if (refreshOnUnauthorized &&
      (response.code == 403 || response.code == 401)) {
      var jwtToken: String? = null
      try {
        // The response is closed without copying its body, so every failure path below returns an
        // empty body.
        response.close()
        val refreshResponse: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
        if (refreshResponse != null) {
          if (refreshResponse.code() == AuthErrorCodes.expiredCode()) {
            // An expired-code refresh means no retry; the response gets that code and a
            // zero-length body with no content type.
            return response.newBuilder().code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
          }
        }
        if (refreshResponse != null) {
          // A body that is not a RefreshTokenResponse makes this cast throw, which lands in the
          // catch.
          val data: RefreshTokenResponse? = refreshResponse.body() as RefreshTokenResponse?
          if (data != null) {
            jwtToken = data.token
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        // An exception returns at once: the original code and headers stay, and the body is empty.
        return response.newBuilder().body("".toResponseBody(null)).build()
      }
      // Retry once with the refreshed token
      if (jwtToken != null) {
        // The token is saved before the headers are rebuilt; buildHeaders receives the same
        // preferences object.
        preferences.jwtToken = jwtToken
        val newRequest: Request.Builder = response.request.newBuilder()
          .headers(
            ApiClient.buildHeaders(
                response.request,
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
        // Only one retry: its response comes back whatever its code, so a second 401 goes straight
        // to the caller.
        response = chain.proceed(newRequest.build())
      } else {
        // A null refresh response, or one with no body, ends here with the original code and an
        // empty body.
        response = response.newBuilder().body("".toResponseBody(null)).build()
      }
    }
    return response
  }
}
