/*
 * Routes cart reads and writes to one of two stores, chosen by the seller id. A null or -1 id
 * sends the call to the global remote source. Any other id sends it to the optional per-seller
 * Firestore source. The user id and, for seller writes, the country code are read from local
 * storage on every call, so nothing is cached between calls. Rules, help configs, bundle deletion,
 * multi-product updates and the status calls always use the global source.
 */
package app.repo.firebase

import app.cart.firestore.FirestoreCartDataSource
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.google.firebase.firestore.DocumentSnapshot
import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.TalbeRen
import kotlinx.coroutines.flow.Flow
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.remote.firebase.FirebaseRemoteDataSource
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

/**
 * sellerDataSource defaults to null. In that case each seller-path method returns an empty list,
 * null, a zero total or false instead of calling anything.
 */
class FirebaseRepositoryImpl(
    private val remoteDataSource: FirebaseRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val sellerDataSource: FirestoreCartDataSource? = null
) : FirebaseRepository {

    // كود الدولة الحالي
    private fun getCountryCode(): String =
        localDataSource.currentAppCountry.uppercase()

    // معرّف المستخدم الحالي، أو 0 لو مفيش مستخدم
    private fun getUserId(): Int {
        // Read on every call, so a change of logged-in user is picked up without rebuilding the
        // repository.
        val uid = localDataSource.userDetails.id
        // A missing id gives 0, and the remote calls are still made with user id 0 rather than
        // skipped.
        return uid ?: 0
    }

    // اعتبر -1 و null "غير مُرسل"
    private fun isUnset(sellerId: Int?) = (sellerId == null || sellerId == -1)

    // =========================
    // Seller-related
    // =========================

    override suspend fun getSellerIds(): MutableList<String> {
        // With no seller source there is nothing to query. A null result from the source is also
        // turned into an empty mutable list.
        val ds = sellerDataSource ?: return mutableListOf()
        return ds.getSellerIds(getUserId())?.toMutableList() ?: mutableListOf()
    }

    /**
     * Unlike getSellerIds, this returns null both when no seller source exists and when the source
     * itself returns null.
     */
    override suspend fun getSynoNexDetails(): MutableList<OldestSellerCartDetails>? {
        return sellerDataSource?.getSynoNexDetails(getUserId())?.toMutableList()
    }

    // ==========================================
    // Cart API (المطلوب من الواجهة):
    // - sellerId == null أو -1 => Global عبر remoteDataSource (FirebaseRemoteDataSource)
    // - غير ذلك => Seller عبر sellerDataSource (FirestoreCartDataSource)
    // ==========================================

    override suspend fun getCartProducts(sellerId: Int?): ArrayList<Product> {
        // Example: a sellerId of null or -1 goes global with only the user id. A sellerId of 7
        // goes to the seller source, with the current user id passed as retailerId.
        return if (isUnset(sellerId)) {
            remoteDataSource.getCartProducts(getUserId()) // متوقع ArrayList<Product>
        } else {
            // The sellerId!! below cannot throw, because isUnset has already rejected null on this
            // branch.
            val ds = sellerDataSource ?: return arrayListOf()
            ds.getSellerCartProducts(
                retailerId = getUserId(),
                sellerId = sellerId!!
            )
        }
    }

    override suspend fun getCartProductsWithTotalPrice(sellerId: Int?): CartFireStoreResponse {
        return if (isUnset(sellerId)) {
            remoteDataSource.getCartProductsWithTotalPrice(getUserId())
        } else {
            // Without a seller source the caller gets a total of 0.0 and an empty product list.
            val ds = sellerDataSource ?: return CartFireStoreResponse(0.0, arrayListOf())
            ds.getCartProductsWithTotalPrice(
                retailerId = getUserId(),
                sellerId = sellerId!!
            )
        }
    }

    override suspend fun changeProductQuantity(
        product: Product,
        sellerId: Int?,
        sellerName: String?
    ): Boolean {
        // The global path takes no country code or seller name, so the name is dropped when
        // sellerId is unset.
        return if (isUnset(sellerId)) {
            remoteDataSource.changeProductQuantity(
                product,
                getUserId()
            )
        } else {
            // A false return here means there was no seller source, not that the write was
            // attempted and failed.
            val ds = sellerDataSource ?: return false
            // Only the seller path sends the country code and the seller name.
            ds.changeProductQuantity(
                product = product,
                retailerId = getUserId(),
                countryCode = getCountryCode(),
                sellerId = sellerId!!,
                sellerName = sellerName
            )
        }
    }

    override suspend fun updateProduct(
        product: Product,
        sellerId: Int?,
        sellerName: String?
    ): Boolean {
        // Routed the same way as changeProductQuantity, including passing the country code and
        // seller name only on the seller path.
        return if (isUnset(sellerId)) {
            remoteDataSource.updateProduct(product, getUserId())
        } else {
            val ds = sellerDataSource ?: return false
            ds.updateProduct(
                product = product,
                retailerId = getUserId(),
                countryCode = getCountryCode(),
                sellerId = sellerId!!,
                sellerName = sellerName
            )
        }
    }

    override suspend fun deleteProductById(
        productId: Int,
        sellerId: Int?
    ): Boolean {
        // بتمسح من Global بس، sellerId مش مستخدم
        return remoteDataSource.deleteProductById(productId, getUserId())
    }

    /**
     * The whole list goes to the global source in one call, and sellerId is not consulted.
     */
    override suspend fun changeSeveralProductsQuantity(
        products: ArrayList<Product>,
        sellerId: Int?
    ): Boolean {
        // Global بس (تعدد منتجات)
        return remoteDataSource.changeSeveralProductsQuantity(products, getUserId())
    }

    override suspend fun clearCart(sellerId: Int?): Boolean {
        // An unset id empties only the global cart. A real seller id clears only that seller's
        // cart for the current user.
        return if (isUnset(sellerId)) {
            remoteDataSource.clearCart(getUserId())
        } else {
            val ds = sellerDataSource ?: return false
            ds.clearCart(
                retailerId = getUserId(),
                sellerId = sellerId!!
            )
        }
    }

    // ==================
    // Cart rules / misc
    // ==================

    override suspend fun deleteBundleById(bundleId: Int): Boolean {
        // Bundles are deleted only from the global cart, with no seller routing.
        return remoteDataSource.deleteBundleById(bundleId, getUserId())
    }

    override suspend fun getCartRules(): CartRulesModel {
        return remoteDataSource.getCartRules()
    }

    override suspend fun getHelpConfigs(): HelpConfigsModel {
        return remoteDataSource.getHelpConfigs()
    }

    // ==========================
    // Global-only features
    // ==========================

    override suspend fun setTalbeRenStatus(cashId: String, body: TalbeRen): Boolean {
        // The body is forwarded with the current user id. The result is the remote source's
        // Boolean, unchanged.
        return remoteDataSource.setCashCollectStatus(cashId, body, getUserId())
    }

    override suspend fun getTalbeRenStatus(cashId: String): Flow<DocumentSnapshot> {
        // The returned Flow comes straight from the remote source, so each new snapshot reaches
        // the collector without filtering here.
        return remoteDataSource.getTalbeRenStatus(cashId, getUserId())
    }

    override suspend fun getNorvoZoStatus(): Flow<DocumentSnapshot> {
        return remoteDataSource.getNorvoZoStatus(getUserId())
    }

    override suspend fun setNorvoZoStatus(handshakeCollections: HandshakeCollections): Boolean {
        return remoteDataSource.setHandshakeCollectStatus(handshakeCollections, getUserId())
    }

    /**
     * sumPrice is passed through as a string, without parsing, together with the current user id.
     */
    override suspend fun getPelneRexStatus(sumPrice: String): Flow<DocumentSnapshot> {
        return remoteDataSource.getPelneRexStatus(sumPrice, getUserId())
    }
}
