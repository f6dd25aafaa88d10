/*
 * Draws one selectable brand as a circular logo with its name beneath it. Whether the brand is
 * selected sets the border, the text colour, the font and a corner badge. A tap passes the brand
 * to the caller only while it is unselected, so the caller owns selection and must recompose with
 * an updated Brand. An entry with id -1 shows a local icon and a string resource. Any other id,
 * including null, loads brand.image and shows brand.name.
 */
package brands.ui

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.homemodule.core.data.models.Brand

@Composable
fun renderBrandItem(
    brand: Brand, onBrandClicked: (brandModel: Brand?) -> Unit,
) {
    // Border colour and width both depend only on isSelected, so they change only when the caller
    // supplies a Brand with a different flag.
    val borderColor = if (brand.isSelected) colorResource(ColorRes2.brandSelectedBorder)
    else colorResource(ColorRes2.brandUnselectedBorder)

    val borderWidth =
        if (brand.isSelected) dimensionResource(id = DimenRes.brandSelectedBorderWidth) else dimensionResource(id = DimenRes.brandUnselectedBorderWidth)

    // The two styles share one size resource and differ only in colour and font resource.
    val nameTextStyle: TextStyle = if (brand.isSelected) {
        TextStyle(
            color = colorResource(id = ColorRes2.brandSelectedText),
            fontSize = dimensionResource(id = DimenRes.brandNameTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.selectedBrandFont))
        )
    } else {
        TextStyle(
            color = colorResource(id = ColorRes2.brandUnselectedText),
            fontSize = dimensionResource(id = DimenRes.brandNameTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.unselectedBrandFont))
        )
    }

    Column(
        modifier = Modifier.clickable(enabled = !brand.isSelected) {
            onBrandClicked(brand)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer Box stacks the selection badge over the logo circle.
        Box(contentAlignment = Alignment.TopStart) {
            // Order matters here: the first clip and the border outline the circle, the padding
            // insets the content, and the second clip keeps the image circular inside that inset.
            Box(
                modifier = Modifier
                    .size(dimensionResource(id = DimenRes.brandLogoSize))
                    .clip(CircleShape)
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = CircleShape
                    )
                    .padding(dimensionResource(id = DimenRes.brandLogoPadding))
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // id -1 marks the special entry drawn with a local icon and label
                if (brand.id == null || brand.id != -1) {
                    // Coil fetches brand.image asynchronously, showing the placeholder until it
                    // loads and then crossfading it in.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(brand.image)
                            .crossfade(true)
                            .placeholder(drawableResId = DrawableIds.brandPlaceholder)
                            .build(),
                        contentDescription = null,
                        alignment = Alignment.Center,
                    )
                } else {
                    // The special entry swaps between two local icons on selection instead of
                    // loading a remote image.
                    Image(painter = if (brand.isSelected)
                        painterResource(id = DrawableIds.specialBrandSelectedIcon)
                    else
                        painterResource(id = DrawableIds.specialBrandUnselectedIcon),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = DimenRes.specialBrandIconSize))
                    )
                }
            }

            // The badge appears only when selected and is aligned to the top-end of the outer Box,
            // over the logo's corner.
            if (brand.isSelected)
                Image(painter = painterResource(id = DrawableIds.selectedBadge),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = dimensionResource(id = DimenRes.selectedBadgeTopPadding))
                )

        }
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.brandNameSpacing)))
        // The label uses the same id test as the logo, so a null id counts as a normal brand, and
        // a null name shows empty text.
        Text(
            text = if (brand.id == null || brand.id != -1) brand.name ?: "" else stringResource(
                id = ResourceIdTable.specialBrandName
            ),
            style = nameTextStyle,
        )
    }
}
