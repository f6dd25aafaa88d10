/*
 * Draws the balance card for the MiteDex screen. BalanceCard is the entry point: it may add a
 * switch button, then picks between an onboarding variant and a plain card. Both variants stack
 * the same three pieces: MiteDexBalanceSection, MiteDexSection (outstanding amount plus details
 * button), and MiteDexHeader when dispatched. OnboardingSection holds its own remembered
 * visibility flags, and a delayed effect sets one of them. All colours, sizes, strings and fonts
 * come from resource ids, so layout values change through those resources rather than here.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay
import app.spec.BalloonSize
import app.topbar.ImageBox
import tooltip.balloonWithAnchor
import buttons.borderedTextButtonContent
import designsystem.ColorRes
import app.res.DimenRes
import designsystem.DrawableRes
import designsystem.FontRes
import designsystem.StringRes
import emoneyres.DrawableIds
import app.ids.StringIds
import dimens.dimensionSpResource
import com.velrerel.basemodule.models.emoney.mitedex.MiteDexDetails

/**
 * Bordered text button with an empty leading icon; its only behaviour is forwarding the click to
 * onVelrerelSwitchClicked.
 */
@Composable
fun AppSwitchButton(onVelrerelSwitchClicked: () -> Unit){
    // The text size reuses the dimension's numeric value as sp, so a 14dp resource gives 14.sp and
    // the text then follows the user's font scale.
    borderedTextButtonContent(
        text = stringResource(StringRes.myaccount_fastPlus),
        onClick = onVelrerelSwitchClicked,
        modifier = Modifier
            .defaultMinSize(minHeight = dimensionResource(DimenRes.minGrid)),
        textColor = colorResource(ColorRes.red),
        horizontalPadding = dimensionResource(DimenRes.spacingHuge),
        textSize = dimensionResource(DimenRes.sizeMedium).value.sp,
        verticalPadding = dimensionResource(DimenRes.compactGapLower),
        fontFamily = FontFamily(Font(FontRes.light)),
        leadingIcon = {}
    )
}

/**
 * Shows the outstanding amount and an optional message, blurring the amount while the balance is
 * hidden. Declared on RowScope so it can take a weight inside the parent row.
 */
@Composable
fun RowScope.OutStandingAmountRow(model: MiteDexDetails, isDispatched: Boolean, isBalanceVisible: Boolean) {
    // weight(1f, false) lets this row take at most the space left after unweighted siblings (the
    // details button) are measured, without being forced to fill it.
    Row(
        modifier = Modifier.weight(1f, false),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon follows the model's own nullable flag, so null counts as not dispatched; the
        // text colours below follow the isDispatched parameter instead.
        if (model.isDispatched == true) {
            Icon(painterResource(DrawableIds.dispatchedIcon), null, modifier = Modifier.size(dimensionResource(DimenRes.imageSize)), tint = colorResource(ColorRes.green))
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.compactGapLower)))
        }
        Column {
            val outstandingStyle = TextStyle(
                color = colorResource(ColorRes.darkText),
                fontFamily = FontFamily(Font(FontRes.normal)),
                fontSize = dimensionResource(DimenRes.serviceBoxTitle).value.sp
            )
            // Same font and size as the label, differing only in colour, so a dispatched amount
            // stands out without shifting the layout.
            val unpaidAmountStyle = outstandingStyle.copy(
                color = colorResource(ColorRes.warningText)
            )


            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(StringIds.outstandingAmount),
                    style =outstandingStyle
                )
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))

                // The amount is blurred while the balance is hidden
                ImageBox(
                    isBlur = !isBalanceVisible,
                    modifier = Modifier.testTag("Outstanding_blur")
                ) {
                    // A null amount renders as empty text rather than failing. The style switches
                    // on isDispatched, so only the colour changes between states.
                    Text(
                        text = model.outstandingAmount ?: "",

                        modifier = Modifier.padding(dimensionResource(DimenRes.generalGap)).testTag("outstanding_amount"),
                        style = if (isDispatched)
                            unpaidAmountStyle
                        else
                            outstandingStyle
                    )
                }
            }



            // Skipped both when the message is null and when it is an empty string, so no blank
            // line takes up vertical space.
            model.outStandingMessage?.let { outstandingMessage ->
                if(outstandingMessage.isNotEmpty()) {
                    Text(
                        text = outstandingMessage,
                        color = if (isDispatched) colorResource(ColorRes.warningText) else colorResource(
                            ColorRes.darkText
                        ),
                        fontSize = dimensionResource(DimenRes.serviceBoxTitle).value.sp,
                        fontFamily = FontFamily(Font(FontRes.typeSystem))
                    )
                }
            }

        }
    }
}
/**
 * Pill-shaped button that reports clicks through onDetailsClicked.
 */
@Composable
fun DetailsButton(onDetailsClicked: () -> Unit){
    // Background and clickable come before padding, so the rounded fill and the touch area both
    // cover the padded region, not just the text and icon.
    Row(
        modifier = Modifier
            .testTag("outstanding_details_btn")
            .background(
                colorResource(ColorRes.backgroundMidGrey),
                RoundedCornerShape(dimensionResource(DimenRes.cornerRadiusButton))
            )
            .clickable { onDetailsClicked() }
            .padding(
                dimensionResource(DimenRes.sizeMedium),
                dimensionResource(DimenRes.spacingSmall)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringRes.outstandingAmount_details),
            color = colorResource(ColorRes.darkText),
            fontSize = dimensionResource(DimenRes.serviceTitlePlusStatus).value.sp,
            fontFamily = FontFamily(Font(FontRes.medium))
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.compactGapLower)))
        Icon(painterResource(DrawableRes.btnRight), null, tint = colorResource(ColorRes.darkText))
    }
}

/**
 * Top-level card. isPending adds a gradient behind everything, showSwitchButton adds the switch
 * button, and model.isShowOnboarding() decides between the onboarding variant and the plain card.
 */
@Composable
fun BalanceCard(
    modifier: Modifier = Modifier,
    model: MiteDexDetails,
    isDispatched: Boolean,
    amount: Double,
    currency: String,
    showSwitchButton: Boolean = false,
    onVelrerelSwitchClicked: () -> Unit,
    onIncreaseBalanceClicked: () -> Unit,
    onDetailsClicked: () -> Unit,
    onToggleBalanceClicked: () -> Unit,
    isBalanceVisible: Boolean,
    isPending: Boolean
){
    // The gradient is applied before the padding, so it fills the padded edges too; the bottom
    // padding is smaller than the other three sides.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(
                if (isPending) Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(ColorRes.pendingCardStartColor),
                            colorResource(ColorRes.grayLight),
                            colorResource(ColorRes.titleColorLite)
                        )
                    )
                ) else Modifier
            )
            .padding(
                start = dimensionResource(DimenRes.spacingBig),
                top = dimensionResource(DimenRes.spacingBig),
                end = dimensionResource(DimenRes.spacingBig),
                bottom = dimensionResource(DimenRes.compactGapLower)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingBig)),
        horizontalAlignment = Alignment.Start
    ) {
        // Off by default, so callers must opt in to show the switch button above the card.
        if(showSwitchButton)
            AppSwitchButton(onVelrerelSwitchClicked)
        // In the onboarding branch isBalanceVisible is passed as true whatever the caller's value,
        // so the amount is never blurred during onboarding.
        if (model.isShowOnboarding())
            OnboardingSection(
                modifier = Modifier,
                model = model,
                isDispatched = isDispatched,
                amount = amount,
                currency = currency,
                onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                onDetailsClicked = onDetailsClicked,
                onToggleBalanceClicked = { onToggleBalanceClicked() },
                isBalanceVisible = true
            )
        else
            Card(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingBig)),
                colors = CardDefaults.cardColors(containerColor = colorResource(ColorRes.cardBackground)),
                elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(DimenRes.interactionDepth)),
                border = BorderStroke(1.dp, colorResource(ColorRes.borderLight))
            ) {
                // Tooltip is fixed off here. This branch runs only after isShowOnboarding()
                // returned false, and showOnboarding passes the result of calling it again.
                MiteDexBalanceSection(
                    model = model,
                    isDispatched = isDispatched,
                    showOnboarding = model.isShowOnboarding(),
                    amount = amount,
                    currency = currency,
                    onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                    showTooltip = false,
                    onToggleBalanceClicked = { onToggleBalanceClicked() },
                    isBalanceVisible = isBalanceVisible
                )

                // Never highlighted in the plain card; highlighting happens only in
                // OnboardingSection.
                MiteDexSection(
                    model = model,
                    isDispatched = isDispatched,
                    onDetailsClicked = onDetailsClicked,
                    isHighlighted = false,
                    isBalanceVisible = isBalanceVisible
                )

                // The warning header is added last, so it sits below the outstanding row, and only
                // when isDispatched is true.
                if (isDispatched)
                    MiteDexHeader()
            }
    }
}

/**
 * Onboarding variant of the card, wrapped in an anchored balloon. Its two remembered flags drive
 * the balloon's visibility and the section highlight.
 */
@Composable
fun OnboardingSection(
    modifier: Modifier = Modifier,
    model: MiteDexDetails,
    isDispatched: Boolean,
    amount: Double,
    currency: String,
    onIncreaseBalanceClicked: () -> Unit,
    onDetailsClicked: () -> Unit,
    onToggleBalanceClicked: () -> Unit,
    isBalanceVisible: Boolean
){
    // Both flags start false and survive recomposition, but reset if this composable leaves and
    // re-enters composition.
    var firstOnBoardingVisibility by remember { mutableStateOf(false) }
    var secondOnBoardingVisibility by remember { mutableStateOf(false) }

    // Shows the first onboarding step shortly after onboarding starts
    LaunchedEffect(model.isShowOnboarding()) {
        // The effect restarts whenever isShowOnboarding() changes. When it is false, nothing is
        // set, so the highlight stays in its current state.
        if(model.isShowOnboarding()){
            // Waits 500 ms before highlighting. If the key changes or the composable leaves
            // composition during the delay, the coroutine is cancelled and the flag is not set.
            delay(500)
            firstOnBoardingVisibility = true
        }
    }

    // Balloon visibility is bound to secondOnBoardingVisibility. Its button first forwards to
    // onDetailsClicked, then clears that flag, which is the only change to it in this code.
    balloonWithAnchor(
        modifier = Modifier.testTag("Instant_second_onboarding"),
        isVisible = secondOnBoardingVisibility,
        title = stringResource(StringIds.onboardingDetailsTitle),
        description = stringResource(StringRes.onboardingDetailsMessage),
        backgroundColor = colorResource(ColorRes.tooltipBackground),
        titleColor = colorResource(ColorRes.purpleHighlight),
        descriptionColor = colorResource(ColorRes.purpleHighlight),
        buttonColor = colorResource(ColorRes.green),
        textSize = dimensionResource(DimenRes.tooltipSpacing).value.sp,
        cornerRadius = 10f,
        showButton = true,
        balloonSize = BalloonSize(DimenRes.tooltipSpacing, DimenRes.tooltipSpacing),
        dismissWhenClickOutside = false,
        onButtonClicked = {
            onDetailsClicked()
            secondOnBoardingVisibility = false
        }
    ) {
        // Same card styling as BalanceCard's plain card, but the caller's modifier goes to the
        // card instead of an outer column.
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(DimenRes.spacingBig)),
            colors = CardDefaults.cardColors(containerColor = colorResource(ColorRes.cardBackground)),
            elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(DimenRes.interactionDepth)),
            border = BorderStroke(1.dp, colorResource(ColorRes.borderLight))
        ) {
            MiteDexBalanceSection(
                model = model,
                isDispatched = isDispatched,
                showOnboarding = model.isShowOnboarding(),
                amount = amount,
                currency = currency,
                onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                showTooltip = false,
                onToggleBalanceClicked = onToggleBalanceClicked,
                isBalanceVisible = isBalanceVisible
            )

            // The highlight comes from firstOnBoardingVisibility, so it turns on once the 500 ms
            // effect completes.
            MiteDexSection(
                model = model,
                isDispatched = isDispatched,
                onDetailsClicked = onDetailsClicked,
                isHighlighted = firstOnBoardingVisibility,
                isBalanceVisible = isBalanceVisible
            )

            if (isDispatched)
                MiteDexHeader()
        }
    }
}

/**
 * Lays out the outstanding-amount row with a details button, and places an animated,
 * highlight-driven box directly under that row.
 */
@Composable
fun MiteDexSection(
    model: MiteDexDetails,
    isDispatched: Boolean,
    onDetailsClicked: () -> Unit,
    isHighlighted: Boolean,
    isBalanceVisible: Boolean
) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Two references: the first is pinned to the parent's start and end, the second is placed
        // under the first.
        val (row, column) = createRefs()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    dimensionResource(DimenRes.spacingMedium),
                    dimensionResource(DimenRes.compactGapLower)
                )
                .constrainAs(row) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // SpaceBetween pushes the details button to the end. For example, with a 300dp row and
            // a 90dp button, the weighted amount row gets at most about 210dp, less the row's
            // horizontal padding.
            OutStandingAmountRow(model , isDispatched , isBalanceVisible)
            DetailsButton(onDetailsClicked)
        }

        // Only its top is constrained, to the row's bottom; horizontally it has no link, so its
        // horizontal position is not set by these constraints.
        Box(
            modifier = Modifier.constrainAs(column) {
                top.linkTo(row.bottom)
            },
            contentAlignment = Alignment.TopStart
        ) {
            AnimatedVisibility(
                visible = isHighlighted,
            ) {

            }
        }
    }
}


/**
 * Full-width warning strip with a tinted icon and a warning text, shown under the outstanding row
 * when dispatched.
 */
@Composable
fun MiteDexHeader() {
    // The first padding insets the strip from the card edges. Border and background share one
    // rounded shape, and the last padding spaces the icon and text inside the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(DimenRes.spacingMedium),
                end = dimensionResource(DimenRes.spacingMedium),
                bottom = dimensionResource(DimenRes.sizeMedium)
            )
            .border(dimensionResource(DimenRes.borderThickness), colorResource(ColorRes.instantWarnBorder), RoundedCornerShape(dimensionResource(DimenRes.cornerRadiusSmall)))
            .background(colorResource(ColorRes.purpleHighlight), RoundedCornerShape(dimensionResource(DimenRes.cornerRadiusSmall)))
            .padding(dimensionResource(DimenRes.spacingMedium), dimensionResource(DimenRes.compactGapLower)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Decorative only (no content description). The icon is tinted through a colour filter,
        // and its size reuses the spacing dimension.
        Image(
            painter = painterResource(id = DrawableIds.warningIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.spacingMedium)),
            colorFilter = ColorFilter.tint(colorResource(ColorRes.purpleText))
        )

        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.compactGapLower)))
        // The font size and line height come from dimensionSpResource, unlike the .value.sp
        // conversion used elsewhere in this file.
        Text(
            text = stringResource(StringIds.miteDexWarning),
            style = TextStyle(
                color = colorResource(ColorRes.warningText),
                fontSize = dimensionSpResource(DimenRes.sizeMedium),
                fontFamily = FontFamily(Font(FontRes.light)),
                lineHeight = dimensionSpResource(DimenRes.lineHeightMedium)
            )
        )
    }
}
