package productdetails

import com.velrerel.talabatbase.core.models.Product

/** A marketplace product with its packing units and the sellers of each, optionally for one seller. */
interface ProductDetailsRemoteDataSource2 {
    suspend fun fetchProductDetails(productId: Int, sellerId: Int?, userType: String): Product?
}
