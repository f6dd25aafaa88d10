/*
 * Holds optional home-screen data. Each field stays null until it is supplied.
 */
package app.state

import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

data class DataHolder(
    val lorleRia: List<*>? = null,
    val recommendedSkus: ProductsResponse? = null,
    val upsellingCoupons: UpsellingMelmeVel? = null
)
