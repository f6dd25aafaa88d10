/*
 * Renders a bordered card for a payment and a credit tenure. PaymentTenureCard stacks an InfoRow
 * for the payment's cash amount and another for the tenure amount. A divider appears between them
 * only when both are present. TenureSummary then adds a centered interest line below the tenure
 * row. Numbers are formatted through FormatUtils.instance.formatNumber.
 */
package app.payment.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.InfoRow
import app.util.FormatUtils
import com.velrerel.talabatbase.core.models.Payment
import com.velrerel.talabatbase.core.models.Tenure

/**
 * Shows the tenure's interest as one line: a localized label, then the formatted interest, then
 * the currency, each run with its own font family.
 */
@Composable
fun TenureSummary(tenure: Tenure) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(ItemIds.f)))) {
                append(stringResource(ResourceIdTable.U4))
            }
            // The interest run uses font ItemIds.b while the other runs use ItemIds.f. The padding
            // spaces are appended inside this run, so they take its font too.
            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(ItemIds.b)))) {
                append(" ")
                append(FormatUtils.instance.formatNumber(tenure.tenureInterest))
                append(" ")
            }
            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(ItemIds.f)))) {
                // A null currency yields an empty run, so the line ends after the trailing space.
                append(tenure.tenureCurrency.orEmpty())
            }
        },
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(ColorRes2.p1),
        fontSize = dimensionResource(DimenRes.q).value.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws nothing unless at least one of payment or tenure is given. creditTitle labels the tenure
 * row.
 */
@Composable
fun PaymentTenureCard(
    payment: Payment?,
    tenure: Tenure?,
    creditTitle: String,
    modifier: Modifier = Modifier
) {
    // Returning before Column keeps an empty bordered box from appearing when both inputs are
    // null.
    if (payment == null && tenure == null) return
    val shape = RoundedCornerShape(dimensionResource(DimenRes.H0))
    val borderColor = colorResource(ColorRes2.x)
    Column(
        modifier = modifier
            .border(dimensionResource(DimenRes.F), borderColor, shape)
            .padding(dimensionResource(DimenRes.j)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (payment?.amount != null) {
            InfoRow(
                title = payment.cashTitle.orEmpty(),
                value = FormatUtils.instance.formatNumber(payment.amount?.toDoubleOrNull()),
                extra = payment.currency.orEmpty(),
                icon = DrawableIds.F1,
                iconSize = dimensionResource(DimenRes.f0),
                modifier = Modifier.padding(vertical = dimensionResource(DimenRes.j))
            )
        }
        // Uses the border's thickness and color, so the separator matches the card outline.
        if (payment != null && tenure != null) {
            Divider(
                thickness = dimensionResource(DimenRes.F),
                color = colorResource(ColorRes2.x)
            )
        }
        if (tenure != null) {
            InfoRow(
                title = creditTitle,
                value = FormatUtils.instance.formatNumber(tenure.tenureAmount),
                extra = tenure.tenureCurrency.orEmpty(),
                icon = DrawableIds.G1,
                iconSize = dimensionResource(DimenRes.f0),
                modifier = Modifier.padding(vertical = dimensionResource(DimenRes.j))
            )
            TenureSummary(tenure = tenure)
        }
    }
}
