/*
 * Holds the immutable screen state for entering a digital wallet reference amount; every field has
 * a default, so a blank state can be built with no arguments.
 */
package app.digitalwallet.referenceamount

import com.velrerel.basemodule.models.emoney.CustomKeyValue
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import digitalwallet2.DigitalWalletReferenceNumberUiState

data class DWReferenceAmountUiState(
    val dwReferenceAmountDataModel: DigitalWalletReferenceNumberUiState = DigitalWalletReferenceNumberUiState(),
    val scheme: DalreRo = DalreRo(),
    val phone: String = "",
    val pageTitle: String = "",
    val lowerLimitString: String = "",
    val upperLimitString: String = "",
    val maxAmountLength: Int = 6,
    val isNextEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val suggestedValues: List<CustomKeyValue> = listOf(),
    val errorType: String = ""
)
