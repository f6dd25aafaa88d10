/*
 * Builds the body of a branded coupon dialog: a header with a title and a close icon, the coupon
 * card, a centered description, an optional set of brand logos and an action button.
 * CouponDetailsContent stacks these in one centered Column, and both the close icon and the button
 * call the same onCloseDialogClicked callback. BrandsList splits the logo URLs into full rows of
 * four for the grid and a short leftover row centered below it. Every logo is drawn by
 * BrandLogoImage as a bordered circle.
 */
package app.coupon.ui2

import image.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.Grid
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.coupon.ui3.brandedCouponCard
import app.coupon.ui3.CouponIconSize
import app.ticket.size.ActionButton
import coupons.ui.couponColors
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails

@Composable
fun ColumnScope.BrandsList(
    brandsList: List<String>? = null,
) {
    // Brands that do not fill a complete row of four are shown centered below the grid
    val remainder = brandsList?.size?.mod(4) ?: 0
    // Worked example: with 10 logos the remainder is 2, so the grid gets the first 8 and the last
    // 2 go to the centered row. With 8 logos the remainder is 0, so takeLast(0) is empty and
    // dropLast(0) keeps all of them. A null list gives two empty lists.
    val remainingBrandsList = brandsList?.takeLast(remainder) ?: emptyList()
    val gridBrandsList = brandsList?.dropLast(remainder) ?: emptyList()
    // This padding is applied only to the leftover logos, where it separates that row from the
    // grid above it.
    val remainingTopPadding = if (remainingBrandsList.isEmpty()) {
        0.dp
    } else {
        dimensionResource(id = DimenRes.padding_medium)
    }
    // The weight with fill = false lets this block take at most the parent column's remaining
    // height without being stretched when it is short. The vertical scroll makes a long list
    // scroll instead of pushing the content below it out of view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .weight(1f, fill = false),
    ) {
        // Each grid URL is wrapped in its own composable lambda, and the mapped list of lambdas is
        // passed to Grid as its content.
        Grid(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.padding_medium)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.padding_small)),
            itemsCount = 4,
            content = {
                gridBrandsList.map { logo ->
                    @Composable {
                        BrandLogoImage(
                            imageUrl = logo,
                            modifier = Modifier
                                .size(
                                    size = dimensionResource(id = DimenRes.brand_logo_size),
                                )
                                .aspectRatio(
                                    ratio = 1f,
                                ),
                        )
                    }
                }
            },
        )
        // By the mod-4 split this row holds at most three logos, and Arrangement.Center keeps them
        // centered under the grid.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The start and end padding on each Box sets the horizontal gap between the leftover
            // logos.
            items(remainingBrandsList) { logo ->
                Box(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DimenRes.padding_small),
                        top = remainingTopPadding,
                        end = dimensionResource(id = DimenRes.padding_small),
                    ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    BrandLogoImage(
                        imageUrl = logo,
                        modifier = Modifier
                            .size(
                                size = dimensionResource(id = DimenRes.brand_logo_size),
                            )
                            .aspectRatio(
                                ratio = 1f,
                            ),
                    )
                }
            }
        }
    }
}

/**
 * marketType is used twice: with couponDetails.color to pick the card colors, and directly as the
 * card's unitName.
 */
@Composable
fun CouponDetailsContent(
    couponDetails: BrandedCouponDetails,
    marketType: String,
    onCloseDialogClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = DimenRes.dialog_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CouponHeader(onCloseDialogClicked)
        // Padding on an empty Spacer gives it a size of twice padding_small in each direction,
        // which spaces the header from the card.
        Spacer(
            Modifier.padding(
                dimensionResource(id = DimenRes.padding_small),
            ),
        )
        brandedCouponCard(
            colors = couponColors(
                viewColor = couponDetails.color,
                marketType = marketType,
            ),
            logo = couponDetails.logo,
            unitName = marketType,
            iconSize = CouponIconSize.XLARGE,
        )
        Spacer(Modifier.padding(dimensionResource(id = DimenRes.padding_small)))

        // Description
        Text(
            text = couponDetails.detailsText.orEmpty(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = ColorRes2.details_text),
                fontSize = dimensionResource(id = DimenRes.text_size_body).value.sp,
                fontFamily = FontFamily(Font(ItemIds.font_body)),
            ),
        )

        // Brand logos grid
        couponDetails.brandLogoUrls?.takeIf { it.isNotEmpty() }?.let { logos ->
            Spacer(Modifier.padding(dimensionResource(id = DimenRes.padding_medium)))
            // This runs only when the URL list is non-null and non-empty. BrandsList runs in this
            // Column's scope, so its weight modifier limits its height against the rest of this
            // column.
            BrandsList(brandsList = logos)
        }

        // A larger gap of twice padding_large separates the content above from the action button.
        Spacer(
            Modifier.padding(
                dimensionResource(id = DimenRes.padding_large),
            ),
        )

        // Action button
        ActionButton(
            text = stringResource(
                ResourceIdTable.dialog_button,
            ),
            onClick = { onCloseDialogClicked() },
        )
    }
}

/**
 * The title's weight of 1f takes all the width the icon does not use, which pushes the close icon
 * to the end of the row.
 */
@Composable
fun CouponHeader(
    onCloseDialogClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(
                    id = DimenRes.padding_medium,
                ),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(
                id = ResourceIdTable.dialog_title,
            ),
            modifier = Modifier.weight(
                weight = 1f,
            ),
            style = TextStyle(
                color = colorResource(id = ColorRes2.title_text),
                fontSize = dimensionResource(
                    id = DimenRes.text_size_title,
                ).value.sp,
                fontFamily = FontFamily(Font(ItemIds.font_title)),
            ),
        )
        // The icon has no content description, and tapping it closes the dialog the same way the
        // action button does.
        Image(
            painter = painterResource(
                id = DrawableIds.ic_close,
            ),
            contentDescription = null,
            modifier = Modifier.clickable(
                onClick = { onCloseDialogClicked() },
            ),
        )
    }
}

@Composable
fun BrandLogoImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The caller's size and aspect ratio come first, then a circular
    // clip and a circular border at that full size. The padding then shrinks the drawing area
    // inward by padding_medium on each side, and the second clip rounds the loaded image inside
    // that smaller area, leaving a gap between the picture and the border ring.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .clip(shape = CircleShape)
            .border(
                width = dimensionResource(
                    id = DimenRes.border_width,
                ),
                color = colorResource(
                    id = ColorRes2.logo_border,
                ),
                shape = CircleShape,
            )
            .padding(
                dimensionResource(
                    id = DimenRes.padding_medium,
                ),
            )
            .clip(shape = CircleShape),
        alignment = Alignment.Center,
    )
}
