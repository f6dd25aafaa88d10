/*
 * Builds a tooltip balloon around anchor content with the skydoves Balloon library. A builder
 * remembered once holds the arrow, corner, padding, overlay and outside-touch settings. Balloon
 * draws the text and optional button as the balloon body, and an effect in the anchor lambda opens
 * the window below the anchor.
 */
package app.balloon.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.balloon.popup.ExtendedBalloonSize
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * A tooltip balloon over its anchor [content]: while [active] and with a [text] to say, the balloon
 * shows the text below the anchor, with a [dismissText] button that hands the click on.
 */
@Composable
fun BalloonComposeView(
    modifier: Modifier = Modifier,
    active: Boolean,
    text: String,
    dismissText: String,
    iconPadding: Int,
    typeface: Font,
    text1FontSize: TextUnit,
    cornerRadius: Float,
    showOverlay: Boolean,
    balloonSize: ExtendedBalloonSize,
    dismissOnClickOutside: Boolean,
    onButtonClick: () -> Unit,
    arrowCenter: Float,
    content: @Composable () -> Unit,
) {
    // The builder block runs only on the first composition, so later changes to arrowCenter,
    // cornerRadius, iconPadding, showOverlay or dismissOnClickOutside do not reach it.
    val builder = rememberBalloonBuilder {
        // arrowCenter is passed unscaled, while balloonWithAnchor divides its position by 100
        // first.
        setArrowPosition(arrowCenter)
        setCornerRadius(cornerRadius)
        setPaddingHorizontal(iconPadding)
        setIsVisibleOverlay(showOverlay)
        setDismissWhenTouchOutside(dismissOnClickOutside)
    }
    Balloon(modifier = modifier, builder = builder, balloonContent = {
        Column {
            Text(text = text, style = TextStyle(fontSize = text1FontSize, fontFamily = FontFamily(typeface)))
            // An empty dismissText drops the button; the button only forwards the click and does
            // not close the balloon itself.
            if (dismissText.isNotEmpty()) TextButton(onClick = onButtonClick) { Text(dismissText) }
        }
    }) { window ->
        LaunchedEffect(active, text) { if (active && text.isNotEmpty()) window.showAlignBottom() }
        // The effect above is keyed on active and text and only ever shows the window, so turning
        // active off leaves an open balloon open.
        content()
    }
}
