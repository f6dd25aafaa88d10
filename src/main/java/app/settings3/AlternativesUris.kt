/*
 * Picks a deep link for a product's alternatives. Sellers win when the integration flag is on,
 * then SKU alternatives; otherwise it returns null.
 */
package app.settings3

import android.net.Uri
import androidx.core.net.toUri
import app.deeplink.DeepLinks

fun buildAlternativesUri(data: AlternativesData, isIntegrationShowEnabled: Boolean): Uri? =
    when {
        data.hasAlternativeSellers && isIntegrationShowEnabled ->
            DeepLinks.alternativeSellersBottomSheetUri(data.productId, data.hasAlternativeSkus, true, data.packingUnitId)

        data.hasAlternativeSkus ->
            "myApp://skuAlternativesFragment/${data.productId}/${data.excludedProductIds}".toUri()

        else -> null
    }
