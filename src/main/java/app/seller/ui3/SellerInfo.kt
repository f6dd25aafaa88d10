/*
 * Renders seller minimum-order information as compact icon-label-value rows. sellerMinimums reads
 * two thresholds from a PeltaVoModel and, for each one above zero, emits an iconTextRow inside a
 * wrapping FlowRow, passing the caller's font families down unchanged. iconTextRow resolves its
 * colors, text size and spacing from shared resource ids, so every row gets the same sizing.
 */
package app.seller.ui3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.ui.resources.DrawableIds
import app.util.FormatUtils
import typography.AppFonts
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel

/**
 * Every parameter is optional; the icon and the label are each skipped when null, while the value
 * text is always emitted.
 */
@Composable
fun iconTextRow(
    @DrawableRes iconRes: Int? = null,
    @StringRes labelRes: Int? = null,
    text: String? = null,
    labelFontFamily: FontFamily = AppFonts.primaryFontFamily,
    valueFontFamily: FontFamily = AppFonts.primaryFontFamily
) {
    // Label and value styles share one text size resource and differ only in color and font
    // family.
    val labelTextStyle = TextStyle(
        color = colorResource(ColorRes.LABEL_COLOR),
        fontSize = dimensionResource(DimenRes.TEXT_SIZE).value.sp,
        fontFamily = labelFontFamily
    )
    val valueTextStyle = TextStyle(
        color = colorResource(ColorRes.VALUE_COLOR),
        fontSize = dimensionResource(DimenRes.TEXT_SIZE).value.sp,
        fontFamily = valueFontFamily
    )

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon's trailing spacer is added only together with the icon, so a row without an
        // icon starts directly at its label.
        if (iconRes != null) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.ICON_SIZE))
            )
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.MEDIUM_SPACING)))
        }
        if (labelRes != null) {
            Text(
                text = stringResource(labelRes),
                style = labelTextStyle
            )
        }
        // This spacer is emitted unconditionally, so a row with an icon but no label places the
        // value two spacings after the icon.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.MEDIUM_SPACING)))
        // A null value falls back to an empty string, so the row still lays out its icon and
        // label.
        Text(
            text = text ?: "",
            style = valueTextStyle
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun sellerMinimums(
    seller: PeltaVoModel,
    currency: String,
    labelFontFamily: FontFamily = AppFonts.primaryFontFamily,
    valueFontFamily: FontFamily = AppFonts.primaryFontFamily
) {
    // Entries wrap onto a new line when the width runs out, with the same gap horizontally and
    // vertically; if neither threshold is positive the FlowRow stays empty.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.COMPONENT_SPACING)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.COMPONENT_SPACING))
    ) {
        // A zero or negative ticket size hides this entry; the shown value is the formatted
        // number, one space, then the currency string as passed in.
        if (seller.minTicketSize > 0.0) {
            iconTextRow(
                iconRes = DrawableIds.MIN_TICKET_SIZE_ICON,
                labelRes = ResourceIdTable.MIN_TICKET_SIZE_TEXT,
                text = FormatUtils.formatNumber(seller.minTicketSize) + " " + currency,
                labelFontFamily = labelFontFamily,
                valueFontFamily = valueFontFamily
            )
        }
        // The quantity is shown through plain toString with no unit or formatting, so a minimum of
        // 12 renders as 12.
        if (seller.minQuantityPerOrder > 0) {
            iconTextRow(
                iconRes = DrawableIds.MIN_QUANTITY_ICON,
                labelRes = ResourceIdTable.MIN_QUANTITY_TEXT,
                text = seller.minQuantityPerOrder.toString(),
                labelFontFamily = labelFontFamily,
                valueFontFamily = valueFontFamily
            )
        }
    }
}
