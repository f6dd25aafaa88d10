/*
 * Draws a compact stack of product pictures. Up to a cap of them are shown as 32dp circles, each
 * shifted left so it overlaps its neighbour. When more products exist than are shown, a "+N"
 * circle follows them. The object only groups this composable and holds no state.
 */
package app.deliverydate.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** The product pictures of a shipment or an order, stacked as overlapping circles. */
object ShipmentsComposables {

    /**
     * Shows the first [maxImagesPerStack] of [skuImageList] as overlapping circles, then a circle
     * counting the rest of [totalSkusCount] when there are more.
     */
    @Composable
    fun skuImages(
        skuImageList: List<String>,
        maxImagesPerStack: Int,
        totalSkusCount: Int = skuImageList.size,
        imageBackgroundColor: Color = Color.White,
        elevation: Dp = 0.dp,
        avatarGroupBackGroundCircle: Color = Color(0xFFF2F4F7),
        outerCircleColor: Color = Color(0xFFEAECF0),
    ) {
        // Gives at most maxImagesPerStack items, or fewer when the list is shorter. A negative cap
        // makes take throw IllegalArgumentException.
        val shown = skuImageList.take(maxImagesPerStack)
        // The count comes from totalSkusCount, which may exceed the number of images. For example,
        // with 6 images, a cap of 4 and a total of 10, rest is 6. A total below shown.size makes
        // rest negative, and then no counter is drawn.
        val rest = totalSkusCount - shown.size
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each circle moves 8dp further left per index, so index 3 moves 24dp. The offset does
            // not change the Row's measured width, which keeps the unused space at its end.
            shown.forEachIndexed { index, image ->
                Box(
                    modifier = Modifier
                        .offset(x = (-8 * index).dp)
                        .size(32.dp)
                        .shadow(elevation, CircleShape)
                        .border(1.dp, outerCircleColor, CircleShape)
                        .background(imageBackgroundColor, CircleShape)
                        .padding(2.dp)
                        .clip(CircleShape)
                ) {
                    // 28dp fills the 32dp circle less 2dp padding on each side, and the clip
                    // before it rounds the picture.
                    AsyncImage(model = image, contentDescription = null, modifier = Modifier.size(28.dp))
                }
            }
            if (rest > 0) {
                // The counter uses shown.size as its index, so it overlaps the last picture by the
                // same 8dp.
                Box(
                    modifier = Modifier
                        .offset(x = (-8 * shown.size).dp)
                        .size(32.dp)
                        .border(1.dp, outerCircleColor, CircleShape)
                        .background(avatarGroupBackGroundCircle, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "+$rest", fontSize = 12.sp)
                }
            }
        }
    }
}
