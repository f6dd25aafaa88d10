/*
 * Draws a padded column with the collection mode's name above two filled buttons, Confirm and then
 * Cancel. Each button passes its click straight to the matching callback. The card keeps no state,
 * so the caller decides what each choice does and when the card goes away.
 */
package cashin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import app.ui.buttons.filledTextButton

/**
 * The instant cash-in onboarding card of the cash-in amount screen: the collection mode's name,
 * with Confirm and Cancel.
 */
@Composable
fun CollectionCard(collectionModeName: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // 16 dp of padding on every side, and 8 dp between the name and each button.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(collectionModeName)
        filledTextButton(text = stringResource(R.string.emoa_collection_card_confirm), onClick = onConfirm)
        filledTextButton(text = stringResource(R.string.emoa_collection_card_cancel), onClick = onCancel)
    }
}
