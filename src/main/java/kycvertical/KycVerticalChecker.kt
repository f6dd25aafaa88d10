package kycvertical

/**
 * Whether a service's KYC vertical leaves nothing to check: a service that names no vertical asks
 * for no KYC application, so an optional KYC is never offered for it.
 */
object KycVerticalChecker {
    fun check(vertical: String?): Boolean = vertical.isNullOrBlank()
}
