package com.velrerel.marketplace.platform.view.home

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

/**
 * On a 401 or 403 this asks ApiClient for a new token, stores it in prefs and sends the request
 * once more. Any other code passes through unchanged.
 */
class TokenRefreshInterceptorA(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val timestamp: Long,
    private val domainEnabled: Boolean,
    private val sendLocale: Boolean,
    private val locale: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Get the request from the chain.

        // Проверяем ответ на наличие ошибки (например, код 401 для неавторизованного запроса)
        var response = chain.proceed(chain.request())
        // Only one retry is made. If the retried request fails with 401 or 403 again, that
        // response is returned as is.
        if (refreshEnabled && (response.code == 403 || response.code == 401)) {
            // Если ответ содержит ошибку, обновляем токен и повторяем запрос
            var newToken: String? = null
            try {
                // The failed response is closed before the refresh call so its connection is
                // released. After this, only its metadata is read.
                response.close()
                newToken = ApiClient.instance.refreshToken2(context)?.let { apiResult ->

                    if (apiResult.code() == AuthErrorCodes.instance.expiredCode) {
                        // If the refresh call answers with the expired code, the chain ends here
                        // with no retry. That code is returned with an empty body.
                        return@intercept response.newBuilder()
                            .code(AuthErrorCodes.instance.expiredCode).body("".toResponseBody(null)).build()
                    }

                    (apiResult.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                // Any exception from the refresh leaves newToken null, so the original 401 or 403
                // status is returned with an empty body.
                e.printStackTrace()
            }

            if (newToken != null) {
                // The token is saved first because buildHeaders receives prefs and can read the
                // stored token from there.
                prefs.jwtToken = newToken
                // This is the request as it reached this interceptor, so the retry is sent with
                // the same URL and body.
                val request = response.request;
                // Add new header
                val newRequest = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token!!,
                            authEnabled,
                            timestamp,
                            domainEnabled,
                            prefs,
                            sendLocale,
                            locale,
                            apiDomain,
                        )
                    )
                    .build()
                // Retry the request
                response = chain.proceed(newRequest)

            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response

    }
}
