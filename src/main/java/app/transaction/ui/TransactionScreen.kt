/*
 * Draws a transaction result screen in Jetpack Compose. TransactionScreen puts an optional back
 * button in the Scaffold top bar and a fixed action area in the bottom bar, and fills the body
 * with a lazy list of detail items. Callers pass callbacks and show/hide flags in, and these are
 * threaded down unchanged to the composables that use them. The status header maps a raw status
 * string to a TransactionStatusSource entry, whose colours, sizes and icons style it. Amount and
 * info rows share the resource-based text styling, and each calculation line can set its own value
 * colour.
 */
package app.transaction.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.Res
import app.res.ResourceIdTable
import app.ids.IconIds
import app.ids.StringIds
import app.image.asyncPainter
import app.ui.buttons.chipContent
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.TransactionDetails

@Composable
fun HomeAndPrintRow(
    onHomeClicked: () -> Unit,
    onPrintClicked: () -> Unit,
    showAlternate: Boolean,
    showPrint: Boolean,
    homeAlternate: Boolean
) {
    // Both buttons get weight 1f, so with print shown they split the width equally and the print
    // button sits first; with print hidden the home button takes the whole row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
        verticalAlignment = Alignment.Top
    ) {
        if (showPrint) {
            // The print label switches to its alternate string under showAlternate, which is a
            // different flag from the one that switches the home label.
            outlinedTextButtonContent(
                text = stringResource(
                    if (showAlternate) ResourceIdTable.printAlternate else ResourceIdTable.print
                ),
                onClick = { onPrintClicked() },
                modifier = Modifier.weight(1f)
            )
        }

        filledTextButtonContent(
            modifier = Modifier.weight(1f),
            text = stringResource(
                if (homeAlternate) ResourceIdTable.homeAlternate else ResourceIdTable.home
            ),
            onClick = { onHomeClicked() }
        )
    }
}

@Composable
fun WalletBalanceRow(onWalletClicked: () -> Unit) {
    // The whole row is the click target, so tapping the text, the gap or the icon all call
    // onWalletClicked.
    Row(
        modifier = Modifier.clickable {
            onWalletClicked()
        },
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.walletRowSpacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Text(
            text = stringResource(StringIds.walletBalance),
            color = colorResource(ColorRes2.walletText),
            fontSize = dimensionResource(DimenRes.textSizeNormal).value.sp,
            fontFamily = FontFamily(Font(Res.item_bold)),
            textAlign = TextAlign.Center
        )

        // spacedBy also puts walletRowSpacing on each side of this spacer, so the gap between text
        // and icon is walletSpacerWidth plus two walletRowSpacing.
        Spacer(
            modifier = Modifier.width(dimensionResource(DimenRes.walletSpacerWidth))
        )

        Image(
            painter = painterResource(DrawableIds.walletIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.walletIconSize))
        )
    }
}

@Composable
fun CalculationList(
    calcData: List<InfoItemResult>,
) {
    // Returning early means an empty list draws nothing at all, not even an empty bordered box.
    if (calcData.isEmpty()) return

    // Outer top padding sits outside the rounded background and border, so it works as a margin,
    // and the last padding insets the rows from the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.spacingSmall))
            .background(
                colorResource(ColorRes2.calculationBackground),
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .border(
                dimensionResource(DimenRes.borderWidth),
                colorResource(ColorRes2.border),
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.contentSpacing),
                vertical = dimensionResource(DimenRes.spacingSmall)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.contentSpacing)),
        horizontalAlignment = Alignment.Start
    ) {
        calcData.forEachIndexed { index, item ->
            val title = item.title ?: ""
            // Missing fields become empty strings so AmountRow always gets non-null text; the
            // colour string then fails to parse and the row uses the default value colour.
            val amount = item.value ?: ""
            val amountColor = item.valueColor ?: ""
            AmountRow(title, amount, amountColor)

            // Dividers go only between rows: with three items, dividers follow index 0 and 1 but
            // not the last row.
            if (index < calcData.size - 1) {
                Divider(
                    modifier = Modifier,
                    thickness = dimensionResource(DimenRes.borderWidth),
                    color = colorResource(ColorRes2.border)
                )
            }
        }
    }
}

@Composable
fun DigitalReceiptButton(onDigitalReceiptClicked: () -> Unit) {
    outlinedTextButtonContent(

        text = stringResource(StringIds.digitalReceipt),
        onClick = { onDigitalReceiptClicked() },
        trailingContent = TransactionComposables.imageLambda
    )
}

@Composable
fun TransactionDetailsList(
    modifier: Modifier = Modifier,
    transactionDetails: TransactionDetails,
    onIndividualClicked: () -> Unit,
    onOptingClicked: () -> Unit,
    showIndividual: Boolean,
    showOpting: Boolean,
    showMessage: Boolean,
    message: String?
) {
    // The background goes on the caller's modifier, so size and padding passed in from
    // TransactionScreen still apply.
    LazyColumn(
        modifier = modifier.background(colorResource(ColorRes2.screenBackground)),
        content = {

            buildTransactionItems(
                showOpting = showOpting,
                showIndividual = showIndividual,
                showMessage = showMessage,
                transactionDetails = transactionDetails,
                onOptingClicked = onOptingClicked,
                onIndividualClicked = onIndividualClicked,
                message = message
            )

        }
    )
}

/**
 * Emits the list slots in a fixed order: header, optional opting action, optional bulk summary,
 * optional message, total amount, then one slot per entry in transactionDetails.items. The call
 * order of item/items here is the display order, so reordering these calls reorders the screen.
 */
private fun LazyListScope.buildTransactionItems(
    showOpting: Boolean,
    showIndividual: Boolean,
    showMessage: Boolean,
    transactionDetails: TransactionDetails,
    onOptingClicked: () -> Unit,
    onIndividualClicked: () -> Unit,
    message: String?
) {
    item {
        // Each block builds its item object from the current arguments and hands it the lazy item
        // scope to draw into.
        TransactionHeaderItem(transactionDetails).renderItem(this)
    }

    if (showOpting) {
        item {
            TransactionActionItem(onOptingClicked).renderItem(this)
        }
    }
    if (showIndividual) {
        item {
            BulkSummaryItem(transactionDetails, onIndividualClicked).renderItem(this)
        }
    }

    if (showMessage) {
        item {
            MessageItem(message).renderItem(this)
        }
    }

    item {
        TotalAmountItem(transactionDetails).renderItem(this)
    }

    // Built once per run of the list builder and shared by every per-index slot, so only rows that
    // are composed get rendered.
    val infoItems = LazyInfoItemContent(transactionDetails.items)
    // count is read from the same items list given to LazyInfoItemContent, so each index passed to
    // renderItem falls within that list.
    items(
        count = transactionDetails.items.size,
        itemContent = { index -> infoItems.renderItem(this, index) }
    )
}

@Composable
fun TransactionActions(
    onWalletBalanceClicked: () -> Unit,
    onHomeClicked: () -> Unit,
    onPrintClicked: () -> Unit,
    onDigitalReceiptClicked: () -> Unit,
    showDigitalReceipt: Boolean,
    showAlternate: Boolean,
    showPrint: Boolean,
    homeAlternate: Boolean
) {
    // The first padding adds screenPadding on all four sides and the second adds another to the
    // bottom only, so the bottom inset is twice the others.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes2.screenBackground))
            .padding(
                horizontal = dimensionResource(DimenRes.screenPadding),
                vertical = dimensionResource(DimenRes.screenPadding)
            )
            .padding(
                bottom = dimensionResource(DimenRes.screenPadding)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.screenPadding))
    ) {
        // The children stack top to bottom as wallet row, optional digital receipt button, then
        // home/print row, with screenPadding between each.
        WalletBalanceRow(
            onWalletClicked = onWalletBalanceClicked
        )
        if (showDigitalReceipt) {
            DigitalReceiptButton(
                onDigitalReceiptClicked = onDigitalReceiptClicked,
            )
        }
        HomeAndPrintRow(
            onHomeClicked = onHomeClicked,
            onPrintClicked = onPrintClicked,
            showAlternate = showAlternate,
            showPrint = showPrint,
            homeAlternate = homeAlternate
        )

    }
}

@Composable
fun TransactionHeader(title: String, subTitle: String, subIcon: String, status: String) {
    // The spacer follows the whole resolved header, adding statusSpacing below the status icon and
    // chip.
    resolveStatusHeader(title = title, subTitle = subTitle, subTitleIcon = subIcon, status = status)
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.statusSpacing)))
}

@Composable
fun StatusHeader(
    title: String,
    subTitle: String,
    subTitleIcon: String,
    workflowUiStatus: TransactionStatusSource,
) {
    // The painter comes from the icon URL and feeds the chip's start image, and it is created even
    // when the URL is empty.
    val painter = asyncPainter(
        url = subTitleIcon
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.screenPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.statusHeaderSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // trim() means a title of only whitespace counts as absent and is not drawn, while the
        // chip below is always drawn, even with an empty subtitle.
        if (title.trim().isNotEmpty()) {
            Text(
                text = title,
                color = colorResource(workflowUiStatus.titleColor),
                fontSize = dimensionResource(workflowUiStatus.titleSize).value.sp,
                fontFamily = FontFamily(Font(Res.item_header)),
                textAlign = TextAlign.Center
            )
        }

        chipContent(
            text = subTitle,
            backgroundColor = colorResource(workflowUiStatus.backgroundColor),
            contentColor = colorResource(workflowUiStatus.contentColor),
            startImage = painter,
            imageModifier = Modifier.size(dimensionResource(DimenRes.statusSpacing)),
            fontSize = dimensionResource(DimenRes.textSizeNormal).value.sp
        )
    }
}

@Composable
fun resolveStatusHeader(
    title: String?,
    subTitle: String?,
    subTitleIcon: String?,
    status: String?
) {

    // Unknown or missing statuses are shown as FAILED
    val uiStatus = TransactionStatusSource.values().firstOrNull { item ->
        item.status.toString().equals(
            status.toString(),
            ignoreCase = true
        )
    } ?: TransactionStatusSource.FAILED

    // The icon box is emitted before the text column, so in the caller's layout the icon comes
    // above the title and chip.
    StatusIcon(status = uiStatus)
    StatusHeader(
        title = title ?: "",
        subTitle = subTitle ?: "",
        subTitleIcon = subTitleIcon ?: "",
        workflowUiStatus = uiStatus
    )


}

@Composable
private fun StatusIcon(status: TransactionStatusSource) {
    // Box stacks its children in call order, both centred: the optional overlay is drawn first and
    // the main status icon is painted over it.
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(dimensionResource(DimenRes.statusIconBoxHeight))
            .padding(
                top = dimensionResource(DimenRes.screenPadding)
            ),
        contentAlignment = Alignment.Center,
    ) {
        status.overlayIcon?.let {
            // The overlay has no size modifier, so it shows at the painter's own size, while the
            // main icon is fixed at statusIconSize.
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
            )
        }

        Image(
            painter = painterResource(status.icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.statusIconSize))
        )
    }
}

@Composable
private fun BackButton(onBackPressed: (() -> Unit)) {
    Box(
        modifier = Modifier.fillMaxWidth().background(
            colorResource(ColorRes2.screenBackground)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // clickable comes after padding, so only the icon area itself responds to taps and the
        // padding around it does not.
        Image(
            painter = painterResource(DrawableIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(DimenRes.screenPadding),
                    vertical = dimensionResource(DimenRes.spacingSmall)
                )
                .clickable(
                    onClick = onBackPressed
                )
        )
    }
}


@Composable
fun InfoRow(
    painter: Painter,
    title: String,
    value: String,
    trailingContent: @Composable () -> Unit = TransactionComposables.emptyLambda
) {
    // Outer padding sits outside the border as a margin, border and white background share one
    // rounded shape, and the last padding insets the content from the border.
    Column(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(DimenRes.screenPadding),
                vertical = dimensionResource(DimenRes.spacingSmall)
            )
            .border(
                dimensionResource(DimenRes.borderWidth),
                colorResource(ColorRes2.border),
                RoundedCornerShape(dimensionResource(DimenRes.screenPadding))
            )
            .background(
                Color.White,
                RoundedCornerShape(dimensionResource(DimenRes.screenPadding))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.screenPadding),
                vertical = dimensionResource(DimenRes.contentSpacing),
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // icon,title,value
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.screenPadding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.infoIconSize))
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = colorResource(ColorRes2.labelText),
                    fontSize = dimensionResource(DimenRes.textSizeNormal).value.sp,
                    fontFamily = FontFamily(Font(Res.item_medium)),
                    textAlign = TextAlign.Start
                )
                Text(
                    text = value,
                    color = colorResource(ColorRes2.valueText),
                    fontSize = dimensionResource(DimenRes.textSizeValue).value.sp,
                    fontFamily = FontFamily(Font(Res.item_semi_bold)),
                    textAlign = TextAlign.Start
                )

            }
        }

        // Trailing content goes under the icon/title/value row inside the same card; the default
        // draws whatever TransactionComposables.emptyLambda provides.
        trailingContent()
    }
}

@Composable
fun AmountRow(title: String, amount: String, amountColor: String) {
    // SpaceBetween pushes the title to the start edge and the amount to the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
        ,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = colorResource(ColorRes2.labelText),
            fontSize = dimensionResource(DimenRes.textSizeNormal).value.sp,
            fontFamily = FontFamily(Font(Res.item_medium)),
            textAlign = TextAlign.Center
        )
        // parseColor reads strings such as "#FF0000" or "#80FF0000" and throws on text it can't
        // read; any exception falls back to the resource value colour instead of failing the row.
        val colorAmount = try {
            Color(android.graphics.Color.parseColor(amountColor))
        } catch (_: Exception) {
            colorResource(ColorRes2.valueText)
        }
        Text(
            text = amount,
            color = colorAmount,
            fontSize = dimensionResource(DimenRes.textSizeNormal).value.sp,
            fontFamily = FontFamily(Font(Res.item_semi_bold)),
            modifier = Modifier
                .padding(
                    start = dimensionResource(DimenRes.spacingSmall)
            ),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun InfoCard(
    title: String?,
    amount: String,
    calculationList: List<InfoItemResult>,
    currency: String?
) {
    // Shadows the parameter with amount plus currency; "12.00" with "USD" gives "12.00 USD", and a
    // null currency leaves a trailing space.
    val amount = "$amount ${currency ?: ""}"
    InfoRow(
        painter = painterResource(IconIds.infoIcon),
        title = title ?: stringResource(ResourceIdTable.infoTitle),
        value = amount,
        trailingContent = {
            CalculationList(calculationList)
        }
    )
}

@Composable
fun TransactionScreen(
    transactionDetails: TransactionDetails,
    onWalletBalanceClicked: () -> Unit = {},
    onIndividualClicked: () -> Unit = {},
    onHomeClicked: () -> Unit = {},
    onPrintClicked: () -> Unit = {},
    onDigitalReceiptClicked: () -> Unit = {},
    onOptingClicked: () -> Unit = {},
    onBackPressed: () -> Unit = {},
    showDigitalReceipt: Boolean = false,
    showAlternate: Boolean = false,
    homeAlternate: Boolean = false,
    showOpting: Boolean = false,
    showPrint: Boolean = true,
    showBack: Boolean = false,
    showMessage: Boolean = false,
    message: String? = null,
) {
    // With showBack false the top bar lambda emits nothing, so the body begins at the top edge.
    Scaffold(
        topBar = {
            if (showBack) {
                showBackButton(onBackPressed = onBackPressed)
            }
        },
        bottomBar = {
            TransactionActions(
                onWalletBalanceClicked = onWalletBalanceClicked,
                onHomeClicked = onHomeClicked,
                onPrintClicked = onPrintClicked,
                onDigitalReceiptClicked = onDigitalReceiptClicked,
                showDigitalReceipt = showDigitalReceipt,
                showAlternate = showAlternate,
                showPrint = showPrint,
                homeAlternate = homeAlternate
            )
        }
    ) { innerPadding ->
        TransactionDetailsList(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            transactionDetails = transactionDetails,
            onIndividualClicked = onIndividualClicked,
            onOptingClicked = onOptingClicked,
            showIndividual = showAlternate,
            showOpting = showOpting,
            showMessage = showMessage,
            message = message
        )
    }

}

@Composable
fun showBackButton(onBackPressed: (() -> Unit)) {
    // A public composable that forwards to the private BackButton unchanged.
    BackButton(onBackPressed = onBackPressed)
}

@Composable
fun showInfoCard(
    title: String?,
    amount: String,
    calculationList: List<InfoItemResult>,
    currency: String?
) {
    // A public composable that forwards all four arguments to the private InfoCard unchanged.
    InfoCard(
        title = title,
        amount = amount,
        calculationList = calculationList,
        currency = currency
    )

}
