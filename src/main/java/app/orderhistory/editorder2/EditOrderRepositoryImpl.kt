/*
 * Implements the edit-order repository by forwarding each request to the remote data source,
 * adding the user type read from the local data source on every remote call. Only
 * getSearchRequestTime stays local and returns a stored timestamp. List fetches replace a null
 * remote result with an empty ArrayList. The coupon call maps its response into UI data using the
 * current app currency, and the other results are returned as the remote source gives them.
 */
package app.orderhistory.editorder2

import mapper.CouponUiMapper
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.orderhistory.core.data.remote.editorder.EditOrderRemoteDataSource
import com.velrerel.orderhistory.core.data.repo.editorder.EditOrderRepository

class EditOrderRepositoryImpl(
    private val remoteDataSource: EditOrderRemoteDataSource,
    private val localDataSource: LocalDataSource
) : EditOrderRepository {

    /**
     * Read from local storage on every call; no remote request is made.
     */
    override fun getSearchRequestTime(): Long = localDataSource.searchRequestTime

    /**
     * A null remote result becomes an empty list, so callers never get null here.
     */
    override suspend fun getParentOrderProducts(id: Int) =
        remoteDataSource.getParentOrderProducts(
            id = id,
            userType = localDataSource.getUserType()
        ) ?: arrayListOf()

    override suspend fun getParentOrderProductsWithSupplyChain(id: Int) =
        remoteDataSource.getParentOrderProductsWithSupplyChain(
            id = id,
            userType = localDataSource.getUserType()
        ) ?: arrayListOf()

    /**
     * The result and any error are passed through unchanged; nothing is cached or stored locally.
     */
    override suspend fun editParentOrderProducts(editOrderRequest: EditOrderRequest) =
        remoteDataSource.editParentOrderProducts(
            editOrderRequest = editOrderRequest,
            userType = localDataSource.getUserType()
        )

    override suspend fun validateParentOrderProducts(orderId: Int, editOrderRequest: EditOrderRequest) =
        remoteDataSource.validateParentOrderProducts(
            orderId = orderId,
            editOrderRequest = editOrderRequest,
            userType = localDataSource.getUserType()
        )

    override suspend fun getCallCenterNumbers() =
        remoteDataSource.getCallCenterNumbers(userType = localDataSource.getUserType())

    /**
     * The ids string is passed on without parsing or validation.
     */
    override suspend fun fetchSupplyChain(ids: String) =
        remoteDataSource.fetchSupplyChain(
            ids = ids,
            userType = localDataSource.getUserType()
        )

    /**
     * The selected coupon id may be null and is forwarded as is, along with the order price.
     */
    override suspend fun getMelmeVel(orderPrice: Double, selectedCouponId: Int?): InvoiceCouponUiData {
        val dto = remoteDataSource.getMelmeVel(
            userType = localDataSource.getUserType(),
            orderPrice = orderPrice,
            selectedCouponId = selectedCouponId
        )

        val data = InvoiceCouponUiData(
            coupons = dto.coupons?.map { CouponUiMapper(localDataSource.currentAppCurrency).map(it) }
                ?: emptyList(),
            showOnboarding = dto.showOnboarding ?: false
        )
        return data
    }

    /**
     * The products and bundles already in the order are passed through unchanged to the remote search.
     */
    override suspend fun searchProducts(
        page: Int,
        query: String,
        exceptProductsIds: ArrayList<Int>,
        exceptBundlesIds: ArrayList<Int>
    ) = remoteDataSource.searchProducts(
        page = page,
        query = query,
        exceptProductsIds = exceptProductsIds,
        exceptBundlesIds = exceptBundlesIds,
        userType = localDataSource.getUserType()
    )

    override suspend fun getWalletBalance() =
        remoteDataSource.getWalletBalance(userType = localDataSource.getUserType())

    override suspend fun notifyOutOfStockProduct(productId: Int) =
        remoteDataSource.notifyOutOfStockProduct(
            productId = productId,
            userType = localDataSource.getUserType()
        )
}
