/*
 * Hangs a balloon below the given anchor content and lets the visibility flag alone open and close
 * it. The arrow size in pixels is worked out first and passed with the colours to the remembered
 * builder. Balloon then draws the custom column as the body, and the anchor lambda draws the
 * content and runs the effect that drives the window.
 */
package balloon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.spec.BalloonSize
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor

/**
 * Wraps [content] as the anchor of an onboarding balloon: while [visibility], the balloon shows
 * below the anchor with [title], [description] and a Got it button running [onGotItButtonClicked].
 * The arrow is [arrowSizeDp] (dimension resources) when [arrowVisible], else none.
 */
@Composable
fun <T> BalloonWrapper(
    modifier: Modifier = Modifier,
    visibility: Boolean,
    title: String,
    description: String,
    lineColor: Color,
    fillColor: Color,
    contentColor: Color,
    backgroundColor: Color,
    textSize: TextUnit,
    arrowSize: Float,
    arrowVisible: Boolean,
    arrowSizeDp: BalloonSize,
    buttonModifier: Modifier = Modifier,
    onGotItButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    val resources = LocalContext.current.resources
    // When arrowSizeDp.second is set, its first is read as a dimension in pixels for the current
    // density; otherwise arrowSize is truncated, so 12.7f gives 12.
    val arrowPixels = arrowSizeDp.second?.let { resources.getDimensionPixelSize(it.first) } ?: arrowSize.toInt()
    val builder = rememberBalloonBuilder {
        // A hidden arrow is given as size zero, whatever arrowPixels came to.
        setArrowSize(if (arrowVisible) arrowPixels else 0)
        setBackgroundColor(fillColor)
        setIsVisibleOverlay(true)
        // A touch outside does not close the balloon, so closing is left to the effect below.
        setDismissWhenTouchOutside(false)
        setText(title)
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        balloonContent = {
            Column(Modifier.border(1.dp, lineColor).background(fillColor)) {
                Text(text = title, color = contentColor, fontSize = textSize)
                Text(text = description, color = contentColor, fontSize = textSize)
                Text(
                    text = stringResource(app.res.R.string.got_it),
                    color = lineColor,
                    fontSize = textSize,
                    modifier = buttonModifier.clickable(onClick = onGotItButtonClicked),
                )
            }
        },
    ) { window ->
        content()
        // Reruns only when visibility flips: true shows the balloon below the anchor, and false
        // dismisses it, also on first composition.
        LaunchedEffect(visibility) {
            if (visibility) window.showAlignBottom() else window.balloon.dismiss()
        }
    }
}
