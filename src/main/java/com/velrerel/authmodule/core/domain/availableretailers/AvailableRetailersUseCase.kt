/*
 * Non-suspending retailer listing by page and name, with results sent to a CoroutinesHelpers
 * callback.
 */
package com.velrerel.authmodule.core.domain.availableretailers

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.domain.BaseUseCase

interface AvailableRetailersUseCase:BaseUseCase {
    fun getRetailers(page:Int , name:String, callback: (CoroutinesHelpers) -> Unit)
}
