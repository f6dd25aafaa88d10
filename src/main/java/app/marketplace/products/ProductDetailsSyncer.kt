/*
 * Merges a product's remote details with the locally held SKU rows from the sync manager's
 * LiveData. A local row is matched by the category id used as a string key, then by product id,
 * then by a selected packing unit id equal to the remote unit id. Quantity and reserved quantity
 * always come from the local row. In edit mode, units not flagged as newly added keep the local
 * price, original price, tags and maximum order.
 */
package app.marketplace.products

import obnerix.ObneRixManager
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import kotlinx.coroutines.withContext
import marketplace.productdetails.ProductDetailsRepository2

class ProductDetailsSyncer(
   private val isEditMode: Boolean,
   private val dispatcher: BaseCoroutineDispatcher,
   private val repo: ProductDetailsRepository2,
   private val syncUseCase : ObneRixManager
) {

    suspend fun mergeProductUnits(productId: Int, categoryId: Int) : MPProductDetailsUIModel {
        // Only the repository call runs on the IO dispatcher; the merge below continues on the
        // caller's context.
        val remoteModel = withContext(dispatcher.io()){
            return@withContext repo.getProductDetails(productId, categoryId)
        }

        // An unset LiveData value yields an empty map, so no unit finds a local row and every
        // quantity becomes 0.
        val productsMap = syncUseCase.getSkuLiveData().value?: mutableMapOf()
        // orEmpty also treats a null list stored under the category key as empty.
        val matchByCategoryAndProductId = productsMap.getOrDefault(categoryId.toString(),
            emptyList()).orEmpty().filter { it.id == productId }


        val mergedUnits = remoteModel.units.map { remoteUnit ->
            val localMatchRow = matchByCategoryAndProductId.find {
                it.selectedPackingUnitId == remoteUnit.id
            }

            // The packing unit of the matched row with the remote unit's id is consulted for the
            // original price and tags; the new-add flag is kept on the row's first packing unit.
            val localMatchUnit = localMatchRow?.packingUnits?.find { it.id == remoteUnit.id }
            var isEditNewAdd = localMatchRow?.packingUnits?.firstOrNull()?.isEditNewAdded?: false
            val quantity = localMatchRow?.quantity?:0

            // In edit mode, units that were not newly added keep the locally stored values.
            val newPrice = if (isEditMode && !isEditNewAdd) {
                localMatchRow?.unitPrice ?: remoteUnit.price
            } else { remoteUnit.price }
            val newOriginalPrice = if (isEditMode && !isEditNewAdd) {
                localMatchUnit?.originalPrice ?: remoteUnit.originalPrice
            } else { remoteUnit.originalPrice }
            val newReservedQuantity = localMatchRow?.reservedQuantity?: 0

            val tags = if(isEditMode && !isEditNewAdd){
                localMatchUnit?.tags?: emptyList()
            }else{remoteUnit.tags}

            val maxOrderQuantity = if (isEditMode && !isEditNewAdd) {
                // In edit mode with no local row, the limit becomes 0 rather than the remote
                // value, while price and original price fall back to the remote ones and tags
                // become an empty list.
                localMatchRow?.maximumSalesOrder ?: 0
            } else { remoteUnit.maxOrderQuantity }

            // For newly added units in edit mode, the remote price, original price and tags are
            // written onto the packing unit object taken from the local map, so those stored rows
            // now carry the remote values too.
            if(isEditNewAdd && isEditMode){

                val packingUnitRow = localMatchRow?.packingUnits?.find { it.id == remoteUnit.id }

                if (packingUnitRow != null) {
                    packingUnitRow.itemPrice = remoteUnit.price
                    packingUnitRow.originalPrice = remoteUnit.originalPrice
                    packingUnitRow.tags = remoteUnit.tags
                }
            }

            remoteUnit.copy(
                price = newPrice,
                originalPrice = newOriginalPrice,
                maxOrderQuantity = maxOrderQuantity,
                quantity = quantity,
                reservedQuantity = newReservedQuantity,
                tags = tags
            )

        }

        return remoteModel.copy(units = mergedUnits)
    }
}
