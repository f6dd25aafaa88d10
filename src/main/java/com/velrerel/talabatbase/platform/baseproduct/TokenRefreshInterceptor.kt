package com.velrerel.talabatbase.platform.baseproduct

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
import java.io.IOException

/**
 * On a 401 or 403, and only when retryOnAuthError is set, it refreshes the token once, stores it,
 * and retries the request one time with rebuilt headers.
 */
class TokenRefreshInterceptor(
    private val retryOnAuthError: Boolean,
    private val appContext: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isMarketPlace: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val useCache: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // handle token expiry here
        if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {

                // OkHttp requires a response to be closed before the chain proceeds again,
                // otherwise the connection leaks.
                response.close() // close the failed response before retrying
                val refreshResult = ApiClient.refreshToken2(appContext)
                // If the refresh itself is unauthorized, AuthErrorCodes.unauthorized is returned
                // with an empty body and no retry happens.
                if (refreshResult != null && refreshResult.code() == AuthErrorCodes.unauthorized) return response.newBuilder()
                    .code(AuthErrorCodes.unauthorized).body("".toResponseBody(null)).build()
                // A null result or a missing token leaves newToken null, and the original 401/403
                // status is returned with an empty body.
                newToken = (refreshResult?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (newToken != null) {
                // The token must be stored before buildHeaders runs, so that the retried request
                // carries the new one.
                prefs.jwtToken = newToken
                // retry the original request with the new token.
                val request = response.request
                val builder = request
                    .newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            isMarketPlace,
                            cacheTime,
                            addDomainParam,
                            prefs,
                            useCache,
                            tenant,
                            domain
                        )
                    )
                    .build()
                response = chain.proceed(builder)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // On a refresh failure or exception this is the original status with an empty body.
        return response
    }

}
