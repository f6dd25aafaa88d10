// Stand-in for the experimental androidx.compose.foundation.text2.input API (foundation 1.6), which
// became androidx.compose.foundation.text.input; these names hand on to it.
package androidx.compose.foundation.text2.input

import androidx.compose.foundation.text.input.clearText as clearAll
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.runtime.Composable

typealias TextFieldState = androidx.compose.foundation.text.input.TextFieldState

typealias InputTransformation = androidx.compose.foundation.text.input.InputTransformation

@Composable
fun rememberTextFieldState(initialText: String = ""): TextFieldState =
    androidx.compose.foundation.text.input.rememberTextFieldState(initialText)

fun TextFieldState.clearText() = clearAll()

fun InputTransformation.maxLengthInChars(maxLength: Int): InputTransformation = maxLength(maxLength)
