/*
 * Builds one fixed-size, rounded placeholder card painted with a shimmer brush. It is stored as a
 * lazy-list item lambda so ShimmerPlaceholders can pass it straight to items() as the content for
 * each loading card.
 */
package app.products.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * The card is a value rather than a function so that its type matches the itemContent parameter of
 * LazyListScope.items. Each card is 158 by 278 dp. Its corner radius comes from the itemSpacing
 * dimension, which the lazy row also uses as the gap between cards.
 */
object PlaceholderComposables {

    // Single placeholder card shown in the loading row
    val placeholderLambda: @Composable LazyItemScope.(index: Int) -> Unit = { itemIndex ->

        Box(
            modifier = Modifier
                .width(
                    158.dp
                )
                .height(
                    278.dp
                )
                .background(
                    brush = BackgroundBrushes.shimmerBrush(
                        true,
                        colorResource(
                            id = ColorRes2.shimmerColor
                        )
                    ),
                    shape = RoundedCornerShape(
                        dimensionResource(
                            id = DimenRes.itemSpacing
                        )
                    )
                )
        )
    }
}
