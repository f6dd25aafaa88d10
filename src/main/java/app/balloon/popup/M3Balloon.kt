/*
 * Shows a timed hint balloon around anchor content. The builder fixes the text, colour, width and
 * dismissal rules once, and Balloon draws the title and optional message. An effect keyed on
 * showBalloon opens the window, waits, then dismisses it, which fires the dismiss listener.
 */
package app.balloon.popup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlinx.coroutines.delay

/**
 * Wraps [content] as the anchor of a hint balloon showing [onTapTitle] and [onTapMessage]; it opens
 * below the anchor (above it with [showAtTop]) while [showBalloon] is true, hides itself after
 * [autoHideDurationMillis], and [onDismiss] runs when it goes. [balloonWidth] names a dimension.
 */
@Composable
fun M3_Balloon(
    modifier: Modifier = Modifier,
    showBalloon: Boolean,
    onTapTitle: String,
    onTapMessage: String,
    backgroundColor: Color,
    borderColor: Color,
    titleTextSize: TextUnit,
    dismissOnTapOutside: Boolean,
    dismissOnTap: Boolean,
    onDismiss: () -> Unit,
    balloonWidth: Int,
    showAtTop: Boolean,
    autoHideDurationMillis: Long,
    padding: Dp,
    content: @Composable () -> Unit,
) {
    // The dimension's dp number is taken as a plain Int, not converted to pixels, so a 240.dp
    // resource gives a width of 240.
    val width = dimensionResource(balloonWidth).value.toInt()
    val builder = rememberBalloonBuilder {
        setText(onTapTitle)
        setBackgroundColor(backgroundColor.toArgb())
        setWidth(width)
        setDismissWhenTouchOutside(dismissOnTapOutside)
        setDismissWhenClicked(dismissOnTap)
        // onDismiss is the listener for every dismissal, whether by tapping, touching outside or
        // the timed hide below.
        setOnBalloonDismissListener(onDismiss)
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        balloonContent = {
            Text(text = onTapTitle, fontSize = titleTextSize, modifier = Modifier.padding(padding))
            if (onTapMessage.isNotEmpty()) Text(text = onTapMessage, fontSize = titleTextSize, color = borderColor)
        },
    ) { window ->
        content()
        // If showBalloon turns false during the wait, this effect is cancelled before the dismiss
        // call, so the balloon stays open until something else closes it.
        LaunchedEffect(showBalloon) {
            if (showBalloon) {
                if (showAtTop) window.showAlignTop() else window.showAlignBottom()
                // A zero or negative duration makes delay return at once, so the balloon is
                // dismissed right after it opens.
                delay(autoHideDurationMillis)
                window.balloon.dismiss()
            }
        }
    }
}
