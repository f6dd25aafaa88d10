package productsync

import com.velrerel.talabatbase.core.models.Product

/** A SKUs component's products of the super-app home, by component id. */
interface SuperAppSkusUseCase {
    suspend fun fetchProducts(page: Int): List<Product>
}
