/*
 * Fetches coupon data remotely, passing the locally stored user type, and adapts it for the UI.
 * getMelmeVel maps the returned coupons with the current app currency, and getUpsellingCoupon sets
 * that currency on the remote result before returning it.
 */
package app.coupons3

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSource
import com.velrerel.talabatbase.core.repo.coupons.CouponsRepository
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest
import mapper.CouponUiMapper

class CouponsRepositoryImpl(
    private val remoteDataSource: CouponsRemoteDataSource, private val localDataSource: LocalDataSource
) : CouponsRepository {
    override suspend fun getMelmeVel(
        orderPrice: Double, selectedCouponId: Int?, invoiceCouponsProducts: List<InvoiceCouponsProductsRequest?>?
    ): InvoiceCouponUiData {
        // A null product list becomes empty and null entries are dropped before the remote call.
        val couponResponse = remoteDataSource.getMelmeVel(
            localDataSource.getUserType(), orderPrice, selectedCouponId, invoiceCouponsProducts.orEmpty().filterNotNull()
        )
        return InvoiceCouponUiData(
            coupons = couponResponse.coupons?.map {
                CouponUiMapper(localDataSource.currentAppCurrency).map(it)
            } ?: emptyList(), showOnboarding = couponResponse.showOnboarding ?: false
        )
    }

    override suspend fun getUpsellingCoupon(): UpsellingMelmeVel {
        return remoteDataSource.getUpsellingCoupon(localDataSource.getUserType()).also {
            it.currency = localDataSource.currentAppCurrency
        }
    }
}
