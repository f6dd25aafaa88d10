/*
 * Shows brands as a full-width, horizontally scrolling lazy row on a white background, drawing
 * each entry with renderBrandItem and passing its clicks up to onBrandClicked.
 */
package brands.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.velrerel.homemodule.core.data.models.Brand
import res.R

/**
 * Renders horizontally scrolling brands row
 */
@Composable
fun BrandRow(
    brands: List<Brand>,
    onBrandClicked: (brand: Brand) -> Unit,
) {
    // Background comes before padding in the modifier chain, so the white fill also covers the
    // bottom padding strip.
    LazyRow(
        modifier = Modifier.fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(bottom = dimensionResource(R.dimen.margin_15dp)),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_15dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.items_spacing)),
    ) {
        // Items are given no key, so any per-item state follows list position rather than the
        // brand.
        items(brands) { brand ->
            renderBrandItem(brand = brand) { it?.let(onBrandClicked) }
        }
    }
}
