/*
 * Draws one brand as a circular image tile with a caption. The brand's isSelected flag sets the
 * border colour and width, the caption colour and font, which placeholder art is used, and whether
 * a badge appears over the top-end corner. A brand with id -1 shows local placeholder art and a
 * localized caption instead of its own image and name. Taps go to onBrandClicked only while the
 * brand is unselected, so the caller keeps the selection state and must recompose with the updated
 * flag.
 */
package app.marketplace.categorybrands

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceBrand

@Composable
fun renderBrand(
    brand: MarketPlaceBrand,
    onBrandClicked: (MarketPlaceBrand) -> Unit,
    testTag: String
) {
    // The border colour and width are read once here so that the border modifier below matches the
    // selection state.
    val borderColor = if (brand.isSelected) colorResource(R.color.selectedBorderColor)
    else colorResource(R.color.unselectedBorderColor)

    val borderWidth =
        if (brand.isSelected) dimensionResource(R.dimen.selectedBorderWidth) else dimensionResource(R.dimen.unselectedBorderWidth)
    // Both styles use the same size and differ only in colour and font file; the size dimension's
    // numeric value is reused as sp, so a 14dp resource gives 14sp text that follows the user's
    // font scaling.
    val textStyle = if (brand.isSelected) {
        TextStyle(
            color = colorResource(R.color.selectedTextColor),
            fontSize = dimensionResource(R.dimen.textSize).value.sp,
            fontFamily = FontFamily(
                Font(
                    R.font.bold_font
                )
            )
        )
    } else {
        TextStyle(
            color = colorResource(R.color.unselectedTextColor),
            fontSize = dimensionResource(R.dimen.textSize).value.sp,
            fontFamily = FontFamily(
                Font(
                    R.font.regular_font
                )
            )
        )
    }
    Column(
        modifier = Modifier
            .testTag(testTag)
            .clickable(enabled = !brand.isSelected) {
                onBrandClicked.invoke(brand)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The outer Box stacks its children, so the badge drawn later can overlap the circular
        // image and align itself to the top-end corner.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Modifier order matters here: the border is drawn on the clipped circle, then the
            // padding insets the content and the second clip keeps the image round inside the
            // border. With a 64dp size and 4dp padding, for example, the image gets a 56dp circle.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.image_size))
                    .clip(CircleShape)
                    .border(borderWidth, borderColor, CircleShape)
                    .padding(dimensionResource(R.dimen.image_padding))
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // id -1 marks the "all brands" entry, which shows a local placeholder instead of a remote image
                if (brand.id == -1)
                    Image(
                        painter = if (brand.isSelected) painterResource(id = R.drawable.selected_placeholder) else painterResource(
                            id = R.drawable.unselected_placeholder
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.placeholder_size))
                    )
                else
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(brand.image).crossfade(true)
                            .placeholder(R.drawable.loading_placeholder).build(),
                        contentDescription = null,
                        alignment = Alignment.Center
                    )
            }
            // The badge is declared after the image, so it is drawn on top of it.
            if (brand.isSelected) {
                Image(
                    painter = painterResource(id = R.drawable.selected_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.selected_badge_top_margin))
                        .align(Alignment.TopEnd)
                )

            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_height)))
        // The -1 entry uses the string resource because it has no brand name of its own.
        Text(
            text = if (brand.id == -1) stringResource(id = R.string.all_brands) else brand.name,
            style = textStyle
        )
    }
}
