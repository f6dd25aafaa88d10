/*
 * Renders a digital-payment breakdown as a rounded card of label and value rows separated by thin
 * dividers, plus a row that shows a wallet number next to a bordered button for changing it.
 * PaymentBreakDownList turns each DigitalPaymentBreakDown into a PaymentRow and decides whether
 * the currency string follows the value. WalletNumberRow holds no state and only reports button
 * clicks through its callback. Sizes, colours, fonts and the button label all come from resource
 * ids, and test tags mark the card, the number row and the button.
 */
package app.payment2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentBreakDown

@Composable
fun PaymentRow(title: String, value: String, subtitle: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes weight 1f, so it fills whatever width is left and pushes the value and
        // subtitle to the end of the row. A long title wraps instead of squeezing the value.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = TextStyle(
                color = colorResource(id = ColorRes.paymentRowText),
                fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
        Text(
            text = value,
            style = TextStyle(
                color = colorResource(id = ColorRes.paymentRowText),
                fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.valueFont))
            )
        )
        // A null, empty or whitespace-only subtitle draws neither the spacer nor the text, so the
        // value sits flush against the row's end.
        if (!subtitle.isNullOrBlank()) {
            Spacer(Modifier.width(dimensionResource(id = DimenRes.currencySpacing).value.dp))
            Text(
                text = subtitle,
                style = TextStyle(
                    color = colorResource(id = ColorRes.paymentRowText),
                    fontSize = dimensionResource(id = DimenRes.currencyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont))
                )
            )
        }
    }
}

@Composable
fun PaymentBreakDownList(breakDownList: List<DigitalPaymentBreakDown>, currency: String) {
    // Modifier order matters here. The first padding sits outside the background and acts as a top
    // margin, while the later padding insets the rows inside the rounded card.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.cornerRadius).value.dp)
            .background(
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius).value.dp),
                color = colorResource(id = ColorRes.breakdownBackground)
            )
            .padding(dimensionResource(id = DimenRes.breakdownPadding).value.dp)
            .testTag("DigitalPaymentBreakDown"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list still draws the padded, rounded card, just with no rows in it.
        breakDownList.forEachIndexed { index, it ->
            PaymentRow(
                title = it.title.orEmpty(),
                value = it.value.orEmpty(),
                // The currency is shown only next to numeric values
                subtitle = if (FormatUtils.instance.isNumeric(it.value.orEmpty())) {
                    currency
                } else {
                    // A null subtitle makes PaymentRow skip the currency text and its spacer.
                    null
                }
            )
            // Dividers go only between rows. With 3 items, indexes 0 and 1 each get one and index
            // 2 (size - 1) does not.
            if (index != breakDownList.size - 1) {
                // This Spacer is the divider line. Padding applied before height leaves space
                // around it, and the background after height colours only the lineThickness-tall
                // strip.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = DimenRes.dividerPadding).value.dp,
                            vertical = dimensionResource(id = DimenRes.dividerPadding).value.dp
                        )
                        .height(dimensionResource(id = DimenRes.lineThickness).value.dp)
                        .background(colorResource(id = ColorRes.divider))
                )
            }
        }
    }
}

@Composable
fun WalletNumberRow(number: String?, onChangeWalletNumber: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = DimenRes.walletRowTopPadding).value.dp)
            .testTag("DigitalPaymentNumber"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null number shows as empty text, but the row and the change button are still drawn.
        Text(
            modifier = Modifier.weight(1f),
            text = number.orEmpty(),
            style = TextStyle(
                color = colorResource(id = ColorRes.walletNumberText),
                fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
        // clickable comes before padding, so the whole padded button area reacts to taps. The
        // border and background use the same rounded shape, so they line up.
        Text(
            modifier = Modifier
                .border(
                    dimensionResource(id = DimenRes.lineThickness).value.dp,
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius).value.dp),
                    color = colorResource(id = ColorRes.changeButtonBorder)
                )
                .background(
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius).value.dp),
                    color = colorResource(id = ColorRes.changeButtonBackground)
                )
                .clickable { onChangeWalletNumber() }
                .padding(
                    horizontal = dimensionResource(id = DimenRes.buttonHorizontalPadding).value.dp,
                    vertical = dimensionResource(id = DimenRes.buttonVerticalPadding).value.dp
                )
                .testTag("ChangeWalletNumber"),
            text = stringResource(id = ResourceIdTable.changeWalletNumber),
            style = TextStyle(
                color = colorResource(id = ColorRes.changeButtonText),
                fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.buttonFont))
            )
        )
    }
}
