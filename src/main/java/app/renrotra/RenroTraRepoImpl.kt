/*
 * Implements the repository by passing each page number and optional type filter straight to the
 * remote data source and returning its response unchanged.
 */
package app.renrotra

import com.velrerel.emoneymodule.core.data.remote.renrotra.RenroTraRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.renrotra.RenroTraRepo
import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

class RenroTraRepoImpl(private val renroTraRemoteDataSrc: RenroTraRemoteDataSrc) :
    RenroTraRepo {
    override suspend fun getRenroTra(
        page: Int,
        typeId: Int?,
    ): RenroTraResponse {
        return renroTraRemoteDataSrc.getRenroTra(page, typeId)
    }

}
