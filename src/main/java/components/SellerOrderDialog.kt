package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.peltavo.sellerOrderDialog

/**
 * The open-carts limit: the retailer may start a new order, which removes the oldest seller cart
 * ([sellerName]'s), or cancel. It is the first commit's [sellerOrderDialog].
 */
@Composable
fun SellerOrderDialog(sellerName: String, onNewOrderClicked: () -> Unit, onCancelClicked: () -> Unit) =
    sellerOrderDialog(sellerName, onNewOrderClicked, onCancelClicked)

/** The filled button as the seller card calls it (its label and click). */
@Composable
fun filledTextButtonContent(modifier: Modifier = Modifier, label: String, onButtonClicked: () -> Unit) =
    app.ui.buttons.filledTextButtonContent(modifier = modifier, text = label, onClick = onButtonClicked)

/** The outlined button as the seller card calls it. */
@Composable
fun outlinedTextButtonContent(text: String, onButtonClicked: () -> Unit, modifier: Modifier = Modifier) =
    app.ui.buttons.outlinedTextButtonContent(text = text, onClick = onButtonClicked, modifier = modifier)
