/*
 * Retries a request once with a new JWT when the first attempt returns 401 or 403 and refreshToken
 * is true; any other status, or refreshToken false, hands the first response back untouched. The
 * refresh calls ApiClient.instance.refreshToken2, which returns its result directly. The new token
 * is saved with appPreferences.setJwtToken, the headers are rebuilt with buildHeaders, and the
 * request is sent again down the same chain. Refresh failures are not thrown: they are printed and
 * end as the original status with an empty body.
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
import java.net.HttpURLConnection

internal class CouponRefreshTokenInterceptor(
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
        // For example, a 401 with refreshToken true enters the refresh path, while a 404, or a 401
        // with refreshToken false, skips it.
        if (refreshToken && (response.code == HttpURLConnection.HTTP_FORBIDDEN || response.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
            var newJwtToken: String? = null
            try {
                // close the previous response in case to call refresh token
                response.close()
                // Any exception from here up to the token read below, whether from the refresh
                // call or from the body cast, is caught and printed and leaves newJwtToken null.
                val apiResult = ApiClient.instance.refreshToken2(
                    context
                )

                // a refresh result carrying this code is handed back as the response code
                if (apiResult != null && apiResult.code() == AuthErrorCodes.refreshErrorCode()) {
                    // The closed response is reused only to carry the refresh error code back to
                    // the caller, with an empty body.
                    return response.newBuilder().code(AuthErrorCodes.refreshErrorCode()).body("".toResponseBody(null)).build()
                }
                // A null result, a null body or a body with a null token each leave newJwtToken
                // null. A body of some other type makes the cast throw, which ends the same way
                // through the catch.
                newJwtToken =
                    if (apiResult != null) (apiResult.body() as RefreshTokenResponse?)?.token else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The token is stored before buildHeaders runs, and buildHeaders is handed the same
            // appPreferences. The headers are rebuilt here because chain.proceed runs only the
            // interceptors after this one, not a header interceptor placed ahead of it.
            if (newJwtToken != null) {
                appPreferences.setJwtToken(newJwtToken)
                // The retry is based on the request recorded on the failed response.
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
                // Only one retry is made; if it also returns 401 or 403, that response is returned
                // as it is.
                response = chain.proceed(request)
            } else {
                // The body is replaced because the original one was closed above. Status and
                // headers stay, so a 403 reaches the caller as a 403 with zero-length content.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // When the refresh did not yield a token, this is the original status with an empty
        // body.
        return response
    }
}
