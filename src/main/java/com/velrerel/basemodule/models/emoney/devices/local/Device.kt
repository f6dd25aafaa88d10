/*
 * Local device entry with a description text and flags marking the current device and mobile
 * devices.
 */
package com.velrerel.basemodule.models.emoney.devices.local

import androidx.annotation.Keep

@Keep
data class Device(
    val deviceDetails: String = "",
    val isCurrentDevice: Boolean = false,
    val isMobile: Boolean = false
)
