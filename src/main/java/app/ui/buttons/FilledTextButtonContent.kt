package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The filled button under the name most screens call it by: the label, the click, and the click
 * made while it is disabled ("dimmed"). It is [filledTextButton].
 */
@Composable
fun filledTextButtonContent(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    onDimmedClick: (() -> Unit)? = null,
) = filledTextButton(
    modifier = modifier,
    text = text,
    onClick = onClick,
    onDisabledClick = onDimmedClick,
    enabled = enabled,
)
