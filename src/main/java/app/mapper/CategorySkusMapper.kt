/*
 * Converts a category SKU entity into the domain model and replaces each missing scalar with a
 * default of 0, an empty string or false. The brand list gets a leading placeholder entry with id
 * -1 that starts selected. The product key-value list becomes a mutable map keyed by product key.
 * map is the only public entry point, and the two private helpers each handle one collection.
 */
package app.mapper

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.CategoryProductEntity
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandEntity
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceCategorySkusEntity
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceBrand
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceCategorySkus
import com.velrerel.talabatbase.core.models.Product

class CategorySkusMapper : Mapper<MarketPlaceCategorySkusEntity, MarketPlaceCategorySkus> {
    /**
     * The output always holds one more entry than the input, with the placeholder first: two
     * entities give three brands, and an empty input gives only the placeholder.
     */
    private fun mapBrands(list: List<MarketPlaceBrandEntity>): List<MarketPlaceBrand> {
        // Leading "all brands" entry, selected by default
        val allMarketPlaceBrand = listOf(
            MarketPlaceBrand(
                id = -1,
                isSelected = true
            )
        )
        // A missing id becomes 0, so several brands without ids would share that id, while
        // productsIds is passed through without a default.
        val mappedBrands = list.map {
            MarketPlaceBrand(
                id = it.id ?: 0,
                name = it.name ?: "",
                image = it.image ?: "",
                isDynamicBrand = it.isDynamicBrand ?: false,
                productsIds = it.productsIds
            )
        }
        return allMarketPlaceBrand + mappedBrands
    }

    private fun mapProducts(list: List<CategoryProductEntity>): MutableMap<String, Product> {
        // Entries with a null or empty key or a null value are dropped here, which is why the !!
        // below cannot throw.
        val finalProductDetailsList: List<CategoryProductEntity> =
            list.filter { !it.key.isNullOrEmpty() && it.value != null }
        // associate keeps the last value for a repeated key, so keys a, b, a give a map of two
        // entries with a holding the third value.
        val keyValues: Map<String, Product> =
            finalProductDetailsList.associate { it.key!! to it.value!! }
        return keyValues.toMutableMap()
    }

    override fun map(model: MarketPlaceCategorySkusEntity): MarketPlaceCategorySkus {
        return MarketPlaceCategorySkus(
            id = model.id ?: 0,
            name = model.name ?: "",
            icon = model.icon ?: "",
            isPagingEnabled = model.isPagingEnabled ?: false,
            brands = mapBrands(model.brands),
            allProducts = mapProducts(model.allProducts)
        )
    }

}
