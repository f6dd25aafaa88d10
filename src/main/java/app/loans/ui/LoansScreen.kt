/*
 * Draws the loans screen in Jetpack Compose. LoansRoute observes the view model's details LiveData
 * and passes the latest LoansDetails to LoansScaffold, which places a top bar, a divider and the
 * details content, and shows an empty state once details exist with no credit loans.
 * addDetailsItems builds the lazy list in a fixed order: header, an optional pinned upcoming
 * payment, the upcoming item, then one entry per credit loan, sharing MutableState<IntSize>
 * holders with those renderers. Each loan card keeps its own expansion flag, and the amount
 * helpers format numbers with FormatUtils next to a currency label.
 */
package app.loans.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.UpcomingPayment

import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.platform.view.loans.LoansViewModel
import app.ids.StringIds
import app.util.FormatUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ids.DrawableIds
import app.util.pxToDp
import app.topbar.TopAppBar
import app.ui.buttons.outlinedIconButton
import app.res.R
import app.ids.R as IdsR
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults.topAppBarColors
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.res.ColorRes
import app.ui.buttons.Chip

/**
 * Renders one credit loan as a bordered white card holding the status chip, the logo and amount
 * row, and an animated installments list. Expansion is local UI state and starts collapsed.
 * Expanding also notifies the caller, so onInstallmentDetailsClicked fires on every toggle, both
 * open and close.
 */
@Composable
fun CreditLoanCard(
    modifier: Modifier = Modifier,
    creditLoan: CreditLoan,
    onInstallmentDetailsClicked: () -> Unit
){
    // Falls back to INFO when the loan's status mode matches no known status.
    val uiStatus = remember(creditLoan.uiStatusMode) { mutableStateOf(UiStatus2.values().firstOrNull { it.name.equals("${creditLoan.uiStatusMode}", true) } ?: UiStatus2.INFO) }
    // Remembered without keys, so the expanded flag survives recomposition at this position, but
    // it is not reset when a different creditLoan is passed in.
    val expanded = remember { mutableStateOf(false) }

    // Both delegates read and write the same state objects held above, so reading uiStatusValue
    // always gives the current matched status.
    var uiStatusValue by uiStatus
    var isExpanded by expanded

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.cardPadding))
            .padding(bottom = dimensionResource(DimenRes.cardPadding))
            .background(Color.White, RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius)))
            .border(
                dimensionResource(DimenRes.smallSpacing), colorResource(ColorRes2.cardBorder), RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
            )
            .padding(dimensionResource(DimenRes.cardPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cardContentSpacing)),
    ) {
        LoanCard(
            creditLoan,
            uiStatusValue,
            {
                // The flag is flipped before the callback runs, so the card's own expansion never
                // depends on what the caller does in onInstallmentDetailsClicked.
                expanded.value = !isExpanded
                onInstallmentDetailsClicked()
            },
            isExpanded
        )
        // A divider separates the header from the content below only when something follows it.
        // Collapsed with a blank message (empty or only spaces) gives no divider; collapsed with
        // any message text, or expanded, gives one.
        if (isExpanded || !creditLoan.message.isBlank()) SectionDivider()
        // Installments animate in and out instead of appearing at once, and they are only composed
        // while expanded or while the exit animation runs.
        AnimatedVisibility(isExpanded) {
            installmentsColumn(
                installments = creditLoan.installments,
                currency = creditLoan.currency
            )
        }
        // Called on every composition with the raw message, blank or not; the divider check above
        // is the only place here that tests for blank.
        MessageText(creditLoan.message)
    }
}

/**
 * Stacks the payment title above a bottom-aligned row of amount and currency. The colors come from
 * the PaymentStatusStyle passed in, so the caller picks the look per payment state.
 */
@Composable
internal fun UpcomingPaymentRow(
    modifier: Modifier,
    upcomingPayment: UpcomingPayment,
    upcomingPaymentUiStatus: PaymentStatusStyle
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = upcomingPayment.title,
            style = TextStyle(
                color = colorResource(upcomingPaymentUiStatus.titleColor()),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                platformStyle = PlatformTextStyle(false)
            )
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.smallSpacing)),
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f, false) makes Row measure the currency first and give the amount only the
            // width left over, without stretching it. A long amount therefore cannot push the
            // currency label out of the row.
            Text(
                text = upcomingPayment.amount,
                modifier = Modifier.weight(1f, false),
                style = TextStyle(
                    color = colorResource(upcomingPaymentUiStatus.amountColor()),
                    fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.amountFont)),
                    platformStyle = PlatformTextStyle(false)
            ))
            Text(
                text = upcomingPayment.currency,
                style = TextStyle(
                    color = colorResource(upcomingPaymentUiStatus.amountColor()),
                    fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
            ))
        }
    }
}

/**
 * Adds the loan details entries to a LazyColumn in order: header, sticky upcoming payment,
 * upcoming item, loans. The size holders are handed to the renderer objects so they can share
 * measured sizes with other code. The ExperimentalFoundationApi opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.addDetailsItems(
    lazyListState: LazyListState,
    headerSize: MutableState<IntSize>,
    upcomingItemSize: MutableState<IntSize>,
    loanItemSize: MutableState<IntSize>,
    details: LoansDetails?,
    hasTransactionDetailsAccess: Boolean,
    onInstallmentDetailsClicked: () -> Unit,
    onPayClicked: () -> Unit
) {

    item {
        // Each renderer is a plain object built on every composition of the item, and its render
        // function is called with the object as receiver.
        with(HeaderContent(lazyListState, details, headerSize)) { renderHeader() }
    }

    // The upcoming payment stays pinned at the top while the list scrolls
    if (details?.upcomingPayment != null) {
        // Added only when an upcoming payment exists. With null details, or a null
        // upcomingPayment, the list has no pinned header.
        stickyHeader {
            with(StickyHeaderContent(details, hasTransactionDetailsAccess, onPayClicked, upcomingItemSize)) { renderSticky() }
        }
    }

    // Added even when details is null, so UpcomingPaymentItem has to handle a missing payment
    // itself.
    item {
        with(UpcomingPaymentItem(details)) { renderUpcoming() }
    }

    // Null details, or null creditLoans, both become an empty list, so no loan items are emitted
    // and the list stops after the upcoming item.
    val creditLoans = details?.creditLoans.orEmpty()
    // Items are addressed by index with no keys. A new LoanItemsRenderer over the whole list is
    // created per visible item and given its index.
    items(creditLoans.size) { index ->
        with(LoanItemsRenderer(creditLoans, onInstallmentDetailsClicked, loanItemSize)) { invoke(index) }
    }

}

@Composable
internal fun TitleText(modifier: Modifier = Modifier, title: String, textStyle: TextStyle) =
    Text(text = title, modifier = modifier, style = textStyle)

/**
 * Shows the banner string with one of two looks. withBackground gives a full-width strip with
 * rounded top corners and a larger top gap; without it only a small top padding is used. The
 * horizontal and bottom padding are applied in both cases.
 */
@Composable
internal fun HeaderBanner(withBackground: Boolean) {

    Text(
        text = stringResource(StringIds.stringC0),
        modifier = Modifier
            .run {
                if (withBackground) {
                    // The first background paints a full rectangle, and the second paints the tint
                    // in a shape with only the top corners rounded, so the rectangle's color shows
                    // through at those corners. Both come before the padding, so they cover the
                    // padded area too.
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


/**
 * Shows a formatted number followed by a bold currency label, aligned on their bottoms. A null
 * amount renders as empty text while the currency is still shown, so the row keeps its place.
 */
@Composable
fun AmountText(
    amount: Double?,
    currency: String,
    amountStyle: TextStyle,
    currencyTextSize: TextUnit,
) {

    val formattedBalance = amount?.let { FormatUtils.instance.formatNumber(it) }
        ?: ""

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

/**
 * Entry point for the screen. Until the LiveData delivers a value, the details argument (null by
 * default) is what gets drawn.
 */
@Composable
fun LoansRoute(
    viewModel: LoansViewModel,
    details: LoansDetails? = null,
    onPayClicked: () -> Unit = {  },
    onInstallmentDetailsClicked: () -> Unit = {  },
    hasTransactionDetailsAccess: Boolean,
    onBackPressed: () -> Unit = {  }
) {
    val detailsState = viewModel.getDetailsLiveData().observeAsState(initial = details)

    // hasTransactionDetailsAccess is passed by position into LoansScaffold's isOpenLoans
    // parameter.
    LoansScaffold(
        detailsState.value,
        hasTransactionDetailsAccess,
        onBackClicked = onBackPressed,
        onPayClicked = onPayClicked,
        onInstallmentDetailsClicked = onInstallmentDetailsClicked
    )
}

/**
 * Writing the state makes every composable that reads it recompose. LoansScaffold uses this to
 * pass the measured padding back into DetailsHeaderContent.
 */
internal fun setPaddingValues(state: MutableState<PaddingValues?>, values: PaddingValues) {
    state.value = values
}

/**
 * Centered placeholder shown when a loaded LoansDetails has no credit loans. It needs a bounded
 * height from its modifier, because the weighted spacers share out the leftover vertical space.
 */
@Composable
fun EmptyLoansState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(colorResource(id = ColorRes2.emptyStateBackground))
            .padding(horizontal = dimensionResource(id = DimenRes.emptyStateSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // With weights 1 and 3, the spare height is split one part above and three parts below.
        // For example, 400 spare px gives 100 above the image and 300 below, so the content sits
        // in the upper part of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(id = DrawableIds.emptyLoansImage),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.emptyStateSpacing)))

        Text(
            text = stringResource(id = StringIds.emptyLoansTitle),
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.emptyTitleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emptyTitleFont)),
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.emptyTitleSpacing)))

        Text(
            text = stringResource(id = StringIds.emptyLoansMessage),
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.emptyMessageTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emptyMessageFont)),
                textAlign = TextAlign.Center,
                lineHeight = dimensionResource(id = DimenRes.emptyMessageLineHeight).value.sp
            )
        )

        Spacer(modifier = Modifier.weight(3f))
    }
}

/**
 * Lays out the screen: the top bar slot, a thin divider, and a column with the details and, when
 * needed, the empty state. It also keeps the bottom padding that the details content reports and
 * passes it back in.
 */
@Composable
private fun LoansScaffold(
    loansDetails: LoansDetails?,
    isOpenLoans: Boolean = true,
    onBackClicked: () -> Unit = {},
    onPayClicked: () -> Unit = {},
    onInstallmentDetailsClicked: () -> Unit = {}
) {
    // Starts as null, so the first pass of DetailsHeaderContent gets no padding. Each time a
    // height is reported, this is set again and the content recomposes with the new value.
    val paddingState = remember { mutableStateOf<PaddingValues?>(null) }

    Scaffold(
        topBar = { SlotContent(onBackClicked) },
        content = { innerPadding: PaddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // The divider and the column are both children of the Box at TopStart, so the
                // column is drawn over the divider's area and does not sit below it.
                Divider(
                    thickness = dimensionResource(id = DimenRes.dividerThickness),
                    color = colorResource(id = ColorRes2.dividerColor)
                )

                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The callback and the current paddingState value form a loop: the content
                    // reports a height in px, the state stores it as bottom padding in dp, and the
                    // next composition passes it back in.
                    DetailsHeaderContent(
                        Modifier.wrapContentHeight(),
                        loansDetails,
                        isOpenLoans,
                        onPayClicked,
                        onInstallmentDetailsClicked,
                        // The reported height in pixels becomes the bottom padding of the details
                        { padding: Int ->
                            setPaddingValues(paddingState, PaddingValues(bottom = padding.pxToDp().dp))
                        },
                        paddingState.value
                    )

                    // True only when details have loaded and hold zero loans. While details is
                    // still null, neither the empty state nor any loans are shown here.
                    val isLastCard = loansDetails != null && loansDetails.creditLoans.isEmpty()

                    if (isLastCard) {
                        // weight(1f) gives the empty state all the column height left below the
                        // details, which its weighted spacers need.
                        EmptyLoansState(
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    )
}

/**
 * Optionally shows a label, then the formatted amount and the currency, aligned on their bottoms.
 * Unlike AmountText, the amount is never null here.
 */
@Composable
internal fun AmountRow(
    amount: Double,
    showLabel: Boolean,
    currency: String,
) {
    Row(verticalAlignment = Alignment.Bottom) {
        if (showLabel) {
            Text(
                modifier = Modifier.padding(end = dimensionResource(R.dimen.amount_label_end_padding)),
                text = stringResource(IdsR.string.amount_label),
                style = TextStyle(
                    color = colorResource(R.color.colorOnSurface),
                    fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
                    fontFamily = FontFamily(Font(R.font.black)),
                ),
            )
        }
        // includeFontPadding is off and the line height is fixed, so the larger amount text lines
        // up on the bottom with the smaller label and currency.
        Text(
            modifier = Modifier.padding(end = dimensionResource(R.dimen.amount_end_padding)),
            text = FormatUtils.instance.formatNumber(amount),
            style = TextStyle(
                color = colorResource(R.color.colorOnSurface),
                fontSize = dimensionResource(R.dimen.text_size_amount).value.sp,
                fontFamily = FontFamily(Font(R.font.demi)),
                lineHeight = dimensionResource(R.dimen.line_height_amount).value.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
        Text(
            text = currency,
            style = TextStyle(
                color = colorResource(R.color.colorOnSurface),
                fontSize = dimensionResource(R.dimen.text_size_currency).value.sp,
                fontFamily = FontFamily(Font(R.font.black)),
            ),
        )
    }
}

/**
 * Renders nothing for a null id. Otherwise the prefix string is joined with the id's decimal text,
 * so id 42 becomes the prefix followed by "42".
 */
@Composable
internal fun LoanIdText(loanId: Long?) {
    if (loanId == null) return
    Text(
        text = stringResource(R.string.loan_id_prefix) + loanId,
        style = TextStyle(
            color = colorResource(R.color.colorAccent),
            fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
            fontFamily = FontFamily(Font(R.font.black)),
        ),
    )
}

/**
 * Thin wrapper over app.topbar.TopAppBar that fixes the loans title, the blue container and the
 * white title, and sends navigation clicks to onBackPressed.
 */
@Composable
internal fun BackButton(
    onBackPressed: () -> Unit,
) {
    TopAppBar(
        modifier = Modifier,
        title = stringResource(R.string.loans),
        containerColor = colorResource(R.color.colorTopBarBlue),
        titleColor = Color.White,
        onNavigationClick = onBackPressed,
    )
}

/**
 * Stacks the optional loan id above the amount. When showIcon is true, the amount row is shown
 * with its label and wrapped in WithRTLLayout; otherwise it is shown unlabelled and unwrapped.
 */
@Composable
private fun AmountDetailsColumn(
    modifier: Modifier,
    loanId: Long?,
    amount: Double,
    currency: String,
    showIcon: Boolean,
) {
    Column(
        modifier = modifier,
    ) {
        LoanIdText(loanId)
        if (!showIcon) {
            AmountRow(amount = amount, showLabel = false, currency = currency)
        } else {
            WithRTLLayout {
                AmountRow(amount = amount, showLabel = true, currency = currency)
            }
        }
    }
}

/**
 * Header part of a loan card: the status chip, then a row with the logo, the amount details and,
 * for multi-installment loans, a show-installments button. The caller owns the expanded flag and
 * passes it in.
 */
@Composable
internal fun LoanCard(
    creditLoan: CreditLoan,
    loanUiStatus: UiStatus2,
    onExpandClicked: () -> Unit,
    expanded: Boolean,
) {
    // The button's trailing icon follows the caller's expanded flag, so it switches between the
    // two drawables each time onExpandClicked toggles it.
    val icon = if (expanded) IdsR.drawable.ic_collapse else R.drawable.IntersectionGrayIcon
    StatusLabel(text = creditLoan.statusDisplayName, uiStatus = loanUiStatus)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.loan_card_spacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo loads asynchronously from logoUrl. It is clipped visually by a fully rounded
        // border (100 percent corners) and padded inside that border.
        Image(
            painter = rememberAsyncImagePainter(creditLoan.logoUrl),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.logo_size))
                .border(
                    dimensionResource(R.dimen.logo_border_width),
                    colorResource(R.color.logo_border_color),
                    RoundedCornerShape(100),
                )
                .padding(dimensionResource(R.dimen.logo_padding)),
            contentScale = ContentScale.Fit,
        )
        AmountDetailsColumn(
            modifier = Modifier.weight(1F),
            loanId = creditLoan.loanId,
            amount = when {
                // Shows what is still owed while anything is owed, otherwise the full loan amount.
                // For example, outstanding 250.0 shows 250.0 with the label, while outstanding 0.0
                // and total 1000.0 shows 1000.0 without it.
                creditLoan.outstandingAmount > 0 -> creditLoan.outstandingAmount
                else -> creditLoan.totalLoanAmount
            },
            currency = creditLoan.currency,
            showIcon = creditLoan.outstandingAmount > 0.0
        )
        // With zero or one installment there is no button, so such a card cannot be expanded from
        // here.
        if (creditLoan.installments.size > 1) {
            outlinedIconButton(
                text = stringResource(
                    IdsR.string.show_installments,
                ),
                trailingIcon = painterResource(icon),
                onClick = {
                    onExpandClicked()
                },
            )
        }
    }
}

// This excerpt is part of LoansScreen.kt and covers the amount row,
// the status label and the upcoming payment section.
// Members it uses that are declared elsewhere in the file:
// fun upcomingPaymentCard(payment: UpcomingPayment?, expanded: Boolean, paymentMethod: String?, onClick: () -> Unit, modifier: Modifier)
// fun AmountText(amount: Double?, currency: String, style: TextStyle, size: TextUnit)
// fun TitleText(modifier: Modifier, text: String, style: TextStyle)
// fun renderLoanDetailRow(modifier: Modifier, title: String, amount: String, currency: String)
// fun ChipContent(text: String, modifier: Modifier, secondaryColor: Color, primaryColor: Color, tintColor: Color, painter: Painter?, ...)
@Composable
fun Double?.AmountRow(currency: String) {
    // Extension overload on a nullable Double. The receiver is the amount, shown in a rounded,
    // tinted row with the title on the left and the amount and currency pushed to the right by
    // SpaceBetween.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(DimenRes.amountRowVerticalMargin))
            .background(
                colorResource(ColorRes.amountRowBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.amountRowCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.amountRowHorizontalPadding),
                vertical = dimensionResource(DimenRes.amountRowCornerRadius)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all the width left after the amount text is measured, so
        // a long title wraps instead of squeezing the amount.
        TitleText(
            modifier = Modifier.weight(1f),
            title = stringResource(StringIds.amountRowTitle),
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.amountTitleFont)),
                fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                lineHeight = dimensionResource(DimenRes.amountTitleLineHeight).value.sp,
                color = colorResource(ColorRes.amountTitleText),
            )
        )

        // The receiver is passed through unchanged, so a null receiver shows empty amount text
        // next to the currency.
        AmountText(
            amount = this@AmountRow,
            currency = currency,
            amountStyle = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.amountValueFont)),
                fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                color = colorResource(ColorRes.accent),
            ),
            currencyTextSize = dimensionResource(DimenRes.amountSecondaryTextSize).value.sp
        )
    }

}

/**
 * Maps a UiStatus2 onto the shared Chip. The text color comes from textRes and the fill from
 * value. The icon tint uses iconRes, or textRes when that is null, and the icon painter is created
 * only when iconTintRes is non-null.
 */
@Composable
fun StatusLabel(
    modifier: Modifier = Modifier,
    text: String,
    uiStatus: UiStatus2
) {
    val textColor = colorResource(uiStatus.textRes)
    val backgroundColor = colorResource(uiStatus.value)
    val iconTint = colorResource(uiStatus.iconRes ?: uiStatus.textRes)
    val icon = uiStatus.iconTintRes?.let { painterResource(it) }

    // The border uses the same color as the fill, so the chip shows no separate outline.
    Chip(
        text = text,
        modifier = modifier,
        textColor = textColor,
        backgroundColor = backgroundColor,
        borderColor = backgroundColor,
        leadingIcon = icon,
        leadingIconTint = iconTint,
    )
}


/**
 * Draws the upcoming payment card over an accent strip with rounded top corners. The card's
 * measured size is reported through onEvent, and card clicks go to onClick.
 */
@Composable
internal fun UpcomingPaymentSection(details: LoansDetails?, isExpanded: Boolean, onEvent: (IntSize) -> Unit, onClick: () -> Unit) {

    Box(modifier = Modifier.background(colorResource(ColorRes.upcomingPaymentBackground)), Alignment.TopStart){


        // Drawn first and aligned to the bottom of the Box, so it sits behind the lower part of
        // the card. The Box takes its size from the card, and the strip has its own fixed height.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.upcomingPaymentBackdropHeight))
            .background(
                colorResource(ColorRes.accent),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.upcomingPaymentBackdropCornerRadius),
                    topEnd = dimensionResource(DimenRes.upcomingPaymentBackdropCornerRadius)
                )
            )
            .align(Alignment.BottomCenter),

            )

        // onSizeChanged calls onEvent on the first layout and again whenever the card's pixel size
        // changes, for example after it expands. Null details pass a null payment and payment
        // method through to the card.
        UpcomingPaymentCard(
            details?.upcomingPayment, isExpanded, details?.paymentMethod, onClick,
            Modifier.onSizeChanged { onEvent(it) }
        )



    }

}
