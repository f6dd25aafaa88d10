package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

/** A dimension resource as a font size in sp, as the limit change dialog reads it. */
object FontSizeRes {
    @Composable
    fun fontSizeResource(id: Int): TextUnit = textsize.fontSizeResource(id)
}
