/*
 * Non-suspending retailer pick by id that reports through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.bravenia

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.domain.BaseUseCase

interface BraveNiaUseCase : BaseUseCase {
    fun pickRetailer(retailerId:Int, callback: (CoroutinesHelpers) -> Unit)
}
