/*
 * Suspending contract that lists available banks as SubPaymentMethod entries.
 */
package com.velrerel.emoneymodule.core.data.repo.banktransfer

import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod

interface BankTransferRepo {
    suspend fun listAvailableBanks(): List<SubPaymentMethod>
}
