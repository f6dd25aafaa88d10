/*
 * Builds analytics bundles about a product's packing units and passes each one, with an event
 * name, to a caller-supplied logEvent function that does the actual sending. Both helpers sit on
 * the companion, so they are called without an instance and keep no state.
 */
package bramefen

import android.os.Bundle
import com.velrerel.talabatbase.core.models.Product

abstract class ProductBundleAnalytics {

    companion object {
        fun logExpandPackingUnit(
            product: Product,
            isExpandable: Boolean,
            logEvent: (String, Bundle) -> Unit
        ) {
            // An event is logged only for an expandable product with quantity exactly 1; quantity
            // 2 logs nothing.
            if (product.quantity == 1 && isExpandable) {
                // A null packingUnits list gives a null unit and no event, but a position outside
                // a non-null list makes get throw.
                val packingUnit = product.packingUnits?.get(product.selectedPackingUnitPosition)
                // Comparing with true treats a null unit or null tier list like an empty one, so
                // no event is sent.
                if (packingUnit?.discountsTiers?.isNotEmpty() == true) {
                    val bundle = Bundle()
                    bundle.putString("product_id", product.id.toString())
                    // A null unit id still becomes the string "null" through toString.
                    bundle.putString(
                        "unit_id",
                        product.packingUnits?.get(product.selectedPackingUnitPosition)?.id.toString()
                    )
                    logEvent.invoke("qd_expand_pu", bundle)
                }
            }
        }

        fun logPackingUnitView(
            packingUnitsModel: List<*>?,
            product: Product?,
            logEvent: (String, Bundle) -> Unit
        ) {
            val bundle = Bundle()
            // A null product is logged with the product_id string "null".
            bundle.putString("product_id", product?.id.toString())
            // One unit in either source picks qd_view_sku with the first unit's id; otherwise,
            // including when both sizes are null, qd_view_sku_pu is sent without unit_id.
            if (packingUnitsModel?.size == 1 || product?.packingUnits?.size == 1) {
                bundle.putString("unit_id", product?.packingUnits?.firstOrNull()?.id.toString())
                logEvent.invoke("qd_view_sku", bundle)
            } else {
                logEvent.invoke("qd_view_sku_pu", bundle)
            }
        }
    }
}
