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
 * onAction defaults to a no-op, so a caller that leaves it out gets a button that does nothing
 * when tapped.
 */
@Composable()
internal fun EmptyState(onAction: () -> Unit = {
        }){
val c = colorResource(ColorRes2.screenBackground)
    val m1 = Modifier.fillMaxSize()
    val modifier = m1.background(c)
    // SpaceBetween with two children puts the image and text block at the top and the button at
    // the bottom, with the free height between them.
    val arrangement = Arrangement.SpaceBetween
    val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    Column(modifier = modifier, verticalArrangement = arrangement, horizontalAlignment = horizontalAlignment){
        val alignment0 = androidx.compose.ui.Alignment.CenterHorizontally
        val m2 = dimensionResource(DimenRes.emptyStateTopPadding)
        val modifier0 = Modifier.padding(top = m2)
        // Only the inner column gets the top padding, so the button's bottom position is not
        // affected by it.
        Column(modifier = modifier0, verticalArrangement = Arrangement.Top, horizontalAlignment = alignment0){
val image = DrawableRes.emptyStateImage
            val p = painterResource(image)
            // A null description marks the image as decorative, so accessibility services skip it.
            // The title and message carry the meaning.
            Image(painter = p, contentDescription = null)
            val s = stringResource(ResourceIdTable.emptyStateTitle)
            val textAlign = TextAlign.Center
            val titleColor = colorResource(ColorRes2.titleText)
            val dimen = DimenRes.titleTextSize
            // As in the list items, the dp value's number is used as sp. For example, 24dp becomes
            // 24sp.
            val d = dimensionResource(dimen)
            val family = FontFamily(Font(ItemIds.headingFont))
            val m3 = dimensionResource(DimenRes.dimenMedium)
            val modifier1 = Modifier.padding(top = m3)
            Text(
                text = s,
                modifier = modifier1,
                color = titleColor,
                fontSize = d.value.sp,
                fontFamily = family,
                textAlign = textAlign)
            val s1 = stringResource(ResourceIdTable.emptyStateMessage)
            val textAlign2 = TextAlign.Center
            val messageColor = colorResource(ColorRes2.messageText)
            val dimen1 = DimenRes.dimenMedium
            val d1 = dimensionResource(dimen1)
            val family1 = FontFamily(Font(ItemIds.bodyFont))
            val m4 = dimensionResource(DimenRes.messageTopPadding)
            val modifier2 = Modifier.padding(top = m4)
            Text(
                text = s1,
                modifier = modifier2,
                color = messageColor,
                fontSize = d1.value.sp,
                fontFamily = family1,
                textAlign = textAlign2)
        }
        val s2 = stringResource(ResourceIdTable.emptyStateAction)
        val m5 = dimensionResource(DimenRes.dimenMedium)
        // The same dimension is used for the message size and the button's side and bottom
        // padding. Changing it moves both.
        val modifier3 = Modifier.padding(start = m5, end = m5, bottom = m5)
        filledTextButtonContent(modifier = modifier3, text = s2, onClick = onAction)
    }
}
