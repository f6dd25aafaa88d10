package com.velrerel.emoneymodule.platform.view.workflowbillamount

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class RefreshTokenInterceptor(
    private val refreshOnAuthFailure: Boolean,
    private val appContext: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainRouted: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val requiresAuth: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // With refreshOnAuthFailure false, this interceptor only passes the response through.
        if (refreshOnAuthFailure) {
            var jwt: String? = null
            if (response.code == 403 || response.code == 401) {
                try {
                    // The failed response is closed before the refresh call, so its body must not
                    // be read afterwards. Only its request and metadata are reused below.
                    response.close() //close current response
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(appContext)
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode()) {
                        //the refresh was rejected: answer with its code
                        val resBuilder: Response.Builder = response.newBuilder()
                        // The refresh returned the unauthorized code, so the failed response is
                        // rebuilt with that code and an empty body and returned without a retry.
                        return resBuilder.code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                    }
                    if (result != null) {
                        val newTokenResponse: RefreshTokenResponse? =
                            result.body() as RefreshTokenResponse?
                        if (newTokenResponse != null) {
                            jwt = newTokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    // Any failure during the refresh is swallowed. jwt then stays null and the
                    // original 401/403 status is returned with an empty body.
                    e.printStackTrace()
                }

                if (jwt != null) {
                    // The new token is saved before the headers are rebuilt, so buildHeaders,
                    // which reads prefs, can place it on the retried request.
                    prefs.jwtToken = jwt
                    // retry the failed request with the new token
                    val request = response.request
                    val newRequestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainRouted, cacheTime,
                                apisCacheEnabled, prefs, requiresAuth, tenant, domain
                            )
                        ).build()
                    // The request is retried once only. If the retry also fails with 401/403, that
                    // response is returned as is.
                    response = chain.proceed(newRequestBuilder)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }

}
