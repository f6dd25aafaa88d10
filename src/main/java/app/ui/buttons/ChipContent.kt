package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.TextUnit

/** The status chip: [Chip] with an image before its text, in the given colours. */
@Composable
fun chipContent(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    startImage: Painter?,
    imageModifier: Modifier = Modifier,
    fontSize: TextUnit,
) = Chip(
    text = text,
    textColor = contentColor,
    backgroundColor = backgroundColor,
    borderColor = backgroundColor,
    leadingIcon = startImage,
    leadingIconModifier = imageModifier,
    fontSize = fontSize,
)
