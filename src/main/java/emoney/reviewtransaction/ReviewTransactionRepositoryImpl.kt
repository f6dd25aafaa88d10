/*
 * Repository that passes a transaction review request and its integer access token to the remote
 * data source, returning whatever that suspending call returns.
 */
package emoney.reviewtransaction

import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.emoneymodule.core.data.remote.reviewtransaction.ReviewTransactionRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.reviewtransaction.ReviewTransactionRepo

class ReviewTransactionRepositoryImpl(
    private val remoteDataSource: ReviewTransactionRemoteDataSrc
) : ReviewTransactionRepo {

    override suspend fun reviewTransaction(accessToken: Int, body: ReviewTransactionRequest) = remoteDataSource.reviewTransaction(accessToken, body)

}
