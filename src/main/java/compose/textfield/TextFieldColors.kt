/*
 * Builds the Material 3 TextFieldColors used by the app's text fields. Colors are layered: four
 * base parameters (textColor, placeholderColor, containerColor, indicatorColor) set the defaults
 * for their focused, unfocused, disabled and error variants. A caller can change one base color
 * for every state, or override a single state. Any color slot not passed to copy, such as labels
 * and icons, keeps the library default.
 */
package compose.textfield

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorRes

/**
 * By default, text, placeholder, cursor and error-cursor colors come from app color resources, the
 * container is white and indicators are transparent. Example: passing only errorIndicatorColor =
 * Color.Red leaves the other three indicator states transparent.
 */
@Composable
fun textFieldColors(
    textColor: Color = colorResource(id = ColorRes.textFieldText),
    focusedTextColor: Color = textColor,
    unfocusedTextColor: Color = textColor,
    disabledTextColor: Color = textColor,
    errorTextColor: Color = textColor,
    placeholderColor: Color = colorResource(id = ColorRes.textFieldPlaceholder),
    focusedPlaceholderColor: Color = placeholderColor,
    unfocusedPlaceholderColor: Color = placeholderColor,
    errorPlaceholderColor: Color = placeholderColor,
    disabledPlaceholderColor: Color = placeholderColor,
    containerColor: Color = Color.White,
    focusedContainerColor: Color = containerColor,
    unfocusedContainerColor: Color = containerColor,
    errorContainerColor: Color = containerColor,
    disabledContainerColor: Color = containerColor,

    indicatorColor: Color = Color.Transparent,
    focusedIndicatorColor: Color = indicatorColor,
    unfocusedIndicatorColor: Color = indicatorColor,
    disabledIndicatorColor: Color = indicatorColor,
    errorIndicatorColor: Color = indicatorColor,

    cursorColor: Color = colorResource(id = ColorRes.textFieldCursor),
    error: Color = colorResource(id = ColorRes.textFieldErrorCursor),
): TextFieldColors {
    // Starts from TextFieldDefaults.colors() and replaces only the listed slots. The parameter
    // named error feeds errorCursorColor alone; it does not set error text, container or indicator
    // colors.
    return TextFieldDefaults.colors().copy(
        focusedTextColor = focusedTextColor,
        unfocusedTextColor = unfocusedTextColor,
        disabledTextColor = disabledTextColor,
        errorTextColor = errorTextColor,

        focusedContainerColor = focusedContainerColor,
        unfocusedContainerColor = unfocusedContainerColor,
        disabledContainerColor = disabledContainerColor,
        errorContainerColor = errorContainerColor,

        cursorColor = cursorColor,
        errorCursorColor = error,

        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        disabledIndicatorColor = disabledIndicatorColor,
        errorIndicatorColor = errorIndicatorColor,

        focusedPlaceholderColor = focusedPlaceholderColor,
        unfocusedPlaceholderColor = unfocusedPlaceholderColor,
        disabledPlaceholderColor = disabledPlaceholderColor,
        errorPlaceholderColor = errorPlaceholderColor,
    )
}
