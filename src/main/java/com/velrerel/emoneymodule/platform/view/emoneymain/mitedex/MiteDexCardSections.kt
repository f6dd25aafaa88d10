package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrerel.basemodule.models.emoney.mitedex.MiteDexDetails
import unnamed.MiteDexCard

/**
 * The e-money home's Instant Plus card as its row draws it: the balance card with the outstanding
 * amount and its Details button ([BalanceCard]); a delinquent retailer's balance is struck through
 * and warned of. [isShown] shows the amounts (tapping the balance toggles it), [showBackground]
 * lays the card on the pending gradient.
 */
@Composable
fun MiteDexContent(
    modifier: Modifier = Modifier,
    details: MiteDexDetails,
    isDelinquent: Boolean,
    balance: Double,
    currency: String,
    showVelrerelCommerceSwitch: Boolean,
    onVelrerelSwitchClicked: () -> Unit,
    onIncreaseBalanceClicked: () -> Unit,
    onDetailsClicked: () -> Unit,
    onToggleClicked: () -> Unit,
    isShown: Boolean,
    showBackground: Boolean,
) = BalanceCard(
    modifier = modifier,
    model = details,
    isDispatched = isDelinquent,
    amount = balance,
    currency = currency,
    showSwitchButton = showVelrerelCommerceSwitch,
    onVelrerelSwitchClicked = onVelrerelSwitchClicked,
    onIncreaseBalanceClicked = onIncreaseBalanceClicked,
    onDetailsClicked = onDetailsClicked,
    onToggleBalanceClicked = onToggleClicked,
    isBalanceVisible = isShown,
    isPending = showBackground,
)

/** The card's balance: [MiteDexCard], rolling up from the old balance while onboarding shows. */
@Composable
fun MiteDexBalanceSection(
    model: MiteDexDetails,
    isDispatched: Boolean,
    showOnboarding: Boolean,
    amount: Double,
    currency: String,
    onIncreaseBalanceClicked: () -> Unit,
    showTooltip: Boolean,
    onToggleBalanceClicked: () -> Unit,
    isBalanceVisible: Boolean,
) = MiteDexCard(
    model = model,
    strikeThrough = isDispatched,
    animateScroll = showOnboarding,
    balance = amount,
    currency = currency,
    onIncreaseBalanceClicked = onIncreaseBalanceClicked,
    hasBorder = showTooltip,
    onToggleBalanceClicked = onToggleBalanceClicked,
    isBalanceHidden = !isBalanceVisible,
)

/** The card's outstanding amount and Details button ([MiteDexSection]), highlighted during the second onboarding step. */
@Composable
fun MiteDexDetailsSection(
    details: MiteDexDetails,
    isDelinquent: Boolean,
    onDetailsClicked: () -> Unit,
    secondOnboardingStatus: Boolean,
    showBackground: Boolean,
) = MiteDexSection(
    model = details,
    isDispatched = isDelinquent,
    onDetailsClicked = onDetailsClicked,
    isHighlighted = secondOnboardingStatus,
    isBalanceVisible = true,
)

/** The delinquent retailer's warning under the card ([MiteDexHeader]). */
@Composable
fun MiteDexFooter() = MiteDexHeader()
