/*
 * Turns cart actions into Firestore reads and writes. Reads fetch the cart document and decode
 * each line through Gson. Every cart change goes through writeLines, which reads the document
 * inside a transaction, edits the line map and recomputes the total before writing the whole
 * document back. Status documents are watched as flows of snapshots and written by merging a
 * Gson-made map, and config documents are decoded straight into their models. Writes catch
 * exceptions, print them and return false, while reads and config loads have no try/catch, so
 * anything they throw reaches the caller.
 */
package seller

import app.settings3.BundleType
import app.settings3.OnboardingUtils
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.FirebaseProduct
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.remote.firebase.FirebaseRemoteDataSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tasks.awaitTask

/**
 * The retailer's own (non-marketplace) cart in Firestore. Each retailer has one document in the
 * cart collection ([OnboardingUtils.getCollectionPath]); each cart line is a field of it holding a
 * [FirebaseProduct], keyed by product id ("<bundleId>_bundle" for a dynamic bundle, as
 * ProductsFirestoreHelper reads it), beside the cart "total". The cash-collection, change-to-credit
 * and handshake documents are keyed by retailer id in their own collections; cart rules and help
 * settings are documents of the configs collection.
 */
class SellerMapper : FirebaseRemoteDataSource {

    /**
     * This is a getter, so each use calls FirebaseFirestore.getInstance() again instead of keeping
     * a field.
     */
    private val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    /**
     * Gson converts in both directions. Models become JSON and then maps for writing, and stored
     * maps become JSON and then models for reading.
     */
    private val gson = Gson()

    /**
     * The document id is the retailer id as decimal text, so retailer 42 maps to document "42".
     */
    private fun cartDocument(retailerId: Int) =
        firestore.collection(OnboardingUtils.getCollectionPath()).document(retailerId.toString())

    /**
     * A line must be removed under the key it was written with. A line with bundleCheck true, a
     * bundleType equal to the DYNAMIC value and bundleId 7 gets the key "7_bundle". Any other
     * line, including a bundle of another type, uses its id, such as "15".
     */
    private fun lineKey(line: FirebaseProduct): String =
        if (line.bundleCheck && line.bundleType == BundleType.DYNAMIC.value) "${line.bundleId}_bundle"
        else line.id.toString()

    /**
     * A missing document has no data, so orEmpty gives an empty list. The total field and any
     * empty key are skipped. Each remaining value, a map as Firestore returns it, goes through
     * JSON to become a FirebaseProduct.
     */
    private suspend fun readLines(retailerId: Int): List<FirebaseProduct> =
        cartDocument(retailerId).get().awaitTask().data.orEmpty()
            .filterKeys { it.isNotEmpty() && it != TOTAL }
            .values.map { gson.fromJson(gson.toJson(it), FirebaseProduct::class.java) }

    /** Reads the cart document, applies [change] to its lines and writes it back with the new total. */
    private suspend fun writeLines(retailerId: Int, change: (MutableMap<String, Any?>) -> Unit): Boolean =
        try {
            val document = cartDocument(retailerId)
            // Reading and writing in one transaction lets Firestore rerun the block if the
            // document changes in between. change may therefore run more than once and should only
            // touch the map.
            firestore.runTransaction<Unit> { transaction ->
                val lines = transaction.get(document).data?.toMutableMap() ?: mutableMapOf()
                // The old total is dropped first, so change sees only lines and the sum below does
                // not count it.
                lines.remove(TOTAL)
                change(lines)
                // A line adds its totalUnitPrice only when that value is held as a Double; a
                // missing value, or one of any other type, adds 0.0. For example, lines at 12.5
                // and 7.5 give a total of 20.0.
                lines[TOTAL] = lines.values.sumOf { (it as? Map<*, *>)?.get("totalUnitPrice") as? Double ?: 0.0 }
                // set without merge replaces the whole document, so keys removed from the map
                // disappear from Firestore.
                transaction.set(document, lines)
            }.awaitTask()
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }

    /**
     * A quantity of 0 removes the line under its key instead of storing it, so setting the
     * quantity to zero is how these calls take a line out of the cart.
     */
    private fun MutableMap<String, Any?>.put(product: Product) {
        val line = FirebaseProduct(product)
        if (line.quantity == 0) remove(lineKey(line))
        else this[lineKey(line)] = gson.fromJson(gson.toJson(line), Map::class.java)
    }

    override suspend fun getCartProducts(retailerId: Int): ArrayList<Product> =
        ArrayList(readLines(retailerId).map { Product(it) })

    /**
     * The total returned here is summed from the lines, with a null price counting as 0.0. The
     * stored total field is not read.
     */
    override suspend fun getCartProductsWithTotalPrice(retailerId: Int): CartFireStoreResponse =
        readLines(retailerId).let { lines ->
            CartFireStoreResponse(lines.sumOf { it.totalUnitPrice ?: 0.0 }, lines.map { Product(it) })
        }

    override suspend fun getCartRules(): CartRulesModel = readConfig(CART_RULES, CartRulesModel::class.java)

    override suspend fun getHelpConfigs(): HelpConfigsModel = readConfig(HELP_CONFIGS, HelpConfigsModel::class.java)

    /**
     * The document's map goes through JSON, so Gson fills the model's fields by their serialized
     * names.
     */
    private suspend fun <T> readConfig(name: String, type: Class<T>): T =
        gson.fromJson(gson.toJson(firestore.collection(CONFIGS).document(name).get().awaitTask().data), type)

    override fun getTalbeRenStatus(collectionName: String, retailerId: Int): Flow<DocumentSnapshot> =
        listen(collectionName, retailerId)

    override fun getPelneRexStatus(collectionName: String, retailerId: Int): Flow<DocumentSnapshot> =
        listen(collectionName, retailerId)

    /**
     * This reads the same collection that setHandshakeCollectStatus writes to, so the flow sees
     * those writes.
     */
    override fun getNorvoZoStatus(retailerId: Int): Flow<DocumentSnapshot> =
        listen(OnboardingUtils.collectionsTag, retailerId)

    /**
     * Each snapshot is offered with trySend, which drops it instead of suspending if the buffer is
     * full. A listener error closes the flow so collectors receive that error, and a null snapshot
     * without an error sends nothing.
     */
    private fun listen(collectionName: String, retailerId: Int): Flow<DocumentSnapshot> = callbackFlow {
        val registration = firestore.collection(collectionName).document(retailerId.toString())
            .addSnapshotListener { snapshot, error ->
                if (error != null) close(error) else if (snapshot != null) trySend(snapshot)
            }
        // The flow stays open until the collector cancels, and then the listener is removed so
        // updates stop arriving.
        awaitClose { registration.remove() }
    }

    override suspend fun setCashCollectStatus(collectionName: String, talbeRen: TalbeRen, retailerId: Int): Boolean =
        write(collectionName, retailerId, talbeRen)

    override suspend fun setHandshakeCollectStatus(handshakeCollections: HandshakeCollections, retailerId: Int): Boolean =
        write(OnboardingUtils.collectionsTag, retailerId, handshakeCollections)

    private suspend fun write(collectionName: String, retailerId: Int, value: Any): Boolean =
        try {
            @Suppress("UNCHECKED_CAST")
            val data = gson.fromJson(gson.toJson(value), Map::class.java) as Map<String, Any?>
            // Merge changes only the fields in the converted map. Fields Gson leaves out, such as
            // null ones by default, keep their stored values.
            firestore.collection(collectionName).document(retailerId.toString()).set(data, SetOptions.merge()).awaitTask()
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }

    override suspend fun clearCart(retailerId: Int): Boolean =
        try {
            // This deletes the lines and the total together.
            cartDocument(retailerId).delete().awaitTask()
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }

    override suspend fun updateProduct(product: Product, retailerId: Int): Boolean =
        writeLines(retailerId) { it.put(product) }

    override suspend fun changeProductQuantity(product: Product, retailerId: Int): Boolean =
        writeLines(retailerId) { it.put(product) }

    /**
     * All products share one transaction, so later entries with the same key overwrite earlier
     * ones before the single write.
     */
    override suspend fun changeSeveralProductsQuantity(products: ArrayList<Product>, retailerId: Int): Boolean =
        writeLines(retailerId) { lines -> products.forEach { lines.put(it) } }

    /**
     * This uses the same key rule as put, so a dynamic bundle line is found by its bundleId, not
     * its id.
     */
    override suspend fun deleteProduct(firebaseProduct: FirebaseProduct, retailerId: Int): Boolean =
        writeLines(retailerId) { it.remove(lineKey(firebaseProduct)) }

    /**
     * Removing a key that is absent leaves the lines unchanged, but the document is still
     * rewritten with a recomputed total.
     */
    override suspend fun deleteProductById(productId: Int, retailerId: Int): Boolean =
        writeLines(retailerId) { it.remove(productId.toString()) }

    override suspend fun deleteBundleById(bundleId: Int, retailerId: Int): Boolean =
        writeLines(retailerId) { it.remove("${bundleId}_bundle") }

    /**
     * TOTAL is a reserved field of the cart document, and reads skip it, so no line key can use
     * that name.
     */
    private companion object {
        const val TOTAL = "total"
        const val CONFIGS = "configs"
        const val CART_RULES = "cart_rules"
        const val HELP_CONFIGS = "help_configs"
    }
}
