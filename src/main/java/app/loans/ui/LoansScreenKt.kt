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
import app.ui.buttons.borderedTextButtonContent
import app.util.FormatUtils
import com.velrerel.emoneymodule.core.domain.loans.models.LoanInstallment
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.core.domain.loans.models.UpcomingPayment

// Card showing the upcoming payment, styled by its status, with an optional pay button
@Composable
fun UpcomingPaymentCard(
    upcomingPayment: UpcomingPayment?,
    canShowPayUpcomingDebtButton: Boolean,
    paymentMethodId: String?,
    onPayClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null payment renders nothing, so callers can pass the value through without checking it
    // first.
    if (upcomingPayment == null) return

    // Status values that match no style fall back to INFO
    val statusStyle =
        PaymentStatusStyle.entries.find {
            // Matching compares the text of both values without regard to case, so the enum value
            // type and the status type need not be the same.
            it.value.toString().equals(
                upcomingPayment.uiStatusMode.value.toString(),
                ignoreCase = true,
            )
        } ?: PaymentStatusStyle.INFO

    // One shape is shared by the shadow, border and background so all three have the same corners.
    val cardShape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))

    // Modifier order matters here. The first padding sits outside the shadow, border and
    // background, while the last padding insets the content inside the coloured card.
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
        // The icon only repeats the status style, so a null description leaves it out of
        // accessibility services.
        Image(painter = painterResource(statusStyle.icon), contentDescription = null)

        // The row is weighted so that it takes the leftover width, while the icon and the button
        // keep their own size.
        UpcomingPaymentRow(
            modifier = Modifier.weight(1f),
            upcomingPayment = upcomingPayment,
            statusStyle = statusStyle,
        )

        // The pay button is shown only for a known payment method
        val showButton =
            canShowPayUpcomingDebtButton &&
                PaymentMethodsType.entries.find {
                    it.value.toString()
                        .equals(paymentMethodId.toString(), ignoreCase = true)
                } != null
        if (showButton) {
            borderedTextButtonContent(
                text = stringResource(StringIds.pay),
                onClick = onPayClicked,
            )
        }
    }
}

@Composable
fun installmentsColumn(
    installments: List<LoanInstallment>,
    currency: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
    ) {
        // An empty list gives an empty column with no rows and no dividers.
        installments.forEachIndexed { index, installment ->
            // Status values that match no style fall back to INFO
            val uiStatus =
                UiStatus2.entries.find {
                    // Here the installment status itself is turned to text, not its value field as
                    // in the card above.
                    it.value.toString().equals(
                        installment.uiStatusMode.toString(),
                        ignoreCase = true,
                    )
                } ?: UiStatus2.INFO

            // The arguments are positional, so their order must follow the LoanPaymentRow
            // parameters. The list size and the rank are passed separately from the label.
            LoanPaymentRow(
                stringResource(StringIds.installmentNumber, installment.rank),
                FormatUtils.formatAmount(installment.amount),
                currency,
                installment.paymentDate,
                installment.message,
                installments.size,
                installment.rank,
                uiStatus,
            )
            // Divider between installments, not after the last one
            if (index < installments.size - 1) {
                InstallmentDivider()
            }
        }
    }
}
