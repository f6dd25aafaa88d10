/*
 * Draws a category screen's header: a top bar with the category name, back navigation and an end
 * icon, followed by a horizontally scrolling row of brands. CategoryBrandSection builds the column
 * and the row, and addBrandItems fills the row's LazyListScope with one entry per brand. Taps on
 * an entry are forwarded through onBrandClicked.
 */
package app.marketplace.categorybrands

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.topbar.TopAppBar
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceBrand

/**
 * A null list shows only the top bar. An empty list still draws the row's background and padding,
 * but with no entries.
 */
@Composable
fun CategoryBrandSection(
    categoryName: String,
    list: List<MarketPlaceBrand>?,
    onBrandClicked: (MarketPlaceBrand) -> Unit,
    onBackPress: () -> Unit,
    onEndIconClick: () -> Unit
)  {
    // Items stack from the top-left over the category background colour.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(colorResource(id = ColorRes2.category_brands_background)),
    ) {
        // The end icon is drawn through the bar's searchIcon slot, and its tap calls
        // onEndIconClick.
        TopAppBar(
            title = categoryName,
            containerColor = Color.White,
            onNavigationClick = onBackPress,
            searchIcon = painterResource(id = DrawableIds.top_bar_end_icon),
            onSearch = onEndIconClick,
        )

        // The null check also smart-casts list to non-null for addBrandItems.
        if (list != null) {
            // The bottom padding and the horizontal contentPadding use the same dimension. The row
            // therefore spans the full width, while its first and last brands sit inset from the
            // edges. rememberLazyListState keeps the scroll position across recompositions.
            LazyRow(
                Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(
                            id = ColorRes2.brand_row_background
                        )
                    )
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(
                            id = DimenRes.brand_row_padding
                        )
                    )
                    .testTag("brand_lazy_row"),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(
                        id = DimenRes.brand_row_padding
                    ),
                    vertical = 0.dp
                ),
                horizontalArrangement = Arrangement
                    .spacedBy(dimensionResource(id = DimenRes.brand_item_spacing)),
                content = {
                    addBrandItems(
                        list,
                        onBrandClicked,
                        this@LazyRow
                    )
                })
        }
    }
}

/**
 * this@LazyRow hands in the row's LazyListScope, so items() adds one lazily composed renderBrand
 * call per brand. The tag joins "brand_row" and the id with no separator, so id 42 gives
 * "brand_row42". Duplicate ids would give duplicate tags.
 */
private fun addBrandItems(
    list: List<MarketPlaceBrand>,
    onBrandClicked: (MarketPlaceBrand) -> Unit,
    lazyRow: LazyListScope
) = lazyRow.items(list) { item ->
    renderBrand(
        brand = item,
        onBrandClicked = onBrandClicked,
        testTag = "brand_row${item.id}"
    )
}
