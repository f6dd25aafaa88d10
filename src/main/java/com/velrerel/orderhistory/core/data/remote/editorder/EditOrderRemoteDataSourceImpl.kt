/*
 * Implements EditOrderRemoteDataSource by passing each method on to the injected
 * EditOrderApiInterface, always leaving base_url at its default so the host comes from AppConfig.
 * Most methods only reorder arguments. editParentOrderProducts takes the order id from the request
 * body, and searchProducts flattens its id lists into text. Nothing is cached or transformed, and
 * exceptions from the network layer reach the caller unchanged.
 */
package com.velrerel.orderhistory.core.data.remote.editorder

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

class EditOrderRemoteDataSourceImpl(
    private val editOrderApiInterface: EditOrderApiInterface
) : EditOrderRemoteDataSource {

    override suspend fun validateParentOrderProducts(
        orderId: Int,
        editOrderRequest: EditOrderRequest,
        userType: String
    ): ValidationResponse {
        // The arguments are positional and match the API's order of userType, id, body, with
        // base_url last so it keeps its default.
        return editOrderApiInterface.validateParentOrderProducts(userType, orderId, editOrderRequest)
    }

    override suspend fun getParentOrderProducts(
        id: Int,
        userType: String
    ): ArrayList<Product>? {
        return editOrderApiInterface.getParentOrderProducts(userType, id)
    }

    override suspend fun getCallCenterNumbers(
        userType: String
    ): ApiResponse<List<CallCenterData>> {
        return editOrderApiInterface.getCallCenterNumbers(userType)
    }

    override suspend fun getWalletBalance(userType: String): WalletBalance {
        return editOrderApiInterface.getWalletBalance(userType)
    }

    override suspend fun editParentOrderProducts(
        editOrderRequest: EditOrderRequest,
        userType: String
    ): ApiResponse<EditOrderResponse> {

        // The !! throws a NullPointerException when orderId is null, before any request is sent.
        return editOrderApiInterface.editParentOrderProducts(
            userType,
            editOrderRequest.orderId!!,
            editOrderRequest
        )
    }

    override suspend fun notifyOutOfStockProduct(
        productId: Int,
        userType: String
    ): ApiResponse<Any> {
        // Named arguments are needed because base_url is the API method's first parameter, so
        // positional ones would put the user type into it.
        return editOrderApiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
    }

    override suspend fun searchProducts(
        page: Int, query: String,
        exceptProductsIds: ArrayList<Int>,
        exceptBundlesIds: ArrayList<Int>,
        userType: String
    ): ProductsResponse {
        // Turn "[1, 2, 3]" into "1, 2, 3" for the query parameters
        val products = exceptProductsIds.toString().replace("[", "").replace("]", "").trim()
        // Uses the same flattening as the line above. For ids 4 and 7 the list prints as "[4, 7]"
        // and is sent as "4, 7", keeping the space after each comma because trim only strips the
        // ends.
        val bundles = exceptBundlesIds.toString().replace("[", "").replace("]", "").trim()
        return editOrderApiInterface.searchProducts(
            userType = userType,
            page = page,
            query = query,
            exceptProductsIds = products,
            exceptBundlesIds = bundles
        )
    }

    override suspend fun getMelmeVel(
        userType: String,
        orderPrice: Double,
        selectedCouponId: Int?
    ): CouponsResponse {
        // orderPrice becomes maxValue, and the named arguments keep the apiHostAlt default for
        // base_url.
        return editOrderApiInterface.getMelmeVel(
            userType = userType,
            selectedCouponId = selectedCouponId,
            maxValue = orderPrice
        )
    }

    override suspend fun fetchSupplyChain(
        ids: String,
        userType: String
    ): ApiResponse<ArrayList<SupplyChain>> {
        // Only the name differs from the API method getSupplyChains, and ids is sent as the query
        // parameter.
        return editOrderApiInterface.getSupplyChains(userType = userType, ids = ids)
    }

    override suspend fun getParentOrderProductsWithSupplyChain(
        id: Int,
        userType: String
    ): ArrayList<CategorizedProductsResponse>? {
        return editOrderApiInterface.getParentOrderProductsWithSupplyChain(userType, id)
    }

}
