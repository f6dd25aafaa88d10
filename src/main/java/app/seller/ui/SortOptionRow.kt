/*
 * Draws one selectable sort option as a bordered row holding an icon, a label and a radio button,
 * with every color switching on whether the option is selected. The row does not keep its own
 * selection state: the caller passes isSelected, and a tap on the row or on the radio button
 * reports the option back through onSortClick.
 */
package app.seller.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

@Composable
internal fun SortOptionRow(
    sortModel: SortModel,
    isSelected: Boolean,
    onSortClick: (SortModel) -> Unit,
) {


    // The bottom padding comes before the border, so it leaves a gap between stacked rows outside
    // the outline. The clip and clickable come after the inner paddings, so the clipped, tappable
    // area is the content area inside those paddings.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(DimenRes.rowSpacing))



            .border(
                dimensionResource(DimenRes.borderWidth),
                if (isSelected) colorResource(ColorRes.selectedAccent)
                else colorResource(ColorRes.unselectedOutline),
                RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(start = dimensionResource(DimenRes.cornerRadius), end = dimensionResource(DimenRes.rowSpacing))
            .padding(
                vertical = dimensionResource(DimenRes.smallSpacing)
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
            .clickable(
                onClick = { onSortClick(sortModel) }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon becomes an empty string model. The tint recolors the loaded image with the
        // accent color when selected and a neutral color otherwise.
        AsyncImage(
            model = sortModel.icon.orEmpty(),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.iconSize)),
            colorFilter = if (isSelected) ColorFilter.tint(colorResource(ColorRes.selectedAccent))
            else ColorFilter.tint(
                colorResource(ColorRes.unselectedIcon)
            )
        )

        Spacer(modifier = Modifier.size(dimensionResource(DimenRes.smallSpacing)))

        // weight(1f) gives the label all the width left over, which pushes the radio button to the
        // end. The font size reuses the corner radius dimension's numeric value as sp, so a 16dp
        // radius gives 16sp text.
        Text(
            text = sortModel.name.orEmpty(),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color =
                if (isSelected) colorResource(ColorRes.selectedContent)
                else colorResource(ColorRes.unselectedText),
                fontSize = dimensionResource(DimenRes.cornerRadius).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.rowFont)
                )
            )
        )

        Spacer(modifier = Modifier.size(dimensionResource(DimenRes.smallSpacing)))

        // This button calls the same callback as the row's clickable, so both taps lead to the
        // same result.
        RadioButton(
            selected = isSelected,
            onClick = { onSortClick(sortModel) },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(ColorRes.selectedContent),
                unselectedColor = colorResource(ColorRes.unselectedOutline)
            )
        )


    }

}
