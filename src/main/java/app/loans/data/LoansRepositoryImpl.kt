/*
 * Implements LoansRepo by fetching loan data from the remote source and passing each response
 * through LoansDetailsMapper, so callers receive domain models instead of remote responses. The
 * two active-loan variants use the same mapping and currency argument and differ only in which
 * remote endpoint they call.
 */
package app.loans.data

import app.loans.mapper.LoansDetailsMapper
import com.velrerel.emoneymodule.core.data.remote.loans.listing.LoansRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.loans.listing.LoansRepo
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification

class LoansRepositoryImpl(
        private val remoteDataSource: LoansRemoteDataSrc,
        private val loansMapper: LoansDetailsMapper
) : LoansRepo {
    override suspend fun getActiveLoans(currency: String): LoansDetails {
        return loansMapper.toLoansDetails(remoteDataSource.getActiveLoans(), currency)
    }

    override suspend fun getActiveLoansV2(currency: String): LoansDetails {
        return loansMapper.toLoansDetails(remoteDataSource.getActiveLoansV2(), currency)
    }

    /**
     * The loanId goes straight to the remote call, and the mapper turns the response into a
     * payment notification with no currency involved.
     */
    override suspend fun getLoansPaidNotification(loanId: String): LoansPaymentNotification {
        return loansMapper.mapPaymentNotification(
                remoteDataSource.getLoansPaidNotification(loanId)
        )
    }
}
