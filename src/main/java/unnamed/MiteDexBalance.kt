/*
 * Draws a balance card whose amount can roll upward like an odometer. MiteDexCard lays out a
 * Surface with SectionTitle above DetailsContent. DetailsContent picks the numbers to show: it
 * uses createBalanceSteps when model.isShowOnboarding() is true, or else the single balance. It
 * hands them to BalanceList, with an optional IncreaseBalanceButton below. BalanceList shows one
 * row at a time in a fixed-height LazyColumn, measures the first row's height, then scrolls by
 * whole rows so the final step ends in view; the hidden and struck-through states arrive only as
 * parameters.
 */
package unnamed

import images.ImageRes
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.imageBox
import app.ui.buttons.borderedTextButton
import app.util.FormatUtils
import com.velrerel.utility.pxToDp
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrerel.basemodule.models.emoney.mitedex.MiteDexDetails
import kotlinx.coroutines.delay
import kotlin.math.floor

/**
 * Control points with a y of 1.2 push the curve past 1 before it settles, so the scroll runs
 * slightly beyond its target and eases back. The duplicated final entry from createBalanceSteps
 * keeps the overshoot showing the same value.
 */
val overshootEasing: Easing = CubicBezierEasing(0.34f, 1.2f, 0.64f, 1f)

/**
 * Vertical scrolling balance values similar to a odometer/slot-machine.
 * Each line represents an intermediate balance state.
 */
@Composable
fun BalanceList(
    balanceList: List<Double>,
    currency: String,
    animateScroll: Boolean,
    strikeThrough: Boolean,
    onToggleBalanceClicked: () -> Unit,
    isBalanceHidden: Boolean
) {
    val listState = rememberLazyListState()
    // Pixel height of one balance row. It stays 0 until the first row reports its size, and it
    // drives both the viewport height and the start of the scroll animation.
    val itemHeight = remember { mutableIntStateOf(0) }
    // The viewport is exactly one row tall, so only one balance is visible at a time. Before
    // measurement it falls back to 50 dp. Keying remember on the pixel height recomputes it once
    // the row is measured.
    val heightDP by remember(itemHeight.intValue) {
        mutableIntStateOf(
            if (itemHeight.intValue == 0) 50 else pxToDp(itemHeight.intValue),
        )
    }

    val balanceFontFamily = androidx.compose.ui.text.font.FontFamily(Font(ItemIds.balanceFont))
    val balanceFontSize = dimensionResource(DimenRes.balanceFontSize).value.sp

    // A struck-through balance gets the muted color together with the line-through decoration
    // below.
    val textColor = if (strikeThrough) {
        colorResource(ColorRes2.mutedColor)
    } else {
        colorResource(ColorRes2.primaryTextColor)
    }

    val textDecoration =
        if (strikeThrough) TextDecoration.LineThrough else TextDecoration.None

    val textStyle = TextStyle(
        color = textColor,
        fontSize = balanceFontSize,
        fontFamily = balanceFontFamily,
        textDecoration = textDecoration,
    )

    // The effect is composed only when animation is requested. Because it is keyed on the row
    // height, it first runs with 0 and exits, then runs again once the height is known.
    if (animateScroll) {
        LaunchedEffect(itemHeight.intValue) {
            if (itemHeight.intValue == 0) return@LaunchedEffect

            // Short pause so the starting value is visible before the numbers roll.
            delay(300)

            // Scrolling size − 2 rows lands on the second-to-last item. With the 13-entry list
            // from createBalanceSteps and a 60 px row, that is 11 × 60 = 660 px. The scroll ends
            // on index 11, the first copy of the new balance, with the second copy below it for
            // the overshoot. A single-entry list gives a distance of −1 row.
            val distance = (itemHeight.intValue * (balanceList.size - 2)).toFloat()
            listState.animateScrollBy(
                value = distance,
                animationSpec = tween(
                    durationMillis = 2000,
                    easing = overshootEasing,
                ),
            )
        }
    }

    // A dedicated interaction source with a null indication makes the whole row clickable without
    // a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .testTag("balance_container")
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onToggleBalanceClicked,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isBalanceHidden is passed as showImage, and the eye icon further down switches on the
        // same flag.
        imageBox(
            showImage = isBalanceHidden,
            modifier = Modifier.testTag("Balance_Blur"),
        ) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = dimensionResource(DimenRes.spacingSmall)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // userScrollEnabled is off, so the list moves only through the animated scroll
                // above.
                LazyColumn(
                    modifier = Modifier.height(heightDP.dp),
                    state = listState,
                    userScrollEnabled = false,
                ) {
                    items(
                        balanceList,
                    ) { balance ->
                        Text(
                            text = FormatUtils.formatNumber(balance),
                            modifier = Modifier
                                .onSizeChanged {
                                    // Only the first reported height is kept. Every row is assumed
                                    // to share it, and later size changes are ignored.
                                    if (itemHeight.intValue == 0) {
                                        itemHeight.intValue =
                                            it.height
                                    }
                                }
                                .testTag("instant_Balance"),
                            textAlign = TextAlign.Center,
                            style = textStyle,
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)),
                )

                val currencyFontFamily = androidx.compose.ui.text.font.FontFamily(Font(ItemIds.currencyFont))
                val currencyFontSize = dimensionResource(DimenRes.currencyFontSize).value.sp

                val color = if (strikeThrough) {
                    colorResource(ColorRes2.mutedColor)
                } else {
                    colorResource(ColorRes2.neutralColor)
                }

                // The currency turns muted when struck through but gets no line-through, and
                // BaselineShift(0.3f) lifts it above the balance's baseline.
                val spanCurrencyStyle = TextStyle(
                    color = color,
                    fontSize = currencyFontSize,
                    fontFamily = currencyFontFamily,
                    baselineShift = BaselineShift(0.3f),
                )
                Text(
                    text = currency,
                    modifier = Modifier.testTag(
                        "Instant_currency",
                    ),
                    textAlign = TextAlign.Center,
                    style = spanCurrencyStyle,
                )
            }
        }

        Spacer(
            modifier = Modifier.width(dimensionResource(DimenRes.spacingMedium)),
        )
        // The eye icon and its test tag both follow isBalanceHidden. The icon has no click handler
        // of its own; the surrounding row's clickable performs the toggle.
        Image(
            painter = painterResource(
                id = if (isBalanceHidden) ImageRes.eyeClosedIcon else ImageRes.eyeOpenIcon,
            ),
            contentDescription = null,
            modifier = Modifier.testTag(
                if (isBalanceHidden) {
                    "hide_balance_img"
                } else {
                    "show_balance_img"
                },
            ),
        )
    }
}

@Composable
private fun DetailsContent(
    model: MiteDexDetails,
    strikeThrough: Boolean,
    balance: Double,
    currency: String,
    animateScroll: Boolean,
    onIncreaseBalanceClicked: () -> Unit,
    onToggleBalanceClicked: () -> Unit,
    isBalanceHidden: Boolean,
    showIncreaseButton: Boolean,
) {
    // The stepped list is used only for onboarding. Otherwise there is a single entry, so
    // BalanceList shows the balance without room to roll.
    val balanceList = if (model.isShowOnboarding()) {
        createBalanceSteps(
            oldBalance = model.oldBalance.toDouble(),
            newBalance = balance,
        )
    } else {
        listOf(balance)
    }

    val backgroundPattern = painterResource(ImageRes.backgroundPattern)

    // paint comes before the padding modifiers, so the pattern covers the full width including the
    // padding. It is anchored bottom-end and scaled to the height.
    val modifier = Modifier
        .fillMaxWidth()
        .paint(
            painter = backgroundPattern,
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.FillHeight,
        )
        .padding(horizontal = dimensionResource(DimenRes.paddingLarge))
        .padding(bottom = dimensionResource(DimenRes.cornerRadius))

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(
                DimenRes.spacingMedium,
            ),
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        BalanceList(
            balanceList = balanceList,
            currency = currency,
            animateScroll = animateScroll,
            strikeThrough = strikeThrough,
            onToggleBalanceClicked = onToggleBalanceClicked,
            isBalanceHidden = isBalanceHidden,
        )
        // The button is optional, while the balance row is always shown.
        if (showIncreaseButton) {
            IncreaseBalanceButton(onIncreaseBalanceClicked = onIncreaseBalanceClicked)
        }
    }
}

@Composable
fun SectionTitle(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.paddingLarge)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = colorResource(ColorRes2.titleColor),
            fontSize = dimensionResource(DimenRes.titleFontSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
        )
        Image(
            painter = painterResource(ImageRes.infoIcon),
            contentDescription = null,
            modifier = Modifier.height(dimensionResource(DimenRes.titleIconSize)),
        )
    }
}

@Composable
fun IncreaseBalanceButton(onIncreaseBalanceClicked: () -> Unit) {
    // The label comes from the increaseBalance string. The button gets a minimum height and a
    // bordered outline from the dimension and color resources.
    val buttonText = stringResource(ResourceIdTable.increaseBalance)
    borderedTextButton(
        text = buttonText,
        onClick = onIncreaseBalanceClicked,
        modifier = Modifier.defaultMinSize(minHeight = dimensionResource(DimenRes.buttonMinHeight)),
        border = BorderStroke(
            dimensionResource(DimenRes.borderWidth),
            colorResource(ColorRes2.borderColor),
        ),
        verticalPadding = dimensionResource(DimenRes.spacingMedium),
    )
}

@Composable
fun MiteDexCard(
    modifier: Modifier = Modifier,
    model: MiteDexDetails,
    strikeThrough: Boolean,
    animateScroll: Boolean,
    balance: Double,
    currency: String,
    title: String = stringResource(ResourceIdTable.miteDexTitle),
    showIncreaseButton: Boolean = true,
    onIncreaseBalanceClicked: () -> Unit,
    hasBorder: Boolean,
    onToggleBalanceClicked: () -> Unit,
    isBalanceHidden: Boolean,
) {
    val cardShape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
    val backgroundColor = colorResource(ColorRes2.surfaceColor)

    // The border width reuses the spacingSmall dimension. Without hasBorder the Surface receives
    // null and draws no border.
    val border = if (hasBorder) {
        BorderStroke(
            dimensionResource(DimenRes.spacingSmall),
            colorResource(ColorRes2.strokeColor),
        )
    } else {
        null
    }

    // The shadow is added to the caller's modifier using the same rounded shape as the Surface, so
    // the shadow outline matches the card's corners.
    Surface(
        modifier = modifier
            .shadow(
                elevation = dimensionResource(DimenRes.shadowElevation),
                shape = cardShape,
                spotColor = colorResource(ColorRes2.neutralColor),
            ),
        shape = cardShape,
        color = backgroundColor,
        border = border,
    ) {
        // The top padding reuses the corner-radius dimension, and the same value pads the bottom
        // of DetailsContent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.cornerRadius)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingMedium)),
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle(title)
            DetailsContent(
                model = model,
                strikeThrough = strikeThrough,
                balance = balance,
                currency = currency,
                animateScroll = animateScroll,
                onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                onToggleBalanceClicked = onToggleBalanceClicked,
                isBalanceHidden = isBalanceHidden,
                showIncreaseButton = showIncreaseButton,
            )
        }
    }
}

/**
 * Generates intermediate balance steps for odometer animation.
 *
 * Example output: [oldBalance, .., newBalance, newBalance]
 *
 */
fun createBalanceSteps(
    oldBalance: Double,
    newBalance: Double,
    steps: Int = 10,
): List<Double> {
    // An equal or lower new balance produces a one-entry list, so a decrease gets no steps.
    if (oldBalance >= newBalance) return listOf(newBalance)

    val balances = mutableListOf<Double>()
    // The step is the gap divided by steps, floored to a whole number. From 100 to 200 it gives
    // 10, so entries run 100, 110 … 200, then 200, 200. From 0 to 25 it gives 2, so the ramp
    // reaches 20 before jumping to 25. A gap smaller than steps gives 0, and the ramp repeats the
    // old value.
    val step = floor((newBalance - oldBalance) / steps).toInt()

    balances.add(oldBalance)

    // Each entry builds on the previous one, giving steps + 1 ramp values at indices 0 through
    // steps.
    for (index in 0 until steps) {
        val nextValue = balances[index] + step
        balances.add(nextValue)
    }

    // The new balance is appended twice, for steps + 3 entries in total. BalanceList scrolls size
    // − 2 rows, landing on the first copy and leaving the second for the overshoot.
    balances.add(newBalance)
    balances.add(newBalance)

    return balances
}
