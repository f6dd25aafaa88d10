/*
 * Provides three fixed list rows as composable lambdas with a LazyItemScope receiver, so they can
 * be passed directly as item content in a lazy list. Each row shows one string resource as
 * start-aligned text. The header uses the heading font and no padding. The subtitle and
 * description share the body font, secondary color, medium size and top padding, and differ only
 * in their string.
 */
package app.orders.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

object ListItemLambdas {
    /**
     * Because this is a val, every access returns the same lambda instance. The FontFamily inside
     * it is rebuilt each time the row composes.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        val font = ItemIds.headingFont
        val family = FontFamily(Font(font))
        Text(
            text = stringResource(ResourceIdTable.listHeader),
            color = colorResource(ColorRes2.headerText),
            fontSize = dimensionResource(DimenRes.headerTextSize).value.sp,
            fontFamily = family,
            textAlign = TextAlign.Start,
        )
    }

    /**
     * The size turns dimenMedium's dp value into sp. EmptyState uses the same resource for padding
     * and message size.
     */
    val subtitleItem: @Composable LazyItemScope.() -> Unit = {
        val font = ItemIds.bodyFont
        val family = FontFamily(Font(font))
        Text(
            text = stringResource(ResourceIdTable.listSubtitle),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.itemTopPadding)),
            color = colorResource(ColorRes2.secondaryText),
            fontSize = dimensionResource(DimenRes.dimenMedium).value.sp,
            fontFamily = family,
            textAlign = TextAlign.Start,
        )
    }

    /**
     * This row matches subtitleItem except for its string, so a style change must be made in both.
     */
    val descriptionItem: @Composable LazyItemScope.() -> Unit = {
        val font = ItemIds.bodyFont
        val family = FontFamily(Font(font))
        Text(
            text = stringResource(ResourceIdTable.listDescription),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.itemTopPadding)),
            color = colorResource(ColorRes2.secondaryText),
            fontSize = dimensionResource(DimenRes.dimenMedium).value.sp,
            fontFamily = family,
            textAlign = TextAlign.Start,
        )
    }
}
