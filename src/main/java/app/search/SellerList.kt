package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.seller.search.SellersSearchState
import app.seller.ui.SellerItem
import app.seller.ui.PlatformSellerItem
import typography.AppFonts
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel

/**
 * Adds the list rows to the given LazyListScope and returns that same scope. The optional velrerel
 * seller row always comes first, followed by one row for each entry in sellers.
 */
private fun buildSellerList(
    screenState: SellersSearchState,
    onVelrerelItemClicked: () -> Unit,
    getMoreSellersUponData: () -> Unit,
    onSellerItemClicked: (PeltaVoModel) -> Unit,
    scope: LazyListScope,
)= scope.apply {

	// When velrerelSeller is null, no leading row is added, so seller rows start at list index 0.
	screenState.velrerelSeller?.let { seller ->

		item {

			PlatformSellerItem(seller, onVelrerelItemClicked)

		}

	}

	// The index here counts only the sellers, not the leading velrerel row, so the last-item check is
	// still correct when that row is present.
	items(screenState.sellers.size) { index ->

		val seller = screenState.sellers[index]

		// Reaching the last item requests the next page until the end is reached
		if (index >= screenState.sellers.size - 1 && !screenState.endReach) {

			// This runs during composition each time the last row is composed. It can fire more
			// than once until the next page arrives or isEndReach turns true.
			getMoreSellersUponData()

		}

		SellerItem(
			seller = seller,
			currency = screenState.currency,
		) { onSellerItemClicked(seller) }

	}

}

@Composable
fun SellerList(
	screenState: SellersSearchState,
	onSellerItemClicked: (PeltaVoModel) -> Unit,
	getMoreSellersUponData: () -> Unit,
	onVelrerelItemClicked: () -> Unit,
) {
	Column(
		modifier = Modifier.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {

		Text(
			text = stringResource(id = ResourceIdTable.S9),
			modifier = Modifier
				.wrapContentSize()
				.padding(
					start = dimensionResource(id = DimenRes.y),
					end = 0.dp,
					top = dimensionResource(
						id = DimenRes.H
					),
					bottom = dimensionResource(id = DimenRes.y),
				),
			style = TextStyle(
				color = colorResource(id = ColorRes.G),
				fontSize = dimensionResource(
					id = DimenRes.y
				).value.sp,
				fontFamily = AppFonts.tertiaryFontFamily,
			)
		)

		val listState = rememberLazyListState()

		// The list state is remembered outside the LazyColumn so the scroll position survives
		// recomposition when a new page is appended.
		LazyColumn(
			modifier = Modifier
				.fillMaxSize(),
			state = listState,
			verticalArrangement = Arrangement.spacedBy(
				dimensionResource(
					id = DimenRes.O
				)
			)
		) {

			// Passing this hands the LazyColumn's own scope to the builder, so the rows go
			// straight into this list.
			buildSellerList(
				screenState,
				onVelrerelItemClicked = onVelrerelItemClicked,
				getMoreSellersUponData = getMoreSellersUponData,
				onSellerItemClicked = onSellerItemClicked,
				this
			)

		}

	}

}
