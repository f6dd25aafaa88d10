/*
 * Draws one category as a pill-shaped, clickable chip whose fill, border, text colour and font
 * weight all switch on isSelected. A single modifier chain sizes, rounds, fills, outlines and pads
 * the chip, and a centred row places an optional icon and a label inside it. The TAG_OTHER id is a
 * special case that gets no icon and a fixed string resource instead of the category name.
 */
package brands.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrerel.homemodule.core.data.models.Category
import coil.compose.AsyncImage
import res.R

@Composable
fun CategoryChip(
    category: Category,
    onCategoryClicked: (category: Category) -> Unit,
) {
    val containerColor =
        if (category.isSelected) colorResource(R.color.green) else colorResource(R.color.white)
    val borderColor =
        if (category.isSelected) colorResource(R.color.darkGreen) else colorResource(R.color.gray)

    // The dimension's number is reused as sp, so the text also scales with the user's font size
    // setting.
    val textStyle = TextStyle(
        color = if (category.isSelected) colorResource(R.color.appWhite) else colorResource(R.color.darkGray),
        fontSize = dimensionResource(R.dimen.text_15sp).value.sp,
        fontFamily = FontFamily(
            Font(if (category.isSelected) R.font.roboto_medium else R.font.roboto_regular)
        )
    )

    // Order matters here: clip comes before background so the fill is rounded, and padding comes
    // after clickable so the tap area includes it. A selected chip is not clickable, so tapping it
    // again sends no callback.
    val chipModifier =
        Modifier
            .defaultMinSize(
                minWidth = dimensionResource(R.dimen.chip_minWidth_75dp),
                minHeight = dimensionResource(R.dimen.chip_minHeight_36dp),
            )
            .clip(RoundedCornerShape(100))
            .background(containerColor)
            .border(
                width = dimensionResource(id = R.dimen.margin_1dp),
                color = borderColor,
                shape = RoundedCornerShape(100)
            )
            .clickable(enabled = !category.isSelected) { onCategoryClicked(category) }
            .padding(
                horizontal = dimensionResource(R.dimen.margin_7dp),
                vertical = dimensionResource(R.dimen.margin_10dp)
            )

    Row(
        modifier = chipModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Ids equal to TAG_OTHER skip both the icon and its spacer, leaving only the text centred
        // in the chip.
        if (category.id != TAG_OTHER) {
            AsyncImage(
                model = category.image,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.margin_12dp))
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10dp)))
        }

        // A null name is shown as empty text.
        Text(
            text = when (category.id) {
                TAG_OTHER -> stringResource(R.string.category)
                else -> category.name ?: ""
            },
            style = textStyle
        )
    }
}

/**
 * Sentinel id compared against category.id to choose the icon-less, fixed-label layout.
 */
private const val TAG_OTHER = -1
