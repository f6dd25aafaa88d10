/*
 * Sends the request unchanged first. When retryOnAuthError is set and the reply is 401 or 403, it
 * asks ApiClient.refreshToken2 for a new session. A returned token is stored through
 * prefs.setJwtToken, and then the request is resent once with headers rebuilt by buildHeaders,
 * which is handed that same prefs object. Every other outcome ends without a retry.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * retryOnAuthError gates all of the refresh logic. The remaining values, apart from context, are
 * only forwarded to buildHeaders when the retry is built.
 */
class TokenRefreshInterceptor3(
    val retryOnAuthError: Boolean,
    val context: Context,
    private val prefs: AppPreferences,
    val token: HeaderAuthenticationToken,
    val authRequired : Boolean,
    val timeout: Long,
    val domainParam : Boolean,
    val useCache : Boolean,
    val headerValue : String,
    val domain : ApiDomain

) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // handle session expired
        if(retryOnAuthError && (response.code == 403 || response.code == 401)){
            // This stays null if the refresh throws, returns no data, or returns data without a
            // token. In each case the first response's status is returned with an empty body and no
            // retry is made.
            var newSession : String? = null
            // The failed response is closed before the refresh to release its body. After that,
            // only its status, headers and request are reused through newBuilder(), always with a
            // new body.
            try{
                // close current response
                response.close()
                // log in new session
                val refreshTokenResult = ApiClient.instance.refreshToken2(context)
                // If the refresh call answers with the session-expired code, that code is copied
                // onto the first response with an empty body, and it returns at once.
                if (refreshTokenResult?.code() == AuthErrorCodes.instance.sessionExpiredCode()) {

                    return response.newBuilder().code(AuthErrorCodes.instance.sessionExpiredCode()).body("".toResponseBody(null)).build()
                }
                // A null result or null body leaves newSession null. A body of another type throws
                // ClassCastException, which the catch below handles.
                val result: RefreshTokenResponse? = refreshTokenResult?.body() as RefreshTokenResponse?
                newSession = result?.token
            }catch (ex : Exception){
                // The error is only printed to standard error, so the caller never sees this
                // exception.
                ex.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // At most one refresh and one retry happen per call. The retry's result is returned as
            // is, even if it is another 401 or 403.
            if(newSession != null) {
                prefs.setJwtToken(newSession)

                val newRequest: Request.Builder = response.request.newBuilder()
                    .headers(ApiClient.instance.buildHeaders(response.request, token, authRequired,timeout,domainParam,prefs,useCache,headerValue,domain))
                val request: Request =
                    if (newRequest !is Request.Builder) newRequest.build() else OkHttp3Instrumentation.build(
                        newRequest
                    )

                // request with new session
                response = chain.proceed(request)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        // Any status other than 401 or 403, or any response when retryOnAuthError is false, passes
        // through untouched.
        return response
    }

}
