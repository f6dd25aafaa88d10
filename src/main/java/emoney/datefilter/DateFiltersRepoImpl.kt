/*
 * Serves the date filter list for a currency by forwarding the request directly to the remote data
 * source, with no caching.
 */
package emoney.datefilter

import com.velrerel.emoneymodule.core.data.remote.dateFilter.DateFiltersListRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.datefilter.DateFiltersListRepo

class DateFiltersRepoImpl (private val remoteDataSource: DateFiltersListRemoteDataSrc):DateFiltersListRepo{
    override suspend fun getDateFiltersList(currency:String) =remoteDataSource.getDateFiltersList(currency)
}
