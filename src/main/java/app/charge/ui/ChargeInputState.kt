/*
 * Immutable snapshot of the charge input form; by default it holds an empty amount, no validation
 * error, confirm activation off and no detail rows.
 */
package app.charge.ui

import androidx.compose.ui.text.input.TextFieldValue

data class ChargeInputState(
    val serviceTitle : String = "",
    val amount : TextFieldValue = TextFieldValue(""),
    val currency : String = "",
    val isAmountEmpty : Boolean = true,
    val validationError: ValidationError? = null,
    val confirmBtnActivation: Boolean = false,
    val chargeDetailsList: List<ChargeDetailsItem> = arrayListOf()
)
