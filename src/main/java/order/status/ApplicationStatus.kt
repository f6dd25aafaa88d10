/*
 * Maps application status strings to enum constants, each of which keeps its own wire string.
 */
package order.status

enum class ApplicationStatus(val value: String) {
    NEW("new"),

    INCOMPLETE("incomplete"),

    APPROVED("approved"),

    REJECTED("rejected"),

    AWAITING_REVIEW("awaiting_review"),

    RETURN_TO_CUSTOMER("return_to_customer"),

    CUSTOMER_SERVICE("customer_service");

    /**
     * Matching ignores case, so "Awaiting_Review" resolves to AWAITING_REVIEW.
     */
    companion object {
        // Unknown or unmatched values fall back to NEW
        fun fromValue(status: String): ApplicationStatus =
            entries.firstOrNull { it.value.equals(status, ignoreCase = true) } ?: NEW
    }
}
