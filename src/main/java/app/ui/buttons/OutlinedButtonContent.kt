package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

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
