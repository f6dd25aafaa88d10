/*
 * Pairs one seller's model with the product list shown for it.
 */
package cytavia

import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel

data class SellerCytaViaResponse(
    val products: List<CytaViaUiModel>,
    val seller: PeltaVoModel
)
