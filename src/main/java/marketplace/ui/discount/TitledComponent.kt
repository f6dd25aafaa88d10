/*
 * Builds placeholder UI for a titled section: TitledComponent shows a BaseComponent with only a
 * title and empty trailing and content slots, while ComponentContainer draws an empty,
 * fixed-height, full-width rounded block. The two share no state and need no call order.
 */
package marketplace.ui.discount

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.homepage.items.BaseComponent
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * enableShimmer is not applied as a shimmer here; it is passed to BaseComponent as isFirst.
 */
@Composable
fun TitledComponent(
    componentTitle: String,
    enableShimmer: Boolean,
) {
    BaseComponent(
        title = componentTitle,
        isFirst = enableShimmer,
        trailingContent = {},
        content = {}
    )
}

@Composable
fun ComponentContainer() {
    // Padding comes before background, so the brush fills only the inset area. The shimmer flag is
    // always true because this composable takes no parameters.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = DimenRes.componentHeight))
            .padding(horizontal = dimensionResource(id = DimenRes.horizontalPadding))
            .background(
                brush = BackgroundBrushes.shimmerBrush(
                    true,
                    colorResource(id = ColorRes2.componentBackground)
                ),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
    }
}
