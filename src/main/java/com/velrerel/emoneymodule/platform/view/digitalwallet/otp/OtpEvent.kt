/*
 * Closed set of OTP screen events. Objects are signals that carry no data, and the nested
 * OtpOutcome limits results to Succeeded or Failed, so a when over these events can be exhaustive.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import androidx.compose.ui.text.input.TextFieldValue

sealed class OtpEvent {
    object Initialize: OtpEvent()

    /**
     * Carries the Compose field value, including selection, while OtpEntered carries only the
     * plain code text.
     */
    data class OtpTyping(val otp: TextFieldValue) : OtpEvent()

    data class OtpEntered(val otp: String) : OtpEvent()

    data class StopOtpTimer(val showLastState: Boolean) : OtpEvent()

    object TimerExpired: OtpEvent()

    object Resend: OtpEvent()

    object Submit : OtpEvent()

    sealed class OtpOutcome : OtpEvent() {
        object Succeeded : OtpOutcome()
        object Failed : OtpOutcome()
    }
}
