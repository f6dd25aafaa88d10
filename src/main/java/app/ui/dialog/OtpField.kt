/*
 * Renders a one-time-code entry as a row of digit boxes drawn over an invisible text field.
 * OtpField owns the text state, reports each accepted edit upward, and signals completion once the
 * code reaches its length. The parent clears the boxes by passing back an empty value.
 * OtpFieldDecorator draws one OtpDigit per position from that shared state, and OtpDigit places
 * the blinking OtpCursor in the first empty box.
 */
package app.ui.dialog

import android.text.TextUtils
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text2.BasicTextField2
import androidx.compose.foundation.text2.input.InputTransformation
import androidx.compose.foundation.text2.input.clearText
import androidx.compose.foundation.text2.input.maxLengthInChars
import androidx.compose.foundation.text2.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

/**
 * The caller's value is never written into the field. Text flows out only through onValueChange,
 * and value is read back solely to clear the field when its text becomes empty. isFocused only
 * changes colours and is not tied to the field's real focus.
 */
@Composable
internal fun OtpField(
    length: Int = 6,
    value: TextFieldValue = TextFieldValue(),
    isFocused: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
    onOtpFinished: (OtpState.OtpCode) -> Unit,
    modifier: Modifier = Modifier
) {
    // Forces left-to-right layout so box positions follow digit order even in right-to-left
    // locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

        val state = rememberTextFieldState()

        // Keyed on the text as a string, so the effect reruns once per distinct edit. Input
        // containing a non-digit is not reported, which leaves the parent holding the last valid
        // value. Empty text counts as digits-only and is reported, so clearing also reaches
        // onValueChange.
        LaunchedEffect(key1 = state.text.toString()) {
            val input = state.text.toString()
            if (TextUtils.isDigitsOnly(input) && input.length <= length) {
                onValueChange(TextFieldValue(input))
                // With length 6, typing the sixth digit of "123456" reports the value first and
                // then fires onOtpFinished for that text.
                if (input.length == length) {
                    onOtpFinished(
                        OtpState.OtpCode(otp = input)
                    )
                }
            }
        }

        // Only the empty case is handled, so a non-empty value from the parent never overwrites
        // what the user typed.
        LaunchedEffect(key1 = value) {
            if (value.text.isEmpty()) {
                state.clearText()
            }
        }

        // Input is capped at length characters but not restricted to digits here; the effect above
        // filters non-digits. The transparent cursor and the decorator keep the real field's own
        // text from showing.
        BasicTextField2(
            modifier = modifier.fillMaxWidth(),
            state = state,
            inputTransformation = InputTransformation.maxLengthInChars(length),
            decorator = OtpFieldDecorator(
                modifier = Modifier,
                length = length,
                state = state,
                isFocused = isFocused
            ),
            textStyle = TextStyle(textDirection = TextDirection.Ltr),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            cursorBrush = SolidColor(value = Color.Transparent)
        )
    }
}

/**
 * Draws the box for one position from the full current text. With text "12" and length 6, boxes 0
 * and 1 show their digits, box 2 is empty and holds the cursor, and boxes 3 to 5 show "-".
 */
@Composable
fun OtpDigit(
    index: Int,
    text: String,
    isFocused: Boolean
) {

    // Each colour is a resource id remembered per focus value. When focused, the border, outline
    // and text all use the focused colour.
    val borderColor = remember(isFocused) {
        if (isFocused) ColorRes2.otpFocused else ColorRes2.otpBorderFilled
    }
    val outlineColor = remember(isFocused) {
        if (isFocused) ColorRes2.otpFocused else ColorRes2.otpBorderEmpty
    }
    val textColor = remember(isFocused) {
        if (isFocused) ColorRes2.otpFocused else ColorRes2.otpText
    }
    val number = if (index == text.length) "" else if (index > text.length) "-" else text[index].toString()
    Box(
        modifier = Modifier
            .size(dimensionResource(id = DimenRes.otpDigitSize))
            .border(
                width = dimensionResource(DimenRes.otpBorderWidth),
                color = colorResource(id = if (index <= text.length) borderColor else outlineColor),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.otpCornerRadius))
            ),
        contentAlignment = Alignment.Center
    ) {
        // The explicit color argument takes precedence over the style's otpText colour, so the
        // digit colour follows focus.
        Text(
            text = number,
            modifier = Modifier,
            color = colorResource(id = textColor),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = ColorRes2.otpText),
                fontSize = dimensionResource(id = DimenRes.otpTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.otpDigitFont)),
                textAlign = TextAlign.Center
            )
        )
        // Only the first empty box gets the cursor. Once every box is filled, no index equals the
        // text length, so no cursor is drawn.
        if (index == text.length) {
            OtpCursor()
        }
    }
}

/**
 * Blinks on a 1200 ms loop: solid black from 0 to 800 ms, fading to transparent by 900 ms, and
 * staying transparent until the loop restarts at black.
 */
@Composable
fun OtpCursor() {
    val widthCursor = dimensionResource(DimenRes.otpCursorWidth)
    val infiniteTransition = rememberInfiniteTransition()
    val cursorColor by infiniteTransition.animateColor(
        initialValue = Color.Black,
        targetValue = Color.Transparent,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1200

                Color.Black at 0
                Color.Black at 800
                Color.Transparent at 900
            },
            repeatMode = RepeatMode.Restart
        )
    )

    Spacer(
        modifier = Modifier
            .height(dimensionResource(DimenRes.otpCursorHeight))
            .width(widthCursor)
            .drawBehind {
                // The animated colour is read inside the draw lambda, so each frame causes a
                // redraw rather than a recomposition.
                drawRect(color = cursorColor)
            }
    )
}
