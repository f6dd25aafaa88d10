/*
 * Holds composable lambdas for the sections' loading state. shimmerRowLambda lays out a horizontal
 * LazyRow, and addShimmerItems fills it with four items. Each item is drawn by sectionItemLambda
 * as an empty shimmer card. As object properties, each lambda is created once, and every caller
 * reuses the same instance.
 */
package superapp.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.homepage.items.ShowAllButton
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

internal object ComposableSingletons {
    /**
     * Draws a ShowAllButton whose click handler does nothing.
     */
    val loadingShimmerLambda: @Composable () -> Unit = {
        ShowAllButton { }
    }
    /**
     * The Int index is ignored, so all items look the same. Width, height and corner radius use
     * the same dimensions as SectionCard, so the placeholder matches the real card's outline.
     */
    val sectionItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Column(
            modifier = Modifier
                .width(dimensionResource(id = DimenRes.sectionCardWidth))
                .height(dimensionResource(id = DimenRes.sectionCardHeight))
                .background(
                    brush = BackgroundBrushes.shimmerBrush(
                        true,
                        colorResource(id = ColorRes2.shimmerBackground)
                    ),
                    shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.defaultSpacing))
                )
                .padding(top = dimensionResource(id = DimenRes.defaultSpacing)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {}
        )
    }
    /**
     * The test tag lets UI tests find this row; horizontal padding and spacing between items come
     * from dimension resources.
     */
    val shimmerRowLambda: @Composable () -> Unit = {
        LazyRow(
            modifier = Modifier.testTag(tag = "TAG_SUPER_APP_SECTIONS_SHIMMER_LOADING"),
            contentPadding = PaddingValues(horizontal = dimensionResource(id = DimenRes.sectionsRowPadding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.defaultSpacing))
        ) {
            addShimmerItems(this)
        }
    }

    private fun addShimmerItems(scope: LazyListScope) {
        // The count is fixed at four, regardless of how many sections later load.
        scope.items(4, itemContent = sectionItemLambda)
    }
}
