/*
 * Builds a horizontal row of three identical rounded boxes whose sizes, spacing and colour come
 * from resources. The composable lambdas are created once in the object's private vals, and the
 * getters return those same instances to every caller. The row lambda gets its item content
 * through getItemComposable.
 */
package app.videobanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

object HomeComposables {

    /**
     * The Int index is ignored, so every item looks the same. The Box has an empty content block
     * and draws only its brush background.
     */
    private val itemComposable: @Composable LazyItemScope.(Int) -> Unit =
        {
            Box(
                modifier = Modifier
                    .height(dimensionResource(id = DimenRes.itemHeight))
                    .width(dimensionResource(DimenRes.itemWidth))
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(true, colorResource(ColorRes2.itemBackground)),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)),
                    )
            ) {

            }
        }

    private val rowComposable =
        @Composable
        {
            // The small spacing sets both the outer horizontal padding and the gap between items.
            LazyRow(
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(
                        id = DimenRes.spacingSmall
                    )
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
            ) {
                // The count is fixed at three and does not depend on any data.
                items(count = 3, itemContent = getItemComposable())
            }
        }

    fun getItemComposable(): @Composable LazyItemScope.(
        Int
    ) -> Unit = itemComposable

    fun getRowComposable(): @Composable () -> Unit = rowComposable
}
