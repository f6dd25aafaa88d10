/*
 * A sealed OTP state whose only subtype, OtpCode, carries the code string.
 */
package app.ui.dialog

sealed class OtpState {
    class OtpCode(val otp: String) : OtpState()

}
