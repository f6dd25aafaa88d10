/*
 * Retries a call once with a fresh token when the server answers 401 or 403. intercept sends the
 * request down the chain first. On either code it keeps a copy of the error body, gets a new token
 * from ApiClient.refreshToken2, saves it with appPrefs.setJwtToken, and resends the request with
 * headers rebuilt by ApiClient.buildHeaders. The constructor values other than isRefreshEnabled
 * and context only feed buildHeaders, and AggregateViewModelFactory passes the same ones to
 * AggregateRequestInterceptor.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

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

class AggregateRefreshInterceptor(
    private val isRefreshEnabled: Boolean,
    private val context: Context, private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken, private val isAuthenticated: Boolean,
    private val cacheTime: Long, private val isApisCacheEnabled: Boolean,
    private val isTenantEnabled: Boolean, private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        // The first attempt runs whatever isRefreshEnabled is; the flag only decides whether its
        // status is looked at.
        var response = chain.proceed(chain.request())
        if (!isRefreshEnabled) {
            return response
        }
        // Only these two codes start a refresh; every other status, other 4xx included, is
        // returned unchanged.
        if (response.code == 403 || response.code == 401) {
            // This String shadows the token field: below, the bare name is the new token and
            // this.token is the injected HeaderAuthenticationToken.
            var token: String? = null
            try {
                // Closed before the refresh so the connection can be reused; a copy of its body is
                // kept so the response handed back can still be read.
                val errorBody = response.peekBody(Long.MAX_VALUE)
                response.close()
                response = response.newBuilder().body(errorBody).build()
                var result: retrofit2.Response<*>? = null
                result = ApiClient.refreshToken2(context)
                if (result != null) {
                    // A refresh reply with the failure code ends the call with no retry: the saved
                    // error response comes back with its status replaced by that code.
                    if (result.code() == AuthErrorCodes.refreshFailedCode()) return response.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode()).build()
                }
                if (result != null) {
                    // The cast only admits null; a body of another type throws ClassCastException,
                    // which the catch absorbs, leaving token null.
                    val refreshTokenResponse = result.body() as RefreshTokenResponse?
                    if (refreshTokenResponse != null) {
                        token = refreshTokenResponse.token
                    }
                }
            } catch (e: Exception) {
                // Any exception during refresh is swallowed. token stays null, and the 401 or 403
                // response is returned with its body.
                e.printStackTrace()
            }
            if (token != null) {
                // Saved before the headers are rebuilt; buildHeaders is handed appPrefs and the
                // provider, not this string itself.
                appPrefs.setJwtToken(token)
                //step 2: call once again
                val request = response.request
                val requestBuilder =
                    request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                this.token,
                                isAuthenticated,
                                cacheTime,
                                isApisCacheEnabled,
                                appPrefs,
                                isTenantEnabled,
                                tenantId, apiDomain
                            )
                        )

                // One retry only: whatever the second attempt returns, another 401 included, goes
                // back to the caller without a further refresh.
                response = chain.proceed(
                    if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
                        requestBuilder
                    )
                )
            }

        }
        return response
    }


}
