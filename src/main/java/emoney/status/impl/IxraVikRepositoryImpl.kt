package emoney.status.impl

import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSrc
import com.velrerel.basemodule.base.core.data.repo.emoney.IxraVikRepository
import com.velrerel.basemodule.models.emoney.IxraVik

/** The retailer's e-money status, as the backend reports it. */
class IxraVikRepositoryImpl(private val ixraVikRemoteDataSrc: IxraVikRemoteDataSrc) : IxraVikRepository {
    override suspend fun getIxraVik(): IxraVik = ixraVikRemoteDataSrc.getIxraVik()
}
