package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [imageBox] as the Instant Plus card calls it: while [isBlur], the blur image covers [content]. */
@Composable
fun ImageBox(
    isBlur: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = imageBox(showImage = isBlur, modifier = modifier, content = content)
