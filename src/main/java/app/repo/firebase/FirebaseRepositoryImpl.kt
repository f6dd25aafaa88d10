package app.repo.firebase

import app.cart.firestore.FirestoreCartDataSource
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.remote.firebase.FirebaseRemoteDataSource
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

/**
 * sellerDataSource is optional; when it is null, only global cart and collection features are
 * available.
 */
class FirebaseRepositoryImpl(
    private val remoteDataSource: FirebaseRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val sellerDataSource: FirestoreCartDataSource? = null
) : FirebaseRepository {

    // كود الدولة الحالي
    private fun getCountryCode(): String =
        localDataSource.getCurrentAppCountry().uppercase()

    // معرّف المستخدم الحالي، أو 0 لو مفيش مستخدم
    private fun getUserId(): Int {
        // Without a logged-in user the id falls back to 0, so every cart call still runs, against
        // user 0.
        val uid = localDataSource.getUserDetails()?.id
        return uid ?: 0
    }

    // اعتبر -1 و null "غير مُرسل"
    private fun isUnset(sellerId: Int?) = (sellerId == null || sellerId == -1)

    // =========================
    // Seller-related
    // =========================

    override suspend fun getSellerIds(): List<Int> {
        // With no seller data source the repository behaves as global-only: seller reads give
        // empty results and seller writes return false instead of throwing.
        val ds = sellerDataSource ?: return emptyList()
        return ds.getSellerIds(getUserId()) ?: emptyList()
    }

    /**
     * Returns null when no seller data source is configured.
     */
    override suspend fun getSynoNexDetails(): SynoNexDetailsResponse? {
        return sellerDataSource?.getSynoNexDetails(getUserId())
    }

    // ==========================================
    // Cart API (المطلوب من الواجهة):
    // - sellerId == null أو -1 => Global عبر remoteDataSource (FirebaseRemoteDataSource)
    // - غير ذلك => Seller عبر sellerDataSource (FirestoreCartDataSource)
    // ==========================================

    override suspend fun getCartProducts(sellerId: Int?): ArrayList<Product> {
        // Both null and -1 route to the global cart, so a seller id of -1 can never reach a seller
        // cart.
        return if (isUnset(sellerId)) {
            remoteDataSource.getCartProducts(getUserId()) // متوقع ArrayList<Product>
        } else {
            val ds = sellerDataSource ?: return arrayListOf()
            ds.getSellerCartProducts(
                userId = getUserId(),
                sellerId = sellerId!!
            ) ?: arrayListOf()
        }
    }

    override suspend fun getCartProductsWithTotalPrice(sellerId: Int?): CartFireStoreResponse {
        return if (isUnset(sellerId)) {
            remoteDataSource.getCartProductsWithTotalPrice(getUserId())
        } else {
            // A missing seller cart comes back as a zero total with no products, so callers never
            // have to handle null.
            val ds = sellerDataSource ?: return CartFireStoreResponse(0.0, arrayListOf())
            ds.getCartProductsWithTotalPrice(
                userId = getUserId(),
                sellerId = sellerId!!
            ) ?: CartFireStoreResponse(0.0, arrayListOf())
        }
    }

    override suspend fun changeProductQuantity(
        product: Product,
        sellerId: Int?,
        operation: String?
    ): Boolean {
        // The global path takes no country code or operation, so operation is dropped when
        // sellerId is unset.
        return if (isUnset(sellerId)) {
            remoteDataSource.changeProductQuantity(
                product,
                getUserId()
            )
        } else {
            val ds = sellerDataSource ?: return false
            // Only the seller path sends the country code and operation; a null operation becomes
            // an empty string.
            ds.changeProductQuantity(
                product = product,
                userId = getUserId(),
                countryCode = getCountryCode(),
                sellerId = sellerId!!,
                operation = operation ?: ""
            )
        }
    }

    override suspend fun updateProduct(
        product: Product,
        sellerId: Int?,
        operation: String?
    ): Boolean {
        return if (isUnset(sellerId)) {
            remoteDataSource.updateProduct(product, getUserId())
        } else {
            val ds = sellerDataSource ?: return false
            ds.updateProduct(
                product = product,
                userId = getUserId(),
                countryCode = getCountryCode(),
                sellerId = sellerId!!,
                operation = operation ?: ""
            )
        }
    }

    /**
     * sellerId is ignored, so deleting from a seller cart still removes the product from the
     * global cart only.
     */
    override suspend fun deleteProductById(
        productId: Int,
        sellerId: Int?
    ): Any? {
        // بتمسح من Global بس، sellerId مش مستخدم
        return remoteDataSource.deleteProductById(productId, getUserId())
    }

    /**
     * Bulk quantity changes always go to the global cart, whatever sellerId is passed.
     */
    override suspend fun changeSeveralProductsQuantity(
        cartProducts: ArrayList<CartProduct>,
        sellerId: Int?
    ): Any? {
        // Global بس (تعدد منتجات)
        return remoteDataSource.changeSeveralProductsQuantity(cartProducts, getUserId())
    }

    /**
     * Clearing with an unset sellerId empties the global cart, not every seller cart.
     */
    override suspend fun clearCart(sellerId: Int?): Boolean {
        return if (isUnset(sellerId)) {
            remoteDataSource.clearCart(getUserId())
        } else {
            val ds = sellerDataSource ?: return false
            ds.clearCart(
                userId = getUserId(),
                sellerId = sellerId!!
            )
        }
    }

    // ==================
    // Cart rules / misc
    // ==================

    override suspend fun deleteBundleById(bundleId: Int): Any? {
        return remoteDataSource.deleteBundleById(bundleId, getUserId())
    }

    override suspend fun getCartRules(): Any? {
        return remoteDataSource.getCartRules()
    }

    override suspend fun getHelpConfigs(): Any? {
        return remoteDataSource.getHelpConfigs()
    }

    // ==========================
    // Global-only features
    // ==========================

    override suspend fun setTalbeRenStatus(cashId: String, body: TalbeRen?): Any? {
        return remoteDataSource.setCashCollectStatus(cashId, body, getUserId())
    }

    override suspend fun getTalbeRenStatus(cashId: String): Any? {
        return remoteDataSource.getTalbeRenStatus(cashId, getUserId())
    }

    override suspend fun getNorvoZoStatus(): Any? {
        return remoteDataSource.getNorvoZoStatus(getUserId())
    }

    override suspend fun setNorvoZoStatus(handshakeCollections: HandshakeCollections?): Any? {
        return remoteDataSource.setHandshakeCollectStatus(handshakeCollections, getUserId())
    }

    override suspend fun getPelneRexStatus(sumPrice: String): Any? {
        return remoteDataSource.getPelneRexStatus(sumPrice, getUserId())
    }
}
