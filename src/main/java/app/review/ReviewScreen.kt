/*
 * Renders a review screen from a single ReviewPageUiState: a scaffold with a titled top bar, a
 * bottom bar ending in a confirm button, and a scrolling list of rounded cards in between.
 * reviewPageScaffold reads fields of the state and hands slices to stateless section composables.
 * User actions go back up as callbacks: back, confirm, quantity edits, plus/minus and suggestion
 * taps. The caller must therefore update the state before any change shows. Amount rows share one
 * rule: a value is number-formatted and followed by the currency when its type equals the currency
 * code or its text is numeric. Which middle sections appear depends on the ReviewPageSection
 * subtype and on which lists are non-empty, and sections given null or empty lists draw nothing.
 */
package app.review

import app.image.asyncPainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ids.StringIds
import app.printer.state.ItemType
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.StringRes
import app.content.TextSource
import app.topbar.TopAppBar
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils
import com.velrerel.basemodule.models.emoney.ExtraMessage
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.OutstandingAmountCard

/**
 * Wraps the review header and the extra messages in one white card with a rounded border;
 * reviewPageScaffold draws the same two pieces directly in its list, without this card.
 */
@Composable
fun serviceProviderSection(reviewPageState: ReviewPageUiState) {
    Column (
        modifier = Modifier
            .testTag("service provider section")
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                width = 1.dp,
                color = colorResource(ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sectionPadding)),
        horizontalAlignment = Alignment.Start
    ) {
        // Header comes first so logo, name and reference sit above the message rows, with a
        // section-padding gap between them from spacedBy.
        reviewPageHeader(reviewPageState)
        // Draws nothing when extraMessageData is null or empty, leaving only the header inside the
        // card.
        extraMessageSection(reviewPageState.extraMessageData)
    }
}

/**
 * Shows the total amount card, with a title line above a value line whose currency suffix depends
 * on whether the value counts as an amount.
 */
@Composable
fun totalAmountSection(totalAmountResult: InfoItemResult?, currency : String) {

    // A null result skips the whole card, so amountDetailsSection then shows only the calculation
    // rows, if there are any.
    totalAmountResult ?: return

    // zIndex(1f) keeps this card drawn above the calculation panel that amountDetailsSection pulls
    // up underneath it with negative spacing.
    Column(
        modifier = Modifier
            .testTag("Total Amount Section")
            .zIndex(1f)
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(DimenRes.shadowElevation),
                spotColor = colorResource(ColorRes2.primaryTextColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                width = 1.dp,
                color = colorResource(ColorRes2.highlightBorderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
        horizontalAlignment = Alignment.Start
    ) {

        // A missing title falls back to an empty string; includeFontPadding = false trims the
        // platform's extra font padding so title and value sit tighter.
        Text(
            modifier = Modifier.testTag("total amount title"),
            text = totalAmountResult.title.orEmpty(),
            color = colorResource(ColorRes2.secondaryTextColor),
            style = TextStyle(
                fontSize = dimensionResource(DimenRes.totalAmountTitleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont)),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        // Declared var because the raw value is replaced by its formatted form when it counts as
        // an amount.
        var totalAmountValue = totalAmountResult.value.orEmpty()

        // An item counts as an amount when its type equals the currency code or its value is
        // numeric. For example, an unset type with value "1500" qualifies by the numeric check
        // alone.
        val isAmountCurrency =
            totalAmountResult.type == ItemType.CURRENCY.code() || FormatUtils.isNumeric(totalAmountValue)

        if (isAmountCurrency) {
            totalAmountValue =
                FormatUtils.formatNumber(totalAmountValue.toDoubleOrNull())
        }

        // Builds one annotated string so the amount and the currency share a single Text line
        // while keeping separate colours, sizes and fonts.
        val totalAmountText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(ColorRes2.totalAmountTextColor),
                    fontSize = dimensionResource(DimenRes.totalAmountValueTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.amountFont))
                )
            ) {
                // The amount, either formatted or raw, in the large value style.
                append(totalAmountValue)
            }

            // The currency is appended only for amounts, so a non-numeric value of another type is
            // shown alone with no suffix.
            if (isAmountCurrency) {
                // This unstyled space separates the amount span from the currency span, giving
                // "<amount> <currency>".
                append(" ")
                withStyle(
                    SpanStyle(
                        color = colorResource(ColorRes2.primaryTextColor),
                        fontSize = dimensionResource(DimenRes.totalAmountCurrencyTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.emphasisFont))
                    )
                ) {
                    append(currency)
                }
            }
        }

        // Only the platform font padding is set here, because every colour, size and font comes
        // from the spans built above.
        Text(
            modifier = Modifier.testTag("total amount value"),
            text = totalAmountText,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )

    }
}

/**
 * Stacks the total card over the calculation panel. The spacing of -8.dp starts the panel 8dp
 * higher, tucked under the total card. The card's zIndex keeps it on top, so its rounded bottom
 * overlaps the panel's square top.
 */
@Composable
fun amountDetailsSection(
    totalAmountResult: InfoItemResult?,
    calculationList: ArrayList<InfoItemResult>?,
    currency: String
) {
    // mergeDescendants = false keeps each child's own semantics node while giving the column a
    // description that accessibility services and tests can find.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) { contentDescription = "Amount Details Section" },
        verticalArrangement = Arrangement.spacedBy((-8).dp)
    ) {

        // Each child returns early on null input, so this column may end up holding one card, both
        // cards or nothing.
        totalAmountSection(
            totalAmountResult = totalAmountResult,
            currency = currency
        )

        // The ArrayList is passed where a List is expected; a null or empty list draws no panel.
        calculationTransactionSection(
            calculationList = calculationList,
            currency = currency
        )

    }
}

/**
 * Row of plus button, quantity field and minus button. It holds no quantity of its own: it only
 * displays bulkPrintingState and forwards events.
 */
@Composable
fun bulkQuantityEditor(
    bulkPrintingState : BulkPrintingState,
    onBulkQuantityTextChanged: (TextFieldValue) -> Unit,
    onIncreaseBtnClick: () -> Unit,
    onDecreaseBtnClick: () -> Unit
){
    // remember keeps one FocusRequester across recompositions, so the field's focusRequester
    // modifier stays bound to the same instance.
    val focusRequester = remember {
        FocusRequester()
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.bulkSpacing))
    ) {
        // Plus comes first, on the left. Its colours and clickability both follow
        // isPlusBtnEnabled, so a disabled button looks greyed out and ignores taps.
        iconButton(
            onClick = onIncreaseBtnClick,
            containerColor = if (bulkPrintingState.isPlusBtnEnabled) colorResource(ColorRes2.lightBackgroundColor) else colorResource(ColorRes2.disabledBackgroundColor),
            borderColor = colorResource(ColorRes2.lightBackgroundColor),
            enabled = bulkPrintingState.isPlusBtnEnabled,
            iconRes = DrawableIds.plusIcon,
            iconTint = if (bulkPrintingState.isPlusBtnEnabled) colorResource(ColorRes2.activeIconColor) else colorResource(ColorRes2.borderColor),
            testTag = "plus btn"
        )

        // Controlled field: it shows bulkQuantity and passes every edit up unfiltered, so typed
        // text appears only once the caller writes it back into the state, and any digit or range
        // check belongs to that callback. IntrinsicSize.Min width with a minimum width lets the
        // field grow with the digits, and the transparent cursor brush hides the caret.
        BasicTextField(
            value = bulkPrintingState.bulkQuantity,
            onValueChange = {
                onBulkQuantityTextChanged(it)
            },
            modifier = Modifier
                .testTag("quantity edit text")
                .wrapContentSize()
                .width(IntrinsicSize.Min)
                .defaultMinSize(minWidth = dimensionResource(DimenRes.quantityFieldSize))
                .focusRequester(focusRequester),


            textStyle = TextStyle(
                color = colorResource(ColorRes2.primaryTextColor),
                fontSize = dimensionResource(DimenRes.quantityFieldSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            cursorBrush = SolidColor(Color.Transparent)
        )

        // Minus has its own colour set and also swaps its border colour when disabled. Its
        // enablement follows isMinusBtnEnabled, independently of the plus button.
        iconButton(
            onClick = onDecreaseBtnClick,
            containerColor = if (bulkPrintingState.isMinusBtnEnabled) colorResource(ColorRes2.minusButtonBackgroundColor) else colorResource(ColorRes2.disabledBackgroundColor),
            borderColor = if (bulkPrintingState.isMinusBtnEnabled) colorResource(ColorRes2.borderColor) else colorResource(ColorRes2.lightBackgroundColor),
            enabled = bulkPrintingState.isMinusBtnEnabled,
            iconRes = DrawableIds.minusIcon,
            iconTint = if (bulkPrintingState.isMinusBtnEnabled) colorResource(ColorRes2.secondaryTextColor) else colorResource(ColorRes2.borderColor),
            testTag = "minus btn"
        )

    }
}

/**
 * Places the brand logo beside a column holding the name, the quantity editor and an optional
 * limit label; all callbacks pass straight through to bulkQuantityEditor.
 */
@Composable
fun bulkInfoSection(
    bulkPrintingState : BulkPrintingState,
    dalreRoName : String,
    brandLogo : String?,
    onBulkQuantityTextChanged: (TextFieldValue) -> Unit,
    onIncreaseBtnClick: () -> Unit,
    onDecreaseBtnClick: () -> Unit
){
    Row(
        modifier = Modifier
            .testTag("bulk info section")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.bulkSpacing)),
        verticalAlignment = Alignment.Top
    ){
        // A null logo becomes an empty string before reaching asyncPainter, and the image is
        // clipped to a circle at the bulk logo size.
        Image(
            painter = asyncPainter(brandLogo.orEmpty()),
            contentDescription = null,
            modifier = Modifier
                .testTag("bulk info sectionbrand img")
                .size(dimensionResource(DimenRes.bulkBrandImageSize))
                .clip(CircleShape)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sectionPadding)),
            horizontalAlignment = Alignment.Start
        ) {
            // Shows dalreRoName as given, start-aligned above the editor.
            Text(
                modifier = Modifier.testTag("bulk info sectionselling scheme name") ,
                text = dalreRoName,
                style = TextStyle(
                    color = colorResource(ColorRes2.secondaryTextColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont))
                ),
                textAlign = TextAlign.Start
            )

            // The editor sits between the name and the label, so the limit message appears
            // directly under the buttons.
            bulkQuantityEditor(
                bulkPrintingState = bulkPrintingState,
                onBulkQuantityTextChanged = onBulkQuantityTextChanged,
                onIncreaseBtnClick = onIncreaseBtnClick,
                onDecreaseBtnClick = onDecreaseBtnClick
            )

            // The label depends only on the state flag, not on comparing the quantity with
            // maxBulkPrinting here. The maximum is turned into a string and inserted into the
            // maxBulkLabel resource.
            if (bulkPrintingState.isMaxBulkLabelShown) {
                Text(
                    modifier = Modifier.testTag("max bulk label"),
                    text = stringResource(
                        StringRes.maxBulkLabel,
                        "${bulkPrintingState.maxBulkPrinting}"
                    ),
                    style = TextStyle(
                        color = colorResource(ColorRes2.hintTextColor),
                        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.bodyFont))
                    ),
                    textAlign = TextAlign.Start
                )
            }
        }
    }

}

/**
 * Offers a suggested bulk count as a tappable chip beside a title.
 */
@Composable
fun bulkSuggestionSection(
    bulkBalanceSuggested: Int?,
    onSuggestCountClicked: () -> Unit
) {
    // A null value means there is no suggestion, so the whole row is omitted.
    bulkBalanceSuggested ?: return

    Row(
        modifier = Modifier
            .testTag("bulk suggestion section")
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The title sits on the left and the chip on the right, pushed apart by SpaceBetween.
        Text(
            text = stringResource(
                id = StringIds.bulkSuggestionTitle),
            color = colorResource(ColorRes2.secondaryTextColor),
            style = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp
            )
        )
        //suggested number
        Text(
            modifier = Modifier
                .testTag("bulk suggestion number")
                .background(
                    color = colorResource(ColorRes2.lightBackgroundColor),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                )
                .border(
                    width = 1.dp,
                    color = colorResource(ColorRes2.highlightBorderColor),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                )
                .clickable {
                    // The count is not passed to the callback, so the handler must take the
                    // suggested number from its own state.
                    onSuggestCountClicked.invoke()
                }
                .clip(
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                )
                .padding(
                    vertical = dimensionResource(DimenRes.suggestionVerticalPadding),
                    horizontal = dimensionResource(DimenRes.cornerRadius)
                ),
            text = stringResource(
                id = StringRes.bulkSuggestionCount,
                bulkBalanceSuggested.toString()),
            style = TextStyle(
                color = colorResource(ColorRes2.primaryTextColor),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
    }
}

/**
 * One title/value row, used for both calculation lists and service details.
 */
@Composable
fun calculationItem(
    infoItemResult: InfoItemResult,
    currency: String
) {
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = false) {}
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        // weight(1f) gives the title all the width the value leaves, so a long title wraps instead
        // of pushing the value off screen.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("calculation item title"),
            text = infoItemResult.title.orEmpty(),
            style = TextStyle(
                color = colorResource(ColorRes2.secondaryTextColor),
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp
            )
        )

        // Same amount rule as totalAmountSection: a currency type or a numeric value is formatted
        // and then followed by the currency.
        val currentItemValue = infoItemResult.value.orEmpty()

        val isAmountCurrency = infoItemResult.type == ItemType.CURRENCY.code() ||
                FormatUtils.isNumeric(currentItemValue)

        // Currency-typed text that does not parse reaches formatNumber as null, just as in the
        // total card.
        val value : String = if (isAmountCurrency) {
            FormatUtils.formatNumber(currentItemValue.toDoubleOrNull())
        } else {
            currentItemValue
        }

        // Plain string concatenation. For example, value "25" with currency "USD" shows
        // formatNumber(25.0) followed by " USD", while non-amounts show the raw value with no
        // suffix.
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) {},
            text = value.plus(if (isAmountCurrency) " $currency" else ""),
            style = TextStyle(
                color = colorResource(ColorRes2.primaryTextColor),
                fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
            )
        )
    }
}

/**
 * Tinted panel of charge rows with only its bottom corners rounded, because its top slides under
 * the total card in amountDetailsSection.
 */
@Composable
fun calculationTransactionSection(
    calculationList: List<InfoItemResult>?,
    currency: String
) {
    // Null and empty lists both skip the panel, so no empty coloured strip is drawn.
    calculationList ?: return

    if (calculationList.isEmpty()) return

    Column(
        modifier = Modifier
            .testTag("calculation transaction section")
            .fillMaxWidth()
            .background(
                colorResource(ColorRes2.calculationBackgroundColor),
                shape = RoundedCornerShape(
                    bottomStart = dimensionResource(DimenRes.sectionPadding),
                    bottomEnd = dimensionResource(DimenRes.sectionPadding)
                )
            )
            .padding(dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
        horizontalAlignment = Alignment.Start
    ) {

        // One calculationItem per entry, in list order; duplicate entries appear as separate rows.
        calculationList.forEach { item ->
            calculationItem(
                infoItemResult = item,
                currency = currency
            )
        }
    }
}

/**
 * Square, rounded button holding a tinted icon; the caller decides all colours and this only
 * applies them.
 */
@Composable
private fun iconButton(
    onClick: (() -> Unit)? = null,
    containerColor: Color,
    borderColor: Color,
    enabled: Boolean,
    iconRes: Int,
    iconTint: Color,
    testTag: String
) {
    // Background and border are drawn first. The clip then bounds the ripple from clickable to the
    // rounded shape, so the order of these modifiers matters.
    Box(
        modifier = Modifier
            .testTag(testTag)
            .size(dimensionResource(DimenRes.iconButtonSize))
            .background(
                color = containerColor,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                1.dp,
                borderColor,
                RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .clip(
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .clickable(
                enabled = enabled,
                onClick = {
                    if (onClick != null) {
                        // When enabled is false, clickable ignores taps; a null onClick leaves the
                        // button tappable but doing nothing.
                        onClick.invoke()
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {

        // Decorative icon with no content description, sized by sectionPadding and tinted by the
        // caller.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.sectionPadding)),
            tint = iconTint
        )
    }
}

/**
 * Banner that shows a TextSource message next to an icon, centred in a tinted rounded strip.
 */
@Composable
fun utilityCardMessage(
    utilityCardMessage: TextSource
) {
    // The first padding comes before background, so it acts as an outer margin around the strip;
    // the later vertical padding is the inner space.
    Row(
        modifier = Modifier
            .testTag("electric section")
            .padding(
                horizontal = dimensionResource(DimenRes.sectionPadding),
                vertical = dimensionResource(DimenRes.cornerRadius)
            )
            .fillMaxWidth()
            .background(
                colorResource(ColorRes2.utilityMessageBackgroundColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(vertical = dimensionResource(DimenRes.utilityMessageVerticalPadding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // The icon resource comes from app.ids.DrawableIds, not the imported app.res.DrawableIds.
        Image(
            painter = painterResource(
                app.ids.DrawableIds.utilityMessageIcon
            ),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.cornerRadius)))

        // composableText() on the given TextSource supplies the displayed text.
        Text(
            text = utilityCardMessage.composableText(),
            style = TextStyle(
                color = colorResource(ColorRes2.utilityMessageTextColor),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
    }
}

/**
 * Lists extra messages as title/value rows; a null or empty list draws nothing.
 */
@Composable
fun extraMessageSection(calculationList: ArrayList<ExtraMessage>?) {
    calculationList ?: return

    if (calculationList.isEmpty()) return

    Column(
        modifier = Modifier
            .testTag("extra message section"),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
        horizontalAlignment = Alignment.Start
    ) {

        // Each message becomes one row with its title on the left and its value on the right, each
        // falling back to an empty string when missing.
        calculationList.forEach { item ->

            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {}
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Text(
                    modifier = Modifier.semantics(mergeDescendants = false) {},
                    text = item.title.orEmpty(),
                    style = TextStyle(
                        color = colorResource(ColorRes2.secondaryTextColor),
                        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    )
                )

                // The value uses the hint colour and title font, which sets it apart from the
                // title beside it.
                Text(
                    modifier = Modifier.semantics(mergeDescendants = false) {},
                    text = item.value.orEmpty(),
                    style = TextStyle(
                        color = colorResource(ColorRes2.hintTextColor),
                        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.titleFont)),
                    )
                )
            }
        }
    }
}

/**
 * White bordered card holding the bulk info and, when a suggestion exists, the suggestion row;
 * every event passes straight through.
 */
@Composable
fun reviewBulkSection(
    bulkPrintingState : BulkPrintingState,
    dalreRoName : String,
    brandLogo : String?,
    onBulkQuantityTextChanged: (TextFieldValue) -> Unit,
    onIncreaseBtnClick: () -> Unit,
    onDecreaseBtnClick: () -> Unit,
    onSuggestCountClicked : () -> Unit
){
    // Padding before background leaves a margin outside the card. The padding after the border is
    // the inner inset, narrower horizontally (cornerRadius) than vertically.
    Column (
        modifier = Modifier
            .testTag("review bulk section")
            .padding(dimensionResource(DimenRes.sectionPadding))
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                width = 1.dp,
                color = colorResource(ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.cornerRadius),
                vertical = dimensionResource(DimenRes.sectionPadding)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sectionPadding)),
        horizontalAlignment = Alignment.Start
    ) {

        bulkInfoSection(
            bulkPrintingState = bulkPrintingState,
            dalreRoName = dalreRoName,
            brandLogo = brandLogo,
            onBulkQuantityTextChanged = onBulkQuantityTextChanged,
            onIncreaseBtnClick = onIncreaseBtnClick,
            onDecreaseBtnClick = onDecreaseBtnClick
        )

        // balanceSuggested is handed on as is, and a null value hides the suggestion row.
        bulkSuggestionSection(
            bulkBalanceSuggested = bulkPrintingState.balanceSuggested,
            onSuggestCountClicked = onSuggestCountClicked
        )
    }
}

/**
 * Bottom bar on a white background with bottom padding: an optional outstanding amount card, an
 * optional utility message, then the confirm button.
 */
@Composable
private fun confirmTransactionSection(
    onConfirmBtnClick : () -> Unit,
    reviewPageUiState : ReviewPageUiState
) {

    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(bottom = dimensionResource(DimenRes.confirmSectionBottomPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // apply makes the outstanding data the receiver, so hasOutStandingAmount,
        // getOutstandingWithCurrency and isDelinquent below are read from it; null data skips the
        // block.
        reviewPageUiState.outStandingData?.apply {
            if (hasOutStandingAmount()) {
                OutstandingAmountCard(getOutstandingWithCurrency(), isDelinquent)

            }
        }

        // The banner appears only when the state carries a utility message.
        reviewPageUiState.utilityCardMessage?.let {
            utilityCardMessage(
                utilityCardMessage = it
            )
        }

        // The button's enabled flag comes from isConfirmationBtnEnabled, and taps call
        // onConfirmBtnClick.
        filledTextButtonContent(
            modifier = Modifier
                .padding(
                    start = dimensionResource(DimenRes.sectionPadding),
                    end = dimensionResource(DimenRes.sectionPadding)
                )
                .testTag("confirm transaction"),
            text = stringResource(id = StringRes.confirmTransaction),
            onClick = {
                onConfirmBtnClick()
            },
            enabled = reviewPageUiState.isConfirmationBtnEnabled
        )
    }
}

/**
 * Top-level review screen: builds the scaffold and its scrolling content from reviewPageState and
 * forwards each user action to the matching callback.
 */
@Composable
fun reviewPageScaffold(
    reviewPageState: ReviewPageUiState,
    currency: String,
    onConfirmBtnClick : () -> Unit,
    onBackClick : () -> Unit,
    onIncreaseBtnClick: () -> Unit,
    onDecreaseBtnClick: () -> Unit,
    onBulkQuantityTextChanged : (TextFieldValue) -> Unit,
    onSuggestCountClicked : () -> Unit
) {


    // The scaffold background uses the toolbar colour, so any area the white backdrop below does
    // not cover shows that colour behind the list.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.testTag("toolbar name"),
                title = reviewPageState.serviceName ,
                titleColor = colorResource(ColorRes2.toolbarColor),
                onNavigationClick = onBackClick
            )
        },
        bottomBar = {
            confirmTransactionSection(
                onConfirmBtnClick = onConfirmBtnClick,
                reviewPageUiState = reviewPageState
            )
        },
        backgroundColor = colorResource(ColorRes2.toolbarColor)
    ) { paddingValues ->

        val roundedShapeOffset = dimensionResource(DimenRes.roundedShapeOffset)

        val density = LocalDensity.current

        // Remembered top offset for the white backdrop; at its initial value of zero the backdrop
        // covers the whole content box.
        val offsetOfRoundedShapeTop = remember {
            mutableStateOf(0.dp)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // White backdrop drawn before the list, so it sits behind the list; its top padding
            // comes from offsetOfRoundedShapeTop.
            Box(
                modifier = Modifier
                    .padding(top = offsetOfRoundedShapeTop.value)
                    .fillMaxSize()
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
            )

            // The scaffold's padding is applied to the list so its content is not hidden under the
            // top and bottom bars.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {

                // First list item: the header, the extra messages and, for bulk sections only, the
                // bulk editor.
                item {
                    /*Review Page Header*/
                    reviewPageHeader(reviewPageState = reviewPageState)

                    /*Extra message Section*/
                    extraMessageSection(calculationList = reviewPageState.extraMessageData)

                    // The type check smart-casts reviewPageSection, which is what lets the call
                    // read bulkPrintingState from it.
                    if (reviewPageState.reviewPageSection is ReviewPageSection.BulkSection){
                        reviewBulkSection(
                            bulkPrintingState = reviewPageState.reviewPageSection.bulkPrintingState,
                            dalreRoName = reviewPageState.dalreRoName,
                            brandLogo = reviewPageState.brandLogo,
                            onBulkQuantityTextChanged = onBulkQuantityTextChanged,
                            onIncreaseBtnClick = onIncreaseBtnClick,
                            onDecreaseBtnClick = onDecreaseBtnClick,
                            onSuggestCountClicked = onSuggestCountClicked
                        )
                    }
                }

                // Second list item: details and amounts grouped in one Column, so they scroll as a
                // single block.
                item {
                    Column {
                        // HTML details appear only for PlainHtmlSection, while the collection
                        // items below appear for every section type whenever they are non-empty.
                        if (reviewPageState.reviewPageSection is ReviewPageSection.PlainHtmlSection){
                            serviceDetailsSection(
                                list = reviewPageState.htmlServiceDetails,
                                currency = currency
                            )
                        }

                        serviceDetailsSection(
                            list = reviewPageState.collectionItemsList,
                            currency = currency
                        )

                        /*Amount Details Section*/
                        amountDetailsSection(
                            totalAmountResult = reviewPageState.totalAmount,
                            calculationList = reviewPageState.serviceChargeItemsList,
                            currency = currency
                        )

                        // The section's infoItems are a fallback, used only on non-utility screens
                        // whose section is an InfoItemSection.
                        if (!reviewPageState.isUtilityBill && reviewPageState.reviewPageSection is ReviewPageSection.InfoItemSection) {

                            // The fallback also requires the HTML details, collection items and
                            // service charges to be null or empty. For example, an InfoItemSection
                            // with a non-empty serviceChargeItemsList shows its charges but not
                            // its infoItems.
                            if(reviewPageState.htmlServiceDetails.isNullOrEmpty() &&
                                reviewPageState.collectionItemsList.isNullOrEmpty() &&
                                reviewPageState.serviceChargeItemsList.isNullOrEmpty()){
                                serviceDetailsSection(
                                    list = reviewPageState.reviewPageSection.infoItems,
                                    currency = currency
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}

/**
 * Header row: an optional circular logo, then dalreRoName and an optional reference number.
 */
@Composable
fun reviewPageHeader(
    reviewPageState: ReviewPageUiState
) {
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = false) {}
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.headerSpacing))
    ) {
        // The logo is skipped when brandLogo is null or empty, leaving the name at the start of
        // the row.
        if (!reviewPageState.brandLogo.isNullOrEmpty()) {
            Image(
                painter = asyncPainter(reviewPageState.brandLogo),
                contentDescription = null,
                modifier = Modifier
                    .testTag("brand img")
                    .size(dimensionResource(DimenRes.brandImageSize))
                    .clip(CircleShape)
            )
        }

        // weight(1f) on the name, and on the reference when present, splits the remaining width
        // evenly between them; each stays on one line and ends with an ellipsis when too long.
        Text(
            modifier = Modifier
                .semantics(mergeDescendants = false) {}
                .weight(1f),
            text = reviewPageState.dalreRoName,
            style = TextStyle(
                color = colorResource(ColorRes2.headerTextColor),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emphasisFont))
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start
        )

        // A null reference leaves out the text, so the name takes all the remaining width.
        if (reviewPageState.referenceNumber != null) {
            Text(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {}
                    .weight(1f),
                text = reviewPageState.referenceNumber,
                style = TextStyle(
                    color = colorResource(ColorRes2.hintTextColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.emphasisFont))
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Bordered white card listing InfoItemResult rows through calculationItem, so amounts here follow
 * the same formatting and currency rule.
 */
@Composable
fun serviceDetailsSection(list: ArrayList<InfoItemResult>?, currency: String) {
    // Null and empty lists skip the card, which avoids an empty bordered box when
    // reviewPageScaffold calls this for several lists.
    list ?: return
    if (list.isEmpty()) return

    Column(
        modifier = Modifier
            .testTag("service details section")
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                width = 1.dp,
                color = colorResource(ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sectionPadding)),
        horizontalAlignment = Alignment.Start
    ) {

        // Rows are drawn in list order, one calculationItem each.
        list.forEach { item ->

            calculationItem(infoItemResult = item, currency = currency)

        }
    }
}
