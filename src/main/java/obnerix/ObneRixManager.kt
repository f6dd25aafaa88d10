/*
 * Wraps whichever MarketPlaceProductsSyncDataSource it was given, adding the current user and
 * country when it starts listening.
 */
package obnerix

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.marketplacecartupdates.MarketPlaceProductsSyncDataSource

class ObneRixManager(private val updatesDataSourceImpl: MarketPlaceProductsSyncDataSource,
                         private val localDataSource: LocalDataSource) {

    /**
     * Read again on every access, so a changed stored country applies to the next startListening.
     * The value is uppercased.
     */
    private val countryCode get() = localDataSource.currentAppCountry.uppercase()
    /**
     * Falls back to 0 when there are no user details. This user id is what gets passed as the
     * retailer id.
     */
    private val userId get() = localDataSource.userDetails?.id ?: 0

    fun getSkuLiveData() = updatesDataSourceImpl.getSkuLiveData()

    fun reset() = updatesDataSourceImpl.reset()

    fun setProducts(sellerId: String, products: List<Product>) {
        updatesDataSourceImpl.setProducts(sellerId, products)
    }

    fun startListening() {
        // Any exception from starting the listener is recorded to Crashlytics instead of being
        // thrown.
        runCatching {
            updatesDataSourceImpl.startMarketPlaceCartUpdateListen(
                userId, countryCode
            )
        }.exceptionOrNull()?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }
}
