package app.loans.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

/**
 * Writes the loan value into the state through the measured-size helper, so readers of this state
 * see the new value on the next recomposition.
 */
fun MutableState<Long>.setLoanStateLong(value: Long) {
    writeMeasuredSize(this, value)
}

@Composable
private fun AmountDetailsColumn(
    modifier: Modifier,
    loanId: Long?,
    amount: Double,
    currency: String,
    highlighted: Boolean,
) {
    // Loan id sits above the amount, both aligned to the start edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LoanIdText(loanId = loanId)
        AmountRow(amount = amount, highlighted = highlighted, currency = currency)
    }
}

fun MutableState<Long>.setPaymentStateLong(value: Long) {
    writePaddingSize(this, value)
}

fun MutableState<Long>.setAmountStateLong(value: Long) {
    writeItemSize(this, value)
}

@Composable
fun MessageText(message: String) {
    // Blank or whitespace-only messages draw nothing at all, not even the accent bar.
    if (message.isBlank()) return

    // A 100 percent corner radius rounds the short ends fully, giving the accent bar a pill shape.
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

@Composable
fun SetVisibleSection(visible: Boolean) {
    HeaderBanner(visible = visible)
}

/**
 * Pair with readPaddingValues below, which reads back what this stores in the same state.
 */
fun MutableState<PaddingValues>.applyPaddingState(values: PaddingValues) {
    setPaddingValues(this, values)
}

fun MutableState<PaddingValues>.readPaddingValues(): PaddingValues {
    return readPaddingValues2(this)
}

@Composable
fun SectionDivider() {
    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = dimensionResource(DimenRes.dividerThickness),
        color = colorResource(ColorRes2.dividerColor),
    )
}

@Composable
fun SlotContent(onBack: () -> Unit) {
    BackButton(onBack = onBack)
}

@Composable
fun LoanDetailsSection(
    details: LoansDetails,
    expanded: Boolean,
    onSelect: (PaymentDate) -> Unit,
    onBack: () -> Unit,
) {
    UpcomingPaymentSection(
        details = details,
        expanded = expanded,
        onSelect = onSelect,
        onBack = onBack,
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
            // The title and description colours both come from the same status, so the value text
            // always matches the status label's colours.
            ShowValueText(
                valueRes = valueRes,
                labelRes = labelRes,
                firstColor = colorResource(uiStatus.titleRes),
                secondColor = colorResource(uiStatus.descRes),
            )
            // Takes all width left over after the value text and before the status label, because
            // it is the only child given a weight.
            renderLoanDetailRow(
                modifier = Modifier.weight(1f),
                title = title,
                amount = amount,
                currency = currency,
            )
            // Pinned to the top of the row so a tall detail block does not pull the status label
            // down to its centre.
            StatusLabel(
                modifier = Modifier.align(Alignment.Top),
                statusText = statusText,
                uiStatus = uiStatus,
            )
        }
        // Renders nothing when the installment message is blank, so the column adds no extra
        // spacing below the row.
        MessageText(message = installmentMessage)
    }
}
