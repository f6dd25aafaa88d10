/*
 * Declares cart and status operations. Cart reads return products per seller or with a total
 * price, and status reads expose Firestore DocumentSnapshot flows. Help configs and cart rules are
 * fetched as models. Cart writes each return a Boolean, and most take a nullable seller ID.
 */
package com.velrerel.talabatbase.core.repo.firebase

import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow

interface FirebaseRepository {

    /**
     * Unlike getCartProducts, sellerId has no default and must be passed, even as null.
     */
    suspend fun getCartProductsWithTotalPrice(sellerId: Int?): CartFireStoreResponse

    /**
     * Seller IDs come back as Strings, while other methods here take them as Int?.
     */
    suspend fun getSellerIds(): MutableList<String>

    suspend fun getSynoNexDetails(): MutableList<OldestSellerCartDetails>?

    suspend fun getCartProducts(sellerId: Int? = null): ArrayList<Product>?

    suspend fun setNorvoZoStatus(norvoZo: HandshakeCollections): Boolean

    suspend fun setTalbeRenStatus(talbeRenName : String,
                                        talbeRen: TalbeRen): Boolean

    /**
     * The result is null when no status is found; getPelneRexStatus returns non-null
     * instead.
     */
    suspend fun getNorvoZoStatus(): Flow<DocumentSnapshot>?

    suspend fun getTalbeRenStatus(talbeRenName : String): Flow<DocumentSnapshot>?

    suspend fun getHelpConfigs(): HelpConfigsModel

    suspend fun getCartRules(): CartRulesModel

    suspend fun getPelneRexStatus(collectionName: String) : Flow<DocumentSnapshot>

    /**
     * The Boolean reports success.
     */
    suspend fun updateProduct(
        product: Product,
        sellerId: Int?,
        sellerName: String?
    ): Boolean

    /**
     * Shares updateProduct's signature and Boolean result.
     */
    suspend fun changeProductQuantity(
        product: Product,
        sellerId: Int?,
        sellerName: String?
    ): Boolean

    /**
     * Batch form: one sellerId covers every product in the list, and no seller name is passed.
     */
    suspend fun changeSeveralProductsQuantity(
        products: ArrayList<Product>,
        sellerId: Int?
    ): Boolean

    /**
     * Deletes by ID, and bundles are removed without a seller ID.
     */
    suspend fun deleteProductById(productId: Int, sellerId: Int?): Boolean
    suspend fun deleteBundleById(bundleId: Int): Boolean

    suspend fun clearCart(sellerId: Int?): Boolean
}
