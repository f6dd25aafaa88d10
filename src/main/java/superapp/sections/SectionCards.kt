/*
 * Draws one section as a fixed-size clickable card, with its name above an icon loaded through
 * Coil. A click wraps the section and the optional integer in HomeItem.SectionItem and hands it to
 * onClick, which by default does nothing. The background comes from sectionBackgroundColor. That
 * function uses the section's own colour string only for dynamic sections and falls back to the
 * dark or light theme colour otherwise, or when the string cannot be parsed.
 */
package superapp.sections

import coil.compose.AsyncImage
import icons.CouponIcons
import coil.request.ImageRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.homepage.items.HomeItem
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.talabatbase.core.models.Section

internal object SectionCards {
    @Composable
    fun SectionCard(
        section: Section,
        integer: Int?,
        isDark: Boolean,
        onClick: Function1<HomeItem, Unit> = { ignoreSectionClick(it) },
    ) {
            // Because clickable comes before padding in the modifier chain, the whole card,
            // padding included, reacts to taps, and a null isDynamicSection counts as not dynamic.
            // The weighted Spacer takes the free height and pushes the title and icon to the
            // bottom. A null name shows as an empty title of at most two lines, and the title's dp
            // dimension is reused as an sp number, so its size follows font scale.
            Column(
                modifier = Modifier
                    .width(dimensionResource(id = DimenRes.sectionCardWidth))
                    .height(dimensionResource(id = DimenRes.sectionCardHeight))
                    .clickable {
                        onSectionClicked(section, integer, onClick)
                    }
                    .background(
                        color = sectionBackgroundColor(
                            isDark,
                            section.isDynamicSection == true,
                            section.backgroundColor
                        ),
                        shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.defaultSpacing))
                    )
                    .padding(top = dimensionResource(id = DimenRes.defaultSpacing)),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        text = section.name ?: "",
                        modifier = Modifier.padding(horizontal = dimensionResource(id = DimenRes.defaultSpacing),),
                        color = colorResource(id = ColorRes2.sectionTitleText),
                        fontSize = dimensionResource(id = DimenRes.sectionTitleTextSize).value.sp,
                        fontFamily = FontFamily(
                            Font(resId = ItemIds.sectionTitleFont)
                        ),
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                    Spacer(
                        modifier = Modifier.height(dimensionResource(id = DimenRes.sectionIconSpacing))
                    )
                    val model = section.icon?.ifEmpty { null }

                    AsyncImage(
                        model = LocalContext.current.let {
                            // A null icon and an empty icon both reach the request as an empty
                            // string. The same placeholder drawable serves while loading and on
                            // error, so a failed load still shows an image. The request is rebuilt
                            // with the current context on every composition.
                            ImageRequest.Builder(it)
                                .data(model ?: "")
                                .placeholder(CouponIcons.placeholder)
                                .error(CouponIcons.placeholder)
                                .build()
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(id = DimenRes.sectionIconHeight)),
                    )
                }
            )
    }

    /**
     * This is the default onClick: it drops the item, so a card without a handler is still
     * clickable but a tap has no effect.
     */
    private fun ignoreSectionClick(it: HomeItem) {
    }

    /**
     * Wraps the section and the integer, even when the integer is null, into HomeItem.SectionItem
     * before calling onClick.
     */
    private fun onSectionClicked(section: Section, integer: Int?, onClick: Function1<HomeItem, Unit>) {
        onClick(HomeItem.SectionItem(section, integer))
    }

    /**
     * Example: a dynamic section with "#FF336699" gets that colour. The same string on a
     * non-dynamic section, or an unparseable string such as "blue-ish" on a dynamic one, gives
     * darkBackground when isDark and lightBackground otherwise.
     */
    @Composable
    private fun sectionBackgroundColor(
        isDark: Boolean,
        isDynamic: Boolean,
        backgroundColor: String?,
    ) = if (!backgroundColor.isNullOrEmpty() && isDynamic) {
        try {
            // parseColor returns an ARGB int, which the Compose Color constructor takes as is. It
            // throws IllegalArgumentException for strings it cannot read, and the catch turns that
            // into the theme fallback.
            Color(android.graphics.Color.parseColor(backgroundColor))
        } catch (e: IllegalArgumentException) {
            // Handle invalid color string
            if (isDark) {
                colorResource(id = ColorRes2.darkBackground)
            } else {
                colorResource(id = ColorRes2.lightBackground)
            }
        }
    } else {
        if (isDark) {
            colorResource(id = ColorRes2.darkBackground)
        } else {
            colorResource(id = ColorRes2.lightBackground)
        }
    }
}
