/*
 * Draws a home-screen banner as a rounded, bordered card with a horizontal gradient, a leading
 * icon, a title and subtitle from the banner response, and a trailing icon. CytaViaSection places
 * that banner inside BaseComponent under a section title and passes its click callback through. A
 * tap anywhere on the card goes through onBannerClick, which sends a fixed HomeItem to the
 * caller's onClick. Colors, sizes and icons all come from resource ids, and neither composable
 * keeps state of its own.
 */
package marketplace.ui.discount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import icons.IconRes
import home.model.SkeletonItem.CytaViaItem.CytaViaData
import typography.AppFonts

/**
 * Every banner tap reports the same MarketPlaceCytaViaItem, whatever data the banner shows.
 */
private fun onBannerClick(
    onClick: (HomeItem) -> Unit
) {
    onClick(HomeItem.MarketPlaceCytaViaItem)
}

/**
 * With the default onClick, taps are taken by the card but nothing happens.
 */
@Composable
fun CytaViaBanner(
    marketPlaceCytaViaBannerViewState: CytaViaData,
    onClick: (HomeItem) -> Unit = {}
) {
    // Gradient direction follows the layout direction
    val colorList = if (LocalLayoutDirection.current == LayoutDirection.Ltr) listOf(
        colorResource(id = ColorRes.gradientStart),
        colorResource(id = ColorRes.gradientEnd),
    ) else {
        // Brush.horizontalGradient runs left to right in absolute pixels, so without this swap an
        // RTL layout would put gradientStart on the right, at the reading end.
        listOf(
            colorResource(id = ColorRes.gradientEnd),
            colorResource(id = ColorRes.gradientStart),
        )
    }

    // Modifier order matters here. The outer padding comes first, so that margin cannot be tapped.
    // Border and background use the same corner radius, so the fill matches the outline. The inner
    // padding comes last, so the content is inset while the gradient fills the whole card.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(id = DimenRes.bannerPadding))
        .clickable { onBannerClick(onClick = onClick) }
        .border(
            dimensionResource(id = DimenRes.borderWidth),
            colorResource(id = ColorRes.bannerBorder),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.baseSpacing))
        )
        .background(
            brush = Brush.horizontalGradient(colors = colorList),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.baseSpacing))
        )
        .padding(
            horizontal = dimensionResource(id = DimenRes.baseSpacing),
            vertical = dimensionResource(id = DimenRes.bannerPadding)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.baseSpacing))
        ) {
            // A null contentDescription marks both icons as decorative for accessibility.
            Image(
                painter = painterResource(id = IconRes.bannerIcon),
                contentDescription = null
            )
            // weight(1F) gives the text column all the width left over from the two icons, which
            // keeps the trailing icon at the end edge.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.textSpacing)),
                horizontalAlignment = Alignment.Start
            ) {
                // A null title is shown as an empty Text. It still takes up a line of height plus
                // the textSpacing gap.
                Text(
                    text = marketPlaceCytaViaBannerViewState.cytaViaBannerResponse.title ?: "",
                    style = TextStyle(
                        color = colorResource(id = ColorRes.titleText),
                        fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                        fontFamily = AppFonts.tertiaryFontFamily
                    )
                )
                Text(
                    text = marketPlaceCytaViaBannerViewState.cytaViaBannerResponse.subTitle ?: "",
                    style = TextStyle(
                        color = colorResource(id = ColorRes.subtitleText),
                        fontSize = dimensionResource(id = DimenRes.baseSpacing).value.sp,
                        fontFamily = AppFonts.primaryFontFamily
                    )
                )
            }
            Image(painter = painterResource(id = DrawableIds.trailingIcon), contentDescription = null)
        }
    }
}

@Composable
fun CytaViaSection(
    componentTitle: String,
    marketPlaceCytaViaBannerViewState: CytaViaData,
    isEnabled: Boolean = false,
    onClick: (HomeItem) -> Unit = {}
) {

    // isEnabled is passed on as isFirst; it defaults to false.
    BaseComponent(
        title = componentTitle,
        isFirst = isEnabled,
    ) {
        CytaViaBanner(
            marketPlaceCytaViaBannerViewState = marketPlaceCytaViaBannerViewState,
            onClick = onClick
        )
    }
}
