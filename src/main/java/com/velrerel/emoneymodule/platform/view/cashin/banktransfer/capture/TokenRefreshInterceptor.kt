/*
 * Sends each request on unchanged. When refresh is enabled and the response is 401 or 403, it gets
 * a new token through ApiClient, saves it in preferences and retries the original request once
 * with rebuilt headers. If no token comes back, the original status is returned with an empty
 * body. The exception is the refresh-failed code, which is returned in place of that status.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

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

class TokenRefreshInterceptor(
    private val shouldRefresh: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tag: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response must be closed before proceeding again on the same chain; the
                // closed response still serves as a template for the status and request used
                // below.
                response.close()
                val data = ApiClient.refreshToken2(context)
                if (data != null) {
                    val errorCode = data.code()
                    if (errorCode == AuthErrorCodes.getRefreshFailedCode()) {
                        // When the refresh reports the failure code, the caller gets that status
                        // with an empty body, and nothing is retried.
                        return response.newBuilder().code(AuthErrorCodes.getRefreshFailedCode()).body("".toResponseBody(null)).build()
                    }
                }
                // A body of any other type makes this cast throw; the catch below swallows the
                // error and newToken stays null.
                val tokenResponse = (data?.body() as RefreshTokenResponse?)
                newToken = tokenResponse?.token
            } catch (e: Exception) {
                // Errors are only printed; control falls through to the empty-body branch.
                e.printStackTrace()
            }

            if (newToken != null) {
                prefs.setJwtToken(newToken)
                val request = response.request
                // The retry reuses the original request but swaps in freshly built headers; only
                // interceptors after this one see it.
                val newRequest = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request, token, withAuth, cacheTime, cacheEnabled,
                        prefs, forceRefresh, tag, domain
                    )
                ).build()
                response = chain.proceed(newRequest)
            } else {
                // The status and headers of the first response are kept, but its closed body is
                // replaced with an empty one.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }

}
