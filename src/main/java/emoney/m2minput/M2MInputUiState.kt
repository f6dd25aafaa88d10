/*
 * Holds the phone and amount fields of a form with the currency and configuration, and answers two
 * validity checks from them.
 */
package emoney.m2minput

import digitalwallet2.DigitalWalletReferenceNumberUiState
import m2m.config.M2MConfiguration

data class M2MInputUiState(
    val phoneReference: DigitalWalletReferenceNumberUiState = DigitalWalletReferenceNumberUiState(),
    val amountReference: DigitalWalletReferenceNumberUiState = DigitalWalletReferenceNumberUiState(),
    val currency: String = "",
    val configs: M2MConfiguration = M2MConfiguration()
) {

    /**
     * True only if both fields have non-blank text and neither reports an error. The phone regex
     * is not applied here.
     */
    fun isInputValid(): Boolean {
        return phoneReference.value.text.isNotBlank() && !phoneReference.hasErrorMessage()
                && amountReference.value.text.isNotBlank() && !amountReference.hasErrorMessage()
    }

    fun isPhoneValid(): Boolean {
        // The whole phone text must match the configured pattern, not just part of it. The Regex
        // is compiled on every call.
        return !phoneReference.hasErrorMessage() && Regex(configs.phoneNumberRegex)
            .matches(phoneReference.value.text)
    }
    
}
