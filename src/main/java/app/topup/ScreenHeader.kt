/*
 * Draws one full-width header row with horizontal padding: the payment method's name in bold on
 * the start side and a text button on the end side, whose click only calls onBackButtonClicked.
 */
package app.topup

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenRes
import app.res.ResourceIdTable

/** The digital payment sheet's header: the payment method's name and a close button. */
@Composable
fun ScreenHeader(topUpMethod: String?, onBackButtonClicked: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = dimensionResource(DimenRes.contentHorizontalPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null topUpMethod shows an empty label, which still takes all the leftover width
        // through weight(1f), so the close button stays at the end of the row.
        Text(topUpMethod.orEmpty(), Modifier.weight(1f), fontWeight = FontWeight.Bold)
        TextButton(onClick = onBackButtonClicked) { Text(stringResource(ResourceIdTable.closeButtonLabel)) }
    }
}
