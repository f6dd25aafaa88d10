/*
 * Maps a raw status string to one of three payment states.
 */
package com.velrerel.basemodule.models.emoney.cashinfinalpage

enum class PaymentStatus(val status: String) {
    PENDING("PENDING"),
    SUCCESS("SUCCESS"),
    FAILED("FAILED");

    companion object{
        /**
         * Null or unmatched strings fall back to PENDING, and matching ignores case, so "success"
         * gives SUCCESS.
         */
        fun fromStatus(statusString : String?) : PaymentStatus = statusString?.let {
            PaymentStatus.entries.find { expPlanType ->
                expPlanType.status.equals(
                    statusString,
                    ignoreCase = true
                )
            } ?: PENDING
        } ?: PENDING
    }
}
