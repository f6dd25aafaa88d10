package com.velrerel.superapp.view

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

/**
 * On a 401 or 403 reply this refreshes the token once, stores it and replays the request with
 * rebuilt headers. Any other reply returns the first response; a failed refresh returns its status
 * with an empty body.
 */
class TokenRetryInterceptor5(
    private val retryOnAuthError: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val useCache: Boolean,
    private val cacheAgeMs: Long,
    private val isSecure: Boolean,
    private val isDebug: Boolean,
    private val language: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var response = chain.proceed(original)

        if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
            var tokenResponse: RefreshTokenResponse? = null
            try {
                // The first reply is closed before the refresh call is made on the same thread.
                response.close()
                val result = ApiClient.instance.refreshToken2(context)
                // The refresh itself reported an expired token: hand that code back instead of retrying
                if (result?.code() == AuthErrorCodes.tokenExpiredCode()) {
                    return response.newBuilder().body("".toResponseBody(null))
                        .code(AuthErrorCodes.tokenExpiredCode())
                        .build()
                }
                // If data holds some other type, the cast throws and the catch below skips the
                // retry.
                tokenResponse = result?.body() as RefreshTokenResponse?
            } catch (e: Exception) {
                // Any exception during the refresh leaves tokenResponse null, so the first
                // response's status is returned with an empty body.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // The token is stored first; prefs is then passed to buildHeaders for the retried
            // request.
            tokenResponse?.token?.let { newToken ->
                prefs.setJwtToken(newToken)

                val failedRequest = response.request
                val newRequest = failedRequest.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            failedRequest,
                            token,
                            useCache,
                            cacheAgeMs,
                            isSecure,
                            prefs,
                            isDebug,
                            language,
                            apiDomain
                        )
                    )
                    .let { builder ->
                        OkHttp3Instrumentation.build(builder)
                    }

                // There is one retry only. A second 401 or 403 is returned as it is.
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
