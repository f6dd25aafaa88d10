/*
 * Lays out the dialog body as a centred column holding an icon, a title, a message and a dismiss
 * button, separated by spacers whose heights come from dimension resources. MessageDialog creates
 * one instance per composition and places it in a Surface. The instance only holds the values
 * passed in and renders them each time compose runs.
 */
package coupons.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent

/**
 * A null title or message is drawn as empty text, so the spacers around it still take up space.
 * onDismissed is called with Unit when the button is clicked.
 */
class MessageDialogContent(private val title : String?, private val titleStyle : TextStyle, private val message : String?, private val messageStyle : TextStyle, private val onDismissed : (Unit) -> Unit) {

    /**
     * Must run inside a composition because every colour, size and string here is read from
     * resources.
     */
    @Composable
    fun compose() {
        // The order of the icon's modifier chain matters. size sets the outer circle. The first
        // padding leaves a ring of iconRingWidth in the outer colour around the inner circle. The
        // last padding insets the drawable by dialogSpacing inside that inner circle.
        Column(modifier = Modifier.background(colorResource(ColorRes2.dialogBackground)).padding(dimensionResource(DimenRes.dialogSpacing)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            //Spacer.
            Spacer(Modifier.height(dimensionResource(DimenRes.dialogSpacing)))

            //Icon/image composable.
            Image(painter = painterResource(DrawableRes.dialogIcon), null, modifier = Modifier.size(dimensionResource(DimenRes.iconSize)).background(colorResource(ColorRes2.iconOuterBackground), CircleShape).padding(dimensionResource(DimenRes.iconRingWidth)).background(colorResource(ColorRes2.iconInnerBackground), CircleShape).padding(dimensionResource(DimenRes.dialogSpacing)))

            //Spacer.
            Spacer(Modifier.height(dimensionResource(DimenRes.dialogSpacing)))

            //Title text composable.
            Text(text = title ?: "", style = titleStyle)

            //Spacer.
            Spacer(Modifier.height(dimensionResource(DimenRes.titleMessageSpacing)))

            //Message text composable.
            Text(text = message ?: "", style = messageStyle)

            //Spacer.
            Spacer(Modifier.height(dimensionResource(DimenRes.buttonSpacing)))

            //Dismiss button composable.
            filledTextButtonContent(text = stringResource(ResourceIdTable.dismissButtonLabel), onClick = { onDismissed(Unit) })

            //Spacer.
            Spacer(Modifier.height(dimensionResource(DimenRes.buttonSpacing)))
        }
    }
}
