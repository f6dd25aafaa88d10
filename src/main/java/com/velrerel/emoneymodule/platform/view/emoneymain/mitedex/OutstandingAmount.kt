/*
 * Renders a full-width card with a caller-formatted amount string, and switches the whole card
 * between a normal and a delinquent look. The single delinquent flag picks the background colour,
 * the icon and its test tag, the title text and the text colours. It keeps no state of its own, so
 * the card redraws whenever either argument changes. The Box draws the rounded, coloured card
 * surface, and a Row inside it lays out the icon, a title/subtitle column and the amount at the
 * trailing edge.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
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

/**
 * The amount is shown exactly as passed in and is never parsed or formatted here, so an empty
 * string leaves the amount slot blank.
 */
@Composable
fun OutstandingAmountCard(outStandingAmount: String, delinquent: Boolean) {
    // Padding comes before clip and background, so it acts as an outer margin that stays unfilled,
    // and only the inner area gets the rounded coloured surface.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(dimensionResource(DimenRes.cardPadding))
        .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
        .background(color = colorResource(if (delinquent) ColorRes.delinquentBackground else ColorRes.cardBackground))) {
        // The cornerRadius dimension is reused here as the horizontal gap between the icon, the
        // text column and the amount.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(DimenRes.cardPadding),
                vertical = dimensionResource(DimenRes.rowVerticalPadding)
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius))) {
            // A null contentDescription marks the icon as decorative for accessibility, while UI
            // tests can still find it by a tag that differs in each state.
            Image(
                painter = painterResource(if (delinquent) DrawableIds.delinquentIcon else DrawableIds.outstandingIcon),
                contentDescription = null,
                modifier = Modifier
                    .testTag(if (delinquent) "delinquent icon" else "outstanding icon")
                    .padding(top = dimensionResource(DimenRes.iconTopPadding))
            )
            // weight(1f) gives this column all the width the icon and amount leave over, which
            // pushes the amount to the trailing edge.
            Column(modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The font size turns a dp dimension's number into sp, so 16dp becomes 16sp and
                // scales with the user's font-size setting.
                Text(modifier = Modifier,
                    text = stringResource(if (delinquent) StringIds.delinquentTitle else StringIds.outstandingTitle ),
                    color = colorResource(if (delinquent) ColorRes.delinquentText else ColorRes.primaryText ),
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont))
                )

                // The subtitle text is the same in both states, and only its colour follows the
                // delinquent flag.
                Text(modifier = Modifier,
                    text = stringResource(StringIds.outstandingSubtitle),
                    color = colorResource(if (delinquent) ColorRes.delinquentSubtitle else ColorRes.primaryText ),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
                )
            }

            // align(Alignment.Top) overrides the Row's centre alignment for this one child, so the
            // amount lines up with the title row instead of the column's middle.
            Text(modifier = Modifier.align(Alignment.Top),
                text = outStandingAmount,
                color = colorResource(if (delinquent) ColorRes.delinquentText else ColorRes.primaryText ),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.amountFont))
            )
        }
    }
}
