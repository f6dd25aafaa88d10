/*
 * Builds the Compose screen where the user enters a digital-wallet reference amount. It stacks
 * four parts: a phone number row with an edit icon, an amount field that takes focus on its own,
 * tappable suggested amounts, and an outstanding-amount card at the bottom. Every part reads from
 * viewModel.getState(). Accepted typing is written back through setState, and suggestion taps go
 * through onAmountChanged. Each time the amount text changes, an effect first logs an analytics
 * bundle through sendAmountResult and then asks the view model to validate the amount against the
 * scheme and the lower and upper limits.
 */
package app.digitalwallet.referenceamount

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.velrerel.basemodule.models.emoney.CustomKeyValue
import com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount.DigitalWalletReferenceAmountViewModel
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.OutstandingAmountCard
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.res.StringRes
import app.ids.DrawableIds
import app.util.FormatUtils
import digitalwallet2.ReferenceNumberForm
import kotlinx.coroutines.android.awaitFrame

@Composable
fun SuggestValuesRow(
    modifier: Modifier = Modifier,
    title: String,
    suggestValues: List<CustomKeyValue>,
    onSuggestValueClicked: (String) -> Unit,
) {
    // Each suggestion is parsed as a double and cut down to an Int, so "1500.75" becomes 1500.
    // Entries whose value is null or not numeric, such as "abc", are dropped without a chip.
    val values = suggestValues.mapNotNull { it.value?.toDoubleOrNull()?.toInt() }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(end = dimensionResource(DimenRes.spacingSmall)),
            color = colorResource(ColorRes.textPrimary),
            fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each chip is followed by its own spacer, so the last chip also has trailing space
            // after it.
            for (value in values) {
                val formattedValue = FormatUtils.formatInteger(value)
                // The chip shows the text from FormatUtils.formatInteger, but its click passes
                // value.toString(), so the callback receives plain digits such as "1500" whatever
                // the display format.
                ClickableText(
                    text = AnnotatedString(formattedValue),
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(dimensionResource(DimenRes.spacingMedium)))
                        .border(1.dp, colorResource(ColorRes.suggestionBorder), RoundedCornerShape(dimensionResource(DimenRes.spacingMedium)))
                        .padding(horizontal = dimensionResource(DimenRes.spacingMedium), vertical = dimensionResource(DimenRes.spacingSmall)),
                    style = TextStyle(
                        color = colorResource(ColorRes.textPrimary),
                        fontSize = dimensionResource(DimenRes.suggestionTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    ),
                    onClick = { onSuggestValueClicked(value.toString()) },
                )
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.suggestionSpacing)))
            }
        }
    }
}

@Composable
fun SuggestValuesSection(viewModel: DigitalWalletReferenceAmountViewModel) {
    // Visibility depends on the raw suggestedValues list, not on how many entries parse. The row
    // animates in when the list first becomes non-empty and animates out when it empties.
    AnimatedVisibility(visible = viewModel.getState().suggestedValues.isNotEmpty()) {
        SuggestValuesRow(
            modifier = Modifier.padding(
                horizontal = dimensionResource(DimenRes.contentPadding),
                vertical = dimensionResource(DimenRes.contentPadding),
            ),
            title = stringResource(StringRes.suggestValuesTitle),
            suggestValues = viewModel.getState().suggestedValues,
            onSuggestValueClicked = { viewModel.onAmountChanged(it) },
        )
    }
}

@Composable
fun ReferenceAmountContent(
    viewModel: DigitalWalletReferenceAmountViewModel,
    onEditMobileClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The phone is captured once, when this composable first enters composition. A later change to
    // state.phone will not update the row while the composable stays in composition.
    val defaultMobile = remember { viewModel.getState().phone }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Mobile number row with edit button
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingLarge)))
        PhoneNumberRow(
            phone = defaultMobile,
            onEditClick = onEditMobileClicked,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.phoneRowSpacing)))

        AmountInputField(viewModel)

        // Suggest values section
        SuggestValuesSection(viewModel)

        Spacer(modifier = Modifier.weight(1f, fill = false))

        OutstandingAmountSection(viewModel)
    }
}

@Composable
fun AmountInputField(viewModel: DigitalWalletReferenceAmountViewModel) {
    // Auto-focus on amount input when screen appears
    val focusRequester = remember { FocusRequester() }
    val amountMaxLength = viewModel.getState().maxAmountLength
    val currency = viewModel.currency
    val dalreRo = viewModel.getState().scheme
    // The key is the remembered FocusRequester, so this runs once per entry into composition.
    // awaitFrame lets the focusRequester modifier attach to the form before focus is requested.
    LaunchedEffect(focusRequester) {
        awaitFrame()
        focusRequester.requestFocus()
    }

    val amountInputTextStyle = TextStyle(
        color = colorResource(ColorRes.textPrimary),
        fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
        fontFamily = FontFamily(Font(ItemIds.bodyFont)),
        textAlign = TextAlign.Center,
    )
    // The label stops updating while the view model reports isLoading.
    ReferenceNumberForm(
        referenceNumberDataModel = viewModel.getState().dwReferenceAmountDataModel,
        modifier = Modifier
            .focusRequester(focusRequester)
            .padding(horizontal = dimensionResource(DimenRes.contentPadding)),
        true,
        currency,
        textStyle = amountInputTextStyle,
        updateLabelOnChange = !viewModel.getState().isLoading,
        onValueChange = {
            // Accept only digits within the allowed length
            if (TextUtils.isDigitsOnly(it.value.text) && it.value.text.length <= amountMaxLength) {
                // An edit is kept only if it is all digits and within maxAmountLength. Otherwise
                // the previous model stays in place; with a max of 7, typing an eighth digit is
                // ignored. An empty text passes isDigitsOnly, so the field can be cleared.
                viewModel.setState(viewModel.getState().copy(dwReferenceAmountDataModel = it))
            }
        },
    )
    // The key is only the text, so selection or cursor moves do not trigger this. It also runs
    // once with the initial text on first composition. Logging happens before validation, using
    // the scheme captured when the field was composed.
    LaunchedEffect(viewModel.getState().dwReferenceAmountDataModel.value.text) {
        sendAmountResult(viewModel, viewModel.getState().dwReferenceAmountDataModel.value.text)
        viewModel.validateAmount(
            viewModel.getState().dwReferenceAmountDataModel,
            dalreRo,
            viewModel.getState().lowerLimitString,
            viewModel.getState().upperLimitString
        )
    }
}

@Composable
fun PhoneNumberRow(
    phone: String,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(fill = false), a long number shrinks or wraps instead of pushing the edit
        // icon out of the row.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = phone,
            color = colorResource(ColorRes.phoneText),
            fontSize = dimensionResource(DimenRes.phoneTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.bodyFont)),
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingMedium)))
        // The icon is the only tap target for editing the number. Because its contentDescription
        // is null, accessibility services do not announce it.
        Icon(
            painter = painterResource(DrawableIds.editIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.spacingLarge))
                .clickable { onEditClick() },
            tint = colorResource(ColorRes.phoneText),
        )
    }
}

@Composable
fun OutstandingAmountSection(viewModel: DigitalWalletReferenceAmountViewModel) {
    // Shown only when there is an outstanding amount
    val amountInfo = viewModel.getOutStandingAmount() ?: return
    if (!amountInfo.hasOutStandingAmount()) return

    OutstandingAmountCard(
        outStandingAmount = amountInfo.getOutstandingWithCurrency(),
        delinquent = amountInfo.isDelinquent,
    )
}

/**
 * This is the public entry point used by AmountInputField's text-change effect; it delegates to
 * the private bundle builder.
 */
fun sendAmountResult(viewModel: DigitalWalletReferenceAmountViewModel, amount: String) {
    sendAmountBundle(viewModel, amount)
}

private fun sendAmountBundle(viewModel: DigitalWalletReferenceAmountViewModel, amount: String) {
    // Base workflow data bundle
    val workflowFlow = viewModel.dalreRo?.type ?: ""
    val workflowBundle = bundleOf(
        "amount" to amount,
        "workflow_behavior" to workflowFlow
    )

    // If the credit scheme add the outstanding information
    if (viewModel.dalreRo?.isCreditType == true) {
        workflowBundle.putBoolean("delinquent", viewModel.getOutStandingAmount()?.isDelinquent ?: false)
        workflowBundle.putBoolean("has_outstanding", viewModel.getOutStandingAmount()?.hasOutStandingAmount() ?: false)
    }

    // The event fires on every accepted text change, including an empty amount after clearing.
    viewModel.logEvent("bills_input_amount", workflowBundle)
}
