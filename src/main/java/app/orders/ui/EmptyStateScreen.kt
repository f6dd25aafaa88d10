/*
 * Draws a full-screen empty state: a top-anchored block with an image, a centered title and a
 * centered message, plus an action button pinned to the bottom. The outer column's SpaceBetween
 * arrangement separates these two children. Every color, size, string and font comes from a
 * resource ID resolved during composition.
 */
package app.orders.ui

import app.res.DrawableIds as DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent

/**
 * Tapping the button calls onAction. The default lambda does nothing, so a caller that omits it
 * gets a button with no effect.
 */
@Composable()
internal fun EmptyState(onAction: () -> Unit = {
        }){
    val modifier = Modifier.fillMaxSize().background(colorResource(ColorRes2.screenBackground))
    // With exactly two children, SpaceBetween puts the text block at the top edge and the button
    // at the bottom edge, with all free height between them.
    val arrangement = Arrangement.SpaceBetween
    val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    Column(modifier = modifier, verticalArrangement = arrangement, horizontalAlignment = horizontalAlignment){
        Column(
            modifier = Modifier.padding(top = dimensionResource(DimenRes.emptyStateTopPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally){
            val image = DrawableRes.emptyStateImage
            // A null contentDescription keeps the image out of accessibility announcements, so the
            // title and message carry the meaning.
            Image(painter = painterResource(image), contentDescription = null)
            val textAlign = TextAlign.Center
            val titleColor = colorResource(ColorRes2.titleText)
            val dimen = DimenRes.titleTextSize
            val family = FontFamily(Font(ItemIds.headingFont))
            // fontSize reuses the dimension's numeric dp value as sp, so a 22dp resource becomes
            // 22.sp. Text therefore follows the user's font scale while the paddings do not.
            Text(
                text = stringResource(ResourceIdTable.emptyStateTitle),
                modifier = Modifier.padding(top = dimensionResource(DimenRes.dimenMedium)),
                color = titleColor,
                fontSize = dimensionResource(dimen).value.sp,
                fontFamily = family,
                textAlign = textAlign)
            val messageColor = colorResource(ColorRes2.messageText)
            Text(
                text = stringResource(ResourceIdTable.emptyStateMessage),
                modifier = Modifier.padding(top = dimensionResource(DimenRes.messageTopPadding)),
                color = messageColor,
                fontSize = dimensionResource(DimenRes.dimenMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                textAlign = TextAlign.Center)
        }
        // dimenMedium also sets the message font size and the title's top padding, so changing it
        // shifts all three. The button gets side and bottom padding but none on top, since
        // SpaceBetween already separates it from the content.
        val buttonPadding = dimensionResource(DimenRes.dimenMedium)
        filledTextButtonContent(
            modifier = Modifier.padding(start = buttonPadding, end = buttonPadding, bottom = buttonPadding),
            text = stringResource(ResourceIdTable.emptyStateAction),
            onClick = onAction)
    }
}
