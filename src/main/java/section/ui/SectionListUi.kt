/*
 * Renders a titled block of tappable section tiles, three per row. ComponentWithSections passes
 * the title and the enabled flag to BaseComponent. Inside it, Grid gets one SectionItem per
 * Section, in list order, and every tile shares the same componentId, background color and click
 * callback. A tap on a tile wraps its Section and that componentId in HomeItem.SectionItem and
 * passes it to the callback.
 */
package section.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.topbar.Grid
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.talabatbase.core.models.Section
import icons.CouponIcons

/**
 * Draws one fixed-height tile. The default onSectionClick does nothing, so a tile built without a
 * callback ignores taps.
 */
@Composable
fun SectionItem(
    section: Section,
    componentId: Int?,
    onSectionClick: (HomeItem) -> Unit = {},
    backgroundColor: Color = colorResource(ColorRes.sectionBackground)
) {
    // A null name or icon falls back to an empty string, so Text and the image request always get
    // a non-null value.
    val name = section.name ?: ""
    val icon = section.icon ?: ""

    // Modifier order matters here. background comes before padding, so the rounded fill also
    // covers the top padding. clickable comes before both, so taps anywhere in the fixed-height
    // box count.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.sectionItemHeight))
            .clickable { onSectionClick(HomeItem.SectionItem(section, componentId)) }
            .background(
                backgroundColor, shape = RoundedCornerShape(
                    dimensionResource(
                        DimenRes.sectionPadding
                    )
                )
            )
            .padding(top = dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Equal minLines and maxLines keep every title exactly two lines tall, and longer names
        // end in an ellipsis. Together with SpaceBetween, this puts the icon at the same height in
        // every tile.
        Text(
            text = name,
            color = colorResource(ColorRes.sectionTitle),
            fontSize = dimensionResource(DimenRes.sectionTitleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            minLines = 2,
            maxLines = 2,
            modifier = Modifier.padding(horizontal = dimensionResource(id = DimenRes.sectionPadding))
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.sectionSpacer)))
        // The same placeholder icon shows while loading and when loading fails. The null
        // contentDescription marks the image as decorative for accessibility services.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(icon).placeholder(CouponIcons.placeholder).error(CouponIcons.placeholder).build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.sectionIconHeight))
        )
    }
}

@Composable
fun ComponentWithSections(
    modifier: Modifier = Modifier,
    componentTitle: String,
    componentId: Int?,
    sections: List<Section>,
    enabled: Boolean,
    onComponentItemClicked: (HomeItem) -> Unit,
    backgroundColor: Color = colorResource(ColorRes.componentBackground)
) {
    BaseComponent(modifier, componentTitle, enabled) {
        // The gap between columns reuses gridPadding, the same value as the outer side padding.
        // Vertical outer padding is zero.
        Grid(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(
                        id = DimenRes.gridPadding
                    ),
                    vertical = 0.dp
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.gridSpacing)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.gridPadding)),
            columns = 3,
            // The grid asks for its cells lazily, one composable per section
            items = {
                sections.map { section ->
                    @Composable {
                        // Every tile receives the component's backgroundColor, so SectionItem's
                        // own sectionBackground default never applies to tiles built here.
                        SectionItem(
                            section,
                            componentId = componentId,
                            onComponentItemClicked,
                            backgroundColor = backgroundColor,
                        )
                    }
                }
            })
    }
}
