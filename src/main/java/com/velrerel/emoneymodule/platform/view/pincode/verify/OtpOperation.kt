/*
 * Pairs each OTP operation with its string value, and @Keep guards it against shrinking.
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import androidx.annotation.Keep

@Keep
enum class OtpOperation(val value: String) {
    CREATE_PIN("create_pin"),
    ADD_DIGITAL_WALLET("add_digital_wallet")
}
