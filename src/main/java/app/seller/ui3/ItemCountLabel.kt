/*
 * Builds the text for an item count from a shown count and a total by picking one of several
 * string resources, then shows it beside an icon and title in a row with the given fonts.
 */
package app.seller.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import app.res.ResourceIdTable
import app.res.StringIds
import app.ui.resources.DrawableIds
import typography.AppFonts
import java.util.Locale

@Composable
fun ItemCountLabel(
    total:Int,
    count:Int,
    primaryFont: FontFamily = AppFonts.primaryFontFamily,
    secondaryFont: FontFamily = AppFonts.quaternaryFontFamily,
) {
    // Cases are tried in order: count 5 of total 12 uses itemsOfTotal with both numbers, 0 of 0
    // gives noItems, 3 with total 0 uses itemsWithoutTotal, and equal nonzero values such as 7 and
    // 7 fall to allItems.
    val countLabel = when {
        (count!= total && total != 0) -> String.format(
            Locale.ENGLISH,
            pluralStringResource(
                StringIds.itemsOfTotal, count, total, count
            )
        )
        (count == 0 && total == 0) -> stringResource(ResourceIdTable.noItems)
        total == 0 -> String.format(
            Locale.ENGLISH,
            pluralStringResource(StringIds.itemsWithoutTotal, count, count)
        )
        else -> String.format(
            Locale.ENGLISH,
            pluralStringResource(StringIds.allItems, count, count)
        )
    }

    iconTextRow(
        DrawableIds.itemCountIcon,
        ResourceIdTable.itemCountTitle,
        countLabel, primaryFont, secondaryFont
    )
}
