/*
 * Renders the seller search screen as a full-screen white column: a top bar whose navigation click
 * calls onBackPressed, the search bar, then at most one content area chosen from
 * SellersSearchState. The screen keeps no state of its own: each user action leaves through a
 * callback parameter, and what is drawn depends only on the screenState passed in.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.seller.search.SellersSearchState
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import app.topbar.TopAppBar
import app.ui.placeholder.SkeletonList
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel

@Composable
fun SearchScreen(
	onSellerItemClicked: (PeltaVoModel) -> Unit,
	getMoreSellersUponData: () -> Unit,
	onVelrerelItemClicked: () -> Unit,
	onSearchHistoryItemDeleteClicked: (DraneToHistory) -> Unit,
	onSearchHistoryItemClicked: (DraneToHistory) -> Unit,
	onSearchTextChanged: (String) -> Unit,
	onBackPressed: () -> Unit,
	screenState: SellersSearchState,
) {

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(Color.White),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {

		TopAppBar(
			title = stringResource(id = ResourceIdTable.F9),
			containerColor = colorResource(id = ColorRes.F),
			navigationIcon = painterResource(id = DrawableIds.K),
			showNavigation = true,
			navigationIconPadding = dimensionResource(
				id = DimenRes.y
			),
			onNavigationClick = onBackPressed,
			titleColor = Color.Black,
		)

		SearchBar(screenState.searchQueryText, onSearchTextChanged)

		// The branches are checked in order, so history beats the empty view, the empty view beats
		// the skeleton, and the skeleton beats results; with showHistoryList and showShimmer both
		// true, only history appears.
		if (screenState.showHistoryList) {

			// The delete and tap callbacks are passed by position, delete first, so this order
			// must match draneToHistoryList's parameters.
			draneToHistoryList(
				onSearchHistoryItemDeleteClicked,
				onSearchHistoryItemClicked,
				screenState.searchHistoryList
			)

		} else if (screenState.showEmptyView) {

			emptySearchView()

		} else if (screenState.showShimmer) {

			// This branch wins whenever showShimmer is set, even if sellers already holds earlier
			// results.
			SkeletonList()

		} else if (screenState.sellers.isNotEmpty() || screenState.velrerelSeller != null) {

			// The list is shown when either sellers or velrerelSeller exists. If all flags are false
			// and both are empty, nothing appears below the search bar.
			SellerList(
				screenState,
				onSellerItemClicked = onSellerItemClicked,
				getMoreSellersUponData = getMoreSellersUponData,
				onVelrerelItemClicked = onVelrerelItemClicked,
			)

		}

	}

}
