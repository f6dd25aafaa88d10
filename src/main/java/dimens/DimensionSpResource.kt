package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import textsize.fontSizeResource

/** A dimension resource in sp, as the Instant Plus sheets size their text. */
@Composable
fun dimensionSpResource(id: Int): TextUnit = fontSizeResource(id)
