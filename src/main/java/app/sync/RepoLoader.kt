package app.sync

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import data.source.DataSource2
import kotlinx.coroutines.withContext

class RepoLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: DataSource2
) {

    /**
     * Runs the fetch on the IO dispatcher so callers on the main thread do not block while the
     * data source loads.
     */
    suspend fun loadData() = withContext(dispatcher.io()) {
        repo.fetch()
    }

}
