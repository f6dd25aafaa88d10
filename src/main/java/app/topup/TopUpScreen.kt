/*
 * Lays out the top-up payment screen as one full-width column: a header showing the payment method
 * name with a back action, the wallet-number section, the amount section, and finally either the
 * loading-error row or the confirm button. All displayed data comes from one
 * DigitalPaymentUiState, and each user action leaves through a callback, so this composable holds
 * no state. Which bottom element appears depends only on confirmButtonState.
 */
package app.topup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.payment.digitalui.ConfirmButtonState
import app.payment.digitalui.DigitalPaymentUiState
import app.res.DimenRes

@Composable
internal fun Content(
    uiState: DigitalPaymentUiState,
    onWalletNumberChanged: (TextFieldValue) -> Unit,
    onSuggestedNumberClicked: (String) -> Unit,
    onAmountChanged: (TextFieldValue) -> Unit,
    onToggleChanged: (Boolean) -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ScreenHeader(
            topUpMethod = uiState.paymentMethodName,
            onBackButtonClicked = onBackClicked
        )

        WalletSection(
            uiState = uiState,
            onWalletNumberChanged = onWalletNumberChanged,
            onSuggestedNumberClicked = onSuggestedNumberClicked
        )

        AmountSection(
            uiState = uiState,
            onAmountChanged = onAmountChanged,
            onToggleChange = onToggleChanged
        )

        // Only LOADING_ERROR swaps the confirm button for the error row. Every other value shows
        // ConfirmButton, which reads the whole uiState.
        if (uiState.confirmButtonState == ConfirmButtonState.LOADING_ERROR) {
            // The two padding calls add horizontal and then vertical space, the same as a single
            // padding with both values. Because they come before the row's own background, they
            // act as outer margins around the rounded box.
            LoadingError(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(DimenRes.contentHorizontalPadding),
                    vertical = 0.dp
                ).padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(id = DimenRes.contentVerticalPadding)
                ),
                onRetryClicked = onRetryClicked
            )
        } else {
            ConfirmButton(
                uiState = uiState,
                onConfirmButtonClicked = onConfirmButtonClicked
            )
        }
    }
}
