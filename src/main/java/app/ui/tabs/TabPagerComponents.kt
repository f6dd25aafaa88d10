/*
 * Builds a tab strip linked to a horizontally swipeable pager. showPager owns the pager state and
 * passes its current page to showTabs as the selected index. A tab tap calls back into showPager,
 * which animates the pager to that page in a coroutine. showTabs draws one rounded tab per string
 * resource id, and showTabLabel styles each label by whether it is selected. The list given to
 * showPager sets both the tab count and the page count.
 */
package app.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import kotlinx.coroutines.launch

@Composable
fun showTabs(tabsList: List<Int>, selectedIndex: Int, onTabSelected: (Int) -> Unit )
{
    // The first padding is the outer margin. The background is drawn before the inner padding, so
    // the rounded backdrop also covers the inner padding, and the tabs sit inset within it.
    val showTabModifier = Modifier
        .padding(dimensionResource(id = DimenRes.tabRowMargin))
        .fillMaxWidth()
        .background(
            colorResource(id = ColorRes2.tabRowBackground),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.tabCornerRadius))
        )
        .padding(
            start = dimensionResource(id = DimenRes.tabRowPaddingHorizontal),
            end = dimensionResource(id = DimenRes.tabRowPaddingHorizontal),
            top = dimensionResource(id = DimenRes.tabRowPaddingVertical),
            bottom = dimensionResource(id = DimenRes.tabRowPaddingVertical)
        )

    // Indicator and divider are empty, so no underline or separator is drawn and selection shows
    // only through each tab's background color. The transparent row color lets the modifier's
    // rounded backdrop show through.
    TabRow(selectedIndex, modifier = showTabModifier, backgroundColor = Color.Transparent,
        indicator = { },
        divider = { }
    )
    {
        // Each item is a string resource id, and its position is what gets reported, so tapping
        // the third tab calls onTabSelected(2).
        tabsList.forEachIndexed{
            index, item ->

            val tabBackgroundColor = if(selectedIndex == index) { colorResource(id = ColorRes2.selectedTabBackground) } else { colorResource(id = ColorRes2.unselectedTabBackground) }

            // The background paints the rounded fill, and the clip with the same shape confines
            // what Tab draws after it, such as its press ripple, to those corners.
            Tab(
                selectedIndex == index,
                { onTabSelected(index) },
                modifier = Modifier
                    .background(
                        tabBackgroundColor,
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.tabCornerRadius))
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = DimenRes.tabCornerRadius))),
                text = {
                    showTabLabel(selectedIndex == index, item)
                },
                icon = null,
                selectedContentColor = Color.Transparent
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun showPager(content: @Composable (Int) -> Unit, list: List<Int>)
{
    // The state starts on page 0, so the first tab is selected initially.
    val pagerState = rememberPagerState()
    // animateScrollToPage suspends, so it needs a scope, and jobs launched in this scope are
    // cancelled when showPager leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Column( Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start )
    {
        // The highlight comes from the pager's current page, not the tapped index, so swipes move
        // it too.
        showTabs(list, pagerState.currentPage) {
            pageindex ->

            coroutineScope.launch {
                pagerState.animateScrollToPage(pageindex)
            }
        }

        // weight(1f) gives the pager the height left below the tab row. An empty list gives no
        // tabs and no pages.
        HorizontalPager(list.size, Modifier.fillMaxWidth().weight(1f), pagerState)
        {
            // content receives the page lambda parameter, so every page composed during a swipe
            // renders its own content.
            page ->
            content(page)
        }
    }
}

@Composable
fun showTabLabel(selected: Boolean, label: Int)
{
    // The explicit text color in the style keeps the label visible even though the tab's selected
    // content color is transparent.
    Text(
        stringResource(id = label),
        style = TextStyle(
            color = if (selected) {
                colorResource(id = ColorRes2.selectedTabText)
            } else {
                colorResource(
                    id = ColorRes2.unselectedTabText
                )
            },
            fontSize = dimensionResource(id = DimenRes.tabRowMargin).value.sp,
            fontFamily = if (selected) {
                FontFamily(Font(ItemIds.selectedTabFont))
            } else {
                FontFamily(Font(ItemIds.unselectedTabFont))
            },
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(id = DimenRes.tabLabelLineHeight).value.sp
        )
    )
}
