package textsize

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size from a dimension resource (its value in sp). */
@Composable
fun fontSizeResource(id: Int): TextUnit = dimensionResource(id).value.sp
