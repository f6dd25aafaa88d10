package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui.buttons.borderedTextButton

/** The bordered text button as the Instant Plus card's switch button calls it ([borderedTextButton]). */
@Composable
fun borderedTextButtonContent(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color,
    horizontalPadding: Dp,
    textSize: TextUnit,
    verticalPadding: Dp,
    fontFamily: FontFamily,
    leadingIcon: @Composable () -> Unit,
) = borderedTextButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    contentColor = textColor,
    fontSize = textSize,
    horizontalPadding = horizontalPadding,
    verticalPadding = verticalPadding,
    fontFamily = fontFamily,
    content = leadingIcon,
)
