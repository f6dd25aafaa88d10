/*
 * Fetches one transaction's details from the remote data source by its id and converts the raw
 * response through the mapper into the repository's return type.
 */
package digitalwallet

import com.velrerel.emoneymodule.core.data.remote.digitalwallet.DigitalWalletDataSrc
import com.velrerel.emoneymodule.core.data.repo.digitalwallet.DigitalWalletRepo
import app.emoney.mapper.TransactionDetailsMapper

/**
 * Keeps no state of its own; both collaborators are injected through the constructor and used only
 * by the single lookup below.
 */
class DigitalWalletRepoImpl(private val digitalWalletDataSrc: DigitalWalletDataSrc,
                            private val transactionDetailsMapper: TransactionDetailsMapper) :
    DigitalWalletRepo {

    /**
     * get transaction details using id
     */
    override suspend fun getTransactionDetails(transactionId: Long) =
        transactionDetailsMapper.map(digitalWalletDataSrc.getTransactionDetails(transactionId))
}
