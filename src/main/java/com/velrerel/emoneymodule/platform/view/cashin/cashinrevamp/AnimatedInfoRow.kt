/*
 * Holds an optional charge amount and, when composed, draws one centered row with a decorative
 * icon and a highlighted label. The label is formatted from the charge amount's own string
 * resource id. All padding, text size, color and font come from app resources. Nothing is drawn
 * when no charge amount is set.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.cashin.ui.ChargeAmount
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds

/**
 * Draws the charge amount info row with an icon and a styled text label.
 */
private class AnimatedInfoRow(
    private val chargeAmount: ChargeAmount?
) {
    /**
     * Reads only the constructor's chargeAmount, so a new instance is needed to show a different
     * value.
     */
    @Composable
    fun drawInfoRow(scope: AnimatedVisibilityScope) {
        // Returning early emits no Row at all, so the row takes no space in the parent while the
        // charge amount is null.
        if (chargeAmount == null) return

        // The row fills the available width and centers the icon and text as one group, both
        // horizontally and vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = DimenRes.infoRowPadding)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description leaves the icon out of accessibility output, so the
            // text alone carries the meaning.
            Image(
                painter = painterResource(id = DrawableIds.infoIcon),
                contentDescription = null
            )
            // useCase is the format string id, and index and amount fill its placeholders in that
            // order. The dimension's raw value is reused as sp, so a 14dp resource gives 14sp
            // text.
            Text(
                text = stringResource(
                    id = chargeAmount.useCase,
                    chargeAmount.index,
                    chargeAmount.amount
                ),
                style = TextStyle(
                    color = colorResource(id = ColorRes2.highlight),
                    fontSize = dimensionResource(id = DimenRes.infoTextSize).value.sp,
                    fontFamily = FontFamily(
                        Font(resId = ItemIds.regularFont)
                    )
                ),
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.infoTextStartPadding))
            )
        }
    }
}
