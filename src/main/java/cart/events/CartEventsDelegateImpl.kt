/*
 * Builds the analytics Bundle sent when a product's cart quantity changes. It fills the caller's
 * Bundle, or a new one, with product, seller, source, order and seller-status keys, and then
 * returns it. A private extension picks the packing unit id reported as unit_id.
 */
package cart.events

import extensions.orFalse
import android.os.Bundle
import app.settings3.EventType
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.delegate.cartEvents.CartEventsDelegate

class CartEventsDelegateImpl : CartEventsDelegate {

    // Uses the unit at the selected position when valid; otherwise the selected id, where 0 maps to -1.
    private fun Product.resolvePackingUnitId(): Int {
        val packingUnitsSize = packingUnits.orEmpty().size
        return when {
            // With two packing units, position 1 yields the second unit's id; positions -1 or 2
            // fall through to the selected id instead.
            selectedPackingUnitPosition in 0..<packingUnitsSize ->
                packingUnits.orEmpty()[selectedPackingUnitPosition].id ?: 0
            selectedPackingUnitId == 0 -> -1
            else -> selectedPackingUnitId ?: 0
        }
    }

    override fun getBundleOnProductQuantityChangedEvent(
        product: Product,
        isAdded: Boolean,
        sourceName: String,
        quantityDiff: Int,
        bundle: Bundle?,
        rankIndex: Int,
        originalProductId: Int,
        componentId: Int?,
        flowType: String?,
        sellerId: Int?,
        sellerName: String?,
        sellerRank: Int?,
        salesOrderId: Int?,
        isEditing: Boolean,
        status: SellerStatus?,
    ): Bundle {
        // A passed-in bundle is filled and returned as the same object, so any of its keys with
        // the names used below are overwritten.
        val customdata = bundle ?: Bundle()
        customdata.putInt("quantity_diff", quantityDiff)
        // With no packing units, the null price turns into the string "null" rather than leaving
        // the key out.
        customdata.putString("unit_price", product.packingUnits?.firstOrNull()?.itemPrice.toString())
        customdata.putString("update_type", if (isAdded) "add" else "remove")
        val productsId =
            if (product.bundleType == 2) """bundle-${product.id}""" else product.id.toString()
        if (product.bundleType == 2) {
            customdata.putString("product_type", "dynamic_bundle")
        } else {
            customdata.putString("product_type", "sku")
        }
        customdata.putString("category_id", product.categoryId.toString())
        customdata.putString("product_id", product.id.toString())
        customdata.putString("product_name", product.name)

        customdata.putString("flow_type", flowType)
        // A missing seller or -1 is reported as seller name "velrerel" with a null seller id.
        if (sellerId != null && sellerId != -1) {
            customdata.putString("seller_id", sellerId.toString())
            customdata.putString("seller_name", sellerName)
        } else {
            customdata.putString("seller_id", null)
            customdata.putString("seller_name", "velrerel")
        }
        if (sellerRank != null)
            customdata.putInt("seller_rank", sellerRank)
        customdata.putString("source", sourceName)

        customdata.putString("eventType", EventType.CONVERSION_EVENT.value)
        customdata.putString("productsId", productsId)
        customdata.putString("unit_id", product.resolvePackingUnitId().toString())
        customdata.putString("quantity", product.quantity.toString())
        customdata.putString("brand_id", product.brandId.toString())
        // recommend_logic is only written on an add that leaves quantity at 1, from one of these
        // three sources.
        if (listOf("popular_sku_section", "popular_sku_landing", "recommend_logic_dyn").contains(
                sourceName
            ) && isAdded && product.quantity == 1
        )
            customdata.putString("recommend_logic", product.recommendationSource?.toString())
        if (sourceName == "out_of_stock_alternatives_skus_cart") {
            // rank_number is one-based, so rankIndex 0 is reported as "1".
            customdata.putString("rank_number", (rankIndex.inc()).toString())
            if (originalProductId != -1)
                // -1 means no original product, so the key is left out.
                customdata.putString("original_product_OOS", originalProductId.toString())
        } else if (listOf("new_arrivals_section", "cbs").contains(sourceName))
            customdata.putString("rank_number", (rankIndex.inc()).toString())
         componentId?.let { customdata.putInt("component_id", it)}
        customdata.putBoolean("is_editing",isEditing)
        customdata.putBoolean("is_seller_closed",status?.isClosed.orFalse())
        customdata.putBoolean("is_seller_busy",status?.isBusy.orFalse())
        // -1 is treated like null, so neither writes a sales_order_id key.
        if (salesOrderId!= null && salesOrderId != -1)
            customdata.putInt("sales_order_id",salesOrderId)
        return customdata
    }

}
