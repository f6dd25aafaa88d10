package app.orderhistory.editorder2

import coupons.CouponUiMapper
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
     * Read from local storage only; no remote call is made.
     */
    override fun getSearchRequestTime(): Long = localDataSource.getSearchRequestTime()

    /**
     * Every remote call below is given the user type stored locally, read fresh on each call
     * rather than held by the repository.
     */
    override suspend fun getParentOrderProducts(orderId: Int) =
        remoteDataSource.getParentOrderProducts(
            orderId = orderId,
            userType = localDataSource.getUserType()
        )

    override suspend fun getParentOrderProductsWithSupplyChain(orderId: Int) =
        remoteDataSource.getParentOrderProductsWithSupplyChain(
            orderId = orderId,
            userType = localDataSource.getUserType()
        )

    override suspend fun editParentOrderProducts(request: EditOrderRequest) =
        remoteDataSource.editParentOrderProducts(
            request = request,
            userType = localDataSource.getUserType()
        )

    override suspend fun validateParentOrderProducts(orderId: Int, request: EditOrderRequest) =
        remoteDataSource.validateParentOrderProducts(
            orderId = orderId,
            request = request,
            userType = localDataSource.getUserType()
        )

    override suspend fun getCallCenterNumbers() =
        remoteDataSource.getCallCenterNumbers(userType = localDataSource.getUserType())

    override suspend fun fetchSupplyChain(orderId: String) =
        remoteDataSource.fetchSupplyChain(
            orderId = orderId,
            userType = localDataSource.getUserType()
        )

    /**
     * Maps the remote coupon response into the UI model passed back to the edit-order screen.
     */
    override suspend fun getMelmeVel(amount: Double, storeId: Int?): InvoiceCouponUiData {
        val dto = remoteDataSource.getMelmeVel(
            userType = localDataSource.getUserType(),
            invoiceTotal = amount,
            storeId = storeId
        )

        // A null coupon list becomes an empty list and a null onboarding flag becomes false, so
        // callers never see nulls here. The app currency is read once per coupon because a new
        // mapper is built inside the map.
        val data = InvoiceCouponUiData(
            coupons = dto.coupons?.map { CouponUiMapper(localDataSource.getCurrentAppCurrency()).map(it) }
                ?: emptyList(),
            showOnBoarding = dto.showOnboarding ?: false
        )
        return data
    }

    /**
     * Null brand or category filters are passed through unchanged to the remote search.
     */
    override suspend fun searchProducts(
        categoryId: Int,
        productName: String,
        selectedBrands: ArrayList<String>?,
        selectedCategories: ArrayList<String>?
    ) = remoteDataSource.searchProducts(
        categoryId = categoryId,
        productName = productName,
        brands = selectedBrands,
        cats = selectedCategories,
        userType = localDataSource.getUserType()
    )

    override suspend fun getWalletBalance() =
        remoteDataSource.getWalletBalance(userType = localDataSource.getUserType())

    /**
     * Returns whatever the remote source returns for the out-of-stock notification; nothing is
     * stored locally.
     */
    override suspend fun notifyOutOfStockProduct(productId: Int) =
        remoteDataSource.notifyOutOfStockProduct(
            productId = productId,
            userType = localDataSource.getUserType()
        )
}
