/*
 * Draws a thin vertical dashed line in the divider colour, with its height and vertical padding
 * taken from dimension resources.
 */
package coupons.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import resources.R

@Composable
fun DashedDivider() {
    val color = colorResource(id = R.color.divider_dashed)
    // The pattern repeats an 8 px dash and an 8 px gap. The stroke value is passed only as the
    // dash phase, which shifts where the pattern starts, and not as the line width.
    val dashWidth = 8f
    val dashGap = 8f
    val stroke = 1f

    Canvas(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.coupon_list_spacing))
            .height(dimensionResource(R.dimen.dashed_divider_height))
            .width(1.dp)
    ) {
        // The line runs along x = 0 from the top of the 1 dp wide canvas down to its full height.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, size.height),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(dashWidth, dashGap),
                phase = stroke
            )
        )
    }
}
