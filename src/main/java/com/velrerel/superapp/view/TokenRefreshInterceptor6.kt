/*
 * Sends each request and, when shouldRefresh is set and the reply is 401 or 403, gets a new token
 * through ApiClient.refreshToken2, stores it in appPreferences, rebuilds the headers and retries
 * once. A refresh that answers with the unauthorized code, throws or yields no token ends the call
 * with an empty-bodied response instead.
 */
package com.velrerel.superapp.view

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor6(private val shouldRefresh: Boolean, private val context: Context, private val appPreferences: AppPreferences, private val tokenHeader: HeaderAuthenticationToken, private val useDomainHeader: Boolean, private val requestTime: Long, private val addDomainQuery: Boolean, private val isStaging: Boolean, private val locale: String, private val apiDomain: ApiDomain) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            var jwt: String? = null
            try {
                // Closed before any further proceed so its connection is released; every later
                // return rebuilds it with an empty body rather than reading this one.
                response.close()
                val apiResponse = ApiClient.refreshToken2(context)
                // Only the status code is checked here; a refresh reply with any other code falls
                // through to reading its body.
                if (apiResponse != null && apiResponse.code() == AuthErrorCodes.unauthorizedCode())
                    return response
                        .newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode())
                        .body("".toResponseBody(null))
                        .build()

                jwt = (apiResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            // If refreshing yielded no token, the original status is returned with an empty body
            // in place of its closed one.
            if (jwt != null) {
                // Stored before the headers are rebuilt, since buildHeaders is given
                // appPreferences.
                appPreferences.setJwtToken(jwt)
                val requestNew = response.request.newBuilder()
                    .headers(ApiClient.buildHeaders(response.request, tokenHeader, useDomainHeader, requestTime, addDomainQuery, appPreferences, isStaging, locale, apiDomain))
                    .build()
                // The retry's response is returned as is, even another 401 or 403; no second
                // refresh happens here.
                response = chain.proceed(requestNew)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
