/*
 * Renders a product's volume-discount tiers as a vertical list of cards. DiscountTierList walks
 * the tiers and calls DiscountTierRow for each one. Each row shows the tier price beside the
 * struck-through original price, the quantity with its packing unit, and a badge with the amount
 * saved. PriceWithOriginal, PackingUnitQuantityText and SavingsBadge take only plain values and
 * read colors, sizes, fonts and strings from resources, so no state is shared between calls.
 */
package app.cart.seller

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import com.velrerel.talabatbase.core.models.DiscountTier

@Composable
fun DiscountTierRow(tier: DiscountTier, currency: String, packingUnitName: String?, originalPrice: Double) {
    // The outer Box stacks its children, and later children draw on top, so the badge declared
    // after the card draws over it.
    Box(modifier = Modifier.fillMaxWidth()) {

        // The top padding starts the card badgeOffset lower than the outer Box, leaving room for
        // the top-aligned badge to sit over the card's upper edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.badgeOffset))
        ) {
            // Shadow, background and border all use the same corner radius so their outlines
            // match. The padding comes last so the content sits inside the border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.cardElevation),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium)),
                        ambientColor = colorResource(id = ColorRes2.shadowColor),
                        spotColor = colorResource(id = ColorRes2.shadowColor)
                    )
                    .background(
                        color = colorResource(id = ColorRes2.cardBackground),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium))
                    )
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(id = ColorRes2.cardBorder),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium))
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.spacingMedium),
                        vertical = dimensionResource(id = DimenRes.cardVerticalPadding)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PriceWithOriginal(tier.price, originalPrice, currency)

                // A null packing unit becomes an empty string, so the text keeps the quantity and
                // the suffix with nothing between them.
                PackingUnitQuantityText(
                    quantity = tier.quantity,
                    packingUnitName = packingUnitName ?: ""
                )
            }
        }

        // The badge compares each tier's own price with the single originalPrice shared by every
        // row.
        SavingsBadge(
            modifier = Modifier.align(Alignment.TopCenter),
            price = tier.price,
            originalPrice = originalPrice,
            currency = currency
        )
    }
}
@Composable
fun DiscountTierList(
    discountsTiers: List<DiscountTier>,
    currency: String,
    packingUnitName: String?,
    originalPrice: Double
) {
    // This spacer always comes before the list, so an empty tier list still leaves this one gap.
    Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacingSmall)))
    discountsTiers.forEachIndexed { i, tier ->
        DiscountTierRow(
            tier = tier,
            currency = currency,
            packingUnitName = packingUnitName,
            originalPrice = originalPrice
        )

        // Rows are separated by spacingMedium, and only the last row gets listBottomSpacing
        // instead. For three tiers the layout is: small spacer, row, medium, row, medium, row,
        // bottom spacer.
        if (i != discountsTiers.lastIndex) {
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacingMedium)))
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.listBottomSpacing)))

        }
    }
}


@Composable
fun PriceWithOriginal(price: Double, originalPrice: Double, currency: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.priceSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The current price carries the currency after it, while the original price below shows
        // only the number.
        Text(
            text = FormatUtils.formatNumber(price) + " $currency",
            style = TextStyle(
                color = colorResource(id = ColorRes2.priceText),
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.primaryFont))
            )
        )

        Text(
            text = FormatUtils.formatNumber(originalPrice),
            style = TextStyle(
                color = colorResource(id = ColorRes2.secondaryText),
                fontSize = dimensionResource(id = DimenRes.originalPriceTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.secondaryFont)),
                textDecoration = TextDecoration.LineThrough
            )
        )
    }
}

@Composable
fun PackingUnitQuantityText(quantity: Int, packingUnitName: String) {
    // Builds the label as quantity, unit name and suffix, separated by spaces. For example, 12 and
    // "box" give "12 box " followed by the suffix string.
    Text(
        text = "$quantity $packingUnitName ${stringResource(id = ResourceIdTable.quantitySuffix)}",
        style = TextStyle(
            color = colorResource(id = ColorRes2.secondaryText),
            fontSize = dimensionResource(id = DimenRes.quantityTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.primaryFont))
        )
    )
}

/**
 * Shows the per-unit difference between the original and tier prices. If the tier price is higher
 * than the original, the amount shown is negative.
 */
@Composable
fun SavingsBadge(modifier: Modifier, price: Double, originalPrice: Double, currency: String) {
    // Rounded to two decimal places
    val savings = Math.round((originalPrice - price) * 100.0) / 100.0

    // The formatted amount plus currency is passed as the format argument of the savingsLabel
    // string. For an original price of 12.0 and a price of 9.499, the difference is about 2.501;
    // times 100 that is 250.1, which rounds to 250, giving 2.5.
    Text(
        text = stringResource(
            id = ResourceIdTable.savingsLabel,
            FormatUtils.formatNumber(savings) + " $currency"
        ),
        modifier = modifier
            .background(
                color = colorResource(id = ColorRes2.badgeBackground),
                RoundedCornerShape(dimensionResource(id = DimenRes.textSizeMedium))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.badgeHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.badgeVerticalPadding)
            ),
        style = TextStyle(
            color = colorResource(id = ColorRes2.badgeText),
            fontSize = dimensionResource(id = DimenRes.badgeTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.badgeFont))
        )
    )
}
