/*
 * Sends the request and, if retryOnAuthError is set and the status is 401 or 403, refreshes the
 * JWT through ApiClient.refreshToken2. On success it stores the token in prefs and replays the
 * request once, with headers rebuilt by ApiClient.buildHeaders. Each failure becomes a response
 * with the original status and an empty body. The exception is a refresh that is itself
 * unauthorized, which returns AuthErrorCodes.unauthorized instead.
 */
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

class MarketPlaceTokenRefreshInterceptor(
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
                response.close() // close the failed response before retrying
                val refreshResult = ApiClient.refreshToken2(appContext)
                // If the refresh call itself comes back unauthorized, the method returns here with
                // that code and an empty body, and no replay happens.
                if (refreshResult != null && refreshResult.code() == AuthErrorCodes.unauthorized) return response.newBuilder()
                    .code(AuthErrorCodes.unauthorized).body("".toResponseBody(null)).build()
                // A null result, a null body or a null token all leave newToken null, which leads
                // to the empty-body branch below.
                newToken = (refreshResult?.body() as RefreshTokenResponse?)?.token

            } catch (e: Exception) {
                e.printStackTrace()
                // An exception anywhere in the refresh returns at once with the original status
                // and an empty body, so no token is stored and no replay happens.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The token is saved to prefs before the headers are rebuilt, because buildHeaders
                // is given the same prefs object.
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
                // chain.proceed passes the replay only to the interceptors after this one, so the
                // header interceptor installed ahead of it does not run again.
                response = chain.proceed(builder)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // If refreshing failed, the original status is returned with an empty body.
        return response
    }

}
