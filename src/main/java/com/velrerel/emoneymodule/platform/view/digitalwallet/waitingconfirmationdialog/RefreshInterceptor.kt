package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class RefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val extra: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val shouldRetry =
            retryOnUnauthorized && ( response.code == 403 || response.code == 401)
        if (!shouldRetry) {
            return response
        }
        var newToken: String? = null
        try {
            // The first response is closed before the refresh call so its connection is released;
            // it is still used later only as a template and for its request.
            response.close()
            val result =
                ApiClient.instance.refreshToken2(context)
            if (result != null) {
                // A refresh answer carrying the token-expired code is turned into a response with
                // that code instead of a retry.
                if (result.code() == AuthErrorCodes.getInstance().tokenExpired()) {
                    return response.newBuilder()
                        .code(AuthErrorCodes.getInstance().tokenExpired()).body("".toResponseBody(null)).build()
                }
            }
            newToken = (result?.body() as com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse?)?.token
        } catch (e: Exception) {
            e.printStackTrace()
            return response.newBuilder().body("".toResponseBody(null)).build()
        }

        //  Refresh token auth receive new JWT token from server, and retry the request.
        if (newToken != null) {
            // The new token is stored before headers are rebuilt, since buildHeaders gets prefs
            // and is expected to read the token from there.
            prefs.setJwtToken(newToken)

            // Build 1: Replace authentication-token with new refreshed token.
            val newRequest = ApiClient.instance
                .buildHeaders(
                    response.request,
                    token,
                    domainEnabled,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    forceRefresh,
                    extra,
                    apiDomain
                )
                .let { builder -> response.request.newBuilder().headers(builder).build() }

            // Finally, we need to override original REQUEST with new modified REQUEST for the chain.
            response = chain.proceed(newRequest)
        } else {
            response = response.newBuilder().body("".toResponseBody(null)).build()
        }

        // First time you send the original request.
        // If you received an unauthorized response, we will call refresh
        // auth api to retrieve new JWT token.
        // then you NEED to embed this new token on the same response object, and send the request again.
        return response
    }
}
