/*
 * Sends the request and, on a 401 or 403 with refresh supported, calls ApiClient.refreshToken2
 * once. It saves any new token to prefs.jwtToken and resends the request with rebuilt headers.
 * Unlike the Second variant, it closes the failed response before the refresh call, so each path
 * that ends without a retry returns that response with an empty body instead of the original one.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class ThirdTokenRefreshInterceptor(
    private val isRefreshTokenSupported: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainEnabled: Boolean,
    private val cacheTime: Long,
    private val cachedEnabled: Boolean,
    private val isSecure: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {

        val originalRequest = request()

        var response = proceed(originalRequest)

        if (isRefreshTokenSupported) {
            var newToken: String? = null
            // On 401/403, refresh the token once and retry the request with new headers.
            while ((response.code == 403 || response.code == 401)) {

                try {
                    // Once the response is closed, its body can no longer be read, which is why
                    // the returns below put in an empty body.
                    response.close()

                    val responseData = ApiClient.refreshToken2(
                        context
                    )

                    // The result keeps the first response's headers and request, takes the
                    // unauthorized code and gets an empty body with no media type.
                    if (responseData?.code() == AuthErrorCodes.unauthorized()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorized()).body("".toResponseBody(null)).build()
                    }

                    newToken = if (responseData != null) {
                        (responseData.body() as RefreshTokenResponse?)?.token
                    } else {
                        // A null refresh result returns the original failed status with an empty
                        // body.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }


                } catch (e: Exception) {
                    // Exceptions are swallowed and the 401 or 403 status is returned with an empty
                    // body.
                    e.printStackTrace()
                }
                // A null body or token from the refresh also lands here, so the status stays 401
                // or 403 with no body.
                if (newToken == null) {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                // The loop never makes a second pass, so each request triggers at most one
                // refresh.
                break

            }

            if (newToken != null) {
                // The token is saved first because prefs is passed to buildHeaders below.
                prefs.jwtToken = newToken
                val orig = response.request

                val builder = orig.newBuilder().headers(
                    ApiClient.buildHeaders(
                        orig,
                        token,
                        isDomainEnabled,
                        cacheTime,
                        cachedEnabled,
                        prefs,
                        isSecure,
                        tenant,
                        domain
                    )
                )
                val request =
                    OkHttp3Instrumentation.build(builder)
                // The first response was already closed before the refresh, so the retry result
                // replaces it directly.
                response = chain.proceed(request)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }


        return response
    }
}
