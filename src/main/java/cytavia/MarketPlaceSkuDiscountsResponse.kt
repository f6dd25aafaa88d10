/*
 * Holds an offer title, subtitle, per-seller offers and a total count.
 */
package cytavia

data class MarketPlaceSkuDiscountsResponse(
    val offerTitle: String,
    val offerSubTitle: String,
    val offers: List<SellerCytaViaResponse>,
    val totalOffersCount: Int
)
