// Stand-in for the experimental androidx.compose.foundation.text2 API (foundation 1.6):
// BasicTextField2 and TextFieldDecorator hand on to foundation's BasicTextField(TextFieldState).
package androidx.compose.foundation.text2

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text2.input.InputTransformation
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

typealias TextFieldDecorator = androidx.compose.foundation.text.input.TextFieldDecorator

/**
 * Takes fewer parameters than foundation 1.6's BasicTextField2, with no line limits, keyboard
 * actions, scroll state, interaction source or layout callback.
 */
@Composable
fun BasicTextField2(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    inputTransformation: InputTransformation? = null,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorator: TextFieldDecorator? = null,
) {
    androidx.compose.foundation.text.BasicTextField(
        state = state,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        inputTransformation = inputTransformation,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        cursorBrush = cursorBrush,
        decorator = decorator,
    )
}
