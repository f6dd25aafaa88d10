package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.buttons.filledTextButton

/** The filled button as the placeholder and error screens call it ([filledTextButton]). */
@Composable
fun CommonButtonContent(
    modifier: Modifier = Modifier,
    text: String,
    onClickFunction: () -> Unit,
    height: Dp,
) = filledTextButton(modifier = modifier, text = text, onClick = onClickFunction, minHeight = height)
