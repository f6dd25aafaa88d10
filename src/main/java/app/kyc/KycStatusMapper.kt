/*
 * Turns a KYC application status, together with how strongly KYC is demanded, into an Account
 * value, or null when no KYC state needs to be reported. Early returns settle the no-action cases
 * first. A when then picks a REQUIRED or OPTIONAL variant for each status.
 */
package app.kyc

import order.status.ApplicationStatus
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel

/**
 * Maps KYC applicant status and requirement level to Account enum.
 *
 * Pure logic — no Android/Compose dependencies.
 */
object KycStatusMapper {
    /**
     * Returns null for approved applications, for KYC that is not required, and for optional KYC
     * with no application or one in customer service. For example, INCOMPLETE with OPTIONAL yields
     * OPTIONAL_INCOMPLETE.
     */
    fun resolveStatus(status: ApplicationStatus?, requirementLevel: KycRequirementLevel): Account? {
        if (status == ApplicationStatus.APPROVED) return null
        if (requirementLevel == KycRequirementLevel.NOT_REQUIRED) return null
        if (requirementLevel == KycRequirementLevel.OPTIONAL &&
            (status == null || status == ApplicationStatus.CUSTOMER_SERVICE)) {
            return null
        }

        // Only REQUIRED or OPTIONAL can reach the inner whens, because NOT_REQUIRED returned
        // above. REJECTED and RETURN_TO_CUSTOMER share one outcome.
        return when (status) {
            ApplicationStatus.NEW -> when (requirementLevel) {
                KycRequirementLevel.REQUIRED -> Account.REQUIRED_NEW
                KycRequirementLevel.OPTIONAL -> Account.OPTIONAL_NEW
                else -> null
            }
            ApplicationStatus.INCOMPLETE -> when (requirementLevel) {
                KycRequirementLevel.REQUIRED -> Account.INCOMPLETE
                KycRequirementLevel.OPTIONAL -> Account.OPTIONAL_INCOMPLETE
                else -> null
            }
            ApplicationStatus.REJECTED, ApplicationStatus.RETURN_TO_CUSTOMER -> when (requirementLevel) {
                KycRequirementLevel.REQUIRED -> Account.RETURNED_TO_CUSTOMER
                KycRequirementLevel.OPTIONAL -> Account.OPTIONAL_RETURNED_TO_CUSTOMER
                else -> null
            }
            // Any other status, including null or CUSTOMER_SERVICE under REQUIRED, falls through
            // to CUSTOMER_SERVICE.
            ApplicationStatus.AWAITING_REVIEW -> when (requirementLevel) {
                KycRequirementLevel.REQUIRED -> Account.IN_REVIEW
                KycRequirementLevel.OPTIONAL -> Account.OPTIONAL_IN_REVIEW
                else -> null
            }
            else -> Account.CUSTOMER_SERVICE
        }
    }
}
