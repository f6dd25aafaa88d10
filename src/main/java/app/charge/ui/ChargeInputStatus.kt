package app.charge.ui

import androidx.compose.ui.text.input.TextFieldValue

data class ChargeInputStatus(
    val serviceTitle : String = "",
    val amount : TextFieldValue = TextFieldValue(""),
    val currency : String = "",
    val isAmountEmpty : Boolean = true,
    val validationErrorMessage: ValidationError? = null,
    val confirmBtnActivation: Boolean = false,
    val chargeDetailsList: List<ChargeDetailsItem> = arrayListOf()
)
