package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The outlined button under the name the final page calls it by; [trailingContent] goes in the
 * button's row beside the label. It is [outlinedTextButton].
 */
@Composable
fun outlinedTextButtonContent(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = {},
) = outlinedTextButton(text = text, onClick = onClick, modifier = modifier, content = trailingContent)

/** The outlined icon button with [spacing] (a dimension id) as its side padding. It is [outlinedIconButton]. */
@Composable
fun outlinedIconButtonContent(
    text: String,
    modifier: Modifier = Modifier,
    spacing: Int,
    onClick: () -> Unit,
) = outlinedIconButton(
    text = text,
    modifier = modifier,
    onClick = onClick,
    horizontalPadding = dimensionResource(spacing),
)

/** The outlined icon button with the caller's text style and border width (the KYC footer). It is [outlinedIconButton]. */
@Composable
fun outlinedIconButtonContent(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    textStyle: TextStyle,
    borderWidth: Dp,
) = outlinedIconButton(text = text, modifier = modifier, onClick = onClick, textStyle = textStyle, borderWidth = borderWidth)
