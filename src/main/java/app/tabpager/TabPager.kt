/*
 * Builds a tab strip kept in step with a horizontal pager. PagerWithTabs owns the PagerState: a
 * tab click launches an animated scroll, and the pager's current page decides which tab is
 * highlighted and is reported through onTabChanged. A non-null selectedTab from the caller also
 * scrolls the pager. TabRow draws the strip, and Label, tabBackgroundColor and labelStyle style
 * each tab by whether it is selected.
 */
package app.tabpager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow as MaterialTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Draws one Tab per string resource id in tabsList, and each tab's position in the list is the
 * index passed to onTabSelected. Indicator and divider are empty, so a selected tab is shown only
 * by its elevation, background and label style.
 */
@Composable
fun TabRow(
    tabsList: List<Int>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // Modifier order matters: the first padding is an outer margin, the rounded background sits
    // inside it, and the last padding insets the tabs from that background's edge.
    MaterialTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = DimenRes.horizontalPadding),
                vertical = dimensionResource(id = DimenRes.verticalPadding)
            )
            .fillMaxWidth()
            .background(
                color = colorResource(id = ColorRes2.tabRowBackground),
                shape = RoundedCornerShape(
                    dimensionResource(id = DimenRes.cornerRadius)
                )
            )
            .padding(
                all = dimensionResource(id = DimenRes.contentPadding)
            ),
        backgroundColor = Color.Transparent,
        indicator = {},
        divider = {},
    ) {
        tabsList.forEachIndexed { index, labelResId ->
            val selected = selectedIndex == index
            // An unselected tab gets 0.dp, so its shadow draws nothing and only the selected tab
            // looks raised.
            val elevation = if (selected) dimensionResource(id = DimenRes.selectedElevation) else 0.dp
            // The shadow comes before the background, so it is cast by the same rounded shape.
            val modifier = Modifier
                    .shadow(
                        elevation = elevation,
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius)),
                        spotColor = colorResource(ColorRes2.tabIndicatorShadow)
                    )
                    .background(
                        color = tabBackgroundColor(selected = selected),
                        shape = RoundedCornerShape(
                            dimensionResource(id = DimenRes.cornerRadius)
                        )
                    )
            // The label color comes explicitly from labelStyle, so a transparent
            // selectedContentColor does not hide the text.
            Tab(
                selected = selected,
                onClick = { onTabSelected(index) },
                modifier = modifier,
                text = {
                    Label(
                        selected = selected,
                        labelRes = labelResId
                    )
                },
                selectedContentColor = Color.Transparent,
            )
        }
    }
}


/**
 * content is called with the page index, list gives both the tab labels and the page count, and a
 * null selectedTab requests no scroll.
 */
@Composable
fun PagerWithTabs(
    content: @Composable (Int) -> Unit,
    list: List<Int>,
    selectedTab: Int?,
    onTabChanged: (Int) -> Unit,
) {
    // The pager always starts at page 0, and the selectedTab effect below then animates to any
    // requested page.
    val pagerState = rememberPagerState(initialPage =  0)
    val scrollToPage :(Int) -> Unit
    val coroutineScope = rememberCoroutineScope()
    // Clicks run outside composition, so they need this scope to call the suspending scroll.
    scrollToPage = {
        coroutineScope.launch {
            pagerState.animateScrollToPage(page = it)
        }
    }
    // Reruns whenever currentPage changes, whether from a swipe or a click, and also on first
    // composition, so onTabChanged first gets 0.
    LaunchedEffect(pagerState.currentPage){
        onTabChanged(pagerState.currentPage)
    }
    // Restarts only when selectedTab's value changes. For example, if it stays 2 while the user
    // swipes to 0, the pager is not pulled back.
    LaunchedEffect(selectedTab){
        selectedTab?.let {
            pagerState.animateScrollToPage(page = it)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The highlight follows pagerState.currentPage rather than selectedTab, so it tracks
        // swipes too.
        TabRow(
            tabsList = list,
            selectedIndex = pagerState.currentPage,
            onTabSelected = {
                scrollToPage(it)
            }
        )
        // weight(1f) gives the pager the height left below the tab row, and count = list.size
        // keeps pages and tabs one-to-one.
        HorizontalPager(
            count = list.size,
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            // Renders the index of the page being composed.
            content(page)
        }
    }

}

@Composable
fun Label(
    selected: Boolean,
    labelRes: Int,
) = Text(
    text = stringResource(id = labelRes),
    style = labelStyle(selected = selected),
)
@Composable
fun tabBackgroundColor(selected: Boolean): Color =
    if (selected) colorResource(id = ColorRes2.selectedTabBackground) else Color.Transparent

@Composable
fun labelStyle(selected: Boolean): TextStyle {
    // Reuses the dimension's numeric value as sp, so 14.dp becomes 14.sp and the text scales with
    // the font-size setting.
    val textSize = dimensionResource(id = DimenRes.labelTextSize).value.sp
    // Both states share the same size and differ only in color and in regular versus bold font.
    if (!selected) {
        return TextStyle(
            color = colorResource(id = ColorRes2.unselectedLabelColor),
            fontSize = textSize,
            fontFamily = FontFamily(Font(ItemIds.fontRegular))
        )
    }
    return TextStyle(
        color = colorResource(id = ColorRes2.selectedLabelColor),
        fontSize = textSize,
        fontFamily = FontFamily(Font(ItemIds.fontBold))
    )

}
