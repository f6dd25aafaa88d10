/*
 * Serves order lists, order and shipment details, cancellations and invoices by forwarding each
 * call to the remote data source. Every remote request also carries the user type, which is read
 * fresh from the local data source on each call. Most results are returned exactly as the remote
 * source gives them. Recent and past orders are the exception: their entities are converted to UI
 * models by the injected mapper. The edit-warning dialog flag is written and read only through the
 * local data source.
 */
package app.orderhistory

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.orderhistory.core.data.models.PastOrderResponseEntity
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSource
import com.velrerel.orderhistory.core.data.repo.orderhistory.OrderHistoryRepository
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.responses.OrderResponse
import orderhistory2.OrderHistoryUiModel

class OrderHistoryRepositoryImpl(
	private val remoteDataSource: OrderHistoryRemoteDataSource,
	private val localDataSource: LocalDataSource,
	private val orderHistoryMapper: Mapper<List<OrderHistoryEntity>, List<OrderHistoryUiModel>>
) : OrderHistoryRepository {

	/**
	 * Fetches the raw recent orders for the current user type, then converts the whole list to UI
	 * models in a single mapper call.
	 */
	override suspend fun getRecentOrders(): List<OrderHistoryUiModel> =
		orderHistoryMapper.map(remoteDataSource.getRecentOrders(localDataSource.getUserType()))

	/**
	 * Unlike getPastOrders, this returns the remote response as is, with no mapping.
	 */
	override suspend fun getOrders(page: Int): ApiResponse<OrderResponse> =
		remoteDataSource.getOrders(page, localDataSource.getUserType())

	override suspend fun getPastOrders(page: Int): ApiResponse<List<OrderHistoryUiModel>> {
		val response: PastOrderResponseEntity = remoteDataSource.getPastOrders(page, localDataSource.getUserType())
		// A missing orders list is mapped as an empty list, so the mapper never receives null.
		val orders: List<OrderHistoryUiModel> = orderHistoryMapper.map(response.orders ?: emptyList())
		// The first argument falls back to 0 when totalItems is absent. For example, a null
		// totalItems with three orders yields an ApiResponse whose first argument is 0 and whose
		// payload holds those three models. The other constructor arguments are fixed values that
		// are not taken from the response.
		return ApiResponse(response.totalItems ?: 0, 0, true, null, "", orders)
	}

	override suspend fun getOrderDetails(id: Int) =
		remoteDataSource.getOrderDetails(id, localDataSource.getUserType())

	override suspend fun getShipmentDetails(id: Int) =
		remoteDataSource.getShipmentDetails(id, localDataSource.getUserType())

	override suspend fun getMPShipmentDetails(id: Int) =
		remoteDataSource.getMPShipmentDetails(id, localDataSource.getUserType())

	override suspend fun cancelOrder(orderId: Int, cancelReasonRequest: CancelReasonRequest): ApiResponse<Any?> =
		remoteDataSource.cancelOrder(orderId, localDataSource.getUserType(), cancelReasonRequest)

	override suspend fun cancelShipment(
		orderId: Int,
		cancelShipmentRequest: CancelShipmentRequest
	): ApiResponse<Any?> = remoteDataSource.cancelShipment(orderId, localDataSource.getUserType(), cancelShipmentRequest)

	override suspend fun cancelMPOrder(shipmentId: Int, cancelMPRequest: CancelMPRequest): ApiResponse<Any?> =
		remoteDataSource.cancelMPOrder(shipmentId, localDataSource.getUserType(), cancelMPRequest)

	override suspend fun generateInvoicePdf(orderId: Int) =
		remoteDataSource.generateInvoicePdf(orderId, localDataSource.getUserType())

	override suspend fun getOrderInvoice(orderId: Int) =
		remoteDataSource.getOrderInvoice(orderId, localDataSource.getUserType())

	override suspend fun getCancellationReasons(): ArrayList<CancelReason> =
		remoteDataSource.getCancellationReasons(localDataSource.getUserType())

	override suspend fun canPelneRex(orderId: Int): CanPelneRexResponse? =
		remoteDataSource.canPelneRex(orderId, localDataSource.getUserType())

	override suspend fun validateShipmentCancellation(orderId: Int): ValidationResponse =
		remoteDataSource.validateShipmentCancellation(orderId, localDataSource.getUserType())

	/**
	 * Only the local data source is touched here; no remote call is made.
	 */
	override fun setEditWaringDialogViewed() {
		localDataSource.setEditWaringDialogViewed()
	}

	override fun isEditOrderWaringViewed(): Boolean = localDataSource.isEditOrderWaringViewed
}
