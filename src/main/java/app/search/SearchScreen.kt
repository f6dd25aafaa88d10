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
import app.topbar.TopAppBar
import app.ui.placeholder.SkeletonList
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel

@Composable
fun SearchScreen(
	onSellerItemClicked: (PeltaVoModel) -> Unit,
	getMoreSellersUponData: () -> Unit,
	onVelrerelItemClicked: () -> Unit,
	onSearchHistoryItemDeleteClicked: (String) -> Unit,
	onSearchHistoryItemClicked: (String) -> Unit,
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
			backgroundColor = colorResource(id = ColorRes.F),
			navigationIcon = painterResource(id = DrawableIds.K),
			shouldShowNavIcon = true,
			iconSize = dimensionResource(
				id = DimenRes.y
			),
			onNavBackClick = onBackPressed,
			contentColor = Color.Black,
		)

		SearchBar(screenState.searchQueryText, onSearchTextChanged)

		// Only one branch of this chain is shown. History has the highest priority, then the empty
		// view, then the shimmer, then results. If several flags are true, the earliest one wins.
		if (screenState.isShowHistoryList) {

			draneToHistoryList(
				onSearchHistoryItemDeleteClicked,
				onSearchHistoryItemClicked,
				screenState.searchHistoryList
			)

		} else if (screenState.isShowEmptyView) {

			emptySearchView()

		} else if (screenState.isShowShimmer) {

			// The shimmer is checked before the results, so while isShowShimmer is true, rows that
			// are already loaded stay hidden.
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
