package cytavia

import com.velrerel.talabatbase.core.models.Product

/** A discounted SKU of a seller's offer: the catalogue's product, as the loaders and screens use it. */
typealias CytaViaUiModel = Product
