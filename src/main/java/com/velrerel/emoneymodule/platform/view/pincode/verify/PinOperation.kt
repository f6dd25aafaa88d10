package com.velrerel.emoneymodule.platform.view.pincode.verify

import androidx.annotation.Keep

@Keep
enum class PinOperation(val value: String) {
    FIRST_TIME("first_time"), AFTER_RESET("after_reset"),
    ADD_DEVICE("add_device"), INSTANT_CASH_IN("cash_in_flow"),
    VERIFY_MAIN_FLOW("main_flow"), UPG_FLOW("upg_flow"), M2M_FLOW("m2m_flow");

    /** Every PIN operation ends in setting a PIN, so its OTP is a PIN-creation OTP. */
    val otpOperation: OtpOperation
        get() = OtpOperation.CREATE_PIN
}
