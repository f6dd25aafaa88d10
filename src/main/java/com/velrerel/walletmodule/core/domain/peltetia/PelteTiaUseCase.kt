/*
 * Use case that delivers the announcement result through a callback instead of suspending.
 */
package com.velrerel.walletmodule.core.domain.peltetia

import app.result2.CoroutinesHelpers
import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

interface PelteTiaUseCase {

    fun getPelteTiaAnnouncement(callback: (CoroutinesHelpers) -> Unit)
}
