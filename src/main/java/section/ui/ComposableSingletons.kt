/*
 * Draws a loading placeholder for a section: a fixed three-column lazy grid filled with rounded
 * cells that have a shimmer background. The grid reuses the cell lambda through its items call.
 * Because both are properties of an object, each composable lambda is created once and shared
 * wherever it is used.
 */
package section.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import resources.R
import shimmer.shimmerBrush
import kotlin.math.ceil

object ComposableSingletons {
    // Placeholder cell drawn with a shimmer background
    val gridItem: @Composable LazyGridItemScope.(Int) -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.item_height))
                .background(
                    brush = shimmerBrush(true, colorResource(R.color.placeholder_color)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
                )
                .padding(top = dimensionResource(R.dimen.corner_radius))
        ) {}
    }

    // Three-column grid of placeholder cells
    val grid: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.grid_horizontal_spacing)),
            modifier = Modifier
                .fillMaxSize()
                .height(dimensionResource(R.dimen.grid_row_height) * ceil(1f).toInt()),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.grid_horizontal_spacing)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.grid_vertical_spacing))
        ) {
            // Three cells at three per column-set make exactly one row. The grid height is
            // grid_row_height times ceil(1f).toInt(), which is 1, so the grid is one row tall.
            // Each cell receives its index but does not use it.
            items(3, itemContent = gridItem)
        }
    }
}
