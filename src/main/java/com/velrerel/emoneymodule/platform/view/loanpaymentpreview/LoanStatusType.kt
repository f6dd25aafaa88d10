/*
 * Parses loan status strings, defaulting to FULL.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

enum class LoanStatusType(val value: String) {
    FULL("FULL"),
    PARTIAL("PARTIAL"),
    LAST_PART("LAST_PART");

    companion object {
        fun fromValue(value: String?): LoanStatusType {
            // Trimming and ignoring case make " partial " give PARTIAL; null, blank or unknown
            // values give FULL.
            val normalized = value?.trim()
            return values().firstOrNull {
                it.value.equals(normalized, ignoreCase = true)
            } ?: FULL
        }
    }
}
