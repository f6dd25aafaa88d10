/*
 * Builds four Compose button variants that share the app's colour, dimension and font resources.
 * filledTextButton and outlinedTextButton fill the available width, keep a minimum height, and
 * draw an optional content slot before a one-line label that is cut off with an ellipsis.
 * outlinedIconButton and borderedTextButton size themselves to their content and take their
 * padding from the caller. The last three turn off minimum touch-target enforcement so they can be
 * drawn smaller than Material's default touch area.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumTouchTargetEnforcement
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

@Composable
fun filledTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    onDisabledClick: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
    enabled: Boolean = true,
    containerColor: Color = colorResource(id = ColorRes.buttonBackground),
    contentColor: Color = colorResource(id = ColorRes.buttonLight),
    minHeight: Dp = dimensionResource(id = DimenRes.buttonMinHeight)
) {
    // Disabled colours are picked here by hand because the Button below is never told it is
    // disabled. When enabled is false, the caller's containerColor and contentColor are ignored.
    val buttonContainerColor = if (enabled) containerColor else colorResource(id = ColorRes.buttonDisabledBackground)
    val buttonContentColor = if (enabled) contentColor else colorResource(id = ColorRes.buttonDisabledContent)
    // fillMaxWidth comes after the caller's modifier, so any width the caller set earlier in the
    // chain limits it. heightIn sets only a floor, so the button can still grow taller than
    // minHeight.
    val buttonModifier = modifier.fillMaxWidth().heightIn(min = minHeight)
    val colors = ButtonDefaults.buttonColors(
        containerColor = buttonContainerColor,
        contentColor = buttonContentColor
    )
    val shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius))

    // The button stays clickable while disabled so that a disabled click can be reported.
    Button(
        onClick = { if (enabled) onClick() else onDisabledClick?.invoke() },
        modifier = buttonModifier,
        shape = shape,
        colors = colors
    ) {
        // Button lays out its children in a row, so content acts as a leading slot before the
        // label. No spacer is added, so the caller must supply any gap.
        content()
        // The text size is read as a Dp dimension and its number is reused as sp. For example, a
        // 16dp resource gives 16.sp, so the label follows the user's font scale.
        Text(
            text,
            fontSize = dimensionResource(id = DimenRes.buttonTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.buttonFont)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * A button with an outline and optional leading and trailing icons around its text. It has no
 * enabled parameter, so it always uses onClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun outlinedIconButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    contentColor: Color = colorResource(id = ColorRes.buttonAccent),
    containerColor: Color = Color.White,
    cornerRadius: Dp = dimensionResource(id = DimenRes.buttonCornerRadius),
    borderColor: Color = colorResource(id = ColorRes.buttonBorder),
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    textSizeRes: Int = DimenRes.outlinedButtonTextSize,
    textStyle: TextStyle? = null,
    horizontalPadding: Dp = dimensionResource(id = DimenRes.buttonCornerRadius),
    verticalPadding: Dp = dimensionResource(id = DimenRes.buttonVerticalPadding),
    borderWidth: Dp = dimensionResource(id = DimenRes.buttonBorderWidth),
) {
    // Without this, Material pads the button out to its minimum touch size. That would override
    // the small sizes that defaultMinSize and the padding below allow.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        // A textStyle passed in replaces the built style completely, so textSizeRes and the font
        // resource have no effect then.
        val resolvedStyle = textStyle ?: TextStyle(
            fontSize = dimensionResource(id = textSizeRes).value.sp,
            fontFamily = FontFamily(Font(ItemIds.outlinedIconButtonFont))
        )

        // defaultMinSize of 1.dp replaces OutlinedButton's built-in minimum width and height. The
        // size then comes only from the content plus contentPadding. The horizontal padding
        // defaults to the corner-radius dimension.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
            shape = RoundedCornerShape(cornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor
            ),
            border = BorderStroke(borderWidth, borderColor),
            contentPadding = PaddingValues(horizontalPadding, verticalPadding)
        ) {
            // Each icon gets a spacer only when it is present, so a text-only button has no extra
            // gap. The icons have a null contentDescription, so accessibility services read only
            // the text.
            if (leadingIcon != null) {
                Icon(
                    painter = leadingIcon,
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(ButtonDefaults.IconSpacing))
            }
            Text(text, style = resolvedStyle)
            if (trailingIcon != null) {
                Spacer(modifier = Modifier.width(ButtonDefaults.IconSpacing))
                Icon(
                    painter = trailingIcon,
                    contentDescription = null
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun outlinedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    enabled: Boolean = true,
    containerColor: Color = colorResource(id = ColorRes.buttonLight),
    contentColor: Color = colorResource(id = ColorRes.buttonAccent),
    minHeight: Dp = dimensionResource(id = DimenRes.buttonMinHeight)
) {
    // Turns off touch-target enforcement just as outlinedIconButton does, although heightIn still
    // keeps the minHeight floor.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {


        val buttonModifier = modifier.fillMaxWidth().heightIn(min = minHeight)
        val colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
        val shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius))
        // Starts from Material's default outlined border and replaces only its width and brush.
        // The border colour therefore stays the same whether or not the button is enabled.
        val border = ButtonDefaults.outlinedButtonBorder.copy(
            width = dimensionResource(id = DimenRes.buttonBorderWidth),
            brush = SolidColor(colorResource(id = ColorRes.buttonBorder))
        )

        // Unlike filledTextButton, enabled is passed through. Clicks on a disabled button are
        // dropped, and the disabled colours come from outlinedButtonColors rather than from app
        // resources.
        OutlinedButton(
            onClick = onClick,
            modifier = buttonModifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            border = border
        ) {
            content()
            Text(
                text,
                fontSize = dimensionResource(id = DimenRes.buttonTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.buttonFont)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * A compact button sized to its content, with caller-controlled font, padding and optional border.
 * Both the default fontSize and the default horizontalPadding come from the compactButtonSize
 * dimension, and vertical padding defaults to zero.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun borderedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = colorResource(id = ColorRes.buttonBackground),
    contentColor: Color = Color.White,
    cornerRadius: Dp = dimensionResource(id = DimenRes.buttonCornerRadius),
    fontSize: TextUnit = dimensionResource(id = DimenRes.compactButtonSize).value.sp,
    horizontalPadding: Dp = dimensionResource(id = DimenRes.compactButtonSize),
    verticalPadding: Dp = 0.dp,
    fontFamily: FontFamily = FontFamily(Font(ItemIds.borderedButtonFont)),
    border: BorderStroke? = null,
    content: @Composable () -> Unit = {}
) {
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {

        val colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
        val shape = RoundedCornerShape(cornerRadius)

        // The modifier is passed on unchanged, with no fillMaxWidth or minimum height. A null
        // border draws no outline.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            border = border,
            contentPadding = PaddingValues(horizontalPadding, verticalPadding)
        ) {
            // content goes before the label in the button's row, the same way as in the other text
            // buttons.
            content()
            Text(
                text,
                fontSize = fontSize,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
