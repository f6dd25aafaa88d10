package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.buttons.filledTextButton

/** The filled button as the limit change dialog calls it ([filledTextButton]). */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    filledTextButton(modifier = modifier, text = text, onClick = onClick)
