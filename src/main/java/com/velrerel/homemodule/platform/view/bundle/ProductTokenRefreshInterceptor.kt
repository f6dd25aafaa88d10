/*
 * Passes each request down the OkHttp chain and inspects the answer. When refreshOnUnauthorized is
 * true and the status is 401 or 403, it makes one synchronous refresh call through
 * ApiClient.refreshToken2. If a token comes back, it is stored with prefs.setJwtToken, the headers
 * are rebuilt through ApiClient.buildHeaders and the request is retried once, with that retry's
 * response returned unchanged. If no token comes back, the caller gets a response whose original
 * body has been replaced.
 */
package com.velrerel.homemodule.platform.view.bundle

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ProductTokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(
            chain.request()
        )

        if (refreshOnUnauthorized) {

            // Any status other than 401 or 403, and any response when refreshOnUnauthorized is
            // off, is returned unchanged.
            if ((response.code == 403 || response.code == 401)) {

                var newTokenId: String? = null

                try {
                    // Closing releases the first response before the refresh call. Later branches
                    // reuse its status and headers but never read its body.
                    response.close()
                    val apiResult  = ApiClient.refreshToken2(context)
                    // When the refresh itself is unauthorized, that code is returned with an empty
                    // body rather than retrying.
                    if (apiResult != null && apiResult.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    } else {
                        // If the result is null, its body is null or the body holds no token,
                        // newTokenId stays null and the empty-body branch below is taken.
                        val refreshResponse = apiResult?.body() as RefreshTokenResponse?
                        newTokenId = refreshResponse?.token
                    }
                } catch (exception: Exception) {
                    // A failed refresh leaves newTokenId null, so the original status is returned
                    // with an empty body.
                    exception.printStackTrace()
                }
                if (newTokenId != null) {
                    // The token is saved first, and prefs is then among the inputs passed to
                    // buildHeaders.
                    prefs.setJwtToken(newTokenId)

                    // This is the request that received the 401 or 403, so the retry keeps its
                    // URL, method and body and only its headers change.
                    val request = response.request
                    val headers = ApiClient.buildHeaders(
                        oldRequest = request,
                        token = token,
                        authEnabled = authEnabled,
                        cacheTime = cacheTime,
                        apisCacheEnabled = apisCacheEnabled,
                        prefs = prefs,
                        forceRefresh = forceRefresh,
                        extraHeader = extraHeader,
                        domain = domain
                    )

                    val requestBuilder = request.newBuilder().headers(headers).build()
                    // This is a single retry; if it is refused again, that response goes back as
                    // is, with no second refresh.
                    val response1 = chain.proceed(requestBuilder)
                    return response1
                } else {
                    // The 401 or 403 status and headers stay, but the closed body is replaced with
                    // an empty one without a media type.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response

    }
}
