/*
 * Draws the loading skeleton for a product section. It is a full-width column of fixed height
 * holding a header placeholder, a spacer, and a horizontal lazy row of three placeholder cards
 * taken from PlaceholderComposables. Every block uses the same shimmer brush and shimmer colour
 * resource, so the whole skeleton animates as one surface. placeholderSection is the entry point,
 * and shimmerHeader is public and can also be drawn on its own.
 */
package app.products.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

object ShimmerPlaceholders {

    // Loading skeleton: a header placeholder above a row of placeholder cards
    @Composable
    fun placeholderSection() {
        // The 321 dp height must hold the header, the spacer and the 278 dp cards, plus the
        // section padding above and below. Making the cards or header taller means this height has
        // to grow too, or the content no longer fits the column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(321.dp)
                .padding(dimensionResource(id = DimenRes.sectionPadding))
        ) {
            shimmerHeader()
            // Separates the header from the card row by the headerBottomSpacing dimension.
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.headerBottomSpacing)))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(
                        id = DimenRes.itemSpacing
                    )
                )
            ) {
                // Passes the LazyRow receiver explicitly, because placeholderItems takes the scope
                // as a parameter rather than being an extension on it.
                placeholderItems(this)
            }
        }
    }

    private fun placeholderItems(scope: LazyListScope) {
        // The count is fixed at three. The row therefore scrolls only when three 158 dp cards and
        // their two gaps are wider than the space inside the padding.
        scope.items(count = 3, itemContent = PlaceholderComposables.placeholderLambda)
    }

    @Composable
    fun shimmerHeader() {
        // SpaceBetween puts the title and subtitle column at the start and the action block at the
        // end, and CenterVertically centres the action block against that two-line column.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // Title bar; its bottom padding is the gap between it and the subtitle bar.
                Box(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = DimenRes.titleBottomPadding))
                        .width(dimensionResource(id = DimenRes.titleWidth))
                        .height(dimensionResource(id = DimenRes.titleHeight))
                        .background(
                            brush = BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(id = ColorRes2.shimmerColor)
                            ),
                            shape = RoundedCornerShape(
                                dimensionResource(id = DimenRes.cornerRadius)
                            )
                        )
                )
                // Subtitle bar, sized by its own width and height dimensions.
                Box(
                    modifier = Modifier
                        .width(dimensionResource(id = DimenRes.subtitleWidth))
                        .height(dimensionResource(id = DimenRes.subtitleHeight))
                        .background(
                            brush = BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(id = ColorRes2.shimmerColor)
                            ),
                            shape = RoundedCornerShape(
                                dimensionResource(id = DimenRes.cornerRadius)
                            )
                        )
                )
            }
            // The action placeholder reuses titleHeight, so it is as tall as the title bar while
            // using its own actionWidth.
            Box(
                modifier = Modifier
                    .width(dimensionResource(id = DimenRes.actionWidth))
                    .height(dimensionResource(id = DimenRes.titleHeight))
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(
                            true,
                            colorResource(id = ColorRes2.shimmerColor)
                        ),
                        shape = RoundedCornerShape(
                            dimensionResource(id = DimenRes.cornerRadius)
                        )
                    )
            )
        }
    }
}
