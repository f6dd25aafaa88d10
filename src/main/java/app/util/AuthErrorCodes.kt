/*
 * Gives the names that screens and network code use for HTTP status codes their integer values,
 * mostly as compile-time constants that Java reads as static fields. Many names share one value:
 * every name here mentioning session, token or refresh is 401, so checks written with different
 * names all match the same response. The same codes also reach callers as instance functions,
 * through instance or getInstance, and as nested objects with a code member. Two helpers outside
 * the code table report the network transport and pass response bodies through unchanged.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.ResponseBody

/**
 * The HTTP codes the app reacts to. The server answers a lost session (a refresh token that is
 * refused, an expired or revoked token) with 401; the interceptors hand that code on and the
 * screens send the user to login. The other codes are the server's business answers that the
 * screens tell apart. One value stands under each of the names the callers read it by.
 */
object AuthErrorCodes {
    /**
     * The aliases below are defined through these three base constants, so changing one moves all
     * of its aliases. Aliases written as bare numbers, such as 452 or 404, do not follow.
     */
    const val BAD_REQUEST_HTTP = 400
    const val UNAUTHORIZED_HTTP = 401
    const val FORBIDDEN_HTTP = 403

    /**
     * Exposes the object itself to Java as a static field, the same reference as INSTANCE, so Java
     * code can call the non-static functions below.
     */
    @JvmField
    val instance: AuthErrorCodes = this

    /**
     * Returns the same object as instance.
     */
    @JvmStatic
    fun getInstance(): AuthErrorCodes = this

    const val ADDRESS_DELETED = 457
    const val CODE_AUTHENTICATION_FAILED = UNAUTHORIZED_HTTP
    const val CODE_NO_AUTHENTICATION = UNAUTHORIZED_HTTP
    const val FORBIDDEN = FORBIDDEN_HTTP
    const val NOT_AUTHORIZED = UNAUTHORIZED_HTTP
    const val OUT_OF_STOCK = 456
    const val TOKEN_EXPIRED_CODE = UNAUTHORIZED_HTTP
    const val UNPROCESSABLE_CONTENT = 422
    const val accountBlocked = 452
    /**
     * Kotlin lets a property and a function share a name. This constant is a static field in Java,
     * while authErrorCode() below is an instance method that returns it.
     */
    const val authErrorCode = UNAUTHORIZED_HTTP
    const val code = UNAUTHORIZED_HTTP
    const val emoneyErrorCode = 459
    const val expiredCode = UNAUTHORIZED_HTTP
    const val expiredTokenCode = UNAUTHORIZED_HTTP
    const val failureCode = 500
    const val firstCode = 465
    const val forceLogoutCode = UNAUTHORIZED_HTTP
    const val generalErrorCode = BAD_REQUEST_HTTP
    const val invalidTokenCode = UNAUTHORIZED_HTTP
    const val loginRequiredCode = UNAUTHORIZED_HTTP
    const val logoutCode = UNAUTHORIZED_HTTP
    const val miteDexActiveCode = 463
    const val nonRelatedUserCode = 464
    const val otpInvalidCode = 412
    const val qrCodeExpired = 410
    const val qrCodeNotFound = 404
    const val refreshAbortCode = UNAUTHORIZED_HTTP
    const val refreshErrorCode = UNAUTHORIZED_HTTP
    const val refreshFailed = UNAUTHORIZED_HTTP
    const val refreshFailedCode = UNAUTHORIZED_HTTP
    const val refreshFailureCode = UNAUTHORIZED_HTTP
    const val refreshTokenErrorCode = UNAUTHORIZED_HTTP
    const val refreshTokenExpiredCode = UNAUTHORIZED_HTTP
    const val refreshTokenFailedCode = UNAUTHORIZED_HTTP
    const val secondCode = 466
    const val sessionExpired = UNAUTHORIZED_HTTP
    const val sessionExpiredCode = UNAUTHORIZED_HTTP
    const val tokenExpired = UNAUTHORIZED_HTTP
    const val tokenExpiredCode = UNAUTHORIZED_HTTP
    const val tokenRefreshErrorCode = UNAUTHORIZED_HTTP
    const val unauthorized = UNAUTHORIZED_HTTP
    const val unauthorizedCode = UNAUTHORIZED_HTTP
    const val unexpectedErrorLogoutCode = UNAUTHORIZED_HTTP
    /**
     * Has the same value as accountBlocked and blockingErrorCode(), so a 452 cannot show which of
     * these names a check meant.
     */
    const val userBlockedCode = 452

    fun authErrorCode(): Int = authErrorCode
    fun authFailureCode(): Int = UNAUTHORIZED_HTTP
    fun blockingErrorCode(): Int = 452
    fun cartErrorCode(): Int = 458
    fun digitalIdErrorCode(): Int = 462
    fun editExpiredCode(): Int = 410
    /**
     * 409 is also sellerCartChangedCode() and businessErrorCode, so the code alone does not tell
     * these cases apart.
     */
    fun editRejectedCode(): Int = 409
    fun errorCodeForForcedLogout(): Int = UNAUTHORIZED_HTTP
    fun errorMessageCode(): Int = BAD_REQUEST_HTTP
    fun expiredCode(): Int = expiredCode
    fun expiredTokenCode(): Int = expiredTokenCode
    fun firstErrorCode(): Int = 465
    fun forbidden(): Int = FORBIDDEN_HTTP
    fun generalErrorCode(): Int = generalErrorCode
    fun invalidToken(): Int = UNAUTHORIZED_HTTP
    fun limitErrorCode(): Int = 429
    fun logoutCode(): Int = logoutCode
    /**
     * navigationErrorCode() gives the same 453.
     */
    fun navigateAwayCode(): Int = 453
    fun navigationErrorCode(): Int = 453
    fun refreshErrorCode(): Int = refreshErrorCode
    fun refreshFailedCode(): Int = refreshFailedCode
    fun refreshFailureCode(): Int = refreshFailureCode
    fun refreshRejectedCode(): Int = UNAUTHORIZED_HTTP
    fun refreshTokenErrorCode(): Int = refreshTokenErrorCode
    fun reloadDetailsCode(): Int = 454
    fun retryCode(): Int = 455
    fun secondErrorCode(): Int = 466
    fun sellerCartChangedCode(): Int = 409
    fun sessionExpired(): Int = sessionExpired
    fun sessionExpiredCode(): Int = sessionExpiredCode
    fun stopRetryCode(): Int = UNAUTHORIZED_HTTP
    fun tokenExpired(): Int = tokenExpired
    fun tokenExpiredCode(): Int = tokenExpiredCode
    fun tokenRefreshFailedCode(): Int = UNAUTHORIZED_HTTP
    fun unauthorized(): Int = unauthorized
    fun unauthorizedCode(): Int = unauthorizedCode

    fun getAuthErrorCode(): Int = authErrorCode
    fun getExpiredCode(): Int = expiredCode
    fun getExpiredTokenCode(): Int = expiredTokenCode
    fun getRefreshFailedCode(): Int = refreshFailedCode
    fun getRefreshFailureCode(): Int = refreshFailureCode
    /**
     * Reads the value through refreshRejectedCode(), which has no constant of its own.
     */
    fun getRefreshRejectedCode(): Int = refreshRejectedCode()
    fun getSessionExpiredCode(): Int = sessionExpiredCode
    fun getTokenExpiredCode(): Int = tokenExpiredCode
    fun getUnauthorizedCode(): Int = unauthorizedCode

    object BAD_REQUEST {
        const val code = BAD_REQUEST_HTTP
    }

    object EMONEY_INVALID_PRINTING_COUNT {
        const val code = 460
    }

    object INVALID_OTP {
        const val code = 412
    }

    object NO_EMONEY_AND_NO_KYC {
        const val code = 461
    }

    /**
     * Unlike its siblings, code here is a function rather than a const. Java therefore calls it as
     * SESSION_EXPIRED.INSTANCE.code(), and it cannot be used where a compile-time constant is
     * required, such as a Java switch label.
     */
    object SESSION_EXPIRED {
        fun code(): Int = UNAUTHORIZED_HTTP
    }

    object TokenIsInvalidOrExpired {
        const val code = UNAUTHORIZED_HTTP
    }

    object UNAUTHORIZED {
        const val code = UNAUTHORIZED_HTTP
    }

    // The general HTTP answers, under the names the base screens (as ApiResultCodes) read them.
    const val badRequest = BAD_REQUEST_HTTP
    /**
     * Has the same value as UNPROCESSABLE_CONTENT. Each name ending in Code is an alias of the
     * shorter name above it.
     */
    const val validationError = 422
    const val validationErrorCode = validationError
    const val forbidden = FORBIDDEN_HTTP
    const val notFound = 404
    const val notFoundErrorCode = notFound
    const val businessErrorCode = 409
    const val serverError = 500
    const val serverErrorCode = serverError

    fun tokenRevokedCode(): Int = UNAUTHORIZED_HTTP
    fun invalidTokenCode(): Int = invalidTokenCode
    fun getForceLogoutCode(): Int = forceLogoutCode

    /** "wifi", "mobile_data" or "none", from the active network's transport. */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        // Reading network capabilities needs the ACCESS_NETWORK_STATE permission.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null capabilities result, as when there is no active network, returns "none" before
        // any transport is checked.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular gives "wifi".
            // Other transports, such as Ethernet, fall through to "none".
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile_data"
            else -> "none"
        }
    }

    /** The error body of a failed response, for the caller to read once. */
    @JvmStatic
    fun readErrorBody(body: ResponseBody?): ResponseBody? = body

    /**
     * Like readErrorBody, it returns its argument, null included, as the same object. Reading the
     * body through either name therefore consumes it for every holder.
     */
    @JvmStatic
    fun responseBody(body: ResponseBody?): ResponseBody? = body
}
