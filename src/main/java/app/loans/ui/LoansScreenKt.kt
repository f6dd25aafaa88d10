/*
 * Compose building blocks for a loans screen: an upcoming-payment card, installment rows with
 * dividers, a summary header, message and detail texts, plus small helpers around MutableState.
 * Every size, color and font comes from resources, and status strings from the domain models are
 * matched against enum values without regard to case to pick colors and icons.
 * DetailsHeaderContent owns a LazyListState and three IntSize states. It hands the state objects
 * to addDetailsItems and passes their current values to observeHeaderLayout, which derives an
 * extra padding and reports it through onPaddingChanged while the list sits at its top.
 * summaryHeader reads a LazyListState inside a graphicsLayer block, so its offset and fade follow
 * the scroll.
 */
package app.loans.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.ColorRes2
import app.res.DimenRes
import app.ids.StringIds
import app.ui.buttons.borderedTextButton
import app.util.FormatUtils
import com.velrerel.emoneymodule.core.domain.loans.models.LoanInstallment
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.core.domain.loans.models.UpcomingPayment
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ItemIds
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.PlatformTextStyle
import resources.Drawables
import resources.Strings
import theme.AppColors
import theme.Dimens
import theme.Fonts

// Card showing the upcoming payment, styled by its status, with an optional pay button
@Composable
fun UpcomingPaymentCard(
    upcomingPayment: UpcomingPayment?,
    canShowPayUpcomingDebtButton: Boolean,
    paymentMethodId: String?,
    onPayClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early emits nothing, so a null payment takes no space in the parent layout and
    // callers need no null check of their own.
    if (upcomingPayment == null) return

    // Status values that match no style fall back to INFO
    val statusStyle =
        PaymentStatusStyle.entries.find {
            // Matching compares the text of both values without regard to case.
            it.value.equals(
                upcomingPayment.uiStatusMode.value,
                ignoreCase = true,
            )
        } ?: PaymentStatusStyle.INFO

    // One shape object serves the shadow, the border and the background, so all three follow the
    // same rounded corners.
    val cardShape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))

    // Modifier order matters here. The first padding insets the card within its parent. Shadow,
    // border and background then draw on the card's bounds, and the last padding insets the
    // content inside the border. Moving that last padding before background would shrink the
    // colored area instead of spacing the content.
    Row(
        modifier =
            modifier
                .padding(horizontal = dimensionResource(DimenRes.spacingMedium))
                .fillMaxWidth()
                .shadow(
                    elevation = dimensionResource(DimenRes.strokeWidth),
                    shape = cardShape,
                    ambientColor = colorResource(ColorRes2.shadow),
                    spotColor = colorResource(ColorRes2.shadow),
                )
                .border(
                    width = dimensionResource(DimenRes.strokeWidth),
                    color = colorResource(statusStyle.borderColor),
                    shape = cardShape,
                )
                .background(
                    color = colorResource(statusStyle.backgroundColor),
                    shape = cardShape,
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.spacingMedium),
                    vertical = dimensionResource(DimenRes.spacingSmall),
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
    ) {
        // The icon has a null contentDescription, so accessibility services skip it.
        Image(painter = painterResource(statusStyle.icon), contentDescription = null)

        // weight(1f) gives this row all the width left after the icon and the optional button,
        // which keeps the button at the end of the card.
        UpcomingPaymentRow(
            modifier = Modifier.weight(1f),
            upcomingPayment = upcomingPayment,
            upcomingPaymentUiStatus = statusStyle,
        )

        // The pay button is shown only for a known payment method
        val showButton =
            canShowPayUpcomingDebtButton &&
                PaymentMethodsType.entries.find {
                    // The && short-circuits, so the search runs only when the caller allows the
                    // button. For example, an id that differs from a PaymentMethodsType value only
                    // in letter case still shows the button. The id is compared in its toString
                    // form.
                    it.value
                        .equals(paymentMethodId.toString(), ignoreCase = true)
                } != null
        if (showButton) {
            // onPayClicked is passed through unchanged, so the card never decides what paying
            // does.
            borderedTextButton(
                text = stringResource(StringIds.pay),
                onClick = onPayClicked,
            )
        }
    }
}

/**
 * Renders installments in list order, one LoanPaymentRow each, spaced by spacingSmall. An empty
 * list yields an empty column.
 */
@Composable
fun installmentsColumn(
    installments: List<LoanInstallment>,
    currency: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
    ) {
        installments.forEachIndexed { index, installment ->
            // Status values that match no style fall back to INFO
            val uiStatus =
                UiStatus2.entries.find {
                    // The enum value goes through toString before the comparison, while
                    // installment.uiStatusMode is compared as it stands.
                    it.value.toString().equals(
                        installment.uiStatusMode,
                        ignoreCase = true,
                    )
                } ?: UiStatus2.INFO

            // The arguments are positional and bind by order: paymentDate fills statusText,
            // message fills installmentMessage, the list size fills valueRes and rank fills
            // labelRes. Reordering either this call or the parameter list silently changes what
            // each slot shows.
            LoanPaymentRow(
                stringResource(StringIds.installmentNumber, installment.rank),
                FormatUtils.formatNumber(installment.amount),
                currency,
                installment.paymentDate,
                installment.message,
                installments.size,
                installment.rank,
                uiStatus,
            )
            // Divider between installments, not after the last one
            if (index < installments.size - 1) {
                // With three installments, indices 0 and 1 get a divider, and index 2 does not
                // because 2 < 2 is false.
                SectionDivider()
            }
        }
    }
}

/**
 * Assigns the new size to the state. Compositions that read this state's value are recomposed when
 * it changes.
 */
fun MutableState<IntSize>.setLoanStateLong(value: IntSize) {
    this.value = value
}

/**
 * Stacks the loan id above the amount. The highlighted flag is passed on as AmountRow's showLabel.
 */
@Composable
private fun AmountDetailsColumn(
    modifier: Modifier,
    loanId: Long?,
    amount: Double,
    currency: String,
    highlighted: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LoanIdText(loanId = loanId)
        AmountRow(amount = amount, showLabel = highlighted, currency = currency)
    }
}

/**
 * Same assignment as setLoanStateLong, under a different name.
 */
fun MutableState<IntSize>.setPaymentStateLong(value: IntSize) {
    this.value = value
}

/**
 * Same assignment again. All three setters write only the receiver's value.
 */
fun MutableState<IntSize>.setAmountStateLong(value: IntSize) {
    this.value = value
}

@Composable
fun MessageText(message: String) {
    // A message that is empty or only whitespace emits nothing, so rows without a message add no
    // height.
    if (message.isBlank()) return

    // The integer argument is a percentage of the shape's size. At 100 the corners are fully
    // rounded, which gives the bar rounded ends.
    val messageTextShape = RoundedCornerShape(100)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.messageRowSpacing)),
        verticalAlignment = Alignment.Top
    ) {
        // Rounded accent bar shown before the message text
        Spacer(
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.messageIndicatorSize))
                .width(dimensionResource(DimenRes.messageIndicatorSize))
                .height(dimensionResource(DimenRes.messageIndicatorHeight))
                .background(
                    color = colorResource(ColorRes2.messageIndicatorColor),
                    shape = messageTextShape
                )
        )

        // The dp number of each dimension resource is reused as an sp value, so 14dp in the
        // resource becomes 14.sp and follows the user's font scale.
        Text(
            text = message,
            style = TextStyle(
                fontSize = dimensionResource(DimenRes.messageTextSize).value.sp,
                lineHeight = dimensionResource(DimenRes.messageLineHeight).value.sp,
                fontFamily = FontFamily(Font(ItemIds.messageFont)),
                color = colorResource(ColorRes2.messageTextColor)
            )
        )
    }
}

/**
 * The visible flag maps directly onto HeaderBanner's withBackground.
 */
@Composable
fun SetVisibleSection(visible: Boolean) {
    HeaderBanner(withBackground = visible)
}

fun MutableState<PaddingValues?>.applyPaddingState(values: PaddingValues) {
    // Delegates to setPaddingValues with this state as the target.
    setPaddingValues(this, values)
}

fun MutableState<PaddingValues?>.readPaddingValues(): PaddingValues? {
    // Returns the current value, which stays null until something stores padding.
    return value
}

@Composable
fun SectionDivider() {
    // A full-width line whose thickness and color come from resources. installmentsColumn uses it
    // between rows.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = dimensionResource(DimenRes.dividerThickness),
        color = colorResource(ColorRes2.dividerColor),
    )
}

@Composable
fun SlotContent(onBack: () -> Unit) {
    // Forwards onBack as BackButton's onBackPressed.
    BackButton(onBackPressed = onBack)
}

@Composable
fun LoanDetailsSection(
    details: LoansDetails?,
    expanded: Boolean,
    onSelect: (IntSize) -> Unit,
    onBack: () -> Unit,
) {
    // Only renames the parameters: expanded becomes isExpanded, onSelect becomes onEvent and
    // onBack becomes onClick.
    UpcomingPaymentSection(
        details = details,
        isExpanded = expanded,
        onEvent = onSelect,
        onClick = onBack,
    )
}

@Composable
fun LoanPaymentRow(
    title: String,
    amount: String,
    currency: String,
    statusText: String,
    installmentMessage: String,
    valueRes: Int,
    labelRes: Int,
    uiStatus: UiStatus2,
) {
    // A column holding the main row and then the optional message, spaced by paymentRowSpacing.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.paymentRowSpacing)),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.paymentRowSpacing)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // valueRes and labelRes are passed on together with the title and description colors
            // taken from uiStatus.
            ShowValueText(
                valueRes = valueRes,
                labelRes = labelRes,
                firstColor = colorResource(uiStatus.titleRes),
                secondColor = colorResource(uiStatus.descRes),
            )
            // weight(1f) lets the detail text take the free width, which pushes StatusLabel to the
            // row's end.
            LoanDetailRow(
                modifier = Modifier.weight(1f),
                key = title,
                value = amount,
                currency = currency,
            )
            // Aligning to Top overrides the row's CenterVertically for the label only.
            StatusLabel(
                modifier = Modifier.align(Alignment.Top),
                text = statusText,
                uiStatus = uiStatus,
            )
        }
        // For a blank message this adds nothing, so the column then contains just the row.
        MessageText(message = installmentMessage)
    }
}

@Composable
internal fun summaryHeader(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    summary: LoansSummary?,
) {
    // The background is applied before the padding, so the color fills the full width while the
    // content is inset. The graphicsLayer lambda reads the list state when the layer is updated,
    // so scrolling changes the layer without recomposing this column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes2.headerBackground))
            .padding(
                start = dimensionResource(DimenRes.horizontalPadding),
                end = dimensionResource(DimenRes.horizontalPadding),
            )
            .graphicsLayer { fadeHeaderOnScroll(lazyListState, this) }
    ) {
        // A null summary gives a null amount and an empty currency string, and both pass on as
        // they are.
        LoanAmountSummary(summary?.loansRemainingAmount, summary?.currency ?: "")
        // AmountRow is called as an extension on availableBalance, which is null when summary is
        // null.
        summary?.availableBalance.AmountRow(summary?.currency ?: "")
    }
}

// Moves the header with the scroll and fades it out while the first item is still visible.
private fun fadeHeaderOnScroll(lazyListState: LazyListState, graphicsLayer: GraphicsLayerScope) {
    // Once the first item has scrolled out of view, this block assigns nothing.
    if (lazyListState.firstVisibleItemIndex == 0) {
        // A list with no visible items gives a size of 0.
        val firstItemSize = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        // Shifts the layer down by the same number of pixels the first item has scrolled.
        graphicsLayer.translationY = lazyListState.firstVisibleItemScrollOffset.toFloat()
        runCatching {
            // For example, a first item 400 px tall scrolled by 100 px gives an alpha of 1 -
            // 100/400 = 0.75. At 400 px the alpha reaches 0.
            graphicsLayer.alpha = 1.0f - lazyListState.firstVisibleItemScrollOffset.toFloat() / firstItemSize
        }.onFailure {
            // If the assignment throws, the header becomes fully transparent.
            graphicsLayer.alpha = 0.0f
        }
    }
}

// Computes the padding from the list's measured heights and reports it while the list is at the top.
@Composable
fun observeHeaderLayout(
    lazyListState: LazyListState,
    scrollViewPort: IntSize,
    scrollContentSize: IntSize,
    onPaddingChanged: (Int) -> Unit,
    offsetState: IntSize,
) {
    // derivedStateOf makes this composable recompose only when the index itself changes, not on
    // every layout pass.
    val firstVisibleItemIndex by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember { derivedStateOf { lazyListState.firstVisibleItemScrollOffset } }
    // Resources are used to read a dimension in pixels, matching the pixel sizes in IntSize.
    val resources = LocalContext.current.resources
    // Measured height of the visible items plus an estimate for the items not laid out yet.
    val actualTotalHeight = remember(scrollContentSize) {
        derivedStateOf {
            // Example: visible items of 300 and 200 px, 5 items in total and 2 visible, with a
            // scrollContentSize height of 150, give 500 + 3 × 150 = 950. The remember key rebuilds
            // this estimate when scrollContentSize changes.
            lazyListState.layoutInfo.visibleItemsInfo.sumOf { it.size } +
                (lazyListState.layoutInfo.totalItemsCount - lazyListState.layoutInfo.visibleItemsInfo.size) *
                scrollContentSize.height
        }
    }
    // No keys are needed because the lambda reads only lazyListState, which is tracked as state.
    val viewPortHeight = remember { derivedStateOf { lazyListState.layoutInfo.viewportSize.height } }
    // Example: a viewport height of 600, an offset height of 120 and a padding of 48 px give 768.
    // getDimension returns a pixel Float, and toInt truncates it.
    val pivotSize = remember(scrollViewPort, offsetState) {
        mutableStateOf(
            scrollViewPort.height + offsetState.height +
                resources.getDimension(DimenRes.horizontalPadding).toInt()
        )
    }
    // This is also keyed on offsetState, so a new offset size recreates the calculation together
    // with the recreated pivotSize state.
    val extraPadding by remember(scrollViewPort, scrollContentSize, offsetState) {
        derivedStateOf {
            // actualTotalHeight, viewPortHeight and pivotSize are passed as state objects, not
            // values, so reads made through them inside this derivedStateOf are tracked.
            computeScrollOffset(scrollViewPort, offsetState, actualTotalHeight, viewPortHeight, pivotSize)
        }
    }
    // This runs during composition, so the callback fires again on every recomposition where the
    // condition holds. onPaddingChanged must tolerate repeated calls with the same value.
    if (extraPadding > 0 && firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0) {
        onPaddingChanged(extraPadding)
    }
}

@Composable
fun DetailsHeaderContent(
    modifier: Modifier,
    uiState: LoansDetails?,
    isPayEnabled: Boolean,
    onPayClicked: () -> Unit,
    onInstallmentDetailsClicked: () -> Unit,
    onPaddingChanged: (Int) -> Unit,
    contentPadding: PaddingValues? = null,
) {
    // These states survive recomposition and start at 0×0 until sizes are stored in them.
    val lazyListState = rememberLazyListState()
    val scrollViewPort = remember { mutableStateOf(IntSize(0, 0)) }
    val scrollContentSize = remember { mutableStateOf(IntSize(0, 0)) }
    val offsetState = remember { mutableStateOf(IntSize(0, 0)) }
    // Reading the .value of each state here means any change to those sizes recomposes this
    // function and reruns observeHeaderLayout.
    observeHeaderLayout(
        lazyListState,
        scrollViewPort.value,
        scrollContentSize.value,
        onPaddingChanged,
        offsetState.value,
    )
    // A null contentPadding becomes an empty PaddingValues.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding ?: PaddingValues(),
    ) {
        // The names map as follows: scrollViewPort goes in as headerSize, offsetState as
        // upcomingItemSize, scrollContentSize as loanItemSize, and isPayEnabled as
        // hasTransactionDetailsAccess.
        addDetailsItems(
            details = uiState,
            lazyListState = lazyListState,
            headerSize = scrollViewPort,
            hasTransactionDetailsAccess = isPayEnabled,
            onPayClicked = onPayClicked,
            upcomingItemSize = offsetState,
            onInstallmentDetailsClicked = onInstallmentDetailsClicked,
            loanItemSize = scrollContentSize,
        )
    }
}

@Composable
fun LoanAmountSummary(amount: Double?, currency: String) {

    // The Box overlays its children, and TopStart places the text column at the top-left corner of
    // the area.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Faint decorative image in the top-end corner, drawn behind the texts
        Image(
            painter = painterResource(Drawables.summaryBackground),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(Dimens.summaryImageWidth))
                .height(dimensionResource(Dimens.summaryImageHeight))
                .align(Alignment.TopEnd)
                .alpha(0.3f)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(
                Modifier,
                stringResource(Strings.summaryTitle),
                TextStyle(
                    fontSize = dimensionResource(Dimens.fontSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(Fonts.titleFont)),
                    color = colorResource(AppColors.summaryTitle),
                    lineHeight = dimensionResource(Dimens.summaryTitleLineHeight).value.sp
                )
            )
            // The last argument is a second font size, converted from dp to sp in the same way as
            // the others.
            AmountText(
                amount,
                currency,
                TextStyle(
                    fontSize = dimensionResource(Dimens.amountFontSize).value.sp,
                    fontFamily = FontFamily(Font(Fonts.valueFont)),
                    color = colorResource(AppColors.summaryAmount),
                ),
                dimensionResource(Dimens.amountSecondarySize).value.sp
            )
        }
    }
}

@Composable
private fun LoanDetailRow(
    modifier: Modifier = Modifier,
    key: String,
    value: String,
    currency: String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = key,
            style = TextStyle(
                fontSize = dimensionResource(Dimens.detailLabelFontSize).value.sp,
                fontFamily = FontFamily(Font(Fonts.labelFont)),
                color = colorResource(AppColors.detailLabel),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        // Bottom alignment lines up the bottoms of the larger value and the smaller currency text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.detailRowSpacing)),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = value,
                style = TextStyle(
                    fontSize = dimensionResource(Dimens.fontSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(Fonts.valueFont)),
                    color = colorResource(AppColors.detailValue),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                modifier = Modifier.weight(1f, fill = false)
            )
            Text(
                text = currency,
                style = TextStyle(
                    fontSize = dimensionResource(Dimens.detailCurrencyFontSize).value.sp,
                    fontFamily = FontFamily(Font(Fonts.labelFont)),
                    color = colorResource(AppColors.detailValue),
                )
            )
        }
    }
}
