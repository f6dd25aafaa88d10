/*
 * Device access levels, each keyed by the string value used to look it up.
 */
package com.velrerel.basemodule.models.emoney.devices.local

import androidx.annotation.Keep

@Keep
enum class DeviceAccessType(val value: String) {
    GENERAL("GENERAL"),
    LIMITED("LIMITED");

    companion object {
        /**
         * Compares ignoring case, so "general" gives GENERAL, and a null or unmatched value falls
         * back to LIMITED.
         */
        fun findByValue(value: String?): DeviceAccessType {
            return values().find {
                it.value.equals(value, true)
            } ?: LIMITED
        }
    }
}
