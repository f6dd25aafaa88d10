package imagetags

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.content.drawableResId

/** Tags a node with the drawable it shows, so a test can tell which picture is on screen. */
fun SemanticsPropertyReceiver.mapImageTestTag(drawableRes: Int) {
    drawableResId = drawableRes
}
