/*
 * Holds immutable state for a digital payment form with wallet, amount, prices and confirm button;
 * every field has a default, so an argument-free constructor gives empty wallet and amount text,
 * pay-all on and the confirm button NOT_ACTIVE.
 */
package app.payment.digitalui

import androidx.compose.ui.text.input.TextFieldValue
import com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment.PriceLimitResult

data class DigitalPaymentUiState(
    val walletNumber: TextFieldValue = TextFieldValue(""),
    val suggestedWallets: List<String> = emptyList(),
    val walletNumbersOnly: Boolean = false,
    val walletErrorMessage: String? = null,
    val paymentMethodName: String? = null,
    val payAllToggle: Boolean = true,
    val amount: TextFieldValue = TextFieldValue(""),
    val amountErrorType: PriceLimitResult? = null,
    val price:Double? = null,
    val totalPrice:Double? = null,
    val showSuggestWallets:Boolean = true,
    val confirmButtonState:ConfirmButtonState = ConfirmButtonState.NOT_ACTIVE,
    val currency: String = "",
)
