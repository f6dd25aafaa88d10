/*
 * Retries a request once with fresh headers when it comes back 403. It asks ApiClient for a new
 * token, saves the token to the session, rebuilds the headers with ApiClient.buildHeaders and
 * sends the request again further down the chain. When refreshOnForbidden is false, the status is
 * not 403, the refresh fails or no token comes back, the first response is returned.
 */
package com.velrerel.cartandcheckout.platform.view

import android.content.Context
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession
import java.io.IOException

class CheckoutRefreshInterceptor(
    private val refreshOnForbidden: Boolean,
    private val context: Context,
    private val userSession: UserSession,
    private val authToken: HeaderAuthenticationToken,
    private val forceRefresh: Boolean,
    private val sessionTimestamp: Long,
    private val isLoggedIn: Boolean,
    private val useGuestSession: Boolean,
    private val guestSessionId: String,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request always goes out once before any refresh is considered.
        var response = chain.proceed(chain.request())
        if (refreshOnForbidden) {
            if (response.code == 403) {
                var accessToken: String? = null
                try {
                    val refreshResponse = ApiClient.refreshToken(context = context)
                    // A refresh answered with refreshFailedCode is passed to the caller as that
                    // code on the 403 response, with no retry. A null refreshResponse skips this
                    // check and leaves the token null.
                    if (refreshResponse?.code() == AuthErrorCodes.refreshFailedCode)
                        return response.newBuilder().code(AuthErrorCodes.refreshFailedCode).build()
                    // If the body is not a RefreshTokenResponse, the cast throws; the catch
                    // absorbs it, the token stays null and the 403 is returned.
                    accessToken = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (accessToken != null) {
                    // The token is saved to the session before the headers are rebuilt, and that
                    // same session goes to buildHeaders as sharedPrefs.
                    userSession.accessToken = accessToken
                    // Headers are rebuilt from the 403 response's request, which is the request as
                    // it reached this interceptor.
                    val builder =
                        response.request.newBuilder().headers(
                            ApiClient.buildHeaders(
                                request = response.request,
                                authenticationToken = authToken,
                                cacheEnabled = forceRefresh,
                                cacheMaxAge = sessionTimestamp,
                                useCacheControl = isLoggedIn,
                                sharedPrefs = userSession,
                                skipAuthorization = useGuestSession,
                                moduleId = guestSessionId,
                                apiDomain = ApiDomain.VELREREL_DOMAIN
                            )
                        )
                    val retryRequest = builder.build()
                    // The 403 response is closed before the second proceed so its connection is
                    // released. Only this one retry is made, and its response is returned whatever
                    // its status.
                    response.close()
                    response = chain.proceed(retryRequest)
                }
            }
        }
        return response
    }
}
