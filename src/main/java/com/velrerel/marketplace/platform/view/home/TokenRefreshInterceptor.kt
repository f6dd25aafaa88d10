package com.velrerel.marketplace.platform.view.home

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

/**
 * OkHttp interceptor that, when refreshOnAuthError is set, answers a 401 or 403 by refreshing the
 * token once and replaying the request with rebuilt headers. Any other status passes through
 * untouched.
 */
class TokenRefreshInterceptor(private val refreshOnAuthError: Boolean,
                               private val context: Context,
                               private val prefs: AppPreferences,
                               private val token: HeaderAuthenticationToken,
                               private val authRequired: Boolean,
                               private val timeoutMs: Long,
                               private val secureRequest: Boolean,
                               private val includeDomain: Boolean,
                               private val extraHeader: String,
                               private val apiDomain: ApiDomain
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The first attempt always goes out. The refresh logic only inspects its status code.
        var response = chain.proceed(chain.request())

        if (refreshOnAuthError) {
            if (response.code == 403 || response.code == 401) {
                var refreshedToken: String? = null
                try {
                    // The failed response is closed before the refresh call, because it is
                    // replaced by either the retry or a rebuilt response.
                    response.close()
                    // This call runs synchronously on the interceptor's thread. A null result
                    // leaves refreshedToken null, so the 401/403 status is returned with an empty
                    // body.
                    val apiResult: retrofit2.Response<*>?  = ApiClient.instance.refreshToken2(context)

                    //refresh answered with this status: hand it back instead of retrying
                    if(apiResult?.code() == AuthErrorCodes.instance.tokenExpired())
                    {
                        // Keeps the original response's request and headers but swaps in the
                        // expired-token code, so callers can tell that the refresh itself was
                        // rejected.
                        return response.newBuilder()
                            .code(AuthErrorCodes.instance.tokenExpired())
                            .body("".toResponseBody(null))
                            .build()
                    }

                    //Updating old token with new refreshed token
                    val refreshTokenResponse : RefreshTokenResponse? = apiResult?.body() as RefreshTokenResponse?

                    refreshedToken = refreshTokenResponse?.token
                } catch (e :Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // Only one retry is made, and its status is returned whatever it is. The token is
                // saved to prefs first because buildHeaders reads prefs to build the new headers.
                refreshedToken?.let { newToken ->
                    // Retry original request with new token
                    prefs.setJwtToken(newToken)

                    //Regenerating request with new token in header
                    val newRequest = response.request.newBuilder()
                        .headers(
                            ApiClient.instance.buildHeaders(
                                response.request,
                                token,
                                authRequired, timeoutMs, secureRequest,
                                prefs, includeDomain, extraHeader, apiDomain
                            ))
                            .build()

                    response = chain.proceed(newRequest)
                } ?: run {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }
}
