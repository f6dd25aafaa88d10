package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.buttons.outlinedIconButton

/** The outlined icon button with every setting given in order, as the delinquent warning sheet calls it ([outlinedIconButton]). */
@Composable
fun outlinedIconButtonContent(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    contentColor: Color,
    containerColor: Color,
    cornerRadius: Float,
    borderColor: Color,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    textSizeRes: Int,
    textStyle: TextStyle?,
    horizontalPadding: Float,
    verticalPadding: Float,
) = outlinedIconButton(
    text, modifier, onClick, contentColor, containerColor, cornerRadius.dp, borderColor, leadingIcon,
    trailingIcon, textSizeRes, textStyle, horizontalPadding.dp, verticalPadding.dp,
)
