package usecase

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse
import kotlinx.coroutines.withContext
import repository.CatalogSectionsRepositoryImpl

/** Loads the catalogue's sections off the main thread; a failed request throws to the caller. */
class CatalogSectionsUseCase(
    private val responseMapper: BaseCoroutineDispatcher,
    private val repository: CatalogSectionsRepositoryImpl
) {
    suspend fun execute(sellerId: Int? = null): HomeSectionsResponse =
        withContext(responseMapper.io()) { repository.getCatalogSections(sellerId) }
}
