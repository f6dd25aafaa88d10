/*
 * Implements the voucher coupon repository by delegating both suspend calls directly to the remote
 * data source, taking its return types.
 */
package voucher.coupon

import com.velrerel.homemodule.core.data.remote.vouchercoupon.VoucherCouponRemoteDataSource
import com.velrerel.homemodule.core.data.repo.vouchercoupon.VoucherCouponRepository

class VoucherCouponRepositoryImpl (private val remoteDataSource: VoucherCouponRemoteDataSource ):
    VoucherCouponRepository {
    override suspend fun getRetailerVoucherStatus() =
        remoteDataSource.getRetailerVoucherStatus()

    /**
     * The coupon code is passed through unchanged, with no validation or trimming here.
     */
    override suspend fun getVoucherCoupon(couponCode: String) =
        remoteDataSource.getVoucherCoupon(couponCode)
}
