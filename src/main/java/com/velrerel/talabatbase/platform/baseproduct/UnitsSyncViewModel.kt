/*
 * Merges newly loaded products with the quantities already synced for one seller in
 * ObneRixManager's SKU map. The merged list is published once through unitsSyncEvent.
 */
package com.velrerel.talabatbase.platform.baseproduct

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.utility.SingleLiveEvent
import obnerix.ObneRixManager

class UnitsSyncViewModel(
    private val marketPlaceProductsSyncUseCase: ObneRixManager
) : BaseViewModel() {

    val unitsSyncEvent: SingleLiveEvent<List<Product>> = SingleLiveEvent()

    fun syncUnitsForSeller(sellerId: Int?, units: List<Product>?) {
        // A null or -1 seller id skips merging and emits the input list unchanged, even when that
        // list is null.
        if (sellerId == null || sellerId == -1) {
            unitsSyncEvent.value = units
            return
        }
        val prevUnitsBySeller =
            (marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap())
        // The SKU map is keyed by the seller id as a string, so seller 42 reads the key "42".
        val sellerUnits = prevUnitsBySeller[sellerId.toString()] ?: emptyList()
        if (sellerUnits.isEmpty() || (units ?: emptyList()).isEmpty()) {
            unitsSyncEvent.value = units
            return
        }
        val finalUnits = units?.map {
            // A product matches a synced unit when their ids are equal and the synced unit's
            // selectedPackingUnitId equals the id of the product's selected packing unit. A
            // position out of range gives null, so there is no match.
            val availableUnit =
                it.packingUnits?.getOrNull(it.selectedPackingUnitPosition)?.id?.let { packingUnitId ->
                    sellerUnits.firstOrNull { sUnit ->
                        it.id == sUnit.id && sUnit.selectedPackingUnitId == packingUnitId
                    }
                }
            // A matched product is replaced by a new Product built from it with the synced
            // quantity. An unmatched product passes through as the same object.
            if (availableUnit == null) it else Product(it, it.viewType).also { u ->
                u.quantity = availableUnit.quantity
            }
        }
        unitsSyncEvent.value = finalUnits
    }
}
