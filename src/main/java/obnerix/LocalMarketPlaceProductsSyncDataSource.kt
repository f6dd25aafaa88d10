/*
 * An in-memory counterpart of the sync data source with no remote listener: its LiveData holds one
 * seller's products, and each write replaces it. setProducts seeds the list and sets each
 * product's selected unit to its packing unit. upsertProduct adds, replaces or removes one entry.
 * reset empties the current LiveData and drops the singleton, so the next getInstance builds a
 * fresh instance with a new LiveData.
 */
package obnerix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.marketplacecartupdates.MarketPlaceProductsSyncDataSource

class LocalMarketPlaceProductsSyncDataSource private constructor() :
    MarketPlaceProductsSyncDataSource {

    private val liveData: MutableLiveData<Map<String, List<Product>?>> = MutableLiveData()

    override fun getSkuLiveData(): LiveData<Map<String, List<Product>?>> {
        return liveData
    }

    override fun reset() {
        clearInstance()
    }

    override fun setProducts(sellerId: String, products: List<Product>) {
        products.forEach { it.selectedPackingUnitId = it.packingUnitId }
        // The new map holds only this seller, so any other seller's list is dropped.
        liveData.value = mapOf(sellerId to products)
    }

    /**
     * Left empty, because this source changes only through setProducts and upsertProduct.
     */
    override fun startMarketPlaceCartUpdateListen(retailerId: Int, currentCountryCode: String) {
    }

    fun upsertProduct(sellerId: String, product: Product) {
        val products =
            (liveData.value ?: emptyMap())[sellerId]?.toMutableList() ?: mutableListOf()
        // Matching on both id and selected unit means the same product in two units is kept as two
        // entries.
        val itemIndex = products.indexOfFirst { dataProduct ->
            dataProduct.id == product.id && dataProduct.selectedPackingUnitId == product.selectedPackingUnitId
        }

        // At quantity zero, an out-of-stock entry is removed and any other listed entry is
        // replaced, keeping its zero quantity. A zero-quantity product that is not already listed
        // is not added.
        if (product.quantity == 0) {
            if (product.isOutOfStock) {
                if (itemIndex in products.indices) products.removeAt(itemIndex)
            } else if (itemIndex in products.indices) {
                products[itemIndex] = product
            }
        } else if (itemIndex == -1) {
            // A newly added entry flags its first packing unit as newly added.
            product.packingUnits?.firstOrNull()?.isEditNewAdded = true
            products.add(product)
        } else {
            products[itemIndex] = product
        }

        liveData.value = mapOf(sellerId to products)
    }

    companion object {
        private var instance: LocalMarketPlaceProductsSyncDataSource? = null

        fun getInstance(): LocalMarketPlaceProductsSyncDataSource {
            if (instance == null) {
                instance = LocalMarketPlaceProductsSyncDataSource()
            }
            return instance!!
        }

        fun clearInstance() {
            // Observers of the old LiveData see an empty map before the instance is dropped. This
            // is a direct value assignment, so it must run on the main thread.
            instance?.liveData?.value = emptyMap()
            instance = null
        }

        const val MAX_UNITS = 8
    }
}
