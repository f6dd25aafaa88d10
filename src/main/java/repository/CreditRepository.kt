package repository

import app.credit3.BaseCreditRepositoryImpl
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.credit.core.data.remote.credit.CreditRemoteDataSource
import com.velrerel.credit.core.data.repo.credit.CreditRepository as CreditRepo

/** The credit line for the signed-in user type, read from the local source at each call. */
class CreditRepository(
    private val remoteDataSource: CreditRemoteDataSource,
    private val localDataSource: LocalDataSource
) : BaseCreditRepositoryImpl(remoteDataSource, localDataSource), CreditRepo {

    override suspend fun creditTransactions(page: Int) =
        remoteDataSource.creditTransactions(page, localDataSource.getUserType())
}
