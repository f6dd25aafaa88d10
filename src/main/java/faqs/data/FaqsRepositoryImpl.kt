/*
 * Answers FAQ requests straight from the remote data source, which is also passed with the local
 * source to the auth base repository.
 */
package faqs.data

import app.auth.AbstractAuthRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.helpmodule.core.data.remote.faqs.FaqsRemoteDataSource
import com.velrerel.helpmodule.core.data.repo.faqs.FaqsRepository

class FaqsRepositoryImpl(
    private val remoteDataSource: FaqsRemoteDataSource, localDataSource: LocalDataSource
) :
    FaqsRepository,
    AbstractAuthRepository(remoteDataSource, localDataSource) {

    /**
     * Each call goes to the remote source, with no local caching here.
     */
    override suspend fun getFaqs() = remoteDataSource.getFaqs()

}
