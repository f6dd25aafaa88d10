/*
 * Draws a full-width, fixed-height card with a rounded outline that holds a leading image, a title
 * and a trailing icon, and reports taps through onCardClicked. Every size, colour, string, font
 * and drawable comes from a resource id, so the look is changed through resources and not in this
 * function.
 */
package app.ordertrack

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
internal fun ClickableCard(onCardClicked: () -> Unit) {
    // Remembered so that the same interaction source survives recomposition. It is passed to
    // clickable only so that indication can be null, which turns off the ripple on tap.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. The first padding is an outer margin. Height, background and
    // border then shape the card, and the second padding insets the content. Because clickable
    // comes after the inner padding, only that inset area reacts to taps, not the band between the
    // border and the content. Background and border use the same smallSpacing radius so that the
    // fill and outline corners line up.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(id = DimenRes.defaultPadding))
        .height(dimensionResource(id = DimenRes.clickableCardHeight))
        .background(
            colorResource(id = ColorRes2.clickableCardBackground),
            RoundedCornerShape(dimensionResource(id = DimenRes.smallSpacing))
        )
        .border(
            width = dimensionResource(id = DimenRes.borderWidth),
            color = colorResource(id = ColorRes2.borderColor),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.smallSpacing))
        )
        .padding(
            horizontal = dimensionResource(id = DimenRes.horizontalPadding),
            vertical = dimensionResource(id = DimenRes.defaultPadding)
        )
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onCardClicked() }
        )
    // spacedBy puts smallSpacing between each pair of children, so the Spacer below also gets a
    // gap on each side.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.smallSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the image out for accessibility services, as is done
        // for the icon below.
        Image(
            painter = painterResource(id = DrawableIds.clickableCardImage),
            contentDescription = null
        )
        // The size is read as a dimension and its raw number is reused as sp. For example, a 16dp
        // resource becomes 16.sp, so the text follows the user's font scale.
        Text(
            text = stringResource(id = ResourceIdTable.clickableCardTitle),
            color = colorResource(id = ColorRes2.contentColor),
            fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.textFont))
        )
        // The weighted Spacer takes all leftover width, which pushes the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = DrawableIds.trailingIcon), contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = DimenRes.iconSize)),
            tint = colorResource(id = ColorRes2.contentColor)
        )
    }
}
