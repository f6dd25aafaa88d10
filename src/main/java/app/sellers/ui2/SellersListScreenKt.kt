/*
 * Renders a paged list of sellers or companies with Jetpack Compose. SellersListScreen picks the
 * page state for the requested entity type and requests data through a launched effect. It then
 * hands everything to SellersListContent, which places SellersListHeader above either EmptyScreen
 * or a LazyColumn filled by buildSellersListItems. More pages are requested from two places: the
 * launched effect while the page is not loaded, and the last list row as it composes. Both stop
 * once endReach is true. All data and actions arrive as parameters; the only state held here is
 * the scroll position of the LazyColumn.
 */
package app.sellers.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.seller.state.AllSellersState
import app.seller.state.ListingSellersScreenState
import app.seller.ui.SellerItem
import app.seller.ui.PlatformSellerItem
import app.seller.ui2.EmptyScreen
import app.tabpager.SellersSortHeader
import app.tabpager.drawSellerFilterChip
import app.ui.resources.DrawableIds
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

/**
 * Fills the available space with a centered column holding an image and a centered title, padded
 * at the top and sides but not at the bottom.
 */
@Composable
fun EmptySellersPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(DimenRes.i0),
                top = dimensionResource(DimenRes.q0),
                end = dimensionResource(DimenRes.i0),
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Empty State Image
        Image(
            painter = painterResource(id = DrawableIds.h),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.y)))

        // Empty State Title
        Text(
            text = stringResource(id = ResourceIdTable.s6),
            style = TextStyle(
                color = colorResource(id = ColorRes2.G),
                fontSize = dimensionResource(id = DimenRes.H).value.sp,
                fontFamily = FontFamily(Font(ItemIds.i)),
                textAlign = TextAlign.Center
            )
        )


    }
}

@Composable
fun SellersListScreen(
    state: ListingSellersScreenState,
    showSortHeader: Boolean,
    showFilterChips: Boolean,
    onSellerClick: (PeltaVoModel) -> Unit,
    onSortClick: () -> Unit,
    sellersListType: SellersListEntityType,
    currency: String,
    onVelrerelItemClick: () -> Unit,
    onCancelClick: () -> Unit,
    getMoreSellersUponData: (SellersListEntityType) -> Unit,
    onAnotherPageClicked: (Int) -> Unit,
    onFilterBySegmentsClicked: () -> Unit,
    resultsOfSellerSegment:String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any type other than SELLER reads from state.companies, so the loading and end flags used
        // below belong to whichever list is selected.
        val sellersPageState =
            if (sellersListType == SellersListEntityType.SELLER) state.sellers else state.companies

        // The effect is keyed only on the loaded flag, so it reruns each time that flag changes
        // but not when endReach alone changes. On first composition, an unloaded page with
        // endReach false asks for data for the current type.
        LaunchedEffect(sellersPageState.isSellersPageLoaded) {
            if (!sellersPageState.isSellersPageLoaded && !sellersPageState.endReach) {
                getMoreSellersUponData(sellersListType)
            }
        }

        // The parameter order differs from this function's own signature, so each argument here
        // must match the position expected by SellersListContent.
        SellersListContent(
            showSortHeader,
            showFilterChips,
            sellersListType,
            onSellerClick,
            onVelrerelItemClick,
            onSortClick,
            currency,
            onCancelClick,
            getMoreSellersUponData,
            sellersPageState,
            onFilterBySegmentsClicked,
            onAnotherPageClicked,
            resultsOfSellerSegment
        )

    }
}


@Composable
fun SellersListHeader(
    showSortHeader: Boolean,
    showFilterChips: Boolean,
    onCancelClick: () -> Unit,
    onFilterBySegmentsClicked: () -> Unit,
    onSortClick: () -> Unit,
    sellersEntityType: SellersListEntityType,
    resultsOfSellerSegment:String
) {
    // Horizontal padding is applied before fillMaxWidth and vertical padding after it. The
    // children are spaced by the same dimension used inside the first row.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.y))
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = DimenRes.H0),
                bottom = dimensionResource(id = DimenRes.j)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.H0)),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.H0)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both controls receive their visibility flag and the entity type and decide their own
            // content; the row itself is always emitted.
            SellersSortHeader(onSortClick, showSortHeader, sellersEntityType)
            drawSellerFilterChip(onFilterBySegmentsClicked, showFilterChips, sellersEntityType)
        }

        // The summary row exists only when the sort header or the filter chips are shown, so with
        // both flags false the segment text and cancel label are absent.
        if (showSortHeader || showFilterChips) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // Weight 1f gives the summary all width left after the cancel label, so a long
                // summary is cut to one ellipsized line instead of pushing the label off the row.
                Text(
                    text = resultsOfSellerSegment,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = ColorRes2.D),
                    fontFamily = FontFamily(Font(ItemIds.g)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = dimensionResource(DimenRes.q).value.sp,

                        )
                )

                Text(
                    text = stringResource(id = ResourceIdTable.k0),
                    modifier = Modifier.clickable {
                        onCancelClick()
                    },
                    color = colorResource(id = ColorRes2.H0),
                    fontFamily = FontFamily(Font(ItemIds.i)),
                    style = TextStyle(
                        fontSize = dimensionResource(DimenRes.q).value.sp,
                    )
                )


            }

        }

    }
}

/**
 * Adds the list rows in order: an optional platform seller item first, then either a single
 * segment item or one row per seller or company.
 */
private fun LazyListScope.buildSellersListItems(
    state: AllSellersState,
    onVelrerelItemClick: () -> Unit,
    getMoreSellersUponData: (SellersListEntityType) -> Unit,
    sellersEntityType: SellersListEntityType,
    currency: String,
    onSellerClick: (PeltaVoModel) -> Unit
) {
    // A null velrerel adds no row, so the list can start directly with regular sellers.
    state.velrerel?.let {
        item {
            PlatformSellerItem(velrerelSeller = it) {
                onVelrerelItemClick()
            }
        }
    }

    // The three takeIf checks pass only when at least one segment is selected, the merged list is
    // empty and the page has loaded; then a single item is emitted. If any check fails, the chain
    // is null and the elvis branch builds the normal rows instead. Example: segments [a], an empty
    // list and a loaded page give one item; the same case before loading gives zero rows from
    // items(0).
    state.selectedSellerSegments?.takeIf { it.isNotEmpty() }
        ?.takeIf { state.sellersAndCompanies.isEmpty() }
        ?.takeIf { state.isSellersPageLoaded }?.run {
            item(content = SellersListSingletons.contentLambda)
        } ?: run {
            items(state.sellersAndCompanies.size) { index ->
                val sellerModel = state.sellersAndCompanies[index]
                // This is the paging trigger. It runs while the last row is composed, for example
                // index 19 of 20, but only if endReach is false. It is not guarded by the loaded
                // flag, so it fires on every composition or recomposition of that row, and an
                // empty list never reaches it.
                if (index >= state.sellersAndCompanies.size - 1
                    && !state.endReach
                ) {
                    getMoreSellersUponData(sellersEntityType)
                }
                // The click lambda captures this row's model, so each row reports its own seller.
                SellerItem(seller = sellerModel, currency, onItemClick = { onSellerClick(sellerModel) })
            }
        }
}

@Suppress("LongParameterList")
@Composable
fun SellersListContent(
    showSortHeader: Boolean,
    showFilterChips: Boolean,
    sellersEntityType: SellersListEntityType,
    onSellerClick: (PeltaVoModel) -> Unit,
    onVelrerelItemClick: () -> Unit,
    onSortClick: () -> Unit,
    currency: String,
    onCancelClick: () -> Unit,
    getMoreSellersUponData: (SellersListEntityType) -> Unit,
    state: AllSellersState,
    onFilterBySegmentsClicked: () -> Unit,
    onAnotherPageClicked: (Int) -> Unit,
    resultsOfSellerSegment:String

) {


        // The header is emitted directly into the caller's layout, so in SellersListScreen it
        // stacks above the list inside that Column.
        SellersListHeader(
            showSortHeader,
            showFilterChips,
            onCancelClick,
            onFilterBySegmentsClicked,
            onSortClick,
            sellersEntityType,
            resultsOfSellerSegment
        )

    val isSellerEntityType = sellersEntityType == SellersListEntityType.SELLER

    // This is true only when selectedSellerSegments is non-null and holds at least one entry; a
    // null value gives false.
    val isSellerSegmentListEmpty =
        state.selectedSellerSegments?.isNotEmpty() ?: false

    // EmptyScreen appears only when nothing can be listed: no rows, no platform seller, a loaded
    // page and no segment selected. With a segment selected, the LazyColumn stays so that
    // buildSellersListItems can show its single item. Before loading finishes, the list is shown,
    // possibly with zero rows.
    if (state.sellersAndCompanies.isEmpty() && state.velrerel == null && state.isSellersPageLoaded && !isSellerSegmentListEmpty) {
        EmptyScreen(isSellerEntityType, onAnotherPageClicked)
    } else {
        // The scroll state is remembered inside this branch, so switching to EmptyScreen and back
        // starts again from a fresh scroll position.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.O))
        ) {
            buildSellersListItems(
                state,
                onVelrerelItemClick,
                getMoreSellersUponData,
                sellersEntityType,
                currency,
                onSellerClick
            )
        }
    }
}
