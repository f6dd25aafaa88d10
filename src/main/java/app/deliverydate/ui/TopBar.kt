/*
 * Draws a fixed-height white bar with a clickable back arrow on the left, a centred title, and an
 * empty box on the right. The box has the same padding as the arrow and a fixed icon size, so it
 * reserves space opposite the arrow. Because of this, the title, which takes the remaining width,
 * sits nearer the middle of the bar.
 */
package app.deliverydate.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds

@Composable
fun topBar(
    title: String,
    onBackClicked: () -> Unit
) {
    // Height, white background and horizontal padding are set on the row itself, so children are
    // vertically centred within that fixed height.
    val modifier = Modifier
        .fillMaxWidth()
        .height(
            dimensionResource(DimenRes.topBarHeight)
        )
        .background(Color.White)
        .padding(horizontal = dimensionResource(DimenRes.topBarHorizontalPadding))

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Padding comes before clickable in the chain, so the padding lies outside the touch area
        // and only the icon's own bounds respond to a tap.
        val backButtonModifier = Modifier
            .padding(dimensionResource(DimenRes.contentPadding))
            .clickable(
                onClick = onBackClicked
            )

        Image(
            painter = painterResource(id = DrawableIds.backArrowIcon),
            contentDescription = null,
            modifier = backButtonModifier
        )

        // The title font is built from a font resource id wrapped in a one-member FontFamily,
        // unlike the date card, which takes its families from AppFonts.
        val family = FontFamily(
            Font(ItemIds.topBarTitleFont)
        )

        // weight(1f) gives the title all the width left between the arrow and the right-hand box,
        // and textAlign centres the text within that span. The font size reuses a dimension's raw
        // value as sp.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(id = ColorRes2.primaryTextColor),
                fontSize = dimensionResource(DimenRes.topBarTitleTextSize).value.sp,
                fontFamily = family
            ),
            textAlign = TextAlign.Center
        )

        Box(
            modifier = Modifier
                .padding(dimensionResource(DimenRes.contentPadding))
                .size(size = dimensionResource(DimenRes.topBarIconSize))
        )
    }
}
