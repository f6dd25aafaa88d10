package repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse
import com.velrerel.talabatbase.core.remote.catalogsections.SectionsRemoteDataSource

/** The catalogue's sections (a seller's, given its id), asked for as the stored user type. */
class CatalogSectionsRepositoryImpl(
    private val remoteDataSource: SectionsRemoteDataSource,
    private val localDataSource: LocalDataSource
) : com.velrerel.talabatbase.domain.repositories.SectionsRepo {
    override suspend fun getCatalogSections(sellerId: Int?): HomeSectionsResponse =
        remoteDataSource.getCatalogSections(localDataSource.getUserType(), sellerId)
}
