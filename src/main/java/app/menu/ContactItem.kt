/*
 * Renders one contact option as a tappable card, with an icon above its title text, both taken
 * from a ContactButtonData. The caller's callback runs on a tap, and sizes, colors and the font
 * all come from resource ids.
 */
package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.sp
import app.menu.model.ContactButtonData
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

/**
 * The caller's modifier heads the chain, so its size and placement apply before the card's own
 * background, border and padding.
 */
@Composable
fun ContactItem(
    modifier: Modifier,
    contactModel: ContactButtonData,
    onContactClicked: () -> Unit,
) {
    val context = LocalContext.current

    val backgroundColor = colorResource(id = ColorRes2.cardBackground)
    val shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium))
    val borderWidth = dimensionResource(id = DimenRes.borderWidth)
    // The border uses the fill color, so it adds width at the edge without a contrasting outline.
    val borderColor = backgroundColor

    // clickable comes before padding, so the whole card, padding included, takes the tap and shows
    // the ripple.
    Column(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium))
            )
            .border(
                width = borderWidth,
                color = borderColor,
                shape = shape
            )
            .clickable(onClick = onContactClicked)
            .padding(dimensionResource(id = DimenRes.spacingMedium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With tint set to Color.Unspecified, the icon keeps its own colors, and the empty
        // description adds no spoken label.
        Icon(
            modifier = Modifier
                .size(dimensionResource(id = DimenRes.iconSize)),
            painter = painterResource(id = contactModel.iconRes),
            contentDescription = "",
            tint = Color.Unspecified
        )

        Spacer(modifier = androidx.compose.ui.Modifier.height(dimensionResource(id = DimenRes.spacingSmall)))

        // The title is looked up through the context each time this content composes.
        val contactIdDescription = context.getString(contactModel.titleRes)
        val fontFamily = FontFamily(Font(ItemIds.regularFont))

        // The dimension's numeric value is reused as sp, so a 16dp resource gives 16sp text that
        // follows the user's font scaling.
        Text(
            text = contactIdDescription,
            color = colorResource(id = ColorRes2.textPrimary),
            fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
            fontFamily = fontFamily
        )
    }
}
