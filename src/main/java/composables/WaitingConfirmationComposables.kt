/*
 * Holds a composable lambda rather than a function, so a dialog can take it as its content slot: a
 * white, padded column with a spinner above the waiting text.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R

/** The waiting dialog's content while the customer approves the payment on the wallet. */
object WaitingConfirmationComposables {
    /**
     * As a val, the same lambda instance is handed out on every read.
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(Color.White).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Indeterminate, because no progress value is passed.
            CircularProgressIndicator()
            // stringResource reads from the current configuration, so the text follows the locale.
            Text(stringResource(R.string.waiting_customer_confirmation))
        }
    }
}
