/*
 * When enabled, retries a request once with a new token if the first response has the
 * FORBIDDEN_HTTP or UNAUTHORIZED_HTTP code. The token comes from ApiClient.refreshToken2, which
 * also replaces ApiClient's shared client, and it is saved to preferences before the headers are
 * rebuilt. Each failure path returns the original response with an empty body instead of throwing.
 */
package app.network

import android.content.Context
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val sharedPrefs: AppPreferences,
    private val authenticationToken: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheMaxAge: Long,
    private val useCacheControl: Boolean,
    private val skipAuthorization: Boolean,
    private val moduleId: String,
    private val apiDomain: ApiDomain
) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (retryOnUnauthorized && (response.code == AuthErrorCodes.FORBIDDEN_HTTP || response.code == AuthErrorCodes.UNAUTHORIZED_HTTP)) {
            var newToken: String? = null
            try {
                // The first response is closed before the refresh, which is why every later return
                // replaces its body.
                response.close()
                val loginResponse = ApiClient.refreshToken2(context)
                // If the refresh is answered with refreshFailureCode, the caller sees that code in
                // place of the original one.
                newToken = if (loginResponse?.code() == AuthErrorCodes.refreshFailureCode) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode).body("".toResponseBody(null)).build()
                } else
                    (loginResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (null != newToken) {
                sharedPrefs.jwtToken = newToken
                // The headers must be rebuilt here because chain.proceed continues past
                // AuthHeaderInterceptor, which runs before this interceptor. The second response
                // is returned as it is, even if it is again an auth failure.
                val request = response.request
                val newRequest = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request,
                        authenticationToken,
                        cacheEnabled,
                        cacheMaxAge,
                        useCacheControl,
                        sharedPrefs,
                        skipAuthorization, moduleId, apiDomain
                    )
                ).build()
                return chain.proceed(newRequest)
            } else {
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }


}
