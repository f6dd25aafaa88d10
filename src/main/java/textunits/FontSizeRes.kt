package textunits

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import textsize.fontSizeResource

/** A dimension resource as a font size in sp, as the delinquent warning sheet reads it. */
object FontSizeRes {
    @Composable
    fun fromDimen(id: Int): TextUnit = fontSizeResource(id)
}
