/*
 * Keeps a live map of marketplace products, grouped by seller, in sync with a Firestore
 * collection-group query filtered by retailer and country code. Each snapshot cancels the pending
 * job, becomes the latest snapshot, and starts a coroutine that waits 200 ms before parsing that
 * snapshot on the IO dispatcher and posting the grouped result. setProducts writes one seller's
 * list straight into the same LiveData, so the next processed snapshot replaces the whole map.
 * reset cancels the pending job, detaches the listener and posts an empty map.
 */
package obnerix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.velrerel.talabatbase.core.models.FirebaseMarketPlaceProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.marketplacecartupdates.MarketPlaceProductsSyncDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseMarketPlaceUpdatesDataSource private constructor() :
    MarketPlaceProductsSyncDataSource {

    /**
     * Keys are seller ids from getSellerId() as strings. Both processed snapshots and setProducts
     * write here.
     */
    private val skuLiveData: MutableLiveData<Map<String, List<Product>?>> = MutableLiveData()

    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var syncJob: Job? = null
    /**
     * The coroutine reads this field after its delay instead of capturing the snapshot. A newer
     * snapshot cancels the old job anyway, so only the last one stored is processed.
     */
    private var latestSnapshot: QuerySnapshot? = null

    private var listenerRegistration: ListenerRegistration? = null
    private val gson = Gson()

    override fun getSkuLiveData(): LiveData<Map<String, List<Product>?>> {
        return skuLiveData
    }

    override fun reset() {
        syncJob?.cancel()
        listenerRegistration?.remove()
        // postValue can be called from any thread, unlike assigning value.
        skuLiveData.postValue(emptyMap())
    }

    override fun setProducts(sellerId: String, products: List<Product>) {
        // Copying the current map keeps the other sellers' lists. Assigning value directly means
        // this must run on the main thread.
        val mutableMap = skuLiveData.value?.toMutableMap() ?: mutableMapOf()
        mutableMap[sellerId] = products
        skuLiveData.value = mutableMap
    }

    override fun startMarketPlaceCartUpdateListen(retailerId: Int, currentCountryCode: String) {
        // Removing the earlier listener keeps one query active, so a second call with another
        // retailer or country replaces the first.
        listenerRegistration?.remove()

        // A collection-group query matches every PRODUCTS subcollection. MetadataChanges.INCLUDE
        // also fires on metadata-only changes, and the debounce below collapses those extra
        // events.
        listenerRegistration = FirebaseFirestore.getInstance().collectionGroup("PRODUCTS")
            .whereEqualTo("retailer_id",retailerId)
            .whereEqualTo("country_code" , currentCountryCode)
            .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
                if (e != null) {
                    // On error nothing is posted, so observers keep the previous data.
                    e.printStackTrace()
                    return@addSnapshotListener
                }

                // Example: snapshots at 0, 50 and 120 ms each cancel the job before them. Only the
                // 120 ms snapshot is processed, at about 320 ms.
                syncJob?.cancel()
                latestSnapshot = snapshot
                syncJob = coroutineScope.launch {
                    // Wait for 200ms to collect all incoming emissions
                    delay(200)

                    // Process only the latest emission after 200ms
                    latestSnapshot?.let { updatedSnapshot ->
                        val updatedGroupedProducts: Map<String, MutableList<Product>> =
                            withContext(Dispatchers.IO) {
                                // Parsing runs on IO. The result is posted with postValue because
                                // the coroutine itself runs on Default.
                                groupProductsBySeller(updatedSnapshot)
                            }

                        // Update the LiveData with the processed data
                        skuLiveData.postValue(updatedGroupedProducts)
                    }
                }
            }
    }


    /**
     * Round-trips the raw Firestore map through Gson JSON to build a FirebaseMarketPlaceProduct,
     * then stamps it with the unit id taken from the field key. Any exception yields null, so one
     * bad entry is skipped rather than failing the whole snapshot.
     */
    private fun parseProduct(unitId: Int, productMap: Map<*, *>?): FirebaseMarketPlaceProduct? =
        try {
            val productJson = gson.toJson(productMap)
            gson.fromJson(
                productJson,
                FirebaseMarketPlaceProduct::class.java
            ).apply {
                setUnitId(unitId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun groupProductsBySeller(snapshot: QuerySnapshot?): Map<String, MutableList<Product>> {
        // A null or empty snapshot yields an empty map, which is posted and clears every seller.
        if (snapshot == null || snapshot.isEmpty) return emptyMap()

        val groupedProducts = mutableMapOf<String, MutableList<Product>>()

        for (document in snapshot.documents) {
            val documentData = document.data ?: continue
            // Each document field is keyed by a unit id string. For example, field "3" holding a
            // product map yields a product with unit id 3. Non-numeric keys are skipped, and so is
            // any entry that parseProduct returns as null.
            for ((unitIdString, productData) in documentData) {
                val unitId = unitIdString.toIntOrNull() ?: continue
                val firebaseProduct = parseProduct(unitId, productData as? Map<*, *>) ?: continue
                val sellerId = firebaseProduct.getSellerId().toString()
                val newProduct = Product(firebaseProduct)

                // Products from different documents with the same seller id are merged into one
                // list, in snapshot order.
                groupedProducts.getOrPut(sellerId) { mutableListOf() }.add(newProduct)
            }
        }

        return groupedProducts
    }

    companion object {

        /**
         * lazy builds a single instance on first use and is synchronized by default. The JvmName
         * keeps this property's getter from clashing with getInstance() on the JVM.
         */
        @get:JvmName("lazyInstance")
        private val instance: FirebaseMarketPlaceUpdatesDataSource by lazy { newInstance() }
        private fun newInstance() = FirebaseMarketPlaceUpdatesDataSource()
        fun getInstance() = instance
        const val MAX_UNITS = 8
    }
}
