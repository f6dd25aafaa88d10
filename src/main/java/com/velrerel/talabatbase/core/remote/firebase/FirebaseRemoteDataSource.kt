/*
 * Declares the Firestore-backed operations on a retailer's cart, its status documents and its help
 * configuration. All of them take a retailerId except getCartRules and getHelpConfigs. Reads and
 * writes suspend. The three status getters instead return a Flow of DocumentSnapshot at once,
 * which callers collect to follow the status. Every write reports a Boolean.
 */
package com.velrerel.talabatbase.core.remote.firebase

import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.FirebaseProduct
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow

interface FirebaseRemoteDataSource {

    suspend fun getCartProducts(
        retailerId: Int
    ): ArrayList<Product>

    suspend fun getCartProductsWithTotalPrice(
        retailerId: Int
    ): CartFireStoreResponse

     /**
      * Takes no retailerId, unlike the cart reads around it.
      */
     suspend fun getCartRules() : CartRulesModel

    /**
     * Not suspending: the flow is handed back at once, and reading the collection status
     * happens through it.
     */
    fun getTalbeRenStatus(
        collectionName: String,
        retailerId: Int
    ): Flow<DocumentSnapshot>

    suspend fun setCashCollectStatus(
        collectionName: String,
        talbeRen: TalbeRen,
        retailerId: Int
    ): Boolean

    fun getPelneRexStatus(
        collectionName: String,
        retailerId: Int
    ): Flow<DocumentSnapshot>

    /**
     * Unlike the other two status getters, this one is not given a collection name, only the
     * retailer.
     */
    fun getNorvoZoStatus(
        retailerId: Int
    ): Flow<DocumentSnapshot>


    suspend fun setHandshakeCollectStatus(
        handshakeCollections: HandshakeCollections,
        retailerId: Int
    ): Boolean

    suspend fun clearCart(
        retailerId: Int
    ): Boolean

    suspend fun updateProduct(
        product: Product,
        retailerId: Int
    ): Boolean

    /**
     * Takes the whole FirebaseProduct, whereas the two deletes below need only an Int id and the
     * retailer.
     */
    suspend fun deleteProduct(
        firebaseProduct: FirebaseProduct,
        retailerId: Int
    ): Boolean

    suspend fun deleteProductById(
        productId: Int,
        retailerId: Int
    ): Boolean

    suspend fun deleteBundleById(
        bundleId: Int,
        retailerId: Int
    ): Boolean

    suspend fun getHelpConfigs(): HelpConfigsModel

    suspend fun changeProductQuantity(
        product: Product,
        retailerId: Int
    ): Boolean

    /**
     * Takes all products as one ArrayList and returns a single Boolean for the whole call, not one
     * per product.
     */
    suspend fun changeSeveralProductsQuantity(
        products: ArrayList<Product>,
        retailerId: Int
    ): Boolean
}
