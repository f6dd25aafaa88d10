package com.velrerel.credit.platform.view.credit.balance

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.net.HttpURLConnection
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import app.util.AuthErrorCodes as ApiResultCodes

/**
 * Retries a request once after refreshing the access token, and only when refreshEnabled was
 * passed as true.
 */
class RefreshTokenInterceptor(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheTime: Long,
    private val useCacheControl: Boolean,
    private val extraHeaderFlag: Boolean,
    private val moduleId: String

) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {


        var newAccessToken: String?
        val request: Request = chain.request()
        // The first response is always fetched, even when a refresh will follow.
        var response: Response = chain.proceed(request)

        // On 403, refresh the access token and retry once with fresh headers
        if (refreshEnabled && response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            try {
                val responseWithStatus = ApiClient.refreshToken(context)
                // A force-logout code from the refresh call is returned in place of the original
                // code, so callers can tell it apart from a plain 403.
                if (responseWithStatus?.code() == ApiResultCodes.getForceLogoutCode())
                    return response.newBuilder()
                        .code(ApiResultCodes.getForceLogoutCode()).build()
                newAccessToken =
                    (responseWithStatus?.body() as? RefreshTokenResponse)?.token

            } catch (e: Exception) {
                // Any failure during the refresh leaves the token null, which skips the retry and
                // returns the original 403.
                newAccessToken = null
            }

            newAccessToken?.let {
                // The new token is stored before the headers are rebuilt, so buildHeaders can read
                // it from preferences.
                preferences.setJwtToken(it)
                val newHeaders = ApiClient.buildHeaders(
                    response.request,
                    token,
                    cacheEnabled,
                    cacheTime,
                    useCacheControl,
                    preferences,
                    extraHeaderFlag,
                    moduleId,
                    ApiDomain.VELREREL_DOMAIN
                )

                // The second attempt goes through chain.proceed with the same chain; the first
                // response is closed before it is replaced.
                response.close()
                response =
                    chain.proceed(response.request.newBuilder().headers(newHeaders).build())

            }
        }
        return response

    }
}
