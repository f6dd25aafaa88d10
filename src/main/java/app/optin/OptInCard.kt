/*
 * Renders a tappable opt-in card: a padded row with a shadowed, gradient-filled rounded background
 * and a border, holding an image above a message on the left and a tinted icon in a circle on the
 * right. The caller supplies only onOptingClicked, and every tap on the card reaches it through
 * one of the two private click helpers. All sizes, colours, text and images come from resources at
 * composition time, so the card holds no state of its own.
 */
package app.optin

import app.res.ImageRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import textsize.fontSizeResource

@Composable
fun OptInCard(
    onOptingClicked: () -> Unit
) {
    // Modifier order matters here: the first padding sits outside the shadow and background and
    // acts as the card's outer margin. The shadow, background and border then all draw with the
    // same cardPadding corner radius, and the last padding insets the content horizontally.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = DimenRes.cardPadding),
                top = dimensionResource(id = DimenRes.cardVerticalPadding),
                end = dimensionResource(id = DimenRes.cardPadding),
                bottom = dimensionResource(id = DimenRes.cardVerticalPadding)
            )
            .shadow(
                elevation = dimensionResource(id = DimenRes.cardElevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cardPadding)),
                ambientColor = colorResource(id = ColorRes2.cardGradientStart),
                spotColor = colorResource(id = ColorRes2.cardGradientStart)
            )
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = ColorRes2.cardGradientStart),
                        colorResource(id = ColorRes2.cardGradientEnd)
                    ),
                ),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cardPadding))

            )
            .clip(RoundedCornerShape(16.dp))
            .clickable { onFirstClick(onOptingClicked) }
            .border(
                width = 1.dp,
                color = colorResource(id = ColorRes2.cardBorder),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cardPadding))
            )
            .padding(horizontal = dimensionResource(id = DimenRes.cardPadding))
            .clickable {
                // This clickable wraps only the area inside the horizontal padding, while the
                // clickable above also covers that padding strip. Both lead to the same callback,
                // so a tap has the same effect wherever it lands on the card.
                onSecondClick(onOptingClicked)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(2f) is the only weight in the Row, so this column takes all the width the icon
        // Box leaves over. The ratio does not matter with a single weighted child. spacedBy uses
        // the cardElevation dimension as the gap between the image and the message.
        Column(
            modifier = Modifier
                .padding(1.dp)
                .weight(2f)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = dimensionResource(id = DimenRes.cardVerticalPadding)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = DimenRes.cardElevation),
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // ContentScale.Fit keeps the drawable's aspect ratio inside the fixed width and height
            // box from optInImageWidth and optInImageHeight, so it may letterbox rather than
            // stretch.
            Image(
                painter = painterResource(id = ImageRes.optInImage),
                contentDescription = "Image",
                modifier = Modifier
                    .width(dimensionResource(DimenRes.optInImageWidth))
                    .height(dimensionResource(DimenRes.optInImageHeight)),
                contentScale = ContentScale.Fit,
            )
            // The text colour is the same cardContent colour used to tint the icon, so the message
            // and icon stay in one colour.
            Text(
                text = stringResource(id = StringIds.optInMessage),
                modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = TextStyle(
                    color = colorResource(id = ColorRes2.cardContent),
                    fontSize = fontSizeResource(id = DimenRes.cardPadding),
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(ItemIds.optInFont)),
                    textAlign = TextAlign.Start,
                    lineHeight = fontSizeResource(id = DimenRes.textLineHeight)
                )

            )
        }
        // align(CenterVertically) overrides the Row's Top alignment for this child only, so the
        // circle is centred against the text column's height. clip(CircleShape) comes before
        // background so the fill is drawn round.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = DimenRes.iconCircleSize))
                .clip(CircleShape)
                .background(colorResource(id = ColorRes2.iconCircleBackground))
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {

            // contentDescription is null, so accessibility services skip the icon. Align Center on
            // the image overrides the Box's TopStart contentAlignment.
            Image(
                painter = painterResource(id = DrawableIds.optInIcon),
                contentDescription = null,
                modifier = Modifier.align(
                    Alignment.Center
                ),
                contentScale =  ContentScale.Fit,

                colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.cardContent))
            )
        }
    }
}

/**
 * Called by the outer clickable. It forwards the tap unchanged to the caller's callback.
 */
private fun onFirstClick(onOptingClicked: () -> Unit) {
    onOptingClicked()
}

/**
 * Called by the inner clickable. It has the same effect as onFirstClick.
 */
private fun onSecondClick(onOptingClicked: () -> Unit) {
    onOptingClicked()
}
