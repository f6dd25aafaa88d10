/*
 * Passes each request on, and when retry is enabled and the reply is 401 or 403 it tries a token
 * refresh through ApiClient.refreshToken2. If the refresh yields a token, the token is stored in
 * prefs.jwtToken and the request is resent once with rebuilt headers. A refresh that answers
 * AuthErrorCodes.refreshFailureCode comes back under that code with an empty body. A thrown
 * exception or a missing token returns the original status with an empty body.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class RefreshTokenInterceptor(
        private val isRetryEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDebugMode: Boolean, private val timeout: Long, private val isDefaultTenant: Boolean, private val isExternal: Boolean, private val tenantId: String, private val domain: ApiDomain
) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (isRetryEnabled) {
            if (response.code == 403 || response.code == 401) {
                var newToken: String? = null
                try {
                    // Closing the first response frees its connection before the refresh call, and
                    // it also makes its body unreadable, which is why every fallback below sets an
                    // empty body.
                    response.close()
                    val refreshResponse = ApiClient.refreshToken2(context)


                    if (refreshResponse?.code() == AuthErrorCodes.refreshFailureCode) {

                        // Only the status code changes; the original request and headers stay on
                        // the returned response.
                        return response.newBuilder().code(AuthErrorCodes.refreshFailureCode).body("".toResponseBody(null)).build()
                    } else {

                        if (refreshResponse != null) {
                            // A null refresh body leaves newToken null, which leads to the
                            // empty-body fallback below.
                            newToken = (refreshResponse.body() as RefreshTokenResponse?)?.token
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                //part 2   - repeat the request
                if (newToken != null) {

                    // The token is saved before the headers are rebuilt from token and prefs, and
                    // it stays saved for later requests.
                    prefs.jwtToken = newToken
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(ApiClient.buildHeaders(request, token, isDebugMode, timeout,  isDefaultTenant, prefs, isExternal, tenantId, domain))
                        .build()

                    // The retried response is returned as it is, even if it is again 401 or 403;
                    // there is no second refresh.
                    response = chain.proceed(newRequest)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }

            }
        }

        return response
    }
}
