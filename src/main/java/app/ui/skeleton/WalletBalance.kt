/*
 * Shows the wallet balance block on the home skeleton. renderStatusSection draws a placeholder
 * while the item is loading. For a data item it draws the balance card inside a BaseComponent.
 * showWalletBalance only forwards to walletBalanceContent. walletBalanceContent picks MiteDexCard
 * or EMoneyCard and keeps the hide/show state that both cards toggle.
 */
package app.ui.skeleton

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.emoney.ui.EMoneyCard
import app.homepage.items.BaseComponent
import app.res.DimenRes
import com.velrerel.basemodule.models.emoney.IxraVik
import home.model.SkeletonItem
import unnamed.MiteDexCard

@Composable
private fun walletBalanceContent(
    modifier: Modifier,
    ixraVik: IxraVik,
    currency: String,
    showChargeButton: Boolean,
    onWalletIncreaseBalanceClicked: () -> Unit
) {
    // An inactive wallet draws nothing, so neither card nor toggle state is created.
    if (!ixraVik.active) {
        return
    }

    // The balance starts hidden only when hasPreviousApprovedCashIn is exactly true; null or false
    // shows it. remember has no key, so the flag outlives recompositions even if ixraVik changes.
    var showBalance by remember {
        mutableStateOf(ixraVik.hasPreviousApprovedCashIn != true)
    }
    // The MiteDex card needs both the type check and non-null details; any other wallet falls back
    // to EMoneyCard. A null isDelinquent means no strike-through.
    if (ixraVik.isMiteDex() && ixraVik.miteDexDetails != null) {
        MiteDexCard(
            modifier = modifier,
            model = ixraVik.miteDexDetails!!,
            strikeThrough = ixraVik.isDelinquent ?: false,
            animateScroll = false,
            balance = ixraVik.balance.toDouble(),
            currency = currency,
            showIncreaseButton = showChargeButton,
            onIncreaseBalanceClicked = onWalletIncreaseBalanceClicked,
            hasBorder = false,
            onToggleBalanceClicked = { showBalance = !showBalance },
            isBalanceHidden = !showBalance
        )
    } else {
        EMoneyCard(
            modifier = modifier,
            ixraVik = ixraVik,
            currency = currency,
            isBalanceHidden = !showBalance,
            onToggleBalanceClicked = {
                showBalance = !showBalance
            },
            onChargeButtonClicked = onWalletIncreaseBalanceClicked,
            showChargeButton = showChargeButton
        )
    }
}


@Composable
fun renderStatusSection(
    modifier: Modifier = Modifier,
    item: SkeletonItem.EMoneyItem? = null,
    onWalletIncreaseBalanceClicked: () -> Unit,
    showChargeButton: Boolean
) {
    // A null item or any other subtype draws nothing. isFirst follows this function's
    // showChargeButton, not the item's.
    when (item) {
        is SkeletonItem.EMoneyItem.EMoneyLoading -> {
            BaseComponent(trailingContent = null, isFirst = showChargeButton, title = null) {
                SkeletonPlaceholder(modifier)
            }
        }

        is SkeletonItem.EMoneyItem.EMoneyData -> {
            BaseComponent(trailingContent = null, isFirst = showChargeButton, title = null) {
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingTop)))
                // The card's charge button uses item.showChargeButton, passed by position, not
                // this function's parameter.
                showWalletBalance(
                    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.spacingHorizontal)),
                    ixraVik = item.ixraVik,
                    currency = item.currency,
                    item.showChargeButton,
                    onWalletIncreaseBalanceClicked
                )
            }
        }

        else -> {}
    }
}

@Composable
fun showWalletBalance(
    modifier: Modifier,
    ixraVik: IxraVik,
    currency: String,
    showChargeButton: Boolean,
    onWalletIncreaseBalanceClicked: () -> Unit
) {
    walletBalanceContent(
        modifier = modifier,
        ixraVik = ixraVik,
        currency = currency,
        showChargeButton = showChargeButton,
        onWalletIncreaseBalanceClicked = onWalletIncreaseBalanceClicked
    )
}
