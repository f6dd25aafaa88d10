package com.velrerel.emoneymodule.platform.view.electricity.writing

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import java.net.HttpURLConnection
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

/**
 * On 401 or 403, refreshes the token once and retries the request once with rebuilt headers.
 */
class TokenRefreshInterceptor constructor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addAuthHeader: Boolean,
    private val timeout: Long,
    private val addDomainHeader: Boolean,
    private val useCache: Boolean,
    private val language: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The first response must be read before deciding whether to refresh.
        var originalResponse = chain.proceed(originalRequest)


        if (refreshOnUnauthorized &&
            (originalResponse.code == HttpURLConnection.HTTP_FORBIDDEN
                    || originalResponse.code == HttpURLConnection.HTTP_UNAUTHORIZED)
        ) {

            //1- get the new token
            var newToken: String? = null


            try {
                // Closed before the refresh so its connection is released; only its metadata is
                // used after this point.
                originalResponse.close()
                //2- refresh the token
                val result = ApiClient.refreshToken2(context)
                // The expired-token code from the refresh call is returned in place of the
                // original status.
                if (result != null && result.code() == AuthErrorCodes.expiredTokenCode) {
                    // refresh was rejected: hand that code back instead of retrying
                    return originalResponse.newBuilder().code(AuthErrorCodes.expiredTokenCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A null result or a null body leaves newToken null, and the 401/403 status is
                // returned with an empty body.
                val refreshTokenResponse: RefreshTokenResponse? = result?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
            //3- set the new token to the bearer token in teh request
            if (newToken != null) {
                // Stored before the headers are rebuilt, since buildHeaders receives prefs.
                prefs.jwtToken = newToken
                // Takes the request that produced the failure, so the retry targets the same URL
                // and body.
                val failedRequest = originalResponse.request
                val requestBuilder = failedRequest.newBuilder()

                requestBuilder.headers(
                    ApiClient.buildHeaders(
                        failedRequest,
                        token,
                        addAuthHeader,
                        timeout,
                        addDomainHeader,
                        prefs,
                        useCache,
                        language,
                        domain
                    )
                )
                val request: Request = OkHttp3Instrumentation.build(requestBuilder)


                // 4 retry the request
                originalResponse = chain.proceed(request)
            } else {
                originalResponse = originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return originalResponse
    }


}
