package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

/**
 * Enum representing different UI status modes for loan-related information
 */
@Keep
enum class UiStatusMode(val value: String) {
    INFO("info"),
    WARNING("warning"),
    ERROR("error"),
    SUCCESS("success"),
    ARRIVED("arrived");

    /**
     * Callers must choose their own fallback for null, since no default mode is applied here.
     */
    companion object {
        /**
         * Converts a string value to UiStatusMode enum
         * @param value The string value to convert
         * @return The corresponding UiStatusMode or null if not found
         */
        fun fromValue(value: String?): UiStatusMode? {
            // Matching ignores case, so "Warning" maps to WARNING; a null or unknown string finds
            // no entry and returns null.
            return UiStatusMode.entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
