/*
 * Renders one selectable reason as a bordered, rounded row with an asynchronously loaded icon and
 * the reason's name beside it. Tapping the row hands the reason to the caller's callback. With no
 * reason, it shows an empty name and taps do nothing. Sizes, colors and the font all come from
 * shared resource ids.
 */
package app.help.compose

import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.sp
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

@Composable
fun ReasonItem(
    reason: Reason? = null,
    onReasonSelected: (Reason) -> Unit = {}
) {
    // The text dimension is later turned into a font size through its raw value, so a 14dp
    // resource gives 14sp text.
    val fontSize = dimensionResource(DimenRes.textSize)
    val boderSize = dimensionResource(DimenRes.borderWidth)
    // Modifier order matters. The top padding comes before clickable, border and background, so
    // the gap above the row is neither tappable nor filled. The later paddings come after
    // background, so they inset the content while the fill still covers them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.textSize))
            .clickable {
                // A null reason makes the tap a no-op instead of invoking the callback.
                reason?.let { onReasonSelected.invoke(it) }
            }
            .border(
                boderSize,
                colorResource(ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .background(
                colorResource(ColorRes2.backgroundColor),
                shape = RoundedCornerShape(
                    dimensionResource(DimenRes.cornerRadius)
                )
            )
            .padding(
                horizontal = dimensionResource(DimenRes.contentPadding)
            )
            .padding(vertical = dimensionResource(DimenRes.contentPadding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null reason still reaches the painter with a null icon; the image is decorative, so it has
        // no content description.
        Image(
            painter = rememberAsyncImagePainter(
                reason?.icon
            ),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.iconSize))
        )
        // A missing reason or name falls back to an empty string.
        Text(
            reason?.name ?: "",
            modifier = Modifier.padding(start = dimensionResource(DimenRes.contentPadding)),
            color = colorResource(id = ColorRes2.textColor),
            fontSize = fontSize.value.sp, fontFamily = FontFamily(
                Font(ItemIds.font)
            )
        )
    }

}
