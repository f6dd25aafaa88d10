/*
 * Shows a centered placeholder when a search has no results: a circular icon badge above a
 * message. It takes no arguments and reads its colors, sizes, image and text only from resource
 * tables. Any change to its look goes through those tables.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import typography.AppFonts

@Composable
fun emptySearchView() {
    // Centering on both axes puts the badge and message in the middle of the screen, while the
    // background fills the whole area behind them.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(colorResource(ColorRes2.screenBackground)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here. Padding comes before size, so the bottom gap lies outside
        // the emptyIconSize square. Clip comes before background, so the fill is drawn as a
        // circle.
        Box(
            modifier = Modifier
                .padding(bottom = dimensionResource(DimenRes.defaultSpacing))
                .size(dimensionResource(DimenRes.emptyIconSize))
                .clip(CircleShape)
                .background(color = colorResource(ColorRes2.emptyIconBackground))
            ,
            contentAlignment = Alignment.Center
        ) {
            // The image keeps its own size inside the badge and is centered by contentAlignment.
            // Its description is a fixed literal rather than a string resource.
            Image(
                painter = painterResource(DrawableIds.emptySearchIcon),
                contentDescription = "empty Search Icon"
            )
        }
        // fillMaxWidth followed by wrapContentSize centers the text at its natural width within
        // the full row. As in the history title, the font size is the defaultSpacing number read
        // as sp.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            text = stringResource(ResourceIdTable.emptySearchMessage),
            style = TextStyle(
                color = colorResource(ColorRes2.emptyMessageColor),
                fontSize = dimensionResource(DimenRes.defaultSpacing).value.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
        )

    }
}
