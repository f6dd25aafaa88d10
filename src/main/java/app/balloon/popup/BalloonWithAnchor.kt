package app.balloon.popup

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.spec.BalloonSize
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * Wraps [content] as the anchor of an onboarding balloon holding [text] and its dismiss [message];
 * the balloon opens above the anchor once [shouldShow] is true, and [onShow] runs when it shows.
 */
@Composable
fun balloonWithAnchor(
    modifier: Modifier = Modifier,
    text: String,
    shouldShow: Boolean,
    message: String,
    cornerRadius: Int,
    textSize: TextUnit,
    typeface: Font,
    showArrow: Boolean,
    arrowSize: BalloonSize,
    arrowPosition: Float,
    onShow: () -> Unit,
    content: @Composable () -> Unit,
) {
    val resources = LocalContext.current.resources
    // A size given in Ints names dimension resources; one given in Floats is in pixels.
    val arrowPixels = arrowSize.second?.let { resources.getDimensionPixelSize(it.first) }
        ?: arrowSize.first?.first?.toInt() ?: 0
    val builder = rememberBalloonBuilder {
        setCornerRadius(cornerRadius.toFloat())
        setArrowSize(if (showArrow) arrowPixels else 0)
        setArrowPosition(arrowPosition / 100f)
        setText(text)
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        balloonContent = {
            Column {
                Text(text = text, fontSize = textSize, fontFamily = FontFamily(typeface))
                Text(text = message, fontSize = textSize, fontFamily = FontFamily(typeface))
            }
        },
    ) { window ->
        content()
        LaunchedEffect(shouldShow) {
            if (shouldShow) {
                window.showAlignTop()
                if (window.balloon.isShowing) onShow()
            }
        }
    }
}
