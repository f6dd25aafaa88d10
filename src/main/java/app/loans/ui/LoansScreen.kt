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

/**
 * Card for one credit loan: a header with its status, an expandable list of installments, and the
 * loan message underneath.
 */
@Composable
fun CreditLoanCard(
    modifier: Modifier = Modifier,
    creditLoan: CreditLoan,
    onInstallmentDetailsClicked: () -> Unit
){
    // Falls back to INFO when the loan's status mode matches no known status.
    val uiStatus = remember { mutableStateOf(UiStatus2.values().firstOrNull { it.name.equals("${creditLoan.uiStatusMode}", true) } ?: UiStatus2.INFO) }
    // Expansion state lives only in this composition; it resets to collapsed when the card leaves
    // composition, and it isn't saved across configuration changes.
    val expanded = remember { mutableStateOf(false) }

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
                // Reads the delegated value and writes through the state object; both refer to the
                // same state, so every click flips it.
                expanded.value = !isExpanded
                // Fires on every toggle, both when expanding and when collapsing, not only when
                // the details open.
                onInstallmentDetailsClicked()
            },
            isExpanded
        )
        // A single divider sits between the header and whatever comes below it. It is skipped only
        // when the card is collapsed and the message is blank, because then nothing follows the
        // header.
        if (isExpanded || !creditLoan.message.isBlank()) SectionDivider()
        AnimatedVisibility(isExpanded) {
            installmentsColumn(
                installments = creditLoan.installments,
                currency = creditLoan.currency
            )
        }
        // Always called, even for a blank message, so any handling of empty text is left to
        // MessageText.
        MessageText(creditLoan.message)
    }
}

/**
 * Shows the title with the amount and currency below it, all colored according to the payment's
 * status style.
 */
@Composable
private fun UpcomingPaymentRow(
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
            // A weight with fill = false lets the amount shrink to make room for the currency
            // while never growing past its natural width.
            Text(
                text = upcomingPayment.amount,
                modifier = Modifier.weight(1f, false),
                style = TextStyle(
                    color = colorResource(upcomingPaymentUiStatus.amountColor()),
                    fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.amountFont)),
                    platformStyle = PlatformTextStyle(false)
            ))
            // Unlike the title and amount, this keeps the default PlatformTextStyle, so font
            // padding isn't turned off here.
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
