/*
 * Draws tags as small rounded chips in a horizontal row. TagRow hands each tag to TagChip, which
 * parses the tag's text and background colour strings and falls back to white text or a default
 * background colour when parsing fails. When a tag has an icon URL, the icon is loaded before the
 * title. Spacing, corner size, padding and text size all come from dimension resources.
 */
package app.seller.ui3

import coil.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.talabatbase.core.models.Tag

@Composable
fun TagChip(tag:Tag?) {
    // A null tag draws nothing, not even the spacer below.
    if (tag == null) return
    // Only an IllegalArgumentException from parseColor is caught, and in that case the text is
    // white.
    val textColor = try {
        androidx.compose.ui.graphics.Color(
            android.graphics.Color.parseColor(tag.textColor)
        )
    } catch (e: IllegalArgumentException) {
        // Handle invalid color string
        androidx.compose.ui.graphics.Color.White
    }
    // colorResource is read inside the catch, so the default background is looked up only when the
    // tag's colour string fails to parse.
    val backgroundColor = try {
        androidx.compose.ui.graphics.Color(
            android.graphics.Color.parseColor(tag.bgColor)
        )
    } catch (e: IllegalArgumentException) {
        // Handle invalid color string
        colorResource(ColorRes2.tagDefaultBackground)
    }
    // The spacer is emitted as a sibling of the chip's Row, so inside TagRow it becomes its own
    // child of the outer Row, next to the chip.
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.tagSpacing)))
    Row(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.tagCornerSize))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.tagSpacing),
                vertical = dimensionResource(DimenRes.tagVerticalPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is square and sized by the corner dimension. Its end padding lies inside that
        // size, which keeps it apart from the title.
        if (!tag.icon.isNullOrEmpty()) {
            // Loads the tag icon from its URL
            AsyncImage(
                tag.icon,
                null,
                Modifier
                    .size(dimensionResource(DimenRes.tagCornerSize))
                    .padding(end = dimensionResource(id = DimenRes.tagVerticalPadding)) // space between icon & text
            )
        }

        // A null title shows as empty text. The text size reuses a dimension resource's numeric
        // value as sp.
        Text(
            text = tag.title ?: "",
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(DimenRes.tagTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.tagFont))
            )
        )
    }
}

@Composable
fun TagRow(modifier: Modifier = Modifier, tags: List<Tag>) {
    // This spacer is emitted before the Row as a separate child of the caller's layout.
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.tagSpacing)))
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.tagSpacing)),
        verticalAlignment = Alignment.Top
    ) {
        // Chips follow list order and are spaced by tagSpacing. An empty list gives an empty Row.
        tags.forEach { tag: Tag ->
            TagChip(tag)
        }
    }
}
