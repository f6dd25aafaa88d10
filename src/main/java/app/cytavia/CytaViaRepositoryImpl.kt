package app.cytavia

import com.velrerel.cytavia.core.data.local.CytaViaLocalDataSource
import com.velrerel.cytavia.core.data.remote.CytaViaRemoteDataSource
import com.velrerel.cytavia.core.data.repo.CytaViaRepository

class CytaViaRepositoryImpl(
  private val remoteDataSource: CytaViaRemoteDataSource,
  private val localDataSource: CytaViaLocalDataSource
) : CytaViaRepository {
    /**
     * Read from local storage only; no remote call is made.
     */
    override fun getCurrency(): String {
        return localDataSource.currency
    }

    override suspend fun getDiscountedProducts(id: Int): kotlin.Any? {
        // The stored user type is sent with each request, so results depend on the locally saved
        // user.
        return remoteDataSource.getDiscountedProducts(localDataSource.userType, id)
    }

    override suspend fun notifyOutOfStockProduct(id: Int): Any {
        // Uses the same stored user type as the discounted products request.
        return remoteDataSource.notifyOutOfStockProduct(localDataSource.userType, id)
    }


}
