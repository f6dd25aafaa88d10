/*
 * Supplies the visible look of the OTP field as one OtpDigit per position, built from the shared
 * TextFieldState. The real editable field stays in composition but is fully transparent.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text2.TextFieldDecorator
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * isFocused is fixed at construction. OtpField builds a new decorator on each recomposition, and
 * that is how focus changes reach the digits.
 */
internal class OtpFieldDecorator(
    private val modifier: Modifier,
    private val length: Int,
    private val state: TextFieldState,
    private val isFocused: Boolean
): TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each digit receives the whole text and picks its own character by index.
            repeat(length) { index ->
                OtpDigit(
                    index = index,
                    text = state.text.toString(),
                    isFocused = isFocused
                )
            }
        }
        // Zero alpha hides the inner field while it still takes input, so typing edits the state
        // and the row above redraws from it.
        Box(
            modifier = Modifier.alpha(0f),
            contentAlignment = Alignment.TopStart
        ) {
            innerTextField()
        }
    }
}
