/*
 * Renders a payment details screen for a digital wallet: a top bar titled with the payment method
 * name, a Next button at the bottom, and a scrolling form with a wallet number field, an amount
 * field and, when allowed, an overdue or outstanding amount shortcut. All displayed values and
 * error flags come from a single PaymentUiState. The composables keep only local focus flags and
 * send every edit, suggestion tap or due-amount tap back through callbacks, so what the fields
 * show changes only when the caller supplies new state. Control flows from paymentDetailsScreen
 * through showPaymentForm into paymentFormContent, which lays out walletNumberField, amountField
 * and dueAmountSection in that order.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.TopAppBar
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails.DigitalWalletPaymentDetailsViewModel
import compose.textfield.textFieldColors
import kotlinx.coroutines.delay

/**
 * Entry composable for the screen. The title formats paymentDetailsTitle with the method display
 * name, falling back to an empty string when validation is null. The Next button calls onNextClick
 * directly, so this screen does no validation of its own before the caller handles the tap.
 */
@Composable
fun paymentDetailsScreen(
    validationData: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    onPhoneChanged: (TextFieldValue) -> Unit,
    onAmountChanged: (String) -> Unit,
    onSuggestionClicked: () -> Unit,
    onUseDueAmountClicked: (Double) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(
                    ResourceIdTable.paymentDetailsTitle,
                    validationData.validation?.paymentMethodDisplayName ?: ""
                ),
                onNavigationClick = onBackClick,
            )
        },
        bottomBar = {
            filledTextButtonContent(
                modifier = Modifier.padding(dimensionResource(DimenRes.screenPadding)),
                text = stringResource(ResourceIdTable.next),
                onClick = onNextClick,
            )
        },
        modifier = Modifier
            .background(color = Color.White),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
        ) {
            // The phone and amount lambdas forward their arguments unchanged, so showPaymentForm
            // receives the same behaviour as the screen's own callbacks.
            showPaymentForm(
                validationData = validationData,
                onSuggestionClicked = onSuggestionClicked,
                onPhoneNumberChanged = { phoneChanged -> onPhoneChanged(phoneChanged) },
                isAmountChanged = { amountChange -> onAmountChanged(amountChange) },
                onUseDueAmountClicked = onUseDueAmountClicked
            )
        }
    }
}

/**
 * Lays out the form's sections and decides which optional parts appear. It builds one text style
 * shared by both input fields and works out the combined amount error once, so the amount border,
 * the amount messages and the due-amount section all agree.
 */
@Composable
private fun paymentFormContent(
    validationData: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    onSuggestionClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    isAmountChanged: (String) -> Unit,
    onUseDueAmountClicked: (Double) -> Unit,
) {
    Column(
        modifier =
        Modifier
            .padding(
                horizontal = dimensionResource(DimenRes.screenPadding),
                vertical = dimensionResource(DimenRes.defaultSpacing),
            ).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dp value of inputTextSize is reused as a raw number in sp, so a 16dp dimension
        // becomes 16sp and then scales with the user's font size setting.
        val textStyle =
            TextStyle(
                color = colorResource(ColorRes2.primaryText),
                fontSize = dimensionResource(DimenRes.inputTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                textAlign = TextAlign.Start,
            )

        walletNumberField(
            textStyle = textStyle,
            validationData,
            onPhoneNumberChanged,
            onSuggestionClicked
        )

        // Either flag alone marks the amount as an error. For example, isAmountError false with
        // isAmountLessThanOne true still gives true, which turns the border red and shows the
        // less-than-one message.
        val isAmountError = validationData.isAmountError || validationData.isAmountLessThanOne

        amountField(
            textStyle = textStyle,
            isError = isAmountError,
            digitalPaymentLoanValidation = validationData,
            isAmountChanged = isAmountChanged,
        )

        // The due-amount shortcut is hidden while the amount has an error. A user who types an
        // invalid amount therefore loses the "use amount" option until the state reports a valid
        // value again.
        if(validationData.showOverdueOutstandingAmount && !isAmountError)
            dueAmountSection(validationData, onUseDueAmountClicked)
    }
}

/**
 * Amount input with a label, a bordered row holding the text field and the currency, and an
 * optional error line below. It is fully controlled: the shown text is always
 * digitalPaymentLoanValidation.amount, and edits only reach the screen through isAmountChanged.
 */
@Composable
fun amountField(
    textStyle: TextStyle,
    isError: Boolean,
    digitalPaymentLoanValidation: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    isAmountChanged: (String) -> Unit,
) {
    // Local focus flag. It only selects the border colour and is never reported to the caller.
    val isAmountFocused = remember { mutableStateOf(false) }

    val amountText = digitalPaymentLoanValidation.amount
    // A new TextFieldValue is built on every recomposition with the cursor collapsed after the
    // last character. For example, "12.5" gets TextRange(4), so any selection the user made is
    // replaced by a cursor at the end.
    val amountValue = TextFieldValue(text = amountText, selection = TextRange(amountText.length))

    Text(
        text = stringResource(ResourceIdTable.amountLabel),
        modifier = Modifier.padding(top = dimensionResource(DimenRes.amountLabelTopPadding)).fillMaxWidth(),
        style =
            TextStyle(
                color = colorResource(ColorRes2.labelText),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                textAlign = TextAlign.Start,
            ),
    )

    // Error takes priority over focus, so a focused field with an error still shows the error
    // border.
    val amountBorderColor =
        when {
            isError -> colorResource(ColorRes2.errorBorder)
            isAmountFocused.value -> colorResource(ColorRes2.focusedBorder)
            else -> colorResource(ColorRes2.unfocusedBorder)
        }

    val shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing))

    Row(
        modifier = Modifier
            .padding(top = dimensionResource(DimenRes.defaultSpacing))
            .fillMaxWidth()
            .wrapContentHeight()
            .border(width = 1.dp, color = amountBorderColor, shape = shape)
            .background(color = colorResource(id = ColorRes2.fieldBackground), shape = shape)
            .padding(end = dimensionResource(DimenRes.buttonHorizontalPadding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.defaultSpacing)),
    ) {

        // Only the new text is passed upward and the selection is dropped. If the caller does not
        // update amount, the field keeps showing the old text. The Decimal keyboard type only
        // chooses the keyboard layout. Whether a string counts as valid is decided by the flags
        // the caller sets.
        TextField(
            value = amountValue,
            onValueChange = { newValue -> isAmountChanged(newValue.text) },
            modifier = Modifier
                .weight(1f)
                .background(Color.Transparent)
                .onFocusChanged { isAmountFocused.value = it.isFocused },
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
            colors = textFieldColors(
                containerColor = Color.Transparent,
                cursorColor = if (isError) colorResource(ColorRes2.errorBorder) else colorResource(ColorRes2.focusedBorder),
            )
        )

        // A 1dp wide Spacer with a background acts as a vertical divider between the input and the
        // currency label.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(dimensionResource(DimenRes.dividerHeight))
                .background(color = colorResource(id = ColorRes2.divider), shape = RectangleShape),
        )

        // With no validation data the currency label is an empty string, but the divider is still
        // drawn.
        val selectedCurrency = digitalPaymentLoanValidation.validation?.currency ?: ""

        Text(
            text = selectedCurrency,
            style = TextStyle(
                color = colorResource(ColorRes2.secondaryText),
                fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            ),
            modifier = Modifier
                .background(Color.Transparent)
        )
    }

    // Messages are chosen in order: empty first, then less than one, then a generic invalid
    // message. An empty amount that also sets isAmountLessThanOne therefore shows only the
    // empty-amount message.
    if (isError) {
        when {
            digitalPaymentLoanValidation.isAmountEmpty ->
                errorMessage(stringResource(ResourceIdTable.emptyAmountError))

            digitalPaymentLoanValidation.isAmountLessThanOne ->
                errorMessage(stringResource(ResourceIdTable.amountLessThanOneError))

            else ->
                errorMessage(stringResource(ResourceIdTable.invalidAmountError))
        }
    }
}


/**
 * Wallet number input with an optional "+code" prefix. Below it, the field shows either an error
 * line or a frequent-number suggestion chip, never both.
 */
@Composable
private fun walletNumberField(
    textStyle: TextStyle,
    validationData: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSuggestionClicked: () -> Unit,
) {
    // walletNumber is a TextFieldValue taken straight from state. Unlike the amount field, the
    // cursor and selection the user sets are preserved as long as the caller stores the value it
    // receives.
    val walletNumber = validationData.walletNumber
    val countryMobileCode = validationData.countryMobileCode
    val isPhoneNumberError = validationData.isPhoneNumberError
    val showFrequentWalletNumber = validationData.showFrequentWalletNumber
    val isFocused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // May be null. The suggestion chip then shows empty text, and selecting it sends an empty
    // value.
    val frequentWalletNumber = validationData.validation?.frequentWalletNumber

    // Focus the wallet number field shortly after it is first shown
    LaunchedEffect(focusRequester) {
        // The effect is keyed on the remembered FocusRequester, so it runs once while this field
        // stays in composition, not on every recomposition.
        delay(300)
        focusRequester.requestFocus()
    }

    val interTightFontFamily = FontFamily(Font(ItemIds.bodyFont))

    Text(
        text = stringResource(ResourceIdTable.walletNumberLabel),
        modifier = Modifier.padding(top = dimensionResource(DimenRes.walletLabelTopPadding)).fillMaxWidth(),
        style =
            TextStyle(
                color = colorResource(ColorRes2.labelText),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = interTightFontFamily,
                textAlign = TextAlign.Start,
            ),
    )

    // Same priority as the amount border: error first, then focus, then the default colour.
    val borderColor =
        when {
            isPhoneNumberError -> colorResource(ColorRes2.errorBorder)
            isFocused.value -> colorResource(ColorRes2.focusedBorder)
            else -> colorResource(ColorRes2.unfocusedBorder)
        }

    val shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing))

    // Focus tracking and the focus requester sit on the Row that wraps the prefix and the
    // TextField. The requested focus and the border colour therefore apply to the whole row. The
    // start padding reuses the dividerHeight dimension only when a country code is present.
    // Otherwise it is 0.dp, so the input starts right at the border.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(DimenRes.defaultSpacing))
            .fillMaxWidth()
            .border(width = 1.dp, color = borderColor, shape = shape)
            .background(color = colorResource(id = ColorRes2.fieldBackground), shape = shape)
            .padding(start = if (!countryMobileCode.isNullOrEmpty()) dimensionResource(DimenRes.dividerHeight) else 0.dp)
            .onFocusChanged { onWalletFocusChanged(isFocused, it) }
            .focusRequester(focusRequester),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The prefix is drawn only for a non-null, non-empty code. For example, "44" renders "+",
        // "44", then a 1dp divider before the input.
        if (!countryMobileCode.isNullOrEmpty()) {
            Text(
                text = "+",
                style = TextStyle(
                    color = colorResource(ColorRes2.secondaryText),
                    fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
                    fontFamily = interTightFontFamily,
                ),
                modifier = Modifier.background(Color.Transparent)
            )

            Text(
                text = countryMobileCode,
                style = TextStyle(
                    color = colorResource(ColorRes2.secondaryText),
                    fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
                    fontFamily = interTightFontFamily,
                ),
                modifier = Modifier.background(Color.Transparent)
            )

            Spacer(
                modifier = Modifier
                    .padding(start = dimensionResource(DimenRes.screenPadding))
                    .width(1.dp)
                    .height(dimensionResource(DimenRes.dividerHeight))
                    .background(color = colorResource(id = ColorRes2.secondaryText), shape = RectangleShape),
            )
        }

        // singleLine and maxLines of 1 keep the number on one line, so pressing Enter does not
        // wrap it.
        TextField(
            value = walletNumber,
            onValueChange = { newValue ->
                onWalletNumberChanged(onPhoneNumberChanged, newValue)
            },
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            textStyle = textStyle,
            singleLine = true,
            maxLines = 1,
            shape = shape,
            modifier = Modifier.weight(1f),
            colors = textFieldColors(
                containerColor = Color.Transparent,
                cursorColor = if (isPhoneNumberError) colorResource(ColorRes2.errorBorder) else colorResource(ColorRes2.focusedBorder),
            )
        )
    }

    // An error wins over the suggestion. An empty wallet uses a local string. Other errors use the
    // message from validation, and when that is missing the row still shows its icon with empty
    // text.
    if (isPhoneNumberError) {
        if (validationData.isWalletEmpty)
            errorMessage(stringResource(ResourceIdTable.emptyWalletError))
        else
            errorMessage(
                validationData.validation?.walletNumberErrorMessage ?: ""
            )
    } else if (showFrequentWalletNumber) {
        // The chip's click goes through onSuggestionSelected, which fills the field with the
        // suggested number.
        suggestionChip(frequentWalletNumber) {
            onSuggestionSelected(
                onSuggestionClicked,
                onPhoneNumberChanged,
                frequentWalletNumber
            )
        }
    }
}

/**
 * Handles a tap on the suggestion chip. It first notifies the caller through onSuggestionClicked,
 * then sends the suggested number as a new field value with the cursor at the end. Both callbacks
 * run on every tap, in that order.
 */
private fun onSuggestionSelected(
    onSuggestionClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    frequentWalletNumber: String?,
) {
    onSuggestionClicked.invoke()

    // A null suggestion becomes "", which gives TextRange(0) and effectively clears the field.
    val text = frequentWalletNumber.orEmpty()
    val newValue = TextFieldValue(
        text = text,
        selection = TextRange(text.length),
    )

    onPhoneNumberChanged(newValue)
}

/**
 * Forwards the edited value unchanged, including its selection and composition.
 */
private fun onWalletNumberChanged(
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    newValue: TextFieldValue,
) {
    onPhoneNumberChanged(newValue)
}

/**
 * Copies the row's focus state into the remembered flag that walletNumberField reads for its
 * border colour.
 */
private fun onWalletFocusChanged(
    isFocused: MutableState<Boolean>,
    focusState: FocusState,
) {
    isFocused.value = focusState.isFocused
}

/**
 * Shows at most one due-amount item, chosen from the validation data. Overdue takes priority over
 * outstanding, and a null or 0.0 amount counts as absent. Tapping the item's button passes that
 * raw amount to onUseDueAmountClicked.
 */
@Composable
private fun dueAmountSection(
    validationData: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    onUseDueAmountClicked: (Double) -> Unit
) {
    // Returns before the spacer, so null validation leaves no gap at all. Non-null validation with
    // both amounts absent leaves only the spacer.
    val validation = validationData.validation ?: return
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.screenPadding)))

    val overdueAmount = validation.overdueAmount
    val outstandingAmount = validation.outstandingAmount
    // A null currency becomes an empty string, and the item's text then ends with the formatted
    // amount and a trailing space.
    val currency = validation.currency ?: ""

    when {
        // Example: overdue 0.0 and outstanding 150.0 skip this branch and show the outstanding
        // item. Overdue 20.0 shows the overdue item even when an outstanding amount exists. The
        // exact comparison with 0.0 lets very small nonzero values through.
        overdueAmount != null && overdueAmount != 0.0 -> {
            dueAmountItem(
                amount = overdueAmount,
                currency = currency,
                color = colorResource(id = ColorRes2.overdueText),
                textToDisplay = stringResource(id = ResourceIdTable.overdueAmountLabel),
                onUseDueAmountClicked = onUseDueAmountClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(ColorRes2.overdueBackground),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.buttonHorizontalPadding))
                    )
            )
        }

        // The outstanding item uses the field background colour, while the overdue item uses its
        // own overdue background.
        outstandingAmount != null && outstandingAmount != 0.0 -> {
            dueAmountItem(
                amount = outstandingAmount,
                currency = currency,
                color = colorResource(id = ColorRes2.outstandingText),
                textToDisplay = stringResource(id = ResourceIdTable.outstandingAmountLabel),
                onUseDueAmountClicked = onUseDueAmountClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(ColorRes2.fieldBackground),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.buttonHorizontalPadding))
                    )
            )
        }
    }
}

/**
 * Public wrapper that forwards every argument unchanged to the private paymentFormContent.
 */
@Composable
fun showPaymentForm(
    validationData: DigitalWalletPaymentDetailsViewModel.PaymentUiState,
    onSuggestionClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    isAmountChanged: (String) -> Unit,
    onUseDueAmountClicked: (Double) -> Unit,
) {
    paymentFormContent(
        validationData = validationData,
        onSuggestionClicked = onSuggestionClicked,
        onPhoneNumberChanged = onPhoneNumberChanged,
        isAmountChanged = isAmountChanged,
        onUseDueAmountClicked = onUseDueAmountClicked
    )
}

/**
 * One row pairing a styled amount description with a "use amount" button. The button passes the
 * Double amount, not the formatted text, so the caller receives the exact value.
 */
@Composable
fun dueAmountItem(
    modifier: Modifier = Modifier,
    amount: Double,
    currency: String?,
    color: Color,
    textToDisplay: String,
    onUseDueAmountClicked: (Double) -> Unit
) {
    // A null currency is turned into an empty string before the text is built.
    val amountAnnotatedString = buildDueAmountText(textToDisplay, amount, currency ?: "", color)

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.padding(
            horizontal = dimensionResource(DimenRes.defaultSpacing),
            vertical = dimensionResource(DimenRes.iconSize)
        )
    ) {
        Text(
            text = amountAnnotatedString,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
            ),
        )

        // clickable is the outermost modifier on the button, so the whole shadowed and padded chip
        // responds to taps. The shadow is drawn before the border and the white background within
        // the same rounded shape.
        Text(
            text = stringResource(ResourceIdTable.useAmount),
            modifier = Modifier
                .clickable { onUseDueAmountClicked(amount) }
                .shadow(
                    elevation = dimensionResource(DimenRes.chipVerticalPadding),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing)),
                    spotColor = colorResource(ColorRes2.primaryText),
                )
                .border(
                    width = 1.dp,
                    color = colorResource(ColorRes2.buttonBorder),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing)),
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing)),
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.buttonHorizontalPadding),
                    vertical = dimensionResource(DimenRes.defaultSpacing),
                ),
            style = TextStyle(
                color = colorResource(ColorRes2.labelText),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.actionFont))
            ),
        )
    }
}

/**
 * Builds one annotated string from three spans in the same colour: the label, the amount formatted
 * by FormatUtils with a space on each side, then the currency. Only the amount span uses a
 * different font, so the number stands out from the words around it.
 */
@Composable
private fun buildDueAmountText(
    textToDisplay: String,
    amount: Double,
    currency: String,
    color: Color
) =
    buildAnnotatedString {
        val interFontFamily = FontFamily(Font(ItemIds.bodyFont))

        withStyle(
            style = SpanStyle(
                color = color,
                fontFamily = interFontFamily,
            ),
        ) {
            append(textToDisplay)
        }

        withStyle(
            style = SpanStyle(
                color = color,
                fontFamily = FontFamily(Font(ItemIds.amountFont)),
            ),
        ) {
            append(" ${FormatUtils.instance.formatNumber(amount)} ")
        }

        withStyle(
            style = SpanStyle(
                color = color,
                fontFamily = interFontFamily,
            ),
        ) {
            append(currency)
        }
    }

/**
 * Suggestion row with a hint label followed by the suggested number in a bordered chip. A null
 * text shows as an empty chip.
 */
@Composable
private fun suggestionChip(text: String?, onSuggestionNumClicked: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = dimensionResource(DimenRes.defaultSpacing)).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        val interFontFamily = FontFamily(Font(ItemIds.bodyFont))
        val shape = RoundedCornerShape(dimensionResource(DimenRes.defaultSpacing))
        Text(
            text = stringResource(ResourceIdTable.suggestedNumberLabel),
            color = colorResource(ColorRes2.hintText),
            fontFamily = interFontFamily,
            style = TextStyle(fontSize = dimensionResource(DimenRes.labelTextSize).value.sp),
        )

        // clickable comes after the inner padding, so taps register on the text area inside the
        // chip's padding. The background and border are drawn outside it.
        Text(
            text = text.orEmpty(),
            modifier =
                Modifier
                    .padding(start = dimensionResource(DimenRes.defaultSpacing))
                    .background(
                        color = colorResource(ColorRes2.chipBackground),
                        shape = shape,
                    ).border(
                        width = 1.dp,
                        color = colorResource(ColorRes2.chipBorder),
                        shape = shape,
                    ).padding(
                        horizontal = dimensionResource(DimenRes.defaultSpacing),
                        vertical = dimensionResource(DimenRes.chipVerticalPadding),
                    ).clickable { onSuggestionNumClicked() },
            color = colorResource(ColorRes2.primaryText),
            fontFamily = FontFamily(Font(ItemIds.actionFont)),
            style = TextStyle(fontSize = dimensionResource(DimenRes.labelTextSize).value.sp),
        )
    }
}

/**
 * Error line with an icon and red text. The icon has a null contentDescription, so accessibility
 * services read only the message text.
 */
@Composable
private fun errorMessage(errorMessage: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = dimensionResource(DimenRes.defaultSpacing)).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.defaultSpacing)),
    ) {
        Image(
            painter = painterResource(DrawableIds.errorIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.iconSize)),
        )

        Text(
            text = errorMessage,
            style =
                TextStyle(
                    color = colorResource(ColorRes2.errorText),
                    fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                ),
        )
    }
}
