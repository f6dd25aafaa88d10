/*
 * Draws a loading placeholder shaped like a seller card: a shimmering circle where the logo goes,
 * then two rounded bars that stand in for the name and delivery lines, separated by itemSpacing
 * gaps. renderItem runs inside a LazyItemScope, so it is used as lazy-list item content, and it is
 * reached through ShimmerComposables.lazyItemsLambda.
 */
package app.sellers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes
import app.res.DimenRes
import app.topbar.BackgroundBrushes

object SellerShimmerItem {
    /**
     * Takes the item scope as a plain parameter and enters it with with(), so the body runs with
     * LazyItemScope as its receiver.
     */
    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) =
        with(lazyItemScope) {

            // Unlike SellerItem, whose height follows its content, this column takes both width
            // and height from resources, so each placeholder has a fixed size.
            Column(
                modifier = Modifier
                    .width(dimensionResource(id = DimenRes.sellerItemWidth))
                    .height(dimensionResource(id = DimenRes.sellerItemHeight))
                    .padding(top = dimensionResource(id = DimenRes.shimmerTopPadding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The logo placeholder uses the same sellerLogoSize dimension as the SellerItem
                // logo, with the shimmer brush clipped to a circle.
                Box(
                    modifier = Modifier
                        .background(
                            BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(
                                    id = ColorRes.shimmerColor
                                )
                            ), shape = CircleShape
                        )
                        .size(dimensionResource(id = DimenRes.sellerLogoSize))
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.itemSpacing)))

                // The name placeholder is fixed at 112 dp wide, and its corner radius equals the
                // bar's own height, which fully rounds both ends.
                Box(
                    modifier = Modifier
                        .background(
                            BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(
                                    id = ColorRes.shimmerColor
                                )
                            ), shape = RoundedCornerShape(dimensionResource(id = DimenRes.shimmerLineHeight))
                        )
                        .width(112.dp)
                        .height(dimensionResource(id = DimenRes.shimmerLineHeight))
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.itemSpacing)))

                // The delivery-line placeholder takes its width and height from the short-line
                // resources, while its corner radius still uses shimmerLineHeight.
                Box(
                    modifier = Modifier
                        .background(
                            BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(
                                    id = ColorRes.shimmerColor
                                )
                            ), shape = RoundedCornerShape(dimensionResource(id = DimenRes.shimmerLineHeight))
                        )
                        .width(dimensionResource(id = DimenRes.shimmerShortLineWidth))
                        .height(dimensionResource(id = DimenRes.shimmerShortLineHeight))
                )
            }
        }
}
