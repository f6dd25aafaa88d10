/*
 * Retries a seller request once with a refreshed JWT when the first attempt returns 401 or 403 and
 * refreshToken is true, which the view model factory passes. Any other status, or a false flag,
 * returns the first response untouched. The new token from ApiClient.instance.refreshToken2 is
 * stored with appPreferences.setJwtToken, buildHeaders rebuilds the headers, and the request goes
 * down the chain a second time. A refresh that throws or returns no token fails the call with an
 * IOException instead of producing a response.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException
import java.net.HttpURLConnection

internal class SellerRefreshTokenInterceptor(
    private val refreshToken: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainHeaderEnabled: Boolean,
    private val myCacheTime: Long,
    private val apiCacheEnabled: Boolean,
    private val isStrictlyAuthenticated: Boolean,
    private val tenantId: String,
    private val defaultDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // try the request
        var response = chain.proceed(request)
        // For example, a 401 with refreshToken true is refreshed and retried, while a 404 is
        // returned at once.
        if (refreshToken && (response.code == HttpURLConnection.HTTP_FORBIDDEN || response.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
            var newJwtToken: String? = null
            try {
                // close the previous response in case to call refresh token
                response.close()
                // The result is used directly once this call returns. A result carrying the
                // refresh error code is returned from inside try, and that return does not pass
                // through the catch.
                val apiResult = ApiClient.instance.refreshToken2(
                    context
                )

                // a refresh result carrying this code is handed back as the response code
                if (apiResult != null && apiResult.code() == AuthErrorCodes.refreshErrorCode()) {
                    // This reuses the closed response only for its metadata, with its code
                    // replaced and an empty body, so callers can detect that the refresh failed.
                    return response.newBuilder().code(AuthErrorCodes.refreshErrorCode()).body("".toResponseBody(null)).build()
                }
                // A null result, body or token leaves newJwtToken null and leads to the throw
                // further down. A body of another type makes the cast throw, which the catch
                // rewraps.
                newJwtToken =
                    if (apiResult != null) (apiResult.body() as RefreshTokenResponse?)?.token else null
            } catch (e: Exception) {
                e.printStackTrace()
                // Every exception from the refresh or the cast is rethrown as an IOException with
                // its cause, so OkHttp reports a failed call to the caller.
                throw IOException("Token refresh failed", e)
            }
            // The token is stored first, and buildHeaders gets the same appPreferences. The
            // headers are rebuilt here because proceeding again runs only the interceptors after
            // this one, not SellerHeaderInterceptor ahead of it.
            if (newJwtToken != null) {
                appPreferences.setJwtToken(newJwtToken)
                // The retry is based on the request attached to the failed response.
                request = response.request
                var builder = request.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            request,
                            token,
                            isDomainHeaderEnabled,
                            myCacheTime,
                            apiCacheEnabled,
                            appPreferences,
                            isStrictlyAuthenticated,
                            tenantId,
                            defaultDomain
                        )
                    )
                request = if (builder is Request.Builder) {
                    OkHttp3Instrumentation.build(builder)
                } else {
                    builder.build()
                }
                // Only this one retry is made; a second 401 or 403 is returned unchanged.
                response = chain.proceed(request)
            } else {
                // This throw is outside the try, so it reaches the caller directly with this
                // message rather than being wrapped by the catch.
                throw IOException("Token refresh returned no token")
            }
        }
        // This is the original response when no refresh was needed, or the retried one.
        return response
    }
}
