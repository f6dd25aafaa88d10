package util

import app.util.AuthErrorCodes

/** HTTP codes the menu treats specially when the credit status lookup fails. */
object ApiErrorCodes {
    /** A retailer without a credit account is answered "not found": not an error to show. */
    fun ignoredStatusCode(): Int = AuthErrorCodes.notFound
}
