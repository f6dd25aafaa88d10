package seller.landing

import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.Product

/**
 * Products are untyped, and peltaVoModel stays null until a seller is known.
 */
data class SellerProductsUiState(
    val products: List<Product> = listOf(),
    val shouldShowViewMoreIcon: Boolean = false,
    val title: String = "",
    val subTitle: String = "",
    val peltaVoModel: PeltaVoModel? = null
)
