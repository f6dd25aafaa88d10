/*
 * Shows a dialog that offers to start a new order with a seller or to back out. sellerOrderDialog
 * opens a full-width dialog, lightens the dim behind it and draws sellerCard inside. sellerCard
 * stacks a close icon, an illustration, a title, the seller line and two full-width buttons. The
 * close icon, the outlined button, back press and outside taps all call onCancelClicked, and only
 * the filled button calls onNewOrderClicked. Nothing here holds state, so the caller must stop
 * composing the dialog to hide it.
 */
package app.peltavo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.foundation.layout.Spacer
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import images.CouponIcons
import components.filledTextButtonContent
import components.outlinedTextButtonContent

@Composable
fun sellerCard(sellerName: String, onNewOrderClicked: () -> Unit, onCancelClicked: () -> Unit) {
    // Modifier order matters here: the first padding is an outer margin, the background paints the
    // white rounded shape inside that margin, and the second padding keeps the content off the
    // shape's edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.itemSpacing))
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.contentPadding),
                vertical = dimensionResource(DimenRes.contentVerticalPadding)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //cancel icon
        Icon(painter = painterResource(DrawableIds.cancelIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(DimenRes.itemSpacing))
                .clickable(onClick = onCancelClicked)
                .align(Alignment.End)
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.itemSpacing)))
        //image
        Image(
            painter = painterResource(CouponIcons.illustration),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.contentPadding)))
        Text(
            text = stringResource(ResourceIdTable.dialogTitle),
            color = colorResource(ColorRes2.titleTextColor),
            fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.itemSpacing)))
        //name of seller
        val sellerName = if (sellerName == "null") {
            stringResource(ResourceIdTable.fallbackSellerName)
        } else {
            stringResource(ResourceIdTable.sellerNameFormat, sellerName.trim())
        }
        Text(
            text = sellerName,
            color = colorResource(ColorRes2.sellerNameTextColor),
            fontSize = dimensionResource(DimenRes.contentPadding).value.sp,
            fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.contentVerticalPadding)))
        filledTextButtonContent(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(ResourceIdTable.newOrderButtonLabel),
            onButtonClicked = onNewOrderClicked
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.itemSpacing)))
        // This button shares onCancelClicked with the close icon, so both ways of closing behave
        // the same.
        outlinedTextButtonContent(
            text = stringResource(ResourceIdTable.cancelButtonLabel),
            onButtonClicked = onCancelClicked,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun sellerOrderDialog(
    sellerName: String,
    onNewOrderClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the card's fillMaxWidth span the screen, minus the
    // card's itemSpacing margin. Back press and outside taps go through onDismissRequest.
    Dialog(
        onDismissRequest = onCancelClicked,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Inside dialog content, LocalView is the dialog's own view, and its parent can expose the
        // dialog window. If the safe cast fails, the default dim stays. The call runs again on
        // each recomposition but always sets the same value.
        val view = LocalView.current
        (view.parent as? DialogWindowProvider)?.window?.setDimAmount(0.3f) //dim bg
        sellerCard(sellerName,onNewOrderClicked, onCancelClicked)
    }
}
