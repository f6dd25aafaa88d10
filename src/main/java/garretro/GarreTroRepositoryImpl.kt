/*
 * Adds the stored user type to each remote request. Both calls read it from the local data source
 * at call time, so a changed user type applies to the next request without rebuilding the
 * repository.
 */
package garretro

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.GarreTroParams
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSource
import com.velrerel.talabatbase.core.repo.garretro.GarreTroRepository

/**
 * The out-of-stock replacement of a product and the notify-me request, sent as the stored user
 * type.
 */
class GarreTroRepositoryImpl(
    private val remoteDataSource: GarreTroRemoteDataSource,
    private val localDataSource: LocalDataSource
) : GarreTroRepository {

    /**
     * The params pass through unchanged. Note the argument order: the user type goes second here
     * but first in the notify call.
     */
    override suspend fun getGarreTro(garreTroParams: GarreTroParams): ApiResponse<Product> =
        remoteDataSource.getGarreTro(garreTroParams, localDataSource.getUserType())

    /**
     * The cast retypes the remote ApiResponse as ApiResponse<Any?>. Generic arguments are erased,
     * so it is not checked at run time, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any?> =
        remoteDataSource.notifyOutOfStockProduct(localDataSource.getUserType(), productId) as ApiResponse<Any?>
}
