/*
 * Lays out the seller listing screen as a full-size column with a top app bar above the seller
 * list. The screen holds no state of its own: the caller supplies the state and every event
 * callback, and each is handed on to the two children. onSearchClick goes to the app bar's search
 * action, and all the rest go to SellersList.
 */
package app.seller.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.resources.DrawableIds
import app.topbar.TopAppBar
import app.sellers.ui2.SellersList
import app.seller.state.ListingSellersScreenState
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

/**
 * Callers must hoist ListingSellersScreenState and react to the events by updating it, because the
 * screen only recomposes from the state passed in.
 */
@Composable
fun SellerListScreen(
    onSellerClick: (PeltaVoModel) -> Unit,
    onSearchClick: () -> Unit,
    onSortClick: () -> Unit,
    onCanceledClick: () -> Unit,
    getMoreSellerUponData: (SellersListEntityType) -> Unit,
    state: ListingSellersScreenState,
    onTabChanged: (Int) -> Unit,
    onVelrerelItemClick: () -> Unit,
    onFilterBySegmentsClicked: () -> Unit
) {
    // Top arrangement and start alignment put the app bar first, with the list directly below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(ColorRes2.v1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // UI tests can find this node by its test tag string, so changing the string breaks any
        // lookup that uses it.
        TopAppBar(
            modifier = Modifier.testTag("SellerListScreenToolbarTag"),
            title = stringResource(ResourceIdTable.S9),
            titleFontFamily = FontFamily(Font(ItemIds.b)),
            titleColor = colorResource(id = ColorRes2.F),
            searchIcon = painterResource(id = DrawableIds.i),
            actionsPadding = dimensionResource(DimenRes.y),
            onSearch = onSearchClick
        )
        SellersList(
            modifier = Modifier.testTag("screenTabsTag"),
            onSellerClick = onSellerClick,
            onSortClick = onSortClick,
            onFilterBySegmentsClicked = onFilterBySegmentsClicked,
            onCanceledClick = onCanceledClick,
            getMoreSellerUponData = getMoreSellerUponData,
            state = state,
            onVelrerelItemClick = onVelrerelItemClick,
            onTabChanged = onTabChanged
        )
    }
}
