/*
 * Holds the state of a reference-number input field: the typed text and cursor as a
 * TextFieldValue, the parsed ReferenceNumber, display flags, an optional error and an optional
 * suggestion, defaulting to an empty, enabled field with no error.
 */
package digitalwallet2

import androidx.compose.ui.text.input.TextFieldValue
import app.content.TextSource
import com.velrerel.basemodule.models.emoney.ReferenceNumber

/** The name the digital wallet and M2M screens give this state. */
typealias DigitalWalletReferenceNumberUiState = DWReferenceNumberUiState

data class DWReferenceNumberUiState(
    val value: TextFieldValue = TextFieldValue(""),
    val referenceNumber: ReferenceNumber = ReferenceNumber(),
    val showContactsOnboarding: Boolean = false,
    val label: String = "",
    val isEnabled: Boolean = true,
    val showClearIcon: Boolean = false,
    val errorMessage: TextSource? = null,
    val suggestedValue: Int? = null,
    val suggestedText: TextSource? = null
){
    /**
     * True whenever errorMessage is non-null, whatever text the message holds.
     */
    fun hasErrorMessage(): Boolean = errorMessage != null
}
