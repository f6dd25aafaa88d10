package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle

/** A retry control: the retry icon (sized by the dimension [iconSize]) and the word [contentDescription], in [tint]'s colour and font. */
@Composable
fun IconReTryAlteration(
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    iconRotationPainter: Painter,
    iconSize: Int,
    tint: TextStyle
) {
    Row(modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Icon(iconRotationPainter, null, Modifier.size(dimensionResource(iconSize)), tint = tint.color)
        Text(contentDescription, style = tint)
    }
}
