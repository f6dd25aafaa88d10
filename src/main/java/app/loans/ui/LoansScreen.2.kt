package app.loans.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.platform.view.loans.LoansViewModel
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ids.StringIds
import app.util.FormatUtils

/**
 * Item order fixes list positions: the header, then the optional sticky payment, then the upcoming
 * item, then one row per credit loan.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.addDetailsItems(
    lazyListState: LazyListState,
    headerSize: MutableState<Int>,
    upcomingItemSize: MutableState<Int>,
    loanItemSize: MutableState<Int>,
    details: LoansDetails?,
    hasTransactionDetailsAccess: Boolean,
    onInstallmentDetailsClicked: () -> Unit,
    onPayClicked: () -> Unit
) {

    // The header always comes first, so the sticky header and loan rows scroll beneath it. Their
    // measured sizes are written into the shared MutableState holders.
    item {
        HeaderContent(lazyListState, details, headerSize)
    }

    // The upcoming payment stays pinned at the top while the list scrolls
    if (details?.upcomingPayment != null) {
        stickyHeader {
            StickyHeaderContent(details, hasTransactionDetailsAccess, onPayClicked, upcomingItemSize)
        }
    }

    // This item is added even when there is no upcoming payment, so UpcomingPaymentItem receives
    // details that may be null.
    item {
        UpcomingPaymentItem(details)
    }

    // A null details object or a null loan list yields no loan rows instead of failing.
    val creditLoans = details?.creditLoans.orEmpty()
    items(creditLoans) { loan ->
        LoanItemsRenderer(loan, onInstallmentDetailsClicked, loanItemSize)
    }

}

@Composable
private fun TitleText(modifier: Modifier = Modifier, title: String, textStyle: TextStyle) =
    Text(text = title, modifier = modifier, style = textStyle)

@Composable
private fun HeaderBanner(withBackground: Boolean) {

    Text(
        text = stringResource(StringIds.stringC0),
        modifier = Modifier
            .run {
                if (withBackground) {
                    // Modifier.run makes this branch's result the receiver for the padding calls
                    // below, so horizontal and bottom spacing apply in both branches. The first
                    // background fills the full width and the tinted rounded one is drawn over it,
                    // leaving the base color in the top corners.
                    fillMaxWidth()
                        .background(colorResource(ColorRes2.headerBackground))
                        .background(
                            colorResource(ColorRes2.headerTint), RoundedCornerShape(
                                dimensionResource(DimenRes.cornerRadius),
                                dimensionResource(DimenRes.cornerRadius),
                                0.dp,
                                0.dp
                            )
                        )
                        .padding(top = dimensionResource(DimenRes.spacingTop))
                } else {
                    // Without the banner background only the small top spacing applies, so the
                    // title sits closer to the content above.
                    padding(top = dimensionResource(DimenRes.spacingSmall))
                }
            }
            .padding(horizontal = dimensionResource(DimenRes.spacingSmall))
            .padding(bottom = dimensionResource(DimenRes.spacingSmall)),
        style = TextStyle(
            color = colorResource(ColorRes2.textPrimary),
            fontSize = dimensionResource(DimenRes.textSizeLarge).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.fontRegular)),
        )
    )

}


@Composable
fun AmountText(
    amount: Double?,
    currency: String,
    amountStyle: TextStyle,
    currencyTextSize: TextUnit,
) {

    // A null amount renders as empty text rather than zero, while the currency label is still
    // shown beside it.
    val formattedBalance = amount?.let { FormatUtils.instance.formatNumber(number = it) }
        ?: ""

    // Bottom alignment keeps the currency text on the amount's baseline side when the two use
    // different font sizes.
    Row(
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(DimenRes.spacingMedium)
        ), verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = formattedBalance,
            style = amountStyle,
        )
        Text(
            text = currency,
            style = TextStyle(
                color = colorResource(ColorRes2.headerTint),
                fontSize = currencyTextSize,
                fontFamily = FontFamily(Font(resId = ItemIds.fontBold))
            ),
        )
    }

}

@Composable
fun LoansRoute(
    viewModel: LoansViewModel,
    details: LoansDetails? = null,
    onPayClicked: () -> Unit = {  },
    onInstallmentDetailsClicked: () -> Unit = {  },
    hasTransactionDetailsAccess: Boolean,
    onBackPressed: () -> Unit = {  }
) {
    // The passed-in details only seed the state until the LiveData emits. After that, the view
    // model's value replaces them and recomposes the scaffold.
    val detailsState = viewModel.detailsLiveData.observeAsState(initial = details)

    LoansScaffold(
        detailsState.value,
        hasTransactionDetailsAccess,
        onInstallmentDetailsClicked,
        onPayClicked,
        onBackPressed
    )
}
