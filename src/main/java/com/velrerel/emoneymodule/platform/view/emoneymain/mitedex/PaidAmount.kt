/*
 * Renders a bordered, rounded, full-width card that shows how much of an outstanding amount has
 * been paid. The caller passes the amount as an already formatted string, and it is placed into a
 * localized message. Its look is fixed, with no flags and no state.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

import app.ids.DrawableIds
import app.ids.StringIds

@Composable
fun PaidAmountCard(paidOutstandingAmount: String) {
    // Padding is applied first so it acts as an outer margin, and border, clip and background all
    // use the same corner radius, which keeps the outline and the fill matching. The vertical
    // margin reuses the cornerRadius dimension.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = dimensionResource(DimenRes.cardPadding),
            vertical = dimensionResource(DimenRes.cornerRadius)
        )
        .border(
            dimensionResource(DimenRes.borderWidth),
            colorResource(ColorRes.cardBorder),
            RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
        )
        .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
        .background(color = colorResource(ColorRes.cardBackground))){
        // Top alignment keeps the icon level with the first line of the message when the text
        // wraps onto several lines.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(DimenRes.cardPadding)),
            verticalAlignment = Alignment.Top) {
            // tint recolours the drawable with the primary text colour, replacing its own colours.
            Icon(
                painter = painterResource(DrawableIds.paidIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.iconTopPadding))
                    .size(dimensionResource(DimenRes.iconSize)),
                tint = colorResource(ColorRes.primaryText)
            )
            // The amount fills the message's format argument, so the string resource must declare
            // one placeholder for it to appear.
            Text(modifier = Modifier
                .padding(start = dimensionResource(DimenRes.textStartPadding)),
                text = stringResource(StringIds.paidOutstandingMessage, paidOutstandingAmount),
                color = colorResource(ColorRes.paidText ),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.amountFont))
            )
        }
    }
}
