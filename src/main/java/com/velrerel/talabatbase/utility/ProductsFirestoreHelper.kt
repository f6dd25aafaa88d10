/*
 * Reads and edits one Firestore document per order, whose fields are cart items keyed by product
 * id or by "<bundleId>_bundle", plus an optional "total" field. Each item field is turned back
 * into JSON, bound by Gson to a FirebaseProduct and wrapped as a Product. The item totals are
 * summed and floored to two decimals before being handed to a listener. Removing an item updates
 * the document and, on success, registers a snapshot listener, so the caller keeps getting the
 * cart as it changes. The collection path is fetched from OnboardingUtils on every call, and
 * results arrive only through the nested listener interfaces.
 */
package com.velrerel.talabatbase.utility

import app.settings3.BundleType
import app.settings3.OnboardingUtils

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.velrerel.talabatbase.core.models.FirebaseProduct
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Comparator
import java.util.Locale

object ProductsFirestoreHelper {
    /**
     * One Firestore client that every method of this object uses.
     */
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Holds the last value parsed from a document's "total" or empty-key field. loadCart and
     * listenProducts both overwrite it, and it keeps its old value when a document has no such
     * field.
     */
    private var cartTotal: Double = 0.0

    /** Writes the signed-in user's id on their own document (the help calls it once a suggestion is sent). */
    fun updateUser(userId: Int?) {
        // SetOptions.merge() adds or replaces only the id field and leaves other fields alone. A
        // null userId becomes the document name "null" through toString.
        firestore.collection("users").document(userId.toString()).set(mapOf("id" to userId), SetOptions.merge())
    }

    /** Records the retailer's vote for their area on their own document in the area votes. */
    fun registerAreaVote(userId: Int?) {
        // This is the same merge write as updateUser, so repeated votes by one user overwrite a
        // single document rather than adding new ones.
        firestore.collection("area_votes").document(userId.toString()).set(mapOf("id" to userId), SetOptions.merge())
    }

    fun deleteProduct(orderId: Int?) {
        // Deletes the whole cart document for this order; success is ignored and failure is logged.
        firestore.collection(OnboardingUtils.getCollectionPath()).document(orderId.toString()).delete()
            .addOnSuccessListener {
            }
            .addOnFailureListener { e ->
                LogInstrumentation.w("FireStoreHelper", "Error deleting document", e)
            }
    }

    /**
     * Removes one item field from the order's cart document. A dynamic bundle is stored under
     * "<bundleId>_bundle", so bundleId 7 deletes field "7_bundle". Anything else is stored under
     * its id, so id 42 deletes field "42". update() fails when the document does not exist, and
     * that failure is only logged.
     */
    fun updateProductInCart(firebaseProduct: FirebaseProduct, orderId: Int, listener: GetProductsListener) {
        if (firebaseProduct.bundleCheck && firebaseProduct.bundleType == BundleType.DYNAMIC.value)
            firestore
                .collection(OnboardingUtils.getCollectionPath())
                .document(orderId.toString())
                .update(mapOf("${firebaseProduct.bundleId}_bundle" to FieldValue.delete()))
                .addOnSuccessListener {
                    // The caller gets the reduced cart from the snapshot callback, not from this
                    // update's own result.
                    listenProducts(orderId, listener)
                }
                .addOnFailureListener { e ->
                    LogInstrumentation.w("FireStoreHelper", "Error writing document", e)
                }
        else
        firestore.collection(OnboardingUtils.getCollectionPath()).document(orderId.toString()).update(mapOf(firebaseProduct.id.toString() to FieldValue.delete()))
            .addOnSuccessListener {
                listenProducts(orderId, listener)}
            .addOnFailureListener { e ->
                LogInstrumentation.w("FireStoreHelper", "Error writing document", e)
            }

    }

    /**
     * Reads the cart once. Unlike listenProducts, the result is sorted by category and delivered a
     * single time. When the read fails, the listener is not called.
     */
    fun loadCart(orderId: Int, listener: GetCartListener) {
        val products = arrayListOf<Product>()
        firestore.collection(OnboardingUtils.getCollectionPath()).document(orderId.toString()).get()
            .addOnSuccessListener { document ->
                if (document != null && document.exists()) {
                    products.clear()

                    val df = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
                    df.applyPattern("#.##")
                    df.roundingMode = RoundingMode.FLOOR
                    var totalCart = 0.0

                    val cart = document.data
                    val set: Set<MutableMap.MutableEntry<String, Any?>>? = cart?.entries
                    // Each field value arrives as a Firestore map and is written back to JSON so
                    // Gson can bind it to FirebaseProduct.
                    set!!.forEach { entry ->
                        val json = GsonInstrumentation.toJson(Gson(), entry.value)

                        // Every non-empty key except "total" is a cart item; the rest holds the stored total.
                        if (entry.key.isNotEmpty() && entry.key != "total") {
                            val firebaseProduct = GsonInstrumentation.fromJson(Gson(), json, FirebaseProduct::class.java)
                            val product = Product(firebaseProduct)
                            products.add(product)

                            // Every item must carry totalUnitPrice. A null one throws here, inside
                            // the success callback.
                            totalCart += firebaseProduct.totalUnitPrice!!
                        } else {
                            // The stored total is read but not added to totalCart, so the total
                            // this method reports is the sum of the item totals.
                            cartTotal = GsonInstrumentation.fromJson(Gson(), json, Double::class.java)
                        }
                    }

                    val formatedProducts = sortByCategory(products)
                    // Flooring hides floating drift in the sum: 0.1 + 0.2 is 0.30000000000000004,
                    // which formats to "0.3".
                    val total = df.format(totalCart).toDouble()
                    listener.onGetProducts(formatedProducts, total)
                } else if (document != null) {
                    listener.onGetProducts(products, 0.0)
                }
            }
            .addOnFailureListener { exception ->
                LogInstrumentation.w("FireStoreHelper", "Error getting document", exception)
            }
    }

    /**
     * Firestore calls this snapshot listener once with the current state and again on every change
     * to the document, so onGetProducts can fire many times.
     */
    fun listenProducts(orderId: Int, listener: GetProductsListener) {
        // The same list instance is cleared and refilled on every snapshot. A caller that kept an
        // earlier reference therefore sees its contents replaced in place.
        val products = arrayListOf<Product>()
        val docRef = firestore
            .collection(OnboardingUtils.getCollectionPath())
            .document(orderId.toString())
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                LogInstrumentation.w("FireStoreHelper", "Listen failed.", e)
                // On error the callback returns without notifying the listener, so the caller
                // keeps its last cart.
                return@addSnapshotListener
            }

            products.clear()
            val df = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
            df.applyPattern("#.##")
            df.roundingMode = RoundingMode.FLOOR
            var totalCart = 0.0

            // A missing or deleted document is reported to the caller as an empty cart.
            if (snapshot != null && snapshot.exists()) {
                val cart = snapshot.data
                val set: Set<MutableMap.MutableEntry<String, Any?>>? = cart?.entries
                set!!.forEach { entry ->
                    val json = GsonInstrumentation.toJson(Gson(), entry.value)
                    if (entry.key.isNotEmpty() && entry.key != "total") {
                        val firebaseProduct = GsonInstrumentation.fromJson(Gson(), json, FirebaseProduct::class.java)
                        totalCart += firebaseProduct.totalUnitPrice!!
                        // Items are passed in the map's iteration order without sorting, unlike
                        // loadCart.
                        products.add(firebaseProduct.toProduct())
                    } else {
                        cartTotal = GsonInstrumentation.fromJson(Gson(), json, Double::class.java)
                    }
                }
                listener.onGetProducts(products, df.format(totalCart).toDouble())
            } else if (snapshot != null) {
                listener.onGetProducts(products, 0.0)
            }
        }
    }

    /**
     * Reads the document named by id and passes each dynamic-bundle item whose bundleId equals
     * orderId to the listener. The listener runs once per match. It is not called when nothing
     * matches, when the document is missing or when the read fails.
     */
    fun checkBundleExists(id: Int?, orderId: Int, listener: GetProductExist) {
        val products = arrayListOf<Product?>()
        firestore.collection(OnboardingUtils.getCollectionPath()).document(id.toString()).get().addOnSuccessListener { document ->
            if (document != null && document.exists()) {
                val cart = document.data
                val set: Set<MutableMap.MutableEntry<String, Any?>>? = cart?.entries
                set!!.forEach { entry ->
                    val json = GsonInstrumentation.toJson(Gson(), entry.value)
                    if (entry.key.isNotEmpty() && entry.key != "total") {
                        val firebaseProduct = GsonInstrumentation.fromJson(Gson(), json, FirebaseProduct::class.java)
                        if (firebaseProduct.bundleType == BundleType.DYNAMIC.value) {
                            if (firebaseProduct.bundleId != null)
                                if (orderId == firebaseProduct.bundleId) {
                                    listener.getProduct(firebaseProduct.toProduct())
                                }
                        }
                    }

                }
            }
        }.addOnFailureListener { exception ->
        }
    }

    /**
     * Uses the same scan as checkBundleExists but matches any item whose own id equals orderId,
     * whatever its bundle type. For example, orderId 42 matches the field holding the product with
     * id 42.
     */
    fun checkProductExists(id: Int?, orderId: Int, listener: GetProductExist) {
        val products = arrayListOf<Product?>()
        firestore.collection(OnboardingUtils.getCollectionPath()).document(id.toString()).get().addOnSuccessListener { document ->
            if (document != null && document.exists()) {

                val cart = document.data
                val set: Set<MutableMap.MutableEntry<String, Any?>>? = cart?.entries
                set!!.forEach { entry ->
                    val json = GsonInstrumentation.toJson(Gson(), entry.value)
                    if (entry.key.isNotEmpty() && entry.key != "total") {
                        val firebaseProduct = GsonInstrumentation.fromJson(Gson(), json, FirebaseProduct::class.java)
                        if (firebaseProduct.id != null && orderId == firebaseProduct.id){
                                listener.getProduct(firebaseProduct.toProduct())
                        }
                    }

                }
            }
        }.addOnFailureListener { exception -> }
    }

    private fun FirebaseProduct.toProduct(): Product {
        val packingUnits = ArrayList<PackingUnit>()
        packingUnits.add(PackingUnit(unitId, name, itemPrice = unitPrice))
        return Product(this)
    }

    private fun sortByCategory(products: ArrayList<Product>): ArrayList<Product> {
        val formatedProducts = ArrayList<Product>()
        formatedProducts.addAll(products.sortedWith(ProductCategoryComparator()))
        return formatedProducts
    }

    /**
     * Orders only by categoryId, and compareValues places a null categoryId before any non-null
     * one. Because sortedWith is stable, items in one category keep the order in which they were
     * read.
     */
    class ProductCategoryComparator : Comparator<Product> {
        override fun compare(product1: Product, product2: Product): Int {
            val orderResult =
                compareValues(product1.categoryId, product2.categoryId)
            return orderResult
        }
    }

    /**
     * totalCart is the floored sum of item totalUnitPrice values, not the document's stored total.
     */
    interface GetProductsListener {
        fun onGetProducts(products: ArrayList<Product>, totalCart: Double)
    }

    /**
     * Has the same signature as GetProductsListener but is used only by loadCart, whose list is
     * sorted by category.
     */
    interface GetCartListener {
        fun onGetProducts(products: ArrayList<Product>, totalCart: Double)
    }

    /**
     * The check methods call this once per matching item, always with a non-null Product.
     */
    interface GetProductExist {
        fun getProduct(product: Product?)
    }
}
