/*
 * Repository contract for one page of credit transactions; callers supply only the page, not a
 * user type.
 */
package com.velrerel.credit.core.data.repo.credit

import com.velrerel.talabatbase.core.repo.credit.BaseCreditRepository
import retrofit2.Response
import model.CreditTransaction

interface CreditRepository : BaseCreditRepository {
    suspend fun creditTransactions(page: Int): Response<List<CreditTransaction>>
}
