/*
 * Loads the cart's seller summaries and keeps them in a Compose-observed uiState, together with
 * the selected seller and the header name. One-shot events report an empty cart, a network error,
 * or the seller list to show. loadCart fetches on scope() and passes the results to
 * onSellersLoaded, which picks a seller and then publishes the list.
 */
package com.velrerel.cartandcheckout.platform.view.cart

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.cart.CartHeaderUiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.utility.SingleLiveEvent
import app.network.exceptions.ApiException
import kotlinx.coroutines.launch
import app.cart.summary.FetchCartSummaryUseCase

class CartViewModel(private val cartSummaryUseCase: FetchCartSummaryUseCase) : BaseViewModel() {

	/**
	 * 0 means no preference unless a seller really has id 0; setSelectedSellerId must run before
	 * loadCart to change which seller is picked.
	 */
	private var selectedSellerId = 0
	private var emptyCartEvent = SingleLiveEvent<Void>()
	private var sellersLiveEvent = SingleLiveEvent<List<CartSummaryCardUIModel>>()
	private var errorEvent = SingleLiveEvent<Void>()
	var sourceTag: String = "cart"

	fun getErrorEvent() = errorEvent

	var uiState by mutableStateOf(CartHeaderUiState())

	/**
	 * An empty list only fires emptyCartEvent and leaves uiState unchanged. Otherwise the list is
	 * published after selection, so it carries the selected flags.
	 */
	private fun onSellersLoaded(sellers: List<CartSummaryCardUIModel>) {
		if (sellers.isEmpty()) {
			emptyCartEvent.value = null
			return
		}
		uiState = uiState.copy(sellersList = sellers)
		val targetSeller = findTargetSeller(sellers)
		targetSeller?.let { selectSeller(it) }
		sellersLiveEvent.setValue(uiState.sellersList)
	}

	fun loadCart() {
		getLoadingState().postValue(true)
		scope().launch {
			val result = runCatching { cartSummaryUseCase.fetchCartSummary() }
			result.onSuccess { data ->
				getLoadingState().postValue(false)
				onSellersLoaded(data)
			}
			result.exceptionOrNull()?.let { exception ->
				getLoadingState().postValue(false)
				// A network failure only raises the error event. Any other failure is reported to
				// Crashlytics and replaced by a placeholder cart.
				when (exception) {
					is ApiException.NetworkException -> getErrorEvent().setValue(null)
					else -> {
						FirebaseCrashlytics.getInstance().recordException(exception)
						buildPlaceholderCart()
					}
				}
			}
		}
	}

	fun removeSeller(sellerId: Int, hasPopularSkus: Boolean) {
		// The index is read before filtering so the selection stays at the same slot. For example,
		// removing C from [A, B, C] gives index 2, which is past the end of [A, B], so B is
		// selected. Removing B gives index 1, so C is selected. An unknown id gives -1, which
		// keeps the seller already selected, or the first one.
		var index = uiState.sellersList.indexOfFirst { it.sellerId == sellerId }
		val updatedSellers = uiState.sellersList.filter { it.sellerId != sellerId }
		uiState = uiState.copy(sellersList = updatedSellers)
		if (uiState.sellersList.isEmpty()) {
			// When there are popular SKUs the empty event is withheld, but the list and the header
			// are still cleared.
			if (!hasPopularSkus)
				emptyCartEvent.value = null
			uiState = uiState.copy(sellersList = emptyList(), cartHeaderName = "")
		} else {
			val newSelectedIndex =
                if (index < 0) uiState.sellersList.indexOfFirst { it.selected }.coerceAtLeast(0)
                else if (index > uiState.sellersList.size - 1) index - 1 else index
			uiState = uiState.copy(
				sellersList = uiState.sellersList.mapIndexed { idx, seller ->
					seller.copy(selected = idx == newSelectedIndex)
				},
				cartHeaderName = uiState.sellersList[newSelectedIndex].sellerName
			)
		}
	}

	/**
	 * Matches by sellerId, so every seller sharing that id is marked selected.
	 */
	fun selectSeller(sellerData: CartSummaryCardUIModel) {
		uiState = uiState.copy(
			sellersList = uiState.sellersList.map { seller ->
				seller.copy(selected = seller.sellerId == sellerData.sellerId)
			},
			cartHeaderName = sellerData.sellerName
		)
	}

	// Prefers the previously selected seller, otherwise the first one
	private fun findTargetSeller(sellers: List<CartSummaryCardUIModel>) =
		sellers.firstOrNull { it.sellerId == selectedSellerId } ?: sellers.firstOrNull()

	/**
	 * The placeholder uses seller id -1 and is selected so the header has a value.
	 */
	private fun buildPlaceholderCart() {
		val placeholderSeller = CartSummaryCardUIModel(
			sellerId = -1,
			isVelrerelCart = false,
			sellerName = "",
			sellerLogo = "",
			productImages = emptyList(),
			totalProducts = 0,
			totalPrice = 0.0,
			allConditionsMet = false,
			selected = true
		)
		val sellers = listOf(placeholderSeller)
		uiState = uiState.copy(sellersList = sellers)
		selectSeller(placeholderSeller)
		sellersLiveEvent.setValue(sellers)
	}

	fun setSelectedSellerId(sellerId: Int) {
		selectedSellerId = sellerId
	}

	fun getSellersLiveEvent() = sellersLiveEvent

	fun getEmptyCartEvent() = emptyCartEvent
}
