/*
 * Draws an invoice breakdown as a heading above a shadowed card. InvoiceList holds the card and
 * calls InvoiceRow once per Invoice, in list order. Each row passes along the colour strings and
 * flags from its Invoice. InvoiceRow turns those colour strings into colours with ColorParser,
 * falling back to colour resources when a string is missing or bad. The isBold flag switches the
 * font, the text size and the title colour. A non-blank tag changes how the value and currency are
 * drawn: both use the default colour and are struck through.
 */
package app.deliverydate.ui

import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import app.util.FormatUtils

import com.velrerel.talabatbase.core.models.Invoice

import resources.R

@Composable
fun InvoiceRow(
    title: String,
    value: String,
    currency: String? = null,
    valueColor: String? = null,
    tagColor: String? = null,
    isBold: Boolean = false,
    backgroundColor: String? = null,
    tag: String? = null
) {
    // A null or unparseable backgroundColor gives a white row, so a bad colour string never breaks
    // the layout.
    val bgColor = ColorParser(backgroundColor) ?: Color.White

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .padding(
                horizontal = dimensionResource(id = R.dimen.horizontal_padding),
                vertical = dimensionResource(id = R.dimen.spacing_small)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) measures the title after the other children, so it takes whatever width they
        // leave. A long title wraps instead of pushing the value and currency out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(id = if (isBold) R.color.text_default else R.color.text_secondary),
                fontSize = dimensionResource(id = if (isBold) R.dimen.text_size_large else R.dimen.text_size_normal).value.sp,
                fontFamily = FontFamily(
                    Font(if (isBold) R.font.bold else R.font.regular)
                )
            )
        )

        // This gap is always placed between the title and whatever follows it, whether or not a
        // tag is shown.
        Spacer(Modifier.width(dimensionResource(id = R.dimen.spacing_small)))

        // A tag made only of whitespace counts as absent. The same non-blank test also decides the
        // colour and strike-through of the value and currency below. Because isNullOrBlank is a
        // Kotlin contract, tag is known to be non-null inside this branch.
        if (!tag.isNullOrBlank()) {
            // A missing or unparseable tagColor falls back to the default text colour.
            Text(
                text = tag,
                style = TextStyle(
                    color = ColorParser(tagColor) ?: colorResource(id = R.color.text_default),
                    fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
            // This trailing gap exists only when a tag is drawn, so a row without a tag does not
            // get a double gap before the value.
            Spacer(Modifier.width(dimensionResource(id = R.dimen.spacing_small)))
        }

        // When a tag is shown, the value is drawn in the default colour and struck through
        Text(
            text = value,
            style = TextStyle(
                color = if (!tag.isNullOrBlank()) colorResource(id = R.color.text_default)
                else ColorParser(valueColor) ?: colorResource(id = R.color.text_default),
                fontSize = dimensionResource(id = if (isBold) R.dimen.text_size_large else R.dimen.text_size_normal).value.sp,
                fontFamily = FontFamily(Font(if (isBold) R.font.bold else R.font.regular)),
                textDecoration = if (!tag.isNullOrBlank()) TextDecoration.LineThrough else TextDecoration.None
            )
        )

        // A null or blank currency leaves out both the currency text and its spacer. This is the
        // case for every non-numeric invoice value.
        if (!currency.isNullOrBlank()) {
            Spacer(Modifier.width(dimensionResource(id = R.dimen.currency_spacing)))
            // The currency repeats the value's colour, size, font and strike-through rules, so the
            // two read as a single amount.
            Text(
                text = currency,
                style = TextStyle(
                    color = if (!tag.isNullOrBlank()) colorResource(id = R.color.text_default)
                    else ColorParser(valueColor) ?: colorResource(id = R.color.text_default),
                    fontSize = dimensionResource(id = if (isBold) R.dimen.text_size_large else R.dimen.text_size_normal).value.sp,
                    fontFamily = FontFamily(Font(if (isBold) R.font.bold else R.font.regular)),
                    textDecoration = if (!tag.isNullOrBlank()) TextDecoration.LineThrough else TextDecoration.None
                )
            )
        }
    }
}

/**
 * With an empty invoiceList, only the heading and an empty card with its bottom spacing are drawn.
 */
@Composable
fun InvoiceList(
    invoiceList: List<Invoice>,
    currency: String
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.horizontal_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.invoice_list_title),
            style = TextStyle(
                color = colorResource(id = R.color.header_text),
                fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
                fontFamily = FontFamily(
                    Font(R.font.heading)
                )
            )
        )

        // Separates the heading from the card.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))

        // The shadow is applied before the background in the modifier chain, so it is drawn
        // beneath the filled card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = dimensionResource(R.dimen.card_elevation),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_medium)),
                    spotColor = colorResource(id = R.color.shadow)
                )
                .background(
                    color = colorResource(id = R.color.card_background),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_small))
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            invoiceList.forEach { invoice ->
                val title = invoice.title.orEmpty()
                // A null title or value becomes an empty string, so every row gets non-null text.
                val value = invoice.value.orEmpty()

                // The currency is only appended to numeric values
                InvoiceRow(
                    title = title,
                    value = value,
                    currency = if (FormatUtils.isNumeric(value)) currency else null,
                    valueColor = invoice.valueColor,
                    tagColor = invoice.tagColor,
                    isBold = invoice.isBold,
                    backgroundColor = invoice.backgroundColor,
                    tag = invoice.tag
                )

                // A row_spacing gap follows every row, including the last one in the card.
                Spacer(Modifier.height(dimensionResource(id = R.dimen.row_spacing)))
            }
        }

        // Bottom spacing below the card.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
    }
}
