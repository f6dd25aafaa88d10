package com.velrerel.superapp.view

import android.content.Context
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences

/**
 * Retries a call once with a refreshed JWT when the first attempt comes back 401 or 403. When
 * retryOnUnauthorized is false, the first response is always returned untouched.
 */
class TokenRefreshInterceptorSecond(private val retryOnUnauthorized: Boolean,
                                    private val context: Context,
                                    private val appPreferences: AppPreferences,
                                    private val authToken: HeaderAuthenticationToken,
                                    private val withAuthentication: Boolean,
                                    private val requestTime: Long,
                                    private val useDomainHeader: Boolean,
                                    private val enableCache: Boolean,
                                    private val serviceName: String,
                                    private val apiDomain: ApiDomain) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        //status code supports auth error , should try with refresh token
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            //update auth token here
            var newAuthToken: String? = null
            // Any exception from the refresh step is swallowed, so newAuthToken stays null and the
            // first response's status is returned to the caller with an empty body.
            try {
                //Clear the response and continue request with refresh token

                response.close()

                // The refresh call runs on the same thread before this call continues, so the
                // caller waits for it.
                val refreshTokenResponse = ApiClient.refreshToken2(context)

                // give up when the refresh result carries the expired-token code
                if (refreshTokenResponse?.code() == AuthErrorCodes.expiredTokenCode) {
                    // The first response is already closed at this point. Only its metadata is
                    // reused here, with the status code replaced by the expired-token code.
                    return response.newBuilder()
                        .code(AuthErrorCodes.expiredTokenCode).body("".toResponseBody(null)).build()
                }

                // A missing result, missing data or null data all leave newAuthToken null, so no
                // retry happens.
                val newTokenRemote: RefreshTokenResponse? =
                    refreshTokenResponse?.body() as RefreshTokenResponse?
                if (newTokenRemote != null) newAuthToken = newTokenRemote.token
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // The token is saved first, so that buildHeaders, which receives appPreferences, can
            // read the new value when it builds the retry headers.
            if (newAuthToken != null) {
                appPreferences.setJwtToken(newAuthToken!!)

                //generate new request with new auth-token
                val request: Request = response.request
                // The headers are rebuilt from scratch rather than edited, so the retry does not
                // carry over any stale auth header.
                val newRequest: Request = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            authToken,
                            withAuthentication,
                            requestTime,
                            useDomainHeader,
                            appPreferences,
                            enableCache,
                            serviceName,
                            apiDomain
                        )
                    ).build()

                //continue original call with new request(auth token updated)
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // This is either the retried response, or the original 401/403 status with an empty body in
        // place of its closed one.
        return response
    }
}
