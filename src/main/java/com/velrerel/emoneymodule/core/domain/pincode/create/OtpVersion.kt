/*
 * Pairs each OTP version with a length: 4 for V1 and 6 for V2.
 */
package com.velrerel.emoneymodule.core.domain.pincode.create

import androidx.annotation.Keep

@Keep
enum class OtpVersion(val length:Int) {
    V1(4),V2(6)
}
