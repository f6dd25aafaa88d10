/*
 * Declares three device kinds, kept by @Keep against code shrinking.
 */
package com.velrerel.utility.devices

import androidx.annotation.Keep

@Keep
enum class DeviceType {
    PAX, SUNMI, MOBILE
}
