/*
 * Lays out a MiteDex card followed by its details section, with a two-step onboarding balloon
 * flow. The two MutableState flags are owned by the caller. The first flag controls the balloon
 * that wraps the card, and it also sets the card's border. The balloon's "got it" action turns the
 * second flag on, then the first one off, which hands off to the details section through
 * secondOnboardingStatus. A footer is appended only for delinquent accounts, and the same flag
 * strikes through the card.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import sizing.BalloonSize
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import balloon.BalloonWrapper
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.emoney.mitedex.MiteDexDetails
import unnamed.MiteDexCard

class OnboardingColumnContent(
    private val details: MiteDexDetails,
    private val isDelinquent: Boolean,
    private val onDetailsClicked: () -> Unit,
    private val showBackground: Boolean,
    private val firstVisibility: MutableState<Boolean>,
    private val secondVisibility: MutableState<Boolean>,
    private val balance: Double,
    private val currency: String,
    private val onIncreaseBalanceClicked: () -> Unit,
    private val onToggleBalanceClicked: () -> Unit,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        with(scope) {
            val modifier = Modifier.testTag("Instant_first_onboarding")
            val firstVisibility = readFirstOnboardingVisibility(this@OnboardingColumnContent.firstVisibility)
            val title = stringResource(id = StringIds.firstOnboardingTitle)
            val description = stringResource(id = ResourceIdTable.balloonDescription)
            val lineColor = colorResource(id = ColorRes2.balloonLine)
            val fillColor = colorResource(id = ColorRes2.balloonFill)
            val contentColor = colorResource(id = ColorRes2.balloonText)
            val backgroundColor = colorResource(id = ColorRes2.balloonBackground)
            // Reuses the dimension's numeric dp value as sp. For example, a 12dp resource gives
            // 12.sp text.
            val textSize = dimensionResource(id = DimenRes.balloonSize).value.sp
            // Passes the same resource id, not a resolved size, as both width and height.
            val dpSize = BalloonSize(width = DimenRes.balloonSize, height = DimenRes.balloonSize)
            val buttonModifier = Modifier.testTag("instant_balloon_button")
            val size = 10f
            BalloonWrapper<String>(
                modifier = modifier,
                visibility = firstVisibility,
                title = title,
                description = description,
                lineColor = lineColor,
                fillColor = fillColor,
                contentColor = contentColor,
                backgroundColor = backgroundColor,
                textSize = textSize,
                arrowSize = size,
                arrowVisible = true,
                arrowSizeDp = dpSize,
                buttonModifier = buttonModifier,
                onGotItButtonClicked = {
                    // Hide the first onboarding step and show the second one
                    writeSecondOnboardingVisibility(secondVisibility, true)
                    writeFirstOnboardingVisibility(this@OnboardingColumnContent.firstVisibility, false)
                }
            ) {
                // Whether onboarding applies comes from the details themselves, and it drives the
                // card's scroll animation.
                val isShowOnboarding = details.isShowOnboarding()
                // Read again inside the balloon content. The card has a border exactly while the
                // first step is visible, and the balance is never hidden here.
                val status = readFirstOnboardingVisibility(this@OnboardingColumnContent.firstVisibility)
                MiteDexCard(
                    model = details,
                    strikeThrough = isDelinquent,
                    animateScroll = isShowOnboarding,
                    balance = balance,
                    currency = currency,
                    onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                    hasBorder = status,
                    onToggleBalanceClicked = { onToggleBalanceClicked() },
                    isBalanceHidden = false
                )
            }
            // This status lives in a separate scope from the one inside the balloon. It carries
            // the second-step flag that the "got it" action sets.
            val status = readSecondOnboardingVisibility(this@OnboardingColumnContent.secondVisibility)
            MiteDexDetailsSection(
                details = details,
                isDelinquent = isDelinquent,
                onDetailsClicked = onDetailsClicked,
                secondOnboardingStatus = status,
                showBackground = showBackground
            )
            // The footer is added only for delinquent accounts, which are the same ones whose card
            // is struck through.
            if (isDelinquent) {
                MiteDexFooter()
            }
        }
    }
}
