package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The open-carts limit: the retailer may start a new order, which removes the oldest seller cart
 * ([sellerName]'s), or cancel.
 */
@Composable
fun SellerOrderDialog(sellerName: String, onNewOrderClicked: () -> Unit, onCancelClicked: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("You have reached the maximum number of open carts.")
        Text("Start a new order? Your cart with $sellerName will be removed.")
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancelClicked) { Text("Cancel") }
            TextButton(onClick = onNewOrderClicked) { Text("New order") }
        }
    }
}
