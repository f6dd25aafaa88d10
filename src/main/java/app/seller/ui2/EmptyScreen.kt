/*
 * Draws an empty-state column of an image, a title, a subtitle and a rounded button, stacked from
 * the top and centred horizontally. The one flag showCompanies picks the companies or trades texts
 * for all three labels, and also picks the tab value handed to onSwitchClick. The composable holds
 * no state of its own, so the caller owns the flag and decides what a switch means. The callback
 * runs only when the button is tapped, never during composition.
 */
package app.seller.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import app.settings3.Tab
import app.ui.resources.DrawableIds
import typography.AppFonts

/**
 * onSwitchClick receives Tab.Companies.value when showCompanies is true, otherwise
 * Tab.SellerTrades.value. Every testTag string here is a lookup key for UI tests, so renaming one
 * breaks any test that finds nodes by it.
 */
@Composable
fun EmptyScreen(showCompanies: Boolean, onSwitchClick: (Int) -> Unit) {
    // fillMaxSize with Arrangement.Top keeps the content at the top, shifted down only by the top
    // padding, rather than centred vertically.
    Column(
        modifier = Modifier
            .testTag("EmptyScreenContainerTag")
            .padding(top = dimensionResource(id = DimenRes.emptyScreenTopPadding))
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The width is a fixed 220dp while the height comes from a dimension resource, so the
        // image's proportions can vary between resource configurations.
        Image(
            modifier = Modifier
                .testTag("EmptyScreenImageTag")
                .size(width = 220.dp, height = dimensionResource(id = DimenRes.emptyImageHeight)),
            painter = painterResource(id = DrawableIds.emptyStateImage),
            contentDescription = "seller empty state image",
        )
        // The title uses the tertiary font family and the titleTextSize dimension. That
        // dimension's numeric value is reused as sp, so a 20dp resource gives 20.sp, which then
        // scales with the user's font setting.
        Text(
            modifier = Modifier
                .testTag("EmptyScreenTextTag")
                .padding(top = dimensionResource(id = DimenRes.mediumSize)),
            text = if (showCompanies) stringResource(id = ResourceIdTable.emptyTitleCompanies) else stringResource(
                id = ResourceIdTable.emptyTitleTrades
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                fontFamily = AppFonts.tertiaryFontFamily
            )
        )
        // The subtitle shares the title's colour but uses the primary font and the mediumSize
        // dimension, which is also the title's top padding.
        Text(
            modifier = Modifier
                .testTag("EmptyScreenSubTextTag")
                .padding(top = dimensionResource(id = DimenRes.largeSpacing)),
            text = if (showCompanies) stringResource(id = ResourceIdTable.emptySubtitleCompanies) else stringResource(
                id = ResourceIdTable.emptySubtitleTrades
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.mediumSize).value.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
        )

        // Modifier order sets the layout. The first padding is an outer margin (46dp sideways)
        // outside the clipped background, and the second padding adds smallSpacing vertically
        // inside it. Because clickable comes last, it covers only the area inside both paddings.
        Box(
            modifier = Modifier
                .testTag("EmptyScreenButtonTag")
                .fillMaxWidth()
                .padding(horizontal = 46.dp, vertical = dimensionResource(id = DimenRes.largeSpacing))
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.largeSpacing)))
                .background(colorResource(id = ColorRes2.buttonBackground))
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(id = DimenRes.smallSpacing)
                )
                .clickable {
                    // The tab value is read from showCompanies at tap time, so it always matches
                    // the label shown on the button.
                    onSwitchClick(
                        if (showCompanies) Tab.Companies.value else Tab.SellerTrades.value
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The button label uses its own colour resource but the same size and font as the
            // subtitle.
            Text(
                modifier = Modifier
                    .testTag("EmptyScreenButtonTextTag"),
                text = if (showCompanies) stringResource(id = ResourceIdTable.companiesButtonLabel) else stringResource(
                    id = ResourceIdTable.tradesButtonLabel
                ),
                style = TextStyle(
                    color = colorResource(id = ColorRes2.buttonText),
                    fontSize = dimensionResource(id = DimenRes.mediumSize).value.sp,
                    fontFamily = AppFonts.primaryFontFamily
                )
            )
        }
    }
}
