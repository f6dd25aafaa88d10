/*
 * Shows a full-width modal dialog telling the user that a minimum collection amount applies, with
 * a charge-now button. MinimumCollectionDialog opens a Compose Dialog, lightens the window dim and
 * passes the amount and click callback to collectionCard. collectionCard stacks an illustration, a
 * title, a message formatted with the amount and a button whose label comes from ButtonLabel. Back
 * presses and outside taps reach the caller through onDismissRequest. The button only calls
 * onChargeNowClicked and does not close the dialog itself.
 */
package app.cashin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.Image
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds

/**
 * The caller's modifier is not applied to the Dialog. It starts the card Column's modifier chain,
 * so the width, padding and clip are added after whatever the caller supplies.
 */
@Composable
fun MinimumCollectionDialog(
    modifier: Modifier = Modifier,
    minimumCollectionAmount: String,
    onChargeNowClicked: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Turning off the platform default width lets the card's fillMaxWidth span the whole window.
    // The card's outer horizontal padding then sets the side margins.
    Dialog(onDismissRequest, properties = DialogProperties(
        usePlatformDefaultWidth = false
    )) {
        // Inside a Dialog the composed view's parent exposes the dialog window through
        // DialogWindowProvider. If the as? cast gives null, the dim stays at its default.
        val parentView = LocalView.current.parent as? DialogWindowProvider
        parentView?.window?.apply {
            // On the 0-to-1 dim scale, 0.3 gives a light shade behind the card.
            setDimAmount(0.3f)
        }
        collectionCard(
            modifier = modifier,
            minimumCollectionAmount = minimumCollectionAmount,
            onChargeNowClicked = onChargeNowClicked
        )
    }
}

@Composable
private fun collectionCard(
    modifier: Modifier = Modifier,
    minimumCollectionAmount: String,
    onChargeNowClicked: () -> Unit
) {
    // Modifier order builds the card. The first padding makes the screen margin, then clip and
    // background draw the rounded white surface, and the second padding insets the content inside
    // it. cardSpacing serves as the margin, the corner radius and the inner horizontal padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.cardSpacing))
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cardSpacing)))
            .background(Color.White)
            .padding(
                horizontal = dimensionResource(DimenRes.cardSpacing),
                vertical = dimensionResource(DimenRes.cardVerticalPadding)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(painter = painterResource(id = DrawableIds.dialogIllustration), contentDescription = null)
        Text(
            text = stringResource(id = StringIds.minimumCollectionTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.cardSpacing)),
            color = colorResource(id = ColorRes2.titleColor),
            fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
            textAlign = TextAlign.Center,
        )

        // The amount string fills the placeholder in the message resource through stringResource's
        // format arguments.
        Text(
            text = stringResource(id = StringIds.minimumCollectionMessage, minimumCollectionAmount),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            color = colorResource(id = ColorRes2.messageColor),
            fontSize = dimensionResource(id = DimenRes.messageTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.messageFont)),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(DimenRes.messageLineHeight).value.sp
        )

        // The button spans the card width. Its label is ButtonLabel.content, so the text is the
        // fixed charge-now string and not a parameter of this dialog.
        Button(
            onClick = onChargeNowClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.buttonTopPadding)),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = ColorRes2.buttonColor),
            ),
            contentPadding = PaddingValues(vertical = dimensionResource(id = DimenRes.buttonVerticalPadding)),
            content = ButtonLabel.content,
        )
    }
}
