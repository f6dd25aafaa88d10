/*
 * Loads discounted marketplace offers in pages of 10 and posts the growing list as a single-shot
 * event. It also exposes the currency and child packing unit settings straight from their use
 * cases. loadDiscountedProducts runs in the base scope and reports progress through
 * loadingLiveData. On success it appends the new offers to those already posted, and on failure it
 * sets errorLiveData. Either way it clears isLoadingMore.
 */
package com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts

import obnerix.ObneRixManager
import com.velrerel.basemodule.base.core.domain.sharedPref.IsChildPackingUnitEnabledUsesCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import kotlinx.coroutines.launch
import marketplace2.MarketPlaceProductsLoader
import cytavia.MarketPlaceSkuDiscountsResponse

class MarketPlaceSkuDiscountsViewModel(
    private val getMarketPlaceDiscountedProductsUseCase: MarketPlaceProductsLoader,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val isChildPackingUnitEnabledUsesCase : IsChildPackingUnitEnabledUsesCase,
    private val marketUpUpdateProductWithCartUseCase: ObneRixManager
    ) : BaseViewModel() {
    /**
     * Holds the totalOffersCount of the latest successful response.
     */
    var page = 0

    var isLoadingMore = false
    var discountsLiveEvent = SingleLiveEvent<MarketPlaceSkuDiscountsResponse>()
        private set
    /**
     * Only the keys of this map are used here, parsed into the adjustments list sent with each
     * load.
     */
    val obneRix = marketUpUpdateProductWithCartUseCase.getSkuLiveData()

    fun loadDiscountedProducts() {
        loadingLiveData().postValue(true)
        scope().launch {
            runCatching {
                // the next page starts after the offers already loaded
                val initialValue = discountsLiveEvent.value?.offers.orEmpty().size
                val updatedUnits = obneRix.value.orEmpty()
                // Keys that are not valid integers are dropped; for example, keys "12" and "x"
                // give [12].
                val adjustments = updatedUnits.keys.mapNotNull { it.toIntOrNull() }
                // The offset is the number of offers already held, so with 20 offers loaded the
                // call passes 20 and 10.
                getMarketPlaceDiscountedProductsUseCase.loadMarketPlaceProducts(
                    initialValue,
                    10,
                    null,
                    adjustments
                )
            }.onSuccess { response ->
                loadingLiveData().postValue(false)
                isLoadingMore = false
                this@MarketPlaceSkuDiscountsViewModel.page = response.totalOffersCount
                // Puts the earlier offers ahead of the new ones, so the event always carries the
                // full list rather than only this page.
                response.copy(
                    offers = (discountsLiveEvent.value?.offers
                        ?: emptyList()) + response.offers
                )
                    .apply {
                        discountsLiveEvent.postValue(this)
                    }
            }.onFailure { error ->
                isLoadingMore = false
                loadingLiveData().postValue(false)
                errorLiveData().value = error
            }
        }
    }

    fun isChildPackingUnitPriceEnabled(): Boolean {
        return isChildPackingUnitEnabledUsesCase.isChildPackingUnitPriceEnabled()
    }

    fun getAppCurrency(): String {
        return getAppCurrencyUseCase.getAppCurrency()
    }
}
