package com.velrerel.emoneymodule.core.data.repo.selnorel

import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel

interface SelnoRelRepo {

    /**
     * Both inquiries take the selling scheme id first and return the same SelnoRel shape.
     */
    suspend fun selnoRel(dalreRoId: Int, selnoRelRequest: SelnoRelRequest): SelnoRel

    suspend fun businessPaymentsSelnoRel(dalreRoId: Int, selnoRelRequest: SelnoRelRequest): SelnoRel

    /**
     * Returns Unit, so success means only that no exception was thrown.
     */
    suspend fun balanceInquiry(dalreRoId: Int, balanceInquiryRequest: BalanceInquiryRequest): Unit
}
