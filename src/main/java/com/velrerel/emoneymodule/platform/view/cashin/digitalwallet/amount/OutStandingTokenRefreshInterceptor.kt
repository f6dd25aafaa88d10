/*
 * When the outstanding amount API returns 403 and refreshOnForbidden is set, asks
 * ApiClient.refreshToken2 for a new token and replays the request once with rebuilt headers. A
 * revoked refresh turns the response into one that carries the revoked code. A failed refresh
 * leaves the 403 as the result.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes as ApiResultCodes
import okhttp3.Interceptor
import okhttp3.Response
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences

class OutStandingTokenRefreshInterceptor(
  private val refreshOnForbidden: Boolean,
  private val context: Context,
  private val config: AppPreferences,
  private val token: HeaderAuthenticationToken,
  private val bearerRequired: Boolean,
  private val timeout: Long,
  private val loggingEnabled: Boolean,
  private val cacheEnabled: Boolean,
  private val tag: String
) :Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    var response = chain.proceed(chain.request())
    if (refreshOnForbidden && response.code == 403) {
      var newToken: String? = null
      try {
        // Exceptions thrown by the refresh call or by the body cast are caught and leave newToken
        // null.
        val refreshResponse = ApiClient.refreshToken2(context)
        if (refreshResponse?.code() == ApiResultCodes.tokenRevokedCode()) {
          return response.newBuilder().code(ApiResultCodes.tokenRevokedCode()).build()
        }
        newToken =
          (refreshResponse?.body() as RefreshTokenResponse?)?.token
      } catch (e: Exception) {
      }
      if (newToken != null) {
        // The token is saved before the headers are rebuilt, and the same config object is passed
        // to buildHeaders.
        config.jwtToken = newToken
        val original = response.request
        val request = original.newBuilder()
          .headers(
            ApiClient.buildHeaders(
              original, token,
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
        // The first response must be closed before proceed runs again; otherwise its connection is
        // not released.
        response.close()
        response = chain.proceed(request)
      }
    }

    return response
  }
}
