/*
 * Wraps an anchor composable in a tooltip balloon from the skydoves Balloon library, with a
 * rounded body holding an optional icon, text and an optional bordered button. `balloon` gets a
 * configured Balloon.Builder from the local `rememberBalloonBuilder` overload and draws the body
 * with `layoutTextButton`. Once the library hands over the balloon window, `balloon` keeps it in
 * state so the body's button can close it. Showing only happens automatically when alignWithButton
 * is true, above or below the anchor as anchorAlignment chooses.
 */
package app.balloon.popup

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.ArrowOrientation
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ui.buttons.borderedTextButton
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor

/**
 * Draws the balloon body: an optional icon and the text on a start-aligned row, then, when
 * showButton is true, a spacer and an end-aligned bordered button; both paddings default to the
 * shared balloon padding dimension.
 */
@Composable private fun layoutTextButton(
    modifier: Modifier, contentText: String, buttonText: String, backgroundColor: Color,
    textColor: Color, textFont: Font, containerColor: Color, contentColor: Color, textSize: TextUnit,
    iconRes: Int? = null, iconModifier: Modifier = Modifier, onClick: (() -> Unit)? = null, showButton: Boolean = true,
    buttonModifier: Modifier = Modifier, horizontalPadding: Dp = dimensionResource(DimenRes.balloonPadding),
    verticalPadding: Dp = dimensionResource(DimenRes.balloonPadding)) {

    Box (modifier = modifier
        .background(color = backgroundColor, shape = RoundedCornerShape(dimensionResource(DimenRes.balloonCornerRadius))),
        contentAlignment = Alignment.Center) {

        // Reuses the caller's modifier instead of a fresh one, so whatever it carries (by default
        // fillMaxWidth from `balloon`) applies again to this inner column inside the rounded
        // background.
        Column(modifier = modifier.padding(
            horizontal = horizontalPadding, vertical = verticalPadding)) {

            Row(modifier = Modifier.align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {

                // The icon appears only when a resource id is given; with a null
                // contentDescription, accessibility services skip it.
                if (iconRes != null) {
                    Image(painter = painterResource(id = iconRes), contentDescription = null, iconModifier)
                }

                Text(text = contentText, color = textColor,
                    fontSize = textSize, fontFamily = FontFamily(textFont), textAlign = TextAlign.Start)
            }

            // With showButton false, neither the spacer nor the button is composed, so this body
            // offers no button click at all.
            if(showButton) {
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.buttonSpacing)))

                // Wraps the nullable callback so the button always gets a lambda; a null onClick
                // makes the click do nothing.
                borderedTextButton(text = buttonText, onClick = { onClick?.invoke() },
                    modifier = buttonModifier.align(Alignment.End),
                    containerColor = containerColor, contentColor = contentColor)
            }
        }
    }
}

/**
 * Sizes and paddings here are mixed on purpose: paddingStart, paddingEnd, arrowSize and width are
 * library integers for the builder, while verticalPadding and horizontalPadding are Dp for the
 * body layout.
 */
@Composable fun balloon (modifier: Modifier = Modifier, anchorModifier: Modifier = Modifier.fillMaxWidth(),
                         alignWithButton: Boolean = false, contentText: String, buttonText: String,
                         paddingStart: Int = 12, paddingEnd: Int = 12,
                         elevation: Float = 0f, backgroundColor: Color = colorResource(ColorRes2.balloonBackground),
                         textColor: Color = colorResource(ColorRes2.balloonText), textFont: Font = Font(ItemIds.balloonFont),
                         containerColor: Color = colorResource(ColorRes2.buttonContainer), contentColor: Color = colorResource(ColorRes2.balloonBackground),
                         textSize: TextUnit = dimensionResource(id = DimenRes.balloonTextSize).value.sp, cornerRadius: Float = 8f,
                         dismissible: Boolean = false, placement: ArrowOrientation = ArrowOrientation.BOTTOM,
                         showButton: Boolean = true, iconRes: Int? = null, iconModifier: Modifier = Modifier,
                         buttonModifier: Modifier = Modifier, onClick: (() -> Unit)? = null, arrowSize: Int = dimensionResource(id = DimenRes.balloonArrowSize).value.toInt(),
                         arrowPosition: Float = 0.5f, autoDismiss: Boolean = true, width: Long? = null,
                         verticalPadding: Dp = dimensionResource(id = DimenRes.balloonPadding),
                         horizontalPadding: Dp = dimensionResource(id = DimenRes.balloonPadding),
                         anchorAlignment: AppIcons = AppIcons.BOTTOM,
                         anchorView: @Composable () -> Unit) {

    // onClick goes to the builder as well, where the balloon's own click listener also invokes it.
    val builder = rememberBalloonBuilder(placement, paddingStart, paddingEnd, elevation,
        backgroundColor, cornerRadius, dismissible, arrowSize, autoDismiss, width, arrowPosition, onClick)

    // Holds the balloon window given by the Balloon content lambda; it stays null until the effect
    // below runs, so an early button click only forwards onClick without dismissing anything.
    var _balloon by remember { mutableStateOf<BalloonWindow?>(null) }

        // anchorView is drawn inside this Balloon, so the balloon positions itself against that
        // content.
        Balloon(modifier = modifier, builder = builder, balloonContent = {
            layoutTextButton(modifier = anchorModifier, contentText = contentText, buttonText = buttonText,
                backgroundColor = backgroundColor, textColor = textColor, textFont = textFont,
                containerColor = containerColor, contentColor = contentColor, textSize = textSize, iconRes = iconRes,
                iconModifier = iconModifier, showButton = showButton, buttonModifier = buttonModifier,
                // Closes the shown balloon before forwarding the click.
                onClick = { _balloon?.balloon?.dismiss(); onClick?.invoke() },
                verticalPadding = verticalPadding, horizontalPadding = horizontalPadding)
        }) { balloonHolder ->

            LaunchedEffect(alignWithButton) {
                // Assigned inside the effect, after composition, rather than during it; the effect
                // restarts only when alignWithButton changes.
                _balloon = balloonHolder
                // With alignWithButton false, nothing shows the balloon here; it remains hidden
                // unless the window is shown by other means.
                if (alignWithButton) when (anchorAlignment) {
                    AppIcons.TOP -> balloonHolder.showAlignTop()
                    AppIcons.BOTTOM -> balloonHolder.showAlignBottom()
                }
            }

            anchorView()
        }
}

/**
 * Maps the plain parameters onto the library's builder block, so every balloon gets the same
 * transparent overlay, shadow colour and anchor-relative arrow rules.
 */
@Composable fun rememberBalloonBuilder(placement: ArrowOrientation = ArrowOrientation.BOTTOM,
               paddingStart: Int = 12, paddingEnd: Int = 12, elevation: Float = 0f,
               backgroundColor: Color, cornerRadius: Float,
               dismissible: Boolean, arrowSize: Int, autoDismiss: Boolean = true,
               width: Long? = null, arrowPosition: Float = 0.5f, onClick: (() -> Unit)?): com.skydoves.balloon.Balloon.Builder {

    return rememberBalloonBuilder {
        setArrowSize(arrowSize)
        setHeight(Int.MIN_VALUE)
        // With ALIGN_ANCHOR, the arrow position ratio is measured along the anchor, so the default
        // 0.5f puts the arrow at the anchor's centre.
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setArrowPosition(arrowPosition)
        setPaddingLeft(paddingStart)
        setPaddingRight(paddingEnd)
        setCornerRadius(cornerRadius)
        setBackgroundColor(backgroundColor)
        setOverlayColorResource(ColorRes2.transparent)
        // With autoDismiss true, any click on the balloon closes it, in addition to the explicit
        // dismiss done by the button.
        setDismissWhenClicked(autoDismiss)
        // Elevation is truncated toward zero, so 2.9f becomes 2.
        setElevation(elevation.toInt())
        setShadowColorResource(ColorRes2.shadow)
        setArrowOrientation(placement)
        // dismissible governs both outside touches and overlay clicks, so the two always behave
        // alike.
        setDismissWhenTouchOutside(dismissible)
        setDismissWhenOverlayClicked(dismissible)
        setOnBalloonClickListener { onClick?.invoke() }
        // Width is set only when provided, otherwise the builder keeps its default; toInt keeps
        // only the low 32 bits, so values beyond Int range wrap.
        width?.let { setWidth(it.toInt()) }
    }

}
