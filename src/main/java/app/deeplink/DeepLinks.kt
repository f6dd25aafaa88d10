package app.deeplink

import android.net.Uri

object DeepLinks {
    fun alternativeSellersBottomSheetUri(
        productId: Int,
        hasSkus: Boolean,
        hasSellers: Boolean,
        packingUnitId: Int?
    ): Uri {
        val uriBuilder = Uri
            .parse("myApp://alternativeSellersBottomSheet")
            .buildUpon()
            .appendQueryParameter("productId", productId.toString())
            .appendQueryParameter("hasSkus", hasSkus.toString())
            .appendQueryParameter("hasSellers", hasSellers.toString())
        // When packingUnitId is null, the parameter is left out rather than written as text.
        packingUnitId?.let { unit ->
            uriBuilder.appendQueryParameter("packingUnitId", unit.toString())
        }
        return uriBuilder.build()
    }
}
