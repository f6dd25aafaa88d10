/*
 * Wraps composable content as the anchor of a Skydoves Balloon tooltip. The arrow size is worked
 * out from BalloonSize. A remembered builder carries the corner radius, arrow, background colour,
 * outside-touch dismissal and title. The balloon's own content draws the title, the description
 * and an optional button. Showing and hiding run from an effect inside the anchor lambda, where
 * the balloon window is available.
 */
package tooltip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import app.spec.BalloonSize
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor

/**
 * Wraps [content] as the anchor of a tooltip balloon with [title], [description] and, when
 * [showButton], a button running [onButtonClicked]; the balloon shows below the anchor while
 * [isVisible] and is dismissed when it turns false.
 */
@Composable
fun balloonWithAnchor(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    title: String,
    description: String,
    backgroundColor: Color,
    titleColor: Color,
    descriptionColor: Color,
    buttonColor: Color,
    textSize: TextUnit,
    cornerRadius: Float,
    showButton: Boolean,
    balloonSize: BalloonSize,
    dismissWhenClickOutside: Boolean,
    onButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Resources turn a dimension id into pixels. The second size wins over the first. With no
    // second size and a first of 12.5f, the arrow is 12 px because toInt truncates; with neither,
    // it is 0.
    val resources = LocalContext.current.resources
    // A size given in Ints names dimension resources; one given in Floats is in pixels.
    val arrowPixels = balloonSize.second?.let { resources.getDimensionPixelSize(it.first) }
        ?: balloonSize.first?.first?.toInt() ?: 0
    val builder = rememberBalloonBuilder {
        setCornerRadius(cornerRadius)
        setArrowSize(arrowPixels)
        setBackgroundColor(backgroundColor)
        setDismissWhenTouchOutside(dismissWhenClickOutside)
        setText(title)
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        balloonContent = {
            Column(Modifier.background(backgroundColor)) {
                // Title and description share one text size and differ only in colour.
                Text(text = title, color = titleColor, fontSize = textSize)
                Text(text = description, color = descriptionColor, fontSize = textSize)
                if (showButton) {
                    Text(
                        text = stringResource(app.res.R.string.got_it),
                        color = buttonColor,
                        fontSize = textSize,
                        modifier = Modifier.clickable(onClick = onButtonClicked),
                    )
                }
            }
        },
    ) { window ->
        content()
        // Keyed on isVisible, the effect restarts on each change: true shows the balloon aligned
        // below the anchor, and false dismisses it.
        LaunchedEffect(isVisible) {
            if (isVisible) window.showAlignBottom() else window.balloon.dismiss()
        }
    }
}
