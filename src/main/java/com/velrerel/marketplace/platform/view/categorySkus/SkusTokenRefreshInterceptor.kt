/*
 * On a 401 or 403, and only when isHandlingUnauthorized is true, this drops the failed response
 * and obtains a new token from ApiClient.refreshToken2. It saves the token to appPrefs.jwtToken
 * and repeats the request once, with headers rebuilt by ApiClient.buildHeaders. If the refresh
 * returns AuthErrorCodes.refreshFailureCode, throws, or gives no token, no retry happens and the
 * caller receives an empty-bodied response. Responses with any other status are returned
 * unchanged.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.HttpURLConnection

class SkusTokenRefreshInterceptor(
    private val isHandlingUnauthorized: Boolean,
    private val context: android.content.Context,
    private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isCacheEnabled: Boolean,
    private val cacheTime: Long,
    private val saleIsTopDeals: Boolean,
    private val isGatewayUrl: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (isHandlingUnauthorized && (response.code == HttpURLConnection.HTTP_FORBIDDEN || response.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
            var newToken: String? = null
            try {
                // Closing first frees the connection before the refresh call runs. Every response
                // built from it afterwards needs a replacement body, which is why each path below
                // supplies an empty one.
                response.close()
                val refreshResult = ApiClient.refreshToken2(context)

                // The refresh call's own error code is passed on instead of retrying
                if (refreshResult != null && refreshResult.code() == AuthErrorCodes.refreshFailureCode) {
                    // Only the status code and the body change; the request and headers of the
                    // original response are kept.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode).body("".toResponseBody(null)).build()
                }
                if (refreshResult != null) {
                    // If the body is null or carries no token, newToken stays null and the request
                    // is not retried.
                    newToken = (refreshResult.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newToken != null) {
                appPrefs.jwtToken = newToken
                val request = response.request
                val newRequest = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            isCacheEnabled,
                            cacheTime,
                            saleIsTopDeals,
                            appPrefs,
                            isGatewayUrl,
                            tenantId,
                            domain
                        )
                    )
                    .build()
                // Only the interceptors after this one see the retry, because it goes through
                // chain.proceed. Whatever it returns, including another 401 or 403, is passed back
                // without a second refresh.
                response = chain.proceed(newRequest)
            } else {
                // For example, a 401 whose refresh body has a null token ends here: the caller
                // sees the 401 with an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
