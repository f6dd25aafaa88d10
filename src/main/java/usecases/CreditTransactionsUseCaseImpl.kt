package usecases

import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.credit.core.data.repo.credit.CreditRepository
import com.velrerel.credit.core.domain.credittransactions.CreditTransactionsUseCase
import mapping.ErrorResponseMapper

/** Loads one page of the credit history off the main thread; the callback gets the answer with its headers. */
class CreditTransactionsUseCaseImpl(
    private val creditRepository: CreditRepository,
    private val errorResponseMapper: ErrorResponseMapper,
    private val coroutines: CoroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
) : CreditTransactionsUseCase {
    override fun creditTransactions(page: Int, callback: ResultCallback) {
        coroutines.request({ errorResponseMapper.map(creditRepository.creditTransactions(page)) }, { callback(it) })
    }
}
