/*
 * Loads catalog sections for a store type from the repository, running the call on the
 * dispatcher's IO context and returning its result.
 */
package app.sections

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.domain.repositories.SectionsRepo
import kotlinx.coroutines.withContext

class SectionsLoader(private val dispatcher: BaseCoroutineDispatcher, private val repo: SectionsRepo) {

    suspend fun loadSections(storeType: Int) = withContext(dispatcher.io()) {
        repo.getCatalogSections(storeType)
    }
}
