/*
 * Draws a full-width tappable card: the title and description strings are picked from count and
 * enabled, and then laid out as a text column on the left and two images on the right. The
 * description string is formatted with count as its argument. The caller's onClick runs when the
 * shaded, rounded area is tapped.
 */
package app.help.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

@Composable
fun ClickableCard(
    count:Int,
    enabled:Boolean = false,
    onClick: () -> Unit = {}
){
    // Both vals are assigned exactly once on every branch below, so the compiler accepts them
    // without initial values.
    val title:Int
    val description:Int
    // Only counts above 1 get the multiple title, so 0 and negative counts fall through to the
    // single title.
    if (count > 1) {
        title = ResourceIdTable.titleMultiple
    } else {
        title = ResourceIdTable.titleSingle
    }
    // enabled wins over count, and only count equal to 1 picks the single text. For example, count
    // 0 with enabled false gives titleSingle with descriptionMultiple.
    if (enabled) {
        description = ResourceIdTable.descriptionEnabled
    } else if (count == 1) {
        description = ResourceIdTable.descriptionSingle
    } else {
        description = ResourceIdTable.descriptionMultiple
    }

    // Modifier order matters here: the first top padding comes before background, so it stays
    // outside the shaded shape and cannot be tapped. clickable follows background, so the tap area
    // matches the rounded card. The inner horizontal and top paddings then sit inside it, and the
    // top one reuses the corner radius dimension.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.cardPadding))
            .background(
                color = colorResource(ColorRes2.cardBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
            )
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = dimensionResource(DimenRes.cardPadding))
            .padding(top = dimensionResource(DimenRes.cardCornerRadius)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(title),
                color = colorResource(ColorRes2.titleColor),
                fontSize = dimensionResource(DimenRes.cardPadding).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.titleFont)
                )
            )
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.smallSpacing)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // colorResource is composable, so it must be read here; the Canvas draw lambda
                // cannot call it.
                val dotColor = colorResource(ColorRes2.dotColor)
                Canvas(modifier = Modifier.size(dimensionResource(DimenRes.dotSize))) {
                    // With the default arguments, the circle is centred and fills the smaller side
                    // of the dot-sized canvas.
                    drawCircle(color = dotColor)
                }
                // count is passed as the format argument, so the chosen string can show the
                // number.
                Text(
                    text = stringResource(description, count),
                    modifier = Modifier
                        .padding(start = dimensionResource(DimenRes.smallSpacing)),
                    color = colorResource(ColorRes2.descriptionColor),
                    fontSize = dimensionResource(DimenRes.descriptionTextSize).value.sp,
                    fontFamily = FontFamily(
                        Font(ItemIds.descriptionFont)
                    )
                )
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null contentDescription means accessibility services pass over this image.
            Image(
                painter = painterResource(DrawableIds.cardImage),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = dimensionResource(DimenRes.smallSpacing))
            )
            // The icon is tinted with the title color, and CenterEnd pins it to the right of its
            // sized box.
            Image(
                painter = painterResource(DrawableIds.endIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(DimenRes.iconStartPadding))
                    .size(dimensionResource((DimenRes.iconSize))),
                alignment = Alignment.CenterEnd,
                colorFilter = ColorFilter.tint(colorResource(ColorRes2.titleColor))
            )
        }
    }
}
