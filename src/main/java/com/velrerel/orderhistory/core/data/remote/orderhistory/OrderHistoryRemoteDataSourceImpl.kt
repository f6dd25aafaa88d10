/*
 * Fulfils OrderHistoryRemoteDataSource by routing each call to one of two Retrofit interfaces. The
 * marketplace methods (cancelMPOrder, getPastOrders, getRecentOrders and getMPShipmentDetails) go
 * to MPOrderHistoryApiInterface, and all others go to OrderHistoryApiInterface. Every call omits
 * baseUrl, so the host comes from that endpoint's AppConfig default at call time. Named arguments
 * are used because the defaulted host often precedes other parameters. Nothing is cached, retried
 * or caught, so results and exceptions pass straight to the caller.
 */
package com.velrerel.orderhistory.core.data.remote.orderhistory

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.orderhistory.core.data.models.PastOrderResponseEntity
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.talabatbase.core.models.InvoiceUrl
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.responses.OrderResponse

import java.util.ArrayList

/**
 * Both interfaces are injected, and the class holds no other state.
 */
class OrderHistoryRemoteDataSourceImpl(
    private val orderHistoryApiInterface: OrderHistoryApiInterface,
    private val mpOrderHistoryApiInterface: MPOrderHistoryApiInterface
) : OrderHistoryRemoteDataSource {

    override suspend fun canPelneRex(parentOrderId: Int, userType: String): CanPelneRexResponse {
        // parentOrderId must be named, because baseUrl is the first parameter of the API method.
        return orderHistoryApiInterface.canPelneRex(userType = userType, parentOrderId = parentOrderId)
    }

    override suspend fun cancelMPOrder(
        id: Int,
        userType: String,
        request: CancelMPRequest
    ): ApiResponse<Any?> {
        // request has to be named because it follows the defaulted baseUrl. The other arguments
        // are named for consistency.
        return mpOrderHistoryApiInterface.cancelMPOrder(
            userType = userType,
            id = id,
            request = request
        )
    }

    override suspend fun generateInvoicePdf(id: Int, userType: String): ApiResponse<InvoiceUrl> {
        return orderHistoryApiInterface.generateInvoicePdf(
            userType = userType,
            id = id
        )
    }

    /**
     * Served by the catalog host, not the main API host.
     */
    override suspend fun getCancellationReasons(userType: String): ArrayList<CancelReason> {
        return orderHistoryApiInterface.getCancellationReasons(userType = userType)
    }

    override suspend fun getOrderDetails(id: Int, userType: String): ApiResponse<ParentSalesOrder> {
        return orderHistoryApiInterface.getOrderDetails(userType = userType, id = id)
    }

    /**
     * The argument order differs from the API method, where page comes last; named arguments keep
     * them matched.
     */
    override suspend fun getOrders(page: Int, userType: String): ApiResponse<OrderResponse> {
        return orderHistoryApiInterface.getOrders(userType = userType, page = page)
    }

    override suspend fun getOrderInvoice(id: Int, userType: String): ApiResponse<InvoiceResponse> {
        // The data source id becomes the parentId path value, so callers must pass a parent sales
        // order id here.
        return orderHistoryApiInterface.getOrderInvoice(userType = userType, parentId = id)
    }

    override suspend fun getPastOrders(page: Int, userType: String): PastOrderResponseEntity {
        // Uses the marketplace interface, and page is forwarded unchanged.
        return mpOrderHistoryApiInterface.getPastOrders(userType = userType, page = page)
    }

    override suspend fun getRecentOrders(userType: String): List<OrderHistoryEntity> {
        // Also a marketplace call; the list is returned as received.
        return mpOrderHistoryApiInterface.getRecentOrders(userType = userType)
    }

    override suspend fun validateShipmentCancellation(id: Int, userType: String): ValidationResponse {
        return orderHistoryApiInterface.validateShipmentCancellation(userType = userType, id = id)
    }

    override suspend fun cancelShipment(id: Int, userType: String, request: CancelShipmentRequest): ApiResponse<Any?> {
        return orderHistoryApiInterface.cancelShipment(userType = userType, id = id, request = request)
    }

    override suspend fun getShipmentDetails(id: Int, userType: String): ApiResponse<Order> {
        // Main-system V2 shipment lookup; getMPShipmentDetails is the marketplace counterpart.
        return orderHistoryApiInterface.getShipmentDetails(userType = userType, id = id)
    }

    override suspend fun cancelOrder(
        id: Int,
        userType: String,
        request: CancelReasonRequest
    ): ApiResponse<Any?> {
        return orderHistoryApiInterface.cancelOrder(
            userType = userType,
            id = id,
            request = request
        )
    }

    override suspend fun getMPShipmentDetails(id: Int, userType: String): Order {
        // id is passed as orderId, the name of this call's path parameter.
        return mpOrderHistoryApiInterface.getMPShipmentDetails(userType = userType, orderId = id)
    }
}
