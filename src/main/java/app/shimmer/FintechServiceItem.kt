/*
 * Draws one tappable fintech service tile: a circular logo loaded from the service's logo URL, a
 * spacer, and the service name below it, all centred in a column of fixed width. The selected flag
 * changes only the logo's look, switching its background colour and its border width. A tap
 * reports the service through onSelect, wrapped in a HomeItem.FintechServicesItem together with
 * the section's component id.
 */
package app.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.homepage.items.HomeItem
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.basemodule.models.emoney.EMoneyService
import coil.compose.AsyncImage

@Composable
internal fun renderServiceItem(
    componentId: Int?,
    fintechService: EMoneyService,
    selected: Boolean,
    onSelect: (HomeItem) -> Unit = {},
) = Column(
    modifier = Modifier
        .width(dimensionResource(DimenRes.serviceItemWidth))
        .wrapContentHeight()
        .clickable {
            // The nullable component id is forwarded as-is next to the service, so every tile of
            // one section reports the same id.
            onSelect(HomeItem.FintechServicesItem(fintechService, componentId))
        },
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // Modifier order matters: background and border are applied before size, so they cover the
    // full logo circle, while the padding applied last insets only the image inside it; the null
    // content description marks the logo as decorative.
    AsyncImage(
        model = fintechService.logoUrl,
        modifier = Modifier
            .background(backgroundColor(selected), shape = CircleShape)
            .border(
                width = borderWidth(selected),
                color = colorResource(ColorRes2.serviceLogoBorder),
                shape = CircleShape
            )
            .size(dimensionResource(id = DimenRes.serviceLogoSize))
            .padding(dimensionResource(DimenRes.serviceLogoPadding)),
        contentDescription = null,
    )
    // The same spacing dimension is reused as the name's horizontal padding below.
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.serviceItemSpacing)))
    // With both minLines and maxLines at 2, every name block is exactly two lines tall, so tiles
    // in a row line up whether the name is short or long. The font size reuses the dimension's
    // number as sp, e.g. 12.dp becomes 12.sp.
    Text(
        text = fintechService.name,
        modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.serviceItemSpacing)),
        color = colorResource(ColorRes2.serviceNameText),
        fontSize = dimensionResource(DimenRes.serviceNameTextSize).value.sp,
        fontFamily = FontFamily(Font(ItemIds.serviceNameFont)),
        textAlign = TextAlign.Center,
        maxLines = 2,
        minLines = 2
    )
}

/**
 * Selected tiles use the border width resource; unselected tiles pass 0.dp to the same border
 * modifier rather than leaving it out of the chain.
 */
@Composable
private fun borderWidth(selected: Boolean) = if (selected) dimensionResource(DimenRes.selectedBorderWidth) else 0.dp

@Composable
private fun backgroundColor(selected: Boolean) =
    colorResource(if (selected) ColorRes2.selectedBackground else ColorRes2.unselectedBackground)
