/*
 * Renders a charge-entry screen from a ChargeInputState. The screen has a top bar with the service
 * title and a back action, a scrollable body, and a confirm button at the bottom that is enabled
 * by confirmBtnActivation. Control passes from chargeInputScreen to chargeInputPanel to
 * chargeInputHeader, which stacks a title, the amount row with its optional error line, and a card
 * of charge detail rows. The only state these composables keep is the scroll position. The amount
 * field always shows chargeInputStatus.amount, so each edit goes out through onAmountChanged and
 * appears on screen only after the caller sends back a new state that holds it.
 */
package app.charge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.TopAppBar
import app.ui.buttons.filledTextButtonContent
import compose.textfield.textFieldColors

/**
 * Draws the bordered amount row: the text field takes the width left after the divider and the
 * currency label. The error line is emitted after the Row as a sibling, so it appears below the
 * row only because the caller places it inside a Column.
 */
@Composable
private fun amountSection(
    chargeInputStatus: ChargeInputState,
    onAmountChanged: (amount: TextFieldValue) -> Unit,
) {
    // Only nullness counts here: an error whose texts are both empty still turns the border to the
    // error colour, while errorMessageText then draws nothing.
    val hasError = chargeInputStatus.validationError != null
    Row(
        modifier = Modifier
            .testTag("amount_section")
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = if (hasError) colorResource(ColorRes2.errorBorder) else colorResource(
                    ColorRes2.inputBorder
                ),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .background(
                color = colorResource(ColorRes2.inputBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(horizontal = dimensionResource(DimenRes.inputHorizontalPadding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field is controlled: the whole TextFieldValue (text plus selection) goes straight to
        // the caller. The Decimal keyboard type only picks the keyboard and does not stop other
        // characters, so any filtering has to happen in the caller. An Ltr text direction keeps
        // the amount left-to-right in right-to-left locales.
        TextField(
            value = chargeInputStatus.amount,
            textStyle = TextStyle(
                color = colorResource(ColorRes2.textPrimary),
                fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.amountFont)),
                textAlign = TextAlign.Center,
                textDirection = TextDirection.Ltr,
            ),
            onValueChange = onAmountChanged,
            modifier = Modifier
                .testTag("amount_field")
                .weight(1f)
                .background(
                    color = Color.Transparent,
                    shape = RectangleShape,
                ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
            ),
            maxLines = 1,
            colors = textFieldColors(),
        )

        // A 1dp-wide filled Spacer serves as the vertical divider between the amount and the
        // currency.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(dimensionResource(DimenRes.dividerHeight))
                .background(
                    color = colorResource(ColorRes2.textSecondary),
                    shape = RectangleShape,
                )
        )

        Text(
            text = chargeInputStatus.currency,
            style = TextStyle(
                color = colorResource(ColorRes2.textSecondary),
                fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.regularFont))
            ),
            modifier = Modifier
                .testTag("currency_label")
        )
    }

    // Placed outside the Row so the message takes its own line under the bordered box instead of
    // squeezing the field.
    chargeInputStatus.validationError?.let {
        errorMessageText(it)
    }
}

/**
 * Emits the title, the amount section and the detail list as three siblings with no container of
 * their own, so the caller must supply the Column that stacks them in this order.
 */
@Composable
private fun chargeInputHeader(
    chargeInputStatus: ChargeInputState,
    onAmountChanged: (amount: TextFieldValue) -> Unit,
) {
    Text(
        text = stringResource(id = StringIds.chargeInputTitle),
        modifier = Modifier
            .padding(vertical = dimensionResource(DimenRes.defaultPadding))
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorResource(ColorRes2.textPrimary),
            fontSize = dimensionResource(DimenRes.headerTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.regularFont))
        ),
    )

    // The same callback is passed down unchanged, so amount edits reach the screen's caller
    // directly.
    amountSection(
        chargeInputStatus = chargeInputStatus,
        onAmountChanged = onAmountChanged,
    )
    chargeDetailList(
        chargeDetailsList = chargeInputStatus.chargeDetailsList,
    )
}

/**
 * One detail line: the label text has weight 1f and fills the row, which pushes the value text to
 * the end edge.
 */
@Composable
private fun chargeDetailRow(chargeDetailsItem: ChargeDetailsItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // A null normalText stays null here and is checked before it is appended below.
        val normalText = chargeDetailsItem.normalText?.composableText()
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = colorResource(ColorRes2.textTitle),
                        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.regularFont)),
                    )
                ) {
                    append(chargeDetailsItem.boldText.composableText())
                }

                // The caption part, together with its leading space, is added only when there is
                // text. For example, bold "Fee" with normal "(2%)" gives "Fee (2%)", where " (2%)"
                // uses the smaller secondary style. With no normal text the result is just "Fee".
                if (normalText.isNullOrEmpty().not()) {
                    withStyle(
                        SpanStyle(
                            color = colorResource(ColorRes2.textSecondary),
                            fontSize = dimensionResource(DimenRes.captionTextSize).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.regularFont)),
                        )
                    ) {
                        append(" ")
                        append(normalText.orEmpty())
                    }
                }
            },
            style = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.regularFont)),
            ),
            modifier = Modifier
                .weight(1f)
                .testTag("calculation_charge_title"),
        )

        // The value string is shown as given, with no formatting applied here.
        Text(
            text = chargeDetailsItem.value,
            style = TextStyle(
                color = colorResource(ColorRes2.textPrimary),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.valueFont))
            ),
            modifier = Modifier
                .testTag("calculation_charge_value")
        )
    }
}

/**
 * Shows the detail rows inside a white bordered card.
 */
@Composable
private fun chargeDetailList(chargeDetailsList: List<ChargeDetailsItem>) {
    // An empty list returns early, so no empty card is drawn.
    if (chargeDetailsList.isEmpty()) return
    //charge detail items block
    Column(
        modifier = Modifier
            .padding(vertical = dimensionResource(DimenRes.defaultPadding))
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
            )
            .border(
                width = 1.dp,
                color = colorResource(ColorRes2.cardBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(dimensionResource(DimenRes.defaultPadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.defaultPadding)),
        horizontalAlignment = Alignment.Start,
    ) {

        // Rows keep list order, and the gaps between them come from spacedBy, not from the rows.
        chargeDetailsList.forEach { item ->
            chargeDetailRow(item)
        }
    }
}

/**
 * Public entry point for the body content. It adds no layout of its own, so it needs a Column
 * parent like the one chargeInputScreen provides.
 */
@Composable
fun chargeInputPanel(
    chargeInputStatus: ChargeInputState,
    onAmountChanged: (amount: TextFieldValue) -> Unit,
) {
    chargeInputHeader(
        chargeInputStatus = chargeInputStatus,
        onAmountChanged = onAmountChanged,
    )
}

/**
 * Full screen: every piece of data comes from chargeInputStatus, and the three callbacks report
 * back, navigation and confirmation to the caller.
 */
@Composable
fun chargeInputScreen(
    chargeInputStatus: ChargeInputState,
    onAmountChanged: (amount: TextFieldValue) -> Unit,
    onBackClick: () -> Unit,
    onConfirmBtnClicked: () -> Unit,
) {
    // The confirm button sits in bottomBar, so it stays visible while the body scrolls.
    Scaffold(
        modifier = Modifier
            .background(colorResource(ColorRes2.screenBackground)),
        topBar = {
            TopAppBar(
                title = chargeInputStatus.serviceTitle,
                containerColor = colorResource(ColorRes2.screenBackground),
                onNavigationClick = onBackClick
            )
        },
        bottomBar = {
            filledTextButtonContent(
                enabled = chargeInputStatus.confirmBtnActivation,
                modifier = Modifier.padding(dimensionResource(DimenRes.defaultPadding)),
                text = stringResource(ResourceIdTable.confirm),
                onClick = onConfirmBtnClicked,
            )
        },
        content = { paddingValue ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(ColorRes2.screenBackground))
                    .padding(paddingValue)
                    .padding(horizontal = dimensionResource(DimenRes.defaultPadding))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Scaffold's paddingValue is applied before the horizontal padding and the
                // scroll modifier, so the scrolling area stays clear of the top and bottom bars.
                chargeInputPanel(
                    chargeInputStatus = chargeInputStatus,
                    onAmountChanged = onAmountChanged,
                )
            }
        }
    )
}


/**
 * Draws a validation message: the normal text comes first in the error colour, then a space, then
 * boldText in the highlight colour and emphasis font at the same size. For example, normal
 * "Minimum is" with bold "10.00" gives "Minimum is 10.00".
 */
@Composable
private fun errorMessageText(errorMessage: ValidationError) {
    val normalText = errorMessage.normalText?.composableText()
    // Nothing is drawn only when both parts are null or empty. If just one part is present, the
    // message is still shown, along with the separating space.
    if (errorMessage.boldText.isNullOrEmpty() && normalText.isNullOrEmpty()) return
    Text(
        text = buildAnnotatedString {
            // The bold span below is a copy of this style, so it keeps the font size and changes
            // only the colour and font family.
            val baseStyle = SpanStyle(
                color = colorResource(ColorRes2.errorText),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.regularFont)),
            )
            withStyle(baseStyle) {
                append(normalText.orEmpty())
            }
            // The space is appended outside both spans, so it takes the Text's default style.
            append(" ")

            withStyle(
                baseStyle.copy(
                    color = colorResource(ColorRes2.errorHighlight),
                    fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                )
            ) {
                append(errorMessage.boldText.orEmpty())
            }
        },
        modifier = Modifier
            .testTag("input_error_validation")
            .padding(dimensionResource(DimenRes.cornerRadius)),
    )
}
