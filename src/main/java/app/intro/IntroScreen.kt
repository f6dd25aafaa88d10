/*
 * Shows an intro screen whose logo, title, icon and limit label slide and fade in over about three
 * seconds, with a start button in the bottom bar. IntroScreen owns all animated values and one
 * effect that drives them. AnimatedSplashLogo and MaxLimitLabel only read those values during
 * composition, so each animation frame recomposes them. The button's enabled flag stays false
 * until the second animation wave is launched.
 */
package app.intro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.filledTextButtonContent
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ImageRes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.util.FormatUtils

/**
 * The effect is keyed on Unit, so the sequence runs once when the screen enters composition and
 * restarts only if it leaves and re-enters.
 */
@Composable
fun IntroScreen(maxLimit: Int? = null, onStartNowClicked: () -> Unit = {}) {
    // The remembered state wrappers are never reassigned; recomposition comes from reading each
    // Animatable's own value.
    val scale = remember { mutableStateOf(Animatable(1f)) }
    val initialOffsetYValue = remember { mutableStateOf(Animatable(20f)) }
    val upperOffsetYValue = remember { mutableStateOf(Animatable(80f)) }
    val iconAlphaInitialVal = remember { mutableStateOf(Animatable(0f)) }
    val maxLimitAlphaVal = remember { mutableStateOf(Animatable(0f)) }
    val buttonEnabled = remember { mutableStateOf(false) }
    // Two staged animation waves, after which the start button becomes enabled
    LaunchedEffect(Unit) {
        // The first wave starts one second after entry, and its three animations run in parallel
        // child coroutines of one second each.
        delay(1000L)
        launch {
            iconAlphaInitialVal.value.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 1000))
        }
        launch {
            scale.value.animateTo(targetValue = 0.7f, animationSpec = tween(durationMillis = 1000))
        }
        launch {
            initialOffsetYValue.value.animateTo(targetValue = -10f, animationSpec = tween(durationMillis = 1000))
        }
        // launch does not suspend, so this delay starts right after the first wave is launched,
        // and the second wave begins about two seconds after entry, as the first wave ends.
        delay(1000L)
        launch {
            maxLimitAlphaVal.value.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 1000))
        }
        launch {
            upperOffsetYValue.value.animateTo(targetValue = -40f, animationSpec = tween(durationMillis = 1000))
        }
        // Set right after the second wave is launched rather than when it finishes, so the button
        // enables at about two seconds while the fade and slide run for another second.
        buttonEnabled.value = true
    }
    Scaffold(bottomBar = { StartNowButton(onStartNowClicked = onStartNowClicked, buttonEnabled = buttonEnabled.value) }) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These composables emit straight into this centered Column, so their items stack as
            // its direct children.
            AnimatedSplashLogo(scale.value, initialOffsetYValue.value, upperOffsetYValue.value, iconAlphaInitialVal.value)
            MaxLimitLabel(maxLimit = maxLimit, maxLimitVisibility = maxLimitAlphaVal.value)
        }
    }
}

/**
 * Offset and scale only change where content is drawn, not its measured size, so the parent Column
 * keeps centering on the unmoved layout while items slide.
 */
@Composable
fun AnimatedSplashLogo(
    imageZoomOut: Animatable<Float, AnimationVector1D>,
    initialOffset: Animatable<Float, AnimationVector1D>,
    upperOffset: Animatable<Float, AnimationVector1D>,
    iconVisibility: Animatable<Float, AnimationVector1D>
) {
    val iconRes = ImageRes.introIcon

    // The logo moves only by upperOffset, from 80dp to -40dp, while shrinking to 0.7 of its size.
    Image(
        painter = painterResource(id = DrawableIds.introLogo),
        contentDescription = null,
        modifier = Modifier
            .width(dimensionResource(id = DimenRes.logoWidth))
            .height(dimensionResource(id = DimenRes.logoHeight))
            .offset(y = upperOffset.value.dp)
            .scale(imageZoomOut.value, imageZoomOut.value)
    )
    // The children also apply upperOffset, so the title and icon move by the sum of both offsets:
    // 20 + 80 = 100dp at the start and -10 + -40 = -50dp at the end, a longer travel than the
    // logo's.
    Column(
        modifier = Modifier
            .offset(y = initialOffset.value.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringIds.introTitle),
            modifier = Modifier.offset(y = upperOffset.value.dp),
            style = TextStyle(
                color = colorResource(id = ColorRes2.titleColor),
                fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont)),
                lineHeight = dimensionResource(id = DimenRes.labelLineHeight).value.sp,
            ),

            )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacerHeight)))
        Box(
            modifier = Modifier.offset(y = upperOffset.value.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .alpha(iconVisibility.value)
                    .height(dimensionResource(id = DimenRes.iconHeight))
            )
        }
    }
}

@Composable
fun StartNowButton(
    onStartNowClicked: () -> Unit,
    buttonEnabled: Boolean
) {
    // The same horizontal padding resource is used on both sides, and the label is passed as the
    // second positional argument.
    filledTextButtonContent(modifier = Modifier.padding(
        start = dimensionResource(id = DimenRes.buttonHorizontalPadding),
        end = dimensionResource(id = DimenRes.buttonHorizontalPadding),
        bottom = dimensionResource(id = DimenRes.buttonBottomPadding)
    ),
        stringResource(id = StringIds.startNowLabel),
        onClick = onStartNowClicked,
        enabled = buttonEnabled
    )
}

/**
 * The label is always composed, and it shares one alpha with the number, so both fade in together
 * in the second wave.
 */
@Composable
fun MaxLimitLabel(maxLimit: Int?, maxLimitVisibility: Animatable<Float, AnimationVector1D>) {
    Text(
        text = stringResource(id = StringIds.maxLimitLabel),
        modifier = Modifier
            .alpha(maxLimitVisibility.value),
        style = TextStyle(
            color = colorResource(id = ColorRes2.labelColor),
            fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.labelFont)),
            lineHeight = dimensionResource(id = DimenRes.labelLineHeight).value.sp,
        ),
    )
    // The number appears only for a positive limit: null skips the block, 0 or -5 return from it
    // and leave only the label, and 2500 adds a second Text.
    maxLimit?.run {
        if (maxLimit <= 0) return@run

        // The limit is converted to Double before formatting and drawn with its own color, size
        // and font resources.
        Text(
            text = FormatUtils.formatNumber(maxLimit.toDouble()),
            modifier = Modifier
                .alpha(maxLimitVisibility.value),
            style = TextStyle(
                color = colorResource(id = ColorRes2.maxLimitColor),
                fontSize = dimensionResource(id = DimenRes.maxLimitTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.maxLimitFont)),
                lineHeight = dimensionResource(id = DimenRes.maxLimitLineHeight).value.sp,
            ),

            )
    }
}
