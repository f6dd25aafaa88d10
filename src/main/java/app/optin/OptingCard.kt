/*
 * Draws a tappable card as a Compose row. A wider left column stacks an image, a description and
 * an action line with an info icon, and a narrower right column holds an illustration. The card's
 * look and tap handling sit in one modifier chain built before the layout. Both of its click
 * handlers route through private helpers to the one onOptingClicked callback from the caller.
 * Sizes, colours, strings and fonts all come from resource ids, so the card keeps no state of its
 * own.
 */
package app.optin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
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
import textsize.fontSizeResource
import app.res.ImageRes
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ids.DrawableIds
import app.ids.StringIds

@Composable
fun OptingCard(onOptingClicked : () -> Unit){
    // Modifier order matters here: the first padding acts as an outer margin that the background
    // and border never cover. Clip comes before the first clickable, so its ripple is rounded too.
    // The second clickable follows the inner horizontal padding, so it covers only the inner area,
    // and the first one alone covers the padding strip.
    val cardModifier = Modifier
        .padding(
            start = dimensionResource(DimenRes.standardSize),
            top = dimensionResource(DimenRes.cardTopPadding),
            end = dimensionResource(DimenRes.standardSize)
        )
        .background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    colorResource(ColorRes2.gradientStart),
                    colorResource(ColorRes2.gradientEnd)
                ),
                startY = 0f,
                endY = Float.POSITIVE_INFINITY
            ),
            shape = RoundedCornerShape(dimensionResource(DimenRes.standardSize))
        )
        .clip(RoundedCornerShape(16.dp))
        .clickable {
            // First click handler
            invokeFirstOption(onOptingClicked)
        }
        .border(
            width = 1.dp,
            color = colorResource(ColorRes2.borderColor),
            shape = RoundedCornerShape(dimensionResource(DimenRes.standardSize))
        )
        .padding(horizontal = dimensionResource(DimenRes.standardSize))
        .clickable {
            // Second click handler
            invokeSecondOption(onOptingClicked)
        }
    // Top alignment applies to the left column, and the right column overrides it for itself.
    Row(modifier = cardModifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // With weights 2 and 1 the left column gets two thirds of the row's remaining width and
        // the right column one third, e.g. 300dp splits into 200dp and 100dp.
        Column(modifier = Modifier.padding(1.dp).weight(2f).fillMaxWidth().wrapContentHeight().padding(vertical = dimensionResource(DimenRes.sectionSpacing)), verticalArrangement =Arrangement. spacedBy(dimensionResource(DimenRes.itemSpacing), Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start, ) {
            // FillWidth scales the icon to the fixed width and keeps its aspect ratio, and
            // wrapContentHeight lets the height follow from that.
            Image(
                painter = painterResource(id = ImageRes.optinIcon),
                contentDescription = "Image",
                modifier = Modifier.width(dimensionResource(DimenRes.imageWidth)).wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = stringResource(StringIds.optingDescription),
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),

                style = TextStyle(
                    color = colorResource(ColorRes2.textColor),
                    fontSize = fontSizeResource(DimenRes.standardSize),
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily(Font(ItemIds.fontRegular)),
                    textAlign = TextAlign.Start,
                    lineHeight = fontSizeResource(DimenRes.captionSize)
                )
            )
            Row(modifier = Modifier.padding(top = dimensionResource(DimenRes.sectionSpacing)), horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(DimenRes.sectionSpacing), Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
                // A weight with fill false lets the text shrink to its own width, but never past
                // the space left once the icon is measured, so long text wraps instead of pushing
                // the icon out.
                Text(text = stringResource(StringIds.optingAction), modifier = Modifier.weight(1f, false), style = TextStyle(
                    color = colorResource(ColorRes2.textColor),
                    fontSize = fontSizeResource(DimenRes.standardSize),
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily(Font(ItemIds.fontMedium)),
                    lineHeight = fontSizeResource(DimenRes.smallSpacing)
                )
                )
                // ContentScale.None draws the icon at its intrinsic size, tinted black whatever
                // its drawable colours are.
                Image(painter = painterResource(DrawableIds.infoIcon),contentDescription = null, contentScale = ContentScale.None, colorFilter = ColorFilter.tint(Color.Black))
            }
        }
        // Bottom alignment pins the illustration to the card's lower edge, even when the left
        // column makes the row taller.
        Column(modifier = Modifier.weight(1f).fillMaxWidth().align(Alignment.Bottom),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End,) {
            // Crop fills the square icon-size box and trims whatever overflows it.
            Image(painter = painterResource(DrawableIds.optingIllustration), modifier = Modifier.size(dimensionResource(DimenRes.iconSize)), contentDescription = null, contentScale = ContentScale.Crop)
        }
    }
}

/**
 * Handler for the outer clickable, which simply forwards to the caller's callback.
 */
private fun invokeFirstOption(onOptingClicked: () -> Unit) {
    onOptingClicked()
}

/**
 * Handler for the inner clickable; it forwards to the same callback, so both tap areas end in the
 * same action.
 */
private  fun invokeSecondOption(onOptingClicked: () -> Unit) {
    onOptingClicked()
}
