package com.velrerel.marketplace.platform.view.home

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor that retries a request once after a 401 or 403, but only when retryOnUnauthorized is
 * set. The remaining constructor values feed ApiClient.buildHeaders, so the retried request gets
 * its headers rebuilt the same way as the first one.
 */
class AuthRetryInterceptor2(
    private val retryOnUnauthorized: Boolean, private val context: Context,
    val appPreferences: AppPreferences,
    val token: HeaderAuthenticationToken,
    val useAuth: Boolean,
    val timestamp: Long,
    val useDomain: Boolean,
    val useCache: Boolean,
    val extraHeader: String,
    val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var response: Response = chain.proceed(request)

        // On 401/403 refresh the token and retry the request once
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            val newToken: String? = try {
                // OkHttp requires the earlier response to be closed before chain.proceed is called
                // again. Closing it here also frees the connection for the token refresh.
                response.close()
                val resApi = ApiClient.refreshToken2(context)
                if(resApi?.code() == AuthErrorCodes.refreshFailedCode()){
                    // A failed refresh ends the request with no retry. The caller gets the
                    // refresh-failed code with an empty body.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                }
                (resApi?.body() as RefreshTokenResponse?)?.token
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any exception, including a bad cast of the refresh data, is treated as having no
                // token. The original 401/403 status is then returned with an empty body.
                null
            }
            if (newToken != null) {
                // Save the token before rebuilding headers, because buildHeaders is given
                // appPreferences.
                appPreferences.setJwtToken(newToken)
                // response.request is the request as sent further down the chain, not as it first
                // reached this interceptor.
                request = response.request
                request = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            useAuth,
                            timestamp,
                            useDomain,
                            appPreferences,
                            useCache,
                            extraHeader,
                            apiDomain
                        )
                    ).build()
                // There is only one retry. The second response is returned even if it is 401 or
                // 403 again.
                response = chain.proceed(request);
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
