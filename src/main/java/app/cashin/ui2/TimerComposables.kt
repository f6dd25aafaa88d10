/*
 * Renders a countdown of days, hours and minutes that starts from a given number of minutes and
 * animates linearly down to zero. timerDisplay keeps the start value in remembered state and hands
 * it to animateIntAsState as the target. A one-time effect then sets that target to zero, so the
 * tween does the counting. Each frame's animated value is split into three two-digit columns
 * separated by colons, and the colors switch to the expired set once the value reaches zero.
 */
package app.cashin.ui2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable

import textsize.fontSizeResource

import typography.AppFonts

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max

@Composable
fun timerDisplay(modifier: Modifier = Modifier, minutes: Int) {
    // Negative input is clamped to zero, and because remember has no key, a later change of
    // minutes does not reset this start value.
    val timerValue = remember { mutableIntStateOf(max(minutes, 0)) }
    // The tween spans the whole count, so 90 minutes run over 5,400,000 ms, or one displayed
    // minute per 60,000 ms. The cap keeps the millisecond value within Int, and the one-minute
    // delay holds the start value before counting begins.
    val animatedValue = animateIntAsState(
        targetValue = getTimerValue(timerValue),
        animationSpec = tween(
            durationMillis = TimeUnit.MINUTES.toMillis(minutes.toLong()).coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            delayMillis = TimeUnit.MINUTES.toMillis(1).toInt(),
            easing = LinearEasing
        ),
        label = TimerLabel
    )

    // Setting the target to zero lets the linear animation count the remaining minutes down
    LaunchedEffect(Unit) {
        updateTimerValue(timerValue, 0)
    }

    // Example: 1500 minutes gives 1500 / 1440 = 1 day, (1500 % 1440) / 60 = 1 hour and 1500 % 60 =
    // 0 minutes.
    val days = getIntFromState(animatedValue) / (24 * 60)
    val hours = (getIntFromState(animatedValue) % (24 * 60)) / 60
    val mins = getIntFromState(animatedValue) % 60
    // Both colors flip together when the animated value reaches zero.
    val bgColor = if (getIntFromState(animatedValue) > 0) ColorRes.timerLabelActive else ColorRes.timerLabelExpired
    val textColor = if (getIntFromState(animatedValue) > 0) ColorRes.timerDigitsActive else ColorRes.timerDigitsExpired

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.timerUnitSpacing)),
        verticalAlignment = Alignment.Bottom
    ) {
        twoDigitColumn(ResourceIdTable.timerDays, days, bgColor, textColor)
        colonSeparator()
        twoDigitColumn(ResourceIdTable.timerHours, hours, bgColor, textColor)
        colonSeparator()
        twoDigitColumn(ResourceIdTable.timerMinutes, mins, bgColor, textColor)
    }
}

private fun getTimerValue(state: MutableIntState): Int = state.intValue

private fun setTimerValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Casts through Number, so it expects a state holding a numeric value such as the Int from
 * animateIntAsState.
 */
private fun getIntFromState(state: State<*>): Int = (state.value as Number).toInt()

@Composable
private fun twoDigitColumn(
    labelResId: Int,
    value: Int,
    bgColorResId: Int,
    textColorResId: Int
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.timerLabelSpacing))
    ) {
        // The label text takes the color passed as bgColorResId, so the active and expired label
        // colors apply here.
        Text(
            stringResource(labelResId),
            style = TextStyle(
                color = colorResource(bgColorResId),
                fontSize = fontSizeResource(DimenRes.timerLabelTextSize),
                fontFamily = AppFonts.primaryFontFamily
            )

        )

        // Pads to at least two digits and uses Locale.ENGLISH so the digits are ASCII; a value of
        // 100 or more, which days can reach, prints with three digits.
        Text(
            String.format(Locale.ENGLISH, "%02d", value),
            style = TextStyle(
                color = colorResource(textColorResId),
                fontSize = fontSizeResource(DimenRes.timerDigitsTextSize),
                fontFamily = AppFonts.quaternaryFontFamily
            )

        )
    }
}

@Composable
private fun colonSeparator() {
    Text(
        ":",
        style = TextStyle(
            color = colorResource(ColorRes.timerSeparator),
            fontSize = fontSizeResource(DimenRes.timerSeparatorTextSize),
            fontFamily = AppFonts.quaternaryFontFamily
        )
    )
}


/**
 * Public entry for replacing the animation target; the timer calls it once with zero.
 */
fun updateTimerValue(timerValue: MutableIntState, newTime: Int) {
    setTimerValue(timerValue, newTime)
}

/**
 * Label that identifies this animation in Compose tooling.
 */
private const val TimerLabel = "Timer"
