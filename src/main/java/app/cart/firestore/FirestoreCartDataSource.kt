/*
 * Keeps a marketplace cart in Firestore: one document per retailer under the collection path from
 * OnboardingUtils, with a SELLERS subcollection whose seller documents each hold a PRODUCTS
 * subcollection. Each product document maps unit ids to serialized products and also carries
 * retailer_id and country_code fields. changeProductQuantity writes and prunes this tree,
 * toProducts reads one seller's product documents back through Gson, and the public getters build
 * on toProducts. Failures are printed and turned into false, null or empty results instead of
 * being thrown.
 */
package app.cart.firestore

import app.settings3.OnboardingUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.velrerel.talabatbase.core.models.FirebaseMarketPlaceProduct
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.remote.firebase.marketplace.MarketPlaceFirebaseRemoteDataSource
import tasks.awaitTask

class FirestoreCartDataSource : MarketPlaceFirebaseRemoteDataSource {

    companion object {
        private fun createGson() = Gson()

        private fun createCartCollection() = run {
            FirebaseFirestore.getInstance().collection(OnboardingUtils.cartCollectionPath())
        }

    }


    private val gson: Gson by lazy { createGson() }


    /**
     * Resolved on first access, so the collection path is read once per instance and later changes
     * to it are not seen by that instance.
     */
    private val cartCollection: CollectionReference by lazy { createCartCollection() }

    /**
     * A null from getSellerIds gives an empty map, and non-numeric seller ids are skipped; ids are
     * re-stringified, so a document "007" is read as seller 7 under key "7". The linked map keeps
     * the order of the listed documents.
     */
    override suspend fun getCartProducts(retailerId: Int): Map<String, ArrayList<Product>> =
        linkedMapOf<String, ArrayList<Product>>().let { productsMap ->
            getSellerIds(retailerId)?.mapNotNull { it.toIntOrNull() }?.forEach { sellerId ->
                productsMap[sellerId.toString()] = getSellerCartProducts(retailerId, sellerId)
            }
            productsMap
        }

    override suspend fun changeProductQuantity(
        product: Product,
        retailerId: Int,
        countryCode: String?,
        sellerId: Int,
        sellerName: String?,
    ): Boolean =
        FirebaseMarketPlaceProduct(product, sellerId = sellerId).let { firebaseMarketPlaceProduct ->
            val retailerDocRef = cartCollection.document(retailerId.toString())
            val sellersCollectionRef = retailerDocRef.collection("SELLERS")
            val sellerDocRef = sellersCollectionRef.document(sellerId.toString())
            // Path is retailer/SELLERS/seller/PRODUCTS/productId; within that document each unit
            // of the product is a separate field keyed by its unit id.
            val sellerProductsDocRef =
                sellerDocRef.collection("PRODUCTS")
                    .document(firebaseMarketPlaceProduct.getId().toString())

            try {
                // Ensure retailer document exists with merge operation
                retailerDocRef.set(emptyMap<String, Any>(), SetOptions.merge())

                // Update seller document with merge operation
                val sellerData: MutableMap<String, Any?> =
                    sellerDocRef.get().awaitTask().data?.toMutableMap() ?: mutableMapOf()
                // The server sets this timestamp when it commits the write; getSynoNexDetails
                // reads it back as lastModifiedAt.
                sellerData["lastModifiedAt"] = FieldValue.serverTimestamp()
                sellerData["sellerName"] = sellerName
                sellerDocRef.set(sellerData, SetOptions.merge())

                // Update the seller's products document
                val sellerProducts: MutableMap<String, Any?> =
                    sellerProductsDocRef.get().awaitTask().data?.toMutableMap() ?: mutableMapOf()

                // A non-zero quantity replaces the whole unit entry; zero means removal of that
                // unit.
                if (firebaseMarketPlaceProduct.getQuantity() != 0) {
                    sellerProducts[firebaseMarketPlaceProduct.getUnitId().toString()] =
                        firebaseMarketPlaceProduct
                    // These fields are refreshed on every non-zero write and sit beside the unit
                    // entries in the same map.
                    sellerProducts["retailer_id"] = retailerId
                    sellerProducts["country_code"] = countryCode

                    sellerProductsDocRef.set(sellerProducts, SetOptions.merge())
                } else {
                    // The local copy is pruned too, so the emptiness check below sees the map as
                    // it will be after the field delete.
                    sellerProducts.remove(firebaseMarketPlaceProduct.getUnitId().toString())
                    sellerProductsDocRef.update(
                        firebaseMarketPlaceProduct.getUnitId().toString(),
                        FieldValue.delete()
                    )

                    // Example: {"12": product, "retailer_id": 5, "country_code": "EG"} minus unit
                    // "12" leaves only the two bookkeeping keys, so the filtered map is empty and
                    // the product document is deleted.
                    val filteredMap = sellerProducts.filterKeys { key -> key != "retailer_id" && key != "country_code" }

                    if (filteredMap.isEmpty()) {
                        sellerProductsDocRef.delete()

                        // Re-reads the seller's products to decide whether the seller document
                        // itself should go as well.
                        val sellerDocuments = getSellerCartProducts(retailerId, sellerId)

                        if (sellerDocuments.isEmpty()) {
                            sellerDocRef.delete()
                        }
                    }
                }

                // Only the reads are awaited, so true means the reads succeeded and the writes and
                // deletes were issued.
                true
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }

    override suspend fun updateProduct(
        product: Product,
        retailerId: Int,
        countryCode: String?,
        sellerId: Int,
        sellerName: String?,
    ): Boolean =
        changeProductQuantity(product, retailerId, countryCode, sellerId, sellerName)

    /**
     * The total is the sum of each product's totalUnitPrice; with no products it is zero and the
     * list is empty.
     */
    override suspend fun getCartProductsWithTotalPrice(
        retailerId: Int,
        sellerId: Int,
    ): CartFireStoreResponse =
        toProducts(sellerId = sellerId, retailerId = retailerId)
            .let { products ->
                CartFireStoreResponse(products.sumOf { it.totalUnitPrice }, ArrayList(products))
            }

    override suspend fun getSellerCartProducts(
        retailerId: Int,
        sellerId: Int,
    ): ArrayList<Product> =
        ArrayList(toProducts(sellerId = sellerId, retailerId = retailerId))

    /**
     * Returns null, not an empty list, when the query fails, which callers such as getCartProducts
     * treat as no sellers.
     */
    override suspend fun getSellerIds(retailerId: Int): List<String>? =
        try {
            cartCollection
                .document(retailerId.toString())
                .collection("SELLERS")
                .get()
                .awaitTask()
                .documents.map { documentSnapshot -> documentSnapshot.id }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }

    /**
     * A non-numeric seller id becomes 0, a missing sellerName becomes an empty string, and a
     * missing or non-Timestamp lastModifiedAt becomes 0. Only whole seconds are used, so 12.7
     * seconds yields 12000 ms.
     */
    override suspend fun getSynoNexDetails(retailerId: Int): List<OldestSellerCartDetails>? =
        try {
            cartCollection
                .document(retailerId.toString())
                .collection("SELLERS").get()
                .awaitTask()
                .documents.map { documentSnapshot ->
                    OldestSellerCartDetails(
                        sellerId = documentSnapshot.id.toIntOrNull() ?: 0,
                        sellerName = documentSnapshot.data?.get("sellerName")?.toString().orEmpty(),
                        lastModifiedAtInMilliSeconds =
                            ((documentSnapshot.data?.get("lastModifiedAt") as? Timestamp)?.seconds
                                ?: 0L) * 1000,

                        )
                }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }

    /**
     * A failed query yields an empty list; each document contributes every field value, and any
     * value that fails to parse as a FirebaseMarketPlaceProduct is printed and skipped.
     */
    private suspend fun toProducts(
        sellerId: Int,
        retailerId: Int,
    ): List<Product> =
        try {
            cartCollection
                .document(retailerId.toString())
                .collection("SELLERS")
                .document(sellerId.toString())
                .collection("PRODUCTS")
                .get()
                .awaitTask()
                .documents.map { documentSnapshot -> documentSnapshot.data }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
            .orEmpty()
            .flatMap { productsData: Map<String, Any>? ->
                productsData?.values?.orEmpty()
                    ?.mapNotNull { productsData: Any? ->
                        try {
                            // Round-trips the untyped Firestore map through JSON so Gson can bind
                            // it to FirebaseMarketPlaceProduct before wrapping it in Product.
                            gson.toJson(productsData).let { productJson ->
                                Product(
                                    gson.fromJson(
                                        productJson,
                                        FirebaseMarketPlaceProduct::class.java
                                    )
                                )
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            null
                        }
                    }
                    .orEmpty()
            }
            .orEmpty()

    /**
     * Returns false only when one of the awaited reads throws; the deletes themselves are issued
     * without waiting.
     */
    override suspend fun clearCart(retailerId: Int, sellerId: Int): Boolean =
        try {
            val sellersCollectionRef = cartCollection
                .document(retailerId.toString())
                .collection("SELLERS")

            // This deletes the seller's products documents and then the seller document.
            val sellerDocRef = sellersCollectionRef.document(sellerId.toString())
            // Each product document is deleted by its own call, one per document listed in
            // PRODUCTS.
            sellerDocRef.collection("PRODUCTS").get().awaitTask().documents
                .forEach { productDoc -> productDoc.reference.delete() }
            // The seller document is fetched first and then deleted through the reference on that
            // snapshot.
            sellerDocRef.get().awaitTask().reference
                .delete()

            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }


}
