/*
 * Immutable UI state for the OTP step: page text, phone and USSD strings, countdown values, the
 * typed code, and error and dialog flags. Because every field has a default,
 * DigitalWalletOtpState() is a blank start state.
 */
package emoney.digitalwallet.otp

import androidx.compose.ui.text.input.TextFieldValue

data class DigitalWalletOtpState(
    val pageTitle: String = "",
    val phone: String = "",
    val ussd: String = "",
    val timer: Long? = null,
    val countDownTimer: String = "",
    val isNextEnable:Boolean = false,
    val otpValue:TextFieldValue = TextFieldValue(""),
    val otpTimeOut:Boolean = false,
    val isHasError:Boolean = false,
    val showErrorDialog:Boolean = false,
    val showInstructionsDialog:Boolean = false,
    val errorMessage:String = "",
)
