package com.velrerel.orderhistory.platform.view.orderhistory.pastorder

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

/**
 * Retries a request once after a 401 or 403, but only when refreshOnAuthError is true. The factory
 * sets it to true for the marketplace rating-reasons client.
 */
class RefreshTokenInterceptor8(
    private val refreshOnAuthError: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addDomainParam: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val forceHeaders: Boolean,
    private val headerValue: String,
    private val domain: ApiDomain
) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request has already been sent once before any refresh check.
        var response = chain.proceed(chain.request())
        if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
            var refreshToken: String? = null

            try {
                // The first response is closed before the refresh call, so its body is no longer
                // readable. Any response returned from here on without a retry carries its status
                // with an empty body.
                response.close()
                val apiRequestResult = ApiClient.instance.refreshToken2(context)
                if (apiRequestResult != null && apiRequestResult.code() == AuthErrorCodes.refreshFailureCode()) {
                    // If the refresh reports the failure code, that code is returned on the closed
                    // response.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                }
                refreshToken =
                    ((apiRequestResult?.body()) as RefreshTokenResponse?)?.token

            } catch (exception: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                exception.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            // We already have a new access token
            if (refreshToken != null) {

                // Save the token
                preferences.jwtToken = refreshToken

                // Retry the original call
                val newRequest = response.request.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            response.request,
                            token,
                            addDomainParam,
                            cacheTime,
                            apisCacheEnabled,
                            preferences,
                            forceHeaders,
                            headerValue,
                            domain
                        )
                    )
                    .build()

                // The retry happens once, with headers rebuilt after the new jwtToken is saved. A
                // second 401 or 403 is returned as is.
                return chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // This is reached when there was no auth error, refresh was disabled, or no token was
        // obtained.
        return response
    }
}
