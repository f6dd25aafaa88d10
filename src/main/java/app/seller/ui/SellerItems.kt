/*
 * Two stateless Compose rows for seller lists. SellerItem shows a PeltaVoModel as a clickable row:
 * its logo, a one-line name, an optional rank badge, an optional segment chip, the minimums and
 * the SLA label, with a divider after it. PlatformSellerItem shows a VelrerelPeltaVoModel as a
 * highlighted row framed by a divider above and below, with a fixed icon-and-text line taken from
 * string resources. Both read sizes, colors and fonts from resource tables and hand clicks to the
 * caller through their callbacks.
 */
package app.seller.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.seller.ui3.ItemCountLabel
import app.seller.ui3.iconTextRow
import app.seller.ui3.sellerMinimums
import app.seller.ui3.tagChip
import app.tabpager.CircleImage
import app.tabpager.drawRatingBadge
import app.ui.resources.DrawableIds
import com.velrerel.marketplace.platform.view.core.domain.models.VelrerelPeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import typography.AppFonts

/**
 * Emits the Row and the HorizontalDivider as two sibling nodes, so where the divider lands depends
 * on the caller's parent layout. onItemClick receives the same seller that was passed in, so the
 * caller can tell which row was tapped without keeping its own state.
 */
@Composable
fun SellerItem(
    seller: PeltaVoModel,
    currency: String,
    onItemClick: (PeltaVoModel) -> Unit
) {
    // clickable comes before padding in the chain, so the tap area covers the padding as well as
    // the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onItemClick(seller) })
            .padding(
                start = dimensionResource(id = DimenRes.itemHorizontalPadding),
                end = dimensionResource(id = DimenRes.itemHorizontalPadding),
                bottom = dimensionResource(id = DimenRes.itemVerticalPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This row aligns its children to the top, so logoTopPadding is what moves the logo down
        // beside the text column.
        CircleImage(
            modifier = Modifier.padding(
                top = dimensionResource(id = DimenRes.logoTopPadding)
            ),
            seller.logo,
            dimensionResource(id = DimenRes.dividerThickness)
        )
        Column(
            modifier = Modifier.padding(start = dimensionResource(id = DimenRes.logoTextSpacing)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name only the width left after the badge is measured, so a
                // long name ends in an ellipsis on one line and the badge stays visible. The font
                // size reuses the itemHorizontalPadding dimension's value as sp; for example, 16dp
                // becomes 16sp.
                Text(
                    text = seller.name,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.titleText),
                        fontSize = dimensionResource(id = DimenRes.itemHorizontalPadding).value.sp,
                        fontFamily = FontFamily(
                            Font(ItemIds.titleFont)
                        ),
                        textAlign = TextAlign.Start
                    )
                )
                // The badge is drawn only when rank is non-null; otherwise the name's weight takes
                // the whole row.
                seller.rank?.let { drawRatingBadge(it) }
            }
            Spacer(Modifier.height(dimensionResource(id = DimenRes.smallSpacing)))
            // A null or empty segment skips the chip, but both spacers around it still render, so
            // the gap is smallSpacing plus sectionSpacing.
            if (seller.sellerSegment?.isNotEmpty() == true) {
                tagChip(seller.sellerSegment)
            }
            Spacer(Modifier.height(dimensionResource(id = DimenRes.sectionSpacing)))
            sellerMinimums(
                seller = seller,
                currency = currency,
                labelFontFamily = AppFonts.primaryFontFamily,
                valueFontFamily = AppFonts.quaternaryFontFamily
            )
            Spacer(Modifier.height(dimensionResource(id = DimenRes.sectionSpacing)))

            // Receives the SLA minimum and maximum from the model, along with the same label and
            // value font families used by sellerMinimums.
            ItemCountLabel(
                seller.deliverySlaMin,
                seller.deliverySlaMax,
                AppFonts.primaryFontFamily,
                AppFonts.quaternaryFontFamily
            )
        }
    }
    // Uses the same thickness and color as the dividers in PlatformSellerItem, so both row types
    // line up visually in one list.
    HorizontalDivider(
        thickness = dimensionResource(id = DimenRes.dividerThickness),
        color = colorResource(id = ColorRes2.divider)
    )
}

/**
 * Unlike SellerItem, the click callback takes no argument, so the caller must already know which
 * platform seller it rendered.
 */
@Composable
fun PlatformSellerItem(
    velrerelSeller: VelrerelPeltaVoModel,
    onVelrerelItemClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            thickness = dimensionResource(id = DimenRes.dividerThickness),
            color = colorResource(id = ColorRes2.divider)
        )
        // The modifier order is background, then padding, then clickable. The highlight therefore
        // fills the full width including the padding, while only the area inside the padding
        // responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ColorRes2.highlightBackground))
                .padding(
                    horizontal = dimensionResource(id = DimenRes.itemHorizontalPadding),
                    vertical = dimensionResource(id = DimenRes.itemVerticalPadding)
                )
                .clickable(onClick = { onVelrerelItemClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No top padding is needed here because this row centers its children vertically.
            CircleImage(
                modifier = Modifier,
                velrerelSeller.logo,
                dimensionResource(id = DimenRes.dividerThickness)
            )
            // The gap between logo and text comes from a Spacer here rather than from padding on
            // the column, as SellerItem does it.
            Spacer(Modifier.width(dimensionResource(id = DimenRes.logoTextSpacing)))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the same styling as the name in SellerItem, so both row types show
                    // titles alike.
                    Text(
                        text = velrerelSeller.name,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(id = ColorRes2.titleText),
                            fontSize = dimensionResource(id = DimenRes.itemHorizontalPadding).value.sp,
                            fontFamily = FontFamily(
                                Font(ItemIds.titleFont)
                            ),
                            textAlign = TextAlign.Start
                        )
                    )
                    velrerelSeller.rank?.let { drawRatingBadge(it) }
                }
                Spacer(Modifier.height(dimensionResource(id = DimenRes.sectionSpacing)))
                // The icon, its description and the text all come from fixed resources rather than
                // from velrerelSeller, so every platform row shows the same line.
                iconTextRow(
                    iconRes = DrawableIds.rowIcon,
                    labelRes = ResourceIdTable.rowIconDescription,
                    text = stringResource(ResourceIdTable.rowText),
                    labelFontFamily = AppFonts.primaryFontFamily,
                    valueFontFamily = AppFonts.quaternaryFontFamily
                )
                Spacer(Modifier.height(dimensionResource(id = DimenRes.smallSpacing)))
            }
        }
        // This closing divider, together with the opening one, frames the highlighted row inside
        // its own Column, unlike SellerItem's single trailing divider.
        HorizontalDivider(
            thickness = dimensionResource(id = DimenRes.dividerThickness),
            color = colorResource(id = ColorRes2.divider)
        )
    }
}
