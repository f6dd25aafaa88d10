package app.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** [asyncPainter] for the icon this url names. */
@Composable
fun String.asyncImagePainter(): Painter = asyncPainter(this)

/** Draws the icon this url names. */
@Composable
fun String.asyncImage(contentDescription: String?, modifier: Modifier = Modifier) =
    Image(painter = asyncImagePainter(), contentDescription = contentDescription, modifier = modifier)
