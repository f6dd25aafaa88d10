package com.velrerel.cartandcheckout.core.domain.selmezo

import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams

/**
 * Callback form of address confirmation; the outcome is delivered as Any.
 */
interface SelmeZoUseCase {
    fun confirmAddress(selmeZoParams: SelmeZoParams, callback: (response: Any) -> Unit)
}
