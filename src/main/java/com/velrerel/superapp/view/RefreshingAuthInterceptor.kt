package com.velrerel.superapp.view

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
 * Sends the request, and on a 401 or 403 refreshes the JWT and sends the request one more time.
 * This happens only when shouldRefresh is true. A second failure is returned without another
 * refresh, so there is no loop.
 */
class RefreshingAuthInterceptor(
    private val shouldRefresh: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val tokenHeader: HeaderAuthenticationToken,
    private val useDomainHeader: Boolean,
    private val requestTime: Long,
    private val addDomainQuery: Boolean,
    private val isStaging: Boolean,
    private val locale: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            var jwtToken: String? = null
            try {
                // Closing the first response frees its body. What is returned later is the retry or
                // a rebuilt copy with an empty body, never the closed body.
                response.close()

                val tokenApiResponse =
                    ApiClient.refreshToken2(context)
                // A refresh rejected with the unauthorized code ends the attempt. The caller sees
                // that code on a copy of the original response.
                if (tokenApiResponse != null && tokenApiResponse.code() == AuthErrorCodes.unauthorizedCode())
                    return response.newBuilder().code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()

                // A null refresh response, null data or a null token leaves jwtToken null, and no
                // retry follows; the original status is returned with an empty body. An exception
                // has the same effect after its stack trace is printed.
                jwtToken = (tokenApiResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (jwtToken != null) {
                // The token has to be stored before buildHeaders runs, because the new headers are
                // taken from appPreferences.
                appPreferences.setJwtToken(jwtToken)
                val newRequest = response.request
                    .newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            response.request,
                            tokenHeader,
                            useDomainHeader,
                            requestTime,
                            addDomainQuery,
                            appPreferences,
                            isStaging,
                            locale,
                            apiDomain
                        )
                    )
                    .build()
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }

}
