package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Renders a "-" placeholder sign inside the decorated text field when no input has been entered.
 */
private class InnerTextFieldPlaceholder(
    private val value: TextFieldValue,
    private val style: TextStyle
) {
    @Composable
    fun decorateInnerTextField(innerTextField: @Composable () -> Unit) {
        // The placeholder is drawn before the inner field, so the field's own content and cursor
        // sit on top of it; it disappears as soon as any character is entered.
        if (value.text.isEmpty()) {
            Text("-", style = style)
        }
        innerTextField()
    }
}
