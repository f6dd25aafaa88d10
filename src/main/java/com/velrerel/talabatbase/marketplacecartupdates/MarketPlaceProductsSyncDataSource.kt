/*
 * Declares a source of marketplace cart products grouped by string key and exposed as LiveData,
 * with listening started per retailer and country, products set per seller, and a reset.
 */
package com.velrerel.talabatbase.marketplacecartupdates

import androidx.lifecycle.LiveData
import com.velrerel.talabatbase.core.models.Product

interface MarketPlaceProductsSyncDataSource {
    /**
     * A value in the map may be null rather than an empty list.
     */
    fun getSkuLiveData(): LiveData<Map<String, List<Product>?>>
    fun startMarketPlaceCartUpdateListen(retailerId: Int, currentCountryCode: String)
    fun reset()
    fun setProducts(sellerId: String, products: List<Product>)
}
