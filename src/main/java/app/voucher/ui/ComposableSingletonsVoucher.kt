/*
 * Provides one reusable composable placeholder whose height and corner radius come from dimension
 * resources and whose shimmer background is built from a colour resource.
 */
package app.voucher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import res.ColorRes
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * Because the lambda is a val on an object, it is created once and shared by every caller.
 */
internal object ComposableSingletonsVoucher {
    // Full-width, fixed-height rounded box painted with a brush; it has no content
    val contentLambda: @Composable () -> Unit = {
        val box = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.boxHeight))
            .background(
                BackgroundBrushes.shimmerBrush(
                    true,
                    colorResource(ColorRes.boxColor)
                ), RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )

        Box(box) {}
    }
}
