/*
 * Draws one term as a full-width row: an icon at the top left, then the term text beside it,
 * padded, coloured and sized from resources. The companion function is static so Java callers can
 * reach it. It must run inside a composition, because every resource lookup here is a composable
 * call.
 */
package app.terms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds

abstract class TermTextComposables
{
    companion object
    {
        @JvmStatic
        @Composable
        fun showTerm(term: String)
        {
            // Top alignment keeps the icon level with the first line when a long term wraps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.horizontalPadding),
                        vertical = dimensionResource(id = DimenRes.verticalPadding)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            )
            {
                Image(
                    painter = painterResource(id = DrawableIds.termIcon),
                    contentDescription = ""
                )

                // The text takes the width left after the icon. Its size reuses the textSize
                // dimension's number as sp, so a 14dp dimension gives 14sp.
                Text(
                    text = term,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = DimenRes.startPadding)
                        ),
                    color = colorResource(id = ColorRes2.textColor),
                    fontSize = (
                        dimensionResource(id = DimenRes.textSize)
                            .value
                            .sp
                        ),
                    fontFamily = FontFamily(Font(ItemIds.fontRegular))
                )
            }
        }
    }
}
